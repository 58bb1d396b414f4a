/*
 * Edits the scenic spots of one day of a Route taken from the intent extras and returns the
 * changed route as the activity result. Each spot is both a ScenicSpotItem on a three-column grid
 * in roundGroup and a PlanScenicListEntity in spotLsits, linked by the item's flag equalling the
 * entity's fg and its list position. The two search boxes feed showName, addScenicSpot and
 * showSearch. Clicking a spot opens a map and photo panel whose pictures upload to Qiniu with a
 * token fetched in onCreate. edit_good writes edits back into spotLsits, and add_good returns the
 * route, re-adding spots marked "del" in edit mode.
 */
package com.renrebex.grandroutes.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.adapter.AddScenicSpotListAdapter;
import com.renrebex.grandroutes.adapter.CityDaAdapter;
import com.renrebex.grandroutes.bean.AllScenic;
import com.renrebex.grandroutes.bean.Day;
import com.renrebex.grandroutes.bean.PlanListEntity;
import com.renrebex.grandroutes.bean.PlanScenicListEntity;
import com.renrebex.grandroutes.bean.Route;
import com.renrebex.grandroutes.bean.Scenic;
import com.renrebex.grandroutes.bean.Token;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.CustomDialog;
import com.renrebex.grandroutes.view.DeletePhotoView;
import com.renrebex.grandroutes.view.ScenicSpotItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements the map, location, marker and info-window callbacks itself and registers this for
 * them in setUpView and ShowMap. It is also the delete listener for both spot items (OnDelete) and
 * photo views (onDelete), and the click listener for the buttons wired in onCreate, initView,
 * initPhoto and ShowMap.
 */
public class AddScenicSpotActivity extends BaseActivity implements ScenicSpotItem.OnDeleteListener, View.OnClickListener, LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, DeletePhotoView.DeleteListener, AMap.OnMapLongClickListener, AMap.InfoWindowAdapter {

