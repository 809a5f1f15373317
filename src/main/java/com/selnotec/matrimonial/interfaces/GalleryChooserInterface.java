/*
 * Declares the callbacks through which a picked or captured image or video is handed back.
 */
package com.selnotec.matrimonial.interfaces;

import android.net.Uri;

import java.io.File;

public interface GalleryChooserInterface {
    void onImageCamera(File file);

    void onImageGallery(Uri uri);

    void onVideoCamera(Uri uri);

    void onVideoGallery(Uri uri);
}
