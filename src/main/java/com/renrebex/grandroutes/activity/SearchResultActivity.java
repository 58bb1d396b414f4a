/*
 * Shows search results page by page. The keywords, optional price bounds and service flags come
 * from the intent, and getJson sends them with page and pageSize to the route search endpoint
 * through xUtils. Each parsed response appends its routes to one shared list behind a
 * HomepageListAdapter and advances page. The server's hasNextPage decides whether later pulls
 * fetch anything, and pulling up at the end of the list calls onRefresh, which calls getJson
 * again.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.adapter.HomepageListAdapter;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchResultActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
    private PullToRefreshListView listView;
    private ListView actualListView;
    private List<RouteB> list;
    private HomepageListAdapter listAdapter;
    /**
     * Next page to request, starting at 1; only a parsed response advances it, so a failed request
     * is tried again with the same page on the next pull.
     */
    private int page = 1;
    private int pageSize = 10;
    private boolean hasNextPage = true;
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        uid = (int) SharedPreferencesUtils.get(this, "uid", 0);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Only pulling from the bottom is enabled, so the gesture works as load-more.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        actualListView = listView.getRefreshableView();
        list = new ArrayList<>();
        getJson();
    }

    public void close(View view) {
        this.finish();
    }

    public void getJson() {
        // With no further pages nothing is requested, but the refresh indicator is still closed
        // one second later so the pull does not stay spinning.
        if (!hasNextPage) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 1000);
        } else {
            String keyWords = getIntent().getStringExtra("keywords");
            // -1 stands for an absent extra; the flags are sent as 1 only when their extra is
            // present.
            int startPrice = getIntent().getIntExtra("startPrice", -1);
            int endPrice = getIntent().getIntExtra("endPrice", -1);
            int isEat = getIntent().getIntExtra("is_eat", -1);
            int isLive = getIntent().getIntExtra("is_live", -1);
            int isResident = getIntent().getIntExtra("is_resident", -1);
            RequestParams params = new RequestParams("http://api.travel-service.example:8080/13/V2/Route/search");
            params.addParameter("requestUid", uid);
            params.addParameter("keywords", keyWords);
            params.addParameter("page", page);
            params.addParameter("pageSize", pageSize);
            if (startPrice != -1) {
                params.addParameter("startPrice", startPrice);
            }
            if (endPrice != -1) {
                params.addParameter("endPrice", endPrice);
            }
            if (isEat != -1) {
                params.addParameter("is_eat", 1);
            }
            if (isLive != -1) {
                params.addParameter("is_live", 1);
            }
            if (isResident != -1) {
                params.addParameter("is_resident", 1);
            }
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject resultObj = json.getJSONObject("resultData");
                        JSONObject paginator = resultObj.getJSONObject("paginator");
                        // hasNextPage is read before the routes, so it is updated even if the data
                        // array then fails to parse.
                        hasNextPage = paginator.getBoolean("hasNextPage");
                        JSONArray arr = resultObj.getJSONArray("data");
                        Gson gson = new Gson();
                        RouteB[] beanArray = gson.fromJson(arr.toString(), RouteB[].class);
                        List<RouteB> routeList = Arrays.asList(beanArray);
                        list.addAll(routeList);
                        // The adapter is created on the first page around the shared list; later
                        // pages only add to that same list, so notifyDataSetChanged is enough.
                        if (listAdapter == null) {
                            listAdapter = new HomepageListAdapter(SearchResultActivity.this, list, "search");
                            actualListView.setAdapter(listAdapter);
                        } else {
                            listAdapter.notifyDataSetChanged();
                        }
                        page++;
                        listView.onRefreshComplete();
                    } catch (JSONException e) {
                        // On bad JSON the page counter stays the same and the indicator is
                        // dismissed, so the user can pull again.
                        e.printStackTrace();
                        listView.onRefreshComplete();
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(SearchResultActivity.this, R.string.toast_http_error, Toast.LENGTH_SHORT).show();
                    listView.onRefreshComplete();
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

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getJson();
    }
}
