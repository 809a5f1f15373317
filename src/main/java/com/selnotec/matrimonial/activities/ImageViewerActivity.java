/*
 * Shows one image full screen on a black background. The image comes from the "url" extra through
 * App's loader, with a placeholder drawable.
 */
package com.selnotec.matrimonial.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.selnotec.matrimonial.BaseActivity;
import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.app.App;

public class ImageViewerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        // The view is built in code, so no layout or binding is needed.
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        setContentView(image);
        App.loadImageWithPlaceHolder(getIntent().getStringExtra("url"), image, R.drawable.ic_placeholder);
    }
}
