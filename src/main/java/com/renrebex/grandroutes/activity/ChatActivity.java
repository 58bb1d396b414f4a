/*
 * Shows a one-to-one text chat through the Easemob chat SDK and sends new text messages to the
 * peer. onCreate derives the peer's chat account from the uid extra and builds a list adapter over
 * the conversation's messages. onResume and every successful send call refresh, which reloads the
 * whole conversation into that adapter and marks it read. The adapter, the input field and
 * userName are the state that the send callback and refresh share.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.UserIMInfoB;

/**
 * 单聊，对方为 "chatuser_" + uid
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Peer account: the conversation key in refresh, the send target in onClick, and in getView
     * the test that tells the peer's messages from the user's own.
     */
    private String userName;
    private EditText input;
    private ArrayAdapter<EMMessage> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // A missing extra gives uid 0, so the peer becomes "chatuser_0".
        int uid = getIntent().getIntExtra("uid", 0);
        userName = "chatuser_" + uid;
        // When MyApplication holds no IM info for this uid, the title falls back to the raw
        // account name.
        UserIMInfoB info = ((MyApplication) getApplication()).getUserIMInfoB(uid);
        ((TextView) findViewById(R.id.title)).setText(info != null ? info.getImName() : userName);
        input = (EditText) findViewById(R.id.input);
        findViewById(R.id.send).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        adapter = new ArrayAdapter<EMMessage>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                // Each body is cast to TextMessageBody without a check, so every row shows the
                // text of a text message.
                view.setText(((TextMessageBody) message.getBody()).getMessage());
                // Messages whose sender is the peer align left; all others, the user's own, align
                // right.
                view.setGravity(userName.equals(message.getFrom()) ? Gravity.LEFT : Gravity.RIGHT);
                return view;
            }
        };
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up messages that arrived while the screen was hidden.
        refresh();
    }

    /**
     * 显示会话消息并标记为已读
     */
    private void refresh() {
        EMConversation conversation = EMChatManager.getInstance().getConversation(userName);
        // The adapter is emptied before it is filled with all messages, so repeated calls never
        // duplicate rows.
        adapter.clear();
        adapter.addAll(conversation.getAllMessages());
        // Marking after loading brings this peer's unread count to zero for the conversation list.
        conversation.markAllMessagesAsRead();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            finish();
            return;
        }
        // Blanks around the text are dropped; text that is empty after trimming sends nothing.
        String content = input.getText().toString().trim();
        if (content.length() == 0) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, userName);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // runOnUiThread puts the view work on the UI thread whatever thread reports
                // success; the field is cleared only here, so after a failed send the typed text
                // stays.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        input.setText("");
                        refresh();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
