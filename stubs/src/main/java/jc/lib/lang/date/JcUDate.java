/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.date;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class JcUDate {

	/** Sortable date and time to the millisecond; safe to share between threads. */
	@SuppressWarnings("serial")
	public static final DateFormat SCIENTIFIC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS") {
		@Override
		public synchronized StringBuffer format(final Date pDate, final StringBuffer pTo, final FieldPosition pPos) {
			return super.format(pDate, pTo, pPos);
		}

		@Override
		public synchronized Date parse(final String pText, final ParsePosition pPos) {
			return super.parse(pText, pPos);
		}
	};

	/** @return true when both dates lie on the same calendar day; false when either is null */
	public static boolean equalsDay(final Date pA, final Date pB) {
		if (pA == null || pB == null) return false;
		final Calendar a = Calendar.getInstance();
		a.setTime(pA);
		final Calendar b = Calendar.getInstance();
		b.setTime(pB);
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/** @return the full name of the date's week day, such as "Monday" */
	public static String getWeekDayName(final Date pDate) {
		return new SimpleDateFormat("EEEE").format(pDate);
	}

}
