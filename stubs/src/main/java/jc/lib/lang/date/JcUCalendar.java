/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.date;

import java.time.Duration;
import java.util.Date;

public class JcUCalendar {

	/** @return the time from start to end, or null when either is missing */
	public static Duration dates2duration(final Date pStart, final Date pEnd) {
		if (pStart == null || pEnd == null) return null;
		return Duration.ofMillis(pEnd.getTime() - pStart.getTime());
	}

}
