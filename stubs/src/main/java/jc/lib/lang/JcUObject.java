/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang;

public class JcUObject {

	/** Compares two values of which either may be null; null comes first. */
	public static <T extends Comparable<? super T>> int compareTo(final T pA, final T pB) {
		if (pA == pB) return 0;
		if (pA == null) return -1;
		if (pB == null) return 1;
		return pA.compareTo(pB);
	}

}
