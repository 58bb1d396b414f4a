/*
 * Shows a list of string maps as address rows for an AddScenicSpotActivity, which must be the
 * context passed in. Each row displays the "adress" value and logs the "cd" and "city" values at
 * error level each time it is bound. Tapping a row's ly_ls layout calls showSearch with the row's
 * position, then SearchClean, then clears the activity's use_et field.
 */
package com.renrebex.grandroutes.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.AddScenicSpotActivity;

import java.util.List;
import java.util.Map;

public class CityDaAdapter extends BaseAdapter {
    /**
     * Each map is read with the keys "adress", "cd" and "city"; the last two must hold non-null
     * values, since Android's Log rejects a null message.
     */
    private List<Map<String, String>> citylist;
    private LayoutInflater inflater;
    private Context context;

    public CityDaAdapter(List<Map<String, String>> citylist, Context context) {
        this.citylist = citylist;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return citylist.size();
    }

    @Override
    public Object getItem(int position) {
        return citylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The text view and the clickable layout are found once per inflated view and kept in its
        // tag for reuse.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_view, null);
            holder = new ViewHolder();
            holder.ls = (LinearLayout) convertView.findViewById(R.id.ly_ls);
            holder.list_ts = (TextView) convertView.findViewById(R.id.list_ts);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.list_ts.setText(citylist.get(position).get("adress"));
        Log.e("hhhhhhhh",citylist.get(position).get("cd"));
        Log.e("ssssss",citylist.get(position).get("city"));
        // A new listener is built on every bind so that it captures this call's position rather
        // than the position the recycled row showed before.
        View.OnClickListener listener = new View.OnClickListener() {
            // The cast runs when the listener is created during getView, so a context of any other
            // type throws before the row appears.
            AddScenicSpotActivity activity = (AddScenicSpotActivity) context;
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ly_ls:
                        // The position passed is the row's index in citylist; the activity is
                        // expected to read its own matching entry.
                        activity.showSearch(position);
                        activity.SearchClean();
                        activity.use_et.setText("");
                        break;
                }
            }
        };
        holder.ls.setOnClickListener(listener);
        return convertView;
    }

    private class ViewHolder {
        TextView list_ts;
        LinearLayout ls;

    }

}
