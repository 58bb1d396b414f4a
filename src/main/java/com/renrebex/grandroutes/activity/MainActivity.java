/*
 * Runs the home screen in two modes chosen by the static UserInfoUtils.model flag, false for crew
 * and true for guide. Clicks on the top bar and tabs go through onClick to showPanel, which
 * records the current panel, toggles the views and the guide fragments, and loads orders for the
 * order panel. changeModel, called from the settings fragment, swaps the guide fragments and the
 * visible tabs. Routes, my routes and orders come from HTTP requests whose callbacks fill lists
 * shared with the adapters, while a local broadcast and onResume keep the unread-order badge
 * current.
 */
package com.renrebex.grandroutes.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nineoldandroids.view.ViewHelper;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.adapter.BasePagerAdapter;
import com.renrebex.grandroutes.adapter.CalendarAdapter;
import com.renrebex.grandroutes.adapter.HomepageListAdapter;
import com.renrebex.grandroutes.adapter.OrderCaptainListAdapter;
import com.renrebex.grandroutes.adapter.OrderCrewListAdapter;
import com.renrebex.grandroutes.adapter.RouteAdapter;
import com.renrebex.grandroutes.bean.OrderCaptainB;
import com.renrebex.grandroutes.bean.OrderCrewB;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.fragment.AnalyseFragment;
import com.renrebex.grandroutes.fragment.CalendarFragment;
import com.renrebex.grandroutes.fragment.ReleaseRouteFragment;
import com.renrebex.grandroutes.fragment.SettingFragment;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.renrebex.grandroutes.utils.UserInfoUtils;
import com.renrebex.grandroutes.view.ReleaseRouteFragmentItemV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Home after login. Crew mode shows the route cards, the route list and the crew's orders; guide
 * mode shows my routes, the route calendar, the statistics and the guide's orders. The top bar
 * holds settings (mode switch), orders, the title with the route picker, search and categories.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener {
    /**
     * Non-zero while the home screen exists; push payloads open screens only then.
     */
    public static int alive;
    /**
     * Request code for the category screen; a RESULT_OK answer rebuilds the cards in
     * onActivityResult.
     */
    private static final int CHOICE_ROUTE = 1;
    /**
     * Index 0 tags the settings fragment, 1 to 3 the guide panels; onCreate removes all four after
     * recreation.
     */
    private static final String[] TAGS = {"setting", "release", "calendar", "analyse"};
    /**
     * Views shown only in crew mode; changeModel hides them in guide mode and shows GUIDE_VIEWS
     * instead, and the reverse.
     */
    private static final int[] CREW_VIEWS = {R.id.main_search, R.id.main_category, R.id.main_tab_cards, R.id.main_tab_list};
    private static final int[] GUIDE_VIEWS = {R.id.main_tab_release, R.id.main_tab_calendar, R.id.main_tab_analyse};

    /**
     * Current user from preferences; it goes into every request and into the unread-order key.
     */
    private int uid;
    /**
     * Id of the view whose panel is shown, a tab or the order button; the receiver, showIf,
     * onPageScrolled's callers and showRoutePopup read it.
     */
    private int panel;
    /**
     * Whole-number size of a card at rest, set once by getScale before any card exists.
     */
    private int scale;
    private TextView settingBtn, titleTv, arrowTv, unreadTv;
    private View settingPanel;
    private ViewPager cardPager;
    private ListView routeList, orderList;
    /**
     * Pages of cardPager: the start page at index 0, then one card per kept route, so route i is
     * card i + 1.
     */
    private List<View> cardViews;
    /**
     * Same list object as listAdapter's data; getRoutes appends to it and initCards clears it.
     */
    private List<RouteB> routes = new ArrayList<>();
    private HomepageListAdapter listAdapter;
    private BasePagerAdapter cardAdapter;
    /**
     * Shared by both route-picker adapters; changeModel clears it and getMyRoutes appends to it.
     */
    private List<RouteB> myRoutes = new ArrayList<>();
    private PopupWindow popup;
    private ListView popupList;
    private RouteAdapter routeAdapter;
    private CalendarAdapter calendarAdapter;
    private SettingFragment settingFragment;
    private Fragment releaseFragment, calendarFragment, analyseFragment;

    /**
     * Listens for the local "change" broadcast registered in onCreate.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A push marked an order unread.
            updateUnread();
            // Only a visible order list is reloaded; on other panels just the badge changes.
            if (panel == R.id.main_order) {
                getOrders();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set here and cleared in onDestroy, so it tracks whether this screen exists.
        alive = 1;
        // Each new home screen starts in crew mode, matching the cards tab shown at the end of
        // onCreate.
        UserInfoUtils.model = false;
        if (savedInstanceState != null) {
            // Restored fragments are dropped: the screen always starts again in crew mode.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // settingFragment and the guide fields are null after recreation, so restored copies
            // under these tags would otherwise sit beside the ones added later.
            for (String tag : TAGS) {
                Fragment f = fm.findFragmentByTag(tag);
                if (f != null) {
                    ft.remove(f);
                }
            }
            ft.commit();
            // executePendingTransactions runs the removal now, before any fragment is added again
            // under the same tags.
            fm.executePendingTransactions();
        }
        // SharedPreferencesUtils returns an Object, cast to int; 0 when no uid is stored.
        uid = (int) SharedPreferencesUtils.get(this, "uid", 0);
        settingBtn = (TextView) findViewById(R.id.main_setting);
        titleTv = (TextView) findViewById(R.id.main_title);
        arrowTv = (TextView) findViewById(R.id.main_arrow);
        unreadTv = (TextView) findViewById(R.id.main_unread);
        settingPanel = findViewById(R.id.main_setting_panel);
        cardPager = (ViewPager) findViewById(R.id.main_pager);
        routeList = (ListView) findViewById(R.id.main_list);
        orderList = (ListView) findViewById(R.id.main_orders);
        orderList.setOnItemClickListener(this);

        // The "home" adapter reads the routes list itself, so notifyDataSetChanged is enough after
        // getRoutes appends.
        listAdapter = new HomepageListAdapter(this, routes, "home");
        routeList.setAdapter(listAdapter);
        // Up to three cards on each side stay built, so the neighbours scaled in onPageScrolled
        // already exist.
        cardPager.setOffscreenPageLimit(3);
        cardPager.setPageMargin(DensityUtil.dip2px(20));
        cardPager.setOnPageChangeListener(this);
        // scale is computed before the cards are built so onPageScrolled never runs with it unset.
        getScale();
        initCards();

        // One popup list serves both route pickers; showRoutePopup swaps its adapter each time it
        // opens.
        popupList = new ListView(this);
        popupList.setBackgroundColor(Color.WHITE);
        popup = new PopupWindow(popupList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both picker adapters share myRoutes and the popup.
        routeAdapter = new RouteAdapter(myRoutes, this, popup);
        calendarAdapter = new CalendarAdapter(myRoutes, this, popup);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("com.renrebex.grandroutes.change"));
        // The cards tab is the first panel; this also sets the title and the panel field.
        showPanel((TextView) findViewById(R.id.main_tab_cards));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened orders were removed from the unread sets.
        updateUnread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = 0;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_setting:
                // The settings fragment is created once and then kept; later clicks only toggle
                // the panel.
                if (settingFragment == null) {
                    // Added on first use, after layout, so getMarginScreenLeft has a position.
                    settingFragment = new SettingFragment();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.main_setting_panel, settingFragment, TAGS[0]).commit();
                }
                // Each click flips the settings panel between shown and gone.
                settingPanel.setVisibility(settingPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.main_title:
            case R.id.main_arrow:
                // The arrow is visible only on the calendar and statistics tabs, so the title
                // opens the route picker only there.
                if (arrowTv.getVisibility() == View.VISIBLE) {
                    showRoutePopup();
                }
                break;
            case R.id.main_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.main_category:
                // The chosen categories are read back in getRoutes after onActivityResult calls
                // initCards.
                startActivityForResult(new Intent(this, AgainChoiceRouteActivity.class), CHOICE_ROUTE);
                break;
            // Every other click comes from the order button or a tab; the cast needs those views
            // to be TextViews, whose text becomes the title.
            default:
                // the order button and the tabs
                showPanel((TextView) v);
                break;
        }
    }

    /**
     * Shows the panel of the tab (or the order button) v and names it in the title.
     */
    private void showPanel(TextView v) {
        panel = v.getId();
        titleTv.setText(v.getText());
        // An open route picker closes whenever the panel changes, and changeBar turns its arrow
        // back.
        popup.dismiss();
        changeBar();
        cardPager.setVisibility(panel == R.id.main_tab_cards ? View.VISIBLE : View.GONE);
        routeList.setVisibility(panel == R.id.main_tab_list ? View.VISIBLE : View.GONE);
        orderList.setVisibility(panel == R.id.main_order ? View.VISIBLE : View.GONE);
        // The arrow, the route picker's toggle, appears only on the two tabs that depend on a
        // chosen route.
        arrowTv.setVisibility(panel == R.id.main_tab_calendar || panel == R.id.main_tab_analyse ? View.VISIBLE : View.GONE);
        // The three guide fragments exist only after changeModel switched to guide mode, so the
        // block runs only then.
        if (UserInfoUtils.model) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            showIf(ft, releaseFragment, R.id.main_tab_release);
            showIf(ft, calendarFragment, R.id.main_tab_calendar);
            showIf(ft, analyseFragment, R.id.main_tab_analyse);
            ft.commit();
        }
        // Orders are fetched again each time their panel is chosen, and by the receiver while it
        // shows.
        if (panel == R.id.main_order) {
            getOrders();
        }
    }

    /**
     * Shows f when id is the current panel and hides it otherwise; with the three calls at most
     * one guide fragment is visible, and none on the order panel.
     */
    private void showIf(FragmentTransaction ft, Fragment f, int id) {
        if (panel == id) {
            ft.show(f);
        } else {
            ft.hide(f);
        }
    }

    /**
     * Called by SettingFragment after it switched UserInfoUtils.model.
     */
    public void changeModel() {
        // Read after SettingFragment has flipped the flag, so true means the new mode is guide.
        boolean guide = UserInfoUtils.model;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (guide) {
            // All three are added so the calendar and statistics callbacks exist before a route
            // is picked; they are removed in crew mode, as ReleaseRouteFragment forces guide mode
            // on every resume.
            releaseFragment = new ReleaseRouteFragment();
            calendarFragment = new CalendarFragment();
            analyseFragment = new AnalyseFragment();
            ft.add(R.id.main_content, releaseFragment, TAGS[1]).add(R.id.main_content, calendarFragment, TAGS[2])
                    .add(R.id.main_content, analyseFragment, TAGS[3]);
            // Both state requests append to the cleared list, so it ends up holding state 1 and
            // state 0 routes in whichever order the answers arrive.
            myRoutes.clear();
            getMyRoutes(1);
            getMyRoutes(0);
        } else {
            // Removes the instances added by the last switch to guide mode.
            ft.remove(releaseFragment).remove(calendarFragment).remove(analyseFragment);
        }
        ft.commit();
        // Crew-only and guide-only views are swapped by the new mode.
        for (int id : CREW_VIEWS) {
            findViewById(id).setVisibility(guide ? View.GONE : View.VISIBLE);
        }
        for (int id : GUIDE_VIEWS) {
            findViewById(id).setVisibility(guide ? View.VISIBLE : View.GONE);
        }
        // The old adapter holds orders of the other mode; dropping it keeps updateUnread from
        // redrawing them and the list empty until getOrders loads again.
        orderList.setAdapter(null);
        updateUnread();
        // Guide mode opens on my routes, crew mode on the cards.
        showPanel((TextView) findViewById(guide ? R.id.main_tab_release : R.id.main_tab_cards));
    }

    /**
     * Puts the title bar back in its closed state after the route picker closed.
     */
    public void changeBar() {
        // Rotation 0 is the closed arrow; showRoutePopup turns it to 180 while the picker is open.
        arrowTv.setRotation(0);
    }

    /**
     * Screen position of the settings button, the anchor of the settings panels.
     */
    public int[] getMarginScreenLeft() {
        // Index 0 is the x and index 1 the y position, in screen pixels.
        int[] location = new int[2];
        settingBtn.getLocationOnScreen(location);
        return location;
    }

    private void showRoutePopup() {
        // A second click on the title closes the open picker instead of reopening it.
        if (popup.isShowing()) {
            popup.dismiss();
            changeBar();
            return;
        }
        // The statistics tab picks from routeAdapter, the calendar tab from calendarAdapter; both
        // list myRoutes.
        popupList.setAdapter(panel == R.id.main_tab_analyse ? routeAdapter : calendarAdapter);
        arrowTv.setRotation(180);
        // The picker drops down under the top bar.
        popup.showAsDropDown(findViewById(R.id.main_bar));
    }

    /**
     * Number of unread orders of the current mode, kept by PushDemoReceiver.
     */
    private void updateUnread() {
        // The key is the mode prefix plus uid: uid 42 in crew mode reads "crewUnreadOrder42" from
        // the "unReadOrder" file; a missing key gives an empty set, which hides the badge.
        Set<String> set = getSharedPreferences("unReadOrder", MODE_PRIVATE).getStringSet(
                (UserInfoUtils.model ? "captainUnreadOrder" : "crewUnreadOrder") + uid, new HashSet<String>());
        unreadTv.setText(String.valueOf(set.size()));
        unreadTv.setVisibility(set.isEmpty() ? View.GONE : View.VISIBLE);
        // Redraws the loaded order rows without a new request.
        if (orderList.getAdapter() != null) {
            ((BaseAdapter) orderList.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the cards from the start page and loads the routes again.
     */
    private void initCards() {
        cardViews = new ArrayList<>();
        // The start page is always card 0 and has no inner pager, which scaleCard allows for.
        cardViews.add(View.inflate(this, R.layout.home_pager_start_pager, null));
        cardAdapter = new BasePagerAdapter(this, cardViews);
        cardPager.setAdapter(cardAdapter);
        // Routes are cleared before page 1 is requested, so a rebuild after a category change
        // starts from an empty list.
        routes.clear();
        listAdapter.notifyDataSetChanged();
        getRoutes(1);
    }

    /**
     * Open routes, page by page, keeping those of the categories chosen under the key uid (all
     * routes when none is chosen).
     */
    private void getRoutes(final int page) {
        RequestParams params = new RequestParams("http://api.tourapp.example:8080/13/V2/Route/search");
        // Ten routes per page, with the user's id sent on each request.
        params.addParameter("requestUid", uid);
        params.addParameter("page", page);
        params.addParameter("pageSize", 10);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The answer's resultData holds the routes under "data" and the paging state
                    // under "paginator".
                    JSONObject resultObj = new JSONObject(result).getJSONObject("resultData");
                    RouteB[] arr = new Gson().fromJson(resultObj.getJSONArray("data").toString(), RouteB[].class);
                    // Chosen categories are a comma list stored under the key uid; the default ","
                    // splits to an empty list, so with no choice every route is kept. A stored
                    // "2,5" keeps a route with categories "5,7", since both lists contain "5".
                    List<String> types = Arrays.asList(((String) SharedPreferencesUtils.get(MainActivity.this, uid + "", ",")).split(","));
                    for (RouteB r : arr) {
                        // A route without categories is kept whatever was chosen.
                        if (types.isEmpty() || r.getCategorys().isEmpty()
                                || !Collections.disjoint(types, Arrays.asList(r.getCategorys().split(",")))) {
                            // Each kept route goes both to the list and, as a card, to the pager,
                            // keeping card i + 1 in step with route i.
                            routes.add(r);
                            View card = new ReleaseRouteFragmentItemV(MainActivity.this, r).getView();
                            // Cards on the home screen hide the switch that the guide's own route
                            // view shows.
                            card.findViewById(R.id.route_switch).setVisibility(View.GONE);
                            cardViews.add(card);
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                    cardAdapter.notifyDataSetChanged();
                    // Pages are fetched one after another, each request starting only after the
                    // previous page was added, until hasNextPage is false; 25 routes on the server
                    // take pages 1, 2 and 3.
                    if (resultObj.getJSONObject("paginator").getBoolean("hasNextPage")) {
                        getRoutes(page + 1);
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

    /**
     * The guide's routes of one state, for the route pickers.
     */
    private void getMyRoutes(int state) {
        // The uid goes in the path and the state as a parameter; changeModel asks for states 1 and
        // 0.
        RequestParams params = new RequestParams("http://api.tourapp.example:8080/13/V2/Route/myroute/" + uid);
        params.addParameter("routeState", state);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String arr = new JSONObject(result).getJSONArray("resultData").toString();
                    // Appends rather than replaces, because both state requests share myRoutes.
                    myRoutes.addAll(Arrays.asList(new Gson().fromJson(arr, RouteB[].class)));
                    routeAdapter.notifyDataSetChanged();
                    calendarAdapter.notifyDataSetChanged();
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

    /**
     * The orders of the current mode: bought ones (crew) or sold ones (captain).
     */
    private void getOrders() {
        // The mode is taken at request time so the adapter built in the callback matches the order
        // type asked for, even if the mode changes before the answer.
        final boolean captain = UserInfoUtils.model;
        RequestParams params = new RequestParams("http://api.tourapp.example:8080/13/V2/Order/list/" + uid);
        params.addParameter("type", captain ? "captain" : "crew");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String arr = new JSONObject(result).getJSONArray("resultData").toString();
                    Gson gson = new Gson();
                    // Each load sets a new adapter, whose rows onItemClick later reads by type.
                    if (captain) {
                        orderList.setAdapter(new OrderCaptainListAdapter(MainActivity.this,
                                Arrays.asList(gson.fromJson(arr, OrderCaptainB[].class))));
                    } else {
                        orderList.setAdapter(new OrderCrewListAdapter(MainActivity.this,
                                Arrays.asList(gson.fromJson(arr, OrderCrewB[].class))));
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same extras as GetuiActivity puts.
        Object o = parent.getItemAtPosition(position);
        // Crew orders open OrderDetailsActivity and every other row, taken as a captain order,
        // opens OrderDetailsGuideActivity.
        Intent intent = new Intent();
        String pic = "";
        if (o instanceof OrderCrewB) {
            OrderCrewB b = (OrderCrewB) o;
            intent.setClass(this, OrderDetailsActivity.class);
            intent.putExtra("orderId", b.getOrderId());
            intent.putExtra("orderTitle", b.getRouteTitle());
            if (b.getPicList() != null && !b.getPicList().isEmpty()) {
                pic = b.getPicList().get(0).getPicPath();
            }
        } else {
            OrderCaptainB b = (OrderCaptainB) o;
            intent.setClass(this, OrderDetailsGuideActivity.class);
            intent.putExtra("orderId", b.getOrderId());
            intent.putExtra("orderTitle", b.getRouteTitle());
            if (b.getPicList() != null && !b.getPicList().isEmpty()) {
                pic = b.getPicList().get(0).getPicPath();
            }
        }
        // The first picture path, or an empty string when the order has no pictures.
        intent.putExtra("picUrl", pic);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed category choice rebuilds cards and list from page 1 with the new filter.
        if (requestCode == CHOICE_ROUTE && resultCode == RESULT_OK) {
            initCards();
        }
    }

    /**
     * Scales the inner pager of the card coming in up to scale and of the card going out down to 1.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Offsets under 0.01 count as 0, so a card at rest gets exactly scale.
        if (positionOffset < 0.01) {
            positionOffset = 0;
        }
        // With scale 3 and offset 0.5 both cards get 2; at offset 0 the current card is 3 and the
        // next 1, and as the offset nears 1 they trade places.
        scaleCard(cardViews.get(position).findViewById(R.id.viewpager), (1 - scale) * positionOffset + scale);
        // The last card has no following card to scale.
        if (position + 1 < cardViews.size()) {
            scaleCard(cardViews.get(position + 1).findViewById(R.id.viewpager), (1 - scale) * (1 - positionOffset) + scale);
        }
    }

    private void scaleCard(View v, float s) {
        // The start page has no inner pager.
        if (v != null) {
            // The pivot sits 50dp from the left at the top edge, so scaling grows right and down
            // from that point.
            ViewHelper.setPivotX(v, DensityUtil.dip2px(50));
            ViewHelper.setPivotY(v, 0);
            ViewHelper.setScaleX(v, s);
            ViewHelper.setScaleY(v, s);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Largest card scale the screen fits, as in ElseRouteActivity.
     */
    private void getScale() {
        // How many 76dp rows fit below 360dp of fixed height; integer division drops the
        // remainder.
        int heightScale = (DensityUtil.getScreenHeight() - DensityUtil.dip2px(360)) / DensityUtil.dip2px(76);
        int widthScale = DensityUtil.getScreenWidth() / DensityUtil.dip2px(100);
        // 3 when both quotients are at least 3, otherwise the height quotient; at density 1 on
        // 480x800, height gives (800-360)/76 = 5 and width 480/100 = 4, so the scale is 3.
        scale = Math.min(heightScale, widthScale) >= 3 ? 3 : heightScale;
    }
}
