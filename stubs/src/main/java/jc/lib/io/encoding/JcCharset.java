/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.io.encoding;

public enum JcCharset {
	UTF_8("UTF-8");

	private final String mName;

	JcCharset(final String pName) {
		mName = pName;
	}

	public String getName() {
		return mName;
	}
}
