/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.reflect;

public class JcUClass {

	/** @return true when pClass is pSuperType, extends it or implements it */
	public static boolean isSubclassOf(final Class<?> pClass, final Class<?> pSuperType) {
		return pSuperType.isAssignableFrom(pClass);
	}

}
