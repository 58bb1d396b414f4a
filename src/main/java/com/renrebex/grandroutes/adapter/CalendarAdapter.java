/*
 * Lists RouteB titles inside a PopupWindow with a single-choice mark per row, for a MainActivity
 * that must be passed as the context. The states map ties each position, as a string, to its
 * selected flag. A tap sets only the tapped position to true, redraws the list, dismisses the
 * popup, calls changeBar on the activity, and sends the route id under "ac" and the title under
 * "hb" through the static CalendarFragment.callback. That callback must be assigned before any row
 * is tapped.
 */
package com.renrebex.grandroutes.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.MainActivity;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.fragment.CalendarFragment;

import java.util.HashMap;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
    private List<RouteB> data;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private Context context;
    /**
     * A key is added only when its position is first bound, so positions never shown have no entry
     * and are read as unselected.
     */
    HashMap<String, Boolean> states = new HashMap<>();//用于记录每项的选中状态，并保证只可选一个
    public CalendarAdapter(List<RouteB> data, Context context, PopupWindow popupWindow) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.popupWindow = popupWindow;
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
        // Rows are reused through the tag: the title view and layout are looked up once per
        // inflated view, and the text is then rebound for each position.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_content, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.lv_tv);
            holder.titleText.setSingleLine();//强制显示一行
            holder.titleText.setEllipsize (Enum.valueOf(TextUtils.TruncateAt.class, "END"));//在末尾省略
            holder.ly = (RelativeLayout) convertView.findViewById(R.id.ln_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleText.setText(data.get(position).getTitle());
        // selectMark is looked up again on every bind, not only when the holder is created.
        holder.selectMark = (ImageView) convertView.findViewById(R.id.route_rt);
        // The listener is replaced on every bind because it captures this call's final position; a
        // recycled row keeping its old listener would report the wrong route.
        holder.ly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only keys already in the map can be cleared, which covers every position bound
                // so far; any other position has no key and reads as false anyway.
                for(String key:states.keySet()){//遍历hashmap全体按钮设为false
                    states.put(key,false);
                }
                states.put(String.valueOf(position),true);
                // The refresh runs getView again for visible rows, so each mark is redrawn from
                // the updated states.
                CalendarAdapter.this.notifyDataSetChanged();//刷新
                // 向 MainActivity 传值
                MainActivity mainActivity = (MainActivity) context;
                popupWindow.dismiss();
                mainActivity.changeBar();
                // The id and title come from the tapped position in data, not from the row's
                // views, so they match the route even if the row has been rebound.
                int id = data.get(position).getRouteId();
                String name = data.get(position).getTitle();
                Bundle bundle = new Bundle();
                bundle.putInt("ac", id);
                bundle.putString("hb", name);
                CalendarFragment.callback.getid(bundle);
            }

        });
        // Both a missing entry and false are stored as false, so the unboxing in the next check
        // never meets null.
        if(states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false){
            states.put(String.valueOf(position), false);
        }
        // E.g. after tapping row 2 the map holds {"0":false,"1":false,"2":true}, so only row 2
        // gets select_button and all others get white_button.
        if(states.get(String.valueOf(position))){
            holder.selectMark.setImageResource(R.drawable.select_button);
        }else{
            holder.selectMark.setImageResource(R.drawable.white_button);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView titleText;
        RelativeLayout ly;
        ImageView selectMark;
    }
}
