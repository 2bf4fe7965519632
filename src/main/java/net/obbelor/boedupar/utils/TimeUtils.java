/*
 * Compares minute-precision or day-precision time strings against a start and end, returning 1
 * when strictly inside, 2 after the end, 3 before the start and 0 otherwise. One method checks the
 * current time and the others check a given time. Also formats the current clock as `HH:mm`.
 */
package net.obbelor.boedupar.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

	/**
	 * Uses the device default time zone.
	 */
	public static String getCurrentTime() {
		@SuppressWarnings("deprecation")
		String time = new SimpleDateFormat("HH:mm")
				.format(new Date(System.currentTimeMillis()));
		return time;
	}

	/**
	 * Now is formatted and re-parsed so that it drops its seconds and compares at minute
	 * precision. A time exactly equal to the start or end minute matches no branch and yields 0.
	 * For example, with a start of 08:00 and now at 08:00, the result is 0.
	 */
	public static int belongCalendar(String startTime, String endTime) {
		@SuppressWarnings("deprecation")
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date(System.currentTimeMillis()));
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
			try {
				Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
				Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(startTime);
				Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endTime);
				Calendar datec = Calendar.getInstance();
				datec.setTime(date);
				Calendar startc = Calendar.getInstance();
				startc.setTime(start);
				Calendar endc = Calendar.getInstance();
				endc.setTime(end);
				if (datec.after(startc) && datec.before(endc)) {
					return 1;
				} else if (datec.after(endc)) {
					return 2;
				} else if (datec.before(startc)) {
					return 3;
				}
			} catch (Exception e) {
				// Parse failures return 0 without logging, unlike the two variants below.
				return 0;
			}
		}
		return 0;
	}

	/**
	 * Same classification as `belongCalendar`, but for the given `dateTime` instead of now.
	 */
	public static int belongDate(String startTime, String endTime,
								 String dateTime) {
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(dateTime)) {
			try {
				Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime);
				Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(startTime);
				Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endTime);
				Calendar datec = Calendar.getInstance();
				datec.setTime(date);
				Calendar startc = Calendar.getInstance();
				startc.setTime(start);
				Calendar endc = Calendar.getInstance();
				endc.setTime(end);
				if (datec.after(startc) && datec.before(endc)) {
					return 1;
				} else if (datec.after(endc)) {
					return 2;
				} else if (datec.before(startc)) {
					return 3;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Day-precision variant: all three strings are `yyyy-MM-dd`, so a date on the start or end day
	 * returns 0.
	 */
	public static int belongErrorDate(String startTime, String endTime,
									  String dateTime) {
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(dateTime)) {
			try {
				Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateTime);
				Date start = new SimpleDateFormat("yyyy-MM-dd").parse(startTime);
				Date end = new SimpleDateFormat("yyyy-MM-dd").parse(endTime);
				Calendar datec = Calendar.getInstance();
				datec.setTime(date);
				Calendar startc = Calendar.getInstance();
				startc.setTime(start);
				Calendar endc = Calendar.getInstance();
				endc.setTime(end);
				if (datec.after(startc) && datec.before(endc)) {
					return 1;
				} else if (datec.after(endc)) {
					return 2;
				} else if (datec.before(startc)) {
					return 3;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

}
