/*
 * Static helpers that give the current time as Unix seconds or as GMT+8 strings at several
 * precisions, and test whether a yyyy-MM-dd string falls on today or yesterday in the device's
 * default calendar.
 */
package com.norteria.sdkpubliclib.utils;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

    /**
     * Whole seconds since the Unix epoch, truncated by integer division.
     */
    public static long unixTime(){
        try{
            return  System.currentTimeMillis()/1000;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 19970701L;
    }

    public static String unixTimeString(){
        try{
            return  String.valueOf(System.currentTimeMillis()/1000);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "19970701";
    }

    public static String now(){
        // Fields are taken in the GMT+8 zone whatever the device zone; output is
        // year-month-day-hour-minute-second joined by hyphens, each part after the year two
        // digits.
        Time time = new Time("GMT+8");
        time.setToNow();
        return time.format("%Y-%m-%d-%H-%M-%S");
    }

    public static String nowYYDDMM(){
        Time time = new Time("GMT+8");
        time.setToNow();
        // Same fields as now() but with a space and colons, for display.
        return time.format("%Y-%m-%d %H:%M:%S");
    }

    public static String nowMinute(){
        Time time = new Time("GMT+8");
        time.setToNow();
        return time.format("%Y-%m-%d-%H-%M");
    }

    public static String nowHour(){
        Time time = new Time("GMT+8");
        time.setToNow();
        return time.format("%Y-%m-%d-%H");
    }

    /**
     * Date only, the same yyyy-MM-dd shape that isToday and isYesterday parse.
     */
    public static String nowDay(){
        Time time = new Time("GMT+8");
        time.setToNow();
        return time.format("%Y-%m-%d");
    }

    /**
     * Throws ParseException when the text does not begin with a yyyy-MM-dd date; the parsed day
     * counts as today only if year and day-of-year both match the current date.
     */
    public static boolean isToday(String date) throws ParseException {
        boolean result = false;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(new java.util.Date(System.currentTimeMillis()));
        java.util.Calendar c2 = java.util.Calendar.getInstance();
        c2.setTime(getDateFormat().parse(date));
        if (c2.get(java.util.Calendar.YEAR) == cal.get(java.util.Calendar.YEAR)) {
            int i = c2.get(java.util.Calendar.DAY_OF_YEAR) - cal.get(java.util.Calendar.DAY_OF_YEAR);
            if (i == 0) {
                result = true;
            }
        }

        return result;
    }

    public static SimpleDateFormat getDateFormat() {

            // A new ThreadLocal is made on every call, so each call returns a fresh formatter.
            ThreadLocal<SimpleDateFormat> dateFormats = new ThreadLocal<SimpleDateFormat>();
            if (dateFormats.get() == null) {
                dateFormats.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
            }
            return dateFormats.get();
    }


    /**
     * Unlike isToday, a parse failure is caught and reported as false.
     */
    public static boolean isYesterday(String date){
        boolean result = false;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(new java.util.Date(System.currentTimeMillis()));
        java.util.Calendar c2 = java.util.Calendar.getInstance();
        try {
            c2.setTime(getDateFormat().parse(date));

            // Compared with the day before today, so 31 December is yesterday on 1 January.
            cal.add(java.util.Calendar.DAY_OF_YEAR, -1);
            if (c2.get(java.util.Calendar.YEAR) == cal.get(java.util.Calendar.YEAR)) {
                int i = c2.get(java.util.Calendar.DAY_OF_YEAR) - cal.get(java.util.Calendar.DAY_OF_YEAR);
                if (i == 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }

}
