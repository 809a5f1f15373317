/*
 * Connects UploadVerificationIdActivity's upload button and ID image fields to views under a root,
 * which is the window's decor view by default, and clears them once in unbind.
 */
package com.selnotec.matrimonial.accounts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

public class UploadVerificationIdActivity_ViewBinding implements Unbinder {
  private UploadVerificationIdActivity target;

  public UploadVerificationIdActivity_ViewBinding(UploadVerificationIdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadVerificationIdActivity_ViewBinding(UploadVerificationIdActivity target, View source) {
    this.target = target;

    // Construction throws if either id is missing from the layout or belongs to a different view
    // type.
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", Button.class);
    target.idImage = Utils.findRequiredViewAsType(source, R.id.idImage, "field 'idImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    UploadVerificationIdActivity target = this.target;
    // A repeat unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upload = null;
    target.idImage = null;
  }
}
