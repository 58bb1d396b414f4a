/*
 * Lets the user pick route categories again. getJSON fetches every category and draws each one as
 * a round text view in roundGroup. It preselects those whose ids are stored in preferences under
 * the user's uid. Clicks toggle views in userSelected. ok maps the selected titles back to ids,
 * saves them as a comma list under the same key and closes the screen with RESULT_OK. ok relies on
 * routeArr, which is only set once the fetch succeeds.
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
import com.renrebex.grandroutes.utils.RoundUtils;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.renrebex.grandroutes.view.RoundTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AgainChoiceRouteActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.round_group)
    RelativeLayout roundGroup;


    /**
     * Categories as parsed from the response; routeArr[i] is paired with the i-th view returned by
     * initRound.
     */
    private Live[] routeArr;

    /**
     * Views currently marked selected, in the order they were picked.
     */
    private List<RoundTextView> userSelected = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_route2);
        ButterKnife.bind(this);
        getJSON();
    }

    public void getJSON() {
        RequestParams params = new RequestParams("http://api.travel-service.example:8080/13/V2/Category/all/4");

        int uid = (int) SharedPreferencesUtils.get(this, "uid", 0);
        // Stored ids look like "3,7,". The default "," splits to an empty array, so a user with
        // nothing saved gets no preselection.
        String types = (String) SharedPreferencesUtils.get(this, uid + "", ",");
        // String.split drops trailing empty strings, so "3,7," gives ["3", "7"].
        final List<String> selectedIds = Arrays.asList(types.split(","));

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(result);
                    JSONArray arr = jo.getJSONArray("resultData");

                    Gson gson = new Gson();
                    routeArr = gson.fromJson(arr.toString(), Live[].class);

                    String[] titles = new String[routeArr.length];
                    for (int i = 0; i < routeArr.length; i++) {
                        titles[i] = routeArr[i].getTitle();
                    }
                    List<RoundTextView> list = RoundUtils.initRound(AgainChoiceRouteActivity.this
                            , titles, roundGroup, 20, 0);
                    for (int i = 0; i < list.size(); i++) {
                        RoundTextView r = list.get(i);
                        r.setOnClickListener(AgainChoiceRouteActivity.this);
                        // Ids are compared as strings, matching the format that ok writes.
                        if (selectedIds.contains(routeArr[i].getId() + "")){
                            userSelected.add(r);
                            r.setSelected(true);
                        }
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
     * Each selected title is matched to the first category with that title. Example: picking
     * titles with ids 3 and 7 stores "3,7,", and the trailing comma is dropped again when getJSON
     * splits it.
     */
    public void ok(View v) {
        if (userSelected.size() > 0) {

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < userSelected.size(); i++) {
                String category = userSelected.get(i).getText().toString();
                for (Live r : routeArr) {
                    if (category.equals(r.getTitle())) {
                        sb.append(r.getId() + ",");
                        break;
                    }
                }
            }
            int uid = (int) SharedPreferencesUtils.get(this, "uid", 0);
            SharedPreferencesUtils.put(this, uid + "", sb.toString());

            setResult(RESULT_OK);
            finish();
        } else {
            // With nothing selected, the screen stays open and only a toast is shown.
            Toast.makeText(this, R.string.toast_choice_route_type, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only RoundTextViews from getJSON get this listener, so the cast holds.
        RoundTextView tv = (RoundTextView) v;
        if (userSelected.contains(tv)) {
            userSelected.remove(tv);
            tv.setSelected(false);
        } else {
            userSelected.add(tv);
            tv.setSelected(true);
        }
    }
}
