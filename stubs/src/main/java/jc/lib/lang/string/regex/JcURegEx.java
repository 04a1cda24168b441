/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.string.regex;

import java.util.regex.Pattern;

public class JcURegEx {

	/** @return true when the regular expression matches the whole text */
	public static boolean matches(final String pRegEx, final String pText) {
		return Pattern.matches(pRegEx, pText);
	}

}
