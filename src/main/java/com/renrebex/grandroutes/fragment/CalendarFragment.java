/*
 * Shows a route's calendar for twelve months starting at the current month and lets the user
 * switch single days between states. onCreateView finds the DayPickerView and records the current
 * year and month. It publishes a static TimeCallback that sets routeId and the title and reloads,
 * then it requests all twelve months. initData fetches one month, turns its entries into a
 * day-to-state map stored under year*100+month in the static mDayRouteStateMaps, and hands the
 * whole map to the picker. onDayOfMonthSelected reads that map to choose which state to post for a
 * tapped day, then reloads the month once the post succeeds.
 */
package com.renrebex.grandroutes.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.RouteDateBean;
import com.renrebex.grandroutes.calendar.DatePickerController;
import com.renrebex.grandroutes.calendar.DayPickerView;
import com.renrebex.grandroutes.calendar.SimpleMonthAdapter;

import java.util.ArrayList;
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

public class CalendarFragment extends BaseFragment implements DatePickerController {
    private static View view;
    /**
     * year and month hold the current date from getCurrentTime, with month counted from 1; they
     * anchor the twelve-month window and getMaxYear.
     */
    private int year;
    private int month;
    public static String d;
    private int routeId;
    private TextView title;
    private List<RouteDateBean.ResultDataEntity> DataList;
    public static TimeCallback callback;
    /**
     * Static, so loaded months are kept across fragment instances and view recreation. Month 3 of
     * year y is stored under y*100+3, a key that is unique for months 1 to 12.
     */
    private static Map<Integer, Map<Integer, Integer>> mDayRouteStateMaps = new HashMap<Integer, Map<Integer, Integer>>();//每天路线状态   格式 <年月，<多少号，颜色状态>>
    private DayPickerView dayPickerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_calendar, null);

        dayPickerView = (DayPickerView) view.findViewById(R.id.pickerView);
        dayPickerView.setController(this);
        title = (TextView)view.findViewById(R.id.title);

        DataList = new ArrayList<RouteDateBean.ResultDataEntity>();
        setHasOptionsMenu(true);

        // Must run before the loops below, which read year and month.
        getCurrentTime();

        //callback
        callback = new TimeCallback() {
            @Override
            public void getid(Bundle bundle) {
                routeId = bundle.getInt("ac");
                String name = (String) bundle.get("hb");

                title.setSingleLine();
                title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                title.setText(name);

                // Reloads the same twelve months for the new routeId. Each month keeps its old
                // days until its new response succeeds and replaces them.
                for (int i = month; i < 13; i++) {
                    initData(year, i);
                }
                for (int j = 1; j < month; j++) {
                    initData(year + 1, j);
                }
            }
        };

        // Loads from the current month to December, then from January to the month before it in
        // the next year. With month 5 that is months 5 to 12, then 1 to 4: twelve requests in all.
        // This first load uses routeId 0 until the callback sets it.
        for (int i = month; i < 13; i++) {
            initData(year, i);
        }

        for (int j = 1; j < month; j++) {
            initData(year + 1, j);
        }

        return view;
    }

    //当前时间
    public void getCurrentTime(){
        Calendar ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);//获取年份
        month = ca.get(Calendar.MONTH)+1;//获取月份
    }

    //初始化
    private void initData(final int year,final int month) {
        // %2d pads the month with a space, which is then replaced by a zero, so month 3 gives
        // "03". routeId 7 and month 3 give .../RouteCalendar/7/<year>-03.
        RequestParams params = new RequestParams("http://api.tourapp.example:8080/13/V2/RouteCalendar/" + routeId +"/"+year+"-"+String.format("%2d",month).replace(" ","0"));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultOb = new JSONObject(result);
                    // A missing resultCode or resultMessage throws JSONException, which leaves the
                    // month as it was.
                    resultOb.getString("resultCode");
                    String message = resultOb.getString("resultMessage");

                    // Only a "success" message updates the calendar; any other response is
                    // dropped.
                    if ("success".equals(message)) {
                        Gson gson = new Gson();
                        RouteDateBean routeDateBean =  gson.fromJson(result, RouteDateBean.class);
                        List<RouteDateBean.ResultDataEntity> dataList = routeDateBean.getResultData();

                        if (dataList != null) {
                            // Entries are written in list order, and later ones overwrite earlier
                            // ones on shared days. After the reversal, the entry the server listed
                            // first wins: if entries A then B both cover day 10, day 10 ends with
                            // A's state.
                            Collections.reverse(dataList);
                        }

                        Map<Integer, Integer> mDayStateMaps = new HashMap<>();
                        if (dataList!=null&&dataList.size()>0){
                            for (int i=0;i<dataList.size();i++){
                                int calendarState = dataList.get(i).getCalendarState();
                                // Only the day part, the third dash-separated field, is used. The
                                // range is inclusive: 12 to 14 sets days 12, 13 and 14, and an end
                                // before the start sets none.
                                int startDay =  Integer.parseInt(dataList.get(i).getStartDate().split("-")[2]);
                                int endDay =  Integer.parseInt(dataList.get(i).getEndDate().split("-")[2]);
                                for (int j=startDay;j<=endDay;j++){
                                    mDayStateMaps.put(j,calendarState);
                                }
                            }
                            mDayRouteStateMaps.put(year * 100 + month, mDayStateMaps);
                            // The picker receives the map for every month loaded so far, not just
                            // this one.
                            dayPickerView.setDateData(mDayRouteStateMaps);
                        }else {
                            // An empty or missing list still stores an empty map for this month,
                            // which clears days that earlier loads had marked.
                            mDayRouteStateMaps.put(year * 100 + month, mDayStateMaps);
                            dayPickerView.setDateData(mDayRouteStateMaps);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public int getMaxYear() {
        // Lets the picker reach the next year, which the twelve-month window can extend into.
        return year + 1;
    }

    @Override
    public void onDayOfMonthSelected(final int year,final int newMonth,final int day) {
        // The picker's month counts from zero, so it is shifted by one to match the keys built in
        // initData.
        final int finalMonth = newMonth+1;
        // Nothing happens for a month that has not loaded yet.
        if (null!=mDayRouteStateMaps&&mDayRouteStateMaps.get(year*100+finalMonth)!=null) {
            if (mDayRouteStateMaps.get(year*100+finalMonth).get(day)!=null) {
                int state = mDayRouteStateMaps.get(year * 100 + finalMonth).get(day);
                // A day in state 0 is posted as state 3, a day in state 3 is posted as state 0,
                // and any other state is left alone. Each post covers that single day as both its
                // start and end date.
                if (state == 0) {
                    String m = monthAddZero(finalMonth);
                    RequestParams params = new RequestParams("http://api.tourapp.example:8080/13/V2/RouteCalendar/setRouteCalendar");
                    JsonObject json_final = new JsonObject();
                    // The month is padded but the day is not, so the fifth day of month 3 gives
                    // <year>-03-5.
                    String s = year + "-" + m + "-" + day;
                    json_final.addProperty("routeId" , routeId);
                    json_final.addProperty("startDate" , s);
                    json_final.addProperty("endDate" , s);
                    json_final.addProperty("calendarState" , 3);
                    params.addBodyParameter("body", json_final.toString(), "application/json");
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Reloading the month refreshes the map, so the next tap on the same
                            // day sees the new state.
                            initData(year, finalMonth);
                        }
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                        }
                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }
                        @Override
                        public void onFinished() {
                        }
                    });

                }else if (3 == state) {
                    String m = monthAddZero(finalMonth);

                    String s = year + "-" + m  + "-" + day;
                    RequestParams params = new RequestParams("http://api.tourapp.example:8080/13/V2/RouteCalendar/setRouteCalendar");
                    JsonObject json_final = new JsonObject();
                    json_final.addProperty("routeId", routeId);
                    json_final.addProperty("startDate", s);
                    json_final.addProperty("endDate", s);
                    json_final.addProperty("calendarState", 0);
                    params.addBodyParameter("body", json_final.toString(), "application/json");
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            initData(year, finalMonth);

                        }
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                        }
                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }
                        @Override
                        public void onFinished() {
                        }
                    });
                }

            }else if(mDayRouteStateMaps.get(year * 100 + finalMonth).get(day)==null) {
                String m = monthAddZero(finalMonth);

                final String s = year + "-" + m + "-" + day;
                RequestParams params = new RequestParams("http://api.tourapp.example:8080/13/V2/RouteCalendar/setRouteCalendar");
                JsonObject json_final = new JsonObject();
                json_final.addProperty("routeId", routeId);
                json_final.addProperty("startDate", s);
                json_final.addProperty("endDate", s);
                json_final.addProperty("calendarState", 0);
                params.addBodyParameter("body", json_final.toString(), "application/json");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        initData(year, finalMonth);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        }
    }

    /**
     * Left-pads single-digit months: 7 becomes "07" and 12 stays "12".
     */
    public String monthAddZero(int i){
        String m = "";
        if(i<=9){
            m = "0"+i;
        }else{
            m = ""+i;
        }
        return m;
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {

    }

    /**
     * Receives the route selection as a Bundle, whose int "ac" becomes routeId and whose text "hb"
     * becomes the title.
     */
    public interface TimeCallback{
        void getid(Bundle bundle);
    }
}
