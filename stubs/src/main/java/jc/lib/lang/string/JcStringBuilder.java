/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.string;

/** Joins items with a separator between them. */
public class JcStringBuilder {

	private final String mSeparator;
	private final StringBuilder mText = new StringBuilder();
	private boolean mEmpty = true;

	public JcStringBuilder(final String pSeparator) {
		mSeparator = pSeparator;
	}

	public JcStringBuilder appendItem(final Object pItem) {
		if (!mEmpty) mText.append(mSeparator);
		mText.append(pItem);
		mEmpty = false;
		return this;
	}

	@Override
	public String toString() {
		return mText.toString();
	}

	public static String buildFromArray(final String pSeparator, final int[] pItems) {
		final JcStringBuilder sb = new JcStringBuilder(pSeparator);
		for (final int i : pItems)
			sb.appendItem(Integer.valueOf(i));
		return sb.toString();
	}

	public static String buildFromIterable(final String pSeparator, final Iterable<?> pItems) {
		final JcStringBuilder sb = new JcStringBuilder(pSeparator);
		for (final Object o : pItems)
			sb.appendItem(o);
		return sb.toString();
	}

}
