/*
 * Shows a list of views supplied by the caller as 90dp-square cells, returning each stored view
 * directly instead of inflating or recycling rows.
 */
package com.renrebex.grandroutes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class ShowScenicAdapter extends BaseAdapter {

    private List<View> scenicSpotItemList;

    private LayoutInflater inflater;

    private Context context;
    /**
     * 展示图片最大张数
     */
    private int maxPhotoTotal = 80;

    public ShowScenicAdapter(Context context, List<View> scenicSpotItemList) {
        this.scenicSpotItemList = scenicSpotItemList;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return scenicSpotItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return scenicSpotItemList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and the stored view is returned as-is, so each entry must be its
        // own view instance with no other parent.
        View v=scenicSpotItemList.get(position);
        // The 90 is converted from dp to pixels through DensityUtil, so cells stay the same
        // physical size on every density, while the padding of 4 is in raw pixels.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(DensityUtil.dip2px(90), DensityUtil.dip2px(90));
        v.setLayoutParams(params);
        v.setPadding(4, 4, 4, 4);
        return v;
    }

}
