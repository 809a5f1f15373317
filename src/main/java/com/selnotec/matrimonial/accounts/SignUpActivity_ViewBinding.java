/*
 * Connects SignUpActivity's seven annotated view fields to views in its layout and later
 * disconnects them. The one-argument constructor searches the whole window through its decor view;
 * the two-argument one searches whatever root it is given. unbind may run only once: it drops the
 * target first and then sets each field to null.
 */
package com.selnotec.matrimonial.accounts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'phoneEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", EditText.class);
    target.cPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'cPasswordEditText'", EditText.class);
    target.signUp = Utils.findRequiredViewAsType(source, R.id.register, "field 'signUp'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.countryCode, "field 'countryCode'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.phoneEditText = null;
    target.passwordEditText = null;
    target.cPasswordEditText = null;
    target.signUp = null;
    target.scrollView = null;
    target.countryCode = null;
  }
}
