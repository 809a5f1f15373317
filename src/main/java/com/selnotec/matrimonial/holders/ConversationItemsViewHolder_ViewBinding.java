/*
 * Binds a ConversationItemsViewHolder to the views of its row layout and releases them. The
 * constructor resolves each required view by id and widget class into the holder's fields, and
 * unbind nulls them.
 */
package com.selnotec.matrimonial.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

import de.hdodenhof.circleimageview.CircleImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

public class ConversationItemsViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null makes a repeated unbind throw.
   */
  private ConversationItemsViewHolder target;

  @UiThread
  public ConversationItemsViewHolder_ViewBinding(ConversationItemsViewHolder target, View source) {
    this.target = target;

    // Throws with the field name if the id is absent or the view is a different class, so layout
    // mismatches surface at binding.
    target.cImage = Utils.findRequiredViewAsType(source, R.id.chatOpponent, "field 'cImage'", CircleImageView.class);
    target.cName = Utils.findRequiredViewAsType(source, R.id.chatOpponentFullname, "field 'cName'", TextView.class);
    target.cLastMessage = Utils.findRequiredViewAsType(source, R.id.chatLastMessage, "field 'cLastMessage'", EmojiconTextView.class);
    target.cTimeAgo = Utils.findRequiredViewAsType(source, R.id.chatLastMessageAgo, "field 'cTimeAgo'", TextView.class);
    target.cNewMessage = Utils.findRequiredViewAsType(source, R.id.chatNewMessagesCount, "field 'cNewMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationItemsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cImage = null;
    target.cName = null;
    target.cLastMessage = null;
    target.cTimeAgo = null;
    target.cNewMessage = null;
  }
}
