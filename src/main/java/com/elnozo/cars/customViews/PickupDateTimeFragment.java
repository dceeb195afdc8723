/*
 * Shows a bottom sheet for picking either the pickup or the return date and time of a booking: a
 * calendar picks the day, and three wheels pick a 12-hour hour, a quarter-hour minute and AM or
 * PM. The steps share fields holding both dates, the chosen hour24 and minute, the format, and the
 * earliest allowed hour and minute. That earliest time is now rounded up to a quarter hour plus
 * three hours for a pickup, and the pickup time for a return. On the first allowed day the wheels
 * are narrowed to values from that minimum, and each calendar tap rebuilds the hour, minute and
 * format wheels in that order. Save folds the format into hour24, writes hour and minute into the
 * date being edited and reports it to the listener.
 */
package com.elnozo.cars.customViews;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.DateSelectionListener;
import com.elnozo.cars.customViews.decorators.EnabledDaysDecorator;
import com.elnozo.cars.customViews.decorators.SelectedDayDecorator;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.shawnlin.numberpicker.NumberPicker;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class PickupDateTimeFragment extends BottomSheetDialogFragment implements OnDateSelectedListener {

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker formatPicker;

    /**
     * Labels currently shown by each wheel; wheel positions index into these arrays.
     */
    private String[] hourValues;
    private String[] minuteValues;
    private String[] formatValues;

    private Calendar defaultTime;
    private MaterialCalendarView calendarView;
    private TextView saveDateView;
    private TextView headerDateView;
    private TextView headerTimeView;

    private Calendar pickupDate;
    private Calendar returnDate;
    /**
     * Chosen hour as 0 to 23. Between a wheel change and normalizeHour24 it can briefly hold the
     * raw 12-hour label value.
     */
    private int hour24;
    private int minute;

    private String format;
    private View rootView;
    private boolean isReturn;
    DateSelectionListener listener;
    /**
     * Earliest selectable hour and minute on the first allowed day, set once in the constructor.
     */
    private int minHour24;
    private int minMinute;
    private String minFormat;
    /**
     * AM or PM of the starting time; for a return on the first allowed day, the format wheel
     * overwrites it and it then decides how the hour and minute wheels are narrowed.
     */
    private String initialFormat;

    /**
     * Both dates are "now" and there is no listener, so onCreate dismisses a sheet built this way.
     */
    public PickupDateTimeFragment() {
        this(AppUtils.getCalendar(), AppUtils.getCalendar(), false, null);
    }

    /**
     * Dates are held, not copied, so saving writes hour and minute into the caller's Calendar
     * objects unless a calendar tap has replaced them.
     */
    public PickupDateTimeFragment(Calendar pickupDate, Calendar returnCalendar, boolean isReturn, DateSelectionListener listener) {

        this.isReturn = isReturn;
        this.listener = listener;

        defaultTime = roundedNow();
        this.pickupDate = pickupDate;
        this.returnDate = returnCalendar;

        // A return starts from the return time and may not go earlier than the pickup time; a
        // pickup starts from the pickup time with the rounded current time as its minimum.
        if (isReturn) {
            hour24 = returnDate.get(Calendar.HOUR_OF_DAY);
            minute = returnDate.get(Calendar.MINUTE);

            minHour24 = this.pickupDate.get(Calendar.HOUR_OF_DAY);
            minMinute = this.pickupDate.get(Calendar.MINUTE);

        } else {
            hour24 = this.pickupDate.get(Calendar.HOUR_OF_DAY);
            minute = this.pickupDate.get(Calendar.MINUTE);

            minHour24 = defaultTime.get(Calendar.HOUR_OF_DAY);
            minMinute = defaultTime.get(Calendar.MINUTE);
        }


        // For example hour 15 gives "PM" and hour 0 gives "AM".
        this.format = hour24 < 12 ? "AM" : "PM";
        minFormat = minHour24 < 12 ? "AM" : "PM";
        initialFormat = hour24 < 12 ? "AM" : "PM";
    }

    /**
     * A morning minimum leaves both halves open; an afternoon minimum leaves only "PM", because
     * that day's morning is already before it.
     */
    private String[] buildFormatValues() {

        ArrayList<String> list = new ArrayList<>();

        if (minHour24 < 12) {
            list.addAll(Arrays.asList(AppConstants.MERIDIEM_OPTIONS));
        } else {
            list.add("PM");
        }

        return list.toArray(new String[0]);
    }

    /**
     * 12-hour labels from the minimum up to 11, with 0 shown as "12". For example, minHour24 15
     * gives "03" to "11" (nine entries) and minHour24 0 gives "12", "01" … "11".
     */
    private String[] buildHourValues() {

        final ArrayList<String> list = new ArrayList<>();
        int start = minHour24;

        if (minHour24 >= 12) {
            start = minHour24 - 12;
        }

        for (int hour = start; hour < 12; hour++) {

            int finalHour = hour;

            if (hour == 0) {
                finalHour = 12;
            }

            String hour12 = finalHour < 10 ? "0".concat(String.valueOf(finalHour)) :
                    String.valueOf(finalHour);
            list.add(hour12);
        }

        return list.toArray(new String[0]);
    }

    /**
     * Quarter-hour labels from minMinute up to 45: a minMinute of 30 gives "30" and "45", and 0
     * gives "00", "15", "30" and "45".
     */
    private String[] buildMinuteValues() {

        ArrayList<String> list = new ArrayList<>();

        for (int i = minMinute; i <= 45; i = i + 15) {
            String minute = i == 0 ? "00" : String.valueOf(i);
            list.add(minute);
        }
        return list.toArray(new String[0]);
    }

    private CalendarDay toCalendarDay(Calendar calendar) {
        return CalendarDay.from(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Rounds up to a quarter hour and then adds three hours. For example 10:20 becomes 10:30 and
     * then 13:30, 10:50 becomes 11:00 and then 14:00, and 10:05 becomes 10:15 and then 13:15.
     */
    private Calendar roundedNow() {

        Calendar currentTime = AppUtils.getCalendar();
        currentTime.set(Calendar.MILLISECOND, 0);
        currentTime.set(Calendar.SECOND, 0);

        if (currentTime.get(Calendar.MINUTE) > 14 && currentTime.get(Calendar.MINUTE) < 29) {
            currentTime.set(Calendar.MINUTE, 30);
        } else if (currentTime.get(Calendar.MINUTE) >= 29 && currentTime.get(Calendar.MINUTE) < 44) {
            currentTime.set(Calendar.MINUTE, 45);
        } else if (currentTime.get(Calendar.MINUTE) >= 44) {
            currentTime.set(Calendar.MINUTE, 0);
            currentTime.set(Calendar.HOUR_OF_DAY, currentTime.get(Calendar.HOUR_OF_DAY) + 1);
        } else {
            currentTime.set(Calendar.MINUTE, 15);
        }

        // Three hours in milliseconds, 10,800,000.
        currentTime.setTimeInMillis(currentTime.getTimeInMillis() + (60 * 60 * 1000 * 3));

        return currentTime;
    }

    /**
     * Turns a wheel label into 0 to 23 using minFormat on the first allowed return day and the
     * chosen format otherwise; for example "03" with PM gives 15 and "11" with AM gives 11.
     */
    private int to24Hour(String hourValue) {

        int hour24 = Integer.parseInt(hourValue);
        String currentFormat = isMinHourSameDay() ? minFormat : this.format;
        return currentFormat.equalsIgnoreCase("PM") && hour24 < 12 ? hour24 + 12 : hour24;
    }

    private void bindViews() {

        saveDateView = rootView.findViewById(R.id.save_date);
        headerDateView = rootView.findViewById(R.id.header_date);
        headerTimeView = rootView.findViewById(R.id.header_time);

        headerTimeView.setText(getString(isReturn ? R.string.return_time_header :
                R.string.pick_up_time_header));
        headerDateView.setText(getString(isReturn ? R.string.return_date_header :
                R.string.pick_up_date_header));

        saveDateView.setOnClickListener(this::onSaveClicked);
    }

    private boolean isMinHourSameDay() {
        Calendar minCalendar = Calendar.getInstance();
        // The stored MINIMUM_HOUR_FOR_BOOKING value is added to epoch milliseconds, so it is read
        // as a millisecond offset from the pickup time.
        minCalendar.setTimeInMillis(pickupDate.getTimeInMillis() + PreferenceStore.getLong("MINIMUM_HOUR_FOR_BOOKING"));

        // Only the day-of-month fields of the two Calendars are compared.
        return returnDate.get(Calendar.DAY_OF_MONTH) == minCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * True when the pickup's day of month equals that of now plus three hours, the same offset
     * roundedNow uses.
     */
    private boolean isDateToday() {
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(minCalendar.getTimeInMillis() + (60 * 60 * 1000 * 3));

        return pickupDate.get(Calendar.DAY_OF_MONTH) == minCalendar.get(Calendar.DAY_OF_MONTH);
    }

    private boolean isMidnight() {
        return hour24 == 12 && minHour24 == 0;
    }

    private void onSaveClicked(View view) {
        dismiss();
        // Applies the chosen AM or PM to hour24 before it is written into the date.
        normalizeHour24();
        if (isReturn) {
            saveFromReturn();
        } else {
            saveFromPickup();
        }
    }


    private void updateFormatPicker() {

        // All AM and PM options are offered unless the day is the first allowed one and the hour
        // chosen is in the afternoon, in which case buildFormatValues decides.
        boolean showFullFormat = !(isReturn ? isMinHourSameDay() && hour24 >= 12 : isDateToday() && hour24 >= 12);

        formatValues = showFullFormat ? AppConstants.MERIDIEM_OPTIONS : buildFormatValues();

        // The wheel is reset to its first entry before its range and labels are replaced.
        formatPicker.setMinValue(0);
        formatPicker.setValue(0);
        formatPicker.setMaxValue(formatValues.length - 1);
        formatPicker.setDisplayedValues(formatValues);

        // Both possible lists, "AM" and "PM" or only "PM", are in sorted order. If the current
        // format is missing, the wheel stays on entry 0.
        int index = Arrays.binarySearch(formatValues, this.format);

        if (index >= 0) {
            formatPicker.setValue(index);
        }

        // Keeps the format field in step with what the wheel now shows.
        format = formatValues[formatPicker.getValue()];
    }


    private void updateHourPicker() {

        boolean showFullHours;

        if (isReturn) {
            // A return may use all hours on a later day, or on the first allowed day when the
            // minimum is in the morning but the user chose PM, since that whole afternoon comes
            // after the minimum.
            showFullHours = !isMinHourSameDay() ||
                    (isMinHourSameDay() && minFormat.equalsIgnoreCase("AM") && initialFormat.equalsIgnoreCase("PM"));
            format = isMinHourSameDay() ? initialFormat.equalsIgnoreCase("PM") ? "PM" : "AM" : format;
        } else {
            showFullHours = !isDateToday();
            // On the first allowed pickup day the format is forced to the minimum's half of the
            // day.
            format = isDateToday() ? minFormat.equalsIgnoreCase("PM") ? "PM" : "AM" : format;
        }

        hourValues = showFullHours ? AppConstants.MONTH_NAMES : buildHourValues();

        hourPicker.setMinValue(0);
        hourPicker.setValue(0);
        hourPicker.setMaxValue(hourValues.length - 1);
        hourPicker.setDisplayedValues(hourValues);

        // Builds the 12-hour label of the current hour: 0 and 12 give "12", 15 gives "03" and 9
        // gives "09".
        int hour = hour24;
        if (hour24 == 12 || hour24 == 0) {
            hour = 12;
        } else if (hour24 > 12) {
            hour = hour24 - 12;
        }

        String hourString = hour < 10 ? "0".concat(String.valueOf(hour)) : String.valueOf(hour);
        int index = Arrays.binarySearch(hourValues, hourString);

        if (index >= 0) {
            hourPicker.setValue(index);
        }

        // hour24 is read back from the wheel, so it always matches a shown label even when the
        // previous hour was dropped from the list.
        hour24 = to24Hour(hourValues[hourPicker.getValue()]);

    }

    private void updateMinutePicker() {

        boolean showFullMinutes;

        if (isReturn) {
            // Minutes are narrowed only on the first allowed day when the chosen hour equals the
            // minimum hour or isMidnight holds. For a return the narrowing is also skipped when
            // the minimum is AM and the user chose PM.
            showFullMinutes = !(isMinHourSameDay() && (isMidnight() || hour24 == minHour24) && (!minFormat.equalsIgnoreCase("AM") || !initialFormat.equalsIgnoreCase("PM")));
        } else {
            showFullMinutes = !(isDateToday() && (isMidnight() || hour24 == minHour24));
        }

        minuteValues = showFullMinutes ? AppConstants.MINUTE_OPTIONS : buildMinuteValues();

        minutePicker.setMinValue(0);
        minutePicker.setValue(0);
        minutePicker.setMaxValue(minuteValues.length - 1);
        minutePicker.setDisplayedValues(minuteValues);

        // Label of the current minute, for example 0 gives "00" and 45 gives "45".
        String minuteString = this.minute < 10 ? "0".concat(String.valueOf(this.minute)) : String.valueOf(this.minute);
        int index = Arrays.binarySearch(minuteValues, minuteString);

        if (index >= 0) {
            minutePicker.setValue(index);
        }

        // Reads the minute back from the wheel, so a minute that is no longer offered becomes the
        // first one shown.
        this.minute = Integer.parseInt(minuteValues[minutePicker.getValue()]);
    }

    private void saveFromPickup() {

        // Without a listener nothing is written and the date stays as it was.
        if (listener != null) {

            pickupDate.set(Calendar.HOUR_OF_DAY, this.hour24);
            pickupDate.set(Calendar.MINUTE, this.minute);
            pickupDate.set(Calendar.SECOND, 0);
            pickupDate.set(Calendar.MILLISECOND, 0);

            listener.onPickupDateChanged(pickupDate, true);
        }
    }

    private void saveFromReturn() {

        if (listener != null) {
            returnDate.set(Calendar.HOUR_OF_DAY, this.hour24);
            returnDate.set(Calendar.MINUTE, this.minute);
            returnDate.set(Calendar.SECOND, 0);
            returnDate.set(Calendar.MILLISECOND, 0);

            listener.onReturnDateChanged(returnDate, true);
        }
    }

    /**
     * Local CalendarDay names shadow the Calendar fields. A pickup's earliest day is the rounded
     * time's day, and a return's earliest day is the pickup plus the minimum booking offset.
     */
    private void setupCalendar() {

        calendarView = rootView.findViewById(R.id.calender);

        CalendarDay defaultDate = toCalendarDay(defaultTime);
        CalendarDay pickupDate = toCalendarDay(this.pickupDate);
        CalendarDay returnDate = toCalendarDay(this.returnDate);

        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(this.pickupDate.getTimeInMillis() + PreferenceStore.getLong("MINIMUM_HOUR_FOR_BOOKING"));

        CalendarDay minimumDate = toCalendarDay(minCalendar);

        CalendarDay minDate;

        if (!isReturn) {
            calendarView.setSelectedDate(pickupDate);
            calendarView.setCurrentDate(pickupDate);
            minDate = defaultDate;
        } else {
            calendarView.setSelectedDate(returnDate);
            calendarView.setCurrentDate(returnDate);
            minDate = minimumDate;
        }

        calendarView.addDecorators(new EnabledDaysDecorator(minDate), new SelectedDayDecorator(getContext(), minDate));
        calendarView.setOnDateChangedListener(this);
    }

    /**
     * The hour wheel is set up first because it can reset format and hour24, then the minute
     * wheel, which reads hour24, and then the format wheel.
     */
    private void setupPickers() {

        hourPicker = rootView.findViewById(R.id.hour_picker);
        minutePicker = rootView.findViewById(R.id.minute_picker);
        formatPicker = rootView.findViewById(R.id.format_picker);

        Typeface semibold = ResourcesCompat.getFont(getActivity(), R.font.poppins_semibold);
        Typeface regular = ResourcesCompat.getFont(getActivity(), R.font.poppins_regular);

        hourPicker.setSelectedTypeface(semibold);
        hourPicker.setTypeface(regular);
        minutePicker.setSelectedTypeface(semibold);
        minutePicker.setTypeface(regular);
        formatPicker.setSelectedTypeface(semibold);
        formatPicker.setTypeface(regular);

        updateHourPicker();
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // The raw label is parsed, so "03" gives 3, and normalizeHour24 then applies the
                // format, turning it into 15 under PM, before the minute wheel is rebuilt for the
                // new hour.
                hour24 = Integer.parseInt(hourValues[newVal]);
                normalizeHour24();
                updateMinutePicker();
            }
        });

        updateMinutePicker();
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                minute = Integer.parseInt(minuteValues[newVal]);
            }
        });

        updateFormatPicker();
        formatPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                format = formatValues[newVal];

                // On a return's first allowed day the half of the day changes which hours and
                // minutes are allowed, so those wheels are rebuilt.
                if (isReturn && isMinHourSameDay()) {
                    initialFormat = formatValues[newVal];
                    updateHourPicker();
                    updateMinutePicker();
                }
                normalizeHour24();
            }
        });
    }

    /**
     * Applies format to hour24: under AM, 15 becomes 3 and 12 becomes 0; under PM, 3 becomes 15
     * and 12 is unchanged. Any other format string leaves hour24 as it is.
     */
    private void normalizeHour24() {
        switch (this.format) {
            case "AM":
                if (hour24 >= 12) {
                    hour24 = hour24 - 12;
                }
                break;
            case "PM":
                if (hour24 < 12) {
                    hour24 = hour24 + 12;
                }
                break;
        }
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget,
                               CalendarDay date, boolean selected) {

        // A new Calendar at midnight of the tapped day replaces the edited date, which detaches
        // the field from the caller's Calendar.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(date.getYear(), date.getMonth(), date.getDay(), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if (!isReturn) {
            this.pickupDate = calendar;
        } else {
            this.returnDate = calendar;
        }

        // The allowed times depend on the chosen day, so all three wheels are rebuilt in the same
        // order as in setupPickers.
        updateHourPicker();
        updateMinutePicker();
        updateFormatPicker();
    }

    /**
     * With selected, the return is a copy of pickupDate; otherwise it is three days after the
     * pickup's day at 18:30, with day overflow past the month's end carried by the lenient
     * Calendar.
     */
    public void notifyDefaultTime(Calendar pickupDate, boolean selected) {

        final Calendar calendar = Calendar.getInstance();

        if (selected) {
            calendar.setTimeInMillis(pickupDate.getTimeInMillis());
        } else {
            calendar.set(pickupDate.get(Calendar.YEAR), pickupDate.get(Calendar.MONTH), pickupDate.get(Calendar.DAY_OF_MONTH) + 3, 18, 30, 0);
        }
        calendar.set(Calendar.MILLISECOND, 0);

        // Passes false, while a save from the sheet passes true.
        listener.onReturnDateChanged(calendar, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the sheet has neither the caller's dates nor its listener, so
        // it is closed and the user opens it again.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // bindViews, setupCalendar and setupPickers must all run after inflation, since each looks
        // up views in rootView.
        rootView = inflater.inflate(R.layout.calendar_layout, container, false);
        bindViews();
        setupCalendar();
        setupPickers();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // As in the birth date sheet, once the sheet is shown its full height becomes the peek
        // height so it opens showing all its content.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

                bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
                coordinatorLayout.getParent().requestLayout();
            }
        });
    }
}
