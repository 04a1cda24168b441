/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang;

public class JcUEnum {

	/** @return the constant of that exact name, or pDefault when there is none */
	public static <T extends Enum<T>> T resolve(final Class<T> pClass, final String pName, final T pDefault) {
		if (pName == null) return pDefault;
		for (final T t : pClass.getEnumConstants())
			if (t.name().equals(pName)) return t;
		return pDefault;
	}

}
