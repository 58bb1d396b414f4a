/*
 * Lets the user choose public-transport categories for one day of a route plan and attach photos
 * and a description to each chosen category. onCreate requests an upload token and the category
 * list, and init turns each category into a round button. Tapping a button records a type-3
 * service entry on the selected day, loads its saved picture keys into qnList and opens the photo
 * panel. Photos come from a gallery multi-select or a camera capture plus crop; they are
 * compressed and uploaded with the token, and each returned key is appended to qnList while a page
 * is appended to views. qnList, views and the dots row stay aligned by index, ok writes the keys
 * and description back into the entry, and close returns the route to the caller.
 */
package com.renrebex.grandroutes.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.renrebex.grandroutes.bean.Live;
import com.renrebex.grandroutes.bean.PlanListEntity;
import com.renrebex.grandroutes.bean.Route;
import com.renrebex.grandroutes.bean.ServiceListEntity;
import com.renrebex.grandroutes.bean.Token;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.ImageUtils;
import com.renrebex.grandroutes.utils.RoundUtils;
import com.renrebex.grandroutes.view.RoundTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 公共交通
 */
public class NewBusPhottActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.empty)
    ImageView empty;//清空
    @Bind(R.id.close)
    ImageView close;//关闭
    @Bind(R.id.viewpager)
    ViewPager viewPager;//图片
    @Bind(R.id.title_delete)
    ImageView deleteAll;
    @Bind(R.id.ok)
    ImageView ok;//完成
    @Bind(R.id.add)
    ImageView addPhoto;//添加图片
    @Bind(R.id.delete)
    ImageView delete;//删除
    @Bind(R.id.describe)
    EditText describe;//描述
    @Bind(R.id.roundLIVE_group)
    RelativeLayout round_group;//圆形框
    @Bind(R.id.ll_dots)
    LinearLayout dots;//点
    @Bind(R.id.fl_Bus)
    FrameLayout fl_bus;//添加图片的界面
    @Bind(R.id.ry_Bus)
    RelativeLayout ry_bus;//主界面
    /**
     * Request codes matched in onActivityResult; REQUEST_IMAGE is the multi-image selector,
     * CAMERA_REQUEST_CODE the capture and RESULT_REQUEST_CODE the crop.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * The camera is told to write to this name at the external storage root, and the capture
     * result is read back from the same path.
     */
    private static final String IMAGE_FILE_NAME = "usericon.jpg";
    private Live[] routeArr;
    private PopupWindow window;
    private PhotopagerAdapter adapter;
    private ArrayList<String> pathList;
    /**
     * One inflated page per picture, in the same order as qnList, so one index names the same
     * picture in both lists; the pager adapter is built on this list.
     */
    private List<View> views=new ArrayList<>();
    private List<Bitmap> listmap;
    /**
     * Set by cancelListener and reset at the start of each upload; the cancellation signal passed
     * to the uploader returns it. It is volatile so the write made when the dialog is cancelled is
     * visible wherever the signal is polled.
     */
    private volatile boolean isCancelled; //取消了上传
    private List<ServiceListEntity> serviceList;
    private Route routeBus;//路线信息
    /**
     * Category id of the last tapped category button; ok uses it to find the entry to update, and
     * close returns it to the caller.
     */
    private int id;//点击到的种类的id
    private List<Bitmap> photo;
    private String uploadToken;//七牛token
    /**
     * Index of the last selected pager page, set in onPageSelected and used by updateView to
     * choose which picture to remove.
     */
    private int currentPage;//记录滑动过的点
    /**
     * Index of the edited day in routeBus's plan list; every plan lookup in this activity goes
     * through it.
     */
    private int planIndex;//天数的下标
    private String time;
    /**
     * Category buttons currently marked selected; the contains checks keep out duplicates.
     */
    private List<RoundTextView> userSelected = new ArrayList<>();
    private static final int REQUEST_IMAGE = 3;
    private ArrayList<String> mSelectPath;//多选选中的图片路径
    /**
     * Storage keys of the current category's pictures; ok joins them with commas into the entry's
     * picPath.
     */
    private List<String> qnList;//用于服务器存图片的集合
    private Map<String, String> map = new HashMap<>();//全局map，存储图片路径
    /**
     * Only the value "edit" changes what ok does.
     */
    private String type;
    /**
     * In edit mode, the category of its first service decides whether ok marks the entry "update"
     * or "add".
     */
    private EveryDayPlanC everyDayPlanC;//接收每一天的所有数据
    private  int sum=1;
    /**
     * requestToken runs first so the token can arrive while the user picks a category; init runs
     * last because its response handler reads routeBus and planIndex, which are taken from the
     * extras before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo_bus);
        ButterKnife.bind(this);
        requestToken();
        getTime();
        photo=new ArrayList<>();
        listmap=new ArrayList<>();
        qnList=new ArrayList<>();
        serviceList=new ArrayList<>();
        pathList=new ArrayList<>();
        Bundle bundle = getIntent().getExtras();//接收传递过来的数据
        // A fresh Route keeps routeBus set when there are no extras; when extras exist it is
        // replaced by whatever the "route" extra holds.
        this.routeBus=new Route();
        if(bundle!=null){
            routeBus = (Route) bundle.get("route");
            everyDayPlanC= (EveryDayPlanC) bundle.get("beanarray");
            // The cast unboxes the value, so extras that are present must carry "flag" as an
            // Integer.
            planIndex = (int) bundle.get("flag");
            type=bundle.getString("type");
        }
        init();

    }

    //获取手机时间
    private void getTime() {
        // The time resolves only to seconds, so two calls in the same second give the same text;
        // this is why showImage appends the loop index to it.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss");
        time = sDateFormat.format(new Date());
        Log.e("gggggg", time);
    }

    /**
     * 获取七牛token
     */
    public void requestToken() {
        // The response is parsed as a Token whose resultData becomes uploadToken. The error
        // callbacks do nothing, so on failure the token stays null and uploadToQiniu shows an
        // error instead of uploading.
        RequestParams params = new RequestParams("http://api.tripplanner.example:8080/13/V2/Qiniu/uploadToken");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Token token = gson.fromJson(result, Token.class);
                uploadToken = token.getResultData();
                Log.e("uuuuuuuuuuuuuu", "upload token received");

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
     * 获取种类
     */
    public void init() {
        // The category list comes back under resultData as an array that Gson maps to Live
        // objects; each one yields a button whose tag holds the category id.
        RequestParams params = new RequestParams("http://api.tripplanner.example:8080/13/V2/Category/all/3");//3代表公交
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray arr = new JSONObject(result).getJSONArray("resultData");
                    Gson gson = new Gson();
                    routeArr = gson.fromJson(arr.toString(), Live[].class);
                    for (int i = 0; i < routeArr.length; i++) {

                        RoundTextView rtextview = RoundUtils.initRound(NewBusPhottActivity.this, routeArr[i].getTitle(), i, 14, 0, 0, 20);
                        rtextview.setTag(routeArr[i].getId());
                        round_group.addView(rtextview);
                        //判断服务中是否有当前种类服务，有则选中，无则默认
                        initCheckLivecategory(rtextview, routeArr[i].getId());
                        rtextview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //选中种类
                                final RoundTextView tv = (RoundTextView) v;
                                // Pages and keys are rebuilt from scratch for the tapped category.
                                views.clear();
                                qnList.clear();
                                id = (int) tv.getTag();
                                // The first tap on a category adds a type-3 entry for it to the
                                // day's service list and sets the day's resident flag to 1. A
                                // later tap on a category that is already selected only reopens
                                // its photos, so no duplicate entry is created.
                                if (!userSelected.contains(tv)) {
                                    userSelected.add(tv);
                                    tv.setSelected(true);
                                    ServiceListEntity serviceListEntity = new ServiceListEntity();
                                    serviceListEntity.setCategoryId(id);
                                    serviceListEntity.setServiceType(3);
                                    routeBus.getPlanList().get(planIndex).setResident(1);
                                    routeBus.getPlanList().get(planIndex).getPlanServicePicList().add(serviceListEntity);
                                }
                                // Reloads this category's saved keys into qnList;
                                // setViewPagerImage then builds one page per key.
                                initCheckLivecategory(tv, (int) tv.getTag());
                                setViewPagerImage();
                                // Hides the main panel and shows the photo panel; ok switches them
                                // back.
                                fl_bus.setVisibility(View.VISIBLE);
                                ry_bus.setVisibility(View.GONE);
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs even when parsing threw. Until it runs, adapter is null, which is why
                // other methods check it before calling notifyDataSetChanged.
                adapter=new PhotopagerAdapter(views);
                viewPager.setAdapter(adapter);
                viewPager.addOnPageChangeListener(NewBusPhottActivity.this);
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
     * 界面上方的viewpage
     */
    private void setViewPagerImage() {
        // The same drawable is shown while an image loads and when it fails.
        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.a)
                .setFailureDrawableId(R.drawable.a)
                .build();
        // Appends one remote-loaded page per key. Callers clear views first, so with qnList [a, b]
        // views becomes two pages and addDot draws two dots.
        for (int i = 0; i < qnList.size(); i++) {
            String imageUrl = "http://statics.tripplanner.example/" + qnList.get(i);
            View view = getLayoutInflater().inflate(R.layout.view_show, null);
            ImageView iv_image = (ImageView) view.findViewById(R.id.img_photo);
            x.image().bind(iv_image, imageUrl, options);
            views.add(view);
        }
        addDot();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Returns to the first page, matching addDot, which highlights dot 0.
            viewPager.setCurrentItem(0);
        }
    }


    /**
     * 判读当前id种类是否被选中
     *
     * @param roundTextView 种类按钮
     * @param liveId        种类id
     */
    private void initCheckLivecategory(RoundTextView roundTextView, int liveId) {
        // Selects the button and adds it to userSelected when the day's service list has a type-3
        // entry with this category id. Such an entry's picPath holds keys joined by commas, so
        // "k1,k2" appends k1 and k2 to qnList. A matching entry with an empty or null path clears
        // the dots instead. Every matching entry is handled, not just the first.
        if (routeBus != null){
            List<ServiceListEntity> planServiceListEntity = routeBus.getPlanList().get(planIndex).getPlanServicePicList();
            if (planServiceListEntity != null) {
                for (int i = 0; i < planServiceListEntity.size(); i++) {
                    if (planServiceListEntity.get(i).getServiceType() == 3 && planServiceListEntity.get(i).getCategoryId() == liveId) {
                        roundTextView.setSelected(true);
                        if (!userSelected.contains(roundTextView)) {
                            userSelected.add(roundTextView);
                        }
                        String picpath = planServiceListEntity.get(i).getPicPath();
                        if (picpath != null && picpath.length() > 0) {
                            String[] picpatharray = picpath.split(",");
                            Collections.addAll(qnList, picpatharray);
                        }else{
                            if (dots!=null){
                                dots.removeAllViews();
                            }
                        }
                    }
                }
            }
        }
    }


    @OnClick({R.id.empty, R.id.ok, R.id.add, R.id.delete, R.id.close, R.id.title_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            // Returns the edited route and the last tapped category id under result code 5, in the
            // keys "routeBus" and "categoryId".
            case R.id.close:
                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("routeBus", routeBus);
                bundle2.putInt("categoryId",id);
                intent2.putExtras(bundle2);
                setResult(5, intent2);
                finish();
                break;
            // Clears pictures only in the editor; the entry's picPath keeps its old keys until ok
            // writes back the now empty list.
            case R.id.title_delete:
                if (views.size() != 0) {
                    views.clear();
                    if (qnList.size() != 0) {
                        qnList.clear();
                    }
                    addDot();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.ok:
                // Each key gets a trailing comma that is cut below: keys a and b give "a,b," and
                // then "a,b".
                StringBuilder sb = new StringBuilder();
                int i;
                for (i = 0; i < qnList.size(); i++) {
                    sb.append(qnList.get(i) + ",");
                }
                final String description = describe.getText().toString();
                if (routeBus != null) {
                    List<ServiceListEntity> planServiceListEntity = routeBus.getPlanList().get(planIndex).getPlanServicePicList();
                    for (i = 0; i < planServiceListEntity.size(); i++) {
                        // Only the first type-3 entry for the current id is updated; the break
                        // below ends the search, and the outer break leaves the switch.
                        if (planServiceListEntity.get(i).getServiceType() == 3 && planServiceListEntity.get(i).getCategoryId() == id) {
                            ServiceListEntity serviceListEntity = planServiceListEntity.get(i);
                            Log.e("DDDDDDDDDDDD",""+id);
                            if (sb != null) {
                                // With no keys, picPath becomes an empty string rather than
                                // keeping its old value.
                                if (sb.length() != 0) {
                                    String str=sb.toString();
                                    serviceListEntity.setPicPath(str.substring(0, str.length() - 1));
                                    Log.e("photo", str);
                                } else {
                                    serviceListEntity.setPicPath("");
                                }
                            } else {
                                serviceListEntity.setPicPath("");
                            }
                            // In edit mode the entry becomes "update" when its category equals
                            // that of the day's first originally loaded service, and "add"
                            // otherwise. The day itself is marked "update" either way, but only
                            // when that original list is non-empty.
                            if(type!=null&&"edit".equals(type)){
                                if(everyDayPlanC!=null&&everyDayPlanC.getPlanServicePicList()!=null
                                        &&everyDayPlanC.getPlanServicePicList().size()>0){
                                    // 只比较第一条服务的种类
                                    if( everyDayPlanC.getPlanServicePicList().get(0).getCategoryId()==id){
                                        serviceListEntity.setAction("update");
                                    }else{
                                        serviceListEntity.setAction("add");
                                    }
                                    routeBus.getPlanList().get(planIndex).setAction("update");

                                }
                            }
                            serviceListEntity.setServiceType(3);
                            serviceListEntity.setPicDescrition(description);
                            // Returns to the main panel. views and qnList are left as they are;
                            // reopening a category clears and reloads both from picPath.
                            ry_bus.setVisibility(View.VISIBLE);
                            fl_bus.setVisibility(View.GONE);
                            Log.e("ffffffffff", views.toString());
                            addDot();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
                break;
            case R.id.add:
                showPopupWindow();
                break;
            case R.id.delete:
                updateView();
                break;
            // Resets the whole day, not just the current category: it removes every type-3 entry,
            // deselects every button and sets the resident flag to 0.
            case R.id.empty:
                qnList.clear();
                views.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                dots.removeAllViews();
                userSelected.clear();
                if(routeBus.getPlanList()!=null&&routeBus.getPlanList().get(planIndex)!=null&&routeBus.getPlanList().get(planIndex).getPlanServicePicList()!=null){
                    clearData();//清空当前服务的数据（根据id和种类）
                }
                if (round_group != null) {
                    for (int index = 0; index < round_group.getChildCount(); index++) {
                        RoundTextView round_text = (RoundTextView) round_group.getChildAt(index);
                        round_text.setSelected(false);
                    }
                }
                routeBus.getPlanList().get(planIndex).setResident(0);
                break;

        }
    }

    /**
     * 清空数据
     */
    private void clearData() {
        // After each removal i is set to -1 so the loop's i++ restarts the scan at 0 on the
        // shorter list. For example, service types [3, 1, 3] become [1, 3] and then [1].
        for (int i = 0; i < routeBus.getPlanList().get(planIndex).getPlanServicePicList().size(); i++) {
            if (routeBus.getPlanList().get(planIndex).getPlanServicePicList().get(i).getServiceType() == 3) {
                routeBus.getPlanList().get(planIndex).getPlanServicePicList().remove(i);
                i=-1;
            }
        }
    }


    /**
     * 删除一组数据
     */
    private void updateView() {
        // Removes the picture at currentPage from qnList, views and dots together, so the three
        // stay aligned; qnList must have an entry at that index just as views does.
        if (views.size() > 0) {
            qnList.remove(currentPage);
            views.remove(currentPage);
            dots.removeView(dots.getChildAt(currentPage));
            if (dots.getChildCount() > 0) {
                // If the last page was removed, currentPage now equals the dot count, so the new
                // last dot is highlighted; otherwise the dot that moved into that index is. For
                // example, with three pages and page 2 deleted, two dots remain and dot 1 is
                // highlighted.
                if (currentPage == dots.getChildCount()) {
                    ImageView imageView = (ImageView) dots.getChildAt(currentPage - 1);
                    imageView.setImageResource(R.drawable.dot01);
                } else {
                    ImageView imageView = (ImageView) dots.getChildAt(currentPage);
                    imageView.setImageResource(R.drawable.dot01);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "已清空图片", Toast.LENGTH_SHORT).show();
        }

    }

    //添加页号点
    public void addDot() {
        //先来清空之前的页号点
        dots.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            //1先new一个imageView
            ImageView iv = new ImageView(this);

            //2给iv设置内容：两种状态的图片dot02 dot01
            //3设置iv的布局参数大小：wrap_Content
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are in pixels, not density-independent units.
            params.leftMargin = 5;
            params.rightMargin = 5;
            //4添加大小间距
            iv.setLayoutParams(params);
            //5给iv设置默认值
            if (i == 0) {
                iv.setImageResource(R.drawable.dot01);
                iv.setTag("checked");
            } else {
                iv.setImageResource(R.drawable.dot02);
            }
            //6将iv添加给父容器：dots
            dots.addView(iv);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result is ignored for every request code.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // A gallery pick goes straight to cropping.
                startPhotoZoom(data.getData());
                break;
            case CAMERA_REQUEST_CODE:
                if (CommonUtils.hasSdcard()) {
                    // Reads the file the capture intent was asked to write; when no storage was
                    // available at capture time, this branch shows the toast instead.
                    File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            case RESULT_REQUEST_CODE:
                // The crop result carries the bitmap in its extras; see getImageToView.
                getImageToView(data);
                break;
            case REQUEST_IMAGE:
                if (requestCode == REQUEST_IMAGE) {
                    if (resultCode == RESULT_OK) {
                        // The selector returns the chosen paths under "select_result", and each
                        // one is then compressed and uploaded.
                        mSelectPath = data.getStringArrayListExtra("select_result");

                    }
                    showImage(mSelectPath);

                }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 界面中选择到相册中的图片并处理
     * @param mSelectPath 选中的图片路径
     */
    private void showImage(List<String> mSelectPath) {
        WindowManager wm = this.getWindowManager();
        // The screen size sets the bounds for compressing each picked image.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        for (int i = 0; i < mSelectPath.size(); i++) {
            Bitmap bitmap = ImageUtils.getCompressImage(mSelectPath.get(i), width, height);
            // Each picture gets a fresh timestamp with its index appended, so a timestamp T
            // becomes T0, T1, T2 and pictures picked within one second still get distinct keys.
            getTime();
            time+=i;
            uploadToQiniu(bitmap);
        }

    }

    /**
     * 上传七牛
     * @param bitmap 要上传的图片
     */
    private void uploadToQiniu(final Bitmap bitmap) {
        // window must already exist; showPopupWindow creates it, and every photo flow starts from
        // that popup.
        window.dismiss();
        isCancelled = false;
        // The dialog is cancelable; cancelling it runs cancelListener, which sets isCancelled, and
        // the upload's cancellation signal then reports it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, "正在加载图片,当前网络较慢是否点击否取消上传", false, true, cancelListener);

        progressDialog.show();
        byte[] data = ImageUtils.getCompressImageBytes(bitmap);
        if (uploadToken != null) {
            // The key is "traffic" + time + "/.png"; it is what qnList stores and what
            // setViewPagerImage later appends to the static host address.
            String key = "traffic" + time+"/.png"; //用上传的七牛的key可以是文件名;
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(data, key, uploadToken, new UpCompletionHandler() {
                                  @Override
                                  public void complete(String key, ResponseInfo info, JSONObject res) {
                                      Log.e("qiniu", info.toString());
                                      Log.e("wocao", key + "");
                                      // On any non-OK response only the dialog closes; no key or
                                      // page is added.
                                      if (!info.isOK()) {
                                          progressDialog.dismiss();
                                          return;
                                      }
                                      // The key and its page are appended together to keep qnList
                                      // and views aligned; this page shows the local bitmap rather
                                      // than a downloaded copy.
                                      qnList.add(key);
                                      map.put(key, key);
                                      View view = getLayoutInflater().inflate(R.layout.view_show, null);
                                      ImageView imageView = (ImageView) view.findViewById(R.id.img_photo);
                                      imageView.setImageBitmap(bitmap);
                                      view.setTag(key);
                                      views.add(view);
                                      addDot();
                                      if (adapter != null) {
                                          adapter.notifyDataSetChanged();
                                          viewPager.setCurrentItem(0);
                                      }
                                      progressDialog.dismiss();
                                  }
                              }
                    , new UploadOptions(null, null, false,
                            null, new UpCancellationSignal() {
                        @Override
                        public boolean isCancelled() {
                            return isCancelled;
                        }
                    }
                    )
            );
        } else {
            // Without a token nothing is uploaded; the dialog closes and an HTTP error toast is
            // shown.
            progressDialog.dismiss();
            Toast.makeText(this, R.string.toast_http_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 取消上传时的提示
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
            isCancelled = true;
            Toast.makeText(NewBusPhottActivity.this, "该图片上传被取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 添加图片按钮 弹出相册页面
     */
    public void showPopupWindow() {
        // The popup is built once and reused, so its button listeners are attached only on the
        // first call.
        if (null == window) {
            View view = View.inflate(this, R.layout.popup_window_set_user_icon, null);
            window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//布局
            window.setFocusable(true);

            ColorDrawable dw = new ColorDrawable(0xb0000000);
            window.setBackgroundDrawable(dw);
            window.setAnimationStyle(R.style.mypopwindow_anim_style);

            Button first = ButterKnife.findById(view, R.id.first);
            Button second = ButterKnife.findById(view, R.id.second);
            Button third = ButterKnife.findById(view, R.id.third);

            OnPopupWindowItemClick onPopupWindowItemClick = new OnPopupWindowItemClick();
            first.setOnClickListener(onPopupWindowItemClick);
            second.setOnClickListener(onPopupWindowItemClick);
            third.setOnClickListener(onPopupWindowItemClick);

        }
        //设置popupWindow的显示位置
        window.showAtLocation(addPhoto, Gravity.BOTTOM, 0, 0);

    }

    /**
     * popupwindow里面图片的点击事件
     */
    private class OnPopupWindowItemClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                // Asks the multi-image selector for up to 9 pictures in mode 1; the paths come
                // back to onActivityResult under REQUEST_IMAGE.
                case R.id.first://从相册选择
                    if (mSelectPath != null) {
                        mSelectPath.clear();
                    }
                    int maxSize = 9;
                    int selectedMode = 1;
                    Intent intent = new Intent(NewBusPhottActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("max_select_count", maxSize);
                    intent.putExtra("select_count_mode", selectedMode);
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra("default_list", mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_IMAGE);
                    break;

                case R.id.second://拍照
                    Log.d("yumao", "second");
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可以用，可用进行存储
                    if (CommonUtils.hasSdcard()) {
                        // Without storage the capture intent gets no output file, and
                        // onActivityResult then shows the no-card toast instead of cropping.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    }
                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    break;

                // The third button, or any other id, only closes the popup.
                default:
                    window.dismiss();
                    break;
            }
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri 要裁剪的图片
     */
    public void startPhotoZoom(Uri uri) {
        // Requests a square 1:1 crop scaled to 320 by 320; "return-data" makes the crop activity
        // put the bitmap in the result extras under "data", where getImageToView reads it.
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

    /**
     * 保存裁剪之后的图片数据
     *
     * @param data 裁剪返回的数据
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // The cropped bitmap is uploaded with a freshly stamped key; with no extras, nothing
            // happens.
            Bitmap photo = extras.getParcelable("data");
            new BitmapDrawable(photo);
            getTime();
            uploadToQiniu(photo);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resets every dot to the plain image, highlights the selected one and stores the position
        // for updateView.
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView iv = (ImageView) dots.getChildAt(i);
            iv.setImageResource(R.drawable.dot02);
        }
        ImageView iv = (ImageView) dots.getChildAt(position);
        iv.setImageResource(R.drawable.dot01);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
