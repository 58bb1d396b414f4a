/*
 * Shows the details of one route. onCreate reads the signed-in uid from shared preferences and the
 * route id from the intent, then requests the route. Gson turns the response into roughlyRoute,
 * initData fills the views, and a second request loads the guide's portrait and profile.
 * roughlyRoute stays null until that first response has been parsed, and until then onClick
 * answers every button with a message. The favorite and like toggles post to the server and change
 * the icon, the count and the local flags only when resultCode is 0. The favorite icon's clickable
 * state, or the isRequestNetwork flag for likes, blocks a second request while one is in flight.
 */
package com.renrebex.grandroutes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.RoughlyRoute;
import com.renrebex.grandroutes.bean.UserIMInfoB;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.renrebex.grandroutes.view.BannerViewPage;
import com.renrebex.grandroutes.view.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RouteDetailsActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Used only to register the one-shot layout listener in onCreate.
     */
    ViewTreeObserver mViewTreeObserver;
    @Bind(R.id.img_attion_down)
    ImageView img_attion_down;
    @Bind(R.id.img_guide)
    ImageView img_guide;
    @Bind(R.id.layout_frame)
    LinearLayout layout_frame;
    @Bind(R.id.img_route_praise)
    ImageView img_route_praise;
    @Bind(R.id.img_route_share)
    ImageView img_route_share;
    @Bind(R.id.txt_route_praisenum)
    TextView txt_route_praisenum;
    @Bind(R.id.txt_route_name)
    TextView txt_route_name;
    @Bind(R.id.txt_play_data)
    TextView txt_play_data;
    @Bind(R.id.img_user_head)
    RoundImageView img_user_head;
    @Bind(R.id.txt_user_name)
    TextView txt_user_name;
    @Bind(R.id.txt_personalprofile)
    TextView txt_personalprofile;
    @Bind(R.id.txt_features)
    TextView txt_features;
    @Bind(R.id.txt_rules)
    TextView txt_rules;
    @Bind(R.id.txt_refrence_pr)
    TextView txt_refrence_pr;
    @Bind(R.id.txt_price_explain)
    TextView txt_price_explain;
    @Bind(R.id.layout_route_detail)
    LinearLayout layout_route_detail;
    @Bind(R.id.img_save_route)
    ImageView img_save_route;
    @Bind(R.id.layout_nimg_bg)
    LinearLayout layout_nimg_bg;
    @Bind(R.id.toast)
    TextView toast;
    @Bind(R.id.close_toast)
    ImageView closeToast;
    /**
     * Null until getRoute's response has been parsed. Most onClick cases read the route id, the
     * owner uid, the flags or the price from it. Its hasGood and hasFavorite flags are updated
     * locally after each successful toggle, so the next tap sends the opposite request.
     */
    RoughlyRoute roughlyRoute;
    private String pagetype;
    /**
     * Signed-in user's id, or 0 when nothing is stored. It is sent with every request, put into
     * share links and compared with the route owner's uid before booking.
     */
    private int uid;
    /**
     * Assigned only when the route has pictures.
     */
    private BannerViewPage adPage;
    /**
     * Full rules text. txt_rules may show only its first 80 characters until img_attion_down is
     * tapped.
     */
    private String rules;
    /**
     * Local like count, seeded from the route in initData and changed by addGood and cancelGood so
     * the label updates without fetching the route again.
     */
    private int goodCount;
    /**
     * True while a like or unlike request is running. addGood and cancelGood return at once while
     * it is set, and onFinished clears it.
     */
    private boolean isRequestNetwork = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_details);
        // Binding must come after setContentView, because the binder looks up every id in the
        // inflated layout, and layout_nimg_bg and img_guide are used a few lines below.
        ButterKnife.bind(this);
        // Returns 0 when the key is missing; the cast expects the stored value to be an Integer.
        uid = (int) SharedPreferencesUtils.get(this, "uid", 0);
        Intent intent = getIntent();
        pagetype = intent.getStringExtra("pagetype");
        // The extra key is spelled routid. If the extra is absent, route 0 is requested.
        int routeId = intent.getIntExtra("routid",0);
        // The request runs asynchronously and the views are filled in its callback, so the rest of
        // onCreate runs before any route data exists.
        getRoute(routeId);
        ViewGroup.LayoutParams params = layout_nimg_bg.getLayoutParams();
        // Gives the placeholder area a height of four thirds of the screen width; for example, a
        // 1080 px wide screen gives 1440 px.
        params.height = DensityUtil.getScreenWidth() * 4 / 3;
        layout_nimg_bg.setLayoutParams(params);
        mViewTreeObserver = img_guide.getViewTreeObserver();
        // img_guide has no measured size until the first layout pass, so the margin is computed in
        // a global layout callback.
        mViewTreeObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so that it does not run on every later
                        // layout; setting layout params below starts a new pass that would
                        // otherwise call it again. The observer is fetched again because the one
                        // stored earlier may no longer be alive.
                        img_guide.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        System.out.println("onGlobalLayout width="
                                + img_guide.getWidth() + " height="
                                + img_guide.getHeight());
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        // The top margin is half of the guide image's height; for example, a 200
                        // px image puts layout_frame 100 px down. These are FrameLayout params, so
                        // they expect layout_frame's parent to be a FrameLayout.
                        params.setMargins(0, img_guide.getHeight() / 2, 0, 0);
                        layout_frame.setLayoutParams(params);
                    }
                });

    }

    /**
     * Requests only the personalProfile and portraitUri fields of the guide's user record, then
     * shows the portrait in img_user_head and the text in txt_personalprofile. getRoute calls it
     * with the route owner's uid once the route is known.
     */
    public void getGuideInfo(int guideUid) {
        String field = "personalProfile,portraitUri";
        String url = "http://api.routeapp.example:8080/13/V2/User/"+guideUid;
        RequestParams params = new RequestParams(url);
        params.addParameter("fields",field);
        x.http().get(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // The user object is read from resultData. If that value is missing or is not
                    // an object, a JSONException is thrown and nothing is shown.
                    object = object.getJSONObject("resultData");
                    Gson gson =new Gson();
                    UserInfoB userInfo =gson.fromJson(object.toString(),UserInfoB.class);
                    if(userInfo !=null){
                        // portraitUri is a relative path that is joined to the static-file base
                        // address.
                        String imgUrl = "http://statics.routeapp.example/" + userInfo.getPortraitUri();
                        ImageOptions options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.loading_drawable).setFailureDrawableId(R.drawable.failure_drawable).build();
                        x.image().bind(img_user_head,imgUrl,options);
                        txt_personalprofile.setText(userInfo.getPersonalProfile());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Copies the route's fields into the views and decides between the picture carousel and the
     * placeholder. It runs inside getRoute's success callback, right after roughlyRoute is
     * assigned.
     */
    private void initData(RoughlyRoute roughlyRoute) {
        ImageOptions options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.loading_drawable).setFailureDrawableId(R.drawable.loading_drawable).build();
        txt_route_name.setText(roughlyRoute.getTitle());
        // The maximum number of people is passed first and the total days second, so the string
        // resource's placeholders must follow that order.
        String  totalDay_maximum= String.format(getResources().getString(R.string.play_people_daynum), roughlyRoute.getMaximum(), roughlyRoute.getTotalDay());
        txt_play_data.setText(totalDay_maximum);
        // Seeds the local count that addGood and cancelGood later increment and decrement.
        goodCount =roughlyRoute.getGoodCount();
        txt_user_name.setText(roughlyRoute.getFistName() + roughlyRoute.getLastName());
        txt_features.setText(roughlyRoute.getFeatures());
        // A value of 1 marks the route as already liked, or already saved, and switches to the
        // highlighted look. Any other value keeps the layout's default.
        if (roughlyRoute.getHasGood() == 1){
            img_route_praise.setBackgroundResource(R.drawable.shape_round_red);
        }
        if (roughlyRoute.getHasFavorite() == 1){
            img_save_route.setImageResource(R.drawable.img_routedetail_save);
        }
        rules = roughlyRoute.getRules();
        // Rules longer than 80 characters show only their first 80, plus the expand arrow; the
        // img_attion_down case in onClick later restores the full text. Null rules and rules of 80
        // characters or fewer go to the else branch unchanged.
        if(rules != null && rules.length() >80){
            txt_rules.setText(rules.substring(0, 80));//显示前80个字
            img_attion_down.setVisibility(View.VISIBLE);
        }else {
            txt_rules.setText(rules);
        }
        String  priceText=String.format(getResources().getString(R.string.route_price), roughlyRoute.getPrice());
        txt_refrence_pr.setText(priceText);
        txt_route_praisenum.setText(String.valueOf(roughlyRoute.getGoodCount()));
        txt_price_explain.setText(roughlyRoute.getIncludedCosts());

        // A null list and an empty list both leave the placeholder visible; otherwise the carousel
        // takes its place and starts cycling through the pictures.
        if(roughlyRoute.getPicList() != null && roughlyRoute.getPicList().size() >0){
            // banner is looked up here instead of being bound, because it is needed only when the
            // route has pictures.
            adPage = (BannerViewPage) findViewById(R.id.banner);
            layout_nimg_bg.setVisibility(View.GONE);
            adPage.setVisibility(View.VISIBLE);
            adPage.setActivity(this);
            adPage.setViewData(roughlyRoute.getPicList());
            adPage.startCarousel();
        }else{
            layout_nimg_bg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves all ten clickable ids and picks the action by view id; the view binder
     * forwards every click here.
     */
    @Override
    @OnClick({R.id.img_save_route, R.id.img_chat, R.id.img_booking_order, R.id.showToast, R.id.close_toast, R.id.layout_route_detail, R.id.img_route_praise, R.id.img_route_share, R.id.img_user_head, R.id.img_attion_down})
    public void onClick(View v) {
        //页面初始数据未加载完毕前，禁止用户点击功能按钮
        if (roughlyRoute == null){
            Toast.makeText(this, R.string.toast8, Toast.LENGTH_SHORT).show();
            return;
        }
        // Every case below the null check can assume that roughlyRoute is set.
        switch (v.getId()) {
            case R.id.img_save_route:
                // The current favorite flag chooses the request: 1 sends cancel, any other value
                // sends add.
                if (roughlyRoute != null && roughlyRoute.getHasFavorite() == 1){
                    cancelFavoriteRoute();
                }else {
                    favoriteRoute();
                }
                break;
            case R.id.img_chat:
                startChatActivity();
                break;
            case R.id.img_booking_order:
                // When the signed-in uid equals the route owner's uid, a message is shown instead
                // of opening the booking screen.
                if (uid == roughlyRoute.getUid()){
                    Toast.makeText(this, R.string.toast14,Toast.LENGTH_LONG).show();
                }else {
                    startOrderActivity();
                }
                break;
            case R.id.img_route_share:
                // The share icon is disabled for one second so that repeated taps do not open
                // several share dialogs. The Handler posts to the main thread, where onClick runs.
                img_route_share.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        img_route_share.setClickable(true);
                    }
                }, 1000);
                if (roughlyRoute != null) {
                    // The title link, the text and the URL all point to the same share page, which
                    // carries the route id and the sharer's uid.
                    OnekeyShare oks = new OnekeyShare();
                    // 关闭sso授权
                    oks.disableSSOWhenAuthorize();
                    oks.setTitle("Routeapp");
                    oks.setTitleUrl("http://api.routeapp.example:8080/13/route_share.jsp?routeId=" + roughlyRoute.getRouteId() + "&uid="+uid);
                    oks.setText(roughlyRoute.getTitle() + "http://api.routeapp.example:8080/13/route_share.jsp?routeId=" + roughlyRoute.getRouteId() + "&uid="+uid);
                    oks.setUrl("http://api.routeapp.example:8080/13/route_share.jsp?routeId=" + roughlyRoute.getRouteId() + "&uid="+uid);
                    oks.setComment("我是测试评论文本");
                    oks.setSite("来自routeapp");
                    oks.setSiteUrl("http://api.routeapp.example:8080/13/V2/Route/getShareRouteInfo/" + roughlyRoute.getRouteId());
                    oks.show(this);
                } else {
                    Toast.makeText(this, "分享数据为空",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.img_route_praise:
                // Same toggle pattern as favorites: a flag of 1 sends an unlike, anything else
                // sends a like.
                if (roughlyRoute != null && roughlyRoute.getHasGood() == 1){
                    cancelGood();
                }else {
                    addGood();
                }
                break;
            case R.id.img_user_head: {
                Intent intent = new Intent();
                intent.setClass(this, UserInfoActivity.class);
                // guideUid carries the route owner's uid to the profile screen.
                intent.putExtra("guideUid", roughlyRoute.getUid());
                startActivity(intent);
                break;
            }
            case R.id.img_attion_down:
                // The expansion happens once: the arrow is hidden and the full rules text replaces
                // the 80-character cut.
                if(rules !=null && rules.length() >80 ){
                    img_attion_down.setVisibility(View.GONE);
                    txt_rules.setText(rules);
                }
                break;
            case R.id.showToast:
                // Toggles the tip text and its close icon together, based on whether the tip is
                // currently shown.
                if (toast.isShown()){
                    toast.setVisibility(View.GONE);
                    closeToast.setVisibility(View.GONE);
                }else {
                    closeToast.setVisibility(View.VISIBLE);
                    toast.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.close_toast:
                toast.setVisibility(View.GONE);
                closeToast.setVisibility(View.GONE);
                break;
            case R.id.layout_route_detail: {
                Intent intent = new Intent(this,TravelPlansTwoActivity.class);
                // Uses the same routid key that onCreate reads, so the detail screen receives the
                // route id under that name.
                intent.putExtra("routid", roughlyRoute.getRouteId());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets the isCollectionRotue flag on the UserInfoB held by MyApplication. Both a successful
     * add and a successful cancel call it, so the flag becomes true either way. getUserInfoB must
     * not return null here.
     */
    public void updateCollection() {
        MyApplication application = (MyApplication)getApplication();
        UserInfoB userInfoB = application.getUserInfoB();
        userInfoB.setIsCollectionRotue(true);
    }

    public void favoriteRoute() {
        // The icon stays disabled until onFinished turns it back on, so only one favorite request
        // runs at a time.
        img_save_route.setClickable(false);
        RequestParams params = new RequestParams("http://api.routeapp.example:8080/13/V2/Favorite/add");
        params.addParameter("uid", uid);    //当前用户uid
        params.addParameter("routeId", roughlyRoute.getRouteId());
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    int resultCode = obj.getInt("resultCode");
                    // Only resultCode 0 changes the icon, the route's flag and the application
                    // flag. Any other code shows a message and leaves the state as it was.
                    if (resultCode == 0){
                        Toast.makeText(RouteDetailsActivity.this, R.string.toast_favorite_route1, Toast.LENGTH_SHORT).show();
                        img_save_route.setImageResource(R.drawable.img_routedetail_save);
                        roughlyRoute.setHasFavorite(1);
                        updateCollection();
                    }else {
                        Toast.makeText(RouteDetailsActivity.this, "路线已收藏", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    img_save_route.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // onFinished runs after success, error or cancellation, so the icon becomes clickable
            // again in every case.
            @Override
            public void onFinished() {
                img_save_route.setClickable(true);
            }
        });
    }

    /**
     * Works like favoriteRoute but posts to the cancel endpoint. On success it shows the unsaved
     * icon and sets hasFavorite to 0, so the next tap adds the favorite again.
     */
    public void cancelFavoriteRoute() {
        img_save_route.setClickable(false);
        RequestParams params = new RequestParams("http://api.routeapp.example:8080/13/V2/Favorite/cancel");
        params.addParameter("uid", uid);    //当前用户uid
        params.addParameter("routeId", roughlyRoute.getRouteId());
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    int resultCode = obj.getInt("resultCode");
                    if (resultCode == 0){
                        Toast.makeText(RouteDetailsActivity.this, R.string.toast_favorite_route2, Toast.LENGTH_SHORT).show();
                        img_save_route.setImageResource(R.drawable.img_routedetail_nsave);
                        roughlyRoute.setHasFavorite(0);
                        updateCollection();
                    }else {
                        Toast.makeText(RouteDetailsActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    img_save_route.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                img_save_route.setClickable(true);
            }
        });
    }

    /**
     * isRequestNetwork works as a lock shared with cancelGood, so a like and an unlike can never
     * overlap. onFinished releases it.
     */
    public void addGood(){
        if (isRequestNetwork){
            return;
        }else {
            isRequestNetwork = true;
        }
        RequestParams params = new RequestParams("http://api.routeapp.example:8080/13/V2/Good/add");
        params.addParameter("uid", uid);    //当前用户uid
        params.addParameter("routeId", roughlyRoute.getRouteId());
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // The value is read only as a check. If resultData is missing or is not an
                    // int, the JSONException skips the whole update, even when resultCode is 0.
                    obj.getInt("resultData");
                    int resultCode = obj.getInt("resultCode");
                    if (resultCode == 0){
                        img_route_praise.setBackgroundResource(R.drawable.shape_round_red);
                        roughlyRoute.setHasGood(1);
                        // The count changes locally, so for example 12 becomes 13, without
                        // fetching the route again.
                        goodCount++;
                        txt_route_praisenum.setText(String.valueOf(goodCount));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isRequestNetwork = false;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Releases the lock after any outcome, so likes can be tapped again.
                isRequestNetwork = false;
            }
        });
    }

    /**
     * Works like addGood but posts to the cancel endpoint. On success it restores the plain
     * background and lowers the local count.
     */
    public void cancelGood(){
        if (isRequestNetwork){
            return;
        }else {
            isRequestNetwork = true;
        }
        RequestParams params = new RequestParams("http://api.routeapp.example:8080/13/V2/Good/cancel");
        params.addParameter("uid", uid);    //当前用户uid
        params.addParameter("routeId", roughlyRoute.getRouteId());
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    obj.getInt("resultData");
                    int resultCode = obj.getInt("resultCode");
                    if (resultCode == 0){
                        img_route_praise.setBackgroundResource(R.color.lucid);
                        roughlyRoute.setHasGood(0);
                        // The count is clamped at 0 so the label never shows a negative number; a
                        // count of 0 stays 0.
                        if (goodCount > 0){
                            goodCount--;
                        }
                        txt_route_praisenum.setText(String.valueOf(goodCount));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isRequestNetwork = false;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                isRequestNetwork = false;
            }
        });
    }

    /**
     * Opens chat with the route owner, whose uid is passed in the uid extra.
     */
    public void startChatActivity(){
        Intent intent = new Intent(RouteDetailsActivity.this, ChatActivity.class);
        intent.putExtra("uid", roughlyRoute.getUid());
        startActivity(intent);
    }

    /**
     * Passes everything the booking screen needs from the loaded route: the owner's uid, the route
     * id, the title, the price and the minimum and maximum number of people.
     */
    public void startOrderActivity(){
        Intent intent = new Intent(RouteDetailsActivity.this, OrderReserveActivity.class);
        intent.putExtra("guideUid", roughlyRoute.getUid());        // --->导游uid
        intent.putExtra("routeId", roughlyRoute.getRouteId());
        intent.putExtra("routeName", roughlyRoute.getTitle());
        intent.putExtra("routePrice", roughlyRoute.getPrice());
        intent.putExtra("maxPeople", roughlyRoute.getMaximum());
        intent.putExtra("minPeople", roughlyRoute.getMinimum());
        startActivity(intent);
    }

    private void getRoute(int routeId) {
        // The route id goes in the path and the signed-in uid goes in as requestUid, and that uid
        // is 0 when none is stored.
        RequestParams params = new RequestParams("http://api.routeapp.example:8080/13/V2/Route/"+routeId+"?requestUid="+uid);
        x.http().get(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    JSONObject resultData = obj.getJSONObject("resultData");
                    Gson gson = new Gson();
                    // Assigning roughlyRoute is what lets onClick through its null check.
                    roughlyRoute = gson.fromJson(resultData.toString(),RoughlyRoute.class);
                    initData(roughlyRoute);
                    // The guide request starts only now because it needs the route owner's uid.
                    getGuideInfo(roughlyRoute.getUid());
                    UserIMInfoB userIMInfoB =new UserIMInfoB();
                    userIMInfoB.setId(roughlyRoute.getUid());
                    // First and last name are joined with no separator, and the result serves as
                    // both the chat name and the nickname.
                    String userName =roughlyRoute.getFistName()+roughlyRoute.getLastName();
                    userIMInfoB.setImName(userName);
                    userIMInfoB.setImNickName(userName);
                    userIMInfoB.setImIcon(roughlyRoute.getPortraitUri());
                    MyApplication application =(MyApplication) x.app();
                    // Saves the owner's chat profile through the application's dbReplace, using
                    // the owner's uid as the id.
                    application.dbReplace(userIMInfoB);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request only shows a message. roughlyRoute stays null, so the buttons
                // keep answering with the not-loaded message.
                Toast.makeText(RouteDetailsActivity.this, R.string.toast_http_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
