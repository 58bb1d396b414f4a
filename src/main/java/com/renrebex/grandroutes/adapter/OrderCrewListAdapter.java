/*
 * Binds provider orders to the same item_user_order row used for buyer orders, showing the
 * provider's portrait, route title, two formatted times, a status label and an unread marker. Its
 * status labels depend on orderState and payState but ignore trip and withdrawal states. Unread
 * ids come from the crewUnreadOrder key for the uid cached at construction. Rows are recycled
 * through a ViewHolder kept in the row tag, and every child view is rewritten on each bind.
 */
package com.renrebex.grandroutes.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.bean.OrderCrewB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.view.RoundImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.x;

public class OrderCrewListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderCrewB> list;
    /**
     * Logged-in user's id, fixed at construction; it selects which unread-order set getView reads.
     */
    private int uid;

    public OrderCrewListAdapter(Context context, List<OrderCrewB> list) {
        this.context = context;
        this.list = list;
        // Requires the application object to be a MyApplication with user info already loaded.
        this.uid = ((MyApplication) x.app()).getUserInfoB().getUid();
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
        // Inflate and cache the child views only when no recycled row is offered; otherwise reuse
        // the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_user_order, null);
            holder.icon = ButterKnife.findById(convertView, R.id.icon);
            holder.name = ButterKnife.findById(convertView, R.id.route_name);
            holder.buyingTime = ButterKnife.findById(convertView, R.id.time_buying);
            holder.startTime = ButterKnife.findById(convertView, R.id.time_start);
            holder.state = ButterKnife.findById(convertView, R.id.state);
            holder.unreadMark = ButterKnife.findById(convertView, R.id.unread_mark);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderCrewB order = list.get(i);

        // An empty portrait path falls back to the default icon, which also clears an image left
        // by a recycled row.
        String url = order.getProvidersPortraitUri();
        if (!CommonUtils.StringIsEmpty(url)) {
            x.image().bind(holder.icon, "http://statics.tripapp.example/" + url);
        } else {
            holder.icon.setImageResource(R.drawable.default_icon);
        }

        holder.name.setText(order.getRouteTitle());

        String cTime = CommonUtils.getTime2(order.getCtime());
        holder.buyingTime.setText(cTime);

        String sTime = CommonUtils.getTime2(order.getStartTime());
        holder.startTime.setText(sTime);

        // Unlike the captain list, labels here depend on payState, and states 2 and 3 both read as
        // finished in white.
        int orderStatus = order.getOrderState();
        int payState = order.getPayState();
        int orderStatusColor;
        switch (orderStatus) {
            case -4:
                holder.state.setText(R.string.deny);
                orderStatusColor = context.getResources().getColor(R.color.gray);
                break;
            case -3:
                holder.state.setText(R.string.cancel);
                orderStatusColor = context.getResources().getColor(R.color.red);
                break;
            case -2:
                // A -2 order that is unpaid (payState 0) shows cancel; any other payState shows
                // refund_money, and both are red.
                if (payState == 0) {
                    holder.state.setText(R.string.cancel);
                } else {
                    holder.state.setText(R.string.refund_money);
                }
                orderStatusColor = context.getResources().getColor(R.color.red);
                break;
            case -1:
                holder.state.setText(R.string.cancel);
                orderStatusColor = context.getResources().getColor(R.color.red);
                break;
            case 0:
                holder.state.setText(R.string.pending);
                orderStatusColor = context.getResources().getColor(R.color.yellow);
                break;
            case 1:
                // An accepted order shows pay_finish only when payState is exactly 1; every other
                // payState shows pay_pending, in green either way.
                if (payState == 1) {
                    holder.state.setText(R.string.pay_finish);
                } else {
                    holder.state.setText(R.string.pay_pending);
                }
                orderStatusColor = context.getResources().getColor(R.color.green);
                break;
            case 2:
                holder.state.setText(R.string.finish);
                orderStatusColor = context.getResources().getColor(R.color.white);
                break;
            case 3:
                holder.state.setText(R.string.finish);
                orderStatusColor = context.getResources().getColor(R.color.white);
                break;
            case 4:
                holder.state.setText(R.string.overdue);
                orderStatusColor = context.getResources().getColor(R.color.gray);
                break;
            // Unrecognised states show pending in green, unlike the yellow used for state 0.
            default:
                holder.state.setText(R.string.pending);
                orderStatusColor = context.getResources().getColor(R.color.green);
        }
        holder.state.setTextColor(orderStatusColor);

        SharedPreferences preferences = context.getSharedPreferences("unReadOrder", Context.MODE_PRIVATE);
        // Reads the string set under crewUnreadOrder followed by the uid, so uid 7 reads
        // crewUnreadOrder7; a missing key gives an empty set and the mark is hidden.
        Set<String> set = preferences.getStringSet("crewUnreadOrder" + uid, new HashSet<String>());
        String orderId = String.valueOf(order.getOrderId());
        if (set.contains(orderId)) {
            holder.unreadMark.setVisibility(View.VISIBLE);
        } else {
            holder.unreadMark.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views between binds.
     */
    public static class ViewHolder {
        RoundImageView icon;
        TextView name;
        TextView buyingTime;
        TextView startTime;
        TextView state;
        ImageView unreadMark;
    }
}
