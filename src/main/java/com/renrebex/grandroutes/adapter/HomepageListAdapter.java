/*
 * Lists RouteB items as a large round cover image, a small round portrait overlapping its lower
 * edge, and a title placed just above the small circle. The sizes and margins are computed once in
 * the constructor from the screen width and held in three LayoutParams that every row shares.
 * Images load through xUtils from the static host prefix plus the stored path, and local drawables
 * are used when a path is empty. Tapping the large circle opens RouteDetailsActivity with the page
 * type tag under "pagetype" and the route id under "routid". subRouteName breaks long titles
 * across two lines.
 */
package com.renrebex.grandroutes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.RouteDetailsActivity;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.view.RoundImageView;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomepageListAdapter extends BaseAdapter {
    private Context context;
    private List<RouteB> list;
    /**
     * The same three LayoutParams objects are given to the views of every row, so the geometry is
     * identical across rows.
     */
    private RelativeLayout.LayoutParams params1,params2,params3;// params1 大圆；params2 小圆；params3 标题
    private String tag;//页面类型

    /**
     * Static, so both option sets are built once for the class and shared by all instances;
     * loading and failure use the same drawable.
     */
    private static ImageOptions optionsMax = new ImageOptions.Builder()
            .setLoadingDrawableId(R.drawable.failure_drawable)
            .setFailureDrawableId(R.drawable.failure_drawable)
            .build();
    private static ImageOptions optionsMin = new ImageOptions.Builder()
            .setLoadingDrawableId(R.drawable.default_icon)
            .setFailureDrawableId(R.drawable.default_icon)
            .build();

    public HomepageListAdapter(Context context, List<RouteB> list, String tag) {
        this.context = context;
        this.list = list;
		this.tag = tag;
        // With a screen 1080 px wide: max 720, min 180, maxMargin 180, minMargin 450.
        int screen = DensityUtil.getScreenWidth();
        int max = screen * 2 / 3;// 大圆直径
        int min = max / 4;// 小圆直径
        int maxMargin = (screen - max) / 2;// 大圆 margin
        int minMargin = (screen - min) / 2;// 小圆 margin
        params1 = new RelativeLayout.LayoutParams(max, max);
        // The left margin centers the circle: 180 + 720 + 180 makes up the 1080 px width.
        params1.setMargins(maxMargin, 0, 0, 0);
        params2 = new RelativeLayout.LayoutParams(min, min);
        // With max 720 and min 180, the top margin is 720 - 90 = 630, so the small circle spans
        // 630 to 810 and is centered on the large circle's bottom edge at 720.
        params2.setMargins(minMargin, max - min / 2, 0, 0);// 小圆中心与大圆下边沿对齐
        params3 = new RelativeLayout.LayoutParams(max, min);
        // The top margin is 720 - 270 = 450 and the title is 180 tall, so it spans 450 to 630 and
        // ends exactly where the small circle begins.
        params3.setMargins(0, max - min * 3 / 2, 0, 0);// 标题下边沿与小圆上边沿对齐
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);// 标题在布局水平居中
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_page, null);
            holder.rootLayout = ButterKnife.findById(convertView, R.id.root_layout);
            holder.maxRound = ButterKnife.findById(convertView, R.id.max_round);
            holder.minRound = ButterKnife.findById(convertView, R.id.min_round);
            holder.routeName = ButterKnife.findById(convertView, R.id.route_name);
            // Layout params are set only when a row is first inflated; recycled rows already carry
            // them.
            holder.maxRound.setLayoutParams(params1);
            holder.minRound.setLayoutParams(params2);
            holder.routeName.setLayoutParams(params3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RouteB route = list.get(position);
        String img = route.getImg();// 大圆
        String url = route.getPortraitUri();// 小圆
        String name = route.getTitle();// 标题
        if (!CommonUtils.StringIsEmpty(img)) {
            x.image().bind(holder.maxRound, "http://statics.travel.example/" + img, optionsMax);
        } else {
            // The fallback is set explicitly so that a recycled row never keeps the previous
            // route's image.
            holder.maxRound.setImageResource(R.drawable.failure_drawable);
        }
        if (!CommonUtils.StringIsEmpty(url)) {
            x.image().bind(holder.minRound, "http://statics.travel.example/" + url, optionsMin);
        } else {
            holder.minRound.setImageResource(R.drawable.default_icon);
        }
        if (!CommonUtils.StringIsEmpty(name)) {
            holder.routeName.setText(subRouteName(name));
        } else {
            // The title is cleared explicitly for the same reason, so a recycled row never shows
            // an old name.
            holder.routeName.setText("");
        }
        // route is captured per bind, so the click opens the route this row currently shows.
        holder.maxRound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到旅线详情页
                Intent intent = new Intent(context, RouteDetailsActivity.class);
				intent.putExtra("pagetype", tag);// 页面类型
                intent.putExtra("routid", route.getRouteId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Titles of up to 6 characters pass unchanged. Titles of 7 to 13 characters are split after
     * the sixth, e.g. "ABCDEFGHIJ" becomes "ABCDEF\nGHIJ". Longer titles keep 6, then a line
     * break, then the next 7 and "..", so the second line never exceeds 7 characters before the
     * dots.
     */
    public static String subRouteName(String routeName) {
        String temp = routeName;
        if (temp.length() > 6) {
            if (temp.length() > 6 && temp.length() <= 13) {// 大于 6 小于等于 13
                // 不足 13 拼接成原字符串
                temp = temp.substring(0, 6) + "\n" + temp.substring(6, temp.length());
            } else {// 大于 13 截取 13 位
                temp = temp.substring(0, 6) + "\n" + temp.substring(6, 13) + "..";
            }
        }
        return temp;
    }

    public static class ViewHolder {
        RelativeLayout rootLayout;
        RoundImageView maxRound;
        RoundImageView minRound;
        TextView routeName;
    }
}
