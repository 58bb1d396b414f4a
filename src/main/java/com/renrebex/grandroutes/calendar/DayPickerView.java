package com.renrebex.grandroutes.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.Map;

/**
 * Vertical list of months, from the current month to December of the controller's max year.
 */
public class DayPickerView extends ListView {
    private SimpleMonthAdapter adapter;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(DatePickerController controller) {
        adapter = new SimpleMonthAdapter(getContext(), controller);
        setAdapter(adapter);
    }

    /**
     * Day states by month: key year * 100 + month (1..12), value day of month to state.
     */
    public void setDateData(Map<Integer, Map<Integer, Integer>> dateData) {
        adapter.setDateData(dateData);
    }
}
