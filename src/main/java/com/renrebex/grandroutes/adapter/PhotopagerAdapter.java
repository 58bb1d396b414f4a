package com.renrebex.grandroutes.adapter;

import java.util.List;

import android.view.View;

/**
 * Photo pages of a list the callers add to and remove from. Every page is rebuilt on
 * notifyDataSetChanged, so removals show.
 */
public class PhotopagerAdapter extends BasePagerAdapter {

    public PhotopagerAdapter(List<View> views) {
        super(null, views);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
