/*
 * Runs a two-step rental date-and-time choice for one text view, using the material date and time
 * picker dialogs, limited by rules for the selected city read from stored JSON. showDatePicker,
 * called directly or through setCurrentDate, opens the date dialog; onDateSet stores the day and
 * opens the time dialog; onTimeSet joins both into a Calendar, hands it to the context's
 * DateSelectionListener and rewrites the text. currentCalendar stands for "now": it is the
 * earliest allowed date and decides when the current time limits the hours. Blocked weekdays and
 * hour windows come from the city's pick-up or drop-off settings, chosen by isPickUp.
 * setDefaultReturnDate fills in a value two days after a given date at 18:00 without any dialog.
 */
package com.elnozo.cars.customViews;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnozo.cars.R;
import com.elnozo.cars.model.localApiResponse.CityData;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.home.DateSelectionListener;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.InputValidator;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class RentalDateTimePicker implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    /**
     * Used both for output and as input: while it is empty or shows one of the two placeholder
     * strings, the dialogs open at currentCalendar instead of selectedCalendar.
     */
    private final AppCompatTextView dateTimeText;
    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Only decides which listener method receives the result in onTimeSet; isPickUp, not this
     * flag, decides which city rules apply.
     */
    private final boolean isDropOff;
    /**
     * Compared by day and month with the chosen date to apply the current time as the earliest
     * hour, and used as the date dialog's minimum; setCurrentDate and shiftCalendarTime overwrite
     * its value.
     */
    private final Calendar currentCalendar;
    private final DateSelectionListener bookingCallback;
    /**
     * The caller's own Calendar object, so setSelectedCalendar changes the caller's value too; its
     * fields seed both dialogs once the text holds an earlier choice.
     */
    private final Calendar selectedCalendar;
    /**
     * When true the city's pick-up weekdays and start-time exclusions apply, otherwise its
     * drop-off weekdays and end-time exclusions.
     */
    private Boolean isPickUp = true;
    /**
     * Stays null when the stored list is empty, unreadable or has no entry for the selected city,
     * and then no days or hours are blocked.
     */
    private CityData cityData;
    /**
     * Filled by onDateSet and read afterwards by onTimeSet, disableTimeRanges and
     * updateDisplayText; the month is zero-based as in Calendar.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int selectedHour;
    private int selectedMinute;


    public RentalDateTimePicker(Context context, AppCompatTextView rentalTimeButtonViewObject, FragmentManager manager, boolean isDropOff, Calendar calendar, Boolean isPick) {
        this.dateTimeText = rentalTimeButtonViewObject;
        this.context = context;
        this.fragmentManager = manager;
        this.isDropOff = isDropOff;
        this.selectedCalendar = calendar;
        this.currentCalendar = AppUtils.getCalendar();
        // The context must implement DateSelectionListener; this cast sits outside the try block,
        // so any other context makes the constructor throw.
        this.bookingCallback = (DateSelectionListener) context;
        this.isPickUp = isPick;

        try{
            ArrayList<CityData> cityDataArrayList = new ArrayList<>();
            if (!PreferenceStore.getString("META_CITY_DATA").isEmpty()) {
                Type listType3 = new TypeToken<ArrayList<CityData>>() {
                        }.getType();
                cityDataArrayList = new Gson().fromJson(
                        PreferenceStore.getString("META_CITY_DATA"),
                        listType3
                );
                for (int i = 0; i < cityDataArrayList.size(); i++) {
                    // The city key is compared as text with the stored selected-city number, 0
                    // being the fallback passed to getInt; the first match wins.
                    if (cityDataArrayList.get(i).getCityKey().equals(String.valueOf(PreferenceStore.getInt("SELECTED_USER_CITY", 0)))) {
                        this.cityData = cityDataArrayList.get(i);
                        break;
                    }
                }
            }
        }catch (Exception e){
            // Malformed JSON lands here and leaves cityData null.
            e.printStackTrace();
        }

    }

    /**
     * Disables every date from today until day 1000 of the month whose weekday
     * is in the comma-separated list (0 = Sunday ... 6 = Saturday).
     */

    private DatePickerDialog disableDays(DatePickerDialog datePickerDialog, String disabledDays) {

        // Maps the zero-based tokens to Calendar constants, which run from SUNDAY = 1 to SATURDAY
        // = 7; for example "0,6" yields SUNDAY and SATURDAY. Tokens outside 0-6, or with spaces
        // around them, match nothing and are ignored.
        ArrayList<Integer> mIntegers = new ArrayList<>();
        for (int i = 0; i < disabledDays.split(",").length; i++) {
            if (disabledDays.split(",")[i].equals("0")) {
                mIntegers.add(Calendar.SUNDAY);
            } else if (disabledDays.split(",")[i].equals("1")) {
                mIntegers.add(Calendar.MONDAY);
            } else if (disabledDays.split(",")[i].equals("2")) {
                mIntegers.add(Calendar.TUESDAY);
            } else if (disabledDays.split(",")[i].equals("3")) {
                mIntegers.add(Calendar.WEDNESDAY);
            } else if (disabledDays.split(",")[i].equals("4")) {
                mIntegers.add(Calendar.THURSDAY);
            } else if (disabledDays.split(",")[i].equals("5")) {
                mIntegers.add(Calendar.FRIDAY);
            } else if (disabledDays.split(",")[i].equals("6")) {
                mIntegers.add(Calendar.SATURDAY);
            }
        }
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        // Calendar is lenient, so day 1000 rolls forward to a date close to three years after the
        // first of this month.
        calendar1.set(Calendar.DATE, 1000);
        while (calendar.before(calendar1)) {
            if (mIntegers.contains(calendar.get(Calendar.DAY_OF_WEEK))) {
                datePickerDialog.setDisabledDays(new Calendar[]{calendar});
            }
            calendar.add(Calendar.DATE, 1);
        }
        return datePickerDialog;
    }


    /**
     * Shows the time picker for the chosen day and month.
     */


    private void showTimePicker(int date, int month) {
        try {
            String pickUpDate = dateTimeText.getText().toString().trim();
            AppLogger.logInfo("timelog56", "hour of day " + currentCalendar.getTime());
            AppLogger.logInfo("timelog56", "date tyimd " + currentCalendar.get(Calendar.HOUR_OF_DAY));

            int hourOfDay;
            int minute;
            // Empty or placeholder text means nothing was chosen yet, so the dialog opens at the
            // current hour with minute 0; any other text reopens it at the earlier choice.
            if (TextUtils.isEmpty(pickUpDate) || pickUpDate.equals(context.getString(R.string.pick_up_date_time)) || pickUpDate.equals(context.getString(R.string.drop_off_date_time))) {
                hourOfDay = currentCalendar.get(Calendar.HOUR_OF_DAY);
                AppLogger.logInfo("timelog56", "hour of day " + hourOfDay);
                minute = 0;

            } else {
                hourOfDay = selectedCalendar.get(Calendar.HOUR_OF_DAY);
                minute = selectedCalendar.get(Calendar.MINUTE);

            }
            // Seconds start at 0, and the last argument turns off 24-hour mode.
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                    this,
                    hourOfDay,
                    minute,
                    0,
                    false
            );

            // Both months are zero-based. When the chosen day and month equal currentCalendar's,
            // the current time becomes the floor, e.g. at 14:20 nothing earlier than 14:20 can be
            // picked.
            if (currentCalendar.get(Calendar.DAY_OF_MONTH) == date && currentCalendar.get(Calendar.MONTH) == month) {
                timePickerDialog.setMinTime(
                        currentCalendar.get(Calendar.HOUR_OF_DAY),
                        currentCalendar.get(Calendar.MINUTE),
                        0
                );
            }
            // Any exception from here on shows the toast and no dialog. A null cityData leaves the
            // hours open.
            try {
                    // disableTimeRanges sets the minimum time again, replacing the floor set above
                    // whenever the city has an exclusion list.
                    if(isPickUp){
                        if(cityData!=null&&cityData.getStartTimeExcluding()!=null&&!cityData.getStartTimeExcluding().isEmpty()){
                            disableTimeRanges(timePickerDialog,cityData.getStartTimeExcluding());
                        }

                    }else {
                        if(cityData!=null&&cityData.getEndTimeExcluding()!=null&&!cityData.getEndTimeExcluding().isEmpty()){
                            disableTimeRanges(timePickerDialog,cityData.getEndTimeExcluding());
                        }

                    }

                // Hours step by 1 and minutes by 30, so only :00 and :30 can be chosen.
                timePickerDialog.setTimeInterval(1, 30, 1);
                timePickerDialog.setVersion(TimePickerDialog.Version.VERSION_1);
                timePickerDialog.setAccentColor(ContextCompat.getColor(context, R.color.mdtp_accent_color));
                timePickerDialog.setOkColor(ContextCompat.getColor(context, R.color.white));
                timePickerDialog.setCancelColor(ContextCompat.getColor(context, R.color.white));
                timePickerDialog.setThemeDark(true);
                timePickerDialog.show(fragmentManager, "Timepickerdialog");
            } catch (Exception e) {
                Toast.makeText(context, "Timeslots is not available for today", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Writes the selected date and time into the text view.
     */


    private void updateDisplayText() {
        // Example: day 5, month index 2, hour 9 and minute 30 give "05-03-<year>   09:30". The
        // month gets +1 because Calendar months start at 0, and Locale.ENGLISH keeps Western
        // digits whatever the device locale.
        dateTimeText.setText(
                new StringBuilder()
                        .append(String.format(Locale.ENGLISH, "%02d", selectedDay)).append("-")
                        .append(String.format(Locale.ENGLISH, "%02d", selectedMonth + 1)).append("-")
                        .append(selectedYear).append("   ")
                        .append(String.format(Locale.ENGLISH, "%02d", selectedHour)).append(":")
                        .append(String.format(Locale.ENGLISH, "%02d", selectedMinute))
        );
    }

    /**
     * Builds the chosen date and time, passes it to the listener and updates the text.
     */

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        try {
            // Stored before updateDisplayText, which reads these fields; year, month and day must
            // already be set by onDateSet.
            selectedHour = hourOfDay;
            selectedMinute = minute;
            Calendar selectedDate = AppUtils.getCalendar();
            // set leaves the millisecond field untouched, so it still holds whatever the fresh
            // calendar carried.
            selectedDate.set(selectedYear, selectedMonth, selectedDay, hourOfDay, minute, 0);
            // Integer division drops those leftover milliseconds, e.g. ...456789 becomes
            // ...456000, so the reported time falls on a whole second.
            long time = (selectedDate.getTimeInMillis() / 1000) * 1000;
            selectedDate.setTimeInMillis(time);

            if (this.bookingCallback != null) {
                // isDropOff picks which listener method receives the date.
                if (isDropOff) {
                    this.bookingCallback.onPickUpDateSelected(selectedDate);
                } else {
                    this.bookingCallback.onDropOffDateSelected(selectedDate);
                }
            }

            updateDisplayText();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Stores the chosen date and opens the time picker.
     */

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {

        selectedYear = year;
        selectedMonth = month;
        selectedDay = dayOfMonth;
        // The fields must be stored first, because the time dialog and disableTimeRanges compare
        // selectedDay and selectedMonth with currentCalendar.
        showTimePicker(dayOfMonth, month);
    }

    /**
     * Sets the current calendar to the given date plus the offset; the offset is
     * added once more when the date passes the validator check.
     */

    public void shiftCalendarTime(Calendar date, long addTimeOffset) {
        try {

            long timeInMillis = date.getTimeInMillis();
            // With an offset of 3600000 ms and a date the validator accepts, the result lands two
            // hours after date; otherwise it lands one hour after.
            if (InputValidator.isDateValid(date)) {
                timeInMillis += addTimeOffset;
            }

            timeInMillis += addTimeOffset;
            // The new value becomes the date dialog's minimum and the time dialog's reference for
            // today.
            currentCalendar.setTimeInMillis(timeInMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Limits the time picker to the first gap found in the comma-separated list of excluded hours.
     */

    public TimePickerDialog disableTimeRanges(TimePickerDialog datePickerDialog, String stuff) {
        Integer min = 0;
        Integer max = 24;

        try {

            if (!stuff.isEmpty()) {
                // Entries are read in order, and the first pair of neighbours more than one hour
                // apart defines the open window between them. Example "0,1,2,9,22,23": 0-1 and 1-2
                // differ by 1, 2-9 differs by 7, so min = 3 and max = 8.
                String[] split = stuff.split(",");
                for (int i = 0; i < split.length; i++) {
                    if (i + 1 < split.length) {
                        int first = Integer.parseInt(split[i]);
                        int second = Integer.parseInt(split[i + 1]);
                        if (second - first > 1) {
                            // Both bounds are assigned only after both numbers parse, so a bad
                            // entry before any gap, or a list with no gap, leaves 0 and 24.
                            min = Integer.parseInt(split[i]) + 1;
                            max = Integer.parseInt(split[i + 1]) - 1;
                            break;
                        }

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For today (same day and month as currentCalendar) the floor is the later of min:00 and
        // the current time; e.g. with min 3 it is 10:15 at 10:15 and 3:00 at 1:40. Any other day
        // starts at min:00.
        if ((currentCalendar.get(Calendar.DAY_OF_MONTH) == selectedDay) && (currentCalendar.get(Calendar.MONTH) == selectedMonth)) {
            if (currentCalendar.get(Calendar.HOUR_OF_DAY) < min) {
                datePickerDialog.setMinTime(min, 0, 0);
            } else {
                datePickerDialog.setMinTime(currentCalendar.get(Calendar.HOUR_OF_DAY), currentCalendar.get(Calendar.MINUTE), 0);
            }

        } else {
            datePickerDialog.setMinTime(min, 0, 0);
        }

        datePickerDialog.setMaxTime(max, 0, 0);
        return datePickerDialog;
    }


    /**
     * Sets the current calendar to the given date and shows the date picker.
     */

    public void setCurrentDate(Calendar date) {
        try {
            // Copies the time value instead of keeping the argument, so later changes to date do
            // not move currentCalendar.
            currentCalendar.setTime(date.getTime());

            AppLogger.logInfo("datelog56", "date " + currentCalendar.getTime());
            AppLogger.logInfo("datelog56", "date " + date.getTime());
            AppLogger.logInfo("datelog56", "date " + date.get(Calendar.HOUR_OF_DAY));
            AppLogger.logInfo("datelog56", "date " + currentCalendar.get(Calendar.HOUR_OF_DAY));

            showDatePicker();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * This will create and show datepickerdialog
     */
    public void showDatePicker() {
        try{
            int mDay;
            int mMonth;
            int mYear;
            String stringPickUpDate = dateTimeText.getText().toString().trim();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 180);
            // Same rule as in showTimePicker: empty or placeholder text opens at currentCalendar,
            // any other text at selectedCalendar.
            if (TextUtils.isEmpty(stringPickUpDate) || stringPickUpDate.equals(context.getString(R.string.pick_up_date_time))
                    || stringPickUpDate.equals(context.getString(R.string.drop_off_date_time)))
            {

                mDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
                mMonth = currentCalendar.get(Calendar.MONTH);
                mYear = currentCalendar.get(Calendar.YEAR);
                AppLogger.logInfo("datelog56", "date " + mDay);
            }else
            {
                mDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
                mMonth = selectedCalendar.get(Calendar.MONTH);
                mYear = selectedCalendar.get(Calendar.YEAR);
                AppLogger.logInfo("datelog56", "in second blok ");

            }

            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                    this,
                    mYear,
                    mMonth,
                    mDay
            );
            datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);
            // Days before currentCalendar cannot be chosen.
            datePickerDialog.setMinDate(currentCalendar);
            // A null cityData or a null weekday list leaves every day open.
            if(isPickUp){
                if(cityData!=null&&cityData.getPickDayDisable()!=null){
                    disableDays(datePickerDialog,cityData.getPickDayDisable());
                }
            }else {
                if(cityData!=null&&cityData.getDropDayDisable()!=null){
                    disableDays(datePickerDialog,cityData.getDropDayDisable());
                }
            }


            datePickerDialog.setAccentColor(ContextCompat.getColor(context, R.color.mdtp_accent_color));
            datePickerDialog.setThemeDark(true);
            datePickerDialog.setOkColor(ContextCompat.getColor(context, R.color.white));
            datePickerDialog.setCancelColor(ContextCompat.getColor(context, R.color.white));

            datePickerDialog.show(fragmentManager, "Datepickerdialog");
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Sets the text and the given calendar to two days later at 18:00 and reports it to the listener.
     */
    public void setDefaultReturnDate(Calendar selectedCalendar)
    {
        if(cityData!=null&&cityData.getPickDayDisable()!=null){
            if(isPickUp){
                return;
            }

        }
        try{
            Calendar updated = Calendar.getInstance();
            // Calendar is lenient, so day + 2 rolls over month and year ends; e.g. the 30th of a
            // 30-day month becomes the 2nd of the next month at 18:00:00.
            updated.set(selectedCalendar.get(Calendar.YEAR),selectedCalendar.get(Calendar.MONTH),selectedCalendar.get(Calendar.DATE)+2,18,0,0);
            int mDay=updated.get(Calendar.DAY_OF_MONTH) ;;
            int mMonth=updated.get(Calendar.MONTH);
            int mYear=updated.get(Calendar.YEAR);
            int TIME_PICKER_HOUR= 18;
            int TIME_PICKER_MINUTE= 0;

            Log.e("myupdatedDate",mDay+" -- "+mMonth);


            // Same "dd-MM-yyyy   HH:mm" layout as updateDisplayText, with the time fixed at 18:00.
            dateTimeText.setText(
                    new StringBuilder()
                            .append(String.format(Locale.ENGLISH, "%02d", mDay)).append("-")
                            .append(String.format(Locale.ENGLISH, "%02d", mMonth + 1)).append("-")
                            .append(mYear).append("   ")
                            .append(String.format(Locale.ENGLISH, "%02d", TIME_PICKER_HOUR)).append(":")
                            .append(String.format(Locale.ENGLISH, "%02d", TIME_PICKER_MINUTE))
            );

            long l=updated.getTimeInMillis();

            Log.e("thiscaldata",l+"  --  "+(selectedCalendar.getTimeInMillis()+(DateUtils.DAY_IN_MILLIS*2)));

            // The parameter shadows the field, so this changes the caller's calendar, not this
            // object's selectedCalendar.
            selectedCalendar.setTimeInMillis(l);

            bookingCallback.onPickUpDateSelected(selectedCalendar);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Copies only the time value into the calendar held since construction, which is the caller's
     * object, so both see the change. Later date and time dialogs open at this value while the
     * text shows a real choice.
     */
    public void setSelectedCalendar(Calendar calendar) {
        try{
            selectedCalendar.setTimeInMillis(calendar.getTimeInMillis());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
