/*
 * A ViewPager whose pages come from a list of picture entities. setViewData copies each picture
 * path into picURL and sets an adapter that makes one ImageView per page, loaded through xUtils
 * from a fixed host plus the path. The next runnable, first posted by startCarousel, moves one
 * page forward and reposts itself; removing it on detach ends the loop. setActivity must be called
 * before a picture is tapped.
 */
package com.renrebex.grandroutes.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrebex.grandroutes.activity.PhotoAlbumActivity;
import com.renrebex.grandroutes.bean.PicListEntity;

import java.util.List;

import org.xutils.x;

/**
 * Picture banner of the route details page. startCarousel turns the pages every 3 s, looping,
 * until the view is detached; a tap opens the pictures in PhotoAlbumActivity.
 */
public class BannerViewPage extends ViewPager {
    private Activity activity;
    private String[] picURL;

    /**
     * Wraps around with the modulo: with 4 pictures, page 3 goes to (3+1)%4 = 0.
     */
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            setCurrentItem((getCurrentItem() + 1) % picURL.length);
            // Reposting keeps the loop going until removeCallbacks drops the pending post.
            postDelayed(this, 3000);
        }
    };

    public BannerViewPage(Context context) {
        this(context, null);
    }

    public BannerViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setViewData(List<PicListEntity> picList) {
        // The adapter and the runnable both read this field, so they see the latest list.
        picURL = new String[picList.size()];
        for (int i = 0; i < picURL.length; i++) {
            picURL[i] = picList.get(i).getPicPath();
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return picURL.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page objects are the ImageViews themselves, as instantiateItem returns the
                // view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                x.image().bind(imageView, "http://statics.routeapp.example/" + picURL[position]);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
                        // The whole path array is passed, not only the tapped picture.
                        intent.putExtra("picURL", picURL);
                        activity.startActivity(intent);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Balances the addView in instantiateItem, so pages do not pile up in the
                // container.
                container.removeView((View) object);
            }
        });
    }

    public void startCarousel() {
        postDelayed(next, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the runnable would keep reposting on a view that is no longer shown.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
