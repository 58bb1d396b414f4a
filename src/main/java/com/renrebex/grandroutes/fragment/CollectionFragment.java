/*
 * Lists the user's favorite routes in a pull-to-refresh list, fetched from the server one page at
 * a time. onCreateView restores saved user info, reads the uid from shared preferences, attaches a
 * HomepageListAdapter over the field list and loads the first page. getJSON is the single loader.
 * On success it appends the parsed routes to that list, advances page and stores the server's
 * hasNextPage flag. A pull-down, or a call to updateCollectionFragment, resets paging and empties
 * the list before reloading, while a pull-up asks for the next page.
 */
package com.renrebex.grandroutes.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.adapter.HomepageListAdapter;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.bean.UserInfoB;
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

public class CollectionFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView listView;
    private ListView actualListView;
    /**
     * Backing list shared with the adapter; it is changed in place, so every change is followed by
     * notifyDataSetChanged.
     */
    private List<RouteB> list;
    private HomepageListAdapter listAdapter;
    private int uid;
    private Activity activity;
    /**
     * 1-based number of the next page to request; only a successful parse increments it, and both
     * reset paths set it back to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Copied from the last response's paginator; while false, getJSON sends no request.
     */
    private boolean hasNextPage = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        // When the fragment is recreated, the saved user info is put back into the application
        // object first.
        if (savedInstanceState != null) {
            UserInfoB userInfoB = (UserInfoB) savedInstanceState.get(USER_INFO_KEY);
            myApplication.setUserInfoB(userInfoB);
        }
        // The uid falls back to 0 when none is stored and is sent as requestUid in every page
        // request.
        activity = getActivity();
        //获取uid
        uid = (Integer) SharedPreferencesUtils.get(activity, "uid", 0);
        View root = inflater.inflate(R.layout.fragment_collection, null);
        listView = (PullToRefreshListView) root.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down and pull-up, which arrive in onPullDownToRefresh and
        // onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        list = new ArrayList<>();
        listAdapter = new HomepageListAdapter(activity, list, "collection");
        actualListView = listView.getRefreshableView();
        actualListView.setAdapter(listAdapter);
        getJSON();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication myApplication = (MyApplication) x.app();
        final UserInfoB ub = myApplication.getUserInfoB();
        // Only the collection-changed flag on the application's user info is cleared; this method
        // triggers no reload.
        if (ub != null) {
            //重置收藏路线变更标记
            if (ub.isCollectionRotue()) {
                ub.setIsCollectionRotue(false);
            }
        }
    }

    /**
     * 请求路线收藏数据，设置进listAdapter
     */
    public void getJSON() {
        //如果没有下一页，停止刷新，不再请求数据
        if (!hasNextPage) {
            // With no more pages nothing is requested, and the refresh indicator is closed 1000 ms
            // later through the view's message queue.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 1000);
        } else {
            RequestParams params = new RequestParams("http://api.travel-app.example:8080/13/V2/Route/favoriteList");
            // The uid, the current page and the fixed pageSize of 10 go as query parameters of a
            // GET.
            params.addParameter("requestUid", uid);
            params.addParameter("page", page);
            params.addParameter("pageSize", pageSize);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // A missing paginator or data key throws JSONException; page is then not
                        // advanced, so the next pull-up asks for the same page again.
                        JSONObject jsonObject = new JSONObject(result);
                        //设置是否还有下一页
                        JSONObject paginator = jsonObject.getJSONObject("paginator");
                        hasNextPage = paginator.getBoolean("hasNextPage");
                        //获取数据
                        JSONArray array = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        // Gson maps the data array to RouteB objects, which are appended; an empty
                        // array adds nothing, but page is still incremented.
                        RouteB[] routes = gson.fromJson(array.toString(), RouteB[].class);
                        list.addAll(Arrays.asList(routes));
                        //刷新列表
                        listAdapter.notifyDataSetChanged();
                        //页数递增
                        page++;
                        listView.onRefreshComplete();//停止刷新
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listView.onRefreshComplete();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a network error a toast is shown and the spinner stops; page and list are
                    // left as they were, so a retry repeats the same request.
                    Toast.makeText(activity, R.string.toast_http_error, Toast.LENGTH_SHORT).show();
                    listView.onRefreshComplete();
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
     * Public entry with the same reset-and-reload steps as onPullDownToRefresh.
     */
    public void updateCollectionFragment() {
        page = 1;
        hasNextPage = true;
        list.clear();
        listAdapter.notifyDataSetChanged();
        getJSON();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The list is cleared and the adapter notified before the request, so old rows disappear
        // while page 1 loads.
        page = 1;
        hasNextPage = true;
        list.clear();
        listAdapter.notifyDataSetChanged();
        getJSON();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Appends the next page; when hasNextPage is false, getJSON only closes the indicator.
        getJSON();
    }
}
