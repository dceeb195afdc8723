/*
 * Disables every calendar day after the stored day; the stored day itself stays selectable.
 */
package com.elnozo.cars.customViews.decorators;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Disables the days after the given last day (for a birth date: the latest allowed one).
 */
public class DisabledDaysDecorator implements DayViewDecorator {
    private final CalendarDay lastEnabledDay;

    public DisabledDaysDecorator(CalendarDay lastEnabledDay) {
        this.lastEnabledDay = lastEnabledDay;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A null last day disables nothing. isAfter is strict, so the given day is never
        // decorated.
        return lastEnabledDay != null && day.isAfter(lastEnabledDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }
}
