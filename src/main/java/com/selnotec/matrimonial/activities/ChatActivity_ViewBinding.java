/*
 * Connects a chat screen's fields to the views in its layout, and later detaches them. The
 * constructors look up eight required views by id and assign them onto the activity, and unbind
 * clears them again. The one-argument form searches the activity's window decor view. unbind may
 * run only once for each binding.
 */
package com.selnotec.matrimonial.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

import de.hdodenhof.circleimageview.CircleImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Searching from the decor view finds views anywhere in the activity's window.
   */
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the layout must supply all eight views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", EmojiconEditText.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingMore, "field 'loadingLayout'", RelativeLayout.class);
    target.sendMessage = Utils.findRequiredViewAsType(source, R.id.sendMessage, "field 'sendMessage'", ImageView.class);
    target.chatUserName = Utils.findRequiredViewAsType(source, R.id.name, "field 'chatUserName'", TextView.class);
    target.chatUserImage = Utils.findRequiredViewAsType(source, R.id.chatUserImage, "field 'chatUserImage'", CircleImageView.class);
    target.selectedResourceLayout = Utils.findRequiredViewAsType(source, R.id.selectedResourceLayout, "field 'selectedResourceLayout'", CardView.class);
    target.selectedResource = Utils.findRequiredViewAsType(source, R.id.selectedResource, "field 'selectedResource'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Clearing target first makes a second call throw rather than null the fields twice; the local
    // copy keeps the activity reachable for the nulling below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.messageText = null;
    target.loadingLayout = null;
    target.sendMessage = null;
    target.chatUserName = null;
    target.chatUserImage = null;
    target.selectedResourceLayout = null;
    target.selectedResource = null;
  }
}
