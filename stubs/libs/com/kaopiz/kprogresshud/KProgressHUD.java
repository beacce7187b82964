/*
 * Stand-in for KProgressHUD (com.kaopiz.kprogresshud), which no registry serves: a dialog with a
 * dark rounded box that shows a progress bar (determinate for ANNULAR_DETERMINATE), a label and a
 * details label; it is shown, updated and dismissed by the app.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    public enum Style {
        ANNULAR_DETERMINATE
    }

    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView label;
    private final TextView detailsLabel;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B0000000"));
        background.setCornerRadius(10 * density);
        box.setBackground(background);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        box.addView(progressBar, new LinearLayout.LayoutParams(Math.round(120 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        box.addView(label);
        detailsLabel = new TextView(context);
        detailsLabel.setTextColor(Color.WHITE);
        box.addView(detailsLabel);
        dialog.setContentView(box);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** ANNULAR_DETERMINATE, the only style, shows how far the work is. */
    public KProgressHUD setStyle(Style style) {
        // The style argument is ignored and a horizontal bar is always used, whereas in
        // KProgressHUD ANNULAR_DETERMINATE draws a ring.
        progressBar.setIndeterminate(false);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    public KProgressHUD setDetailsLabel(String text) {
        detailsLabel.setText(text);
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
        return this;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
