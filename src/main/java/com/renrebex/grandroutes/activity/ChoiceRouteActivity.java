/*
 * Lets the user pick route categories and saves them before the main screen opens. getJSON loads
 * the category list, keeps it in routeArr and turns the titles into round text views inside
 * roundGroup, each wired to onClick. onClick toggles a view in and out of userSelected, and ok
 * maps the selected titles back to category ids and stores them in shared preferences under the
 * user's id. A selection can only exist after the list has loaded, because the round views are
 * created in that response.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.Live;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.RoundUtils;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.renrebex.grandroutes.view.RoundTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChoiceRouteActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.round_group)
    RelativeLayout roundGroup;
    /**
     * Views the user has picked, in tap order; contains and remove compare the view objects
     * themselves.
     */
    private List<RoundTextView> userSelected = new ArrayList<>();
    private Live[] routeArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_route2);
        ButterKnife.bind(this);
        getJSON();
    }

    public void getJSON() {
        RequestParams params = new RequestParams("http://api.travel.example:8080/13/V2/Category/all/4");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // 生成数据数组
                    JSONArray arr = new JSONObject(result).getJSONArray("resultData");
                    Gson gson = new Gson();
                    // Keeps the full category objects so ok can map a selected title back to its
                    // id.
                    routeArr = gson.fromJson(arr.toString(), Live[].class);
                    String[] titles = new String[routeArr.length];
                    for (int i = 0; i < routeArr.length; i++) {
                        titles[i] = routeArr[i].getTitle();
                    }
                    // 创建圆圈控件
                    List<RoundTextView> list = RoundUtils.initRound(ChoiceRouteActivity.this, titles, roundGroup, 20,0);
                    // 设置监听
                    for (RoundTextView r : list) {
                        r.setOnClickListener(ChoiceRouteActivity.this);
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

    public void ok(View v) {
        // With nothing selected, only a toast is shown and the activity stays open.
        if (userSelected.size() <= 0) Toast.makeText(this, R.string.toast_choice_route_type, Toast.LENGTH_SHORT).show();
        else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < userSelected.size(); i++) {
                String category = userSelected.get(i).getText().toString();
                // Ids are joined with a trailing comma, so picking categories with ids 3 and 7
                // saves "3,7,"; if two categories share a title, the first one in routeArr
                // supplies the id.
                for (Live r : routeArr) {
                    if (category.equals(r.getTitle())) {
                        sb.append(r.getId() + ",");
                        break;
                    }
                }
            }
            // 获取用户的Id
            Integer uid = (Integer) SharedPreferencesUtils.get(ChoiceRouteActivity.this, "uid", 0);
            // 将用户选择的类型保存到Sp中
            SharedPreferencesUtils.put(ChoiceRouteActivity.this, uid + "", sb.toString());
            // The choices are stored under the uid as text, with 0 given as the default when no
            // uid is found, so each user keeps a separate entry.
            CommonUtils.startActivity(this, MainActivity.class);
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        RoundTextView tv = (RoundTextView) v;
        // Tapping a selected view deselects it, and tapping it again re-adds it at the end, so
        // userSelected holds each view at most once.
        if (userSelected.contains(tv)) {
            userSelected.remove(tv);
            tv.setSelected(false);
        } else {
            userSelected.add(tv);
            tv.setSelected(true);
        }
    }
}