    @Bind(R.id.hint)
    TextView hint;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.list_view_group)
    RelativeLayout listViewGroup;
    @Bind(R.id.round_group)
    RelativeLayout roundGroup;
    @Bind(R.id.add_good)
    TextView good;
    @Bind(R.id.day_num)
    TextView day_show;
    @Bind(R.id.day_num2)
    TextView day_show2;
    /**
     * use_et is the place search box whose text goes to AMap input tips; unlike the other bound
     * fields it is public.
     */
    @Bind(R.id.user_et)
    public EditText use_et;
    @Bind(R.id.tv_add)
    TextView tv_add;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.text_con)
    RelativeLayout text_con;
    @Bind(R.id.photo_ry)
    RelativeLayout photo_ry;
    @Bind(R.id.new_add)
    LinearLayout new_add;
    @Bind(R.id.list_group)
    RelativeLayout list_group;
    @Bind(R.id.search_list_view)
    ListView search_list_view;
    @Bind(R.id.hint_spot)
    TextView hint_spot;

    /**
     * Spot-name search box, looked up by id in onCreate rather than bound; its text drives the
     * spot search in init, and clen uses its window token to hide the keyboard.
     */
    public EditText userInput;
    /**
     * One animation object shared by every OnDelete call: it slides a view 108dp to the left over
     * 500 ms, and its listener is replaced on each delete.
     */
    private Animation dateHideAni;
    /**
     * Upload token from requestToken. It stays null until that request succeeds, and while it is
     * null uploadToQiniu sends nothing and shows the cancelled toast.
     */
    private String uploadToken;
    private ScenicSpotOnClickListenter scenicSpotListener;
    /**
     * Last timestamp formatted by getTime; showImage and getImageToView derive photo tags from it.
     */
    private String date;
    private Day d;
    private RelativeLayout photoGroup;
    /**
     * Photo grid views in display order. initPhoto puts the plus button in first, and new photos
     * are inserted at size()-1, so the plus button stays last and size()-1 is the photo count that
     * edit_good checks.
     */
    private List<View> imageList;
    /**
     * Spot views in the order shown in roundGroup; showImageView2 places position i here at grid
     * cell i.
     */
    private List<ScenicSpotItem> scenicSpotItemlist;
    /**
     * Entities handed back to the caller. For every spot, the entity at index k has fg k and its
     * item has flag k, and onClick indexes this list with the clicked item's flag.
     */
    private List<PlanScenicListEntity> spotLsits;
    /**
     * In edit mode, holds every entity loaded from the route, including those already marked
     * "del"; OnDelete marks entries "del" here and add_good appends those back to spotLsits.
     * Entries loaded by initData are the same objects as in spotLsits, so renumbering one list
     * renumbers the other.
     */
    private List<PlanScenicListEntity> edit_planScenList;
    /**
     * Square layout of itemSize pixels given to new spot items; showImageView2 then gives each
     * item its own params with grid margins.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Cell sizes in pixels, recomputed from the screen width in onCreate and initPhoto;
     * maxPhotoTotal caps how many views the two grid methods position.
     */
    private int itemSize = 80;
    private int photoSize = 80;
    private int maxPhotoTotal = 365;
    /**
     * Index of the edited day in route.getPlanList(), read from the "flag" extra.
     */
    private int what;
    /**
     * Read from the "index" extra, raised by one for each spot added in addScenicSpot, and
     * returned under "index" by add_good.
     */
    private int index;
    private int id;
    /**
     * Timestamp used as the prefix of the Qiniu upload key; showImage sets it to date plus the
     * photo's index before each upload.
     */
    private String time;
    /**
     * Keys of photos uploaded successfully for the spot being edited; cleared when a spot is
     * clicked and joined into the entity's pic field by edit_good.
     */
    private List<String> qnList;
    private LinearLayout ly1;
    private LinearLayout ly2;
    private FrameLayout frameLayout;
    private TextView mapGood;
    private Route route;
    private String[] strArray = null;
    private List<String> showList;
    private List<String> wordList;

    private Day sendDay;
    /**
     * Flag of the spot being edited or deleted, used directly as an index into spotLsits.
     */
    private int num;
    /**
     * Coordinates as a "longitude,latitude" string: showName and the spot click parse element 0 as
     * longitude and element 1 as latitude, and edit_good writes them back in that order.
     */
    private String longitudeLatitude;
    private PlanScenicListEntity spot;
    private ScenicSpotItem currentSpotItem;
    private String vd;
    private String tickets;
    /**
     * name holds the search text, the chosen result's zhName or the clicked spot's name; Etname is
     * the name edit_good writes into the entity.
     */
    private String name, Etname;
    private String introduction;
    private String enName;
    private EditText nameEt, priceEt, videoEt, depictEt;
    private TextView nameTv, priceTv, videoTv, depictTV;
    private TextView goodTv, title_text, edit_title;
    private String type;
    private List<Scenic> scenicList;
    private String video;
    private String price;
    private String depict;
    private MapView mMapView;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener mlistener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * The single marker on the map; ShowMap and showInfoView remove it and add a fresh one built
     * from markerOptions.
     */
    private Marker marker;
    private MarkerOptions markerOptions;
    private PoiSearch search;
    private PoiSearch.Query query;
    /**
     * Spot mode: 0 for a free point typed by the user or picked on the map, 1 for a spot taken
     * from the search results or one already tagged 1. It picks the branch in addScenicSpot,
     * ShowMap, onClick and onLocationChanged.
     */
    private int mark;
    /**
     * 0 lets onLocationChanged overwrite the coordinates with the device fix; it becomes 1 once a
     * point is set by a place search, a long press or a catalog spot, so that point is kept.
     */
    private int locationSet;
    private String address;
    private List<String> MapList;

    /**
     * Place tip rows with keys "adress", "city" and "cd", rebuilt on each tips response and read
     * by showSearch.
     */
    private List<Map<String, String>> citylist;
    //查询字符串
    private String strUTF8;
    /**
     * 1 when the chosen search result has no usable coordinates, which makes addScenicSpot do
     * nothing; 2 after they parse; 0 until showName runs.
     */
    private int spotState;

    //选择照片
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * Request codes routed by onActivityResult; IMAGE_FILE_NAME is the camera output file in the
     * external storage root.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final String IMAGE_FILE_NAME = "usericon.jpg";
    /**
     * Photo-source popup, created on first use by showPopwindow2 and reused afterwards.
     */
    private PopupWindow window2;

    /**
     * Paths from the multi-image selector; onActivityResult replaces it with the selector's list
     * and copies it into pathList for showImage.
     */
    private ArrayList<String> mSelectPath;
    private static final int REQUEST_IMAGE = 3;
    private ArrayList<String> pathList;
    /**
     * Photo tag to uploaded key, filled when an upload completes and read by onDelete to drop the
     * key of a removed photo.
     */
    private Map<String, String> map=new HashMap<>();

    /**
     * Current map point in degrees. Doubles start at 0.0, so a free spot opened before any fix or
     * pick shows the map at 0,0.
     */
    double lattitude, longtitude;
    /**
     * The order here matters: the window feature must be requested before setContentView,
     * ButterKnife.bind must run before the bound views are touched, and ShowView needs the lists
     * and params created first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_scenic_spot);
        ButterKnife.bind(this);
        userInput = (EditText) findViewById(R.id.user_input);
        tv_add.setText("添加\n景点");
        edit_title = (TextView) findViewById(R.id.edit_title);
        edit_title.setText("编辑\n景点");
        title_text= (TextView) findViewById(R.id.title_text);
        title_text.setText("编辑\n景点" );
        delete.setOnClickListener(this);
        // The token arrives asynchronously, so a photo chosen before the response comes back is
        // not uploaded.
        requestToken();
        getTime();
        qnList=new ArrayList<>();
        mSelectPath = new ArrayList<>();
        pathList = new ArrayList<>();
        imageList = new ArrayList<>();
        ly1 = (LinearLayout) findViewById(R.id.ly1);
        ly2 = (LinearLayout) findViewById(R.id.ly2);
        frameLayout = (FrameLayout) findViewById(R.id.fy2);
        good.setOnClickListener(this);
        // Three cells fit the screen width minus 76dp. Example: a 1080 px screen at a density
        // where 76dp is 228 px gives (1080 - 228) / 3 = 284 px per cell.
        int x = CommonUtils.screenSize(this).x;
        int y = CommonUtils.pxFromDp(this, 76);
        itemSize = (x - y) / 3;
        params = new RelativeLayout.LayoutParams(itemSize,itemSize);
        int a = CommonUtils.pxFromDp(this,108);
        dateHideAni = new TranslateAnimation(0, -a, 0, 0);
        scenicSpotListener = new ScenicSpotOnClickListenter();
        dateHideAni.setDuration(500);
        scenicSpotItemlist = new ArrayList<>();
        spotLsits = new ArrayList<>();
        edit_planScenList = new ArrayList<>();
        ShowView();
        init();
        mMapView = (MapView) findViewById(R.id.map);
        mapGood = (TextView) findViewById(R.id.map_good);
        // The MapView must receive onCreate with the saved state before getMap is called on it.
        mMapView.onCreate(savedInstanceState);//此方法必须重写
        //初始化地图控制器对象
        aMap = mMapView.getMap();


        //图片
        imageList = new ArrayList<>();
        // imageList has just been recreated, so the plus button added by initPhoto becomes its
        // only element.
        photoGroup = (RelativeLayout) findViewById(R.id.photo_group);
        initView();
        initPhoto();

    }

    //    显示已有景点
    private void ShowView() {
        //获取景点详情传过来的数据
        Bundle bundle = this.getIntent().getExtras();
        // ShowView fills the grid from day what of the route in the extras. In edit mode an entity
        // whose action is "del" is not shown but is kept in edit_planScenList, so add_good can
        // return it; every other entity goes through initData. Without extras an empty Route is
        // created and no spot is shown.
        d = new Day();
        if (bundle != null) {
            route = (Route) bundle.getSerializable("route");
            what = (int) bundle.get("flag");
            index = bundle.getInt("index");
            type = bundle.getString("type");
            spotLsits.clear();
            scenicSpotItemlist.clear();
            roundGroup.removeAllViews();
            if (route.getPlanList().get(what).getPlanScenicList() != null) {
                for (int i = 0; i <route.getPlanList().get(what).getPlanScenicList().size(); i++) {
                    if (type != null && "edit".equals(type)) {
                        if (route.getPlanList().get(what).getPlanScenicList().get(i).getAction() != null) {
                            if (!route.getPlanList().get(what).getPlanScenicList().get(i).getAction().equals("del")) {
                                initData(i);
                            } else {
                                edit_planScenList.add(route.getPlanList().get(what).getPlanScenicList().get(i));
                            }
                        } else {
                            initData(i);
                        }
                    } else {
                        initData(i);
                    }
                }
            }
            // Places the items just added onto the three-column grid.
            showImageView2();
        } else {
            route = new Route();
        }
    }

    /**
     * Builds one view and one entity from entity i of day what and adds them to the lists in step.
     * Both get the current item count as flag and fg, so the third visible spot gets 2; onClick
     * and OnDelete later use this index to select the entity. The item copies name, coordinates,
     * English name, id, tickets, video, introduction and tag; pic, isAddScenic and action go only
     * to the entity.
     */
    private void initData(int i) {
        //判断时间轴位置
        ScenicSpotItem scenicSpotItem = new ScenicSpotItem(this);
        scenicSpotItem.setLayoutParams(params);
        scenicSpotItem.setName(route.getPlanList().get(what).getPlanScenicList().get(i).getScenicZHName());
        scenicSpotItem.setOnDeleteListener(this);
        scenicSpotItem.setOnClickListener(scenicSpotListener);
        scenicSpotItem.setFlag(scenicSpotItemlist.size());
        spot = new PlanScenicListEntity();
        spot.setFg(scenicSpotItemlist.size());
        //时间轴计数器
        spot.setScenicZHName(route.getPlanList().get(what).getPlanScenicList().get(i).getScenicZHName());
        spot.setLongitudeLatitude(route.getPlanList().get(what).getPlanScenicList().get(i).getLongitudeLatitude());
        scenicSpotItem.setLongitudeLatitude(route.getPlanList().get(what).getPlanScenicList().get(i).getLongitudeLatitude());
        spot.setScenicEHName(route.getPlanList().get(what).getPlanScenicList().get(i).getScenicEHName());
        scenicSpotItem.setEnName(route.getPlanList().get(what).getPlanScenicList().get(i).getScenicEHName());
        spot.setScenicId(route.getPlanList().get(what).getPlanScenicList().get(i).getScenicId());
        scenicSpotItem.setId(route.getPlanList().get(what).getPlanScenicList().get(i).getScenicId());
        spot.setTickets(route.getPlanList().get(what).getPlanScenicList().get(i).getTickets());
        scenicSpotItem.setTickets(route.getPlanList().get(what).getPlanScenicList().get(i).getTickets());
        spot.setVideo(route.getPlanList().get(what).getPlanScenicList().get(i).getVideo());
        scenicSpotItem.setVideo(route.getPlanList().get(what).getPlanScenicList().get(i).getVideo());
        spot.setIntroduction(route.getPlanList().get(what).getPlanScenicList().get(i).getIntroduction());
        scenicSpotItem.setIntroduction(route.getPlanList().get(what).getPlanScenicList().get(i).getIntroduction());
        spot.setTag(route.getPlanList().get(what).getPlanScenicList().get(i).getTag());
        spot.setPic(route.getPlanList().get(what).getPlanScenicList().get(i).getPic());
        spot.setIsAddScenic(route.getPlanList().get(what).getPlanScenicList().get(i).getIsAddScenic());
        spot.setAction(route.getPlanList().get(what).getPlanScenicList().get(i).getAction());
        scenicSpotItem.setTg(route.getPlanList().get(what).getPlanScenicList().get(i).getTag());
        spotLsits.add(spot);
        // The same entity object goes into edit_planScenList, so a later "del" mark or fg change
        // shows through both lists.
        edit_planScenList.add(spot);
        roundGroup.addView(scenicSpotItem);
        scenicSpotItemlist.add(scenicSpotItem);
    }

    /**
     * Finds the edit panel's label and editor pairs; each label click in onClick shows its own
     * editor and hides the rest, or hides all four if that editor was already showing.
     */
    private void initView() {
        goodTv = (TextView) findViewById(R.id.edit_good);

        nameTv = (TextView) findViewById(R.id.name_tv);
        nameEt = (EditText) findViewById(R.id.edit_name);

        priceTv = (TextView) findViewById(R.id.price_tv);
        priceEt = (EditText) findViewById(R.id.edit_price);

        depictTV = (TextView) findViewById(R.id.depict_tv);
        depictEt = (EditText) findViewById(R.id.edit_depict);

        videoTv = (TextView) findViewById(R.id.video_tv);
        videoEt = (EditText) findViewById(R.id.edit_video);

        goodTv.setOnClickListener(this);
        nameTv.setOnClickListener(this);
        priceTv.setOnClickListener(this);
        depictTV.setOnClickListener(this);
        videoTv.setOnClickListener(this);
    }


    /**
     * Adds the plus button as the first element of imageList, and it stays the last one from then
     * on. It has no id, so its click falls to the default branch of onClick, which toggles the
     * photo popup.
     */
    public void initPhoto() {
        int x = CommonUtils.screenSize(this).x;
        int y = CommonUtils.pxFromDp(this, 76);
        photoSize = (x - y) / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(photoSize, photoSize);
        ImageView add = new ImageView(this);
        add.setLayoutParams(params);
        add.setBackgroundResource(R.color.black);
        add.setImageResource(R.drawable.plus);
        add.setOnClickListener(this);
        photoGroup.addView(add);
        imageList.add(add);
    }

    /**
     * Posts to the token endpoint through xUtils; Gson parses the response into Token, and its
     * result data is kept as uploadToken. A failed request only shows a toast and leaves
     * uploadToken null.
     */
    public void requestToken() {
        RequestParams params = new RequestParams("http://api.tripplanner.example:8080/13/V2/Qiniu/uploadToken");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Token token = gson.fromJson(result, Token.class);
                uploadToken = token.getResultData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(AddScenicSpotActivity.this, R.string.toast_http_error, Toast.LENGTH_SHORT).show();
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
     * Formats the current time as yyyy-MM-dd hh:mm:ss into both date and time. The string changes
     * only once per second, so callers that need distinct values within one second add their own
     * suffix.
     */
    private void getTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String date = sDateFormat.format(new Date());
        this.date = date;
        time = date;
    }

    /**
     * Dismisses window2 first, so the popup must already exist; the photo paths that reach here
     * start from that popup. Clearing isCancelled lets a new upload run after an earlier one was
     * cancelled.
     */
    private void uploadToQiniu(Bitmap bitmap,String n) {
        window2.dismiss();
        isCancelled = false;
        // The dialog is cancelable; cancelling it calls cancelListener, which sets isCancelled for
        // the cancellation signal given to the upload below.
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, "正在加载图片,当前网络较慢是否点击否取消上传", false, true, cancelListener);
        progressDialog.show();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes at JPEG quality 100 and re-encodes at 50 when the size in KB, by integer
        // division, exceeds 1024. Example: 1,572,864 bytes is 1536 KB and is re-encoded; 1,049,599
        // bytes is 1024 KB and is kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] b = baos.toByteArray();
        Base64.encodeToString(b, 0, b.length, Base64.DEFAULT);
        final String token = uploadToken;
        if (token != null) {
            // The key is the current value of time followed by "/.png", so each photo needs a
            // distinct time value to get its own key.
            String key = time + "/.png";

            UploadManager uploadManager = new UploadManager();
            uploadManager.put(b, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // Only a successful upload records its key in qnList and under the photo's tag
                    // in map. A failed or cancelled upload leaves qnList short, which edit_good
                    // detects by comparing it with the photo count. The dialog closes in either
                    // case.
                    if (info.isOK()) {
                        qnList.add(key);
                        map.put(n,key);
                    }
                    Set entrys = map.entrySet();
                    Iterator iter = entrys.iterator();
                    while (iter.hasNext())
                    {
                        Map.Entry entry = (Map.Entry)iter.next();
                    }
                    progressDialog.dismiss();
                }
            }, new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return AddScenicSpotActivity.this.isCancelled;
                }
            }));
        } else {
            // Without a token nothing is sent, and the photo stays in the grid without a key.
            progressDialog.dismiss();
            Toast.makeText(this, "该图片上传被取消", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Written by cancelListener and read by the upload's cancellation signal; volatile makes the
     * write visible to whichever thread polls it.
     */
    private volatile boolean isCancelled;
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            isCancelled = true;
            Toast.makeText(AddScenicSpotActivity.this, "该图片上传被取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Attaches the two search watchers. Text in userInput is URL-encoded and sent to the spot
     * search with a limit of 20 and a fixed field list; text in use_et is sent to AMap input tips.
     * Each response replaces the adapter of its own list.
     */
    public void init() {
        userInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //提示文字隐藏
                hint_spot.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty name, as CommonUtils.StringIsEmpty judges it, restores the hint and
                // hides the result list without sending a request.
                name = editable.toString();
                if (CommonUtils.StringIsEmpty(name)) {
                    hint.setVisibility(View.VISIBLE);
                    listViewGroup.setVisibility(View.GONE);
                } else {
                    // 进行转码操作
                    try {
                        // URL-encoding lets the name sit in the request path; for example, a space
                        // becomes "+" and each non-ASCII character becomes percent-escaped UTF-8
                        // bytes.
                        strUTF8 = URLEncoder.encode(name, "UTF-8");  //将UTF-8格式转换成功，方便接口调用
                        System.out.println(strUTF8);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    //根据输入内容匹配景点
                    RequestParams params = new RequestParams("http://api.tripplanner.example:8080/13/V2/Scenic/search/" + strUTF8 + "/20");
                    // Limits the response to the fields that showName and addScenicSpot read.
                    String fields = "introduction,zhName,pic,longitudeLatitude,scenicId,tickets,video,id,enName";
                    params.addParameter("fields", fields);
                    x.http().get(params, new Callback.CommonCallback<String>() {
                        // Gson parses the response as AllScenic, and a missing or empty list
                        // becomes an empty one. An empty Scenic is then inserted at row 0 before
                        // the adapter is replaced, so the list has one more row than the results.
                        @Override
                        public void onSuccess(String result) {
                            Gson gson = new Gson();
                            AllScenic allScenic = gson.fromJson(result, AllScenic.class);
                            if (allScenic != null) {
                                scenicList = allScenic.getResultData();
                            }
                            if (scenicList == null || scenicList.size() <= 0) {
                                scenicList = new ArrayList<>();
                            }
                            Scenic scenic = new Scenic();
                            scenicList.add(0, scenic);
                            AddScenicSpotListAdapter adapter = new AddScenicSpotListAdapter(scenicList, AddScenicSpotActivity.this);
                            listView.setAdapter(adapter);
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
                    // The list is shown right away, before the response arrives, with whatever
                    // adapter it already held.
                    hint.setVisibility(View.GONE);
                    listViewGroup.setVisibility(View.VISIBLE);
                }
            }
        });
        /*搜索数据*/
        use_et.addTextChangedListener(new TextWatcher() {
            // Place search: once the box has text, text_con is hidden, and tips are requested on
            // every change.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    text_con.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newText = s.toString().trim();
                Inputtips inputTips = new Inputtips(AddScenicSpotActivity.this, new Inputtips.InputtipsListener() {

                    @Override
                    public void onGetInputtips(List<Tip> tipList, int rCode) {
                        // Only a result code of 0 rebuilds the list; otherwise the old tips stay.
                        // Each row keeps the tip's name, district and point, and a tip without a
                        // point gives the string "null" through concatenation.
                        if (rCode == 0) {// 正确返回
                            //填充数据源
                            citylist = new ArrayList<Map<String, String>>();
                            for (int i = 0; i < tipList.size(); i++) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("adress", tipList.get(i).getName());
                                map.put("city", tipList.get(i).getDistrict());
                                map.put("cd", tipList.get(i).getPoint() + "");
                                citylist.add(map);
                            }
                            //绑定适配器
                            CityDaAdapter aAdapter = new CityDaAdapter(citylist, AddScenicSpotActivity.this);
                            search_list_view.setAdapter(aAdapter);
                            aAdapter.notifyDataSetChanged();

                        }
                    }
                });
                try {
                    // Sends the trimmed text as the keyword and the untrimmed box text as the
                    // second argument.
                    inputTips.requestInputtips(newText, use_et.getText().toString());
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                //控制隐藏，显示布局文件
                if (s.length() != 0) {
                    // The list is only shown here; SearchClean hides it again.
                    list_group.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Resets the spot search: shows the hint, hides and empties the result list and hides the
     * keyboard. scenicList must already have been set by a search response.
     */
    public void clen() {
        hint.setVisibility(View.VISIBLE);
        listViewGroup.setVisibility(View.GONE);
        scenicList.clear();
        AddScenicSpotListAdapter adapter = new AddScenicSpotListAdapter(scenicList, AddScenicSpotActivity.this);
        listView.setAdapter(adapter);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
    }

    /**
     * Loads the search row at position into the fields addScenicSpot reads. A position equal to
     * scenicList.size(), one past the last row, selects a free spot with mark 0 and leaves the
     * other fields as they were. Otherwise mark becomes 1, and name, introduction, tickets, video,
     * id and English name are copied even when the coordinates are missing.
     */
    public void showName(int position) {
        if (position == scenicList.size()) {
            mark = 0;
        } else {
            /*赋予zhName值*/
            name = scenicList.get(position).getZhName();
                /*出入经纬度数据*/
            if (!(scenicList.get(position).getLongitudeLatitude() == null) && scenicList.get(position).getLongitudeLatitude().length() > 0) {
                longitudeLatitude = scenicList.get(position).getLongitudeLatitude();
                // A string made of two single quotes counts as missing. Example: "116.39,39.90"
                // gives longtitude 116.39 and lattitude 39.90, hides photo_ry and sets spotState
                // to 2.
                if (!longitudeLatitude.equals("''")) {
                    strArray = null;
                    strArray = longitudeLatitude.split(",");
                    //把得到的数据转化为集合
                    wordList = Arrays.asList(strArray);
                    // A string without a comma, or with a part that is not a number, throws here.
                    longtitude = Double.parseDouble(wordList.get(0));
                    lattitude = Double.parseDouble(wordList.get(1));
                    photo_ry.setVisibility(View.GONE);
                    spotState = 2;

                } else {
                    Toast.makeText(AddScenicSpotActivity.this, "当前景点经纬度缺失", Toast.LENGTH_SHORT).show();
                    spotState = 1;
                }
            } else {
                Toast.makeText(AddScenicSpotActivity.this, "当前景点经纬度缺失", Toast.LENGTH_SHORT).show();
                spotState = 1;
            }
            introduction = scenicList.get(position).getIntroduction();
            tickets = scenicList.get(position).getTickets();
            vd = scenicList.get(position).getVideo();
            id = scenicList.get(position).getId();
            enName = scenicList.get(position).getEnName();
            mark = 1;
        }
    }

    //查询
    public void showSearch(int position) {
        // Centers the map on the tip at position. Point strings " '' ", " " and "null" count as
        // unlocatable and only show a toast. Otherwise element 0 is read as latitude and element 1
        // as longitude, the reverse of showName. mark 0 with locationSet 1 makes it a free point
        // that location updates will not move.
        address = citylist.get(position).get("adress");
        if (citylist.get(position).get("cd").equals(" '' ") || citylist.get(position).get("cd").equals(" ")) {
            Toast.makeText(AddScenicSpotActivity.this, "抱歉尊敬的船长当前地点不能定位", Toast.LENGTH_SHORT).show();
        } else {
            String cd = citylist.get(position).get("cd");
            if (cd.equals("null")) {
                Toast.makeText(AddScenicSpotActivity.this, "抱歉尊敬的船长当前地点不能定位", Toast.LENGTH_SHORT).show();
            } else {
                strArray = null;
                strArray = cd.split(",");
                //把得到的数据转化为集合
                MapList = Arrays.asList(strArray);
                lattitude = Double.parseDouble(MapList.get(0));
                longtitude = Double.parseDouble(MapList.get(1));
                mark = 0;
                locationSet = 1;
                ShowMap(longtitude, lattitude);
            }
        }
    }

    /**
     * Resets the place search: hides the tips list, restores text_con, empties citylist and hides
     * the keyboard; citylist must already exist from a tips response.
     */
    public void SearchClean() {
       /*清空数据*/
        list_group.setVisibility(View.GONE);
        text_con.setVisibility(View.VISIBLE);
        citylist.clear();
        CityDaAdapter cityadapter = new CityDaAdapter(citylist, AddScenicSpotActivity.this);
        search_list_view.setAdapter(cityadapter);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(use_et.getWindowToken(), 0);


    }

    /**
     * Appends one spot from the state left by showName, unless spotState is 1. The new item gets a
     * flag and the entity an fg equal to spotLsits.size(), which matches the item count while the
     * lists move in step. Example: with two spots, the new one gets 2 and lands in column 2 of row
     * 0. In edit mode its action is "add".
     */
    public void addScenicSpot() {
        // 经纬度缺失的景点不能添加
        if (spotState != 1) {
            int a = CommonUtils.pxFromDp(this, 108);
            Animation na = new TranslateAnimation(0, -a, 0, 0);
            na.setDuration(500);

            ScenicSpotItem scenicSpotItem = new ScenicSpotItem(this);
            PlanScenicListEntity spot = new PlanScenicListEntity();
            scenicSpotItem.setLayoutParams(params);
            scenicSpotItem.setName(name);
            scenicSpotItem.setOnDeleteListener(this);
            scenicSpotItem.setOnClickListener(scenicSpotListener);
            scenicSpotItem.setFlag(spotLsits.size());
            spot.setFg(spotLsits.size());
            // index counts the spots added in this session and is returned by add_good.
            index++;
            spot.setScenicZHName(name);
            spot.setIntroduction("");
            if (type != null && "edit".equals(type)) {
                spot.setAction("add");
            }
            // mark 0 makes a free spot with empty coordinates, isAddScenic 1 and tag 0, so a click
            // opens it in free-spot mode. mark 1 copies the catalog data and sets tag 1, so a
            // click restores those fields.
            if (mark == 0) {
                spot.setLongitudeLatitude("");
                spot.setIsAddScenic(1);
                scenicSpotItem.setLongitudeLatitude("");
                spot.setTag(0);
                scenicSpotItem.setTg(0);
            } else {
                spot.setLongitudeLatitude(longitudeLatitude);
                spot.setIntroduction(introduction);
                spot.setTickets(tickets);
                spot.setVideo(vd);
                spot.setIsAddScenic(0);
                spot.setScenicId(id);
                spot.setScenicEHName(enName);
                scenicSpotItem.setLongitudeLatitude(longitudeLatitude);
                scenicSpotItem.setIntroduction(introduction);
                scenicSpotItem.setTickets(tickets);
                scenicSpotItem.setVideo(vd);
                scenicSpotItem.setId(id);
                scenicSpotItem.setEnName(enName);
                spot.setTag(1);
                scenicSpotItem.setTg(1);
            }
            roundGroup.addView(scenicSpotItem);
            scenicSpotItemlist.add(scenicSpotItem);
            spotLsits.add(spot);
            showImageView2();
        }
    }
    /**
     * Lays the first min(size, maxPhotoTotal) photo views on a three-column grid using left and
     * top margins. Example with photoSize 284: index 4 sits in column 1, row 1, at margins (284,
     * 284).
     */
    private void showImageView() {
        int a;
        if (maxPhotoTotal > imageList.size()) {
            a = imageList.size();
        } else {
            a = maxPhotoTotal;
        }
        for (int i = 0; i < a; i++) {
            View v = imageList.get(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(photoSize, photoSize);
            int x =  (i%3 * photoSize);
            int y =  (i / 3 * photoSize);
            params.setMargins(x, y, 0, 0);
            v.setLayoutParams(params);
        }
    }
    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED and none of the
     * edits.
     */
    public void close(View v) {
        finish();
    }


    @Override
    public void OnDelete(ScenicSpotItem item) {
        // size and position are taken before any removal, because the loops below rely on the old
        // indices.
        int size = scenicSpotItemlist.size();
        int position = scenicSpotItemlist.indexOf(item);
        currentSpotItem = item;
        num = currentSpotItem.getFlag();
        for (int i = 0; i < spotLsits.size(); i++) {
            if (spotLsits.get(i).getFg() == num) {
                spotLsits.remove(i);
                break;
            }
        }
        if (type != null && type.equals("edit")) {
            if (edit_planScenList != null && edit_planScenList.size() > 0) {
                for (int i = 0; i < edit_planScenList.size(); i++) {
                    if (edit_planScenList.get(i).getFg() == num && !"del".equals(edit_planScenList.get(i).getAction())) {
                        route.getPlanList().get(what).setAction("update");
                        edit_planScenList.get(i).setAction("del");
                        break;
                    }
                }
            }
        }
        //景点重新编号，标记即在spotLsits中的位置
        for (int i = 0; i < spotLsits.size(); i++) {
            // Renumbers the entities so fg equals list index again, which keeps spotLsits.get(num)
            // valid in onClick. Example: fg 0,1,2,3 with 1 deleted become 0,1,2.
            spotLsits.get(i).setFg(i);
        }
        // Gives the remaining items the same numbers, skipping the deleted one, which stays in the
        // list until its animation ends.
        for (int i = 0, k = 0; i < size; i++) {
            if (i != position) {
                scenicSpotItemlist.get(i).setFlag(k++);
            }
        }

        // Slides the deleted item and every later one to the left with the shared animation.
        for (int i = position; i < size; i++) {
            scenicSpotItemlist.get(i).startAnimation(dateHideAni);
        }
        dateHideAni.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The same animation runs on several views, so this can fire more than once; the
                // indexOfChild check removes the item only on the first call, and each call
                // re-lays the grid.
                if (roundGroup.indexOfChild(item) != -1) {
                    roundGroup.removeView(item);
                    scenicSpotItemlist.remove(item);
                }
                showImageView2();
            }
        });
    }

    @Override
    public void onDelete(View v) {
        DeletePhotoView photoView = (DeletePhotoView) v;
        photoGroup.removeView(v);
        imageList.remove(v);
        String str = map.get(photoView.getTag());

        for (int i=0;i<qnList.size();i++){
            if (qnList.get(i)==str){
                qnList.remove(i);
            }
        }
        showImageView();
    }

    /**
     * Routes the results of the photo flows, and a cancelled result returns before the superclass
     * call. A gallery pick and a camera shot go to the crop screen, and the crop result goes to
     * getImageToView. A multi-select result replaces mSelectPath and is copied into pathList for
     * showImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                startPhotoZoom(data.getData());
                break;
            case CAMERA_REQUEST_CODE:
                // The camera wrote the photo to IMAGE_FILE_NAME in the external storage root, as
                // requested in OnPopupWindowItemClick; without an SD card only a toast is shown.
                if (CommonUtils.hasSdcard()) {
                    File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(AddScenicSpotActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            case RESULT_REQUEST_CODE:
                getImageToView(data);
                break;
            case REQUEST_IMAGE:
                if (requestCode == REQUEST_IMAGE) {
                    if (resultCode == RESULT_OK) {
                        mSelectPath.clear();
                        pathList.clear();
                        mSelectPath = data.getStringArrayListExtra("select_result");
                    }
                    for (int i = 0; i < mSelectPath.size(); i++) {

                        pathList.add(mSelectPath.get(i));
                    }
                    showImage(pathList);
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes each path at inSampleSize 2, which halves width and height, then adds a deletable
     * photo view before the plus button and uploads it. Each photo is tagged with date plus its
     * index, so photos picked within one second still get distinct tags and upload keys; for
     * example, the third path gets date followed by "2".
     */
    private void showImage(ArrayList<String> mSelectPath) {
        for (int i = 0; i < mSelectPath.size(); i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(mSelectPath.get(i), options);
            Drawable drawable = new BitmapDrawable(bitmap);
            DeletePhotoView photoView = new DeletePhotoView(this);
            photoView.setImage(drawable);
            photoView.setDeleteListener(this);
            getTime();
            time = date + i;
            photoView.setTag(time);
            photoGroup.addView(photoView);
            imageList.add(imageList.size() - 1, photoView);
            // Each call opens its own progress dialog for that photo's upload.
            uploadToQiniu(bitmap, (String) photoView.getTag());
        }


        // The grid is laid out once, after all photos are added.
        showImageView();

    }

    /**
     * Uses the same grid logic as showImageView, but for spot items: it uses itemSize and adds
     * right and bottom margins of 20 px.
     */
    private void showImageView2() {
        int a;
        if (maxPhotoTotal > scenicSpotItemlist.size()) {
            a = scenicSpotItemlist.size();
        } else {
            a = maxPhotoTotal;
        }
        for (int i = 0; i < a; i++) {
            View v = scenicSpotItemlist.get(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
            int x =(i%3 * itemSize);
            int y = (i / 3 * itemSize);
            params.setMargins(x, y, 20,20);
            v.setLayoutParams(params);
        }
    }

    /**
     * Returning null from both adapter methods leaves the map's default info window in use.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    /**
     * Opens the edit panel for the tapped spot. The photo grid is emptied down to the plus button
     * and qnList is cleared. The map frame replaces ly1 and ly2, and the day text shows day what+1
     * and spot flag+1, for example 第1天,第3个景点 for what 0 and flag 2.
     */
    private class ScenicSpotOnClickListenter implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            currentSpotItem = (ScenicSpotItem) view;
            num = currentSpotItem.getFlag();
            qnList.clear();
            // Walks down from the last photo to the first, skipping the plus button at the end, so
            // removing by index never shifts an index still to be visited.
            for (int i = imageList.size() - 2; i >= 0; i--) {
                photoGroup.removeView(imageList.remove(i));
            }
            showImageView();
            ly1.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            ly2.setVisibility(View.GONE);
            day_show.setText("第" + (what + 1) + "天,第" + (num + 1) + "个景点");
            day_show2.setText("第" + (what + 1) + "天,第" + (num + 1) + "个景点");
            if (currentSpotItem.getTg() == 1) {
                //编辑全部显示
                mark = 1;
                // A tag 1 spot restores its catalog or saved values into the fields edit_good
                // reads and fills the editors; a non-empty coordinate string is parsed as
                // longitude, then latitude. A free spot saved by edit_good gets a non-empty
                // coordinate string and so tag 1, so the next click opens it here.
                locationSet = 1;
                introduction = currentSpotItem.getIntroduction();
                tickets = currentSpotItem.getTickets();
                vd = currentSpotItem.getVideo();
                name = currentSpotItem.getName();
                enName = currentSpotItem.getEnName();
                id = currentSpotItem.getId();
                longitudeLatitude = currentSpotItem.getLongitudeLatitude();
                if (longitudeLatitude.length()!=0) {
                    strArray = null;
                    strArray = longitudeLatitude.split(",");
                    //把得到的数据转化为集合
                    showList = Arrays.asList(strArray);
                    longtitude = Double.parseDouble(showList.get(0));
                    lattitude = Double.parseDouble(showList.get(1));
                }
                nameEt.setText(name);
                depictEt.setText(introduction);
                priceEt.setText(tickets);
                videoEt.setText(vd);
                new_add.setVisibility(View.GONE);
                photo_ry.setVisibility(View.GONE);
            } else {
                //自由景点编辑
                mark = 0;
                // A free spot keeps only its name. locationSet 0 lets the next location fix set
                // the coordinates, and the map opens at the previous point.
                locationSet = 0;
                name = currentSpotItem.getName();
                nameEt.setText(name);
                new_add.setVisibility(View.VISIBLE);
            }
            ShowMap(longtitude,lattitude);
        }
    }

    /**
     * Dispatches the activity's own buttons; the plus photo button has no id and reaches the
     * default branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                text_con.setVisibility(View.GONE);
                break;
            case R.id.add_good:
                //编辑时删除的景点带着del一起交回
                for (int i = 0; i < edit_planScenList.size(); i++) {
                    // add_good: in edit mode, entities marked "del" are appended after the
                    // remaining spots so the caller sees the deletions. The day's list is then
                    // replaced by spotLsits and the route is returned with RESULT_OK.
                    if ("del".equals(edit_planScenList.get(i).getAction())) {
                        spotLsits.add(edit_planScenList.get(i));
                    }
                }
                route.getPlanList().get(what).setPlanScenicList(spotLsits);
                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("index", index);
                bundle2.putSerializable("routeContent", route);
                intent2.putExtras(bundle2);
                setResult(RESULT_OK, intent2);
                finish();
                break;
            case R.id.map_good:
                // map_good leaves the map for the text editors, and photo_ry is shown only for
                // free points.
                ly1.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                ly2.setVisibility(View.VISIBLE);
                if (mark == 0) {
                    photo_ry.setVisibility(View.VISIBLE);
                } else {
                    photo_ry.setVisibility(View.GONE);
                }
                break;
            case R.id.edit_good:
                // edit_good: a photo has a key in qnList only after a successful upload, so a
                // count that differs from imageList.size() - 1 means some keys are missing.
                // Example: three photos with two keys give 2 != 3, and a confirmation dialog
                // appears. Confirming applies the same save as the else branch.
                if (qnList.size() != imageList.size() - 1) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("您尚有未完全上传图片的确定提交吗？");
                    builder.setTitle("报告船长");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // mark 0 saves the editor text as a free spot: coordinates come from
                            // longtitude and lattitude as "longitude,latitude", id is 0, the
                            // English name is a single space and the tag is 1. pic becomes each
                            // key followed by a comma, for example "k1,k2,", replacing the
                            // qnList.toString() value set first.
                            if (mark == 0) {
                                int i;
                                Etname = nameEt.getText().toString();
                                price = priceEt.getText().toString();
                                depict = depictEt.getText().toString();
                                video = videoEt.getText().toString();
                                spotLsits.get(num).setTickets(price);
                                spotLsits.get(num).setVideo(video);
                                spotLsits.get(num).setIntroduction(depict);
                                spotLsits.get(num).setIsAddScenic(1);
                                spotLsits.get(num).setScenicZHName(Etname);
                                spotLsits.get(num).setPic(qnList.toString());
                                longitudeLatitude = String.valueOf(longtitude) + "," + String.valueOf(lattitude);
                                spotLsits.get(num).setLongitudeLatitude(longitudeLatitude);
                                spotLsits.get(num).setScenicEHName(" ");
                                spotLsits.get(num).setScenicId(0);
                                spotLsits.get(num).setTag(1);
                                StringBuilder sb = new StringBuilder();
                                for ( i = 0; i < qnList.size(); i++) {
                                    sb.append(qnList.get(i) + ",");
                                }
                                String str = sb.toString();
                                spotLsits.get(num).setPic(str);
                                ly1.setVisibility(View.VISIBLE);
                                frameLayout.setVisibility(View.GONE);
                                ly2.setVisibility(View.GONE);
                                //重建景点列表
                                scenicSpotItemlist.clear();
                                // The whole grid is rebuilt from spotLsits, giving flags 0..n-1,
                                // and tag 1 to every entity with a non-empty coordinate string.
                                roundGroup.removeAllViews();
                                for (i = 0; i < spotLsits.size(); i++) {
                                    ScenicSpotItem scenicSpotItem = new ScenicSpotItem(AddScenicSpotActivity.this);
                                    scenicSpotItem.setLayoutParams(params);
                                    scenicSpotItem.setName(spotLsits.get(i).getScenicZHName());
                                    scenicSpotItem.setOnDeleteListener(AddScenicSpotActivity.this);
                                    scenicSpotItem.setOnClickListener(scenicSpotListener);
                                    scenicSpotItem.setFlag(scenicSpotItemlist.size());
                                    scenicSpotItem.setIntroduction(spotLsits.get(i).getIntroduction());
                                    scenicSpotItem.setTickets(spotLsits.get(i).getTickets());
                                    scenicSpotItem.setVideo(spotLsits.get(i).getVideo());
                                    if (spotLsits.get(i).getLongitudeLatitude().length()!=0) {
                                        scenicSpotItem.setTg(1);
                                        scenicSpotItem.setLongitudeLatitude(spotLsits.get(i).getLongitudeLatitude());
                                    } else {
                                        scenicSpotItem.setTg(0);
                                        scenicSpotItem.setLongitudeLatitude("");
                                    }
                                    scenicSpotItem.setId(spotLsits.get(i).getScenicId());
                                    scenicSpotItemlist.add(scenicSpotItem);
                                    roundGroup.addView(scenicSpotItem);
                                }
                                showImageView2();
                            } else {
                                // mark 1 saves the catalog values held in the fields, not the
                                // editor text, and marks the spot as not added by the user.
                                int i;
                                Etname = name;
                                depict = introduction;
                                price = tickets;
                                video = vd;
                                spotLsits.get(num).setTickets(price);
                                spotLsits.get(num).setVideo(video);
                                spotLsits.get(num).setIntroduction(depict);
                                spotLsits.get(num).setIsAddScenic(0);
                                spotLsits.get(num).setScenicZHName(Etname);
                                spotLsits.get(num).setLongitudeLatitude(longitudeLatitude);
                                spotLsits.get(num).setScenicEHName(enName);
                                spotLsits.get(num).setScenicId(id);
                                spotLsits.get(num).setTag(1);
                                StringBuilder sb = new StringBuilder();
                                for ( i = 0; i < qnList.size(); i++) {
                                    sb.append(qnList.get(i) + ",");
                                }
                                String str = sb.toString();
                                spotLsits.get(num).setPic(str);
                                StringBuilder m = new StringBuilder();
                                for ( i = 0; i < qnList.size(); i++) {
                                    m.append(qnList.get(i) + ",");
                                }
                                String n = m.toString();
                                spotLsits.get(num).setPic(n);
                                ly1.setVisibility(View.VISIBLE);
                                frameLayout.setVisibility(View.GONE);
                                ly2.setVisibility(View.GONE);
                                //重建景点列表
                                scenicSpotItemlist.clear();
                                roundGroup.removeAllViews();
                                for (i = 0; i < spotLsits.size(); i++) {
                                    ScenicSpotItem scenicSpotItem = new ScenicSpotItem(AddScenicSpotActivity.this);
                                    scenicSpotItem.setLayoutParams(params);
                                    scenicSpotItem.setName(spotLsits.get(i).getScenicZHName());
                                    scenicSpotItem.setOnDeleteListener(AddScenicSpotActivity.this);
                                    scenicSpotItem.setOnClickListener(scenicSpotListener);
                                    scenicSpotItem.setFlag(scenicSpotItemlist.size());
                                    if (spotLsits.get(i).getLongitudeLatitude().length()!=0) {
                                        scenicSpotItem.setTg(1);
                                        scenicSpotItem.setLongitudeLatitude(spotLsits.get(i).getLongitudeLatitude());
                                    } else {
                                        scenicSpotItem.setTg(0);
                                        scenicSpotItem.setLongitudeLatitude("");
                                    }
                                    scenicSpotItem.setIntroduction(spotLsits.get(i).getIntroduction());
                                    scenicSpotItem.setTickets(spotLsits.get(i).getTickets());
                                    scenicSpotItem.setVideo(spotLsits.get(i).getVideo());
                                    scenicSpotItem.setId(spotLsits.get(i).getScenicId());
                                    scenicSpotItemlist.add(scenicSpotItem);
                                    roundGroup.addView(scenicSpotItem);
                                }
                                showImageView2();
                                nameEt.setText("");
                                priceEt.setText("");
                                depictEt.setText("");
                                videoEt.setText("");
                            }
                        }
                    });

                    //设置负面按钮
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    // Same save without a dialog, reached when every photo has an upload key.
                    if (mark == 0) {
                        Etname = nameEt.getText().toString();
                        price = priceEt.getText().toString();
                        depict = depictEt.getText().toString();
                        video = videoEt.getText().toString();
                        spotLsits.get(num).setIsAddScenic(1);
                        spotLsits.get(num).setTickets(price);
                        spotLsits.get(num).setVideo(video);
                        spotLsits.get(num).setIntroduction(depict);
                        spotLsits.get(num).setScenicZHName(Etname);
                        spotLsits.get(num).setPic(qnList.toString());
                        longitudeLatitude = String.valueOf(longtitude) + "," + String.valueOf(lattitude);
                        spotLsits.get(num).setLongitudeLatitude(longitudeLatitude);
                        spotLsits.get(num).setScenicEHName(" ");
                        spotLsits.get(num).setScenicId(0);
                        spotLsits.get(num).setTag(1);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < qnList.size(); i++) {
                            sb.append(qnList.get(i) + ",");
                        }
                        String str = sb.toString();
                        spotLsits.get(num).setPic(str);
                        ly1.setVisibility(View.VISIBLE);
                        frameLayout.setVisibility(View.GONE);
                        ly2.setVisibility(View.GONE);
                        //重建景点列表
                        scenicSpotItemlist.clear();
                        roundGroup.removeAllViews();
                        for (int i = 0; i < spotLsits.size(); i++) {
                            ScenicSpotItem scenicSpotItem = new ScenicSpotItem(this);
                            scenicSpotItem.setLayoutParams(params);
                            scenicSpotItem.setName(spotLsits.get(i).getScenicZHName());
                            scenicSpotItem.setOnDeleteListener(this);
                            scenicSpotItem.setOnClickListener(scenicSpotListener);
                            scenicSpotItem.setFlag(scenicSpotItemlist.size());
                            scenicSpotItem.setIntroduction(spotLsits.get(i).getIntroduction());
                            scenicSpotItem.setTickets(spotLsits.get(i).getTickets());
                            scenicSpotItem.setVideo(spotLsits.get(i).getVideo());
                            if (spotLsits.get(i).getLongitudeLatitude().length()!=0) {
                                scenicSpotItem.setTg(1);
                                scenicSpotItem.setLongitudeLatitude(spotLsits.get(i).getLongitudeLatitude());
                            } else {
                                scenicSpotItem.setTg(0);
                                scenicSpotItem.setLongitudeLatitude("");
                            }
                            scenicSpotItem.setId(spotLsits.get(i).getScenicId());
                            scenicSpotItemlist.add(scenicSpotItem);
                            roundGroup.addView(scenicSpotItem);
                        }
                        showImageView2();
                        nameEt.setText("");
                        priceEt.setText("");
                        depictEt.setText("");
                        videoEt.setText("");
                    } else {
                        Etname = name;
                        depict = introduction;
                        price = tickets;
                        video = vd;
                        spotLsits.get(num).setTickets(price);
                        spotLsits.get(num).setVideo(video);
                        spotLsits.get(num).setIntroduction(depict);
                        spotLsits.get(num).setIsAddScenic(0);
                        spotLsits.get(num).setScenicZHName(Etname);
                        spotLsits.get(num).setLongitudeLatitude(longitudeLatitude);
                        spotLsits.get(num).setScenicEHName(enName);
                        spotLsits.get(num).setScenicId(id);
                        spotLsits.get(num).setTag(1);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < qnList.size(); i++) {
                            sb.append(qnList.get(i) + ",");
                        }
                        String str = sb.toString();
                        spotLsits.get(num).setPic(str);
                        StringBuilder m = new StringBuilder();
                        for (int i = 0; i < qnList.size(); i++) {
                            m.append(qnList.get(i) + ",");
                        }
                        String n = m.toString();
                        spotLsits.get(num).setPic(n);
                        ly1.setVisibility(View.VISIBLE);
                        frameLayout.setVisibility(View.GONE);
                        ly2.setVisibility(View.GONE);
                        //重建景点列表
                        scenicSpotItemlist.clear();
                        roundGroup.removeAllViews();
                        for (int i = 0; i < spotLsits.size(); i++) {
                            ScenicSpotItem scenicSpotItem = new ScenicSpotItem(this);
                            scenicSpotItem.setLayoutParams(params);
                            scenicSpotItem.setName(spotLsits.get(i).getScenicZHName());
                            scenicSpotItem.setOnDeleteListener(this);
                            scenicSpotItem.setOnClickListener(scenicSpotListener);
                            scenicSpotItem.setFlag(scenicSpotItemlist.size());
                            if (spotLsits.get(i).getLongitudeLatitude().length()!=0) {
                                scenicSpotItem.setTg(1);
                                scenicSpotItem.setLongitudeLatitude(spotLsits.get(i).getLongitudeLatitude());
                            } else {
                                scenicSpotItem.setTg(0);
                                scenicSpotItem.setLongitudeLatitude("");
                            }
                            scenicSpotItem.setIntroduction(spotLsits.get(i).getIntroduction());
                            scenicSpotItem.setTickets(spotLsits.get(i).getTickets());
                            scenicSpotItem.setVideo(spotLsits.get(i).getVideo());
                            scenicSpotItem.setId(spotLsits.get(i).getScenicId());
                            scenicSpotItemlist.add(scenicSpotItem);
                            roundGroup.addView(scenicSpotItem);
                        }
                        showImageView2();
                        nameEt.setText("");
                        priceEt.setText("");
                        depictEt.setText("");
                        videoEt.setText("");
                    }
                }
                break;
            case R.id.name_tv:
                // The four label cases toggle: tapping a label whose editor is showing hides all
                // four; otherwise only that label's editor is shown.
                if (nameEt.isShown()) {
                    nameEt.setVisibility(View.GONE);
                    priceEt.setVisibility(View.GONE);
                    depictEt.setVisibility(View.GONE);
                    videoEt.setVisibility(View.GONE);
                } else {
                    nameEt.setVisibility(View.VISIBLE);
                    priceEt.setVisibility(View.GONE);
                    depictEt.setVisibility(View.GONE);
                    videoEt.setVisibility(View.GONE);
                }
                break;
            case R.id.price_tv:
                if (priceEt.isShown()) {
                    nameEt.setVisibility(View.GONE);
                    priceEt.setVisibility(View.GONE);
                    depictEt.setVisibility(View.GONE);
                    videoEt.setVisibility(View.GONE);
                } else {
                    nameEt.setVisibility(View.GONE);
                    priceEt.setVisibility(View.VISIBLE);
                    depictEt.setVisibility(View.GONE);
                    videoEt.setVisibility(View.GONE);
                }
                break;
            case R.id.depict_tv:
                if (depictEt.isShown()) {
                    nameEt.setVisibility(View.GONE);
                    priceEt.setVisibility(View.GONE);
                    depictEt.setVisibility(View.GONE);
                    videoEt.setVisibility(View.GONE);
                } else {
                    nameEt.setVisibility(View.GONE);
                    priceEt.setVisibility(View.GONE);
                    depictEt.setVisibility(View.VISIBLE);
                    videoEt.setVisibility(View.GONE);
                }
                break;
            case R.id.video_tv:
                if (videoEt.isShown()) {
                    nameEt.setVisibility(View.GONE);
                    priceEt.setVisibility(View.GONE);
                    depictEt.setVisibility(View.GONE);
                    videoEt.setVisibility(View.GONE);
                } else {
                    nameEt.setVisibility(View.GONE);
                    priceEt.setVisibility(View.GONE);
                    depictEt.setVisibility(View.GONE);
                    videoEt.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Any other view using this listener toggles the photo popup.
                if (window2 != null && window2.isShowing()) {
                    window2.dismiss();
                } else {
                    showPopwindow2();
                }
                break;
        }
    }

    /**
     * Redraws the map at one point. It clears the overlays, moves the camera there at zoom 15,
     * reapplies the location settings, and adds a draggable marker with the custom icon and its
     * info window open. LatLng takes latitude first, so the arguments are swapped here.
     */
    private void ShowMap(double longtitude,double lattitude) {
        /*重绘地图*/
        aMap.clear();
        /* 将视角移动到该点 */
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lattitude, longtitude), 15f));
        /*设置定位样式*/
        setUpView();
        //创建marker对象
        markerOptions = new MarkerOptions();
        //marker设置可拖动
        markerOptions.draggable(true);
        //设置marker位置
        markerOptions.position(new LatLng(lattitude, longtitude));

        // A free point shows the place address from showSearch or the location fix, and a catalog
        // spot shows its name.
        if (mark == 0) {
            //自由点设置标题
            markerOptions.title("").snippet(address);
        } else {
            //景点名称
            markerOptions.title("").snippet(name);
        }
        //设置marker图标
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.uu));
        //添加marker到地图
        marker = aMap.addMarker(markerOptions);
        //设置标题显示
        marker.showInfoWindow();
        //设置点击事件
        aMap.setOnMarkerClickListener(this);
        //确定完成按键添加事件
        mapGood.setOnClickListener(this);


    }

    /**
     * Sets the location dot style and makes this activity the location source, so the map calls
     * activate and deactivate. It also registers the click, long-click and info-window listeners,
     * and it runs again on each ShowMap.
     */
    private void setUpView() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLUE);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(1f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //显示定位图层
        aMap.setMyLocationEnabled(true);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setMyLocationType(1);//定位一次，且将视角移动到地图中心点。
        //设置窗口添加适配器
        aMap.setInfoWindowAdapter(this);
    }

    /*activity生命周期方法*/
    @Override
    protected void onPause() {
        // The map view follows the activity lifecycle through these four forwarding calls.
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    //定位
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Stores the map's listener and starts a high-accuracy client only when none exists; a
        // later activation while the client exists only replaces the listener.
        mlistener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }
    }

    //停止定位
    @Override
    public void deactivate() {
        // Stops and destroys the client and drops it, so the next activate builds a new one.
        mlistener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Only a fix with error code 0 is used, and only for a free point with no chosen position
     * (mark 0, locationSet 0). Such a fix moves the location dot and stores latitude, longitude
     * and address for edit_good and ShowMap. In any other state the fix is ignored, so a searched
     * or long-pressed point is kept.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mlistener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                if (mark == 0 && locationSet == 0) {
                    mlistener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    //获取当前位置的经纬度和地址

                    lattitude = aMapLocation.getLatitude();
                    longtitude = aMapLocation.getLongitude();
                    address = aMapLocation.getAddress();
                } else if (mark == 0 && locationSet == 1) {
                    //手动定位
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            }
        }
    }

    /**
     * Opens the marker's info window and returns false, so the click also gets the map's default
     * handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.equals(marker)) {
            //用来获取marker覆盖物自动的标题
            marker.showInfoWindow();
        }

        return false;
    }

    /**
     * Shows the info window and a short centered toast whose view is a TextView with the location
     * marker drawable as its background.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (marker.equals(marker)) {
            //用来获取marker覆盖物自动的标题
            marker.showInfoWindow();
            Toast toast = new Toast(this);
            TextView textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.location_marker);
            toast.setView(textView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /*地图点击和长按监听*/
    //地图的点击监听
    @Override
    public void onMapClick(LatLng latLng) {
    }

    /*地图长按监听*/
    @Override
    public void onMapLongClick(LatLng latLng) {
        // Needs a marker from ShowMap. The marker moves to the pressed point at once with an empty
        // snippet, and the reverse geocode started by getlocation replaces it with the address
        // when the result arrives.
        marker.remove();
        getlocation(latLng);
        showInfoView(latLng, "");
    }


    /**
     * Back opens the home screen instead of finishing. Returning true stops the default back
     * handling, so the activity stays open and returns no result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键回到桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*地址解析及其对应的方法*/
