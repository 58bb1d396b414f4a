/*
 * Adapts a fixed array of words to a list whose rows are single TextViews inflated from
 * item_search_hint.
 */
package com.renrebex.grandroutes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrebex.grandroutes.R;

/**
 * Search-history words. Each row is a TextView, which SearchActivity casts on click.
 */
public class SearchHintListAdapter extends BaseAdapter {
    private String[] hints;
    private Context context;

    public SearchHintListAdapter(String[] hints, Context context) {
        this.hints = hints;
        this.context = context;
    }

    @Override
    public int getCount() {
        return hints.length;
    }

    @Override
    public Object getItem(int position) {
        return hints[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since this class gives no way to replace the array after
        // construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and a recycled view only gets new text. The root of item_search_hint
        // must therefore be a TextView for the cast below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_hint, null);
        }
        ((TextView) convertView).setText(hints[position]);
        return convertView;
    }
}
