/*
 * Lists chat conversations, newest last message first, with the peer's display name, the last
 * message text and the unread count, and opens ChatActivity for a tapped row. onResume rebuilds
 * the list from the chat SDK each time the screen shows, so read marks set in ChatActivity appear
 * on return. Peer accounts take the form "chatuser_" followed by a number; getUid turns them back
 * into the uid that the name lookup and the chat screen both use.
 */
package com.renrebex.grandroutes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.UserIMInfoB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表
 */
public class EaseConversationListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ArrayAdapter<EMConversation> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final MyApplication app = (MyApplication) getApplication();
        // ArrayAdapter first writes the conversation's toString into R.id.name; getView then
        // overwrites it and fills the other two fields.
        adapter = new ArrayAdapter<EMConversation>(this, R.layout.item_conversation, R.id.name) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                EMConversation conversation = getItem(position);
                // The display name comes from MyApplication's IM info; without it the raw account
                // name is shown.
                UserIMInfoB info = app.getUserIMInfoB(getUid(conversation));
                ((TextView) view.findViewById(R.id.name)).setText(info != null ? info.getImName() : conversation.getUserName());
                ((TextView) view.findViewById(R.id.message)).setText(((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());
                // A count of 0 leaves the badge text empty instead of showing "0".
                int unread = conversation.getUnreadMsgCount();
                ((TextView) view.findViewById(R.id.unread)).setText(unread > 0 ? String.valueOf(unread) : "");
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Conversations without a last message are skipped, since getView and the sort both read
        // it.
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // b before a sorts by time descending: a conversation last active at 200 comes
                // above one at 100.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        // Clearing first keeps each resume from appending a second copy of the list.
        adapter.clear();
        adapter.addAll(list);
    }

    private static int getUid(EMConversation conversation) {
        // "chatuser_42" gives 42; a name whose rest is not a number makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(conversation.getUserName().substring("chatuser_".length()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ChatActivity.class);
        // Passing the uid lets ChatActivity rebuild the same account name and title.
        intent.putExtra("uid", getUid(adapter.getItem(position)));
        startActivity(intent);
    }
}
