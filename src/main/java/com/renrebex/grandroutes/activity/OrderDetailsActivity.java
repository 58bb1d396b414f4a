/*
 * Shows one order's details to the current user and lets them pay, cancel, call or chat with the
 * guide, depending on the order's state. onCreate reads the order id, title and picture url from
 * the launching intent, clears that order from the stored unread set, and then calls getJson to
 * fetch the order. getJson's success callback stores the order, starts setImage for the guide's
 * profile and fills the text and action views. The payment, cancel and call-guide views get
 * listeners only when the order's state offers them. pay, cancel and a successful payment result
 * all lead to refresh, which hides those views and fetches the order again. Two popup windows are
 * built on first use and reused across clicks.
 */
package com.renrebex.grandroutes.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.OrderCrewDetailsB;
import com.renrebex.grandroutes.bean.UserIMInfoB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.renrebex.grandroutes.view.RoundImageView;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 订单详情activity
 *
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.chat)
    TextView chat;
    @Bind(R.id.sms_sum)
    TextView smsSum;
    @Bind(R.id.max_round)
    RoundImageView maxRound;
    @Bind(R.id.min_round)
    RoundImageView minRound;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.route_name)
    TextView routeName;
    @Bind(R.id.order_num)
    TextView orderNum;
    @Bind(R.id.order_staus)
    TextView orderStaus;
    @Bind(R.id.time_for_order)
    TextView orderCtime;
    @Bind(R.id.departure_date)
    TextView startTime;
    @Bind(R.id.people_number)
    TextView peopleNumber;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.priceText)
    TextView priceText;
    @Bind(R.id.payment)
    TextView payMent;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.call_guide)
    TextView callGuide;
    @Bind(R.id.close)
    ImageView close;
    @BindString(R.string.a)
    String peopleUnit;
    /**
     * Null until getJson's first successful response. pay reads its order number from it.
     */
    private OrderCrewDetailsB order;
    /**
     * Taken from the launching intent, with 0 when the extra is absent. It is used in the order
     * and cancel requests and as the entry in the unread set.
     */
    private int orderId;
    private String orderTitle;
    private String picUrl;
    private String guideName;
    private String guidePhoneNumber;
    /**
     * Stays 0 until the order response supplies the provider uid. onResume treats 0 as meaning the
     * unread badge cannot be looked up yet.
     */
    private int guideUid;
    /**
     * Channel strings sent with the charge request. The popup passes only the first two of these
     * to pay.
     */
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_BFB= "bfb";
    private static final String CHANNEL_UPACP = "upacp";
    private static final String CHANNEL_JDPAY_WAP = "jdpay_wap";
    /**
     * Payment popup, built on the first showPopwindow call and reused afterwards. windowCost works
     * the same way for the cost popup.
     */
    private PopupWindow window;
    private PopupWindow windowCost;
    /**
     * Request code that onActivityResult matches to recognise the result coming back from the
     * payment screen.
     */
    private static int REQUEST_CODE_PAYMENT = 199;
    private int uid;//当前登录用户的uid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Binding must come before the listener calls below, because chat and close are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        // Read before setOrderStaus, whose preference key includes the uid. 0 is passed as the
        // default when nothing is stored.
        uid = (Integer) SharedPreferencesUtils.get(OrderDetailsActivity.this,"uid",0);
        chat.setOnClickListener(this);
        close.setOnClickListener(this);
        // orderId must be read here, before setOrderStaus and getJson, because both of them use
        // it.
        orderId = getIntent().getIntExtra("orderId", 0);
        orderTitle = getIntent().getStringExtra("orderTitle");
        picUrl=getIntent().getStringExtra("picUrl");
        setOrderStaus();//去除未读角标
        getJson();//请求订单详情并显示
    }

    /**
     * 当订单状态被点击之后，角标消失，即删除对应shareprefrence中的数据
     */
    public void setOrderStaus() {
        // The per-user key crewUnreadOrder plus the uid holds the ids of unread orders as strings.
        // For example, uid 7 and orderId 42 remove "42" from crewUnreadOrder7.
        SharedPreferences preferences = getSharedPreferences("unReadOrder", Context.MODE_PRIVATE);
        Set<String> set;
        //取出已经存在的数据
        set = preferences.getStringSet("crewUnreadOrder"+uid, new HashSet<String>());
        String orderIdString=String.valueOf(orderId);
        // When the id is not in the set, nothing is written.
        if (set.contains(orderIdString)) {//如果已经存在，则复制并清除，再重新赋值
            // A copy is edited because the set returned by getStringSet must not be modified.
            // Writing back that same instance may also not be persisted.
            Set<String> newSet=new HashSet<>();
            newSet.addAll(set);
            newSet.remove(orderIdString);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putStringSet("crewUnreadOrder"+uid, newSet);
            // commit writes synchronously, and its boolean result is not checked.
            editor.commit();//提交修改
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves every view registered with this activity. chat and close are
        // registered in onCreate, while cancel, payment and call_guide are registered only in
        // getJson, for the states that offer them.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.cancel:
                cancelOrder();
                break;
            case R.id.chat:
                startChatActivity();
                break;
            case R.id.payment:
                showPopwindow();
                break;
            case R.id.call_guide:
                // When CommonUtils.StringIsEmpty reports no guide phone number, a toast is shown
                // instead of placing a call.
                if (CommonUtils.StringIsEmpty(guidePhoneNumber)) {
                    Toast.makeText(OrderDetailsActivity.this, R.string.toast3, Toast.LENGTH_LONG)
                            .show();
                }else {
                    // ACTION_CALL places the call directly, whereas ACTION_DIAL would only prefill
                    // the dialer with the number.
                    Intent phoneCallIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + guidePhoneNumber));
                    //开启系统拨号器
                    if (checkCallingPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        startActivity(phoneCallIntent);
                    }
                }
                break;
            case R.id.cost_description:
                showCostPopupWindow();
                break;
        }
    }

    /**
     * 解析所有内容，并显示
     */
    public void getJson() {
        // The order id is appended to the order path; for example, orderId 42 ends the path in
        // Order/42. xUtils delivers these callbacks on the main thread, so the views are updated
        // directly inside them.
        RequestParams params = new RequestParams("http://api.tripbooking.example:8080/13/V2/Order/" + orderId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only the resultData object is handed to Gson. If that key is missing, a
                    // JSONException is thrown and no view is changed.
                    JSONObject resultData = json.getJSONObject("resultData");
                    Gson gson=new Gson();
                    order=gson.fromJson(resultData.toString(),OrderCrewDetailsB.class);
                    // guideUid is set before setImage and showUnreadMsgCount, because both key
                    // their lookups on it. From this point on, onResume also refreshes the unread
                    // badge.
                    guideUid=order.getProvidersUid();
                    //设置头像和昵称
                    setImage(guideUid);
                    //显示联系船长的未读消息数
                    showUnreadMsgCount();
                    //设置路线名
                    routeName.setText(orderTitle);
                    //设置订单号
                    orderNum.setText(order.getOrderNo());
                    //设置订单状态
                    String orderStausString;
                    int orderStausColor;
                    int orderStatus = order.getOrderState();
                    int tripState=order.getTripState();
                    int payStatus=order.getPayState();
                    // Maps the order state to a label and colour and decides which actions appear.
                    // State 0 shows cancel. State 1 shows payment when unpaid or call-guide when
                    // paid, plus cancel while tripState is 0. State -2 reads as cancelled when
                    // unpaid and as refunded otherwise. States 2 and 3 share the finished label.
                    // Any unknown value falls back to the pending label in green.
                    switch (orderStatus) {
                        case 0://订单挂起
                            orderStausString = getString(R.string.pending);
                            cancel.setVisibility(View.VISIBLE);
                            cancel.setOnClickListener(OrderDetailsActivity.this);
                            orderStausColor = getResources().getColor(R.color.yellow);
                            break;
                        case 1:
                            if(order.getPayState()==0){
                                payMent.setVisibility(View.VISIBLE);//显示待支付
                                payMent.setOnClickListener(OrderDetailsActivity.this);
                                orderStausString = getString(R.string.pay_pending);
                            }else {
                                callGuide.setVisibility(View.VISIBLE);
                                callGuide.setOnClickListener(OrderDetailsActivity.this);
                                orderStausString = getString(R.string.pay_finish);
                            }
                            // For state 1, cancel is offered only while tripState is 0, whether or
                            // not the order is paid.
                            if(tripState==0){
                                cancel.setVisibility(View.VISIBLE);
                                cancel.setOnClickListener(OrderDetailsActivity.this);
                            }
                            orderStausColor = getResources().getColor(R.color.green);
                            break;
                        case 2:
                            orderStausString = getString(R.string.finish);
                            orderStausColor = getResources().getColor(R.color.white);
                            break;
                        case 3:
                            orderStausString = getString(R.string.finish);
                            orderStausColor = getResources().getColor(R.color.white);
                            break;
                        case 4://过期
                            orderStausString = getString(R.string.overdue);
                            orderStausColor = getResources().getColor(R.color.gray);
                            break;
                        case -1://取消订单
                            orderStausString = getString(R.string.cancel);
                            orderStausColor = getResources().getColor(R.color.red);
                            break;
                        case -2://退订
                            if(payStatus==0){//未付款之前是取消订单
                                orderStausString = getString(R.string.cancel);
                            }else {
                                orderStausString = getString(R.string.refund_money);
                            }
                            orderStausColor = getResources().getColor(R.color.red);
                            break;
                        case -3:
                            orderStausString = getString(R.string.cancel);
                            orderStausColor = getResources().getColor(R.color.red);
                            break;
                        case -4://拒绝订单
                            orderStausString = getString(R.string.deny);
                            orderStausColor = getResources().getColor(R.color.gray);
                            break;
                        default:
                            orderStausString = getString(R.string.pending);
                            orderStausColor = getResources().getColor(R.color.green);
                            break;
                    }
                    orderStaus.setText(orderStausString);
                    orderStaus.setTextColor(orderStausColor);
                    //订单创建时间
                    orderCtime.setText(CommonUtils.getTime2(order.getCtime()));
                    //设置出游日期
                    startTime.setText(CommonUtils.getTime2(order.getStartTime()));
                    //人数
                    peopleNumber.setText(order.getNumberPeople() + " " + peopleUnit);
                    //设置价格
                    int totalPrice = order.getPrice();
                    int adjustFee = order.getExtraCharge();
                    int favourableFee = order.getPreferential();
                    // The shown price is the base price plus the extra charge minus the discount,
                    // and priceText is relabelled only when either adjustment is positive. For
                    // example, price 1000, extra 200 and discount 50 give 1150. With both
                    // adjustments at 0, the base price is shown and the label keeps its layout
                    // text.
                    if (adjustFee > 0 || favourableFee > 0) {
                        totalPrice = totalPrice + adjustFee - favourableFee;
                        priceText.setText("船长修改价格为");
                    }
                    price.setText(String.valueOf(totalPrice));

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

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until the first order response has set guideUid. After that, returning to this
        // screen, for example from chat, updates the badge.
        if(guideUid!=0)showUnreadMsgCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is handled. The outcome is read from the pay_result extra, and only
            // the value "success" (after trimming) triggers a refresh of the order.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if (!CommonUtils.StringIsEmpty(result) && "success".equals(result.trim())) {
                    refresh();
                }
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                // The toast is shown for every outcome, success included, and combines the result,
                // error and extra text.
                showMsg(result, errorMsg, extraMsg);
            }
        }
    }

    /**
     * Builds one toast text from the title, adding each non-empty message on its own line. For
     * example, "fail", "timeout" and "" give "fail\ntimeout".
     */
    public void showMsg(String title, String errorMsg, String extraMsg) {
        String str = title;
        if (null != errorMsg && errorMsg.length() != 0) {
            str += "\n" + errorMsg;
        }
        if (null != extraMsg && extraMsg.length() != 0) {
            str += "\n" + extraMsg;
        }
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    /**
     * 设置头像
     */

    public void setImage(int guideUid) {
        //访问船长信息,获得头像的url，名称等
        RequestParams params = new RequestParams("http://api.tripbooking.example:8080/13/V2/User/" + guideUid);
        // Requests the listed profile fields. The keys read in the callback use the same
        // spellings, so both places must change together.
        params.addParameter("fields","fistName,lastName,portraitUri,phone");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject resultData = json.getJSONObject("resultData");
                    // getString throws JSONException for any absent key, which skips every
                    // remaining step, including the database save.
                    String imageUrl = resultData.getString("portraitUri");
                    // First and last names are joined with no separator; for example, "A" and "B"
                    // give "AB".
                    guideName = resultData.getString("fistName") + resultData.getString("lastName");
                    guidePhoneNumber = resultData.getString("phone");
                    ImageOptions options = new ImageOptions.Builder()
                            .setLoadingDrawableId(R.drawable.loading_drawable)
                            .setFailureDrawableId(R.drawable.failure_drawable)
                            .setImageScaleType(ImageView.ScaleType.FIT_XY).build();

                    if (!CommonUtils.StringIsEmpty(imageUrl)) {
                        // Relative image paths are prefixed with the static-file host. An empty
                        // avatar path leaves minRound unchanged.
                        x.image().bind(minRound, "http://statics.tripbooking.example/" + imageUrl, options);
                    }
                    name.setText(guideName);
                    // maxRound shows the order picture passed in the intent, but it is loaded only
                    // here, once the guide profile request succeeds.
                    if (!CommonUtils.StringIsEmpty(picUrl)) {
                        x.image().bind(maxRound, "http://statics.tripbooking.example/" + picUrl, options);
                    }

                    //将其保存到数据库
                    UserIMInfoB info=new UserIMInfoB();
                    // Stores the guide's id, name and avatar path through MyApplication.dbReplace.
                    info.setId(guideUid);
                    info.setImName(guideName);
                    info.setImIcon(imageUrl);
                    MyApplication myApplication = (MyApplication) getApplication();
                    myApplication.dbReplace(info);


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
     * 取消订单
     */
    public void cancelOrder() {
        // Turns off clicks on the three action views until onFinished turns them back on, so
        // repeated taps cannot send a second request while one is pending.
        setClickable(false);
        RequestParams params = new RequestParams("http://api.tripbooking.example:8080/13/V2/Order/cencelOrder");
        params.addParameter("orderId", orderId);
        params.addParameter("uid", uid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server's resultMessage is shown as given, and the order is then
                    // refetched, so the displayed state comes from the server either way.
                    String resultMessage = jsonObject.getString("resultMessage");
                    Toast.makeText(OrderDetailsActivity.this, resultMessage, Toast.LENGTH_LONG).show();
                    refresh();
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
                setClickable(true);
            }
        });
    }

    /**
     * 发起支付请求，开始支付
     *
     * @param way 支付方式
     */
    public void pay(String way) {
        // Same click guard as cancelOrder; onFinished below restores it.
        setClickable(false);
        JSONObject newJsonObject = new JSONObject();
        try {
            // Reads order, which is set only after getJson succeeds. That same callback is the
            // only place the payment view gets its listener.
            newJsonObject.put("orderNo", order.getOrderNo());
            // 支付使用渠道
            newJsonObject.put("channel", way);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams("http://api.tripbooking.example:8080/13/V2/Pingpp/charge");
        // The order number and channel are sent as a JSON body, for example
        // {"orderNo":…,"channel":"wx"}.
        params.addBodyParameter("body", newJsonObject.toString(), "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // The resultData object is the charge. It is passed unchanged, as a string
                    // extra, to the payment SDK's activity, and the result comes back to
                    // onActivityResult under REQUEST_CODE_PAYMENT.
                    JSONObject charge = json.getJSONObject("resultData");
                    Intent intent = new Intent(OrderDetailsActivity.this, PaymentActivity.class);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge.toString());
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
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
                setClickable(true);
            }
        });
    }

    private void showPopwindow() {
        // The popup is built on the first call and reused afterwards, so its listeners are
        // attached only once. maxRound serves only as the anchor when the popup is shown, and
        // Gravity.BOTTOM with zero offsets places it at the bottom of the screen.
        if (null == window) {
            View popView = View.inflate(this,
                    R.layout.popup_window_select_payment_model, null);
            window = new PopupWindow(popView, WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置popWindow弹出窗体可点击
            window.setFocusable(true);

            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 0xb0000000 is black at alpha 0xb0 (176 of 255), which dims the area behind the
            // popup.
            window.setBackgroundDrawable(dw);

            // 设置弹出窗体显示时的动画，从底部向上弹出
            window.setAnimationStyle(R.style.mypopwindow_anim_style);

            // 获取控件
            Button first = (Button) popView.findViewById(R.id.first);
            Button second = (Button) popView.findViewById(R.id.second);
            Button third = (Button) popView.findViewById(R.id.third);
            // 监听
            OnPopupWindowItemClick listener = new OnPopupWindowItemClick();
            first.setOnClickListener(listener);
            second.setOnClickListener(listener);
            third.setOnClickListener(listener);
        }
        // 显示popWindow
        window.showAtLocation(maxRound, Gravity.BOTTOM, 0, 0);
    }

    // 设置按钮的监听器
    private class OnPopupWindowItemClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // first and second each start a payment with their channel and leave the popup open.
            // third has no statements of its own and falls through to default, which dismisses the
            // popup.
            switch (v.getId()) {
                case R.id.first:// 支付宝支付
                    pay(CHANNEL_ALIPAY);
                    break;
                case R.id.second:// 微信支付
                    pay(CHANNEL_WECHAT);
                    break;
                case R.id.third:// 取消窗口

                default:
                    window.dismiss();
                    break;
            }
        }

    }

    /**
     * 刷新界面
     */
    public void refresh() {
        // All three action views are hidden before refetching, because getJson only ever makes
        // them visible. Without this, a change such as becoming paid would leave the old payment
        // view showing.
        payMent.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        callGuide.setVisibility(View.GONE);
        getJson();
    }

    /**
     * 防止重复点击
     *
     *
     */
    public void setClickable(boolean isClickable) {
        // Toggles only these three views; chat, close and the popup buttons stay clickable.
        payMent.setClickable(isClickable);
        cancel.setClickable(isClickable);
        callGuide.setClickable(isClickable);
    }

    /**
     * 开始聊天界面
     */
    public void startChatActivity() {
        Intent intent = new Intent(this, ChatActivity.class);
        // Passes guideUid, which is still 0 if chat is tapped before the order response arrives.
        intent.putExtra("uid", guideUid);
        startActivity(intent);
    }
    /**
     * 显示未读消息数目
     */
    public void showUnreadMsgCount() {
        // The conversation id is the guide uid with the chatuser_ prefix; for example, uid 15
        // reads chatuser_15. A count below 1 hides the badge with INVISIBLE, which keeps its
        // layout space.
        EMConversation conversation=EMChatManager.getInstance().getConversation("chatuser_"+guideUid);
        int noReadCount = conversation.getUnreadMsgCount();
        if (noReadCount < 1) {//未读消息为0，不显示，
            smsSum.setVisibility(View.INVISIBLE);
        } else {
            smsSum.setText(noReadCount + "");
            smsSum.setVisibility(View.VISIBLE);
        }
    }
    public void showCostPopupWindow() {
        // Built once, like the payment popup, but with a transparent background. Its close view
        // dismisses the window.
        if (null == windowCost) {
            View popView = View.inflate(this, R.layout.popup_window_cost_description, null);
            windowCost = new PopupWindow(popView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置popWindow弹出窗体可点击
            windowCost.setFocusable(true);
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            windowCost.setBackgroundDrawable(dw);

            windowCost.setAnimationStyle(R.style.mypopwindow_anim_style);
            View closeWindow = popView.findViewById(R.id.close_popup_window);
            closeWindow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    windowCost.dismiss();
                }
            });
        }
        // 显示popWindow
        windowCost.showAtLocation(maxRound, Gravity.BOTTOM, 0, 0);

    }
}
