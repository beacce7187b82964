package com.yk.jfzn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daimajia.slider.library.SliderLayout;
import com.yk.jfzn.PerviewActivity;
import com.yk.jfzn.R;
import com.yk.jfzn.RequestService;
import com.yk.jfzn.util.Common;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** Full-screen preview of a circle post's pictures, opened at the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Test
    public void opensAtTheTappedPictureAndGoesBack() {
        Common.img_list = new ArrayList<>(Arrays.asList(RequestService.HTTP_BASE + "img/product_1_0.png",
                RequestService.HTTP_BASE + "img/product_1_1.png", RequestService.HTTP_BASE + "img/product_1_2.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerviewActivity.class).putExtra("position", 2);
        PerviewActivity preview = Robolectric.buildActivity(PerviewActivity.class, intent).setup().get();
        SliderLayout slider = preview.findViewById(R.id.perview_slider);
        assertEquals(2, slider.getCurrentPosition());
        assertEquals(Common.img_list.get(2), slider.getCurrentSlider().getUrl());
        preview.findViewById(R.id.perview_back).performClick();
        assertTrue(preview.isFinishing());
    }
}