//   根据经纬度查找到该点的实际地址
    private void getlocation(LatLng latLng) {
        /*获取当前的经纬度*/
        GeocodeSearch geocoderSearch = new GeocodeSearch(AddScenicSpotActivity.this);
        /*逆地址编码查询条件*/
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        /*设置中心点坐标*/
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        /*设置异步逆地理编码请求*/
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            // getlocation looks up the address of a point within a radius of 200 through AMap
            // reverse geocoding. On result code 0 with a formatted address, the marker is redrawn
            // with that address followed by 附近; any other result leaves the empty-snippet marker.
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (rCode == 0) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        String addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
                        showInfoView(latLng, addressName);
                        result.getRegeocodeAddress().getPois();// 获取附近的兴趣点
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
            }
        });
        /*异步逆地理编码*/
        geocoderSearch.getFromLocationAsyn(query);
    }

    //自定义窗口
    private void showInfoView(LatLng latLng, String addressName) {
        //图标移除重新设置
        marker.remove();
        //marker设置不可拖动
        markerOptions.draggable(false);
        //显示该点地址
        markerOptions.title("").snippet(addressName);
        // showInfoView: the replacement marker is not draggable. locationSet 1 and the stored
        // coordinates make this pressed point the one edit_good saves and location fixes leave
        // alone.
        markerOptions.position(latLng);
        //设置marker图标
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.uu));
        //添加marker到地图
        marker = aMap.addMarker(markerOptions);
        //设置标题显示
        marker.showInfoWindow();
        locationSet = 1;
        lattitude = latLng.latitude;
        longtitude = latLng.longitude;
    }

    //    选择照片
    private void showPopwindow2() {
        // Builds the popup only once, with a semi-transparent background, and wires its three
        // buttons to OnPopupWindowItemClick; each call then shows it at the bottom over
        // photoGroup.
        if (window2 == null) {
            View view = View.inflate(this, R.layout.popup_window_set_user_icon, null);
            // 1.2创建窗体对象
            window2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 1.3设置窗体的焦点
            window2.setFocusable(true);
            // 1.4设置窗体的背景色
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            window2.setBackgroundDrawable(dw);
            // 1.5设置窗体加载动画
            window2.setAnimationStyle(R.style.mypopwindow_anim_style);
            // 2.设置窗体内部的事件
            // 2.1处理第一个按钮
            Button first = (Button) view.findViewById(R.id.first);
            // 2.2处理第二个按钮
            Button second = (Button) view.findViewById(R.id.second);
            // 2.3处理第三个按钮
            Button third = (Button) view.findViewById(R.id.third);
            // 2.4表示PopupWindow中具体按钮的事件监听器
            OnPopupWindowItemClick listener = new OnPopupWindowItemClick();
            first.setOnClickListener(listener);
            second.setOnClickListener(listener);
            third.setOnClickListener(listener);

        }
        // 3.控制窗体的显示或者隐藏(基于窗体载体的位置来显示)
        window2.showAtLocation(photoGroup, Gravity.BOTTOM, 0, 0);
    }

    // -------------------pop-------------------------
    private class OnPopupWindowItemClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // first opens the multi-image selector in multi mode for up to 9 pictures; its
                // result comes back under REQUEST_IMAGE.
                case R.id.first:
                    if (mSelectPath != null) {
                        mSelectPath.clear();
                    }
                    // 多选模式
                    int selectedMode = MultiImageSelectorActivity.MODE_MULTI;
                    int maxNum = 9;
                    Intent intent = new Intent(AddScenicSpotActivity.this, MultiImageSelectorActivity.class);
                    // 最大图片选择数量
                    intent.putExtra("max_select_count", maxNum);
                    // 设置模式
                    intent.putExtra("select_count_mode", selectedMode);
                    // 默认已选图片
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra("default_list", mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_IMAGE);
                    break;
                case R.id.second:
                    // 调用相机拍照
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可以用，可用进行存储
                    if (CommonUtils.hasSdcard()) {
                        // With an SD card, the camera is told to write IMAGE_FILE_NAME in external
                        // storage, which onActivityResult reads back for cropping.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    }
                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    break;
                default:
                    window2.dismiss();
                    break;
            }
        }

    }


    /**
     * Asks a crop activity for a square 320 by 320 crop with the bitmap returned in the result
     * extras; getImageToView handles it under RESULT_REQUEST_CODE.
     */
    public void startPhotoZoom(Uri uri) {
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
     * Takes the cropped bitmap from the "data" extra, adds it before the plus button and uploads
     * it. getTime sets both date and time, so the tag is date and the upload key is date followed
     * by "/.png". Without extras nothing happens.
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();

        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);
            DeletePhotoView photoView = new DeletePhotoView(this);
            photoView.setImage(drawable);
            photoView.setDeleteListener(this);
            getTime();
            photoView.setTag(date);
            photoGroup.addView(photoView);
            imageList.add(imageList.size() - 1, photoView);
            showImageView();
            /*上传七牛云*/
            uploadToQiniu(photo, (String) photoView.getTag());

        }
    }
}
