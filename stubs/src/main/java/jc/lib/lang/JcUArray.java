/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang;

import java.util.Objects;

public class JcUArray {

	public static <T> boolean contains(final T pItem, final T[] pArray) {
		if (pArray == null) return false;
		for (final T t : pArray)
			if (Objects.equals(t, pItem)) return true;
		return false;
	}

	/** @return true for an array that holds at least one item */
	public static boolean isValid(final Object[] pArray) {
		return pArray != null && pArray.length > 0;
	}

}
