/*
 * Shows full-screen photos whose paths come in the "picURL" intent extra, one ImageView page per
 * non-empty path. A row of dots in roundGroup tracks the selected page. onCreate must build list
 * in getImage before initRound counts its pages and before the adapter receives it. onPageSelected
 * moves the highlight by clearing the dot at currentRoundIndex and marking the new position.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.adapter.BasePagerAdapter;
import com.renrebex.grandroutes.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PhotoAlbumActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.view_pager)
    ViewPager vp;
    @Bind(R.id.round_group)
    LinearLayout roundGroup;

    private List<View> list;
    private int currentRoundIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        ButterKnife.bind(this);
        vp.addOnPageChangeListener(this);
        getImage();
        initRound();
        vp.setAdapter(new BasePagerAdapter(this, list));
    }

    /**
     * 从上一个页面获取图片地址，然后用这些地址来显示图片
     */
    public void getImage() {
        list = new ArrayList<View>();
        String[] picURL = getIntent().getStringArrayExtra("picURL");
        for(String url : picURL){
            // Empty paths are skipped, so the page count can be smaller than the array:
            // {"a","","b"} gives two pages.
            if (!CommonUtils.StringIsEmpty(url)) {
                ImageView imageView = new ImageView(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                ImageOptions options = new ImageOptions.Builder()
                        .setLoadingDrawableId(R.drawable.loading_drawable)
                        .setFailureDrawableId(R.drawable.failure_drawable)
                        .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                        .build();
                x.image().bind(imageView, "http://statics.travel-service.example/" + url, options);
                // The black background fills the space that FIT_CENTER leaves around the image.
                imageView.setBackgroundResource(R.color.black);
                list.add(imageView);
            }
        }
    }

    /**
     * 根据图片的数量设置对应的轮播圆点
     */
    public void initRound(){
        // Dots are 10dp squares. Only the unselected ones get the left margin, so the first dot
        // sits flush.
        int dimen = DensityUtil.dip2px(10);
        LinearLayout.LayoutParams selectParams = new LinearLayout.LayoutParams(dimen,dimen);
        LinearLayout.LayoutParams noSelectParams = new LinearLayout.LayoutParams(dimen,dimen);
        int distance = getResources().getDimensionPixelSize(R.dimen.bottom_round_distance);
        noSelectParams.setMargins(distance,0,0,0);

        // The first dot starts selected to match page 0; the loop adds one unselected dot for each
        // further page.
        ImageView round1 = new ImageView(this);
        round1.setLayoutParams(selectParams);
        round1.setBackgroundResource(R.drawable.shape_round_selected);
        roundGroup.addView(round1);

        for(int i = 1;i<list.size();i++){
            ImageView round = new ImageView(this);
            round.setLayoutParams(noSelectParams);
            round.setBackgroundResource(R.drawable.shape_round_not_selected);
            roundGroup.addView(round);
        }
    }

    public void close(View view){
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentRoundIndex starts at 0, which matches the dot set as selected in initRound.
        roundGroup.getChildAt(currentRoundIndex).setBackgroundResource(R.drawable.shape_round_not_selected);
        roundGroup.getChildAt(position).setBackgroundResource(R.drawable.shape_round_selected);
        currentRoundIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
