package com.renrebex.grandroutes.utils;

import android.content.Context;

/**
 * One-button dialog: a CustomDialog built without the negative button.
 */
public class ConeDialog extends CustomDialog {

    ConeDialog(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
