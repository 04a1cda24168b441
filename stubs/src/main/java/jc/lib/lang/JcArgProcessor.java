/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang;

import java.util.ArrayList;

import jc.lib.lang.variable.JcVariable;

/** Reads options of the form "-name=value" from a program's arguments. */
public class JcArgProcessor {

	private static final ArrayList<String[]> sOptions = new ArrayList<>();

	public static void addOption(final String pPattern, final String pText) {
		sOptions.add(new String[] { pPattern, pText });
	}

	public static void printOptions() {
		System.out.println("Options:");
		for (final String[] o : sOptions)
			System.out.println("\t" + o[0] + "\t" + o[1]);
	}

	/** @return the values of every "pName=..." argument */
	public static JcVariable getValue(final String[] pArgs, final String pName) {
		final ArrayList<String> values = new ArrayList<>();
		for (final String arg : pArgs)
			if (arg.startsWith(pName + "=")) values.add(arg.substring(pName.length() + 1));
		return new JcVariable(values.toArray(new String[0]));
	}

}
