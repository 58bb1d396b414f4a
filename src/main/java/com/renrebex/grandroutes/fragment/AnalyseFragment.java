/*
 * Shows statistics for either one route or all of the current user's routes: four values and a row
 * of round visitor avatars. onCreateView binds the views, reads the stored uid and publishes a
 * static JCallback. Calling its getid with a Bundle picks the route, which selects getRoutedata or
 * getDatas. Both requests parse the same response shape, fill the four text views, collect unique
 * portrait URIs into the shared set and pass them to showAvatars, which builds the image views and
 * then empties the set. The callback exists only once onCreateView has run.
 */
package com.renrebex.grandroutes.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.RoundImageViewUtils;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.renrebex.grandroutes.view.FivePointedStar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AnalyseFragment extends BaseFragment {
    @Bind(R.id.nums)
    TextView numsTv;
    @Bind(R.id.num_month)
    TextView num_monthTv;
    @Bind(R.id.num_year)
    TextView num_yearTv;
    @Bind(R.id.num_look)
    TextView num_lookTv;
    @Bind(R.id.image_group)
    RelativeLayout avatarGroup;
    @Bind(R.id.zong_star)
    FivePointedStar star;
    @Bind(R.id.analyse)
    TextView analy;
    /**
     * Read from shared preferences under "uid" with 0 as the default; only the overall statistics
     * request uses it.
     */
    private int uid;
    /**
     * Route id taken from the Bundle; 0 selects the overall statistics instead of a single route.
     */
    private int id;
    private List<ImageView> avatarViews;
    private Set<String> set;
    /**
     * Static so code outside the fragment can reach it; each onCreateView replaces it, so it
     * always refers to the most recently created view.
     */
    public static JCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent. The callback below captures the returned view so it can
        // invalidate it.
        final View view = View.inflate(getActivity(),R.layout.fragment_analyse,null);
        ButterKnife.bind(this, view);
        uid = (int) SharedPreferencesUtils.get(getActivity(), "uid", 0);

        set = new HashSet<>();
        avatarViews = new ArrayList<>();

        //获取id
        callback = new JCallback() {
            @Override
            public void getid(Bundle bundle) {
                // Bundle.getInt returns 0 when "ac" is absent, which leads to getDatas. "hb"
                // becomes the title, kept to one line with an ellipsis at the end.
                id = bundle.getInt("ac");
                String name = (String) bundle.get("hb");

                analy.setSingleLine();
                analy.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                analy.setText(name);

                // Old avatars are cleared before the request, so a response with no usable
                // portrait URIs leaves the group empty.
                avatarGroup.removeAllViews();

                if (id != 0) {
                    getRoutedata();
                } else {
                    getDatas();
                }

                // Runs right after the request is started, not after it completes; the response
                // updates the views itself when it arrives.
                view.invalidate();
            }
        };
        star.setLightStarNumber(0);
        return view;
    }

    //数据请求（单条路线）
    private void getRoutedata() {
        // The route id is appended to the path, so id 42 requests .../Statistics/Route/42.
        RequestParams params = new RequestParams("http://api.tourapp.example:8080/13/V2/Statistics/Route/"+id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    JSONObject data = response.getJSONObject("resultData");

                    // Each value becomes text through string concatenation: the number 12 shows as
                    // "12" and a JSON null shows as "null". A missing key throws JSONException,
                    // which skips the rest of the parsing but keeps any text already set.
                    numsTv.setText(data.get("sameMonthCount")+"");
                    num_monthTv.setText(data.get("monthlyIncome")+"");
                    num_yearTv.setText(data.get("yearlyIncome")+"");
                    num_lookTv.setText(data.get("visitUserCount")+"");
                    JSONArray array = data.getJSONArray("visitUserList");
                    JSONArray array1 = new JSONArray();
                    // JSONArray.get returns JSONObject.NULL for null entries, and NULL equals Java
                    // null, so only non-null entries are kept: [a, null, b] becomes [a, b].
                    for(int k = 0;k < array.length();k++){
                        if (!array.get(k).equals(null)){
                            array1.put(array.get(k));
                        }
                    }

                    for(int j = 0;j < array1.length();j++){
                        JSONObject json = array1.getJSONObject(j);
                        // Empty and JSON null URIs are skipped. A missing key throws, which ends
                        // the loop but keeps the avatars already collected.
                        if (!json.get("portraitUri").equals("") && !json.get("portraitUri").equals(null)){
                            String portraitUri = (String) json.get("portraitUri");
                            // The set removes duplicate avatars. It is a field, so responses that
                            // arrive before showAvatars clears it are merged.
                            set.add(portraitUri);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Also runs after a parse failure, so the avatars shown are whatever URIs were
                // gathered before the exception.
                if (set.size() != 0) {
                    showAvatars(set);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {}
            @Override
            public void onCancelled(CancelledException cex) {}
            @Override
            public void onFinished() {}
        });
    }

    //数据请求
    private void getDatas() {
        // Replaces the title that the callback just set with a fixed label.
        analy.setText("总体分析");
        // Same response shape as getRoutedata, but keyed by the stored uid; with the default uid 0
        // the path ends in /Statistics/0.
        RequestParams params = new RequestParams("http://api.tourapp.example:8080/13/V2/Statistics/"+uid);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    JSONObject data = response.getJSONObject("resultData");

                    numsTv.setText(data.get("sameMonthCount")+"");
                    num_monthTv.setText(data.get("monthlyIncome")+"");
                    num_yearTv.setText(data.get("yearlyIncome")+"");
                    num_lookTv.setText(data.get("visitUserCount")+"");
                    JSONArray array = data.getJSONArray("visitUserList");
                    JSONArray array1 = new JSONArray();
                    for(int k = 0;k < array.length();k++){
                        if (!array.get(k).equals(null)){
                            array1.put(array.get(k));
                        }
                    }

                    for(int j = 0;j < array1.length();j++){
                        JSONObject json = array1.getJSONObject(j);
                        // Filters the same way as getRoutedata: empty strings and JSON nulls are
                        // skipped, and a missing portraitUri key ends the loop.
                        if (!json.get("portraitUri").equals("") && !json.get("portraitUri").equals(null)){
                            String portraitUri = (String) json.get("portraitUri");
                            set.add(portraitUri);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (set.size() != 0) {
                    showAvatars(set);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {}
            @Override
            public void onCancelled(CancelledException cex) {}
            @Override
            public void onFinished() {}
        });
    }

    /**
     * Builds one circular ImageView per portrait URI and hands them to the group. Both collections are
     * emptied afterwards so the next response starts fresh.
     */
    private void showAvatars(Set<String> set){
        for (String portraitUri: set){
            ImageView img = new ImageView(getActivity());
            if(CommonUtils.StringIsEmpty(portraitUri)){
                img.setImageResource(R.drawable.default_icon);
            }else{
                // Portrait URIs are relative and are appended to the static host. The image loads
                // asynchronously and is cropped to a circle.
                String imageUrl = "http://statics.tourapp.example/"+portraitUri;
                ImageOptions options = new ImageOptions.Builder().setCircular(true).build();
                x.image().bind(img, imageUrl , options);
            }
            avatarViews.add(img);
        }
        RoundImageViewUtils.initRound(getActivity(), avatarViews, avatarGroup, 15, 15);
        // avatarViews is a field reused by every response, so it is cleared once the helper has
        // placed these views in avatarGroup.
        avatarViews.clear();
        set.clear();
    }

    /**
     * Receives the route selection as a Bundle, from which getid reads the int "ac" and the text
     * "hb".
     */
    public interface JCallback{
        void getid(Bundle bundle);
    }

}
