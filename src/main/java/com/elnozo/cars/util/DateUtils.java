/*
 * Converts between date strings, Calendar and epoch timestamps using SimpleDateFormat. Every
 * format is created per call with the device's default locale and time zone.
 */
package com.elnozo.cars.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Suppresses lint's warning about formats with no explicit locale; month names are therefore
 * parsed and printed in the default locale.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {
    /**
     * Parses an "dd MMMM yyyy" birth date with a spelled-out month. The Calendar starts at the
     * current moment. On empty input, a parse failure or a null result, only YEAR is changed, to
     * 18 below the year from AppStateHelper.getCalendar(); month, day and time stay at now. For a
     * year Y that gives Y-18.
     */
    public static Calendar parseBirthDateCalendar(String birthDate){
        Calendar selectDate = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        int defaultYear = AppStateHelper.getCalendar().get(Calendar.YEAR) - 18;
        try {
            if(!TextUtils.isEmpty(birthDate)){
                Date d=simpleDateFormat.parse(birthDate);
                if(d != null) {
                    selectDate.setTime(d);
                } else{
                    selectDate.set(Calendar.YEAR,defaultYear);
                }
            }else{
                selectDate.set(Calendar.YEAR,defaultYear);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            selectDate.set(Calendar.YEAR,defaultYear);
         }
        return selectDate;
    }



    /**
     * Formats milliseconds since the epoch in the default time zone, so the same timestamp prints
     * differently on devices set to different zones.
     */
    public static String formatTimestamp(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(date);
    }

    /**
     * Rewrites a numeric "dd-MM-yyyy" date with the month spelled out. It returns "" when parsing
     * fails. SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next
     * month instead of failing.
     */
    public static String convertDateFormat(String date){
        String finalDate = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat postSdf  = new SimpleDateFormat("dd MMMM yyyy");
        try{
            Date d=simpleDateFormat.parse(date);
            if(d != null) {
                finalDate = postSdf.format(d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
         }
        return finalDate;
    }



}
