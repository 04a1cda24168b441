/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.string;

import java.util.ArrayList;

public class JcUString {

	/** Resolves the "." and ".." segments of a path or URL. */
	public static String canonicalizePath(final String pPath) {
		final ArrayList<String> segments = new ArrayList<>();
		for (final String s : pPath.split("/", -1)) {
			if (s.equals("..")) {
				if (segments.size() > 1) segments.remove(segments.size() - 1);
			} else if (!s.equals(".")) segments.add(s);
		}
		return String.join("/", segments);
	}

	/** Compares two texts of which either may be null; null comes first. */
	public static int compareTo(final String pA, final String pB, final boolean pCaseSensitive) {
		if (pA == null || pB == null) return pA == pB ? 0 : pA == null ? -1 : 1;
		return pCaseSensitive ? pA.compareTo(pB) : pA.compareToIgnoreCase(pB);
	}

	/** @return true when pText holds pSearch as it is, not as a regular expression */
	public static boolean containsPlain(final String pText, final String pSearch) {
		return pText != null && pText.contains(pSearch);
	}

	/** @return pText pCount times; "" for a count below 1 */
	public static String createString(final String pText, final int pCount) {
		return pCount < 1 ? "" : pText.repeat(pCount);
	}

	/** @return the text before the first pMark, or the whole text when it has none */
	public static String getLeftOf(final String pText, final String pMark) {
		final int index = pText.indexOf(pMark);
		return index < 0 ? pText : pText.substring(0, index);
	}

	/** @return true for null or a text of blanks only */
	public static boolean isInvalid(final String pText) {
		return pText == null || pText.trim().isEmpty();
	}

	public static boolean isValid(final String pText) {
		return !isInvalid(pText);
	}

	/** "CLOSED" gives "Closed", "NOT_SET" gives "NotSet". */
	public static String toCamelCase(final String pText) {
		final StringBuilder sb = new StringBuilder();
		for (final String word : pText.toLowerCase().split("_"))
			if (!word.isEmpty()) sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		return sb.toString();
	}

	/** @return the number in pText, or pDefault when it holds none */
	public static int toInt(final String pText, final int pDefault) {
		if (pText == null) return pDefault;
		try {
			return Integer.parseInt(pText.trim());
		} catch (final NumberFormatException e) {
			return pDefault;
		}
	}

	public static String[] toLines(final String pText) {
		return pText.split("\\r?\\n");
	}

	/** @return the text, or "[null]" for null */
	public static String toNullInfoString(final String pText) {
		return pText == null ? "[null]" : pText;
	}

	/** @return the text, or "" for null */
	public static String toValidString(final String pText) {
		return pText == null ? "" : pText;
	}

}
