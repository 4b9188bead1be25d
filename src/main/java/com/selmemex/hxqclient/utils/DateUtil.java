package com.selmemex.hxqclient.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * Whole days of DATE1 minus DATE2 in yyyy-MM-dd, rounded, so a day of 23 or 25 hours across a
	 * daylight-saving switch still counts as one. A parse failure returns 0, the same as for equal
	 * dates.
	 */
	public static int compare_date(String DATE1, String DATE2) {

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		int days = 0;
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			days = (int) Math.round((dt1.getTime() - dt2.getTime())/(1000 * 60 * 60 * 24.0));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return days;
	}
}
