/*
 * Connects UploadPicturesActivity's fourteen view fields to views found under a root: six image
 * slots, six arrow images, the bio text box and the save button. unbind releases them again. The
 * one-argument constructor uses the window's decor view as the root. Binding fails fast: a missing
 * id or a view of the wrong type throws during construction, so the activity's layout must contain
 * every id listed here.
 */
package com.selnotec.matrimonial.accounts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

public class UploadPicturesActivity_ViewBinding implements Unbinder {
  private UploadPicturesActivity target;

  public UploadPicturesActivity_ViewBinding(UploadPicturesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadPicturesActivity_ViewBinding(UploadPicturesActivity target, View source) {
    this.target = target;

    // Slots one to six map in order to ids image1 to image6, and the arrows follow the same
    // numbering with arrow1 to arrow6.
    target.imageViewOne = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageViewOne'", ImageView.class);
    target.imageViewTwo = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageViewTwo'", ImageView.class);
    target.imageViewThree = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageViewThree'", ImageView.class);
    target.imageViewFour = Utils.findRequiredViewAsType(source, R.id.image4, "field 'imageViewFour'", ImageView.class);
    target.imageViewFive = Utils.findRequiredViewAsType(source, R.id.image5, "field 'imageViewFive'", ImageView.class);
    target.imageViewSix = Utils.findRequiredViewAsType(source, R.id.image6, "field 'imageViewSix'", ImageView.class);
    target.arrowOne = Utils.findRequiredViewAsType(source, R.id.arrow1, "field 'arrowOne'", ImageView.class);
    target.arrowTwo = Utils.findRequiredViewAsType(source, R.id.arrow2, "field 'arrowTwo'", ImageView.class);
    target.arrowThree = Utils.findRequiredViewAsType(source, R.id.arrow3, "field 'arrowThree'", ImageView.class);
    target.arrowFour = Utils.findRequiredViewAsType(source, R.id.arrow4, "field 'arrowFour'", ImageView.class);
    target.arrowFive = Utils.findRequiredViewAsType(source, R.id.arrow5, "field 'arrowFive'", ImageView.class);
    target.arrowSix = Utils.findRequiredViewAsType(source, R.id.arrow6, "field 'arrowSix'", ImageView.class);
    target.bioEditText = Utils.findRequiredViewAsType(source, R.id.biofield, "field 'bioEditText'", EditText.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
  }

  @Override
  public void unbind() {
    UploadPicturesActivity target = this.target;
    // unbind can be used only once; a repeat call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, every field is null, so any later use of these views in the activity sees
    // null.
    target.imageViewOne = null;
    target.imageViewTwo = null;
    target.imageViewThree = null;
    target.imageViewFour = null;
    target.imageViewFive = null;
    target.imageViewSix = null;
    target.arrowOne = null;
    target.arrowTwo = null;
    target.arrowThree = null;
    target.arrowFour = null;
    target.arrowFive = null;
    target.arrowSix = null;
    target.bioEditText = null;
    target.save = null;
  }
}
