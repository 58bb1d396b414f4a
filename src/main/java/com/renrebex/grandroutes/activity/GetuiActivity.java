/*
 * Takes a PayloadB from the "bean" extra and shows a dialog with its message. If the payload names
 * a route or an order, loading starts in the background at once. The HTTP callbacks fill bean,
 * orderCrew or orderGuide, and the dialog's right button reads those fields when tapped. It then
 * opens the route screen or one of the two order detail screens, depending on what has loaded by
 * then. Either button ends by dismissing the dialog and finishing the activity.
 */
package com.renrebex.grandroutes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.OrderCaptainB;
import com.renrebex.grandroutes.bean.OrderCrewB;
import com.renrebex.grandroutes.bean.PayloadB;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.bean.RouteInfoB;
import com.renrebex.grandroutes.bean.ServiceB;
import com.renrebex.grandroutes.view.MyDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GetuiActivity extends BaseActivity {

    /**
     * Set by getRouteB on success; stays null if the request fails or has not returned yet.
     */
    private RouteB bean;
    /**
     * At most one of these two is set per showOrder response, chosen by whether the current user
     * is the buyer.
     */
    private OrderCrewB orderCrew;
    private OrderCaptainB orderGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getui);
        PayloadB payload = getIntent().getParcelableExtra("bean");
        final int routeId = payload.getArgs().getRouteId();
        final int orderId = payload.getArgs().getOrderId();
        // An id of zero or less means the payload carries none; both lookups can run for one
        // payload.
        if (routeId > 0) {
            getRouteB(routeId);
        }
        if(orderId > 0) {
            showOrder(orderId);
        }
        final MyDialog dialog = new MyDialog(this,payload.getMsg());
        dialog.setTitle("报告船长!");
        dialog.setLeftButtonText("稍后再说");
        dialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setRightButtonText("去看看");
        dialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route wins when both ids are set, but only once it has loaded; an unloaded
                // route falls through to the order branch when orderId is positive.
                if (routeId > 0 && bean != null) {
                    Intent intent = new Intent(x.app(),RouteContentActivity.class);
                    intent.putExtra("routeBean",GetuiActivity.this.bean);
                    startActivity(intent);
                }else if(orderId > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("orderId",orderId);
                    // The buyer-side screen and the guide-side screen take the same extras; with
                    // neither order loaded yet, nothing is started.
                    if(orderCrew != null) {
                        intent.setClass(x.app(),OrderDetailsActivity.class);
                        intent.putExtra("orderTitle",orderCrew.getRouteTitle());
                        // The first picture's path, or an empty string when the list is missing or
                        // empty or its first entry or path is null.
                        String picUrl = "";
                        if(orderCrew.getPicList()!= null && !orderCrew.getPicList().isEmpty() && orderCrew.getPicList().get(0) != null
                                && orderCrew.getPicList().get(0).getPicPath() != null) {
                            picUrl = orderCrew.getPicList().get(0).getPicPath();
                        }
                        intent.putExtra("picUrl",picUrl);
                        startActivity(intent);
                    }else if(orderGuide != null) {
                        intent.setClass(x.app(),OrderDetailsGuideActivity.class);
                        intent.putExtra("orderTitle",orderGuide.getRouteTitle());
                        String picUrl = "";
                        if(orderGuide.getPicList()!=null && !orderGuide.getPicList().isEmpty() && orderGuide.getPicList().get(0) != null&&
                                orderGuide.getPicList().get(0).getPicPath() != null ) {
                            picUrl = orderGuide.getPicList().get(0).getPicPath();
                        }
                        intent.putExtra("picUrl",picUrl);
                        startActivity(intent);
                    }
                }
                // Runs whether or not a screen was started, so a tap before loading finishes just
                // closes everything.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    public void getRouteB(final int routeId) {
        RequestParams params = new RequestParams("http://api.trip-service.example:8080/13/V2/Route/getShareRouteInfo/" + routeId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only the resultData object is mapped to RouteInfoB, and of it only the
                    // service list is copied into the new RouteB, as an array.
                    JSONObject resultData = object.getJSONObject("resultData");
                    Gson gson = new Gson();
                    RouteInfoB routeInfo = gson.fromJson(resultData.toString(),RouteInfoB.class);
                    bean = new RouteB();
                    bean.setRouteId(routeId);
                    bean.setIsElseRoute(false);   //设置不是更多路线
                    bean.setIsDeleteRoute(true);  //设置可以删除我的路线
                    List<ServiceB> list = routeInfo.getServiceList();
                    ServiceB[] array = list.toArray(new ServiceB[list.size()]);
                    bean.setServiceList(array);
                }catch (JSONException e) {
                    // A malformed response leaves bean null, so the dialog skips the route.
                    e.printStackTrace();
                }
            }

            // Failures are not reported; the fields simply stay null.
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

    public void showOrder(final int orderId) {
        RequestParams params = new RequestParams("http://api.trip-service.example:8080/13/V2/Order/" + orderId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    object = object.getJSONObject("resultData");
                    // The order's buyer is compared with the logged-in user's uid to pick the
                    // buyer or guide view of the same JSON.
                    int buyersUid = object.getInt("buyersUid");
                    int uid = ((MyApplication) x.app()).getUserInfoB().getUid();
                    Gson gson = new Gson();
                    if(uid == buyersUid) {     //判断是否买家
                        orderCrew = gson.fromJson(object.toString(),OrderCrewB.class);
                    }else {
                        orderGuide = gson.fromJson(object.toString(),OrderCaptainB.class);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
