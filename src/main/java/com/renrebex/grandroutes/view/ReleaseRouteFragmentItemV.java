/*
 * Builds one page view for a released route. The constructor inflates the layout, binds the views,
 * and calls initUI. initUI shows the switch state, the shortened title and a row of service icons,
 * then calls getJson to fetch the day plans asynchronously and show only the first day in the
 * ViewPager. Tapping the switch sends a PUT on a background thread; on HTTP 200 the thread updates
 * isClose and posts to the handler, which redraws the switch on the main thread. isRequestNetwork
 * prevents overlapping state requests. Tapping the icon group opens the route detail screen with
 * the route bean.
 */
package com.renrebex.grandroutes.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.RouteContentActivity;
import com.renrebex.grandroutes.adapter.HomePagerItemAdapter;
import com.renrebex.grandroutes.adapter.HomepageListAdapter;
import com.renrebex.grandroutes.bean.EveryDayPlanB;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.bean.ServiceB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.RoundUtils;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReleaseRouteFragmentItemV {
    private Context context;
    @Bind(R.id.route_switch)
    TextView routeSwitch;
    @Bind(R.id.round_group)
    RelativeLayout roundGroup;
    @Bind(R.id.route_name)
    TextView routeName;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    private RouteB routeB;
    /**
     * True means the route is closed; it changes only after the server confirms a state change.
     */
    private boolean isClose;
    /**
     * Set before a state request thread starts and cleared in that thread's finally block; while
     * it is true, switch taps are ignored.
     */
    private boolean isRequestNetwork;

    /**
     * Cached uid; 0 means it has not been loaded yet.
     */
    private int uid;

    public ReleaseRouteFragmentItemV(Context context, RouteB routeB) {
        this.context = context;
        this.routeB = routeB;
        // view has no field initializer, so this assignment is not overwritten, and it must happen
        // before ButterKnife.bind looks up views inside it.
        view = View.inflate(context, R.layout.fragment_release_item_pager, null);
        // Fills the four @Bind fields through the generated binder and wires onClick.
        ButterKnife.bind(this, view);
        initUI();
    }

    private View view;

    private EveryDayPlanB[] dayPlans;

    public void initUI() {
        // A routeState of 0 shows the route as off; any other value, for example 1, shows it as
        // on.
        isClose = routeB.getRouteState() == 0;
        setSwitchStatus(isClose); // 设置路线状态
        String title = HomepageListAdapter.subRouteName(routeB.getTitle());
        routeName.setText(title);
        ServiceB[] serviceList = routeB.getServiceList();
        if (serviceList != null && serviceList.length > 0) {
            List<ImageView> views = new ArrayList<>();
            for (ServiceB s : serviceList) {
                // Services with an empty icon are skipped, so views can hold fewer entries than
                // serviceList.
                if (!CommonUtils.StringIsEmpty(s.getIcon())) {
                    // The icon path is appended to a fixed base URL for static files.
                    String url = "http://statics.tourapp.example/" + s.getIcon();
                    ImageView imageView = new ImageView(context);
                    x.image().bind(imageView, url);
                    views.add(imageView);
                }
            }
            // This runs whenever the service list is non-empty, even if every icon was skipped and
            // views is empty.
            RoundUtils.initRound2(context, views, roundGroup, 115, 16, 10, 25); // 加载路线服务
        }
        // Each construction therefore triggers one day-plan request.
        getJson();
    }

    public void getJson(){
        // The route id is the last segment of the request path.
        RequestParams params = new RequestParams("http://api.tourapp.example:8080/13/V2/Route/routePlanScenic/"+routeB.getRouteId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONArray resultData = null;
                try {
                    // The response must be a JSON object with a "resultData" array; any other
                    // shape throws JSONException, which is only printed, and the pager keeps no
                    // adapter.
                    resultData = new JSONObject(result).getJSONArray("resultData");
                    Gson gson = new Gson();
                    dayPlans = gson.fromJson(resultData.toString(), EveryDayPlanB[].class);
                    if (dayPlans!=null&&dayPlans.length>0){
                        // Only the first day plan is shown: a route with three day plans still
                        // yields a one-element array.
                        EveryDayPlanB[] planBs = new EveryDayPlanB[]{dayPlans[0]};
                         viewPager.setAdapter(new HomePagerItemAdapter(context,planBs));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure or cancellation nothing is shown, and the pager stays without an adapter.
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

    public View getView() {
        return view;
    }

    @OnClick({R.id.route_switch, R.id.round_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.route_switch:
                // This asks for the opposite of the current state; isClose itself changes only
                // once the server returns 200.
                setRouteStatus(!isClose);
                break;
            case R.id.round_group:
                Intent intent = new Intent();
                intent.putExtra("routeBean",routeB);
                intent.setClass(context,RouteContentActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    public int getUid() {
        // The uid is read lazily from shared preferences; while the stored value is 0 or absent,
        // every call reads it again.
        if (uid == 0) {
            uid = (int) SharedPreferencesUtils.get(context, "uid", 0);
        }
        return uid;
    }


    /**
     * This changes only the switch's look and does not update the isClose field.
     */
    public void setSwitchStatus(boolean isClose) {
        if (isClose) {
            routeSwitch.setBackgroundResource(R.drawable.shape_round_route_off);
            routeSwitch.setText(R.string.gr_off);
        } else {
            routeSwitch.setBackgroundResource(R.drawable.shape_round_route_on);
            routeSwitch.setText(R.string.gr_on);
        }
    }

    /**
     * 设置路线状态
     */
    public void setRouteStatus(final boolean isClose){
        if (!isRequestNetwork){
            isRequestNetwork = true;
            // The server state is 0 for closed and 1 for open, the same mapping initUI uses for
            // routeState.
            final int requestState = isClose?0:1;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("routeId",routeB.getRouteId());
                        jsonObject.put("state",requestState);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL("http://api.tourapp.example:8080/13/V2/Route/setState");
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("PUT");
                        conn.setDoOutput(true);
                        // Connect and read each time out after 3 seconds; a timeout surfaces as an
                        // IOException and leaves the switch unchanged.
                        conn.setConnectTimeout(3000);
                        conn.setReadTimeout(3000);
                        conn.setRequestProperty("content-type", "application/json;charset=UTF-8");
                        byte[] data = jsonObject.toString().getBytes("utf-8");
                        // getOutputStream opens the connection itself, so the body is sent before
                        // the explicit connect call.
                        OutputStream os = conn.getOutputStream();
                        os.write(data);
                        conn.connect();
                        // Only a 200 response counts as success; any other code leaves both
                        // isClose and the switch unchanged.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            ReleaseRouteFragmentItemV.this.isClose = isClose;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("a",isClose);
                            Message message = new Message();
                            message.setData(bundle);
                            // Views must be changed on the main thread, so the confirmed state is
                            // sent to the handler instead of being applied here.
                            handler.sendMessage(message);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                        // Clearing the flag in finally re-enables taps whatever the outcome,
                        // including exceptions.
                        isRequestNetwork = false;
                    }
                }
            }).start();
        }
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so this object
     * must be created on the main thread for setSwitchStatus to run there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // The key "a" carries the state the server confirmed.
            boolean isClose = data.getBoolean("a");
            setSwitchStatus(isClose);
        }
    };
}
