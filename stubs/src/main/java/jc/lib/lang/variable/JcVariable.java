/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.variable;

import java.text.ParseException;
import java.util.Date;

import jc.lib.lang.date.JcUDate;
import jc.lib.lang.string.JcUString;

/** The values given under one name, such as the values of a request parameter; it may hold none. */
public class JcVariable {

	private final String[] mValues;

	public JcVariable(final String... pValues) {
		mValues = pValues;
	}

	public boolean isNull() {
		return mValues.length < 1;
	}

	/** @return the first value, or null when there is none */
	@Override
	public String toString() {
		return toString(null);
	}

	public String toString(final String pDefault) {
		return isNull() ? pDefault : mValues[0];
	}

	/** @throws NumberFormatException when there is no value or it is not a number */
	public int toInt() {
		return Integer.parseInt(toString());
	}

	public int toInt(final int pDefault) {
		return toInt(toString(), pDefault);
	}

	public static int toInt(final String pText, final int pDefault) {
		return JcUString.toInt(pText, pDefault);
	}

	/** "true", "on" (a checked box), "yes" and "1" are true; anything else is false. */
	public boolean toBool() {
		return toBool(false);
	}

	public boolean toBool(final boolean pDefault) {
		if (isNull()) return pDefault;
		final String value = toString().trim().toLowerCase();
		return value.equals("true") || value.equals("on") || value.equals("yes") || value.equals("1");
	}

	/** @return the value as a Float, or null when it is missing, empty or not a number */
	public Float toFloatR() {
		try {
			return Float.valueOf(toString().trim());
		} catch (final NullPointerException | NumberFormatException e) {
			return null;
		}
	}

	/** Reads a date in the form of {@link JcUDate#SCIENTIFIC}; a missing or empty value gives null. */
	public Date toDate() throws ParseException {
		if (JcUString.isInvalid(toString())) return null;
		return JcUDate.SCIENTIFIC.parse(toString().trim());
	}

	/** @return the constant of that name, or null when there is no value */
	public <T extends Enum<T>> T toEnum(final Class<T> pClass) {
		return isNull() ? null : Enum.valueOf(pClass, toString());
	}

	/** @return every value; empty when there is none */
	public String[] getStringArray() {
		return mValues.clone();
	}

}
