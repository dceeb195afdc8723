/*
 * Holds a date range parsed from dd-MM-yyyy strings, together with a minimum duration converted
 * from hours to milliseconds.
 */
package com.elnozo.cars.model.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRange {

    private final Date startDate;
    private final Date endDate;
    private long minDuration;

    public DateRange(String startDate, String endDate, long minHours) throws ParseException {
        this.startDate = parseDate(startDate);
        this.endDate = parseDate(endDate);
        // For example, minHours 24 gives 24*60*60*1000 = 86,400,000 ms. The math stays in long
        // because minHours is long.
        this.minDuration = minHours * 60 * 60 * 1000;

    }

    /**
     * Uses a new formatter per call. Text that cannot be parsed throws ParseException out of the
     * constructor.
     */
    private static Date parseDate(String date) throws ParseException {
        return new SimpleDateFormat("dd-MM-yyyy").parse(date);
    }

    public Date getEndDate() {
        return endDate;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public Date getStartDate() {
        return startDate;
    }
}
