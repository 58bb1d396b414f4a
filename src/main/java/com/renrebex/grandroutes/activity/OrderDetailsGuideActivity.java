/*
 * Shows one order to the captain. The title and picture come from the launching Intent, and the
 * rest comes from the order endpoint and then from the buyer's profile. onCreate first clears the
 * order's unread mark, then getJson loads the order. Its success handler stores buyersUid and only
 * then calls getBuyer, which fills the name, avatar and buyerPhone and saves the buyer as a chat
 * partner in MyApplication's cache. The chat and call buttons read buyersUid and buyerPhone, so
 * until those replies arrive they do nothing or show a toast.
 */
package com.renrebex.grandroutes.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.OrderCrewDetailsB;
import com.renrebex.grandroutes.bean.UserIMInfoB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.HashSet;
import java.util.Set;

/**
 * 订单详情（船长端）
 */
public class OrderDetailsGuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Base of the REST calls; paths such as Order/{id} and User/{uid} are appended to it.
     */
    private static final String API = "http://api.tripbooking.example:8080/13/V2/";
    /**
     * Prefix for the relative picture paths that come from the Intent or from server replies.
     */
    private static final String STATICS = "http://statics.tripbooking.example/";
    private int orderId;
    private int uid;
    /**
     * Stays 0 until the order reply has been parsed; the chat button checks for 0.
     */
    private int buyersUid;
    /**
     * Null until the buyer reply arrives.
     */
    private String buyerPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_guide);
        // The stored user id, 0 when none is stored. It is part of the preference key used by
        // setOrderStaus, so it must be read before that call.
        uid = (Integer) SharedPreferencesUtils.get(this, "uid", 0);
        // Defaults to 0 when the extra is absent.
        orderId = getIntent().getIntExtra("orderId", 0);
        ((TextView) findViewById(R.id.route_name)).setText(getIntent().getStringExtra("orderTitle"));
        String picUrl = getIntent().getStringExtra("picUrl");
        if (!CommonUtils.StringIsEmpty(picUrl)) {
            x.image().bind((ImageView) findViewById(R.id.max_round), STATICS + picUrl);
        }
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.chat).setOnClickListener(this);
        findViewById(R.id.call_buyer).setOnClickListener(this);
        setOrderStaus();
        getJson();
    }

    /**
     * 去除未读角标：复制集合后删除订单id
     */
    public void setOrderStaus() {
        SharedPreferences preferences = getSharedPreferences("unReadOrder", Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be changed in place, so the removal is made on
        // a new HashSet. The default empty set means this user has no unread orders.
        Set<String> set = preferences.getStringSet("captainUnreadOrder" + uid, new HashSet<String>());
        String orderIdString = String.valueOf(orderId);
        // Writes only when the id is present. For example, uid 7 and order 42 edit the key
        // captainUnreadOrder7 and remove "42" from it.
        if (set.contains(orderIdString)) {
            Set<String> newSet = new HashSet<>(set);
            newSet.remove(orderIdString);
            // commit writes synchronously, so the mark is saved before getJson starts the order
            // request.
            preferences.edit().putStringSet("captainUnreadOrder" + uid, newSet).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.chat:
                // buyersUid stays 0 until getJson's reply is parsed, so an early tap does nothing.
                if (buyersUid != 0) {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("uid", buyersUid);
                    startActivity(intent);
                }
                break;
            case R.id.call_buyer:
                if (CommonUtils.StringIsEmpty(buyerPhone)) {
                    Toast.makeText(this, R.string.toast_buyer_phone_empty, Toast.LENGTH_LONG).show();
                } else {
                    // ACTION_CALL dials at once instead of opening the dialer, which needs the
                    // CALL_PHONE permission.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + buyerPhone)));
                }
                break;
        }
    }

    public void getJson() {
        // GET API + Order/{orderId}; the reply wraps the order in resultData.
        x.http().get(new RequestParams(API + "Order/" + orderId), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultData = new JSONObject(result).getJSONObject("resultData");
                    // resultData is turned back into a string so Gson can map it onto
                    // OrderCrewDetailsB.
                    OrderCrewDetailsB order = new Gson().fromJson(resultData.toString(), OrderCrewDetailsB.class);
                    buyersUid = order.getBuyersUid();
                    // Started here because the buyer request needs buyersUid from this reply.
                    getBuyer();
                    ((TextView) findViewById(R.id.order_num)).setText(order.getOrderNo());
                    showState(order);
                    ((TextView) findViewById(R.id.time_for_order)).setText(CommonUtils.getTime2(order.getCtime()));
                    ((TextView) findViewById(R.id.departure_date)).setText(CommonUtils.getTime2(order.getStartTime()));
                    ((TextView) findViewById(R.id.people_number)).setText(order.getNumberPeople() + " " + getString(R.string.a));
                    // The shown total is price plus extra charge minus the discount, for example
                    // 500 + 60 - 100 = 460.
                    int price = order.getPrice() + order.getExtraCharge() - order.getPreferential();
                    ((TextView) findViewById(R.id.price)).setText(String.valueOf(price));
                } catch (JSONException e) {
                    // Only the resultData lookup throws JSONException, so on this path no view has
                    // been filled yet.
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
     * 订单状态，与船长订单列表相同
     */
    private void showState(OrderCrewDetailsB order) {
        int text;
        int color;
        // States -3 to -1 share the cancel label. Any value not listed falls to default, which
        // also shows pending, but in green instead of the yellow used for 0.
        switch (order.getOrderState()) {
            case -4:
                text = R.string.deny;
                color = R.color.gray;
                break;
            case -3:
            case -2:
            case -1:
                text = R.string.cancel;
                color = R.color.red;
                break;
            case 1:
                text = R.string.accept;
                color = R.color.green;
                // Only an accepted order that is paid and has trip state 2 gets a withdrawal
                // label; for example, withdrawalsState 0 shows can_collect_money. Any other
                // withdrawal value keeps accept, and the colour stays green in every case.
                if (order.getPayState() == 1 && order.getTripState() == 2) {
                    switch (order.getWithdrawalsState()) {
                        case 0:
                            text = R.string.can_collect_money;
                            break;
                        case 1:
                            text = R.string.gr_play_finish;
                            break;
                        case 2:
                            text = R.string.gr_playing;
                            break;
                    }
                }
                break;
            case 2:
                text = R.string.finish;
                color = R.color.white;
                break;
            case 3:
                text = R.string.gr_playing;
                color = R.color.green;
                break;
            case 4:
                text = R.string.overdue;
                color = R.color.gray;
                break;
            case 0:
                text = R.string.pending;
                color = R.color.yellow;
                break;
            default:
                text = R.string.pending;
                color = R.color.green;
        }
        TextView state = (TextView) findViewById(R.id.order_staus);
        state.setText(text);
        // text and color hold resource ids; getColor resolves the colour id to its ARGB value.
        state.setTextColor(getResources().getColor(color));
    }

    /**
     * 买家头像、名字和电话
     */
    private void getBuyer() {
        RequestParams params = new RequestParams(API + "User/" + buyersUid);
        // Asks only for the four fields read in the reply below.
        params.addParameter("fields", "fistName,lastName,portraitUri,phone");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultData = new JSONObject(result).getJSONObject("resultData");
                    String portrait = resultData.optString("portraitUri");
                    // The two names are joined with no separator, and a missing field reads as an
                    // empty string from optString.
                    String name = resultData.optString("fistName") + resultData.optString("lastName");
                    buyerPhone = resultData.optString("phone");
                    ((TextView) findViewById(R.id.name)).setText(name);
                    if (!CommonUtils.StringIsEmpty(portrait)) {
                        x.image().bind((ImageView) findViewById(R.id.min_round), STATICS + portrait);
                    }
                    // Cached under the buyer's uid as a chat partner. No nick name is set, so the
                    // replaced row holds null there.
                    UserIMInfoB info = new UserIMInfoB();
                    info.setId(buyersUid);
                    info.setImName(name);
                    info.setImIcon(portrait);
                    ((MyApplication) getApplication()).dbReplace(info);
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
}
