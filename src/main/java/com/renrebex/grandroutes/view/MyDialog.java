/*
 * Wraps an AlertDialog that uses a custom layout. The message is passed to the constructor; the
 * title, button texts and click listeners are optional setters. The first show call builds the
 * dialog, replaces its content with the layout and reveals only the title and buttons whose text
 * is non-empty. Later show calls reuse that dialog, so setter changes made after the first show
 * are not applied. dismiss must come after a show call.
 */
package com.renrebex.grandroutes.view;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.utils.CommonUtils;

/**
 * 自定义Dialog类
 */
public class MyDialog {

    private AlertDialog dialog;

    private Context context;
    private String message;

    @Nullable
    private String title;
    @Nullable
    private String leftButtonText;
    @Nullable
    private String rightButtonText;
    private View.OnClickListener leftOnClickListener;
    private View.OnClickListener rightOnClickListener;

    public MyDialog(Context context,String message){
        this.context = context;
        this.message = message;
    }
    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setLeftButtonText(@Nullable String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public void setRightButtonText(@Nullable String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public void setLeftOnClickListener(View.OnClickListener leftOnClickListener) {
        this.leftOnClickListener = leftOnClickListener;
    }

    public void setRightOnClickListener(View.OnClickListener rightOnClickListener) {
        this.rightOnClickListener = rightOnClickListener;
    }

    public void show(){
        if (dialog==null){
            dialog = new AlertDialog.Builder(context).create();
            // With cancelable off, the back key and outside touches do not close the dialog; only
            // the caller's listeners or dismiss can.
            dialog.setCancelable(false);
            dialog.show();
            // setContentView comes after the first show so that the custom layout replaces the
            // default content the AlertDialog installs when it is shown.
            dialog.setContentView(R.layout.view_my_dialog);
            TextView m = (TextView) dialog.findViewById(R.id.dialog_message);
            m.setText(message);
            if (!CommonUtils.StringIsEmpty(title)){
                TextView t = (TextView) dialog.findViewById(R.id.dialog_title);
                t.setText(title);
                t.setVisibility(View.VISIBLE);
            }
            // A listener is attached only when its button has text; otherwise the button keeps the
            // visibility set in the layout.
            if (!CommonUtils.StringIsEmpty(leftButtonText)){
                TextView l = (TextView) dialog.findViewById(R.id.dialog_left_button);
                l.setText(leftButtonText);
                l.setOnClickListener(leftOnClickListener);
                l.setVisibility(View.VISIBLE);
            }
            if (!CommonUtils.StringIsEmpty(rightButtonText)){
                TextView r = (TextView) dialog.findViewById(R.id.dialog_right_button);
                r.setText(rightButtonText);
                r.setOnClickListener(rightOnClickListener);
                r.setVisibility(View.VISIBLE);
            }
            // The divider is shown only when both buttons are shown, for example with "Cancel" on
            // the left and "OK" on the right.
            if (!CommonUtils.StringIsEmpty(leftButtonText)&& !CommonUtils.StringIsEmpty(rightButtonText)){
                dialog.findViewById(R.id.line).setVisibility(View.VISIBLE);
            }
        }
        // On repeat calls only this line runs, re-showing the dialog that was already built.
        dialog.show();
    }
    public void dismiss(){
        // dialog is null until the first show, so show must be called before this.
        dialog.dismiss();
    }
}
