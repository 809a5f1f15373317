/*
 * Lets the user fill six picture slots and a bio, then moves on to UploadVerificationIdActivity
 * with the "user" extra. Tapping a slot records its index in slot and starts the crop screen.
 * onActivityResult shows the cropped image in that slot, hides its arrow and stores the file path
 * in the user's matching image field. Save copies the bio and forwards the user; it does not
 * require any picture.
 */
package com.selnotec.matrimonial.accounts;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.BaseActivity;
import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.models.User;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.Arrays;

public class UploadPicturesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onResume and cleared in onDestroy, so instance() returns null after destruction.
     */
    private static UploadPicturesActivity activity;

    @BindView(R.id.image1)
    ImageView imageViewOne;
    @BindView(R.id.image2)
    ImageView imageViewTwo;
    @BindView(R.id.image3)
    ImageView imageViewThree;
    @BindView(R.id.image4)
    ImageView imageViewFour;
    @BindView(R.id.image5)
    ImageView imageViewFive;
    @BindView(R.id.image6)
    ImageView imageViewSix;

    @BindView(R.id.arrow1)
    ImageView arrowOne;
    @BindView(R.id.arrow2)
    ImageView arrowTwo;
    @BindView(R.id.arrow3)
    ImageView arrowThree;
    @BindView(R.id.arrow4)
    ImageView arrowFour;
    @BindView(R.id.arrow5)
    ImageView arrowFive;
    @BindView(R.id.arrow6)
    ImageView arrowSix;

    @BindView(R.id.biofield)
    EditText bioEditText;

    @BindView(R.id.save)
    Button save;

    private User user;

    // Which slot (0-5) the running crop belongs to
    private int slot;

    public static UploadPicturesActivity instance() {
        return activity;
    }

    /**
     * Non-content URIs return their own path. Content URIs are looked up in the MediaStore DATA
     * column, and null comes back when the query gives no cursor or no row.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (!"content".equals(uri.getScheme())) return uri.getPath();
        // try-with-resources closes the cursor on every path and also accepts a null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_upload_pictures);
        ButterKnife.bind(this);
        user = getIntent().getParcelableExtra("user");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save) {
            user.setBio(bioEditText.getText().toString().trim());
            startActivity(new Intent(this, UploadVerificationIdActivity.class).putExtra("user", user));
        } else {
            // indexOf compares with equals, which for views is identity, so the result is the
            // slot's position in images(). A click on any other view gives -1.
            slot = Arrays.asList(images()).indexOf(view);
            CropImage.activity().start(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests and cancelled crops are ignored, leaving the slot as it was.
        if (requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE || resultCode != RESULT_OK) return;
        Uri uri = CropImage.getActivityResult(data).getUri();
        String path = getPathFromUri(this, uri);
        ImageView[] arrows = {arrowOne, arrowTwo, arrowThree, arrowFour, arrowFive, arrowSix};
        // Index i means the same slot in images(), in arrows and in the switch below, so the three
        // orders must stay in step.
        images()[slot].setImageURI(uri);
        arrows[slot].setVisibility(View.GONE);
        switch (slot) {
            case 0: user.setImage_one(path); break;
            case 1: user.setImage_two(path); break;
            case 2: user.setImage_three(path); break;
            case 3: user.setImage_four(path); break;
            case 4: user.setImage_five(path); break;
            case 5: user.setImage_six(path); break;
        }
    }

    private ImageView[] images() {
        // Builds a new array on each call, in slot order 0 to 5.
        return new ImageView[]{imageViewOne, imageViewTwo, imageViewThree, imageViewFour, imageViewFive, imageViewSix};
    }

    @Override
    public void onDestroy() {
        activity = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        activity = this;
        super.onResume();
    }
}
