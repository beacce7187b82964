package com.yk.jfzn.mvp.view.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yk.jfzn.R;
import com.yzq.zxinglibrary.bean.ZxingConfig;

/**
 * The QR code scanner screen, started for a result with the "zxingConfig" extra. Reading a code
 * needs the phone's camera, which this build does not drive: the screen shows the scan frame and
 * its hint, and closing it returns RESULT_CANCELED with no "codedContent".
 */
public class CustomCaptureActivity extends FragmentActivity {
    private ZxingConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_capture_layout);
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        setResult(RESULT_CANCELED);
        TextView capture_hint_tv = findViewById(R.id.capture_hint_tv);
        // A full-screen scan reads codes anywhere in view, so the hint does not mention the frame.
        if (config != null && config.isFullScreenScan()) {
            capture_hint_tv.setText("将二维码对准摄像头，即可自动扫描");
        }
        findViewById(R.id.capture_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
