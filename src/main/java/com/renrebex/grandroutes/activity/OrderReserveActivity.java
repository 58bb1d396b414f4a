/*
 * Reserves a route with a guide. It reads the guide id, route id, name, price and people limits
 * from the launching intent and fetches the guide's name and portrait from the user API. The user
 * picks a departure date through a CalendarActivity result and a party size through a NumberPicker
 * popup. The picker writes a pending value into number, and the popup's sure button copies it into
 * crewNumber, which is what the order posts. createOrder needs a non-zero startTime and number and
 * a current user with both portrait and phone; otherwise it shows a toast or opens
 * GetUserinfoActivity.
 */
package com.renrebex.grandroutes.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.UserIMInfoB;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.view.MyDialog;
import com.renrebex.grandroutes.view.RoundImageView;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OrderReserveActivity extends BaseActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener, NumberPicker.Formatter {

    @Bind(R.id.close)
    ImageView closeIv;
    @Bind(R.id.max_round)
    RoundImageView maxIv;
    @Bind(R.id.min_round)
    RoundImageView minIv;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.route_name)
    TextView routeName;
    @Bind(R.id.time_for_order)
    TextView orderCtime;
    @Bind(R.id.departure_date)
    TextView departureDate;
    @Bind(R.id.select_people_number)
    RelativeLayout selectPeopleNum;
    @Bind(R.id.people_number)
    TextView peopleNum;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.reserve)
    TextView reserveTv;
    @BindString(R.string.a)
    String peopleUnit;

    /**
     * Built once in initPopwindow; the select_people_number row shows it or hides it.
     */
    private PopupWindow window;
    /**
     * Must match the request code checked in onActivityResult.
     */
    private final int calendarRequestCode = 0;
    /**
     * Pending picker value. 0 means no count is chosen; cancel sets it back to 0, and so does a
     * dismiss that leaves the label out of step with it.
     */
    private int number;
    private String guidePortraitUri;
    /**
     * Confirmed party size sent with the order; it starts at the picker minimum.
     */
    private int crewNumber;
    private int guideUid;
    private int routeId;
    private UserInfoB currentUser;
    /**
     * 0 until a date comes back from CalendarActivity; createOrder refuses to post while it is 0.
     */
    private long startTime;
    /**
     * Created on the first successful order and reused for later ones.
     */
    private MyDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_route_reserve);
        ButterKnife.bind(this);
        // Both ids default to 0 when the extra is absent.
        guideUid = getIntent().getIntExtra("guideUid", 0);
        routeId = getIntent().getIntExtra("routeId", 0);
        // Snapshot used by createOrder; setImage reads the user from the application again
        // instead.
        currentUser = ((MyApplication) x.app()).getUserInfoB();
        initView();
    }

    private void initView() {

        String title = getIntent().getStringExtra("routeName");
        // A missing price shows as "0"; the value is shown as plain integer text.
        int routePrice = getIntent().getIntExtra("routePrice", 0);

        setImage(guideUid);
        routeName.setText(title);
        // The order time shown is the moment this screen opened, formatted by
        // CommonUtils.getTime2.
        Date date = new Date();
        long orderCreateTime = date.getTime();
        orderCtime.setText(CommonUtils.getTime2(orderCreateTime));
        price.setText(routePrice + "");
        departureDate.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        selectPeopleNum.setOnClickListener(this);
        reserveTv.setOnClickListener(this);
        initPopwindow();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.departure_date:
                Intent intent = new Intent(this, CalendarActivity.class);
                Bundle bundle = new Bundle();
                // The route id goes to the calendar under the key "flag".
                bundle.putInt("flag", routeId);
                intent.putExtras(bundle);
                startActivityForResult(intent, calendarRequestCode);
                break;
            case R.id.select_people_number:
                if (window.isShowing()) {
                    window.dismiss();
                } else {
                    // maxIv only supplies the window to attach to; bottom gravity with zero
                    // offsets puts the popup at the bottom edge.
                    window.showAtLocation(maxIv, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.reserve:
                createOrder();
                break;
            default:
                break;
        }
    }

    @Override
    public String format(int value) {

        // Pads single digits for the picker, e.g. 7 gives "07", 12 stays "12".
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        // Only records the pending value; crewNumber changes when sure is tapped.
        number = newVal;
    }

    private void initPopwindow() {

        // Missing or non-positive limits fall back to 99 and 1, e.g. maxPeople 0 becomes 99.
        int max = getIntent().getIntExtra("maxPeople", 99);
        int min = getIntent().getIntExtra("minPeople", 1);
        if (max <= 0) {
            max = 99;
        }
        if (min <= 0) {
            min = 1;
        }
        View view = View.inflate(this, R.layout.popup_number_picker, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and with a background drawable, so an outside touch or the back key dismisses
        // the popup and runs the dismiss listener below.
        window.setFocusable(true);
        ColorDrawable background = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(background);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);
        numberPicker.setFormatter(this);
        numberPicker.setOnValueChangedListener(this);
        numberPicker.setMaxValue(max);
        numberPicker.setMinValue(min);
        numberPicker.setValue(min);
        // The wheel starts at min but number stays 0 until the wheel moves, so sure has to fall
        // back on this value.
        crewNumber = min;
        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.sure:
                        // number is 0 when the wheel has not moved since opening or since a
                        // cancel; then the confirmed crewNumber is kept and copied back. Example:
                        // min 2, open, tap sure: number becomes 2 and the label shows 2 plus
                        // peopleUnit.
                        if(number > 0){
                            crewNumber = number;
                        }else {
                            number = crewNumber;
                        }
                        peopleNum.setText(crewNumber + peopleUnit);
                        break;
                    case R.id.cancel:
                        // Cancel clears the choice even if a count was confirmed earlier, so
                        // createOrder asks for a count again while the label still shows the old
                        // one.
                        number = 0;
                        break;
                    default:
                        break;
                }
                // Dismissing runs onDismiss after number has been updated. After sure, the label
                // equals number plus peopleUnit, so the count survives.
                window.dismiss();
            }
        };
        sure.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // An outside touch or the back key closes the popup without sure or cancel. Unless
                // the label already shows the pending count, this counts as cancel.
                if (!peopleNum.getText().toString().equals(number + peopleUnit)) {
                    number = 0;
                }
            }
        });
    }

    public void setImage(final int guideUid) {

        RequestParams params = new RequestParams("http://api.travel-service.example:8080/13/V2/User/" + guideUid);
        // The same three keys are read back from resultData in onSuccess.
        params.addParameter("fields", "fistName,lastName,portraitUri");
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject resultData = json.getJSONObject("resultData");
                    guidePortraitUri = resultData.getString("portraitUri");
                    // First and last names are joined with no separator.
                    String nameContent = resultData.getString("fistName") + resultData.getString("lastName");
                    ImageOptions options = new ImageOptions.Builder()
                            .setLoadingDrawableId(R.drawable.loading_drawable)
                            .setFailureDrawableId(R.drawable.failure_drawable)
                            .setImageScaleType(ImageView.ScaleType.FIT_XY)
                            .build();
                    // A portrait is loaded only for a non-empty path; otherwise the view keeps
                    // whatever image it already had.
                    if (!CommonUtils.StringIsEmpty(guidePortraitUri)) {
                        x.image().bind(maxIv, "http://statics.travel-service.example/" + guidePortraitUri, options);
                    }
                    name.setText(nameContent);
                    MyApplication application = (MyApplication) getApplication();
                    String crewUrl = application.getUserInfoB().getPortraitUri();
                    if (!CommonUtils.StringIsEmpty(crewUrl)) {
                        x.image().bind(minIv, "http://statics.travel-service.example/" + crewUrl, options);
                    }
                    // Records the guide's id, display name and portrait path through the
                    // application's dbReplace.
                    UserIMInfoB imInfo = new UserIMInfoB();
                    imInfo.setId(guideUid);
                    imInfo.setImName(nameContent);
                    imInfo.setImIcon(guidePortraitUri);
                    application.dbReplace(imInfo);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any non-null data for this request sets the date, and a
        // null result changes nothing.
        if (requestCode == calendarRequestCode && data != null) {
            String time = data.getStringExtra("day");
            departureDate.setText(time);
            // The same "day" string that is shown is parsed into the value posted as startTime.
            startTime = CommonUtils.getStringToDate(time);
        }
    }

    /**
     * 点击预定按钮后，向服务器提交订单
     * <p/>
     * 服务器返回成功信息后，创建一个dialog通知返回成功
     */
    public void createOrder() {
        // Disabled first so repeated taps cannot send duplicate orders; each branch below enables
        // it again.
        reserveTv.setClickable(false);
        // The date is checked before the count, so a user missing both sees only the date toast.
        if (startTime == 0) {
            Toast.makeText(this, R.string.toast1, Toast.LENGTH_LONG).show();
            reserveTv.setClickable(true);
        } else if (number == 0) {
            Toast.makeText(this, R.string.toast2, Toast.LENGTH_LONG).show();
            reserveTv.setClickable(true);
        } else {
            // Ordering needs both a portrait and a phone on the current user; otherwise the user
            // is sent to GetUserinfoActivity together with the guide's portrait path.
            if (!CommonUtils.StringIsEmpty(currentUser.getPortraitUri()) && !CommonUtils.StringIsEmpty(currentUser.getPhone())) {
                JSONObject object = new JSONObject();
                try {
                    object.put("uid", currentUser.getUid());
                    object.put("routeId", routeId);
                    object.put("startTime", startTime);
                    // Sends the confirmed crewNumber. number only decides whether a count counts
                    // as chosen.
                    object.put("numberPeople", crewNumber);
                    object.put("couponsCode", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RequestParams params = new RequestParams("http://api.travel-service.example:8080/13/V2/Order");
                // The JSON travels as a body parameter named "body" with an application/json
                // content type.
                params.addBodyParameter("body", object.toString(), "application/json");
                x.http().post(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.d(result);
                        try {
                            JSONObject object = new JSONObject(result);
                            String message = object.getString("resultMessage");
                            // Only an exact "success" resultMessage counts. A missing key throws
                            // and is only logged, with no toast.
                            if ("success".equals(message)) {
                                showDialog();
                            } else {
                                Toast.makeText(OrderReserveActivity.this, R.string.toast13, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Toast.makeText(OrderReserveActivity.this, R.string.toast13, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        // xUtils calls onFinished after success, error or cancel, so the button is
                        // enabled again in each case.
                        reserveTv.setClickable(true);
                    }
                });
            } else {
                Intent intent = new Intent(x.app(), GetUserinfoActivity.class);
                intent.putExtra("rightIcon", guidePortraitUri);
                startActivity(intent);
                reserveTv.setClickable(true);
            }

        }
    }

    public void showDialog() {
        // Built once; the dismiss handler only hides it, so later successes show the same dialog.
        if (myDialog == null) {
            myDialog = new MyDialog(this, "预定成功！我们会提醒船长在今日24:00前尽快处理您的预定消息。您可以通过点击首页上方左起第二个按钮来查看您所有的订单信息。");
            myDialog.setTitle("报告船长");
            myDialog.setLeftButtonText(getString(R.string.my_dialog_ok));
            myDialog.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
        }
        myDialog.show();
    }
}
