/*
 * Binds the single notificationText view of a ChatNotifyViewHolder row and sets it to null on
 * unbind. The lookup throws if the id is missing or is not a TextView, and a second unbind throws
 * too.
 */
package com.selnotec.matrimonial.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

public class ChatNotifyViewHolder_ViewBinding implements Unbinder {
  private ChatNotifyViewHolder target;

  public ChatNotifyViewHolder_ViewBinding(ChatNotifyViewHolder target, View source) {
    this.target = target;

    target.notificationText = Utils.findRequiredViewAsType(source, R.id.notificationText, "field 'notificationText'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatNotifyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationText = null;
  }
}
