/*
 * Builds a modal two-button dialog. The Builder only collects the title, message, button texts and
 * listeners, and create makes the dialog and passes them all to init in one call. init sets the
 * layout and shows the title, the message and the left button every time. It shows the right
 * button and its divider line only when a negative text was given. Each button's tap goes to its
 * listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.renrebex.grandroutes.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renrebex.grandroutes.R;

/**
 * Two-button dialog on the view_my_dialog layout (positive button left, negative right). Back and
 * outside taps do not close it, so one of the buttons always runs.
 */
public class CustomDialog extends Dialog {

    CustomDialog(Context context) {
        super(context);
    }

    void init(String title, String message, String positiveText, OnClickListener positive,
              String negativeText, OnClickListener negative) {
        // Must come before setContentView, because asking for a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_my_dialog);
        setCancelable(false);
        TextView t = (TextView) findViewById(R.id.dialog_title);
        t.setText(title);
        t.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        initButton(R.id.dialog_left_button, positiveText, positive, BUTTON_POSITIVE);
        // A null negative text leaves the right button and divider untouched, so only the left
        // button is set up.
        if (negativeText != null) {
            initButton(R.id.dialog_right_button, negativeText, negative, BUTTON_NEGATIVE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
    }

    private void initButton(int id, String text, final OnClickListener listener, final int which) {
        TextView button = (TextView) findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only reports to the listener, and nothing here dismisses the dialog,
                // so closing it is up to the listener.
                listener.onClick(CustomDialog.this, which);
            }
        });
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positive;
        private DialogInterface.OnClickListener negative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positive = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negative = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the values set so far and returns it without showing
         * it.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.init(title, message, positiveText, positive, negativeText, negative);
            return dialog;
        }
    }
}
