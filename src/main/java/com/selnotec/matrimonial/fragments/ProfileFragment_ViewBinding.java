/*
 * Wires the views of a ProfileFragment's layout into that fragment's fields, and clears them
 * again. The constructor looks up each id under the source view and assigns the typed view to the
 * matching field. unbind sets every field to null and may run only once for each binding object.
 */
package com.selnotec.matrimonial.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field text in its message, when the id is missing under
    // source or the view has another class. The layout therefore has to hold all nine ids. The id
    // image1 feeds profileImage, and viewprofile feeds viewProfile.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.image1, "field 'profileImage'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.about_plain = Utils.findRequiredViewAsType(source, R.id.about_plain, "field 'about_plain'", LinearLayout.class);
    target.about_terms = Utils.findRequiredViewAsType(source, R.id.about_terms, "field 'about_terms'", LinearLayout.class);
    target.viewProfile = Utils.findRequiredViewAsType(source, R.id.viewprofile, "field 'viewProfile'", LinearLayout.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", LinearLayout.class);
    target.plain = Utils.findRequiredViewAsType(source, R.id.plain, "field 'plain'", TextView.class);
    target.sub_plain = Utils.findRequiredViewAsType(source, R.id.sub_plain, "field 'sub_plain'", RelativeLayout.class);
    target.deleteProfile = Utils.findRequiredViewAsType(source, R.id.deleteProfile, "field 'deleteProfile'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.name = null;
    target.about_plain = null;
    target.about_terms = null;
    target.viewProfile = null;
    target.logout = null;
    target.plain = null;
    target.sub_plain = null;
    target.deleteProfile = null;
  }
}
