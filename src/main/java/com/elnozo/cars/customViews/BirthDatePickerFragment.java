/*
 * Shows a bottom sheet where a birth date is picked with a year dropdown and a month calendar,
 * limited to 1 January a hundred years back up to the last day of the current month eighteen years
 * back. onCreate picks the listener and restores a saved date. onCreateView then builds the year
 * list, the spinner and the calendar in that order, because the spinner needs the list and both
 * read selectedDate. A spinner change writes its year into selectedDate and moves the calendar,
 * while a calendar tap replaces selectedDate. Save closes the sheet and sends the date to the
 * listener as formatted text.
 */
package com.elnozo.cars.customViews;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.ResultListener;
import com.elnozo.cars.customViews.decorators.DisabledDaysDecorator;
import com.elnozo.cars.customViews.decorators.HighlightDecorator;
import com.elnozo.cars.util.AppUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BirthDatePickerFragment extends BottomSheetDialogFragment implements OnDateSelectedListener {

    private List<String> years;
    /**
     * First year offered, a hundred years before the current year; the calendar's lower bound is 1
     * January of this year.
     */
    private final int minYear = AppUtils.getCalendar().get(Calendar.YEAR) - 100;
    /**
     * Today's date moved back eighteen years; its year heads the spinner and the last day of its
     * month is the calendar's upper bound.
     */
    private final Calendar maxDate;

    private View rootView;
    MaterialCalendarView calendarView;

    ResultListener listener;
    private Calendar selectedDate;

    /**
     * Used when the system recreates the fragment. The listener is null here and onCreate later
     * takes it from the activity, while the date starts at maxDate, the latest allowed one.
     */
    public BirthDatePickerFragment() {
        this(null, null);
        // Cloned because the spinner edits selectedDate in place, which would otherwise shift
        // maxDate as well.
        selectedDate = (Calendar) maxDate.clone();
    }

    /**
     * The Calendar is held, not copied, so until a calendar tap replaces it, year changes from the
     * spinner are written into the caller's own object.
     */
    public BirthDatePickerFragment(Calendar selectedDate, ResultListener listener) {

        maxDate = Calendar.getInstance();
        maxDate.set(Calendar.YEAR, AppUtils.getCalendar().get(Calendar.YEAR) - 18);
        this.listener = listener;
        this.selectedDate = selectedDate;
    }

    /**
     * Newest year first: if the current year is Y, the list runs from Y-18 down to Y-100, which is
     * 83 entries.
     */
    private void populateYears() {
        years = new ArrayList<>();
        for (int i = maxDate.get(Calendar.YEAR); i >= minYear; i--) {
            years.add(String.valueOf(i));
        }
    }

    /**
     * CalendarDay months are zero-based, like Calendar's.
     */
    private CalendarDay toCalendarDay(Calendar calendar) {
        return CalendarDay.from(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void setupYearSpinner() {

        TextView save = rootView.findViewById(R.id.save_selected_date);
        AppCompatSpinner yearSpinner = rootView.findViewById(R.id.year_dropdown);

        // The spinner shows the same list that onItemSelected indexes into, so a position maps
        // straight to a year string.
        yearSpinner.setAdapter(new ArrayAdapter<>(getActivity(),
                R.layout.year_spinner_layout,
                years));

        // Select the year of the current date without animation
        yearSpinner.setSelection(years.indexOf(String.valueOf(selectedDate.get(Calendar.YEAR))), false);

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips callbacks that arrive before the calendar or the year list exist.
                if (calendarView != null && years != null && years.size() > 0) {


                    //Sets the year of the date from the yearSpinner selected value
                    Calendar calendar = selectedDate;
                    calendar.set(Calendar.YEAR, Integer.parseInt(years.get(position)));

                    CalendarDay calendarDay = toCalendarDay(calendar);

                    //Updates MaterialCalendarView with the selected year and date
                    calendarView.setCurrentDate(calendarDay);
                    // Both are set: the current date changes the month shown and the selected date
                    // marks the day.
                    calendarView.setSelectedDate(calendarDay);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        save.setOnClickListener(v -> onSaveClicked(v));
    }

    private void onSaveClicked(View view) {
        // The sheet is dismissed first; notifyDateSelected still works because it reads only the
        // selectedDate field and the listener.
        dismiss();
        notifyDateSelected();
    }

    @SuppressLint("SimpleDateFormat")
    private void notifyDateSelected() {
        // Without a listener the chosen date is dropped silently.
        if (listener != null) {

            Date datetime = new Date(selectedDate.getTimeInMillis());

            // Pattern gives a two-digit day, the full month name in the default locale and a
            // four-digit year, for example "05 March 1990" in English.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
            String date = simpleDateFormat.format(datetime);

            listener.onResult(date);
        }
    }

    private void setupCalendarView() {

        calendarView = rootView.findViewById(R.id.calender);


        // Limits are changed through the state builder and take effect only on commit().
        MaterialCalendarView.StateBuilder builder = calendarView.state().edit();
        builder.setMinimumDate(CalendarDay.from(minYear, Calendar.JANUARY, 1));
        // Uses the month's last day, so days later than today in that month, eighteen years back,
        // stay selectable.
        builder.setMaximumDate(CalendarDay.from(maxDate.get(Calendar.YEAR),
                maxDate.get(Calendar.MONTH),
                maxDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        builder.commit();

        CalendarDay calendarSelectedDay = toCalendarDay(selectedDate);

        calendarView.setSelectedDate(calendarSelectedDay);
        calendarView.setCurrentDate(calendarSelectedDay);

        // maxDate is passed to both decorators as the boundary day.
        CalendarDay minDate = toCalendarDay(maxDate);

        calendarView.addDecorators(new HighlightDecorator(getContext(), minDate), new DisabledDaysDecorator(minDate));

        // From here on, calendar taps replace selectedDate through onDateSelected.
        calendarView.setOnDateChangedListener(this);
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget,
                               CalendarDay date, boolean selected) {

        // A new Calendar at midnight of the tapped day replaces selectedDate instead of changing
        // it, which detaches it from any Calendar the caller passed in. CalendarDay's month goes
        // straight into Calendar.set, as both are zero-based.
        final Calendar calendar = Calendar.getInstance();

        calendar.set(date.getYear(), date.getMonth(), date.getDay(), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        selectedDate = calendar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity becomes the listener only if none was given and it implements
        // ResultListener; this is how a fragment recreated through the no-arg constructor gets
        // one.
        if (listener == null && getActivity() instanceof ResultListener) {
            listener = (ResultListener) getActivity();
        }
        // A saved date overrides the constructor's date. This runs before onCreateView, so the
        // spinner and the calendar start on the restored date.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTED_DATE)) {
            selectedDate = Calendar.getInstance();
            selectedDate.setTimeInMillis(savedInstanceState.getLong(KEY_SELECTED_DATE));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedDate != null) {
            // Stored as epoch milliseconds and read back in onCreate under the same key.
            outState.putLong(KEY_SELECTED_DATE, selectedDate.getTimeInMillis());
        }
    }

    private static final String KEY_SELECTED_DATE = "selected_date";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // populateYears must run before setupYearSpinner, which builds its adapter from the list.
        rootView = inflater.inflate(R.layout.date_picker_layout, container, false);
        populateYears();
        setupYearSpinner();
        setupCalendarView();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The sheet's real height is known only once the dialog is shown, so the peek height is
        // adjusted at that point.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

                // A peek height equal to the sheet's full height makes the sheet open showing all
                // of its content rather than only a partial peek.
                bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
                coordinatorLayout.getParent().requestLayout();

            }
        });
    }
}
