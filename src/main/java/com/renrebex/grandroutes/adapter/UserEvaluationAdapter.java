/*
 * Shows guide evaluations, one per row: the buyer's portrait and name, the evaluation time, a
 * comprehensive star rating, three category star ratings and the note text. Rows are recycled
 * through a ViewHolder kept in the row tag. loadMore appends another page into the same list and
 * refreshes the view.
 */
package com.renrebex.grandroutes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.GetGuideEvaluateB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.view.FivePointedStar;
import com.renrebex.grandroutes.view.RoundImageView;

import java.util.List;

import org.xutils.x;

public class UserEvaluationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; loadMore appends into this list, so it must be mutable.
     */
    private List<GetGuideEvaluateB> beanList;

    public UserEvaluationAdapter(Context context, List<GetGuideEvaluateB> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_user_evaluation, null);
            holder = new ViewHolder();
            holder.splitLine = convertView.findViewById(R.id.split_line);
            holder.icon = (RoundImageView) convertView.findViewById(R.id.user_icon);
            holder.totalStar = (FivePointedStar) convertView.findViewById(R.id.total_five_star);
            holder.name = (TextView) convertView.findViewById(R.id.user_name);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.oneStar = (FivePointedStar) convertView.findViewById(R.id.one_five_star);
            holder.twoStar = (FivePointedStar) convertView.findViewById(R.id.two_five_star);
            holder.threeStar = (FivePointedStar) convertView.findViewById(R.id.three_five_star);
            holder.describe = (TextView) convertView.findViewById(R.id.describe);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row hides its divider, because there is nothing above it to separate.
        if (i == 0) {
            holder.splitLine.setVisibility(View.GONE);
        } else {
            holder.splitLine.setVisibility(View.VISIBLE);
        }

        GetGuideEvaluateB bean = beanList.get(i);

        // An empty path shows the default icon; otherwise the relative path is prefixed with the
        // static-file base before xUtils loads it.
        String url = bean.getBuyersPortraitUri();
        if (!CommonUtils.StringIsEmpty(url)) {
            url = "http://statics.tripapp.example/" + url;
            x.image().bind(holder.icon, url);
        } else {
            holder.icon.setImageResource(R.drawable.default_icon);
        }

        holder.totalStar.setLightStarNumber(bean.getEvaluateComprehensive());
        // First and last names are joined with no separator.
        holder.name.setText(bean.getBuyersFistName()+bean.getBuyersLastName());
        String time = CommonUtils.getTime(bean.getEvaluateTime());
        holder.date.setText(time);

        // The eat, live and change scores go to the first, second and third category stars, in
        // that order.
        holder.oneStar.setLightStarNumber(bean.getEvaluateEat());
        holder.twoStar.setLightStarNumber(bean.getEvaluateLive());
        holder.threeStar.setLightStarNumber(bean.getEvaluateChange());

        holder.describe.setText(bean.getEvaluateNote());

        return convertView;
    }

    public static class ViewHolder {
        RoundImageView icon;
        TextView name;
        TextView date;
        FivePointedStar totalStar;
        FivePointedStar oneStar;
        FivePointedStar twoStar;
        FivePointedStar threeStar;
        TextView describe;
        View splitLine;
    }

    /**
     * Appends the next page and notifies the list, so getCount and the rows reflect the new items;
     * an empty page only triggers a redraw, and a null page throws.
     */
    public void loadMore(List<GetGuideEvaluateB> moreList) {
        this.beanList.addAll(moreList);
        this.notifyDataSetChanged();
    }
}
