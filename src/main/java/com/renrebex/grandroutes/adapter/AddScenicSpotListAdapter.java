/*
 * Shows a list of Scenic items, one row per item, for the AddScenicSpotActivity that must be
 * passed as the context. Row 0 is a fixed placeholder built from string resources with an add
 * icon. Every other row shows the item's Chinese name and introduction, and the first picture from
 * its comma-separated pic field, loaded through xUtils. Tapping a row's add_rl layout calls back
 * into the activity in this order: showName, addScenicSpot, clen, then clearing userInput. picstr,
 * strArray and picNames are shared fields that each bind overwrites, so they hold no per-row
 * state.
 */
package com.renrebex.grandroutes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.AddScenicSpotActivity;
import com.renrebex.grandroutes.bean.Scenic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AddScenicSpotListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Position 0 is drawn as the placeholder row and its element is never read, yet getCount
     * counts it, so the list needs an entry in that slot.
     */
    private List<Scenic> data;
    /**
     * Scratch values that every non-placeholder bind rewrites; they always reflect only the row
     * bound most recently.
     */
    private List<String> picNames = new ArrayList<>();
    private String picstr;
    private String strArray[];
    private Context context;

    public AddScenicSpotListAdapter(List<Scenic> data, Context context) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
         // A new row is inflated on every call, so no listener, image or text carries over from a
         // recycled view.
         convertView = View.inflate(context, R.layout.item_add_scenic_spot, null);
        ImageView add = (ImageView) convertView.findViewById(R.id.add);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        final RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.add_rl);
        TextView content = (TextView) convertView.findViewById(R.id.content);
        content.setLines(3);//设置textview占三行
        content.setEllipsize(Enum.valueOf(TextUtils.TruncateAt.class, "END"));//设置文本显示方式
        View.OnClickListener listener = new View.OnClickListener() {
            // The cast runs when the listener is built inside getView, so a context that is not an
            // AddScenicSpotActivity fails at bind time, before any tap.
            AddScenicSpotActivity activity = (AddScenicSpotActivity) context;

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.add_rl:
                        // The placeholder row passes the list size rather than its own index, e.g.
                        // showName(5) when the list holds 5 entries; every other row passes its
                        // position.
                        if (position != 0) {
                            activity.showName(position);
                        } else {
                            activity.showName(data.size());
                        }
                        activity.addScenicSpot();
                        activity.clen();
                        activity.userInput.setText("");
                        break;
                }
            }
        };
        rl.setOnClickListener(listener);
        if (position == 0) {
            name.setText(context.getResources().getString(R.string.null_scenic_spot));
            content.setText(context.getResources().getString(R.string.null_scenic_spot_content));
            add.setImageResource(R.drawable.add_01);
        } else {
            picstr = data.get(position).getPic();
            // getPic() must be non-null here; an empty string skips loading, so the add view keeps
            // the image from the inflated layout.
            if (picstr.length() != 0) {
                strArray = picstr.split(",");
                picNames = Arrays.asList(strArray);
                //通过http请求获得服务器当前图片
                if (picNames.size() != 0) {
                    ImageOptions options = new ImageOptions.Builder()
                            .setLoadingDrawableId(R.drawable.a)
                            .setFailureDrawableId(R.drawable.fork_01)
                            .build();
                    // Only the first comma-separated name is loaded, e.g. "a.jpg,b.jpg" binds the
                    // host prefix plus "a.jpg", showing drawable a while loading and fork_01 on
                    // failure.
                    x.image().bind(add, "http://statics.travel.example/" + picNames.get(0), options);
                }
            }
            name.setText(data.get(position).getZhName());
            content.setText(data.get(position).getIntroduction());
        }
        return convertView;
    }

}
