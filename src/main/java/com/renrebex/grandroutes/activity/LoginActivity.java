/*
 * Runs the login screen, which plays a looping video on a surface behind the controls. A click
 * checks the network and a stored uid, fetches that user's profile over HTTP and stores it in the
 * application object, then logs into the chat service with a name and password built from the uid.
 * When chat login succeeds, the screen opens a guide page if the profile is incomplete and the
 * main screen otherwise. Every failure hides the spinner, re-enables the button and shows a toast.
 * The video player is built when the surface appears, released when it goes, and paused or resumed
 * with the activity's stop and start.
 */
package com.renrebex.grandroutes.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.UserIMInfoB;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity implements SurfaceHolder.Callback {

    @Bind(R.id.surface)
    SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Null until surfaceCreated builds it and again after surfaceDestroyed releases it, so every
     * use checks for null first.
     */
    private MediaPlayer player;
    @Bind(R.id.login_btn)
    Button login_btn;
    /**
     * Assigned only in the profile request's success path; loginChat's success callback reads it,
     * so chat login must follow that assignment.
     */
    private MyApplication app;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    private boolean isReLogin = false;
    /**
     * Reused if already present, and dropped when the dialog's OK button is pressed.
     */
    private android.app.AlertDialog.Builder conflictBuilder;
    /**
     * Set by showConflictDialog and never cleared here, so the notice is raised at most once per
     * activity instance.
     */
    private boolean dialogIsShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        //当要获取的activity有启动模式时需处理的问题
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Closes this extra instance before any SDK setup or video work runs.
            finish();
            return;
        }
        //小米更新
        XiaomiUpdateAgent.setUpdateAutoPopup(true);
        XiaomiUpdateAgent.update(this);
        //个推初始化
        PushManager.getInstance().initialize(this.getApplicationContext());
        //友盟sdk
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setCheckDevice(false);

        surfaceHolder = surfaceView.getHolder();
        // Registering the callback is what makes surfaceCreated start the background video once
        // the surface exists.
        surfaceHolder.addCallback(this);

        // The reLogin extra defaults to false, so a normal launch shows no dialog.
        isReLogin = getIntent().getBooleanExtra("reLogin", false);
        if (isReLogin && !dialogIsShow) {
            showConflictDialog();
        }

    }

    /**
     * Shows the spinner first, and each early exit below hides it again.
     */
    public void onClick(View v) {
        //登陆请求
        progressBar.setVisibility(View.VISIBLE);
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.toast7, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }
        //读取uid,若没有uid,则说明没有注册
        int uid = (int) SharedPreferencesUtils.get(this, "uid", -1);
        // With no saved uid the user is sent to registration and this screen closes.
        if (uid == -1) {
            CommonUtils.startActivity(this, RegisterActivity.class);
            progressBar.setVisibility(View.GONE);
            finish();
            return;
        }
        // Blocks a second request while one is running; the button is re-enabled on every failure
        // path and on chat-login success.
        login_btn.setClickable(false);
        getUserInfo(uid);
    }

    /**
     * 获取自己的个人信息
     *
     * @param uid
     */
    public void getUserInfo(final int uid) {
        // Comma-separated profile fields requested through the fields query parameter.
        String fields = "address,aliopenid,alipay,birthday,buyersComprehensive,city,clientid,country,ctime,drivingLicenseImg," +
                "education,email,fistName,gender,guidedLicenseImg,height,idCard,idcard,isDrivingLicense,isGuidedLicense,isIdcardImg," +
                "isIdcardValidate,isStudentLicense,isTranslationLicense,lastName,lastTime,occupation,passwd,personalProfile,phone," +
                "portraitUri,providersComprehensive,qqopenid,school,shareCode,studentLicenseImg,translationLicenseImg,uid,wbopenid,wxopenid";
        RequestParams params = new RequestParams("http://api.tripguide.example:8080/13/V2/User/" + uid);
        params.addParameter("fields", fields);
        // These callbacks change views directly, unlike loginChat's callbacks, which post their
        // view work with runOnUiThread.
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The profile sits under resultData; a missing key or malformed JSON throws
                    // JSONException, which is handled below.
                    JSONObject jsonData = jsonObject.getJSONObject("resultData");
                    Gson gson = new Gson();
                    UserInfoB userInfoB = gson.fromJson(jsonData.toString(), UserInfoB.class);
                    app = (MyApplication) getApplication();
                    app.setUserInfoB(userInfoB);
                    // For example, uid 42 gives user name chatuser_42 and password chatUser_42;
                    // navigation waits for loginChat's callbacks.
                    loginChat("chatuser_" + uid, "chatUser_" + uid);

                    UserIMInfoB userIMInfoB = new UserIMInfoB();
                    userIMInfoB.setId(userInfoB.getUid());
                    // First and last names are joined with no separator, so Ann and Lee become
                    // AnnLee.
                    userIMInfoB.setImName(userInfoB.getFistName() + userInfoB.getLastName());
                    userIMInfoB.setImIcon(userInfoB.getPortraitUri());

                    app.dbReplace(userIMInfoB);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reuses the network-failure path to hide the spinner, re-enable the button
                    // and show the failure toast.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progressBar.setVisibility(View.GONE);
                login_btn.setClickable(true);
                Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 登录聊天账号
     *
     * @param userName
     * @param password
     */
    public void loginChat(String userName, String password) {
        EMChatManager.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Reads the profile that getUserInfo stored. View changes below go through
                // runOnUiThread because they are made from this callback.
                final UserInfoB userInfoB = app.getUserInfoB();
                EMChatManager.getInstance().updateCurrentUserNick(userInfoB.getFistName() + userInfoB.getLastName());
                LogUtil.d("login chat success");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 第一次登录或者之前logout后再登录，加载所有本地会话
                        EMChatManager.getInstance().loadAllConversations();
                        progressBar.setVisibility(View.GONE);
                        login_btn.setClickable(true);
                        // The profile counts as incomplete when the email or last name is empty or
                        // the birthday is 0; for example, an email that is set with a birthday of
                        // 0 still leads to the guide page.
                        if (CommonUtils.StringIsEmpty(userInfoB.getEmail()) ||
                                CommonUtils.StringIsEmpty(userInfoB.getLastName()) ||
                                userInfoB.getBirthday() == 0) {
                            CommonUtils.startActivity(LoginActivity.this, GuidePageOneActivity.class);
                        } else {
                            CommonUtils.startActivity(LoginActivity.this, MainActivity.class);
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtil.d("login chat error");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        login_btn.setClickable(true);
                        Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void showConflictDialog() {
        // Set before the isFinishing check, so a dialog that never appears still counts as shown.
        dialogIsShow = true;
        String title = getResources().getString(R.string.Logoff_notification);
        if (!isFinishing()) {
            try {
                if (conflictBuilder == null)
                    conflictBuilder = new AlertDialog.Builder(this);
                conflictBuilder.setTitle(title);
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                conflictBuilder = null;
                            }
                        });
                // Not cancelable, so only the OK button closes it, and that button also drops the
                // builder.
                conflictBuilder.setCancelable(false);
                conflictBuilder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player is null until the surface exists, and surfaceCreated starts it itself in that
        // case.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing rather than releasing keeps the player for onStart, as long as the surface
        // survives.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Builds the looping player only when none exists; after surfaceDestroyed clears it, the
        // next surface gets a new one.
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.login_movie);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Draws into the activity's own holder, which is the same holder passed in as the
            // callback argument.
            player.setDisplay(surfaceHolder);
            player.setLooping(true);
        }
        player.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing frees the player's resources, and clearing the field lets onStart, onStop and
        // surfaceCreated treat it as absent.
        if (player != null) {
            player.release();
        }
        player = null;
    }
}
