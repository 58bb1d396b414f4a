/*
 * Runs a five-step wizard that builds or edits a route. Five step fragments sit in one container
 * with only one shown at a time, and currentFra tracks which one is visible. Each step fragment
 * reports its data through the callback methods, which copy fields into the shared route object.
 * In click, next checks the current step's fields in route before it hides that step and shows the
 * following one; the back button and the hardware back key go the other way through callbackStack.
 * In edit mode, two GET responses fill roughlyRoute and beanArray, which the fragments read
 * through the getters, and after the last step a further fragment receives route under the
 * argument key "a".
 */
package com.renrebex.grandroutes.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.EveryDayPlanC;
import com.renrebex.grandroutes.bean.RoughlyRoute;
import com.renrebex.grandroutes.bean.Route;
import com.renrebex.grandroutes.fragment.AddRouteFragment1;
import com.renrebex.grandroutes.fragment.AddRouteFragment2;
import com.renrebex.grandroutes.fragment.AddRouteFragment3;
import com.renrebex.grandroutes.fragment.AddRouteFragment5;
import com.renrebex.grandroutes.fragment.AddRouteFragment6;
import com.renrebex.grandroutes.fragment.AddRouteFragment7;
import com.renrebex.grandroutes.utils.ButtonUtils;
import com.renrebex.grandroutes.utils.ConeDialog;
import com.renrebex.grandroutes.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements the five fragment callback interfaces so that the step fragments can push their data
 * into route, and OnClickListener for the yes and no views.
 */
