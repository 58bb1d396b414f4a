package com.renrebex.grandroutes.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * One-button dialog: a CustomDialog without the negative button.
 */
public class ConeDialog extends CustomDialog {

    ConeDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positive;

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

        public ConeDialog create() {
            ConeDialog dialog = new ConeDialog(context);
            dialog.init(title, message, positiveText, positive, null, null);
            return dialog;
        }
    }
}
