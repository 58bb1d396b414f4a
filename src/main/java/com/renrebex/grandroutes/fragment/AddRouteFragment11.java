/*
 * Fetches route categories from a server, shows them as tappable chips and lets the user pick up
 * to sum of them. The picked ids go to AddRouteActivity as a comma-separated string in a Route,
 * sent under key "1" via setArgs. onActivityCreated starts the fetch only when the activity's type
 * is null, and initData also starts it. On success, getJSON builds one chip per category,
 * preselects the chips whose ids appear in the draft route, and gives each chip a click handler
 * that rebuilds the id string. stringBuffer, flag and userSelected are shared by the preselection
 * pass and the click handlers.
 */
package com.renrebex.grandroutes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.AddRouteActivity;
import com.renrebex.grandroutes.bean.Route;
import com.renrebex.grandroutes.bean.Live;
import com.renrebex.grandroutes.utils.RoundUtils;
import com.renrebex.grandroutes.view.RoundTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddRouteFragment11 extends BaseFragment {

    private AddRouteActivity addRouteActivity;
    /**
     * Selection limit of 3; once userSelected holds this many chips, the click handler refuses a
     * new one.
     */
    private int sum = 3;
    private String[] date;
    /**
     * Comma-joined ids being built; null means no id has been collected yet.
     */
    private StringBuffer stringBuffer;
    /**
     * Selected chips in the order they were added, with preselected ones first and in category
     * order; this order becomes the order of the category string.
     */
    private List<RoundTextView> userSelected = new ArrayList<RoundTextView>();
    public interface Fragment1Callback {
        void setArgs(Bundle bundle);
    }
    private RelativeLayout roundGroup;
    private Route route = new Route();
    /**
     * Categories from the last successful fetch, indexed like the chips built from them.
     */
    private Live[]  categories;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args!=null){
            route = (Route)args.getSerializable("routeA");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(),R.layout.fragment_add1,null);
        addRouteActivity=(AddRouteActivity)getActivity();
        roundGroup = (RelativeLayout) view.findViewById(R.id.round_group);
        getActivity().getSystemService(Context.LOCATION_SERVICE);

        return view;

    }

    private void getJSON(){

        RequestParams requestParams = new RequestParams("http://api.travel-app.example:8080/13/V2/Category/all/4");
        // The reply arrives asynchronously. Errors, cancellation and completion are ignored, so a
        // failed request leaves the group without chips.
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The screen was left before the reply came, so there is nothing to build chips on.
                if (getActivity() == null) {
                    return;
                }
                // A fetch that runs again starts the preselection over.
                stringBuffer = null;
                flag = false;
                userSelected.clear();
                try {
                    JSONObject jsonObject= new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("resultData");
                    Gson gson = new Gson();
                    // Gson maps the resultData array directly onto Live[]. A missing
                    // resultData key throws JSONException, which is only printed, so no chips
                    // appear.
                    categories =  gson.fromJson(jsonArray.toString(),Live[].class);
                    if(categories!=null&&categories.length>0){
                        for (int i = 0; i < categories.length; i++) {
                            RoundTextView roundTextView = RoundUtils.initRound(getActivity(), categories[i].getTitle(), i,14,0,0,20);
                            // The tag holds the category id, and the click handler reads ids back
                            // from the tags rather than from categories.
                            roundTextView.setTag(categories[i].getId());
                            roundGroup.addView(roundTextView);
                            // Every chip starts at alpha 0.7, the same value used for selected
                            // chips; only deselecting drops a chip to 0.5.
                            roundTextView.setAlpha(0.7f);
                            if (addRouteActivity.getRoughlyRoute()!=null){
                                // Draft ids are matched as text against each id. For example,
                                // draft "7,3" with category ids 3,5,7 selects chips 3 and 7 and
                                // builds "3,7", following category order. A duplicated draft id
                                // adds that chip twice, and preselection does not check sum.
                                String[] draftIds=addRouteActivity.getRoughlyRoute().getCategorys().split(",");

                                for (int j = 0; j < draftIds.length; j++) {
                                    if(draftIds[j].equals(String.valueOf(categories[i].getId()))){
                                        setRouteViewSelection(roundTextView);
                                        if(stringBuffer == null){
                                            stringBuffer = new StringBuffer();
                                        }
                                        if(flag){
                                            stringBuffer.append(",");
                                        }else{
                                            flag = true;
                                        }
                                        stringBuffer.append(categories[i].getId());
                                        userSelected.add(roundTextView);

                                    }
                                }


                            }

                            roundTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RoundTextView chip = (RoundTextView) v;
                                    // The id string is rebuilt from userSelected on every tap, so
                                    // only the toggle below decides the result.
                                    stringBuffer = null;
                                    flag = false;

                                    // Tapping a selected chip removes it, and an unselected chip
                                    // is added only while fewer than sum are selected. With 3
                                    // already selected, a fourth tap shows a toast with the limit
                                    // and changes nothing, though the Route is still re-sent.
                                    if(userSelected.contains(chip)){
                                        userSelected.remove(chip);
                                        chip.setSelected(false);
                                        v.setAlpha(0.5f);
                                    }else{
                                        if (userSelected.size()<sum){
                                            userSelected.add(chip);
                                            chip.setSelected(true);
                                            v.setAlpha(0.7f);
                                        }else{
                                            Toast.makeText(getActivity(), "最多选择"+sum+"个分类", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    // Joins the tags in userSelected order, e.g. tags 5 then 3
                                    // give "5,3"; flag puts a comma before every id after the
                                    // first.
                                    for (int i=0;i<userSelected.size();i++){
                                        if(flag){
                                            stringBuffer.append(",");
                                        }else{
                                            flag = true;
                                        }
                                        if(stringBuffer == null){
                                            stringBuffer = new StringBuffer();
                                        }
                                        stringBuffer.append(userSelected.get(i).getTag());

                                    }
                                    // With nothing selected the activity gets an empty string, so
                                    // the removed categories are not kept.
                                    if(stringBuffer==null||stringBuffer.length()==0){
                                        route.setCategorys("");
                                    }else {
                                        route.setCategorys(stringBuffer.toString());
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("1", route);
                                    // Each tap sends the whole Route under key "1", even when the
                                    // selection did not change.
                                    addRouteActivity.setArgs(bundle);

                                }
                            });

                        }
                        // After preselection the Route is sent only if some draft id matched;
                        // otherwise the activity gets nothing from this step until the first tap.
                        if(stringBuffer!=null&&stringBuffer.length()!=0){
                            route.setCategorys(stringBuffer.toString());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("1", route);
                            addRouteActivity.setArgs(bundle);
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    public void initData() {
        getJSON();
    }

    private void setRouteViewSelection(RoundTextView chip) {
        chip.setSelected(true);
        chip.setAlpha(0.7f);
    }
    /**
     * Becomes true once the first id is appended, so later ids get a leading comma; it is reset
     * together with stringBuffer.
     */
    private boolean flag =false;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
// With the activity's type set, no fetch starts here, and chips appear only if initData is called.
if (addRouteActivity.type==null){
    getJSON();
}
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("addRouteFragment1");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("addRouteFragment1");
    }
}
