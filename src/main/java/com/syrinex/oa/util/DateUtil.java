/*
 * Formats and parses epoch-millisecond times and works out the start and end of days, weeks,
 * months, quarters and years in the device's default time zone. Most public methods are thin
 * wrappers: formatting goes through stampToDate, parsing through dateToStamp, and period bounds
 * through the private Calendar helpers. Each helper starts from dayBegin, moves to the first day
 * of the period and shifts by whole periods, and end then gives the period's last millisecond.
 */
package com.syrinex.oa.util;

import com.syrinex.oa.entity.DateRange;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Times are epoch milliseconds. Weeks run Monday to Sunday; a period ends one millisecond before
 * the next begins (23:59:59.999). Months in (year, month, day) arguments and results are 1-based.
 */
public final class DateUtil {
    /**
     * Patterns shared with callers; formatMD_Zh prints month and day with Chinese units, for
     * example "03月05日".
     */
    public static final String formatYMD = "yyyy-MM-dd";
    public static final String formatYMDHm = formatYMD + " HH:mm";
    public static final String formatWithbias = "yyyy/MM/dd HH:mm";
    public static final String formatYMDWithPoint = "yyyy.MM.dd";
    public static final String formatMD_Zh = "MM月dd日";
    public static final String formatYMDBias = "yyyy/MM/dd";
    public static final String formatMDBias = "MM/dd";

