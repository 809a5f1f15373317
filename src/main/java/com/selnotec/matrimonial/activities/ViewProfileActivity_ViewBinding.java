/*
 * Connects ViewProfileActivity's four view fields to their views by id and clears them again. The
 * constructor looks up each view in source and fails at once if one is missing or has another
 * type. unbind nulls the fields so the views can be released, and it may be called only once.
 */
package com.selnotec.matrimonial.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

public class ViewProfileActivity_ViewBinding implements Unbinder {
  private ViewProfileActivity target;

  public ViewProfileActivity_ViewBinding(ViewProfileActivity target, View source) {
    this.target = target;

    target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.block = Utils.findRequiredViewAsType(source, R.id.block, "field 'block'", Button.class);
  }

  @Override
  public void unbind() {
    ViewProfileActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.images = null;
    target.name = null;
    target.details = null;
    target.block = null;
  }
}
