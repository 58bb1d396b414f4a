/*
 * Renders a day-by-day plan from a mixed list: Integer items become day-header rows, and every
 * other item is cast to EveryDayPlanScenicB and shown with its number, name, introduction and
 * first photo. Both kinds share one row layout. Each bind sets the visibility of every child view,
 * so a recycled row never keeps views left over from the other kind.
 */
package com.renrebex.grandroutes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.EveryDayPlanScenicB;
import com.renrebex.grandroutes.utils.CommonUtils;

import java.util.List;

import org.xutils.x;

public class TravelPlansTwoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds Integer day numbers and EveryDayPlanScenicB items in display order; an item of any
     * other type makes getView throw ClassCastException.
     */
    private List<Object> list;

    public TravelPlansTwoAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_crew_everyday_plans, null);
            holder.number = ButterKnife.findById(convertView, R.id.number);
            holder.name = ButterKnife.findById(convertView, R.id.name);
            holder.description = ButterKnife.findById(convertView, R.id.description);
            holder.photo = ButterKnife.findById(convertView, R.id.photo);
            holder.days_number = ButterKnife.findById(convertView, R.id.days_number);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object item = list.get(i);
        // Example: an Integer 2 fills the day label with 2 and hides the number, name, description
        // and photo views.
        if (item instanceof Integer) {
            int dayNumber = (int) item;
            holder.days_number.setText(String.format("第%d天", dayNumber));

            holder.days_number.setVisibility(View.VISIBLE);
            holder.number.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            holder.description.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);

        } else {
            EveryDayPlanScenicB scenic = (EveryDayPlanScenicB) item;
            holder.days_number.setVisibility(View.GONE);

            holder.number.setText(String.valueOf(scenic.getNumber()));
            holder.number.setVisibility(View.VISIBLE);

            String name = scenic.getScenicZHName();
            // Only a null name or introduction hides its view; an empty string still shows an
            // empty view.
            if (name == null) {
                holder.name.setVisibility(View.GONE);
            } else {
                holder.name.setText(name);
                holder.name.setVisibility(View.VISIBLE);
            }

            String introduction = scenic.getIntroduction();
            if (introduction == null) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setText(introduction);
                holder.description.setVisibility(View.VISIBLE);
            }

            // pic holds comma-separated paths, and only the first is loaded. Example:
            // "a.jpg,b.jpg" loads a.jpg, while ",b.jpg" splits into an empty first part, so the
            // photo is hidden.
            String pic = scenic.getPic();
            if (CommonUtils.StringIsEmpty(pic)) {
                holder.photo.setVisibility(View.GONE);
            } else {
                String[] split = pic.split(",");
                String firstPic = split[0];
                if (CommonUtils.StringIsEmpty(firstPic)) {
                    holder.photo.setVisibility(View.GONE);
                } else {
                    holder.photo.setVisibility(View.VISIBLE);
                    x.image().bind(holder.photo, "http://statics.tripapp.example/" + firstPic);
                }

            }

        }

        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip the lookups.
     */
    public static class ViewHolder {
        TextView number;
        TextView name;
        TextView description;
        ImageView photo;
        TextView days_number;
    }

}
