/*
 * Lets the user collect photos for one day's type-1 service entry in a route, show them as
 * swipeable pages with a dot indicator, and write their storage keys back into the route. On start
 * it requests an upload token and, when the day already has a type-1 entry, downloads each stored
 * key into a page. New photos come from a multi-picker, or from the camera through a crop step;
 * each is compressed, uploaded under a key built from the current time, and added as a page on
 * success. qnList, views and map are the shared state: the keys to save, the pages, and page tag
 * to key. Confirming joins qnList into a comma-separated path and returns the route with result
 * code 3, while the clear dialog removes the entry instead.
 */
package com.renrebex.grandroutes.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.adapter.PhotopagerAdapter;
import com.renrebex.grandroutes.bean.EveryDayPlanC;
import com.renrebex.grandroutes.bean.Route;
import com.renrebex.grandroutes.bean.ServiceListEntity;
import com.renrebex.grandroutes.bean.Token;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.CustomDialog;
import com.renrebex.grandroutes.utils.ImageUtils;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class EatPhottActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.title_delete)
    ImageView deleteAll;
    @Bind(R.id.img_ok)
    ImageView img_ok;
    @Bind(R.id.title_icon)
    ImageView titleIcon;
    @Bind(R.id.add)
    ImageView addPhoto;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.describe)
    EditText describe;
    @Bind(R.id.ll_dots)
    LinearLayout dots;
    @Bind(R.id.fy_eat)
    FrameLayout fy_eat;
    /**
     * Recreated around views each time a page is added; removals only notify the existing
     * instance.
     */
    private PhotopagerAdapter adapter;
    /**
     * Pages shown in the pager, in the order their downloads or uploads finished; each page's tag
     * is its lookup key into map.
     */
    private List<View> views = new ArrayList<View>();
    private List<View> imgs;
    /**
     * Index of the page last selected, set back to 0 whenever the adapter is replaced; updateView
     * removes the page at this index.
     */
    private int currentPage;
    private boolean isExit;
    private List<Bitmap> listmap;
    private PopupWindow window;
    private static final String IMAGE_FILE_NAME = "usericon.jpg";
    /* 用来标识请求照相功能的activity */
    private static final int CAMERA_REQUEST_CODE = 1;
    /* 用来标识请求gallery的activity */
    private static final int IMAGE_REQUEST_CODE = 0;
    /* 用来标识请求裁剪图片后的activity */
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Storage keys of the photos to be saved, in the order they were added; img_ok joins them with
     * commas.
     */
    private List<String> qnList;
    private String uploadToken;
    /**
     * One manager is kept for the activity and used for every upload.
     */
    private UploadManager uploadManager = new UploadManager();
    /**
     * Page tag to storage key. Downloaded pages are tagged with a timestamp plus their index,
     * uploaded pages with their own key, so for uploads tag and key are equal.
     */
    private Map<String, String> map = new HashMap<>();
    private List<Bitmap> photo;
    private String url;
    private int planIndex;
    private URL myFileUrl;
    private static Bitmap placeholderBitmap;
    private static Drawable defaultDrawable;
    private Drawable db;

    private int loadingIndex;
    /**
     * volatile so the value written when a dialog is cancelled is seen by whichever thread polls
     * the upload's cancellation signal.
     */
    private volatile boolean isCancelled;
    private List<ServiceListEntity> serviceList;
    /**
     * Timestamp string set by getTime; callers usually append an index before using it as a tag or
     * key.
     */
    private String time;
    private String type;
    private EveryDayPlanC everyDayPlanC;
    private List<ServiceListEntity> edit_planServicePicList;
    private String picstr;
    private String[] strArray;
    private List<String> wordList;
    private Route routeEat;
    private Bundle bundle;
    private ArrayList<String> pathList;
    private ArrayList<String> mSelectPath;
    private static final int REQUEST_IMAGE = 3;
    /**
     * Keeps its value between calls: 1 after a replace, 2 when only other types were seen, 0 after
     * an append.
     */
    private int serviceUpdateState;
    private String mins;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo_eat);
        ButterKnife.bind(this);
        // Requests the upload token before anything else. uploadToQiniu uploads nothing while
        // uploadToken is still null.
        requestToken();
        getTime();
        edit_planServicePicList = new ArrayList<>();
        photo = new ArrayList<>();
        listmap = new ArrayList<>();
        qnList = new ArrayList<>();
        bundle = this.getIntent().getExtras();
        routeEat = new Route();
        serviceList = new ArrayList<>();
        pathList = new ArrayList<>();
        wordList = new ArrayList<>();
        // Only the value "edit" changes behaviour: it makes img_ok set an add or update action on
        // the entry and the day.
        type = bundle.getString("type");
        init();
    }

    private void init() {
        if (bundle != null) {
            routeEat = (Route) bundle.get("route");
            // The "flag" extra is the index of the day in the route's plan list. Every later read
            // or write of the day goes through getPlanList().get(planIndex).
            planIndex = (int) bundle.get("flag");
            // Read by img_ok, which chooses update over add when this copy of the day already had
            // pictures.
            everyDayPlanC = (EveryDayPlanC) bundle.get("beanarray");
            if (routeEat.getPlanList().get(planIndex).getPlanServicePicList() != null) {
                serviceList = routeEat.getPlanList().get(planIndex).getPlanServicePicList();
                // Only type-1 entries are read; if there are several, the last one's path and
                // description win.
                for (int i = 0; i < serviceList.size(); i++) {
                    qnList.clear();
                    if (serviceList.get(i).getServiceType() == 1) {
                        picstr = serviceList.get(i).getPicPath();
                        describe.setText(serviceList.get(i).getPicDescrition());
                        // A single space is the placeholder img_ok stores when no photos are kept,
                        // so it yields no keys. Example: "k1,k2" splits into [k1, k2].
                        if (!picstr.equals(" ")) {
                            Log.e("hhhhhhhhh", picstr);
                            strArray = null;
                            strArray = picstr.split(",");
                            wordList = Arrays.asList(strArray);
                        }
                    }
                }
                if (wordList != null) {
                    // Dots and pages are cleared before the downloads start; each successful
                    // download rebuilds them.
                    dots.removeAllViews();
                    views.clear();
                    for (int j = 0; j < wordList.size(); j++) {
                        Log.e("ceshi", wordList.get(j));
                        qnList.add(wordList.get(j));
                        // Copied into a final local so each callback knows which key it belongs
                        // to; the field of the same name is left untouched.
                        final int loadingIndex = j;
                        // One cancelable dialog per key, closed inside that key's onSuccess.
                        final ProgressDialog progressDialog = ProgressDialog.show(EatPhottActivity.this, null, "尊敬的船长正在为您加载图片", false, true);
                        ImageOptions options = new ImageOptions.Builder()
                                .setLoadingDrawableId(R.drawable.a)
                                .setFailureDrawableId(R.drawable.a)
                                .build();
                        // Loads the image for this key from the fixed base address, showing the
                        // placeholder drawable while loading or on failure.
                        x.image().loadDrawable("http://statics.photo-trips.example/" + wordList.get(j), options, new Callback.CommonCallback<Drawable>() {

                            @Override
                            public void onSuccess(Drawable result) {
                                View view = getLayoutInflater().inflate(R.layout.view_show, null);
                                ImageView imageView = (ImageView) view.findViewById(R.id.img_photo);
                                imageView.setImageDrawable(result);
                                // The tag is a fresh timestamp plus the index, e.g. index 2 loaded
                                // at 05:09 gives a tag ending in "05:092"; map links it back to
                                // the key so updateView can drop it from qnList.
                                getTime();
                                time = time + loadingIndex;
                                view.setTag(time);
                                views.add(view);
                                map.put((String) view.getTag(), wordList.get(loadingIndex));
                                addDot();
                                // Replacing the adapter returns the pager to its first page, which
                                // currentPage = 0 mirrors.
                                adapter = new PhotopagerAdapter(views);
                                viewPager.setAdapter(adapter);
                                viewPager.setOnPageChangeListener(EatPhottActivity.this);
                                currentPage = 0;
                                adapter.notifyDataSetChanged();
                                progressDialog.dismiss();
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
        }

    }

    private void getTime() {
        // hh is the 12-hour field, so 14:05:09 and 02:05:09 format alike; with second resolution,
        // callers append an index so keys made within one second stay apart.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss");
        String date = sDateFormat.format(new Date());
        time = date;
        Log.e("gggggg", time);

    }

    public void requestToken() {
        // Sends a POST with no parameters; the JSON reply is parsed as Token and its result data
        // is the token string.
        String url = "http://api.photo-trips.example:8080/13/V2/Qiniu/uploadToken";
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                Token token = gson.fromJson(s, Token.class);
                // The token is only set here. A failed or cancelled request leaves it null, and
                // later picks are dropped with the cancel toast.
                uploadToken = token.getResultData();
                Log.e("uuuuuuuuuuuuuu", "upload token received");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only a toast is shown, and uploadToken keeps its previous value.
                Toast.makeText(EatPhottActivity.this, R.string.toast_http_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    @OnClick({R.id.title_delete, R.id.add, R.id.delete, R.id.img_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_delete:
                showhintdialog();
                break;
            case R.id.add:
                showPopupWindow();
                break;
            case R.id.delete:
                updateView();
                break;
            case R.id.img_ok:
                // Marks the day as having this entry before the entry itself is built.
                routeEat.getPlanList().get(planIndex).setEat(1);
                StringBuilder sb=new StringBuilder();
                // Example: qnList [a, b] builds "a,b,", and the substring below drops the trailing
                // comma to give "a,b".
                for (int i=0;i<qnList.size();i++){
                    sb.append(qnList.get(i)+",");
                }
                Log.e("qnList.size()",qnList.size()+"");
                String description = describe.getText().toString();
                ServiceListEntity serviceListEntity = new ServiceListEntity();
                serviceListEntity.setCategoryId(0);
                if (sb!=null){
                   if (sb.length()!=0){
                       String str=sb.toString();
                       String picPath=str.substring(0,str.length()-1);
                       serviceListEntity.setPicPath(picPath);
                       Log.e("photo",str);
                   }else{
                       // No keys left, so the single-space placeholder is stored, which init skips
                       // on the next visit.
                       serviceListEntity.setPicPath(" ");
                   }
                }else {
                    serviceListEntity.setPicPath(" ");
                }
                serviceListEntity.setServiceType(1);
                serviceListEntity.setPicDescrition(description);
                // An action is set only in edit mode: update when the day passed in as beanarray
                // already had pictures, otherwise add.
                if (type != null && "edit".equals(type)) {
                    if (everyDayPlanC != null && everyDayPlanC.getPlanServicePicList() != null && everyDayPlanC.getPlanServicePicList().size() > 0) {
                        serviceListEntity.setAction("update");
                        routeEat.getPlanList().get(planIndex).setAction("update");
                    } else {
                        serviceListEntity.setAction("add");
                        routeEat.getPlanList().get(planIndex).setAction("add");
                    }
                }
                // Every type-1 entry is replaced by the new entity. serviceUpdateState is 1 once
                // one was replaced; any other value appends the new entity instead.
                if (routeEat.getPlanList().get(planIndex).getPlanServicePicList() != null) {
                    serviceList = routeEat.getPlanList().get(planIndex).getPlanServicePicList();
                    // Example: [type 2, type 1] sets the state to 2, then replaces index 1 and
                    // sets it to 1, so nothing is appended; [type 2] alone ends at 2 and the
                    // entity is appended.
                    for (int i = 0; i < serviceList.size(); i++) {
                        if (serviceList.get(i).getServiceType() == 1) {
                            routeEat.getPlanList().get(planIndex).getPlanServicePicList().set(i, serviceListEntity);
                            serviceUpdateState=1;
                        }else if (serviceUpdateState!=1){
                            serviceUpdateState=2;
                        }
                    }
                    if (serviceUpdateState!=1){
                        routeEat.getPlanList().get(planIndex).getPlanServicePicList().add(serviceListEntity);
                        serviceUpdateState=0;
                    }
                } else {
                    // The day has no list, so the entity goes into serviceList, which is still the
                    // empty list made in onCreate, and that list becomes the day's list.
                    serviceList.add(serviceListEntity);
                    routeEat.getPlanList().get(planIndex).setPlanServicePicList(serviceList);
                }
                Intent intent2 = new Intent();
                    /* 把路线数据存到Bundle */
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("routeEat", routeEat);
                intent2.putExtras(bundle2);
                // The caller receives result code 3 with the updated route under "routeEat"; views
                // and qnList are emptied before finishing.
                setResult(3, intent2);
                views.clear();
                qnList.clear();
                finish();
                break;
        }
    }

    //删除按钮里面的
    private void updateView() {
        // currentPage is the page last reported by onPageSelected, or 0 if none has been. Removing
        // its key from qnList keeps the photo out of the saved path.
        if (views.size() > 0) {
            Log.e("vvvvvvvv", (String) views.get(currentPage).getTag());
            // map turns the page tag into its key; for uploaded pages that key is the tag itself.
            String str = map.get(views.get(currentPage).getTag());
            for (int i = 0; i < qnList.size(); i++) {
                if (qnList.get(i) == str) {
                    qnList.remove(i);
                }
            }
            // The page goes after its key, then the dots are rebuilt from the shortened list with
            // the first one highlighted.
            views.remove(currentPage);
            addDot();
            adapter.notifyDataSetChanged();
        } else {
            // No pages are left to delete, so only a toast is shown.
            Toast.makeText(this, "已清空图片", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Rebuilds one dot per page. Only the first dot is tagged "checked", which
     * onPageSelected looks up to clear the old highlight.
     */
    public void addDot() {
        dots.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            iv.setLayoutParams(params);
            // The first dot is highlighted and tagged; the others get the plain image and no tag.
            if (i == 0) {
                iv.setImageResource(R.drawable.dot01);
                iv.setTag("checked");
            } else {
                iv.setImageResource(R.drawable.dot02);
            }
            dots.addView(iv);
        }

    }

    // 请求gallery的回调处理方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, camera or crop returns nothing to act on, and super is called only
        // for the other results.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
// 如果是直接从相册获取
                case IMAGE_REQUEST_CODE:
                    // A gallery pick goes through the crop step before upload.
                    startPhotoZoom(data.getData());
                    break;
// 如果是调用相机拍照时
                case CAMERA_REQUEST_CODE:
                    if (CommonUtils.hasSdcard()) {// 判断存储卡是否可用，存储照片文件
                        // The camera wrote its picture to this same file, named as EXTRA_OUTPUT by
                        // the popup's second button.
                        File tempFile = new File(
                                Environment.getExternalStorageDirectory()
                                        + "/" + IMAGE_FILE_NAME);
                        startPhotoZoom(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！",
                                Toast.LENGTH_LONG).show();
                    }

                    break;
// 取得裁剪后的图片
                case RESULT_REQUEST_CODE:
                    // The crop step returns the bitmap in the result extras; getImageToView
                    // uploads it.
                    getImageToView(data);
                    break;
                case REQUEST_IMAGE:
                    if (requestCode == REQUEST_IMAGE) {
                        // When the picker does not return RESULT_OK, mSelectPath is not reassigned
                        // and showImage gets whatever it held before.
                        if (resultCode == RESULT_OK) {
                            /*图片的地址接收集合*/
                            mSelectPath = data.getStringArrayListExtra("select_result");
                        }
                        showImage(mSelectPath);
                    }
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 遍历显示图片
     *
     * @param mSelectPath
     */
    private void showImage(List<String> mSelectPath) {
        WindowManager wm = this.getWindowManager();
        // The screen width and height are passed to the compressor as the target size.
        int width = wm.getDefaultDisplay().getWidth();

        int height = wm.getDefaultDisplay().getHeight();
        // Each pick is uploaded in turn with the index appended to time; picks 0, 1 and 2 made in
        // one second get keys ending in 0/.png, 1/.png and 2/.png. uploadToQiniu builds its key
        // before returning, so the next iteration's change to time does not reach it.
        for (int i = 0; i < mSelectPath.size(); i++) {
            Log.e("sssssssss", mSelectPath.get(i));
            Bitmap bitmap = ImageUtils.getCompressImage(mSelectPath.get(i), width, height);
            getTime();
            time = time + i;
            uploadToQiniu(bitmap);
        }
    }

    /**
     * 上传图片到七牛云
     *
     * @param bitmap
     */
    private void uploadToQiniu(final Bitmap bitmap) {
        // The popup was shown to start this pick, so window is set by the time an upload begins.
        window.dismiss();
        // Reset for this upload; the dialog's cancel listener sets it and the signal below reports
        // it. The field is shared, so it is read by each upload still running.
        isCancelled = false;
        final ProgressDialog progressDialog = ProgressDialog.show(EatPhottActivity.this, null, "正在加载图片", false, true, cancelListener);
        progressDialog.show();
        // The compressed bytes are what gets uploaded; the bitmap itself is kept only for the
        // page.
        byte[] data = ImageUtils.getCompressImageBytes(bitmap);
        String token = uploadToken;

        if (token != null) {
            // Example: time T with index 1 gives the key "eatT1/.png".
            String key = "eat" + time +"/.png";

            //把数据传到七牛那边，准备接收返回的图片路径
            uploadManager.put(data, key, token, new UpCompletionHandler() {
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    Log.e("qiniu", info.toString());
                    Log.e("wocao", key);
                    // A failed upload adds no key and no page; only the dialog closes.
                    if (!info.isOK()) {
                        progressDialog.dismiss();
                        return;
                    }
                    // The key is queued for saving and maps to itself, since the page is tagged
                    // with the same key.
                    qnList.add(key);
                    map.put(key, key);
                    View view = getLayoutInflater().inflate(R.layout.view_show, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.img_photo);
                    imageView.setImageBitmap(bitmap);
                    view.setTag(key);
                    views.add(view);
                    addDot();
                    // As in init, the pager gets a new adapter and returns to page 0.
                    adapter = new PhotopagerAdapter(views);
                    viewPager.setAdapter(adapter);
                    viewPager.setOnPageChangeListener(EatPhottActivity.this);
                    currentPage = 0;
                    progressDialog.dismiss();
                }
            }, new UploadOptions(null, null, false,
                    null, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return isCancelled;

                }
            }));

        } else {
            progressDialog.dismiss();
            Toast.makeText(this, "该图片上传被取消", Toast.LENGTH_LONG).show();
        }

    }

    public void showPopupWindow() {

        // Built once and kept in window; later calls only show it again.
        if (this.window == null) {

            View view = View.inflate(EatPhottActivity.this, R.layout.popup_window_set_user_icon, null);

            this.window = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            // Focusable so the popup takes input focus while shown.
            this.window.setFocusable(true);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置SelectPicPopupWindow弹出窗体的背景
            this.window.setBackgroundDrawable(dw);
            // 设置SelectPicPopupWindow弹出窗体动画效果
            this.window.setAnimationStyle(R.style.mypopwindow_anim_style);

            Button first = ButterKnife.findById(view, R.id.first);
            Button second = ButterKnife.findById(view, R.id.second);
            Button third = ButterKnife.findById(view, R.id.third);

            OnPopupWindowItemClick click = new OnPopupWindowItemClick();

            first.setOnClickListener(click);
            second.setOnClickListener(click);
            third.setOnClickListener(click);
        }

        // Shown at the bottom of the window that holds addPhoto.
        this.window.showAtLocation(this.addPhoto, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 上传图片弹窗的点击事件
     */
    private class OnPopupWindowItemClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.first:
                    // 相册
                    /*===========================点击显示多选图片================================*/
                    if (mSelectPath != null) {
                        // The previous selection is cleared before the picker opens, so each pick
                        // starts empty.
                        mSelectPath.clear();
                    }

                    // 多选模式
                    int selectedMode = MultiImageSelectorActivity.MODE_MULTI;
                    // 选择图片数量
                    int maxNum = 9;
                    Intent intent = new Intent(EatPhottActivity.this, MultiImageSelectorActivity.class);
                    // Up to nine pictures per pick; the list comes back to onActivityResult under
                    // REQUEST_IMAGE.
                    intent.putExtra("max_select_count", maxNum);
                    intent.putExtra("select_count_mode", selectedMode);


                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra("default_list", mSelectPath);
                    }

                    startActivityForResult(intent, REQUEST_IMAGE);
                    /*=============================================================================*/
                    break;
                case R.id.second:
                    Log.d("yumao","second");
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可用，存储照片文件
                    if (CommonUtils.hasSdcard()) {
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment
                                        .getExternalStorageDirectory(),

                                        IMAGE_FILE_NAME)));
                    }
                    startActivityForResult(intentFromCapture,
                            CAMERA_REQUEST_CODE);
                    break;
                default:
                    // Any other button, including the third, only closes the popup.
                    window.dismiss();
                    break;
            }
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Requests a square crop scaled to 320 by 320, with return-data set so the bitmap comes
        // back in the result extras under "data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        // With no extras, nothing is uploaded.
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            new BitmapDrawable(photo);
            // time is refreshed with no index appended, so a cropped upload's key is "eat" plus
            // the current second plus "/.png".
            getTime();
            uploadToQiniu(photo);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Assumes addDot has already tagged one dot "checked" and that a dot exists at position.
        ImageView iv = (ImageView) dots.findViewWithTag("checked");
        iv.setImageResource(R.drawable.dot02);
        iv.setTag("null");
        ImageView imageView = (ImageView) dots.getChildAt(position);
        imageView.setImageResource(R.drawable.dot01);
        imageView.setTag("checked");
        // updateView deletes the page at this index.
        currentPage = position;

    }


    @Override
    public void onPageScrollStateChanged(int state) {


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens the same clear-all dialog as the title delete icon.
            showhintdialog();
        }
        return false;
    }

    public void exit() {
        // Example: the first call shows the toast, since exitTime starts at 0; a second call
        // within 2000 ms finishes, and a later one shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * Time of the last exit toast, 0 until the first one.
     */
    private long exitTime = 0;
    //点击返回键弹出的
    private void showhintdialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("是否清空页面所有图片？");
        builder.setTitle("报告船长");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // The size check keeps adapter from being used before it exists, since it is
                // created whenever the first page is added.
                if (views.size() != 0) {
                    views.clear();
                    addDot();
                    adapter.notifyDataSetChanged();
                }
                // Only the first type-1 entry is removed, and the result is set only then; with
                // none found, the activity finishes without setting one here.
                if (routeEat.getPlanList().get(planIndex).getPlanServicePicList()!=null){
                    for (int i=0;i<routeEat.getPlanList().get(planIndex).getPlanServicePicList().size();i++){
                        if (routeEat.getPlanList().get(planIndex).getPlanServicePicList().get(i).getServiceType()==1){
                            routeEat.getPlanList().get(planIndex).getPlanServicePicList().remove(i);
                            Intent intent2 = new Intent();
                    /* 把路线数据存到Bundle */
                            Bundle bundle2 = new Bundle();
                            bundle2.putSerializable("routeEat", routeEat);
                            intent2.putExtras(bundle2);
                            setResult(3, intent2);
                            break;
                        }
                    }
                    // setEat(0) runs whenever the day has a list, whether or not an entry was
                    // removed.
                    routeEat.getPlanList().get(planIndex).setEat(0);
                }

                finish();
            }
        });

        // Cancel just closes the dialog and leaves pages and route unchanged.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Attached to each upload dialog, which is cancelable; cancelling sets isCancelled for the
     * upload's signal and shows the cancel toast.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            isCancelled = true;
            Toast.makeText(EatPhottActivity.this, "该图片上传被取消", Toast.LENGTH_LONG).show();
        }
    };
}
