package com.renrebex.grandroutes.calendar;

/**
 * Controller class to communicate among the various components of the date picker dialogs.
 */
public interface DatePickerController {

    int getMaxYear();

    void onDayOfMonthSelected(int year, int month, int day);

    /**
     * Called with the whole chosen range, unlike the single-day callback above.
     */
    void onDateRangeSelected(final SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
