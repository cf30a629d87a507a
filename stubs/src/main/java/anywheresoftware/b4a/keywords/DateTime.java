// Stand-in for the B4A runtime's DateTime: the time now and dates in the current pattern and time zone.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

public class DateTime {
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

	public static long getNow() {
		return System.currentTimeMillis();
	}
	public static void setDateFormat(String pattern) {
		dateFormat.applyPattern(pattern);
	}
	public static String Date(long ticks) {
		dateFormat.setTimeZone(java.util.TimeZone.getDefault());
		return dateFormat.format(new java.util.Date(ticks));
	}
}
