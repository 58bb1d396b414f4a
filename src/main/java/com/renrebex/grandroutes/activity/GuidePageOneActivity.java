/*
 * Collects the email, first name, last name and birthday on the first onboarding page, checks
 * them, and moves on to the second page. Clicks on birthday and next both reach onClick, which
 * uses the view id either to toggle a date popup or to validate the form. showPopwindow builds the
 * popup once and reuses it; its finish button writes a yyyy-MM-dd string into birthday, which
 * onClick later parses. When the form is valid, the values go into the application-wide UserInfoB
 * and, key by key, to UserInfoUtils, and then the page finishes.
 */
package com.renrebex.grandroutes.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.UserInfoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 引导页第一页
 */
public class GuidePageOneActivity extends BaseActivity {

    @Bind(R.id.email)
    EditText email_ev;//邮箱

    @Bind(R.id.firstName)
    EditText firstName_ev;//名

    @Bind(R.id.lastName)
    EditText lastName_ev;//姓

    @Bind(R.id.birthday)
    TextView birthday_tv;//生日

    @Bind(R.id.next)
    TextView next_tv;//下一步

    /**
     * Only the popup's finish button assigns this, in yyyy-MM-dd form, which is the pattern
     * onClick parses.
     */
    private String birthday;//生日

    /**
     * Created on the first birthday click and then kept, so later openings reuse the same picker.
     */
    private PopupWindow window;//选择日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page_one);
        // Binding must come after setContentView, because the views are looked up in the layout
        // just set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.next, R.id.birthday})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next://下一步
                // Next is made unclickable while the form is handled and made clickable again
                // afterwards on every branch, including the two error toasts.
                next_tv.setClickable(false);

                String email = email_ev.getText().toString().trim();//邮箱
                String firstName = firstName_ev.getText().toString().trim();//名
                String lastName = lastName_ev.getText().toString().trim();//姓

                // All four values must be non-empty before the email format is checked. An empty
                // value shows toast9, a bad email shows toast10, and in both cases the page stays
                // open.
                if (!CommonUtils.StringIsEmpty(email) && !CommonUtils.StringIsEmpty(lastName) && !CommonUtils.StringIsEmpty(firstName) && !CommonUtils.StringIsEmpty(birthday)) {
                    if (CommonUtils.isEmail(email)) {
                        UserInfoB infoB = ((MyApplication) getApplication()).getUserInfoB();
                        infoB.setEmail(email);
                        infoB.setLastName(lastName);
                        infoB.setFistName(firstName);
                        // The pattern matches what the popup writes, so 1990-03-07 parses to that
                        // day's midnight in the default time zone, stored as epoch milliseconds.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            infoB.setBirthday(sdf.parse(birthday).getTime());
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                        CommonUtils.startActivity(this, GuidePageTwoActivity.class);
                        int uid = infoB.getUid();
                        // The birthday is passed here as the yyyy-MM-dd string, while infoB holds
                        // it as milliseconds.
                        UserInfoUtils.updateUserInfo(uid, "email", email);
                        UserInfoUtils.updateUserInfo(uid, "fistName", firstName);
                        UserInfoUtils.updateUserInfo(uid, "lastName", lastName);
                        UserInfoUtils.updateUserInfo(uid, "birthday", birthday);
                        // Finishing removes this page, so going back from the next page does not
                        // return to the form.
                        finish(); //结束该页面
                    } else {
                        Toast.makeText(this, R.string.toast10, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, R.string.toast9, Toast.LENGTH_LONG).show();
                }
                next_tv.setClickable(true);

                break;
            case R.id.birthday://选择生日

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first so it does not cover the popup shown at the bottom
                // of the screen.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // A second tap while the popup is showing closes it instead of opening it again.
                if (window != null && window.isShowing()) { //已经打开
                    window.dismiss();
                } else {//弹出日期的PopupWindow
                    showPopwindow();
                }
                break;
        }
    }

    /**
     * 弹出日期的PopupWindow
     */
    private void showPopwindow() {

        // The window, picker and finish listener are built only on the first call; later calls
        // just show the same window.
        if (window == null) {
            View view = View.inflate(this, R.layout.popup_window_date, null);
            window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable lets the popup take key events such as Back.
            window.setFocusable(true);
            int white = getResources().getColor(R.color.white);
            ColorDrawable dw = new ColorDrawable(white);
            window.setBackgroundDrawable(dw);
            window.setAnimationStyle(R.style.mypopwindow_anim_style);

            final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
            init(datePicker);
            TextView finish_tv = (TextView) view.findViewById(R.id.finish);

            finish_tv.setOnClickListener(new View.OnClickListener() {
                private String mt;
                private String dt;
                // Read once when the listener is created and used to turn the birthday text black
                // once a date is set.
                private int black = getResources().getColor(R.color.black);

                @Override
                public void onClick(View v) {
                    window.dismiss();
                    int y = datePicker.getYear();
                    // DatePicker months start at 0, so one is added to get 1 to 12.
                    int m = datePicker.getMonth() + 1;
                    int d = datePicker.getDayOfMonth();
                    if (m == 13) {
                        mt = "01";
                    } else if (m < 10) {
                        mt = "0" + m;
                    } else {
                        mt = m + "";
                    }
                    if (d < 10) {
                        dt = "0" + d;
                    } else {
                        dt = d + "";
                    }

                    birthday_tv.setTextColor(black);
                    birthday = y + "-" + mt + "-" + dt;
                    birthday_tv.setText(birthday);
                }
            });
        }
        // The email field only supplies the window to attach to; the popup sits at the bottom,
        // full width from MATCH_PARENT.
        window.showAtLocation(email_ev, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示当前日期
     */
    public void init(DatePicker datePicker) {
        // The picker starts at today's date with no change listener, so its value is read only
        // when finish is tapped.
        Calendar calendar = Calendar.getInstance();
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
    }
}
