/*
 * Bottom sheet with four actions: take a photo, pick a photo, record a video and pick a video.
 * Each button launches the matching system intent from the fragment with its own request code.
 * onActivityResult routes the result by that code to a GalleryChooserInterface callback and then
 * dismisses the sheet. The callback comes from the constructor. When the system recreates the
 * sheet through the empty constructor, onAttach takes it from the host context, which must then
 * implement the interface.
 */
package com.selnotec.matrimonial.bottomSheets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.interfaces.GalleryChooserInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lets the user take or choose a photo or a video and hands it to the screen that showed the sheet.
 */
public class BottomSheetFragmentGellaryChooser extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Request codes; each must differ so that onActivityResult can tell which launch a result
     * belongs to.
     */
    private static final int TAKE_PHOTO = 1, CHOOSE_PHOTO = 2, RECORD_VIDEO = 3, CHOOSE_VIDEO = 4;
    private GalleryChooserInterface galleryChooserInterface;

    /**
     * Used when the system recreates the fragment; onAttach then supplies the callback.
     */
    public BottomSheetFragmentGellaryChooser() {
    }

    public BottomSheetFragmentGellaryChooser(GalleryChooserInterface galleryChooserInterface) {
        this.galleryChooserInterface = galleryChooserInterface;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Recreated by the system with no interface: the screen showing the sheet is the one.
        if (galleryChooserInterface == null) galleryChooserInterface = (GalleryChooserInterface) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_gallery_chooser, container, false);
        view.findViewById(R.id.takePhoto).setOnClickListener(this);
        view.findViewById(R.id.choosePhoto).setOnClickListener(this);
        view.findViewById(R.id.recordVideo).setOnClickListener(this);
        view.findViewById(R.id.chooseVideo).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.takePhoto:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
                break;
            case R.id.choosePhoto:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), CHOOSE_PHOTO);
                break;
            case R.id.recordVideo:
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), RECORD_VIDEO);
                break;
            case R.id.chooseVideo:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), CHOOSE_VIDEO);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled action or a result with no data leaves the sheet open and calls no callback.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case TAKE_PHOTO:
                // Without EXTRA_OUTPUT the camera returns a small bitmap, kept as a file to upload.
                File file = new File(requireContext().getCacheDir(), "camera" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    // A failed write skips the callback and leaves the sheet open.
                    return;
                }
                galleryChooserInterface.onImageCamera(file);
                break;
            case CHOOSE_PHOTO:
                // Picks and recordings come back as content uris, which are passed on unchanged.
                galleryChooserInterface.onImageGallery(data.getData());
                break;
            case RECORD_VIDEO:
                galleryChooserInterface.onVideoCamera(data.getData());
                break;
            case CHOOSE_VIDEO:
                galleryChooserInterface.onVideoGallery(data.getData());
                break;
        }
        // Reached after any OK result with data, including an unknown request code.
        dismiss();
    }
}
