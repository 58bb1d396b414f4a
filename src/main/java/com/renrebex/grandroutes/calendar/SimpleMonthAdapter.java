/*
 * Builds each month row in code on first use and refills it on every getView, so a recycled row
 * always shows the right month. Position p is the month that comes p months after the month in
 * which the adapter was created. Day states come from dateData, keyed by year * 100 + one-based
 * month, while selection and today compare dates as year * 10000 + zero-based month * 100 + day,
 * which orders dates correctly. onDayTapped updates selectedDays, notifies the controller and
 * redraws through notifyDataSetChanged.
 */
package com.renrebex.grandroutes.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrebex.grandroutes.utils.CommonUtils;

import java.util.Calendar;
import java.util.Map;

/**
 * One row per month: a title, the week day names and a grid of days (weeks start on Sunday).
 * A day's background shows its state (0 closed, 1 reserved, 2 booked, 3 open); days before today
 * are grey and the selected day or range is blue. A tap reports the day with a zero-based month;
 * every second tap completes a range.
 */
public class SimpleMonthAdapter extends BaseAdapter {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Indexed by the day state, so only states 0 to 3 can be shown.
     */
    private static final int[] STATE_COLORS = {0xFFBDBDBD, 0xFFFFCC80, 0xFFEF9A9A, 0xFFA5D6A7};

    private Context context;
    private DatePickerController controller;
    private int firstYear;
    private int firstMonth;
    /**
     * Date key of the creation day; dates below it are drawn grey. It is not refreshed, so it
     * keeps the creation day until a new adapter is made.
     */
    private int today;
    private Map<Integer, Map<Integer, Integer>> dateData;
    /**
     * The range being chosen; last is null while only the first tap has been made.
     */
    private SelectedDays<CalendarDay> selectedDays = new SelectedDays<CalendarDay>();

    public SimpleMonthAdapter(Context context, DatePickerController controller) {
        this.context = context;
        this.controller = controller;
        Calendar c = Calendar.getInstance();
        firstYear = c.get(Calendar.YEAR);
        firstMonth = c.get(Calendar.MONTH);
        // Month is zero-based here; for example, zero-based month 2 and day 5 add 205 to year *
        // 10000.
        today = key(firstYear, firstMonth, c.get(Calendar.DAY_OF_MONTH));
    }

    private static int key(int year, int month, int day) {
        // Keys sort like dates, because month * 100 + day stays below 10000 and day stays below
        // 100.
        return year * 10000 + month * 100 + day;
    }

    private static int key(CalendarDay d) {
        return key(d.year, d.month, d.day);
    }

    void setDateData(Map<Integer, Map<Integer, Integer>> dateData) {
        this.dateData = dateData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The months left in this year plus twelve for each later year up to getMaxYear. For
        // example, created in month index 9 with a max year one above the current year: 12 + 12 -
        // 9 = 15 rows.
        return (controller.getMaxYear() - firstYear) * 12 + 12 - firstMonth;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private TextView cell(String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        // Zero width with weight 1 shares the row equally among the seven cells; the height is 40
        // dp converted to pixels.
        t.setLayoutParams(new LinearLayout.LayoutParams(0, CommonUtils.pxFromDp(context, 40), 1));
        return t;
    }

    private View newMonthView() {
        LinearLayout month = new LinearLayout(context);
        month.setOrientation(LinearLayout.VERTICAL);
        TextView title = cell("");
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.pxFromDp(context, 48)));
        title.setTextSize(18);
        month.addView(title);
        // Row 0 holds the week day names, and rows 1 to 6 give six weeks, enough for a 31-day
        // month that starts on a Saturday.
        for (int r = 0; r < 7; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                row.addView(cell(r == 0 ? WEEK[i] : ""));
            }
            month.addView(row);
        }
        return month;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only views built by newMonthView reach here, since this adapter has one view type.
        LinearLayout month = (LinearLayout) (convertView == null ? newMonthView() : convertView);
        // For example, firstMonth 10 and position 3 give year + 13 / 12 = year + 1 and m = 13 % 12
        // = 1, the second month.
        final int year = firstYear + (firstMonth + position) / 12;
        final int m = (firstMonth + position) % 12;
        ((TextView) month.getChildAt(0)).setText(year + "年" + (m + 1) + "月");
        Calendar c = Calendar.getInstance();
        // clear drops the current time fields so that the calendar holds exactly the first of the
        // month.
        c.clear();
        c.set(year, m, 1);
        // DAY_OF_WEEK is 1 for Sunday, so offset is the number of blank cells before day 1 in the
        // Sunday-first grid.
        int offset = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // dateData uses a one-based month, unlike m.
        Map<Integer, Integer> states = dateData == null ? null : dateData.get(year * 100 + m + 1);
        CalendarDay first = selectedDays.getFirst();
        // With only one tap made, the range is that single day.
        CalendarDay last = selectedDays.getLast() == null ? first : selectedDays.getLast();
        for (int i = 0; i < 42; i++) {
            // Child 0 is the title and child 1 the week names, so week rows start at child 2.
            LinearLayout row = (LinearLayout) month.getChildAt(2 + i / 7);
            // Hides a week row whose first cell already lies past the month's end. Offset 6 with
            // 31 days needs all six rows; offset 0 with 28 days shows only four.
            row.setVisibility(i / 7 * 7 - offset < days ? View.VISIBLE : View.GONE);
            TextView cell = (TextView) row.getChildAt(i % 7);
            final int day = i - offset + 1;
            // Blank cells also lose any listener left on a recycled view, so they cannot be
            // tapped.
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setOnClickListener(null);
                cell.setClickable(false);
                continue;
            }
            int k = key(year, m, day);
            Integer state = states == null ? null : states.get(day);
            cell.setText(String.valueOf(day));
            // A day with no state leaves the cell transparent.
            cell.setBackgroundColor(state == null ? Color.TRANSPARENT : STATE_COLORS[state]);
            // Compares date keys, so a range that crosses months is lit in every month it spans.
            boolean selected = first != null && k >= key(first) && k <= key(last);
            // Selection is checked before the past-day grey, so a selected past day is blue.
            cell.setTextColor(selected ? 0xFF1E88E5 : k < today ? Color.LTGRAY : Color.BLACK);
            cell.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            // Each bind makes a new listener that captures this cell's year, m and day.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayTapped(new CalendarDay(year, m, day));
                }
            });
        }
        return month;
    }

    private void onDayTapped(CalendarDay day) {
        // Every tap is reported here first, with a zero-based month, before the range logic runs.
        controller.onDayOfMonthSelected(day.year, day.month, day.day);
        CalendarDay first = selectedDays.getFirst();
        // A first day without a last means this tap closes the range; otherwise the tap starts a
        // new range and clears last.
        if (first != null && selectedDays.getLast() == null) {
            // Swaps the ends so first is always the earlier day. For example, with first on day
            // 20, a tap on day 12 stores 12 as first and 20 as last.
            if (key(day) < key(first)) {
                selectedDays.setFirst(day);
                day = first;
            }
            selectedDays.setLast(day);
            // The same SelectedDays instance is passed each time and is reset by the next tap, so
            // a controller that keeps it sees those later changes.
            controller.onDateRangeSelected(selectedDays);
        } else {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
        }
        // Redraws the visible months so the highlight follows the new selection.
        notifyDataSetChanged();
    }

    /**
     * Holds the two ends of a selection; either end may be null.
     */
    public static class SelectedDays<K> {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }

    /**
     * A date; month is zero-based.
     */
    public static class CalendarDay {
        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }
}
