package com.zenrito.pegacontact.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	// get time with second
	public static String getDateTimeWithSecond(){
		// Uses the device's default time zone and locale; HH is 24-hour.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String currentDateTime = sdf.format(new Date());
		return currentDateTime;
	}
	
	// get time
	public static String getDateTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		String currentDateTime = sdf.format(new Date());
		return currentDateTime;
	}
	
	// get date
	public static String getDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String currentDateTime = sdf.format(new Date());
		return currentDateTime;
	}
	
	// get difference in days
	public static int getDiffInDays(String dateFrom, String dateTo) {
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd");
		Date date1 = null;
		Date date2 = null;
		try {
		    date1 = myFormat.parse(dateFrom);
		    date2 = myFormat.parse(dateTo);
		} catch (ParseException e) {
		    // Unparseable input gives 0, the same as equal dates.
		    return 0;
		}

		// From minus to: positive when dateFrom is later. Rounded, so a day of 23 or 25 hours across
		// a daylight saving change still counts as 1.
		long diff = date1.getTime() - date2.getTime();
		int diffDays = (int) Math.round(diff / (1000.0 * 60 * 60 * 24));
		
		return diffDays;
	}
}
