package com.renrebex.grandroutes.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of page views. The list is kept by reference, so pages appended later show
 * after notifyDataSetChanged.
 */
public class BasePagerAdapter extends PagerAdapter {
    private List<View> views;

    public BasePagerAdapter(Context context, List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The given page is removed, not the one now at this position, which may have changed.
        container.removeView((View) object);
    }
}
