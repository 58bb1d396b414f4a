/*
 * A bar with a close button plus either an edit-route button or a chat button, chosen once at
 * construction from the global UserInfoUtils.model flag. The caller stores the route id and the
 * chat partner's uid through the setters before the user taps. Each click goes through onClick,
 * which closes the host activity, opens the edit screen with the route id, or starts a chat. The
 * current user's uid is cached from the application object at construction. The chat path does
 * nothing when either uid is 0, and shows a toast when the two are equal.
 */
package com.renrebex.grandroutes.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.AddRouteActivity;
import com.renrebex.grandroutes.activity.ChatActivity;
import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.UserInfoUtils;

import org.xutils.x;

public class IconBar extends RelativeLayout implements View.OnClickListener{

    private Context context;
    private TextView chat_tv;
    private TextView txt_edit;
    private int currentUid;
    private int routeId;
    private int chatUid;

    public IconBar(Context context) {
        this(context,null);
    }



    public IconBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        inflate(context, R.layout.custom_icon_bar, this);
        findViewById(R.id.close).setOnClickListener(this);
        chat_tv =(TextView)findViewById(R.id.chat) ;
        chat_tv.setOnClickListener(this);
        txt_edit=(TextView)findViewById(R.id.edit_tourroute);
        txt_edit.setOnClickListener(this);
        // The flag is read only here, so changing it later does not switch the buttons on an
        // existing bar.
        if(UserInfoUtils.model){
            txt_edit.setVisibility(View.VISIBLE);
            chat_tv.setVisibility(View.GONE);
        }else{
            chat_tv.setVisibility(View.VISIBLE);
            txt_edit.setVisibility(View.GONE);
        }

        // currentUid stays 0 when no user info is stored, which makes startChatActivity return
        // early.
        UserInfoB userInfoB = ((MyApplication) x.app()).getUserInfoB();
        if(userInfoB!=null){
            currentUid = userInfoB.getUid();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The close button requires the view's context to be an Activity, because it is cast
            // before finish is called.
            case R.id.close:
                ((Activity)context).finish();
                break;
            case R.id.chat: // 聊天
                startChatActivity();
                break;
            case R.id.edit_tourroute: // 修改路线
                Intent intent = new Intent(context, AddRouteActivity.class);
                intent.putExtra("type", "edit");
                // routeId is the last value given to setRouteId, or 0 if it was never called.
                intent.putExtra("routeid", routeId);
                context.startActivity(intent);
                break;
        }
    }

    public void setRouteId(int routeid){ // 设置修改路线
        this.routeId = routeid;
    }

    public void setChatUid(int chatUid){ // 设置聊天的用户id
        this.chatUid=chatUid;
    }

    public void startChatActivity(){  // 启动聊天
        // A uid of 0 means not set, either because setChatUid was never called or because no user
        // was logged in at construction.
        if(chatUid==0||currentUid==0){
            return;
        }
        if(currentUid==chatUid){
            Toast.makeText(context, R.string.toast15, Toast.LENGTH_SHORT).show();
            return;
        }
        // The activity is started from the application context rather than an Activity, which is
        // why FLAG_ACTIVITY_NEW_TASK is set on the next line.
        Intent intent=new Intent(x.app(), ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("uid", chatUid);
        x.app().startActivity(intent);
    }

}
