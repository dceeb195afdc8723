/*
 * Disables every calendar day before the stored day, leaving that day and all later ones
 * selectable.
 */
package com.elnozo.cars.customViews.decorators;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Leaves the days from the given first day on enabled and disables the days before it.
 */
public class EnabledDaysDecorator implements DayViewDecorator {
    private final CalendarDay firstEnabledDay;

    public EnabledDaysDecorator(CalendarDay firstEnabledDay) {
        this.firstEnabledDay = firstEnabledDay;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A null first day decorates nothing. isBefore is strict, so the first day itself stays
        // enabled.
        return firstEnabledDay != null && day.isBefore(firstEnabledDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }
}
