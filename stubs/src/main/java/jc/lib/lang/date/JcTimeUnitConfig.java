/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.date;

/** The units in which a duration is written. */
public enum JcTimeUnitConfig {
	/** hours without an upper bound, then minutes */
	OPEN_HOURS_MINUTES(JcTimeUnit.HOUR, JcTimeUnit.MINUTE);

	public final JcTimeUnit[] UNITS;

	JcTimeUnitConfig(final JcTimeUnit... pUnits) {
		UNITS = pUnits;
	}
}
