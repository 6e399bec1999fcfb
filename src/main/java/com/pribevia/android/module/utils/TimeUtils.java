/*
 * Turns epoch-millisecond timestamps into short Chinese chat-style labels, and throttles repeated
 * clicks. Both public formatters run the same cascade. A date from another year shows the full
 * date, an earlier date this year shows month and day, a day earlier this week shows its weekday,
 * yesterday shows 昨天, and today shows minutes ago or the clock time. The private helpers compare
 * deprecated Date fields against the current local time, and isFastDoubleClick keeps a static
 * timestamp between calls.
 */
package com.pribevia.android.module.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * Time of the last click that isFastDoubleClick accepted. Starting at 0 makes the first gap
     * equal to the current epoch time, so the first call is never fast.
     */
    private static long lastClickTime = 0;
    /**
     * Checks go from broadest to narrowest, so the yesterday and weekday tests only see dates from
     * this year that are not today. Example: a message 150,000 ms old gives minutesAgo 2 and
     * returns "2分钟前", while one 75 minutes old today returns its "HH:mm" time.
     */
    public static String getChatTimeDesc(long timeMillis) {
        Date oldDate = new Date(timeMillis);
        SimpleDateFormat dateFormat;
        if(isThisYear(oldDate)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            if( isToday(oldDate) )
            {
                int minutesAgo = minutesAgo(timeMillis);
                if( minutesAgo < 60 )
                {
                    // Up to one full minute shows as 刚刚, and so does a future timestamp, whose
                    // count is negative.
                    if( minutesAgo <= 1 ) return "刚刚";
                    else return minutesAgo + "分钟前";
                } else return simpleDateFormat.format(oldDate);
            } else if( isYesterday(oldDate) )
            {
                return "昨天 " + simpleDateFormat.format(oldDate);
            } else if( isThisWeek(oldDate) )
            {
                String showdays = null;
                if(oldDate.getDay() == 1) showdays = "周一";
                if(oldDate.getDay() == 2) showdays = "周二";
                if(oldDate.getDay() == 3) showdays = "周三";
                if(oldDate.getDay() == 4) showdays = "周四";
                if(oldDate.getDay() == 5) showdays = "周五";
                if(oldDate.getDay() == 6) showdays = "周六";
                if(oldDate.getDay() == 0) showdays = "周日";
                return showdays + " " + simpleDateFormat.format(oldDate);
            } else {
                dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                return dateFormat.format(oldDate);
            }
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return dateFormat.format(oldDate);
        }
    }

    /**
     * Gives the same labels as getChatTimeDesc, but the timestamp comes as a decimal string; a
     * null or non-numeric string makes Long.parseLong throw NumberFormatException.
     */
    public static String LongFormatTime(String timeMillis) {
        Date oldDate = new Date();
        oldDate.setTime(Long.parseLong(timeMillis));
        SimpleDateFormat dateFormat;
        if(isThisYear(oldDate)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            if( isToday(oldDate) )
            {
                int minutesAgo = minutesAgo(Long.parseLong(timeMillis));
                if( minutesAgo < 60 )
                {
                    if( minutesAgo <= 1 ) return "刚刚";
                    else return minutesAgo + "分钟前";
                } else return simpleDateFormat.format(oldDate);
            } else if( isYesterday(oldDate) )
            {
                return "昨天 " + simpleDateFormat.format(oldDate);
            } else if( isThisWeek(oldDate) )
            {
                String showdays = null;
                if(oldDate.getDay() == 1) showdays = "周一";
                if(oldDate.getDay() == 2) showdays = "周二";
                if(oldDate.getDay() == 3) showdays = "周三";
                if(oldDate.getDay() == 4) showdays = "周四";
                if(oldDate.getDay() == 5) showdays = "周五";
                if(oldDate.getDay() == 6) showdays = "周六";
                if(oldDate.getDay() == 0) showdays = "周日";
                return showdays + " " + simpleDateFormat.format(oldDate);
            } else {
                dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                return dateFormat.format(oldDate);
            }
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return dateFormat.format(oldDate);
        }
    }

    private static int minutesAgo( long timeMillis )
    {
        // Integer division truncates, so 119,999 ms gives 1 minute and 120,000 ms gives 2.
        return (int)((System.currentTimeMillis() - timeMillis)/1000/60);
    }

    /**
     * Compares year, month and day of month in the device's default time zone.
     */
    private static boolean isToday(Date oldDate) {
        Date date = new Date();
        return ((oldDate.getYear() == date.getYear() &&
                oldDate.getMonth() == date.getMonth()) &&
                oldDate.getDate() == date.getDate());
    }

    /**
     * Matches the calendar day before today, also when today is the first of a month.
     */
    private static boolean isYesterday(Date oldDate) {
        Date date = new Date();
        // Date turns day 0 into the last day of the previous month, so on March 1 this becomes the
        // last day of February.
        date.setDate(date.getDate() - 1);
        return ((oldDate.getYear() == date.getYear() &&
                oldDate.getMonth() == date.getMonth()) &&
                oldDate.getDate() == date.getDate());
    }

    /**
     * Requires the same month and a day-of-month 1 to 6 days earlier, on an earlier weekday than
     * today's (getDay() runs from 0 for Sunday), so a day of the previous week does not count.
     */
    private static boolean isThisWeek(Date oldDate) {
        // Example: today is Thursday the 10th (getDay 4). Monday the 7th (getDay 1) passes both
        // differences of 3, but Saturday the 5th (getDay 6) fails the weekday test.
        Date date = new Date();
        return ((oldDate.getYear() == date.getYear() &&
                oldDate.getMonth() == date.getMonth()) &&
                ((date.getDay()-oldDate.getDay())>0) &&
                (date.getDate()-oldDate.getDate())>0&&(date.getDate()-oldDate.getDate())<7);
    }

    private static boolean isThisYear(Date oldDate) {
        Date date = new Date();
        return oldDate.getYear() == date.getYear();
    }

    /**
     * Returns true for a call less than 1200 ms after the last accepted click. A rejected call
     * does not move lastClickTime, so accepted at 0, then calls at 1000 and 1300 give true then
     * false. A gap of 0 ms counts as not fast.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < 1200 ) {
            Log.e("快速点击", "timeD = " + timeD + ", return true");
            return true;
        }
        lastClickTime = time;
        Log.e("快速点击", "timeD = " + timeD + ", return false");
        return false;
    }
}
