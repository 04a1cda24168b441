/*
 * Holds shared formatters for numbers with at most two decimals, for dates as year.month.day with
 * the weekday or as day.month.two-digit year, and for 24-hour times.
 */
package jc.io.net.http.kitten.pages.impl;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class Util {

	public static final DecimalFormat DECIMALFORMAT = new DecimalFormat("#.##");
	public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy.MM.dd (EEE)"); //$NON-NLS-1$
	public static final SimpleDateFormat DATEFORMAT_NWD = new SimpleDateFormat("dd.MM.yy"); //$NON-NLS-1$
	public static final SimpleDateFormat TIMEFORMAT = new SimpleDateFormat("HH:mm"); //$NON-NLS-1$

}