    /**
     * 86400000 ms. The period helpers below use Calendar arithmetic instead of this constant, so
     * they stay right on days of other lengths.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday comes first.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Date text to milliseconds as text; "" when the text does not fit the pattern.
     */
    public static String dateToStamp(String date, String format) {
        try {
            // Each call builds its own SimpleDateFormat, so calls from different threads share no
            // formatter. Parsing is lenient and reads only a leading match: month 13 rolls into
            // January of the next year, and "2019-03-05 10:00" with formatYMD gives midnight of
            // that day because the trailing text is ignored.
            return String.valueOf(new SimpleDateFormat(format).parse(date).getTime());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Pattern "yyyy-MM-dd HH:mm:ss"; unpadded fields such as "2019-3-5 00:00:00" parse too.
     */
    public static String dateToStamp(String date) {
        return dateToStamp(date, formatYMD + " HH:mm:ss");
    }

    public static String dateToStampyMdHm(String date) {
        return dateToStamp(date, formatYMDHm);
    }

    public static String stampToDate(long stamp, String format) {
        // Formats in the default time zone.
        return new SimpleDateFormat(format).format(new Date(stamp));
    }

    public static String stampToDate(long stamp) {
        return stampToDate(stamp, formatYMDHm);
    }

    /**
     * "" when the stamp is null, empty or no number.
     */
    public static String stampToDate(String stamp, String format) {
        try {
            // Spaces around the number are trimmed first, so padded text still parses.
            return stampToDate(Long.parseLong(stamp.trim()), format);
        } catch (Exception e) {
            return "";
        }
    }

    public static String stampToDate(String stamp) {
        return stampToDate(stamp, formatYMDHm);
    }

    public static String stampToDateHm(String stamp) {
        return stampToDate(stamp, "HH:mm");
    }

    public static String stampToDateHm(Long stamp) {
        // A null Long gives "" instead of a NullPointerException from unboxing.
        return stamp == null ? "" : stampToDate(stamp, "HH:mm");
    }

    public static String stampToDateMd(String stamp) {
        return stampToDate(stamp, formatMDBias);
    }

    public static String stampToDateMd2(String stamp) {
        return stampToDate(stamp, formatMD_Zh);
    }

    public static String stampToDateyMd2(String stamp) {
        return stampToDate(stamp, formatYMDWithPoint);
    }

    public static String stampToDateyMd3(String stamp) {
        return stampToDate(stamp, formatYMDBias);
    }

    public static String stampToDateyMdHm(String stamp) {
        return stampToDate(stamp, formatYMDHm);
    }

    public static String stampToDateyMdHm2(long stamp) {
        return stampToDate(stamp, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * Duration as hours:minutes, e.g. 5400000 gives "1:30".
     */
    public static String getHourSecond(long duration) {
        // Hours are not capped at 24 and seconds are dropped, not rounded. For example, 93780000
        // ms gives 26 hours and 3 minutes, so the result is "26:03".
        long minutes = duration / 60000 % 60;
        return duration / 3600000 + (minutes < 10 ? ":0" : ":") + minutes;
    }

    public static long getOneDay() {
        return ONE_DAY;
    }

    public static int getYear(long time) {
        return calendar(time).get(Calendar.YEAR);
    }

    public static int getMonth(long time) {
        return calendar(time).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long time) {
        return calendar(time).get(Calendar.DAY_OF_MONTH);
    }

    public static int getDay(Date date) {
        return getDay(date.getTime());
    }

    public static int getDay(String time) {
        // The text is read as milliseconds through TypeUtil.parseLong.
        return getDay(TypeUtil.parseLong(time));
    }

    public static int getNowYear() {
        return getYear(System.currentTimeMillis());
    }

    public static int getNowMonth() {
        return getMonth(System.currentTimeMillis());
    }

    /**
     * Weekday label, "周一" etc.
     */
    public static String getWeek(long time) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives a 0-based index into
        // WEEKS.
        return WEEKS[calendar(time).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Calendar.DAY_OF_WEEK of the date: 1 is Sunday, 7 Saturday.
     */
    public static int getWeek(int year, int month, int day) {
        return calendar(getDayBegin(year, month, day)).get(Calendar.DAY_OF_WEEK);
    }

    public static long getTimeByYMD(int year, int month, int day) {
        return getDayBegin(year, month, day);
    }

    public static Date getDayBegin() {
        return new Date(getDayBegin(System.currentTimeMillis()));
    }

    public static long getDayBegin(long time) {
        return dayBegin(time).getTimeInMillis();
    }

    public static long getDayBegin(int year, int month, int day) {
        // clear() zeroes every field, including the time of day, so the result is local midnight,
        // and month - 1 turns the month into Calendar's 0-based form. The Calendar is lenient, so
        // days roll over: (2019, 2, 30) gives 2 March 2019.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    public static long getDayEnd(long time) {
        // Adds one calendar day to midnight and subtracts 1 ms, so days of 23 or 25 hours still
        // end at 23:59:59.999.
        return end(dayBegin(time), Calendar.DATE, 1);
    }

    public static long getDayEnd(int year, int month, int day) {
        return getDayEnd(getDayBegin(year, month, day));
    }

    public static Date getDayEndTime(long time) {
        return new Date(getDayEnd(time));
    }

    public static Date getBeginDayOfWeek() {
        return weekBegin(System.currentTimeMillis()).getTime();
    }

    public static Date getEndDayOfWeek() {
        // Monday 00:00 plus seven days, minus 1 ms, is Sunday 23:59:59.999.
        return new Date(end(weekBegin(System.currentTimeMillis()), Calendar.DATE, 7));
    }

    /**
     * Monday to Sunday of the week before the one holding time.
     */
    public static DateRange getLastWeekDateRange(long time) {
        // weekBegin gives this week's Monday, and stepping back 7 days reaches last Monday.
        Calendar c = weekBegin(time);
        c.add(Calendar.DATE, -7);
        long start = c.getTimeInMillis();
        return new DateRange(start, end(c, Calendar.DATE, 7));
    }

    public static Date getBeginDayOfMonth() {
        return monthBegin(System.currentTimeMillis(), 0).getTime();
    }

    public static Date getEndDayOfMonth() {
        // Adding one month to the 1st covers months of 28 to 31 days without any day count.
        return new Date(end(monthBegin(System.currentTimeMillis(), 0), Calendar.MONTH, 1));
    }

    public static long getBeginTimeOfLastMonth(long time) {
        // From a time in January this gives 1 December of the previous year, because Calendar.add
        // carries into the year.
        return monthBegin(time, -1).getTimeInMillis();
    }

    public static long getEndTimeOfLastMonth(long time) {
        return end(monthBegin(time, -1), Calendar.MONTH, 1);
    }

    public static DateRange getThisQuarter() {
        return quarter(System.currentTimeMillis(), 0);
    }

    public static DateRange getLastQuarter(long time) {
        return quarter(time, -1);
    }

    public static DateRange getNextQuarter(long time) {
        return quarter(time, 1);
    }

    public static Date getBeginDayOfYear() {
        return yearBegin(System.currentTimeMillis(), 0).getTime();
    }

    public static Date getEndDayOfYear() {
        return new Date(end(yearBegin(System.currentTimeMillis(), 0), Calendar.YEAR, 1));
    }

    public static Date getBeginTimeOfLastYear(long time) {
        return yearBegin(time, -1).getTime();
    }

    public static Date getEndTimeOfLastYear(long time) {
        return new Date(end(yearBegin(time, -1), Calendar.YEAR, 1));
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    private static Calendar dayBegin(long time) {
        Calendar c = calendar(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Calendar weekBegin(long time) {
        // Starts from midnight so the result is Monday 00:00. For example, Wednesday (4) steps
        // back (4+5)%7 = 2 days and Saturday (7) steps back 5.
        Calendar c = dayBegin(time);
        // Sunday (1) goes back 6 days, Monday (2) stays.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c;
    }

    private static Calendar monthBegin(long time, int months) {
        Calendar c = dayBegin(time);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // months may be negative, and Calendar.add carries across years.
        c.add(Calendar.MONTH, months);
        return c;
    }

    private static Calendar yearBegin(long time, int years) {
        Calendar c = dayBegin(time);
        // Day 1 of the year is 1 January.
        c.set(Calendar.DAY_OF_YEAR, 1);
        c.add(Calendar.YEAR, years);
        return c;
    }

    private static DateRange quarter(long time, int quarters) {
        Calendar c = monthBegin(time, 0);
        // MONTH % 3 is how far the month lies into its quarter, so subtracting it reaches the
        // quarter's first month, and 3 * quarters then moves by whole quarters. For example, in
        // August (month 7) with quarters = -1: 7 % 3 = 1, so c moves back 4 months to 1 April, and
        // the range ends on 30 June at 23:59:59.999.
        c.add(Calendar.MONTH, 3 * quarters - c.get(Calendar.MONTH) % 3);
        long start = c.getTimeInMillis();
        return new DateRange(start, end(c, Calendar.MONTH, 3));
    }

    /**
     * Moves the period start c on by amount fields and returns the millisecond before.
     */
    private static long end(Calendar c, int field, int amount) {
        // c is changed in place, so a caller must read the period start before calling this, as
        // getLastWeekDateRange and quarter do.
        c.add(field, amount);
        return c.getTimeInMillis() - 1;
    }
}
