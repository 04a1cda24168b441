/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.date;

public enum JcTimeUnit {
	HOUR(3600), MINUTE(60), SECOND(1);

	public final long SECONDS;

	JcTimeUnit(final long pSeconds) {
		SECONDS = pSeconds;
	}
}
