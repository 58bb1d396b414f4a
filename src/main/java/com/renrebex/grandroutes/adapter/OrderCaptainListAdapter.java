/*
 * Binds buyer orders to rows of the item_user_order layout, showing the buyer's portrait, route
 * title, two formatted times, a coloured status label and an unread marker. The constructor caches
 * the current user's uid from the application object. getView combines that uid with a
 * SharedPreferences file named unReadOrder to find which order ids are unread for that user. Rows
 * are recycled through a ViewHolder kept in each row's tag, so every field is rewritten on each
 * bind, not only when the row is inflated. The list is held by reference, so code that changes it
 * must call notifyDataSetChanged afterwards.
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
import com.renrebex.grandroutes.bean.OrderCaptainB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.view.RoundImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.x;

public class OrderCaptainListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderCaptainB> list;
    /**
     * Id of the logged-in user, read once at construction and used in the preferences key for
     * unread orders; if the user changes later, this adapter keeps the old id.
     */
    private int uid;

    public OrderCaptainListAdapter(Context context, List<OrderCaptainB> list) {
        this.context = context;
        this.list = list;
        // Requires the application object to be a MyApplication whose user info is already loaded
        // when the adapter is built.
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
        // The position doubles as the id, so ids shift whenever the list is reordered or items are
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // child views are cached in a holder; otherwise the holder stored in the tag is reused.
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

        OrderCaptainB order = list.get(i);

        String url = order.getBuyersPortraitUri();
        // When CommonUtils reports the portrait path empty, the default icon is set explicitly,
        // which also replaces any image left over from a recycled row.
        if (!CommonUtils.StringIsEmpty(url)) {
            // The stored value is a relative path, appended to the fixed static-file base and
            // loaded into the icon by xUtils.
            x.image().bind(holder.icon, "http://statics.tripapp.example/" + url);
        } else {
            holder.icon.setImageResource(R.drawable.default_icon);
        }

        holder.name.setText(order.getRouteTitle());

        String cTime = CommonUtils.getTime2(order.getCtime());
        holder.buyingTime.setText(cTime);

        String sTime = CommonUtils.getTime2(order.getStartTime());
        holder.startTime.setText(sTime);

        // orderState picks both the label and the colour; on this buyer side, states -1, -2 and -3
        // all read as cancelled in red.
        int orderStatus = order.getOrderState();
        int payState = order.getPayState();
        int tripState = order.getTripState();
        int withdrawalsState = order.getWithdrawalsState();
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
                holder.state.setText(R.string.cancel);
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
                holder.state.setText(R.string.accept);
                orderStatusColor = context.getResources().getColor(R.color.green);

                // Only a paid accepted order (payState 1) with tripState 2 swaps the accept label
                // for one picked by withdrawalsState: 0 gives can_collect_money, 1 gives
                // gr_play_finish and 2 gives gr_playing. Any other value keeps accept, and the
                // colour stays green in every case. Example: orderState 1, payState 1, tripState
                // 2, withdrawalsState 0 shows can_collect_money in green.
                if (payState == 1 && tripState == 2) {

                    switch (withdrawalsState) {
                        case 0:
                            holder.state.setText(R.string.can_collect_money);
                            break;
                        case 1:
                            holder.state.setText(R.string.gr_play_finish);
                            break;
                        case 2:
                            holder.state.setText(R.string.gr_playing);
                            break;
                    }
                }
                break;
            case 2:
                holder.state.setText(R.string.finish);
                orderStatusColor = context.getResources().getColor(R.color.white);
                break;
            case 3:
                holder.state.setText(R.string.gr_playing);
                orderStatusColor = context.getResources().getColor(R.color.green);
                break;
            case 4:
                holder.state.setText(R.string.overdue);
                orderStatusColor = context.getResources().getColor(R.color.gray);
                break;
            // Unrecognised states show the pending label, but in green rather than the yellow used
            // for state 0.
            default:
                holder.state.setText(R.string.pending);
                orderStatusColor = context.getResources().getColor(R.color.green);
        }
        // Every branch above assigns orderStatusColor, which the compiler requires before this
        // use.
        holder.state.setTextColor(orderStatusColor);

        // Unread ids are kept as a string set under captainUnreadOrder followed by the uid, so uid
        // 42 reads the key captainUnreadOrder42. A missing key yields the empty default set, and
        // no mark is shown.
        SharedPreferences preferences = context.getSharedPreferences("unReadOrder", Context.MODE_PRIVATE);
        Set<String> set = preferences.getStringSet("captainUnreadOrder" + uid, new HashSet<String>());
        String orderId = String.valueOf(order.getOrderId());
        // Ids are compared as decimal strings, so the stored set must hold them in the same
        // String.valueOf form.
        if (set.contains(orderId)) {
            holder.unreadMark.setVisibility(View.VISIBLE);
        } else {
            holder.unreadMark.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches one row's child views so that recycled rows skip the findById lookups.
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
