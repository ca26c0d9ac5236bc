/*
 * Pairs start and end longs, set by the constructor, with separate year, month and day ints that
 * stay zero until assigned.
 */
package com.syrinex.oa.entity;

public class DateRange {
    public long start, end;

    public DateRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public int year;
    public int month;
    public int day;
}
