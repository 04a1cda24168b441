/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.date;

import java.time.Duration;

public class JcUDuration {

	/**
	 * Writes the duration in the given units, largest first, separated by ":"; every unit after
	 * the first has two digits: 5400 s in HOUR, MINUTE gives "1:30". Null gives null.
	 */
	public static String formatDuration(final Duration pDuration, final JcTimeUnit... pUnits) {
		if (pDuration == null) return null;
		long rest = Math.abs(pDuration.getSeconds());
		final StringBuilder sb = new StringBuilder(pDuration.isNegative() ? "-" : "");
		for (int i = 0; i < pUnits.length; i++) {
			final long value = rest / pUnits[i].SECONDS;
			rest -= value * pUnits[i].SECONDS;
			if (i > 0) sb.append(':').append(value < 10 ? "0" : "");
			sb.append(value);
		}
		return sb.toString();
	}

	public static String toStringRev(final Duration pDuration, final JcTimeUnitConfig pConfig) {
		return formatDuration(pDuration, pConfig.UNITS);
	}

}
