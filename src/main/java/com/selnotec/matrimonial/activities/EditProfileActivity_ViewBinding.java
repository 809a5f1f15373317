/*
 * Binds EditProfileActivity's six CircleImageView picture slots, its profile EditTexts and its
 * update button to views under a given root, and releases them in unbind(). Each lookup is
 * required: ButterKnife's Utils fails with the quoted field name when an id is missing from the
 * layout or the view has another type. The six image ids must therefore be CircleImageViews there.
 * Only the constructor that takes a source view is defined, so the caller supplies the root.
 */
package com.selnotec.matrimonial.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    // Writes straight into the activity's fields, so those fields must not be private. Each field
    // keeps its own id, for example ageEdit reads R.id.age and update_profile reads
    // R.id.update_profile.
    this.target = target;

    // Slots one to six map in order to the ids image1 to image6.
    target.imageOne = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageOne'", CircleImageView.class);
    target.imageTwo = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageTwo'", CircleImageView.class);
    target.imageThree = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageThree'", CircleImageView.class);
    target.imageFour = Utils.findRequiredViewAsType(source, R.id.image4, "field 'imageFour'", CircleImageView.class);
    target.imageFive = Utils.findRequiredViewAsType(source, R.id.image5, "field 'imageFive'", CircleImageView.class);
    target.imageSix = Utils.findRequiredViewAsType(source, R.id.image6, "field 'imageSix'", CircleImageView.class);
    target.iam = Utils.findRequiredViewAsType(source, R.id.iam, "field 'iam'", EditText.class);
    target.interestedIn = Utils.findRequiredViewAsType(source, R.id.interestedin, "field 'interestedIn'", EditText.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.userid, "field 'userId'", EditText.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", EditText.class);
    target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.dateofbirth, "field 'dateOfBirth'", EditText.class);
    target.ageEdit = Utils.findRequiredViewAsType(source, R.id.age, "field 'ageEdit'", EditText.class);
    target.caste = Utils.findRequiredViewAsType(source, R.id.caste, "field 'caste'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", EditText.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.income, "field 'income'", EditText.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", EditText.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio, "field 'bio'", EditText.class);
    target.update_profile = Utils.findRequiredViewAsType(source, R.id.update_profile, "field 'update_profile'", Button.class);
  }

  @Override
  public void unbind() {
    // target is taken locally and nulled first, so a repeat call throws "Bindings already
    // cleared." instead of running twice.
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to one list must also be
    // added to the other.
    target.imageOne = null;
    target.imageTwo = null;
    target.imageThree = null;
    target.imageFour = null;
    target.imageFive = null;
    target.imageSix = null;
    target.iam = null;
    target.interestedIn = null;
    target.userId = null;
    target.height = null;
    target.dateOfBirth = null;
    target.ageEdit = null;
    target.caste = null;
    target.address = null;
    target.education = null;
    target.income = null;
    target.profession = null;
    target.bio = null;
    target.update_profile = null;
  }
}
