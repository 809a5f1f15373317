/*
 * Attaches a ChatOpponentViewHolder to the views in its item layout and later releases them. The
 * constructor finds each required view by resource id, checks it against the declared widget
 * class, and stores it directly in the holder's package-visible fields. unbind clears those fields
 * and may run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

public class ChatOpponentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. unbind sets this to null, and that null is how a second
   * unbind is detected and rejected.
   */
  private ChatOpponentViewHolder target;

  @UiThread
  public ChatOpponentViewHolder_ViewBinding(ChatOpponentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is missing or the view is
    // another class. A layout mismatch therefore fails at binding time rather than at first use.
    target.cImage = Utils.findRequiredViewAsType(source, R.id.chatOpponent, "field 'cImage'", CircleImageView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", EmojiconTextView.class);
    target.cTimeAgo = Utils.findRequiredViewAsType(source, R.id.chatTime, "field 'cTimeAgo'", TextView.class);
    target.msgImg = Utils.findRequiredViewAsType(source, R.id.msgImg, "field 'msgImg'", ResizableImageView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", RelativeLayout.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.videoThumbnail, "field 'videoThumbnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatOpponentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cImage = null;
    target.msg = null;
    target.cTimeAgo = null;
    target.msgImg = null;
    target.videoContainer = null;
    target.videoThumbnail = null;
  }
}
