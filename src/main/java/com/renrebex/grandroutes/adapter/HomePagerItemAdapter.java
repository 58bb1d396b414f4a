/*
 * Turns an array of day plans into ViewPager pages, each page showing the shortened names of that
 * day's scenic spots on a layout picked by their count. All pages are built once in the
 * constructor and kept in mListViews. instantiateItem and destroyItem only attach and detach those
 * prebuilt views, and each view also serves as its page's key object. Days with one to four spots
 * use a layout of matching size. Days with five or more use the five-slot layout and show only the
 * first five names. A day with no spots gets no page.
 */
package com.renrebex.grandroutes.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.EveryDayPlanB;
import com.renrebex.grandroutes.bean.EveryDayPlanScenicB;

import java.util.ArrayList;
import java.util.List;

public class HomePagerItemAdapter extends PagerAdapter {
    private Context context;
    /**
     * Indexed by page position; because empty days are skipped, page i matches day i only while no
     * earlier day was empty.
     */
    private List<View> mListViews;
    private EveryDayPlanB[] everyDayPlanBs;

    public HomePagerItemAdapter(Context context, EveryDayPlanB[] everyDayPlanBs) {
        this.context = context;
        this.everyDayPlanBs = everyDayPlanBs;
        // getCount reads mListViews, so the list must be built here before the pager asks for its
        // count.
        setScenicSpotName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mListViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The prebuilt view is returned as the page's key object, which is what the identity check
        // in isViewFromObject expects.
        container.addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Each call replaces mListViews with a new list rebuilt from everyDayPlanBs, so views handed
     * out earlier are no longer referenced by this adapter.
     */
    public void setScenicSpotName() {
        mListViews = new ArrayList<>();
        for (int i = 0; i < everyDayPlanBs.length; i++) {
            EveryDayPlanScenicB[] scenicBs = everyDayPlanBs[i].getPlanScenicList();
            // A spot array of length 0 matches none of these branches, so that day adds no view;
            // every day's plan list must be non-null.
            if (scenicBs.length == 1) {
                View view = setOneScenic(scenicBs);
                mListViews.add(view);
            } else if (scenicBs.length == 2) {
                View view = setTwoScenic(scenicBs);
                mListViews.add(view);
            } else if (scenicBs.length == 3) {
                View view = setThreeScenic(scenicBs);
                mListViews.add(view);
            } else if (scenicBs.length == 4) {
                View view = setFourScenic(scenicBs);
                mListViews.add(view);
            } else if (scenicBs.length >= 5) {
                View view = setFiveScenic(scenicBs);
                mListViews.add(view);
            }
        }
    }

    public View setOneScenic(EveryDayPlanScenicB[] scenicBs) {
        View v = View.inflate(context, R.layout.home_pager_map_pager, null);
        TextView tv = (TextView) v.findViewById(R.id.name1);
        String name = subString(scenicBs[0].getScenicZHName());
        tv.setText(name);
        return v;
    }

    public View setTwoScenic(EveryDayPlanScenicB[] scenicBs) {
        // This layout names its slots first_name and second_name, unlike the name1-style ids of
        // the other layouts.
        View v = View.inflate(context, R.layout.home_pager_map_pager2, null);
        TextView tv1 = (TextView) v.findViewById(R.id.first_name);
        TextView tv2 = (TextView) v.findViewById(R.id.second_name);

        String name1 = subString(scenicBs[0].getScenicZHName());
        String name2 = subString(scenicBs[1].getScenicZHName());

        tv1.setText(name1);
        tv2.setText(name2);
        return v;
    }

    public View setThreeScenic(EveryDayPlanScenicB[] scenicBs) {
        View v = View.inflate(context, R.layout.home_pager_map_pager3, null);
        TextView tv1 = (TextView) v.findViewById(R.id.name1);
        TextView tv2 = (TextView) v.findViewById(R.id.name2);
        TextView tv3 = (TextView) v.findViewById(R.id.name3);

        String name1 = subString(scenicBs[0].getScenicZHName());
        String name2 = subString(scenicBs[1].getScenicZHName());
        String name3 = subString(scenicBs[2].getScenicZHName());

        tv1.setText(name1);
        tv2.setText(name2);
        tv3.setText(name3);
        return v;
    }

    public View setFourScenic(EveryDayPlanScenicB[] scenicBs) {
        View v = View.inflate(context, R.layout.home_pager_map_pager4, null);
        TextView tv1 = (TextView) v.findViewById(R.id.name1);
        TextView tv2 = (TextView) v.findViewById(R.id.name2);
        TextView tv3 = (TextView) v.findViewById(R.id.name3);
        TextView tv4 = (TextView) v.findViewById(R.id.name4);

        String name1 = subString(scenicBs[0].getScenicZHName());
        String name2 = subString(scenicBs[1].getScenicZHName());
        String name3 = subString(scenicBs[2].getScenicZHName());
        String name4 = subString(scenicBs[3].getScenicZHName());

        tv1.setText(name1);
        tv2.setText(name2);
        tv3.setText(name3);
        tv4.setText(name4);
        return v;
    }

    public View setFiveScenic(EveryDayPlanScenicB[] scenicBs) {
        View v = View.inflate(context, R.layout.home_pager_map_pager5, null);
        TextView tv1 = (TextView) v.findViewById(R.id.name1);
        TextView tv2 = (TextView) v.findViewById(R.id.name2);
        TextView tv3 = (TextView) v.findViewById(R.id.name3);
        TextView tv4 = (TextView) v.findViewById(R.id.name4);
        TextView tv5 = (TextView) v.findViewById(R.id.name5);

        String name1 = subString(scenicBs[0].getScenicZHName());
        String name2 = subString(scenicBs[1].getScenicZHName());
        String name3 = subString(scenicBs[2].getScenicZHName());
        String name4 = subString(scenicBs[3].getScenicZHName());
        String name5 = subString(scenicBs[4].getScenicZHName());

        tv1.setText(name1);
        tv2.setText(name2);
        tv3.setText(name3);
        tv4.setText(name4);
        tv5.setText(name5);
        return v;
    }

    /**
     * Keeps at most four characters and adds "..", e.g. "ABCDEFG" becomes "ABCD.." while "ABCD"
     * stays unchanged. Length counts UTF-16 units, and the name must be non-null.
     */
    public String subString(String scenicName) {
        if (scenicName.length() > 4) {
            scenicName = scenicName.substring(0, 4) + "..";
        }
        return scenicName;
    }
}
