/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.debug;

/** Debug mode, switched on by the program argument "-debug". */
public class JcUDebug {

	private static boolean sEnabled = false;

	public static void parseMainParamsForDebug(final String[] pArgs) {
		for (final String arg : pArgs)
			if ("-debug".equals(arg)) sEnabled = true;
	}

	public static boolean isEnabled() {
		return sEnabled;
	}

}
