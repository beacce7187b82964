/*
 * Slider page that shows one image from its own layout, letting BaseSliderView handle binding and
 * loading.
 */
package com.yk.jfzn.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.yk.jfzn.R;

/**
 * 轮播中的一页：只有一张图片。
 */
public class CustomSliderView extends BaseSliderView {

    public CustomSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // With a null parent, the layout's root layout parameters are not applied; the slider
        // sizes the page.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_slider_view, null);
        ImageView target = v.findViewById(R.id.custom_slider_image);
        // Binds the page's events and shows the image in target.
        bindEventAndShow(v, target);
        return v;
    }
}
