/*
 * Gives the day equal to the stored day an oval background filled with the accent colour.
 */
package com.elnozo.cars.customViews.decorators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.elnozo.cars.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Marks the given day (the first one that can be picked) with a filled circle.
 */
public class SelectedDayDecorator implements DayViewDecorator {
    private final CalendarDay day;
    private final GradientDrawable background;

    public SelectedDayDecorator(Context context, CalendarDay day) {
        this.day = day;
        // One drawable is built per decorator and handed to every day view that matches.
        background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    @Override
    public boolean shouldDecorate(CalendarDay candidate) {
        // A null day decorates nothing; otherwise only a candidate equal to the stored day
        // matches.
        return day != null && day.equals(candidate);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Uses the same oval drawable built in the constructor, so its colour stays as resolved
        // there.
        view.setBackgroundDrawable(background);
    }
}
