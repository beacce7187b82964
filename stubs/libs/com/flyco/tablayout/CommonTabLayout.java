/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves on the support libraries:
 * tabs with a title and an optional icon above it; the selected tab is red with a red line
 * under it, the others grey.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Colors and the 2dp indicator are fixed, and none of the library's tl_ styling attributes is read
 * from attrs.
 */
public class CommonTabLayout extends TabStrip {
    private static final int SELECTED_COLOR = Color.parseColor("#EF4948");
    private static final int UNSELECTED_COLOR = Color.parseColor("#666666");
    private final Paint indicatorPaint = new Paint();
    private final float indicatorHeight;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
        indicatorHeight = 2 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * An empty list just leaves no tabs here, where the library throws IllegalStateException.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : tabEntities) {
            titles.add(entity.getTabTitle());
        }
        createTabs(titles);
    }

    @Override
    void styleTab(TextView tab, int position, boolean selected) {
        tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        CustomTabEntity entity = tabEntities.get(position);
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View selected = getChildAt(getCurrentTab());
        if (selected != null) {
            canvas.drawRect(selected.getLeft(), getHeight() - indicatorHeight, selected.getRight(), getHeight(), indicatorPaint);
        }
    }
}
