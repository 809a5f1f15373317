/*
 * Connects a ChatUserViewHolder to its layout's views and releases them again. The constructor
 * assigns each required view, checked by id and widget class, into the holder's fields, and unbind
 * sets those fields back to null.
 */
package com.selnotec.matrimonial.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.customViews.ResizableImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

public class ChatUserViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here makes a second unbind throw instead of silently doing nothing.
   */
  private ChatUserViewHolder target;

  @UiThread
  public ChatUserViewHolder_ViewBinding(ChatUserViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, with the field name in the message.
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", EmojiconTextView.class);
    target.cTimeAgo = Utils.findRequiredViewAsType(source, R.id.chatTime, "field 'cTimeAgo'", TextView.class);
    target.msgImg = Utils.findRequiredViewAsType(source, R.id.msgImg, "field 'msgImg'", ResizableImageView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", RelativeLayout.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.videoThumbnail, "field 'videoThumbnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msg = null;
    target.cTimeAgo = null;
    target.msgImg = null;
    target.videoContainer = null;
    target.videoThumbnail = null;
  }
}
