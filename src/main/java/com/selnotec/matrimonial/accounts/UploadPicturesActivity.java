package com.selnotec.matrimonial.accounts;

import android.content.Context;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selnotec.matrimonial.BaseActivity;

public class UploadPicturesActivity extends BaseActivity {
    private static UploadPicturesActivity activity;
    ImageView imageViewOne, imageViewTwo, imageViewThree, imageViewFour, imageViewFive, imageViewSix;
    ImageView arrowOne, arrowTwo, arrowThree, arrowFour, arrowFive, arrowSix;
    EditText bioEditText;
    Button save;

    public static UploadPicturesActivity instance() {
        return activity;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return uri.getPath();
    }
}
