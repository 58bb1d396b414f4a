/*
 * Lets the user pick a category from a server list, attach photos from a multi-image picker or
 * from the camera with cropping, upload each photo to Qiniu, and add the result to one plan of a
 * Route received through the intent. onCreate starts the token and category requests. Tapping a
 * category chip hides rl_live and shows fy_live for photo work. Each successful upload adds a page
 * to views and its key to qnList, then rebuilds the pager and the dots. The ok button turns qnList
 * and the description into a ServiceListEntity on the chosen plan and resets the screen. close
 * returns the route to the caller with result code 7.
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
import com.renrebex.grandroutes.bean.Live;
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
import org.xutils.x;

/**
 * Registered as the pager's page-change listener so that the dot indicator and currentPage follow
 * the visible page.
 */
public class LivePhottActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @Bind(R.id.empty)
    ImageView empty;
    @Bind(R.id.close)
    ImageView close;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.title_delete)
    ImageView deleteAll;
    @Bind(R.id.ok)
    ImageView ok;
    @Bind(R.id.add)
    ImageView addPhoto;
    @Bind(R.id.delete)
    ImageView delete;


    @Bind(R.id.describe)
    EditText describe;


    @Bind(R.id.ll_dots)
    LinearLayout dots;
    /**
     * Index of the page currently shown in the ViewPager. It is set in onPageSelected and back to 0
     * when a new adapter is set, and updateView uses it to pick the photo to delete.
     */
    private int currentPage;//点的切换标识

    /**
     * The chooser popup, created on first use in showPopupWindow and reused afterwards.
     */
    private PopupWindow window;
    /**
     * Pages shown by the pager, in upload order; each page's tag is the Qiniu key of its image,
     * and the adapter is built over this same list.
     */
    private List<View> views=new ArrayList<>();
    private List<View> imgs;
    private PhotopagerAdapter adapter;
    private String[] date;


    /**
     * Image paths returned by the multi-image selector for REQUEST_IMAGE.
     */
    private ArrayList<String> mSelectPath;
    private static final int REQUEST_IMAGE = 3;


    @Bind(R.id.roundLIVE_group)
    RelativeLayout LIVE_group;

    /**
     * Maximum number of category chips that may be selected at once; with 1, choosing a second
     * chip shows a toast until the first is deselected.
     */
    private int sum=1;
    private Live[] routeArr;
    private List<RoundTextView> userSelected = new ArrayList<>();
    /**
     * Category id of the selected chip, found by matching its title against routeArr; it is
     * written into the entry on ok.
     */
    private int id;
    private List<ServiceListEntity> serviceList;


    @Bind(R.id.fy_live)
    FrameLayout fy_live;
    @Bind(R.id.rl_live)
    RelativeLayout rl_live;

    private Route routeLive;
    private int planIndex;

    private List<Bitmap> photo;


    /**
     * Keys of successfully uploaded images, in upload order; ok joins them into the entry's
     * picture path.
     */
    private List<String> qnList;



    private ArrayList<String> pathList;
    /**
     * Qiniu upload token, filled asynchronously by requestToken. While it is null, uploadToQiniu uploads
     * nothing and says so.
     */
    private String uploadToken;
    /**
     * Timestamp string used to build each upload key; it is refreshed before every upload.
     */
    private String time;

    private List<Bitmap> listmap;

    /**
     * Maps each uploaded key to itself; updateView looks up the current page's tag here to find
     * the key to drop from qnList.
     */
    private Map<String,String> map=new HashMap<>();


    /* 头像文件 */
    private static final String IMAGE_FILE_NAME = "usericon.jpg";
    /* 请求码 */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;

    //可取消上传
    private volatile boolean isCancelled;
    /**
     * Raises the flag read by the upload's cancellation signal, so cancelling the progress dialog
     * stops the running upload.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            isCancelled=true;
            Toast.makeText(LivePhottActivity.this,"该图片上传被取消",Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo_live);
        ButterKnife.bind(this);
        // The token arrives asynchronously; an upload started before it arrives is refused in
        // uploadToQiniu.
        requestToken();
        getTime();
        // The lists are created before init() and before any upload callback can add to them.
        listmap=new ArrayList<>();
        photo=new ArrayList<>();
        qnList=new ArrayList<>();
        serviceList=new ArrayList<>();
        pathList=new ArrayList<>();
        // The extras "route" and "flag" choose the route and the index of the plan that receives
        // the new entry. Without extras, routeLive stays an empty Route and planIndex stays 0.
        Bundle bundle=getIntent().getExtras();
        routeLive=new Route();
        if (bundle!=null) {
            routeLive = (Route) bundle.get("route");
            planIndex = (Integer) bundle.get("flag");
        }
        init();
    }
    /**
     * The pattern has second resolution and a 12-hour hour field, so two calls within one second
     * give the same string; showImage appends an index to keep keys apart.
     */
    private void getTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss");
        time = sDateFormat.format(new Date());
        Log.e("gggggg", time);
    }

    /**
     * Requests a Qiniu upload token. Errors are ignored, leaving uploadToken null.
     */
    public void requestToken() {
        final RequestParams params;
        params = new RequestParams("http://api.travel-app.example:8080/13/V2/Qiniu/uploadToken");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                Token token=gson.fromJson(result,Token.class);
                // The token is the resultData field of the response.
                uploadToken=token.getResultData();
                Log.e("uuuuuuuuuuuuuu",uploadToken);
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


    /**
     * Fetches the category list and builds one selectable RoundTextView per title inside
     * LIVE_group.
     */
    public void init(){
        RequestParams params=new RequestParams("http://api.travel-app.example:8080/13/V2/Category/all/2");
        x.http().get(params,new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray arr = new JSONObject(result).getJSONArray("resultData");
                    Gson gson=new Gson();
                    // routeArr is kept so that chip titles can later be mapped back to category
                    // ids.
                    routeArr=gson.fromJson(arr.toString(),Live[].class);
                    String[] titles = new String[routeArr.length];
                    for (int i = 0; i < routeArr.length; i++) {
                        titles[i] = routeArr[i].getTitle();

                    }
                        List<RoundTextView> list = RoundUtils.initRound(LivePhottActivity.this,titles,LIVE_group,14,0,0,20);
                        for (RoundTextView r : list) {
                            r.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RoundTextView tv = (RoundTextView) v;
                                    // A tap on a selected chip deselects it; otherwise the chip is
                                    // selected only while fewer than sum chips are selected, and a
                                    // toast reports the limit.
                                    if (userSelected.contains(tv)) {
                                        userSelected.remove(tv);
                                        tv.setSelected(false);
                                    } else if (userSelected.size() < sum) {
                                        userSelected.add(tv);
                                        tv.setSelected(true);
                                    } else {

                                        Toast.makeText(LivePhottActivity.this, "最多选择" + sum + "个分类", Toast.LENGTH_SHORT).show();
                                    }
                                    // Scans every selected chip and every category; when titles
                                    // repeat, the last matching category wins. If nothing is
                                    // selected, id keeps its previous value.
                                    for (int i = 0; i < userSelected.size(); i++) {
                                        String category = userSelected.get(i).getText().toString();
                                        for (Live r : routeArr) {
                                            if (category.equals(r.getTitle())) {
                                                id = r.getId();
                                            }

                                        }
                                    }
                                    // Every tap on a chip, even one that deselects it, switches
                                    // from the category panel to the photo panel.
                                    rl_live.setVisibility(View.GONE);
                                    fy_live.setVisibility(View.VISIBLE);

                                }
                            });
                        }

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

    private void initCheckLivecategory() {
        if (routeLive != null) {
            List<ServiceListEntity> planServiceListEntity = routeLive.getPlanList().get(planIndex).getPlanServicePicList();
            for (int i = 0; i < planServiceListEntity.size(); i++) {
                if (planServiceListEntity.get(i).getServiceType()==2&&planServiceListEntity.get(i).getCategoryId()==2) {
                }
            }
        }
    }

    @OnClick({R.id.close,R.id.empty,R.id.add, R.id.delete,R.id.title_delete,R.id.ok})
    public void onClick(View view){
        // The cases are told apart by the id of the clicked view.
        switch (view.getId()){
            case R.id.empty:
                finish();
                break;
            case R.id.close:
                // The route, including any entries added through ok, goes back to the caller under
                // "routeLive" with result code 7.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("routeLive", routeLive);
                intent.putExtras(bundle);
                setResult(7, intent);
                finish();
            case R.id.title_delete:
                // views only becomes non-empty inside an upload completion, which also creates the
                // adapter, so the adapter exists here.
                if(views.size()!=0){
                    views.clear();
                    if (qnList.size()!=0) {
                        qnList.clear();
                    }
                    addDot();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.ok:
                // For keys a and b this builds "a,b,", and the trailing comma is cut below to give
                // "a,b".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < qnList.size(); i++) {
                    sb.append(qnList.get(i)+",");
                }
                //逗号分隔的字符串
                String description = describe.getText().toString();
                ServiceListEntity serviceListEntity=new ServiceListEntity();
                serviceListEntity.setCategoryId(id);
                Log.e("DDDDDDDDDDDD",""+id);
                if (sb != null) {
                    // With no uploaded keys, the picture path is set to a single space.
                    if (sb.length() != 0) {
                        String str = sb.toString();
                        serviceListEntity.setPicPath(str.substring(0, str.length() - 1));
                        Log.e("photo",str);
                    } else {
                        serviceListEntity.setPicPath(" ");
                    }
                } else {
                    serviceListEntity.setPicPath(" ");
                }
                // Service type 2 marks the entries this screen creates.
                serviceListEntity.setServiceType(2);
                serviceListEntity.setPicDescrition(description);
                // The entry is appended to the plan's list, or serviceList is installed as that
                // list. Once installed, the plan's list is serviceList itself, so later entries
                // take the first branch.
                if (routeLive.getPlanList().get(planIndex).getPlanServicePicList() !=null) {
                    routeLive.getPlanList().get(planIndex).getPlanServicePicList().add(serviceListEntity);
                }else {
                    serviceList.add(serviceListEntity);
                    routeLive.getPlanList().get(planIndex).setPlanServicePicList(serviceList);
                }

                // Resets the screen for a new entry: chips deselected, category panel shown again,
                // pages and paths cleared, and the pager given an empty adapter.
                userSelected.clear();
                rl_live.setVisibility(View.VISIBLE);
                fy_live.setVisibility(View.GONE);
                views.clear();
                pathList.clear();
                Log.e("ffffffffff",views.toString());
                addDot();
                adapter = new PhotopagerAdapter(views);
                viewPager.setAdapter(adapter);
                viewPager.setOnPageChangeListener(this);
                qnList.clear();
                // Reloads the categories so the chips are rebuilt for the next entry.
                init();


                break;
            case R.id.add:
                showPopupWindow();
                break;
            case R.id.delete:
                updateView();
                break;
        }
    }
    /**
     * Removes the page at currentPage and its key, then rebuilds the dots and refreshes the pager.
     */
    private void updateView() {
        if (views.size()>0){
            Log.e("vvvvvvvv",(String)views.get(currentPage).getTag());
            String str=map.get(views.get(currentPage).getTag());
            for (int i=0;i<qnList.size();i++){
                // map stores each key as its own value, so str is the same String object that was
                // added to qnList, and the reference comparison finds it.
                if (qnList.get(i)==str){
                    qnList.remove(i);
                }
            }
            views.remove(currentPage);
            addDot();
            adapter.notifyDataSetChanged();
        }
        else {
            Toast.makeText(LivePhottActivity.this,"已清空图片",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Rebuilds one dot per page. The first dot gets the selected image and the "checked" tag that
     * onPageSelected searches for; for example, three pages give dot01, dot02, dot02.
     */
    public void addDot(){
        dots.removeAllViews();
        for (int i = 0; i < views.size(); i++){
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels.
            params.leftMargin = 5;
            params.rightMargin = 5;
            iv.setLayoutParams(params);
            if(i==0){
                iv.setImageResource(R.drawable.dot01);
                iv.setTag("checked");
            }else{
                iv.setImageResource(R.drawable.dot02);
            }
            dots.addView(iv);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // A cancelled picker, camera or crop produces no work.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode)
        {
            case IMAGE_REQUEST_CODE:
                startPhotoZoom(data.getData());
                break;
            case CAMERA_REQUEST_CODE:
                if (CommonUtils.hasSdcard())
                {
                    // This is the same file the camera was told to write to in
                    // OnPopupWindowItemClick.
                    File tempFile = new File(Environment.getExternalStorageDirectory()+ "/" + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile));
                }
                else
                {
                    Toast.makeText(LivePhottActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            case RESULT_REQUEST_CODE:
                // The crop result carries the bitmap that is uploaded.
                getImageToView(data);
                break;
            case REQUEST_IMAGE:
                if (requestCode == REQUEST_IMAGE){
                    if (resultCode == RESULT_OK)
                    {
                        mSelectPath = data.getStringArrayListExtra("select_result");
                    }

                    // Every selected path is compressed and uploaded.
                    showImage(mSelectPath);

                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Each selected image is compressed to the screen size and uploaded separately, with its own
     * progress dialog.
     */
    private void showImage(List<String> mSelectPath) {

        WindowManager wm = LivePhottActivity.this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        for (int i=0;i<mSelectPath.size();i++) {
            Bitmap bitmap = ImageUtils.getCompressImage(mSelectPath.get(i), width, height);

            getTime();
            // Appending the index keeps keys distinct within one second; a timestamp T gives keys
            // built from T0, T1 and T2 for three images.
            time=time+i;
            uploadToQiniu(bitmap);

        }


    }
    //七牛上传图片
    private void uploadToQiniu(final Bitmap bitmap) {
        // Closes the chooser popup before the progress dialog appears.
        window.dismiss();
        isCancelled=false;
        // The dialog is cancelable, and cancelListener turns a cancel into isCancelled, which the
        // upload's signal reports.
        final ProgressDialog progressDialog= ProgressDialog.show(this, null, "正在加载图片,当前网络较慢是否点击否取消上传",false,true,cancelListener);
        progressDialog.show();

        byte[] data= ImageUtils.getCompressImageBytes(bitmap);


        if(uploadToken!=null){
            // The key combines "Live", the current time string and "/.png".
            String key ="Live"+time+"/.png";
            //上传图片
            UploadManager uploadManager= new UploadManager();
            // On a successful completion the key is recorded and a page showing the bitmap is added.
            // The pager then gets a new adapter over the whole list.
            uploadManager.put(data, key, uploadToken,new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    Log.e("qiniu", info.toString());
                    Log.e("wocao", key);
                    // A failed or cancelled upload only closes the dialog; no page or key is
                    // added.
                    if (!info.isOK()) {
                        progressDialog.dismiss();
                        return;
                    }
                    qnList.add(key);
                    map.put(key,key);
                    View view= getLayoutInflater().inflate(R.layout.view_show,null);
                    ImageView imageView= (ImageView) view.findViewById(R.id.img_photo);
                    imageView.setImageBitmap(bitmap);
                    view.setTag(key);
                    views.add(view);
                    addDot();
                    // setAdapter returns the pager to page 0, which matches addDot marking the
                    // first dot, without calling onPageSelected.
                    adapter= new PhotopagerAdapter(views);
                    viewPager.setAdapter(adapter);
                    currentPage=0;
                    viewPager.setOnPageChangeListener(LivePhottActivity.this);
                    progressDialog.dismiss();
                }
            },new UploadOptions(null, null, false,
                    null, new UpCancellationSignal(){
                @Override
                public boolean isCancelled(){
                    return isCancelled;
                }
            }));
        } else {
            // Without a token nothing is uploaded; the dialog closes and an error toast appears.
            progressDialog.dismiss();
            Toast.makeText(LivePhottActivity.this, R.string.toast_http_error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the chooser popup on first call and shows it at the bottom of the window that holds
     * addPhoto.
     */
    public void showPopupWindow(){


        if (window==null){
            View view= View.inflate(this,R.layout.popup_window_set_user_icon,null);

            window =new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setFocusable(true);
            // The background is a semi-transparent black.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            window.setBackgroundDrawable(dw);
            window.setAnimationStyle(R.style.mypopwindow_anim_style);
            Button first= ButterKnife.findById(view,R.id.first);
            Button second=ButterKnife.findById(view,R.id.second);
            Button third=ButterKnife.findById(view,R.id.third);
            // 设置按钮监听
            OnPopupWindowItemClick listener= new OnPopupWindowItemClick();
            first.setOnClickListener(listener);
            second.setOnClickListener(listener);
            third.setOnClickListener(listener);
        }
        window.showAtLocation(addPhoto, Gravity.BOTTOM, 0, 0);

    }

    /**
     * The first button opens the multi-image selector, the second opens the camera, and any other
     * button only closes the popup.
     */
    private class OnPopupWindowItemClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.first:

                    if (mSelectPath != null) {
                        mSelectPath.clear();
                    }
                    // multi select mode
                    int selectedMode = 1;
                    // In multi-select mode the selector lets the user pick at most 9 images.
                    int maxNum = 9;

                    Intent intent = new Intent(LivePhottActivity.this, MultiImageSelectorActivity.class);
                    // max select image amount
                    intent.putExtra("max_select_count", maxNum);
                    // select mode
                    intent.putExtra("select_count_mode", selectedMode);
                    // default select images (support array list)
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra("default_list", mSelectPath);
                    }

                    startActivityForResult(intent, REQUEST_IMAGE);
                    break;
                case R.id.second:

                    Log.d("dev","second");
                    // 激活相机
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可以用，可用进行存储
                    if (CommonUtils.hasSdcard()) {

                        // Without external storage the camera starts with no output file, and
                        // onActivityResult then shows the no-storage toast.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    }

                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    break;
                default:
                    window.dismiss();
                    break;
            }
        }
    }

    /*
    * 此方法用于启动图片剪切
    * */
    public void startPhotoZoom(Uri uri)
    {
        // Requests a square 1:1 crop scaled to 320 by 320. return-data asks for the bitmap in the
        // "data" extra that getImageToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);

        intent.putExtra("return-data", true);

        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /*
  * 此方法用于将图片显示在窗口
  * */
    private void getImageToView(Intent data)
    {
        // The cropped bitmap gets a fresh timestamp and is uploaded like a gallery image.
        Bundle extras = data.getExtras();
        if (extras != null)
        {
             Bitmap  photo = extras.getParcelable("data");
            new BitmapDrawable(photo);
            getTime();
            uploadToQiniu(photo);
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override //滑动后被调用---图片切换时的标志
    public void onPageSelected(int position) {
        // Moves the "checked" tag from the old dot to the dot at position. This depends on addDot
        // having left exactly one dot with that tag.
        ImageView iv = (ImageView) dots.findViewWithTag("checked");
        iv.setImageResource(R.drawable.dot02);
        iv.setTag("null");

        iv = (ImageView) dots.getChildAt(position);
        iv.setImageResource(R.drawable.dot01);
        iv.setTag("checked");
        // Records the visible page so that delete removes the page the user is looking at.
        currentPage=position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
