/*
 * Collects a route's price, maximum headcount and included costs in the add-route flow and hands a
 * Route snapshot to the hosting AddRouteActivity through setroute5 after each change. onCreateView
 * binds views, copies values from the activity's existing route when there is one, builds a popup
 * NumberPicker for the maximum, and attaches text watchers to the price and cost fields. The
 * picker writes into minVal or maxVal according to pickerTarget, and only the popup's confirm
 * button copies those into the route. Every push wraps the same shared Route object under the key
 * "5".
 */
package com.renrebex.grandroutes.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.AddRouteActivity;
import com.renrebex.grandroutes.bean.Route;

public class AddRouteFragment6 extends BaseFragment implements View.OnClickListener,NumberPicker.OnValueChangeListener,NumberPicker.Formatter {

    @Bind(R.id.max)
    RelativeLayout max;
    @Bind(R.id.max_number)
    TextView maxNumber;
    @Bind(R.id.price_value)
    EditText priceValue;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.text_con)
    RelativeLayout text_con;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.free_rl)
    RelativeLayout free_rl;
    @Bind(R.id.money_sum)
    EditText moneySum;
    @Bind(R.id.money_tv)
    TextView money_tv;
    @Bind(R.id.price)
    RelativeLayout price;

    /**
     * Built once in initPopwindow; onClick shows and dismisses it.
     */
    private PopupWindow window;

    // 数字选择器最小值
    private int minVal = 1;
    // 数字选择器最大值
    private int maxVal = 1;

    /**
     * Chooses which bound the picker edits: 0 for minVal, 1 for maxVal. Only a tap on the max row
     * sets it (to 1), so it stays 0 until then.
     */
    private int pickerTarget;


    private String hintEt,moneySumEt;

    private AddRouteActivity callback;

    private String storyEt;

    private String ruleEt;

    /**
     * Last price parsed from the price field. It stays 0 until the field holds a valid integer and
     * is sent again on every confirm.
     */
    private int priceAmount;
    private String confirmedMax;
    private String priceText;

    /**
     * onCreateView replaces this with a new Route before loading data, so only values set from
     * that point on are sent.
     */
    private Route route = new Route();


    public AddRouteFragment6() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            route = (Route) bundle.getSerializable("routeA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root.
        View view = View.inflate(getActivity(), R.layout.fragment_add5, null);
        // Binding has to come before init and initData, which both touch bound fields.
        ButterKnife.bind(this, view);
        // The cost watcher is attached before initData sets the loaded cost text, so that load
        // also fires it and pushes the route.
        init();
        format(1);
        route = new Route();
        // The host must be an AddRouteActivity, or this cast fails. It is set before initData,
        // which reads the existing route from it.
        callback = (AddRouteActivity) getActivity();
        initData();
        price.setOnClickListener(this);
        max.setOnClickListener(this);
        delete.setOnClickListener(this);
        money.setOnClickListener(this);
        initPopwindow();
        // Attached after initData, so setting the loaded price text does not trigger this watcher.
        priceValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                priceText = priceValue.getText().toString();

                try {
                    // Empty or non-numeric text throws, and so does text too long for an int, such
                    // as "99999999999". In that case nothing is pushed and priceAmount keeps its
                    // previous value.
                    priceAmount = Integer.valueOf(priceText);
                    route.setPrice(priceAmount);
                    // confirmedMax stays null until a maximum is confirmed in the popup or loaded for an
                    // edit; until then 0 is sent as the maximum. The minimum is left as loaded.
                    if (confirmedMax != null) {
                        route.setMaximun(maxVal);
                    } else {
                        route.setMaximun(0);

                    }
                    Log.e("ddddd", "" + maxVal);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("5", route);
                    callback.setroute5(bundle);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // Pushes once even when nothing was loaded, so the host holds a snapshot for this step
        // from the start.
        Bundle bundle = new Bundle();
        bundle.putSerializable("5", route);
        callback.setroute5(bundle);
        return view;
    }

    //加载信息
    public void initData(){
        if (callback.getRoughlyRoute() != null) {
            priceValue.setText(String.valueOf(callback.getRoughlyRoute().getPrice()));
            // Puts the cursor at the end of the loaded price.
            priceValue.setSelection(String.valueOf(callback.getRoughlyRoute().getPrice()).length());
            route.setPrice(callback.getRoughlyRoute().getPrice());
            route.setMinimum(callback.getRoughlyRoute().getMinimum());
            maxNumber.setText("99位");
            if (callback != null) {
                if (callback.getRoughlyRoute() != null) {
                    // Only a loaded maximum from 1 to 99 is shown. For example, 0 or 150 displays
                    // 99 with the suffix, but maxVal still takes the raw value set a few lines
                    // below.
                    if (callback.getRoughlyRoute().getMaximum() <= 99 && callback.getRoughlyRoute().getMaximum() > 0) {
                        maxNumber.setText(callback.getRoughlyRoute().getMaximum() + "位");
                    }else{
                        maxNumber.setText("99位");
                    }



                }
            }
            route.setMaximun(callback.getRoughlyRoute().getMaximum());
            maxVal = callback.getRoughlyRoute().getMaximum();
            // A non-null value means a maximum is chosen, so later price edits send maxVal instead
            // of 0.
            confirmedMax = String.valueOf(maxVal);
            if (callback.getRoughlyRoute().getIncludedCosts()!= null) {
                moneySum.setText(callback.getRoughlyRoute().getIncludedCosts());
                moneySum.setSelection(callback.getRoughlyRoute().getIncludedCosts().length());
                route.setIncludedCosts(callback.getRoughlyRoute().getIncludedCosts());
            }
            // The price set above already pushed the route before the loaded counts were in it.
            Bundle bundle = new Bundle();
            bundle.putSerializable("5", route);
            callback.setroute5(bundle);
        }
    }


    private void initPopwindow() {
        View view = View.inflate(getActivity(), R.layout.popup_number_picker, null);
        window = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);
        // The range is 1 to 99 and excludes 0, so format's 0 branch is never reached through this
        // picker.
        numberPicker.setMaxValue(99);
        numberPicker.setMinValue(1);
        // The picker is not reset to maxVal when it reopens. Because onValueChange fires only on a
        // change, confirming without scrolling keeps the current maxVal.
        numberPicker.setValue(1);
        numberPicker.setFormatter(this);
        numberPicker.setOnValueChangedListener(this);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        // Confirm and cancel both route through onClick, which tells them apart by view id.
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.max:
                // Tapping the row again while the popup is open closes it; pickerTarget is set to 1
                // either way.
                if (window.isShowing()) {
                    window.dismiss();
                } else {
                    window.showAtLocation(maxNumber, Gravity.BOTTOM, 0, 0);
                }
                pickerTarget = 1;
                break;
            // Confirm applies whichever bound pickerTarget names.
            case R.id.sure:
                if (pickerTarget == 0) {

                    // The order check runs only when both bounds are nonzero. With minVal 5 and
                    // maxVal 3, it shows a toast, leaves the popup open, and break leaves the
                    // switch without pushing.
                    if (minVal != 0 && maxVal != 0) {
                        if (maxVal < minVal) {
                            Toast.makeText(getActivity(), "最大人数必须大于等于最小人数", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    route.setMinimum(minVal);
                    if (confirmedMax != null){
                        route.setMaximun(maxVal);
                    }else {
                        route.setMaximun(-1);
                    }
                    route.setPrice(priceAmount);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("5", route);
                    callback.setroute5(bundle);
                    window.dismiss();
                } else if (pickerTarget == 1) {
                    if (minVal != 0 && maxVal != 0) {
                        if (maxVal < minVal) {
                            Toast.makeText(getActivity(), "最大人数必须大于等于最小人数", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    // Shows the bare number, for example "12", whereas initData appends a suffix.
                    maxNumber.setText(String.valueOf(maxVal));
                    confirmedMax = maxNumber.getText().toString();
                    // Sends priceAmount again so the route keeps the last valid price.
                    route.setPrice(priceAmount);
                    route.setMaximun(maxVal);

                    Log.e("ddddd", "" + maxVal);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("5", route);
                    callback.setroute5(bundle);
                    window.dismiss();

                }
                break;
            case R.id.cancel:
                window.dismiss();
                break;
            case R.id.delete:
                // Hides the text_con row. No tap in this class makes it visible again.
                text_con.setVisibility(View.GONE);
                break;
            case R.id.money:
                // Reveals the cost row and moves focus into its field.
                free_rl.setVisibility(View.VISIBLE);
                moneySum.requestFocus();
                break;
        }
    }

    @Override
    public String format(int value) {
        String tmpStr = String.valueOf(value);
        if (value == 0) {
            tmpStr = "不限";
        } else if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only records the scrolled value; nothing reaches route until confirm. With pickerTarget
        // 1, scrolling to 20 sets maxVal to 20.
        if (pickerTarget == 0) {
            minVal = newVal;
        } else if (pickerTarget == 1) {
            maxVal = newVal;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the ViewBinder, so the views are not held after the view
        // is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing for this screen; onPause ends it under the same name.
        MobclickAgent.onPageStart("addRouteFragment6");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("addRouteFragment6");
    }


    private void init() {
        moneySum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the cost field hides money_tv.
                money_tv.setVisibility(View.GONE);
                moneySumEt = moneySum.getText().toString();
                if (moneySumEt!= null) {
                    // Stores the raw text, so clearing the field sends an empty string.
                    route.setIncludedCosts(moneySumEt);
                }else {
                    route.setIncludedCosts("");
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("5", route);
                // Relies on callback being set by the time the user edits. onCreateView assigns it
                // before initData, which can fire this watcher.
                callback.setroute5(bundle);

            }
        });
    }

    /**
     * route6 数据回调
     */
    public interface Fragment6Callback {
        void setroute6(Bundle bundle);
    }
}
