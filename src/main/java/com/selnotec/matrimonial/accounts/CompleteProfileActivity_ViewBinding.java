/*
 * Wires CompleteProfileActivity's twelve EditText fields to their views by id and clears them
 * again. Each lookup is required: ButterKnife's Utils fails, naming the quoted field, when a view
 * is absent or is not an EditText. The field names and ids here must match the @BindView
 * annotations on the activity.
 */
package com.selnotec.matrimonial.accounts;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

public class CompleteProfileActivity_ViewBinding implements Unbinder {
  private CompleteProfileActivity target;

  public CompleteProfileActivity_ViewBinding(CompleteProfileActivity target) {
    // When no root is given, the window's decor view is searched; it holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The views are looked up right away, so this must run after the layout is set, as the
   * activity's onCreate does.
   */
  public CompleteProfileActivity_ViewBinding(CompleteProfileActivity target, View source) {
    this.target = target;
    target.fullName = Utils.findRequiredViewAsType(source, R.id.fullname, "field 'fullName'", EditText.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", EditText.class);
    target.iam = Utils.findRequiredViewAsType(source, R.id.iam, "field 'iam'", EditText.class);
    target.interestedIn = Utils.findRequiredViewAsType(source, R.id.interestedin, "field 'interestedIn'", EditText.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", EditText.class);
    target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.dateofbirth, "field 'dateOfBirth'", EditText.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
    target.caste = Utils.findRequiredViewAsType(source, R.id.caste, "field 'caste'", EditText.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", EditText.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", EditText.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.income, "field 'income'", EditText.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", EditText.class);
  }

  @Override
  public void unbind() {
    // target is taken locally and nulled first, so a second call finds null and throws instead of
    // clearing twice.
    CompleteProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even while the activity object is still
    // referenced.
    target.fullName = null;
    target.gender = null;
    target.iam = null;
    target.interestedIn = null;
    target.height = null;
    target.dateOfBirth = null;
    target.age = null;
    target.caste = null;
    target.country = null;
    target.education = null;
    target.income = null;
    target.profession = null;
  }
}
