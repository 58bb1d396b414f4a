/*
 * Edits the user's profile: name, city, personal profile text, school, occupation and portrait.
 * Each text row opens UserInputActivity with its own request code. onActivityResult writes the
 * returned "result" extra into the row and into userInfo, and updataUserInfo sends it to the
 * server on a background thread. The portrait row opens a popup for the gallery or the camera. The
 * chosen image passes through the system crop activity, is shown in userIcon, compressed to JPEG
 * and uploaded with the token that requestToken fetches during onCreateView, and the returned key
 * is then saved the same way. userInfo is read from the application object in onCreateView.
 */
package com.renrebex.grandroutes.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.activity.UserInputActivity;
import com.renrebex.grandroutes.bean.Token;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.UserInfoUtils;
import com.renrebex.grandroutes.view.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class EditUserFragment extends BaseFragment {
    /* 用来标识请求照相功能的activity */
    private static final int CAMERA_REQUEST_CODE = 1;
    /* 用来标识请求gallery的activity */
    private static final int IMAGE_REQUEST_CODE = 0;
    /* 用来标识请求裁剪图片后的activity */
    private static final int RESULT_REQUEST_CODE = 2;

    //修改昵称的请求返回码
    private static final int RESULT_NAME_CODE = 3;
    //修改地址的请求返回码
    private static final int RESULT_ADDRESS_CODE = 4;
    //修改其他信息的请求返回码
    private static final int RESULT_INFO_CODE = 5;
    //修改学校的请求返回码
    private static final int RESULT_SCHOOL_CODE = 6;
    //修改工作的请求状态码
    private static final int RESULT_JOB_CODE = 7;

    /**
     * The camera writes its photo under this name in the external storage root, and the camera
     * branch of onActivityResult reads the same path back.
     */
    private static final String IMAGE_FILE_NAME = "usericon.jpg";
    /**
     * Upload token set asynchronously by requestToken; it stays null unless that request succeeds,
     * and uploadToQiniu then shows a failure toast instead of uploading.
     */
    private String token;
    @Bind(R.id.user_icon)
    RoundImageView userIcon;

    @Bind(R.id.name_edit)
    TextView nameEdit;

    @Bind(R.id.address_edit)
    TextView addressEdit;

    @Bind(R.id.else_info_edit)
    TextView elseInfoEdit;

    @Bind(R.id.school_edit)
    TextView schoolEdit;

    @Bind(R.id.job_edit)
    TextView jobEdit;


    private Context context;
    private UserInfoB userInfo;
    /**
     * Created on the first portrait tap and reused afterwards.
     */
    private PopupWindow window;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_edit_user, null);
        // bind fills the @Bind fields and click handlers that refreshUserInfo uses below. The
        // token request started next runs in the background, so an image cropped before it answers
        // finds token null.
        ButterKnife.bind(this,root);
        context=getActivity();
        //请求七牛的token
        requestToken();
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        if (savedInstanceState != null) {
            // A recreated fragment first stores the saved user info in the application object; in
            // both cases userInfo is then read from the application.
            userInfo = (UserInfoB) savedInstanceState.get(USER_INFO_KEY);
            myApplication.setUserInfoB(userInfo);
        }
        userInfo = myApplication.getUserInfoB();
        refreshUserInfo();
        return root;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }
    //刷新用户的各个数据
    public void refreshUserInfo(){
        //设置名字
        String name = userInfo.getFistName()+userInfo.getLastName();
        // First and last name are joined without a separator, e.g. "" and "Lee" give "Lee"; each
        // row keeps its layout text when the value is empty.
        if(!CommonUtils.StringIsEmpty(name)){
            nameEdit.setText(name);
        }
        //设置地址
        if(!CommonUtils.StringIsEmpty(userInfo.getCity())){
            addressEdit.setText(userInfo.getCity());
        }
        //设置其他信息
        String elseInfo = userInfo.getPersonalProfile();
        if(!CommonUtils.StringIsEmpty(elseInfo)){
            // Only the first four characters are shown, e.g. "Loves hiking" becomes "Love..";
            // values of four or fewer characters are shown unchanged.
            if(elseInfo.length()>4){
                elseInfo = elseInfo.substring(0,4)+"..";
            }
            elseInfoEdit.setText(elseInfo);
        }
        //设置学校
        if(!CommonUtils.StringIsEmpty(userInfo.getSchool())){
            schoolEdit.setText(userInfo.getSchool());
        }
        //设置工作
        if(!CommonUtils.StringIsEmpty(userInfo.getOccupation())){
            jobEdit.setText(userInfo.getOccupation());
        }
        //设置头像
        String imageUrl =userInfo.getPortraitUri();
        if(!CommonUtils.StringIsEmpty(imageUrl)){
            // The profile holds a relative key, which becomes a URL under the static host; the
            // loading drawable is shown while the image downloads.
            imageUrl = "http://statics.travel-app.example/"+imageUrl;
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.drawable.loading_drawable)
                    .build();
            x.image().bind(userIcon,imageUrl,imageOptions);
        }

    }
    /**
     * One handler serves all six views. The portrait toggles the popup. Each text row opens
     * UserInputActivity with its title and current value under its own request code, which
     * onActivityResult uses to tell the rows apart.
     */
    @OnClick({R.id.user_icon,R.id.name_edit,R.id.address_edit,R.id.else_info_edit,R.id.school_edit,R.id.job_edit})
    public void click(View view){
        Intent intent = new Intent();
        intent.setClass(context, UserInputActivity.class);
        String title = "";
        switch (view.getId()){
            case R.id.user_icon:
                if(null!=window&&window.isShowing()){
                    window.dismiss();
                }else{
                    showPopwindow();
                }
                break;
            case R.id.name_edit:
                title = getResources().getString(R.string.user_name);
                intent.putExtra("title",title);
                // The name is offered as one joined string; on return it is saved entirely in
                // lastName.
                intent.putExtra("content",userInfo.getFistName()+userInfo.getLastName());
                startActivityForResult(intent,RESULT_NAME_CODE);
                break;
            case R.id.address_edit:
                title = getResources().getString(R.string.user_address);
                intent.putExtra("title",title);
                intent.putExtra("content",userInfo.getCity());
                startActivityForResult(intent,RESULT_ADDRESS_CODE);
                break;
            case R.id.else_info_edit:
                title = getResources().getString(R.string.user_else_info);
                intent.putExtra("title",title);
                intent.putExtra("content",userInfo.getPersonalProfile());
                startActivityForResult(intent,RESULT_INFO_CODE);
                break;
            case R.id.school_edit:
                title = getResources().getString(R.string.user_school);
                intent.putExtra("title",title);
                intent.putExtra("content",userInfo.getSchool());
                startActivityForResult(intent,RESULT_SCHOOL_CODE);
                break;
            case R.id.job_edit:
                title = getResources().getString(R.string.user_job);
                intent.putExtra("title",title);
                intent.putExtra("content",userInfo.getOccupation());
                startActivityForResult(intent,RESULT_JOB_CODE);
                break;
        }
    }
    //设置popwindow
    private void showPopwindow(){
        // The popup, its background, animation and button listeners are built only on the first
        // call; later calls just show it again.
        if(window==null){
            View view = View.inflate(context, R.layout.popup_window_set_user_icon, null);
            window = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //获得焦点
            window.setFocusable(true);
            //设置半透明背景
            ColorDrawable drawable = new ColorDrawable(0xb0000000);
            window.setBackgroundDrawable(drawable);
            //设置进入动画效果
            window.setAnimationStyle(R.style.mypopwindow_anim_style);
            // One listener serves all three buttons: first opens the gallery, second the camera,
            // and any other id dismisses the popup.
            Button button1 = (Button) view.findViewById(R.id.first);
            Button button2 = (Button) view.findViewById(R.id.second);
            Button button3 = (Button) view.findViewById(R.id.third);
            OnPopupWindowItemClick onPopupWindowItemClick = new OnPopupWindowItemClick();
            button1.setOnClickListener(onPopupWindowItemClick);
            button2.setOnClickListener(onPopupWindowItemClick);
            button3.setOnClickListener(onPopupWindowItemClick);
        }
        // Shown at full width along the bottom of the window that holds userIcon.
        window.showAtLocation(userIcon,Gravity.BOTTOM,0,0);
    }

    /**
     * 弹框上Button的点击事件
     */
    private class OnPopupWindowItemClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.first:
                    // 激活系统图库，选择一张图片
                    Intent intentFromGallery = new Intent();
                    intentFromGallery.setAction(Intent.ACTION_PICK);
                    // 开启一个带有返回值的Activity，请求码为IMAGE_REQUEST_CODE
                    intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                    break;
                case R.id.second:
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可用，存储照片文件
                    if (CommonUtils.hasSdcard()) {
                        // With storage present, the camera writes the full photo to
                        // IMAGE_FILE_NAME; without it no output file is given, and the camera
                        // result only shows a toast.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    }
                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    break;
                default:
                    window.dismiss();
                    break;
            }
        }
    }

    /**
     * 拍照、相册及信息编辑的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 判断是否请求正确
        if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled result returns here, so backing out of an editor, the camera or the crop
            // changes nothing.
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        String result = "";
        switch (requestCode) {
            // 如果是直接从相册获取
            case IMAGE_REQUEST_CODE:
                // The picked image's URI goes to the crop activity, whose result comes back under
                // RESULT_REQUEST_CODE.
                startPhotoZoom(data.getData());
                break;
            // 如果是调用相机拍照时
            case CAMERA_REQUEST_CODE:
                if (CommonUtils.hasSdcard()) {
                    // Reads the photo the camera wrote through EXTRA_OUTPUT.
                    File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(context,"未找到存储卡，无法存储照片！",Toast.LENGTH_LONG).show();
                }
                break;
            // 取得裁剪后的图片
            case RESULT_REQUEST_CODE:
                // The crop returns the bitmap inside the result extras because startPhotoZoom sets
                // return-data.
                if (data != null) {
                    getImageToView(data);
                }
                break;
            case RESULT_NAME_CODE:
                result = data.getStringExtra("result");
                nameEdit.setText(result);
                // The whole entered name goes into lastName with fistName emptied, both locally
                // and on the server as two separate updates, so the joined name in refreshUserInfo
                // reproduces the entered text.
                userInfo.setFistName("");
                userInfo.setLastName(result);
                updataUserInfo("fistName","");
                updataUserInfo("lastName",result);
                break;
            case RESULT_ADDRESS_CODE:
                result = data.getStringExtra("result");
                addressEdit.setText(result);
                userInfo.setCity(result);
                updataUserInfo("city",result);
                break;
            case RESULT_INFO_CODE:
                result = data.getStringExtra("result");
                userInfo.setPersonalProfile(result);
                updataUserInfo("personalProfile",result);
                // The full text is stored and sent; only the row's display is cut to four
                // characters plus "..".
                if(result.length()>4){
                    result = result.substring(0,4)+"..";
                }
                elseInfoEdit.setText(result);
                break;
            case RESULT_SCHOOL_CODE:
                result = data.getStringExtra("result");
                schoolEdit.setText(result);
                userInfo.setSchool(result);
                updataUserInfo("school",result);
                break;
            case RESULT_JOB_CODE:
                result = data.getStringExtra("result");
                jobEdit.setText(result);
                userInfo.setOccupation(result);
                updataUserInfo("occupation",result);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    //修改自己的属性信息,field 是属性名称，val 是属性值
    public void updataUserInfo(final String field,final String val){
        // Sends one field per call as JSON {uid, field, val} in a PUT on a new thread, with 6000
        // ms connect and read timeouts. Exceptions are printed and swallowed, and the caller gets
        // no result, so the local value and the view are already updated whatever the outcome.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject ob = new JSONObject();
                try {
                    ob.put("uid",userInfo.getUid());
                    ob.put("field",field);
                    ob.put("val",val);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpURLConnection con = null;
                try {
                    URL url = new URL("http://api.travel-app.example:8080/13/V2/User/updataUserField");
                    con =  (HttpURLConnection)url.openConnection();
                    con.setRequestMethod("PUT");
                    con.setDoOutput(true);
                    con.setConnectTimeout(6000);
                    con.setReadTimeout(6000);
                    con.setRequestProperty("content-type", "application/json;charset=UTF-8");
                    byte[] bytes = ob.toString().getBytes("utf-8");
                    con.getOutputStream().write(bytes);
                    // 返回的数据
                    con.connect();
                    // Reading the response code waits for the server's reply; the status itself is
                    // not inspected.
                    con.getResponseCode();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    con.disconnect();
                }
            }
        }).start();
    }
    /*
     *  裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a square 320 by 320 crop, returned as a bitmap in the
        // result rather than as a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /*
     * 裁剪后的图片处理
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // The cropped bitmap is shown at once, before the upload has finished or even started.
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);
            //设置图片
           userIcon.setImageDrawable(drawable);

            uploadToQiniu(photo);//设置七牛
        }
    }

    /**
     * 获取token
     */
    public void requestToken(){
        // A parameterless POST; Gson maps the reply to Token, and its resultData becomes the
        // token. An error leaves token as it was.
        RequestParams params = new RequestParams("http://api.travel-app.example:8080/13/V2/Qiniu/uploadToken");
        x.http().post(params, new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Token tokenBean = gson.fromJson(result,Token.class);
                token = tokenBean.getResultData();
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
     *  图片添加到七牛
     */
    private void uploadToQiniu(Bitmap bitmap){
        Resources resources = getActivity().getResources();
        String loadingText = resources.getString(R.string.dialog_loadingDrawable);
        // A non-cancelable dialog covers the upload; it is closed in the completion handler or in
        // the no-token branch.
        final ProgressDialog progressDialog
                = ProgressDialog.show(getActivity(), null, loadingText, false, false);
        progressDialog.show();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100; closing a ByteArrayOutputStream has no effect, so toByteArray still
        // returns all the bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] imageDatas = baos.toByteArray();
        if(token!=null){
            // The key from UserInfoUtils names the uploaded object. On success the same key
            // becomes portraitUri locally and on the server, and refreshUserInfo later prefixes it
            // with the static host.
            String key = UserInfoUtils.getQiNiuKey();
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(imageDatas, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                progressDialog.dismiss();
                                // On failure only the dialog closes; userIcon already shows the
                                // new picture while portraitUri keeps its old value.
                                if(info.isOK()){
                                    //更新userInfo
                                    MyApplication myApplication = (MyApplication) getActivity().getApplication();
                                    myApplication.getUserInfoB().setPortraitUri(key);
                                    updataUserInfo("portraitUri",key);
                                }
                        }
                    }, null);
        }else{
            progressDialog.dismiss();
            Toast.makeText(context,"设置失败，请重试",Toast.LENGTH_SHORT).show();
        }
    }
}
