package com.selnotec.matrimonial.bottomSheets;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selnotec.matrimonial.interfaces.GalleryChooserInterface;

public class BottomSheetFragmentGellaryChooser extends BottomSheetDialogFragment {
    private final GalleryChooserInterface galleryChooserInterface;

    public BottomSheetFragmentGellaryChooser(GalleryChooserInterface galleryChooserInterface) {
        this.galleryChooserInterface = galleryChooserInterface;
    }
}
