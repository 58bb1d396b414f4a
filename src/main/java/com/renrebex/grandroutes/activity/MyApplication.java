/*
 * Keeps the signed-in user in memory for the whole process, plus a small SQLite cache of chat
 * partners that other screens fill through dbReplace and read through getUserIMInfoB. onCreate
 * must run before either database method, because it starts the chat SDK and builds the helper
 * that both methods use.
 */
package com.renrebex.grandroutes.activity;

import android.app.Application;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chat.EMChat;
import com.renrebex.grandroutes.bean.UserIMInfoB;
import com.renrebex.grandroutes.bean.UserInfoB;

/**
 * Holds the signed-in user and keeps the chat partners (names and icons) in the user_im_info table.
 */
public class MyApplication extends Application {
    /**
     * Null until a caller sets it after sign-in; this class does not persist it, so a new process
     * starts with null.
     */
    private UserInfoB userInfoB;
    private SQLiteOpenHelper dbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        EMChat.getInstance().init(this);
        // The database file and its table are made lazily, on the first getWritableDatabase or
        // getReadableDatabase call, which is when onCreate below runs.
        dbHelper = new SQLiteOpenHelper(this, "grandroutes.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE user_im_info (id INTEGER PRIMARY KEY, im_name TEXT, im_icon TEXT, im_nick_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public UserInfoB getUserInfoB() {
        return userInfoB;
    }

    public void setUserInfoB(UserInfoB userInfoB) {
        this.userInfoB = userInfoB;
    }

    /**
     * Inserts the chat partner or replaces the row with the same id.
     */
    public void dbReplace(UserIMInfoB b) {
        try {
            // REPLACE deletes any row with the same primary key and inserts the new one. Columns
            // passed as null, such as an unset nick name, become null rather than keeping the old
            // value.
            dbHelper.getWritableDatabase().execSQL(
                    "REPLACE INTO user_im_info (id, im_name, im_icon, im_nick_name) VALUES (?, ?, ?, ?)",
                    new Object[]{b.getId(), b.getImName(), b.getImIcon(), b.getImNickName()});
        } catch (SQLException e) {
            // A failed write is only logged, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * The stored chat partner with this uid, or null.
     */
    public UserIMInfoB getUserIMInfoB(int id) {
        Cursor c = dbHelper.getReadableDatabase().rawQuery(
                "SELECT im_name, im_icon, im_nick_name FROM user_im_info WHERE id = ?", new String[]{String.valueOf(id)});
        UserIMInfoB b = null;
        // With no matching row the cursor is empty, moveToFirst returns false and null is
        // returned. id is the primary key, so at most one row matches.
        if (c.moveToFirst()) {
            b = new UserIMInfoB();
            b.setId(id);
            b.setImName(c.getString(0));
            b.setImIcon(c.getString(1));
            b.setImNickName(c.getString(2));
        }
        c.close();
        return b;
    }
}
