/*
 * Stand-in for XanderPanel (com.xander.panel), which no registry serves: a panel dialog that shows
 * the app's view across the screen's width at the edge its gravity names (the bottom, for the
 * app's menus), and is shown, cancelled and dismissed like any dialog.
 */
package com.xander.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class XanderPanel extends android.app.Dialog {
    private XanderPanel(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int gravity = Gravity.BOTTOM;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public XanderPanel create() {
            XanderPanel panel = new XanderPanel(context);
            if (view != null) {
                panel.setContentView(view);
            }
            panel.setCanceledOnTouchOutside(canceledOnTouchOutside);
            panel.setCancelable(cancelable);
            Window window = panel.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return panel;
        }
    }
}
