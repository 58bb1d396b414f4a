/*
 * Shows one route's detail page: onCreate binds views, reads the signed-in uid and the RouteB
 * passed in the intent, and initUI starts two independent HTTP loads. The first fills routeInfo
 * and the photo list; the second reads the guide uid and group limits, then chains the guide
 * profile load and getElseRoute, both of which need that uid. click dispatches every button, but
 * only once routeInfo has arrived. Favorite add and cancel, and deletion, report back by setting
 * flags on the application's user info.
 */
package com.renrebex.grandroutes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.bean.RouteInfoB;
import com.renrebex.grandroutes.bean.ServiceB;
import com.renrebex.grandroutes.bean.UserIMInfoB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.renrebex.grandroutes.view.IconBar;
import com.renrebex.grandroutes.view.MyDialog;
import com.renrebex.grandroutes.view.MyScrollView;
import com.renrebex.grandroutes.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RouteContentActivity extends BaseActivity {
    @Bind(R.id.scroll_view)
    MyScrollView scrollView;
    /**
     * Initial scroll offset in pixels, loaded from a dimension resource at bind time; initUI
     * scrolls to it after layout.
     */
    @BindDimen(R.dimen.scroll_view_init_position)
    float scrollViewPosition;
    @Bind(R.id.top)
    RelativeLayout top;

    @Bind(R.id.save)
    TextView saveRoute;
    @Bind(R.id.scenic_spot_photo)
    RoundImageView scenicSpotPhoto;
    @Bind(R.id.user_info)
    RoundImageView userInfo;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.else_route_icon)
    RelativeLayout routeIcon;
    @Bind(R.id.else_route_number)
    TextView elseRouteNumber;
    @Bind(R.id.delete_route)
    RelativeLayout delete_route_rl;
    @Bind(R.id.icon_bar)
    IconBar iconBar;

    /**
     * Built lazily by getAnimation and then reused, so every caller shares one instance.
     */
    private Animation translateAnimation;

    /**
     * Relative photo paths from routeInfo's picList, in list order; index 0 decides both the
     * header image and whether the album opens. Stays null until the share-info response has been
     * parsed.
     */
    private String[] picURL;
    /**
     * Set from routeB's service list in initUI and passed to the travel plans screen; they are
     * only ever switched on, never reset.
     */
    private boolean isEat, isLive, isMove;
    /**
     * Group size limits from the route detail response; both are 0 until that response arrives.
     */
    private int maxPeople, minPeople;
    /**
     * Null until the share-info response parses; click refuses every action while it is null.
     */
    private RouteInfoB routeInfo;
    private RouteB routeB;
    /**
     * Signed-in user's id from shared preferences, 0 when none is stored; sent as requestUid and
     * in favorite and share requests.
     */
    private int uid;

    /**
     * The guide's other released routes with the current one removed; null when routeB is not
     * marked as having other routes or that request has not succeeded.
     */
    private ArrayList<RouteB> elseRouteArray;
    private MyDialog myDialog;

    /**
     * Uid of the route's guide from the route detail response; the guide profile request,
     * getElseRoute and the icon bar's chat target are all set up only after it is assigned.
     */
    private int guideUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_content);
        // Views must be bound before initUI, which uses them straight away.
        ButterKnife.bind(this);
        uid = (int) SharedPreferencesUtils.get(this, "uid", 0);
        // Callers must pass a RouteB under the routeBean extra; initUI dereferences it without a
        // null check.
        this.routeB = (RouteB) getIntent().getSerializableExtra("routeBean");
        initUI();
    }

    public void initUI() {
        // Posting defers the scroll until the view has been laid out; called directly from
        // onCreate, scrollTo would run before the scroll view has any content height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, (int) scrollViewPosition);
            }
        });
        // Visibility follows flags carried by routeB: the other-routes entry is hidden unless
        // isElseRoute is set, and the delete entry is made visible only for routes flagged
        // isDeleteRoute.
        if (!routeB.isElseRoute()) {
            routeIcon.setVisibility(View.GONE);
        }
        if (routeB.isDeleteRoute()) {
            delete_route_rl.setVisibility(View.VISIBLE);
        }

        ServiceB[] serviceList = routeB.getServiceList();
        // Each service entry switches on at most one flag by its type code; unmatched codes are
        // ignored, and an empty list leaves all three false.
        for (ServiceB s : serviceList) {
            switch (s.getServiceType()) {
                case "1":
                    isEat = true;
                    break;
                case "2":
                    isLive = true;
                    break;
                case "3":
                    isMove = true;
                    break;
            }
        }

        // First request: the route's share info, parsed whole into routeInfo by Gson from the
        // resultData object.
        RequestParams params = new RequestParams("http://api.tripline.example:8080/13/V2/Route/getShareRouteInfo/" + routeB.getRouteId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject data = obj.getJSONObject("resultData");
                    Gson gson = new Gson();
                    routeInfo = gson.fromJson(data.toString(), RouteInfoB.class);//封装RouteInfo对象

                    // Joins the non-empty trimmed paths with commas and splits them back into an
                    // array. Example: paths "a.jpg", "  ", "b.jpg" give "a.jpg,b.jpg," and then
                    // {"a.jpg","b.jpg"}, because split drops the trailing empty piece. An empty
                    // list gives "" and so {""}, which the following check treats as no photo.
                    List<RouteInfoB.PicListEntity> picList = routeInfo.getPicList();
                    StringBuilder builder = new StringBuilder();
                    for (RouteInfoB.PicListEntity e : picList) {
                        if (e != null) {
                            String path = e.getPicPath().trim();
                            if (!CommonUtils.StringIsEmpty(path)) {
                                builder.append(path).append(",");
                            }
                        }
                    }
                    picURL = builder.toString().split(",");

                    // Only the first photo goes into the header, with the static host prefixed to
                    // its relative path.
                    if (!CommonUtils.StringIsEmpty(picURL[0])) {
                        ImageOptions options = new ImageOptions.Builder()
                                .setLoadingDrawableId(R.drawable.loading_drawable)
                                .setFailureDrawableId(R.drawable.failure_drawable)
                                .build();
                        x.image().bind(scenicSpotPhoto, "http://statics.tripline.example/" + picURL[0], options);
                    }

                } catch (JSONException e) {
                    // If the response has no resultData object, routeInfo stays null and click
                    // keeps showing its not-loaded toast.
                    e.printStackTrace();
                }
            }

            // Failures are not reported here; routeInfo stays null, so every button keeps
            // answering with the not-loaded toast.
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

        // Second request, independent of the first: the route detail for this requesting user,
        // which supplies the guide uid and the group size limits.
        RequestParams params1 = new RequestParams("http://api.tripline.example:8080/13/V2/Route/" + routeB.getRouteId());
        params1.addParameter("requestUid", uid);
        x.http().get(params1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject data = obj.getJSONObject("resultData");

                    // guideUid is assigned before getElseRoute and the nested profile request run,
                    // because both build their URLs from it.
                    guideUid = data.getInt("uid");//船长的UID
                    minPeople = data.getInt("minimum");//最少报名人数
                    maxPeople = data.getInt("maximum");

                    iconBar.setRouteId(routeB.getRouteId());
                    iconBar.setChatUid(guideUid);

                    getElseRoute();

                    //获取船长信息
                    RequestParams params1 = new RequestParams("http://api.tripline.example:8080/13/V2/User/" + guideUid);
                    // Third request, nested so that it runs only after guideUid is known. The
                    // field names are requested with the same spelling that is read back below.
                    params1.addParameter("fields", "lastName,fistName,portraitUri");
                    x.http().get(params1, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                JSONObject guide = obj.getJSONObject("resultData");
                                String fistName = guide.getString("fistName");
                                String lastName = guide.getString("lastName");
                                // portraitUri is a relative path. When it is empty no avatar is
                                // loaded, and the empty string is kept as the IM icon.
                                String url = guide.getString("portraitUri").trim();
                                if (!CommonUtils.StringIsEmpty(url)) {
                                    url = "http://statics.tripline.example/" + url;
                                    ImageOptions options = new ImageOptions.Builder()
                                            .setLoadingDrawableId(R.drawable.a)
                                            .setFailureDrawableId(R.drawable.a)
                                            .build();
                                    x.image().bind(userInfo, url, options);
                                }
                                // First and last name are joined without a separator, e.g. "A" and
                                // "B" show as "AB". The same string is used for both IM names.
                                userName.setText(fistName + lastName);

                                UserIMInfoB guideInfo = new UserIMInfoB();
                                guideInfo.setId(guideUid);
                                guideInfo.setImName(fistName + lastName);
                                guideInfo.setImNickName(fistName + lastName);
                                guideInfo.setImIcon(url);

                                // The guide's id, name and full avatar URL are handed to the
                                // application's dbReplace.
                                MyApplication application = (MyApplication) x.app();
                                application.dbReplace(guideInfo);

                            } catch (JSONException e) {
                                e.printStackTrace();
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

                        }
                    });

                } catch (JSONException e) {
                    // A missing uid, minimum or maximum stops this handler at that field, so the
                    // icon bar, the other-routes count and the guide profile are not set up.
                    e.printStackTrace();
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

            }
        });
    }

    /**
     * Shared click handler for the page's buttons, selected by view id. Every action waits for
     * routeInfo, including save and delete, which do not read it.
     */
    public void click(View v) {
        if (routeInfo == null) {
            Toast.makeText(this, R.string.toast8, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();

        switch (v.getId()) {

            case R.id.share:
                // The share SDK is initialised on every share tap before the dialog is built. The
                // link carries routeId and the sharer's uid, and the share text is the route title
                // followed directly by that link with no space.
                ShareSDK.initSDK(this);
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                // title标题
                oks.setTitle("Tripline");
                // titleUrl跳转链接
                oks.setTitleUrl("http://api.tripline.example:8080/13/route_share.jsp?routeId=" + routeB.getRouteId() + "&uid=" + uid);
                // text是分享文本
                oks.setText(routeInfo.getTitle() + "http://api.tripline.example:8080/13/route_share.jsp?routeId=" + routeB.getRouteId() + "&uid=" + uid);
                // url分享链接
                oks.setUrl("http://api.tripline.example:8080/13/route_share.jsp?routeId=" + routeB.getRouteId() + "&uid=" + uid);
                // comment是我对这条分享的评论
                oks.setComment("我是测试评论文本");
                // site是分享此内容的网站名称
                oks.setSite("来自tripline");
                // siteUrl是分享此内容的网站地址
                oks.setSiteUrl("http://api.tripline.example:8080/13/V2/Route/getShareRouteInfo/" + routeB.getRouteId());
                // 启动分享GUI
                oks.show(this);
                break;
            case R.id.booked:
                // Re-reads uid from preferences into a local that shadows the field. A user whose
                // uid equals the guide's cannot book the route.
                int uid = (int) SharedPreferencesUtils.get(this, "uid", 0);
                if (uid == guideUid) {
                    Toast.makeText(this, R.string.toast14, Toast.LENGTH_LONG).show();
                    return;
                }

                // OrderReserveActivity receives the guide, route id, title, price and both group
                // limits.
                intent.setClass(this, OrderReserveActivity.class);
                intent.putExtra("guideUid", guideUid);
                intent.putExtra("routeId", routeInfo.getRouteId());
                intent.putExtra("routeName", routeInfo.getTitle());
                intent.putExtra("routePrice", routeInfo.getPrice());
                intent.putExtra("maxPeople", maxPeople);
                intent.putExtra("minPeople", minPeople);
                startActivity(intent);
                break;
            // TravelPlansActivity gets the three service flags, the route's texts and costs, and
            // only the maximum group size.
            case R.id.travel_plans:
                intent.setClass(this, TravelPlansActivity.class);
                intent.putExtra("routeId", routeInfo.getRouteId());
                intent.putExtra("name", routeInfo.getTitle());
                intent.putExtra("price", routeInfo.getPrice());
                intent.putExtra("days", routeInfo.getTotalDay());
                intent.putExtra("eat", isEat);
                intent.putExtra("live", isLive);
                intent.putExtra("move", isMove);
                intent.putExtra("costs", routeInfo.getIncludedCosts());
                intent.putExtra("features", routeInfo.getFeatures());
                intent.putExtra("attention", routeInfo.getAttention());
                intent.putExtra("rules", routeInfo.getRules());
                intent.putExtra("max", maxPeople);
                startActivity(intent);
                break;
            case R.id.save:
                favoriteRoute();
                break;
            case R.id.scenic_spot_photo:
                // The album opens only when a first photo path exists. It receives the relative
                // paths without the host prefix used for the header image.
                if (!CommonUtils.StringIsEmpty(picURL[0])) {
                    intent.setClass(this, PhotoAlbumActivity.class);
                    intent.putExtra("picURL", picURL);
                    startActivity(intent);
                }
                break;
            case R.id.user_info:
                intent.setClass(this, UserInfoActivity.class);
                intent.putExtra("guideUid", guideUid);
                startActivity(intent);
                break;
            case R.id.report:
                intent.setClass(this, ReportRouteActivity.class);
                intent.putExtra("routeId", routeInfo.getRouteId());
                startActivity(intent);
                break;
            case R.id.else_route_icon:
                // Opens only with a non-empty list, which is put into the intent whole as an
                // ArrayList of RouteB.
                if (elseRouteArray != null && elseRouteArray.size() > 0) {
                    intent.setClass(this, ElseRouteActivity.class);
                    intent.putExtra("elseRoute", elseRouteArray);
                    startActivity(intent);
                }
                break;
            case R.id.delete_route:
                // Deletion is confirmed through the dialog before any request is sent.
                showDialog();
                break;
        }
    }

    /**
     * Returns one shared animation that moves a view up by the pixel distance CommonUtils.pxFromDp
     * gives for 20, over 500 ms. setFillAfter keeps the view at the end position after the
     * animation finishes.
     */
    public Animation getAnimation() {
        if (translateAnimation == null) {
            int distance = CommonUtils.pxFromDp(this, 20);
            translateAnimation = new TranslateAnimation(0, 0, 0, -distance);
            translateAnimation.setDuration(500);
            translateAnimation.setFillAfter(true);
        }
        return translateAnimation;
    }

    /**
     * Posts a favorite-add for this uid and route, with the save button disabled so repeated taps
     * cannot overlap. resultCode 0 re-enables the button and sets the collection flag. Any other
     * code falls through to cancelFavoriteRoute, which sends the cancel request and re-enables the
     * button when that request finishes.
     */
    public void favoriteRoute() {
        saveRoute.setClickable(false);
        RequestParams params = new RequestParams("http://api.tripline.example:8080/13/V2/Favorite/add");
        params.addParameter("uid", uid);
        params.addParameter("routeId", routeB.getRouteId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    int resultCode = obj.getInt("resultCode");
                    if (resultCode == 0) {
                        Toast.makeText(RouteContentActivity.this, R.string.toast_favorite_route1, Toast.LENGTH_SHORT).show();
                        saveRoute.setClickable(true);
                        updateCollection();
                    } else {
                        cancelFavoriteRoute();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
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

            }
        });
    }

    /**
     * Posts a favorite-cancel without reading the response body, so any successful reply is shown
     * as cancelled. onFinished re-enables save whether the request succeeded, failed or was
     * cancelled.
     */
    public void cancelFavoriteRoute() {
        saveRoute.setClickable(false);
        RequestParams params = new RequestParams("http://api.tripline.example:8080/13/V2/Favorite/cancel");
        params.addParameter("uid", uid);
        params.addParameter("routeId", routeB.getRouteId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(RouteContentActivity.this, R.string.toast_favorite_route2, Toast.LENGTH_SHORT).show();
                updateCollection();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                saveRoute.setClickable(true);
            }
        });
    }

    /**
     * Called after both a successful add and a cancel; it only ever sets the collection flag to
     * true on the application's user info.
     */
    public void updateCollection() {
        MyApplication application = (MyApplication) getApplication();
        application.getUserInfoB().setIsCollectionRotue(true);
    }

    /**
     * Does nothing unless routeB is marked as having other routes. Otherwise it fetches every
     * route the guide has released, removes the one on screen and shows how many remain.
     */
    public void getElseRoute() {
        if (routeB.isElseRoute()) {
            RequestParams params = new RequestParams("http://api.tripline.example:8080/13/V2/Route/allReleaseRoute/" + guideUid);
            params.addParameter("requestUid", uid);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONArray arr = obj.getJSONArray("resultData");

                        Gson gson = new Gson();
                        elseRouteArray = gson.fromJson(arr.toString(), new TypeToken<ArrayList<RouteB>>() {
                        }.getType());

                        // Only the first entry whose id matches is removed. Example: ids 5, 7, 9
                        // with current route 7 give index 1, leaving 5 and 9, so the label is
                        // formatted with 2. If no id matches, the full list and its size are kept.
                        int currentId = routeB.getRouteId();
                        int currentIndex = -1;
                        for (int i = 0; i < elseRouteArray.size(); i++) {
                            int routeId = elseRouteArray.get(i).getRouteId();
                            if (routeId == currentId) {
                                currentIndex = i;
                                break;
                            }
                        }
                        // 只移除列表中的当前路线
                        if (currentIndex >= 0) {
                            elseRouteArray.remove(currentIndex);
                        }
                        String num = String.format(getString(R.string.else_route_number), elseRouteArray.size());
                        elseRouteNumber.setText(num);


                    } catch (JSONException e) {
                        e.printStackTrace();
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

                }
            });
        }
    }

    /**
     * Sends an HTTP DELETE for the route and toasts whatever resultMessage comes back. Only the
     * exact text "success" sets the delete flag on the application's user info and closes this
     * screen; any other message leaves the page open. Transport failures show the generic HTTP
     * error toast.
     */
    public void deleteRoute() {
        RequestParams params = new RequestParams("http://api.tripline.example:8080/13/V2/Route/Route/" + routeB.getRouteId());
        x.http().request(HttpMethod.DELETE, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String message = object.getString("resultMessage");
                    Toast.makeText(x.app(), message, Toast.LENGTH_LONG).show();
                    if ("success".equals(message)) {
                        MyApplication application = (MyApplication) x.app();
                        application.getUserInfoB().setIsDeleteRotue(true);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), R.string.toast_http_error, Toast.LENGTH_LONG).show();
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
     * Builds the confirmation dialog on first use and reuses it afterwards. The left button
     * dismisses the dialog and then calls deleteRoute; the right button only dismisses it.
     */
    public void showDialog() {
        if (myDialog == null) {
            myDialog = new MyDialog(this, "您确定要删除本条路线吗？");
            myDialog.setTitle("报告船长");
            myDialog.setLeftButtonText(getString(R.string.my_dialog_ok));
            myDialog.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    deleteRoute();
                }
            });
            myDialog.setRightButtonText(getString(R.string.my_dialog_cancel));
            myDialog.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
        }
        myDialog.show();
    }
}