public class AddRouteActivity extends BaseActivity implements AddRouteFragment1.Fragment1Callback, AddRouteFragment2.Fragment2Callback, AddRouteFragment3.Fragment3Callback, AddRouteFragment6.Fragment6Callback, AddRouteFragment5.Fragment5Callback,View.OnClickListener {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.next)
    ImageView next;
    @Bind(R.id.yes)
    TextView yes;
    @Bind(R.id.no)
    TextView no;
    @Bind(R.id.sure)
    FrameLayout sure;

    @Bind(R.id.title2)
    TextView title2;
    private Fragment fragment1;
    private Fragment fragment2;
    private Fragment fragment3;
    private Fragment fragment4;
    private Fragment fragment5;
    private Fragment fragment6;
    private Fragment fragment7;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Holds only the initial transaction that onCreate commits; click and onKeyDown each start a
     * fresh transaction of their own.
     */
    private FragmentTransaction transacation;
    /**
     * Index into fraList, from 0 to 4; 5 means fragment7 is showing. It drives both the validation
     * branch in click and the title text.
     */
    private int currentFra;
    /**
     * Step order is fragment1, fragment2, fragment3, fragment5, fragment6, so index 3 is
     * AddRouteFragment5 and index 4 is AddRouteFragment6.
     */
    private List<Fragment> fraList;
    /**
     * Filled in piece by piece by the setroute callbacks; the next-step checks in click read only
     * this object.
     */
    private Route route = new Route();//存储route对象
    public String type;//编辑是传的标记
    public int routeId;//编辑是携带的统一路线序号
    /**
     * Both stay null unless edit mode is on and the matching request succeeds.
     */
    private RoughlyRoute roughlyRoute;
    private EveryDayPlanC[] beanArray;

    /**
     * Returns null until the getRoute response has been parsed.
     */
    public RoughlyRoute getRoughlyRoute() {
        return roughlyRoute;
    }

    public EveryDayPlanC[] getBeanArray() {
        return beanArray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // initFragment below builds all steps afresh, so the fragment manager must not restore
            // the saved ones as well.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_route);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // Defaults to 0 when the intent carries no route id.
        routeId = getIntent().getIntExtra("routeid", 0);
        // Only the value "edit" starts the loads; any other type, or none, starts with an empty
        // route. The responses call initData on fragment fields that initFragment assigns further
        // down, so they rely on arriving after onCreate has run.
        if (type != null) {
            if ("edit".equals(type)) {
                getRoute(routeId);
                getRoutePlanScenic(routeId);
            }
        }
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.search_show_anim);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.search_hide_anim);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        initFragment();
        // initFragment only builds the initial transaction, so it is committed here.
        transacation.commit();
    }

    /**
     * Parses the "resultData" object into roughlyRoute with Gson, then asks fragments 1, 3, 5 and
     * 6 to refresh from it. A JSONException is only printed, and the error and cancel callbacks
     * are empty, so a failed load leaves roughlyRoute null and the fragments unchanged.
     */
    private void getRoute(int routeId) {
        RequestParams requestParams = new RequestParams("http://api.travel.example:8080/13/V2/Route/" + routeId);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    JSONObject jsonObject = response.getJSONObject("resultData");
                    Gson gson = new Gson();
                    roughlyRoute = gson.fromJson(jsonObject.toString(), RoughlyRoute.class);
                    ((AddRouteFragment1) fragment1).initData();
                    ((AddRouteFragment3) fragment3).initData();
                    ((AddRouteFragment5) fragment5).initData();
                    ((AddRouteFragment6) fragment6).initData();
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
     * Parses the "resultData" array into beanArray, one element per EveryDayPlanC, and refreshes
     * only fragment2, the day-plan step.
     */
    private void getRoutePlanScenic(int routeId) {
        RequestParams requestParams = new RequestParams("http://api.travel.example:8080/13/V2/Route/routePlanScenic/"
                + routeId);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("resultData");
                    Gson gson = new Gson();
                    beanArray = gson.fromJson(jsonArray.toString(), EveryDayPlanC[].class);

                    ((AddRouteFragment2) fragment2).initData();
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
     * Adds all five step fragments to fragment_group in a single transaction with only fragment1
     * shown; the rest are hidden until click moves forward. fragment7 is not created here, because
     * click creates it on demand at the last step.
     */
    private void initFragment() {
        fragment1 = new AddRouteFragment1();
        fragment2 = new AddRouteFragment2();
        fragment3 = new AddRouteFragment3();
        fragment5 = new AddRouteFragment5();
        fragment6 = new AddRouteFragment6();

        fraList = new ArrayList<>();
        fraList.add(fragment1);
        fraList.add(fragment2);
        fraList.add(fragment3);
        fraList.add(fragment5);
        fraList.add(fragment6);
        transacation = getSupportFragmentManager().beginTransaction();
        transacation.add(R.id.fragment_group, fragment1).show(fragment1);
        transacation.add(R.id.fragment_group, fragment2).hide(fragment2);
        transacation.add(R.id.fragment_group, fragment3).hide(fragment3);
        transacation.add(R.id.fragment_group, fragment5).hide(fragment5);
        transacation.add(R.id.fragment_group, fragment6).hide(fragment6);
        transacation.addToBackStack(null);
    }

    /**
     * 各种点击回调方法
     */
    public void click(View v) {
        // A new transaction for each click; it is committed only when the step actually changes
        // and is otherwise dropped.
        final FragmentTransaction transacation = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.back:
                // Goes one step back, or at step 0 offers to leave; next is shown again because it
                // is hidden once step 5 is reached.
                callbackStack(transacation);
                next.setVisibility(View.VISIBLE);
                break;
            case R.id.next:
                // Step 0 needs a non-empty route title, which only setroute4 writes.
                if (currentFra == 0) {
                    //隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (route.getTitle() == null || route.getTitle().length() == 0) {
                        //提醒
                        ConeDialog.Builder builder = new ConeDialog.Builder(this);
                        builder.setMessage("请输入线路名称~");
                        builder.setTitle("报告船长");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        // Keeps currentFra + 1 inside fraList; it is repeated on each forward
                        // step.
                        if (currentFra < fraList.size() - 1) {
                            transacation.hide(fraList.get(currentFra)).show(fraList.get(currentFra + 1));
                            currentFra++;
                            transacation.commit();
                        }
                    }
                } else if (currentFra == 1) {
                    // Step 1 needs a non-null plan list whose first day has at least one scenic
                    // entry. Only day 0 is checked, so a two-day plan with an empty second day
                    // still passes.
                    if (route.getPlanList() == null) {
                        ConeDialog.Builder builder = new ConeDialog.Builder(this);
                        builder.setMessage("每天行程必须添加至少一个景点哦~");
                        builder.setTitle("报告船长");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if (route.getPlanList().size() == 0 || route.getPlanList().get(0)
                            .getPlanScenicList().size() == 0) {
                        ConeDialog.Builder builder = new ConeDialog.Builder(this);
                        builder.setMessage("每天行程必须添加至少一个景点哦~");
                        builder.setTitle("报告船长");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        if (currentFra < fraList.size() - 1) {
                            transacation.hide(fraList.get(currentFra)).show(fraList.get(currentFra + 1));
                            currentFra++;
                            transacation.commit();
                        }
                    }
                } else if (currentFra == 2) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Step 2 needs both features and rules set by setroute3 and non-empty; a null
                    // value and an empty string give the same dialog.
                    if (route.getFeatures() == null || route.getRules() == null) {
                        ConeDialog.Builder builder = new ConeDialog.Builder(this);
                        builder.setMessage("多么与众不同的路线啊！请让我更了解它吧。");
                        builder.setTitle("报告船长");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if (route.getFeatures().length() == 0 || route.getRules().length() == 0) {
                        ConeDialog.Builder builder = new ConeDialog.Builder(this);
                        builder.setMessage("多么与众不同的路线啊！请让我更了解它吧。");
                        builder.setTitle("报告船长");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        if (currentFra < fraList.size() - 1) {
                            transacation.hide(fraList.get(currentFra)).show(fraList.get(currentFra + 1));
                            currentFra++;
                            transacation.commit();
                        }
                    }
                } else if (currentFra == 3) {
                    // Step 3 needs a picture list; the two counts from setroute6 then decide
                    // whether a confirmation comes first.
                    if (route.getPicList() == null) {
                        ConeDialog.Builder builder = new ConeDialog.Builder(this);
                        builder.setMessage("为您的路线添上几张美美的图片吧~");
                        builder.setTitle("报告船长");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        // With imageList 4 and qnList 3, piclistsize is 3 and equals 4 - 1, so the
                        // step advances at once; any other pair shows the confirm dialog.
                        if (piclistsize != imagelistsize - 1) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(this);
                            builder.setMessage("您还有图片尚未上传成功确认提交吗？");

                            builder.setTitle("报告船长");
                            // The final transaction captured from click is committed only if the
                            // user confirms; cancelling leaves it uncommitted and the step
                            // unchanged.
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("a", route);
                                    transacation.hide(fraList.get(currentFra)).show(fraList.get(currentFra + 1));

                                    currentFra++;
                                    transacation.commit();
                                }
                            });

                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.create().show();
                        } else {
                            transacation.hide(fraList.get(currentFra)).show(fraList.get(currentFra + 1));
                            currentFra++;
                            transacation.commit();

                        }

                    }
                } else if (currentFra == 4) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Step 4 rejects a minimum or maximun of -1, or a price below 30. The price
                    // message wins: with a price of 20 and a minimum of -1, the price message is
                    // the one shown.
                    if (route.getMinimum() == -1 || route.getMaximun() == -1 || route.getPrice() < 30) {
                        ConeDialog.Builder builder = new ConeDialog.Builder(this);
                        if (route.getPrice() < 30) {
                            builder.setMessage("多么实惠的价格啊!求你别再比30元更低了！");
                        } else {
                            builder.setMessage("价格和人数最重要~");
                        }
                        builder.setTitle("报告船长");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        // Past the last regular step, next is hidden, since no further step
                        // exists.
                        next.setVisibility(View.GONE);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("a", route);
                        // fragment7 is created once and keeps its instance in the field;
                        // callbackStack removes it from the container, and a later forward step
                        // adds the same instance again.
                        if (fragment7 == null) {
                            fragment7 = new AddRouteFragment7();
                            fragment7.setArguments(bundle);

                        }
                        // fragment7 is not in fraList, so reaching it sets currentFra to 5 and
                        // callbackStack handles that index on its own.
                        transacation.hide(fraList.get(currentFra)).add(R.id.fragment_group, fragment7)
                                .show(fragment7);
                        currentFra++;
                        transacation.commit();
                    }
                }
                break;
            default:
                break;
        }
        // Runs after every click, including failed checks, so the side label always matches
        // currentFra; at step 5 both the label and next are hidden.
        title.setVisibility(View.VISIBLE);
        switch (currentFra) {
            case 0:
                title.setText("名字");
                break;
            case 1:
                title.setText("行 程\n安 排");
                break;
            case 2:
                title.setText("线 路\n细 节");
                break;
            case 3:
                title.setText("精 彩\n回 忆");
                break;
            case 4:
                title.setText("价 格\n  和\n人 数");
                break;
            case 5:

                title.setVisibility(View.INVISIBLE);

                next.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void setArgs(Bundle bundle) {
        Route serializable = (Route) bundle.getSerializable("1");
        route.setCategorys("");
    }

    @Override
    public void setRoute2(Bundle bundle) {
        Route r2 = (Route) bundle.getSerializable("2");
        route.setPlanList(r2.getPlanList());
    }

    @Override
    public void setroute3(Bundle bundle) {
        Route r3 = (Route) bundle.getSerializable("3");
        route.setFeatures(r3.getFeatures());
        route.setRules(r3.getRules());
        route.setAttention("");
    }

    @Override
    public void setroute4(Bundle bundle) {
        Route r4 = (Route) bundle.getSerializable("4");
        route.setTitle(r4.getTitle());
    }

    @Override
    public void setroute5(Bundle bundle) {
        Route r5 = (Route) bundle.getSerializable("5");
        route.setPrice(r5.getPrice());
        route.setMinimum(r5.getMinimum());
        route.setMaximun(r5.getMaximun());
        route.setIncludedCosts(r5.getIncludedCosts());
    }

    @Override
    public void setroute6(Bundle bundle) {
        Route r6 = (Route) bundle.getSerializable("6");
        piclistsize = bundle.getInt("qnList");
        imagelistsize = bundle.getInt("imageList");
        route.setPicList(r6.getPicList());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                finish();
                break;
            case R.id.no:
                sure.setVisibility(View.GONE);
                sure.startAnimation(hideAnimation);
                break;
        }
    }

    /**
     * Both are 0 until setroute6 first runs.
     */
    private int piclistsize;
    private int imagelistsize;

    /**
     * At step 0, shows the exit confirmation panel unless isFastDoubleClick reports a repeated
     * tap, and leaves the transaction uncommitted. At step 5, removes fragment7 and shows the step
     * at index 4. Otherwise it shows the previous step. currentFra drops by one whenever a
     * transaction is committed.
     */
    private void callbackStack(FragmentTransaction transacation) {
        if (currentFra == 0) {
            if (!ButtonUtils.isFastDoubleClick()) {
                sure.setVisibility(View.VISIBLE);
                sure.startAnimation(showAnimation);
            }

        } else {
            if (currentFra == 5) {
                transacation.hide(fragment7).remove(fragment7).show(fraList.get(4));
                currentFra--;

            }
            else {
                transacation.hide(fraList.get(currentFra)).show(fraList.get(currentFra - 1));
                currentFra--;
            }
            transacation.commit();
        }


    }

    /**
     * 监听返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the on-screen back button. The method returns
        // false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callbackStack(getSupportFragmentManager().beginTransaction());
            next.setVisibility(View.VISIBLE);
        }

        return false;
    }
}
