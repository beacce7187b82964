/*
 * Image viewer that reads a start index from the "position" extra and builds one slider page per
 * URL in the static Common.img_list. It opens on that index with auto-cycling stopped. The back
 * view finishes the activity, and onResume/onPause report the session to MobclickAgent.
 */
package com.yk.jfzn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.umeng.analytics.MobclickAgent;
import com.yk.jfzn.util.Common;
import com.yk.jfzn.widget.CustomSliderView;

import java.util.ArrayList;

public class PerviewActivity extends Activity {
    /**
     * Stays 0 when the intent carries no "position" extra.
     */
    int selected_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perview);
        dataDeal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void dataDeal() {
        try {
            selected_position = getIntent().getIntExtra("position", 0);
        } catch (Exception e) {
        }

        // Common.img_list must be filled before this activity starts; the loop below reads its
        // size.
        ArrayList<String> list_data = Common.img_list;
        findViewById(R.id.perview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SliderLayout mDemoSlider = findViewById(R.id.perview_slider);
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Stops automatic cycling, so pages change only when the user swipes.
        mDemoSlider.stopAutoCycle();
        for (int i = 0; i < list_data.size(); i++) {
            CustomSliderView sliderView = new CustomSliderView(this);
            sliderView.image(list_data.get(i));
            sliderView.setScaleType(BaseSliderView.ScaleType.CenterInside);
            mDemoSlider.addSlider(sliderView);
        }

        // Set after all sliders are added so the index exists; for example, position 2 with three
        // URLs opens on the third image.
        mDemoSlider.setCurrentPosition(selected_position);
    }
}
