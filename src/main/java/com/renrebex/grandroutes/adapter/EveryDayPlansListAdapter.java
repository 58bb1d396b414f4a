/*
 * Renders an array of EveryDayPlanScenicB as plan rows. Each row shows a 1-based number, the name,
 * an optional ticket price with a ￥ suffix, the start and end time joined by the "to" string, the
 * introduction, the first photo and an optional video WebView. The adapter is itself the click
 * listener for every row. A tap hides or shows the photo group and the WebView, and switches the
 * description between two lines and its full length. A new view is inflated on every call, so a
 * row's expanded state lives only in that view and resets when the row is rebuilt.
 */
package com.renrebex.grandroutes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.EveryDayPlanScenicB;
import com.renrebex.grandroutes.utils.CommonUtils;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class EveryDayPlansListAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    private EveryDayPlanScenicB[] beanArr;

    public EveryDayPlansListAdapter(Context context, EveryDayPlanScenicB[] beanArr){
        this.context = context;
        this.beanArr = beanArr;
    }
    @Override
    public int getCount() {
        return beanArr.length;
    }

    @Override
    public Object getItem(int position) {
        return beanArr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EveryDayPlanScenicB scenicB = beanArr[position];
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.item_pager_everyday_plans, null);
        /********** 景点序号 *************/
        TextView number = ButterKnife.findById(view, R.id.number);
        // Evaluated left to right, so the int sum is made first and then turned into text:
        // position 0 shows "1", not "01".
        number.setText(position+1 + "");
        /********* 景点名称 *************/
        TextView name = ButterKnife.findById(view, R.id.name);
        name.setText(scenicB.getScenicZHName());
        /********* 门票 ****************/
        if (!CommonUtils.StringIsEmpty(scenicB.getTickets())){
            TextView tickets = ButterKnife.findById(view, R.id.tickets);
            tickets.setText(scenicB.getTickets() + "￥");
        }
        /********* 游玩时间 **************/
        String time = scenicB.getPlanStartTime() + context.getString(R.string.to) + scenicB.getPlanEndTime();
        TextView playTime = ButterKnife.findById(view, R.id.play_time);
        playTime.setText(time);
        /********** 描述：一句话介绍 *************/
        TextView description = ButterKnife.findById(view, R.id.description);
        description.setText(scenicB.getIntroduction());
        /************ 照片 ***************/
        String url = scenicB.getPic().split(",")[0];
        if (!CommonUtils.StringIsEmpty(url)){
            ImageView photo = ButterKnife.findById(view, R.id.photo);
            url = "http://statics.travel.example/" + url;
            ImageOptions options = new ImageOptions
                    .Builder()
                    .setLoadingDrawableId(R.drawable.add_01)
                    .setFailureDrawableId(R.drawable.fork_01)
                    .build();
            x.image().bind(photo, url, options);
        }
        /********* 视频 **************/
        WebView webView = ButterKnife.findById(view, R.id.web_view);
        if (!CommonUtils.StringIsEmpty(scenicB.getVideo())){
            webView.loadUrl(scenicB.getVideo());
        }else {
            // Without a video the WebView is removed from the row entirely, so a later
            // findViewById in onClick returns null for it.
            view.removeView(webView);
        }

        // One listener serves all rows because onClick looks up the children inside the clicked
        // view v, not in fields.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        TextView description_tv = (TextView) v.findViewById(R.id.description);
        View photoGroup = v.findViewById(R.id.photo_group);
        WebView webView = (WebView) v.findViewById(R.id.web_view);
        // isShown is also false when an ancestor is hidden, so the toggle follows what is
        // currently on screen rather than only the view's own visibility flag.
        if (photoGroup.isShown()){
            photoGroup.setVisibility(View.GONE);
            description_tv.setMaxLines(2);
        }else {
            photoGroup.setVisibility(View.VISIBLE);
            // 1000 lines serves as an effectively unlimited height for the expanded description.
            description_tv.setMaxLines(1000);
        }
        // The null check covers rows whose WebView was removed because they had no video.
        if (webView != null){
            if (webView.isShown()){
                webView.setVisibility(View.GONE);
            }else {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }
}
