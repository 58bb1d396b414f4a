/*
 * Settings screen: taps on close, the profile entry, the service agreement and logout all go to
 * the activity's onClick, which finishes the screen or opens the matching activity. The
 * notification switch state is stored per user under uid + "notifyStatus" and restored when the
 * screen is created. Each time the screen resumes, the logout area slides up into place.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.renrebex.grandroutes.view.NotifySwitch;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.close)
    ImageView close;
    @Bind(R.id.logout_background)
    RelativeLayout logoutBackground;
    @Bind(R.id.logout)
    TextView logout;
    @Bind(R.id.user_info)
    TextView userInfo;
    @Bind(R.id.notify_switch)
    NotifySwitch notifySwitch;
    @Bind(R.id.service_agreement)
    TextView serviceAgreement;
    private int currentUid;//当前登录用户的ID
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Defaults to uid 0, so without a stored user the switch reads and writes the key
        // "0notifyStatus".
        currentUid= (int) SharedPreferencesUtils.get(this,"uid",0);
        close.setOnClickListener(this);
        logout.setOnClickListener(this);
        userInfo.setOnClickListener(this);
        serviceAgreement.setOnClickListener(this);
        //初始化推送设置开关
        boolean isClose=(boolean)SharedPreferencesUtils.get(SettingActivity.this,currentUid+"notifyStatus",false);
        this.notifySwitch.setIsClose(isClose);
        this.notifySwitch.setOnSwitchSelectedListener(new NotifySwitch.OnSwitchSelectedListener() {
            @Override
            public void onSwitchSelected() {
                boolean isClose;
                // Flips the current state, shows it and saves it, so the next visit restores the
                // new value; e.g. a closed switch becomes open and false is stored.
                if(!SettingActivity.this.notifySwitch.getIsClose()){
                    isClose=true;
                }else {
                    isClose=false;
                }
                notifySwitch.setIsClose(isClose);
                SharedPreferencesUtils.put(SettingActivity.this,currentUid+"notifyStatus",isClose);
                if (isClose){
                    LogUtil.d("关闭个推推送");
                }else {
                    LogUtil.d("打开个推推送");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a child screen plays the slide again.
        this.logoutBackground.startAnimation(getAnimation());//启动底部的动画
    }
    /*--------------定义退出的相关动画-----------------*/
    private Animation animation;
    public Animation getAnimation(){
        if(this.animation==null){
            // Starts 110 dp below its final position, 220 px at a density of 2, and moves up over
            // 300 ms while speeding up; it is cached after the first call.
            int y= DensityUtil.dip2px(110);
            animation=new TranslateAnimation(0,0,y,0);
            animation.setDuration(300);
            animation.setInterpolator(this, android.R.anim.accelerate_interpolator);
        }
        return this.animation;
    }

    @Override
    public void onClick(View v) {
        // Only the four registered ids are handled; logout opens a separate screen instead of
        // clearing anything here.
        switch(v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.user_info:
                CommonUtils.startActivity(SettingActivity.this,EditUserInfoActivity.class);
                break;
            case R.id.service_agreement://进入服务协议的页面
               CommonUtils.startActivity(SettingActivity.this,ServiceAgreementActivity.class);
               break;
            case R.id.logout:
                CommonUtils.startActivity(SettingActivity.this,Logoutctivity.class);
                break;
        }
    }
}
