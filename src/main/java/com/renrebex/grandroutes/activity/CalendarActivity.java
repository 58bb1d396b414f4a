/*
 * Shows a day picker for one route and returns the picked day to the caller. onCreate starts
 * twelve month requests, one for each month from the current one up to the month before it in the
 * next year, plus one request for the route's length in days. Each month response fills the static
 * mDayRouteStateMaps and hands it to the picker. When a day is tapped, onDayOfMonthSelected checks
 * that day's state, and the states of the days after it against the route length, then show sends
 * back the date and closes unless a check set dateBlocked.
 */
package com.renrebex.grandroutes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.RouteDateBean;
import com.renrebex.grandroutes.calendar.DatePickerController;
import com.renrebex.grandroutes.calendar.DayPickerView;
import com.renrebex.grandroutes.calendar.SimpleMonthAdapter;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 日历
 */
public class CalendarActivity extends BaseActivity implements DatePickerController, View.OnClickListener {
    private DayPickerView dayPickerView;
    /**
     * Today's year, month (1-based) and day, set by getCurrentTime; they choose the months to
     * load, bound the picker at year + 1 and reject taps on or before today in the current month.
     */
    private int year;
    private int month;
    private int day;
    private ImageView calendar_back;
    private int routeId;
    private int totalDays;
    /**
     * Day states per month, keyed by year * 100 + month, so month 3 of year Y is Y * 100 + 3; each
     * inner map goes from day of month to state. The field is static, so it is shared by every
     * instance of the activity and keeps its entries after one finishes.
     */
    private static Map<Integer, Map<Integer, Integer>> mDayRouteStateMaps = new HashMap<>();
    private int dateBlocked;//判断日期是否可点击

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        dayPickerView = (DayPickerView) findViewById(R.id.pickerView);
        calendar_back = (ImageView) findViewById(R.id.calendar_back);
        calendar_back.setOnClickListener(this);
        dayPickerView.setController(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // 获取线路的id
            routeId = bundle.getInt("flag");
        }
        getCurrentTime();
        // With the current month at 5, this loop loads months 5 to 12 of this year and the next
        // loop loads months 1 to 4 of next year, twelve requests in all; each response writes only
        // its own key, so their order does not matter.
        for (int i = month; i < 13; i++) {
            initData(year, i);
        }
        for (int i = 1; i < month; i++) {
            initData(year + 1, i);
        }
        // totalDays stays 0 until this request returns. While it is 0, the look-ahead loops in
        // onDayOfMonthSelected run no iterations.
        getDay();
    }

    /**
     * 获取线路天数
     */
    private void getDay() {
        // On success totalDays is read from resultData.totalDay; a JSON error or a failed or
        // cancelled request leaves it at 0.
        RequestParams params = new RequestParams("http://api.travel.example:8080/13/V2/Route/getShareRouteInfo/" + routeId);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject resultData = object.getJSONObject("resultData");
                    totalDays = resultData.getInt("totalDay");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 获取当前时间
     */
    public void getCurrentTime() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based months used in the
        // request paths and map keys.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 初始化每个月的数据
     *
     * @param year
     */
    private void initData(final int year, final int month) {
        // The month is padded to two digits by formatting it to width 2 and turning the space into
        // 0: 3 gives " 3" and then "03", while 11 stays "11".
        RequestParams params = new RequestParams("http://api.travel.example:8080/13/V2/RouteCalendar/" + routeId
                + "/" + year + "-" + String.format("%2d", month).replace(" ", "0"));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 返回数据使用Gson解析
                JSONObject resultOb = null;
                try {
                    resultOb = new JSONObject(result);
                    String resultCode = resultOb.getString("resultCode");
                    String resultMessage = resultOb.getString("resultMessage");
                    // Only a "success" message stores anything; any other message leaves the month
                    // without an entry, and onDayOfMonthSelected then skips all state checks for
                    // it.
                    if ("success".equals(resultMessage)) {
                        Gson gson = new Gson();
                        RouteDateBean fromJson = gson.fromJson(result, RouteDateBean.class);
                        List<RouteDateBean.ResultDataEntity> resultData = fromJson.getResultData();
                        Map<Integer, Integer> maps = new HashMap<>();
                        if (resultData != null && resultData.size() > 0) {
                            // After the reverse, ranges are applied in the opposite of server
                            // order, so where two ranges share a day, the one the server listed
                            // first is written last and wins.
                            Collections.reverse(resultData);
                            for (int i = 0; i < resultData.size(); i++) {
                                int calendarState = resultData.get(i).getCalendarState();
                                // Only the third "-" part of each date, the day of month, is used,
                                // and days startday to endday inclusive are filled; a start day of
                                // 28 with an end day of 2 fills no day at all.
                                int startday = Integer.parseInt(resultData.get(i).getStartDate().split("-")[2]);
                                int endday = Integer.parseInt(resultData.get(i).getEndDate().split("-")[2]);
                                for (int dayCount = startday; dayCount <= endday; dayCount++) {
                                    maps.put(dayCount, calendarState);
                                }

                            }
                            mDayRouteStateMaps.put(year * 100 + month, maps);
                            // The whole map, with every month loaded so far, is handed to the
                            // picker again on each response.
                            dayPickerView.setDateData(mDayRouteStateMaps);
                        } else {
                            mDayRouteStateMaps.put(year * 100 + month, maps);
                            dayPickerView.setDateData(mDayRouteStateMaps);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The month's states are unknown, so every day in it is stored as not open (0).
                Map<Integer, Integer> maps = new HashMap<>();
                for (int dayCount = 1; dayCount <= 31; dayCount++) {
                    maps.put(dayCount, 0);
                }
                mDayRouteStateMaps.put(year * 100 + month, maps);
                dayPickerView.setDateData(mDayRouteStateMaps);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    @Override
    public int getMaxYear() {
        // The picker offers dates up to the year after the current one, which covers the next-year
        // months loaded in onCreate.
        return year + 1;
    }


    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // Adding 1 turns the picker's month into the 1-based form used by the map keys and by
        // this.month.
        month = month + 1;
        // 初始值是为0，判断是否可供点击，0为可以点击,1为不可点击
        dateBlocked = 0;
        // When the month has no entry, no state check runs and dateBlocked stays 0, so only the
        // past-day test below can stop the selection.
        if (mDayRouteStateMaps == null || mDayRouteStateMaps.get(year * 100 + month) == null)
            ;
        else {
            // States 0, 1 and 2 block the tapped day. State 3 is allowed only if none of the next
            // totalDays - 1 days has state 0, 1 or 2. For example, totalDays 3 checks day + 1 and
            // day + 2.
            if (mDayRouteStateMaps.get(year * 100 + month).get(day) != null) {
                switch (mDayRouteStateMaps.get(year * 100 + month).get(day)) {
                    case 0:
                        Toast.makeText(CalendarActivity.this, "当前日期不能点", Toast.LENGTH_SHORT).show();
                        dateBlocked = 1;
                        break;
                    case 1:
                        Toast.makeText(CalendarActivity.this, "当前日期不能点", Toast.LENGTH_SHORT).show();
                        dateBlocked = 1;
                        break;
                    case 2:
                        Toast.makeText(CalendarActivity.this, "当前日期不能点", Toast.LENGTH_SHORT).show();
                        dateBlocked = 1;
                        break;
                    case 3:
                        for (int k = 1; k < totalDays; k++) {
                            if (mDayRouteStateMaps.get(year * 100 + month).get(day + k) != null) {
                                switch (mDayRouteStateMaps.get(year * 100 + month).get(day + k)) {
                                    case 0:
                                        Toast.makeText(CalendarActivity.this, "当前日期不能点", Toast.LENGTH_SHORT).show();
                                        dateBlocked = 1;
                                        break;
                                    case 1:
                                        Toast.makeText(CalendarActivity.this, "当前日期不能点", Toast.LENGTH_SHORT).show();
                                        dateBlocked = 1;
                                        break;
                                    case 2:
                                        Toast.makeText(CalendarActivity.this, "当前日期不能点", Toast.LENGTH_SHORT).show();
                                        dateBlocked = 1;
                                        break;
                                }
                            }
                        }
                        break;
                }

            } else {
                // A day with no state gets the same look-ahead over the next totalDays - 1 days as
                // state 3.
                if (mDayRouteStateMaps.get(year * 100 + month).get(day) == null) {
                    for (int k = 1; k < totalDays; k++) {
                        if (mDayRouteStateMaps.get(year * 100 + month).get(day + k) != null) {
                            switch (mDayRouteStateMaps.get(year * 100 + month).get(day + k)) {
                                case 0:
                                    Toast.makeText(CalendarActivity.this, "当前日期不能点", Toast.LENGTH_SHORT).show();
                                    dateBlocked = 1;
                                    break;
                                case 1:
                                    Toast.makeText(CalendarActivity.this, "当前日期不能点", Toast.LENGTH_SHORT).show();
                                    dateBlocked = 1;
                                    break;
                                case 2:
                                    Toast.makeText(CalendarActivity.this, "当前日期不能点", Toast.LENGTH_SHORT).show();
                                    dateBlocked = 1;
                                    break;
                            }
                        }
                    }
                }
            }
        }

        // Taps on today or earlier are refused only within the current month: with today the 10th,
        // day 10 shows the toast while day 11 reaches show. Dates in other months skip this test.
        if ((year == this.year && month == this.month && day <= this.day))
            Toast.makeText(CalendarActivity.this, "当前日期不能点", Toast.LENGTH_SHORT).show();
        else {
            show(year, month, day);
        }
    }

    private void show(int year, int month, int day) {
        // For a blocked day nothing happens here: the toast was already shown above, and the
        // activity stays open for another pick.
        if (dateBlocked != 1) {
            Intent intent = new Intent();
            // The date string is not zero-padded; year Y, month 3, day 7 gives "Y-3-7".
            intent.putExtra("day", year + "-" + month + "-" + day);
            // The result code is RESULT_CANCELED, so the caller has to read the "day" extra
            // rather than check for RESULT_OK.
            this.setResult(RESULT_CANCELED, intent);
            finish();
        }

    }

    public interface SelectDayCallback {
        void getid(Bundle bundle);
    }

    //static variable to hold the callback
    public static SelectDayCallback callback;
    public static String d;

    @Override
    public void onClick(View view) {
        // The back button closes the activity without calling setResult, so the caller receives no
        // "day" extra.
        Intent intent = new Intent();
        intent.putExtra("day", "编辑");
        finish();
    }


}
