/*
 * Fills the seven view fields of an ApproveProfileViewHolder from its row view, and sets them to
 * null on unbind. The binding holds the holder only until unbind runs.
 */
package com.selnotec.matrimonial.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ApproveProfileViewHolder_ViewBinding implements Unbinder {
  private ApproveProfileViewHolder target;

  public ApproveProfileViewHolder_ViewBinding(ApproveProfileViewHolder target, View source) {
    this.target = target;

    // Every id must exist in the row layout with the listed class, or the lookup throws with the
    // quoted field text in its message. The name id feeds the userName field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'userName'", TextView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", ImageView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.document = Utils.findRequiredViewAsType(source, R.id.document, "field 'document'", Button.class);
    target.approve = Utils.findRequiredViewAsType(source, R.id.approve, "field 'approve'", Button.class);
  }

  @Override
  public void unbind() {
    ApproveProfileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat call fails at the null check above.
    this.target = null;

    target.image = null;
    target.userName = null;
    target.remove = null;
    target.country = null;
    target.age = null;
    target.document = null;
    target.approve = null;
  }
}
