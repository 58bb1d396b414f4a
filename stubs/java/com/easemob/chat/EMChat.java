// Stand-in for the Easemob SDK entry: nothing to set up for the in-process chat (EMChatManager).
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
    }
}
