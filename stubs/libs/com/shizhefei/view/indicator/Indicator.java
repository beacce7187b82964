/*
 * Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), which no registry serves:
 * a row of tabs with one selected.
 */
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public interface Indicator {
    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item);

    int getCurrentItem();

    /** Called when the user clicks a tab. */
    void setOnItemSelectListener(OnItemSelectedListener listener);

    /** Told how selected each tab is (0 to 1), to style it. */
    void setOnTransitionListener(OnTransitionListener listener);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    /** Makes the tab views. */
    abstract class IndicatorAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }
}
