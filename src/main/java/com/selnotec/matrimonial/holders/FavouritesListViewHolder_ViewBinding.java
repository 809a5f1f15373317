/*
 * Links a FavouritesListViewHolder to the widgets of its row layout and releases them. The
 * constructor looks up each required view by id, checks its class, and writes it into the holder's
 * fields. unbind sets those fields to null and is allowed only once.
 */
package com.selnotec.matrimonial.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FavouritesListViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which lets a second unbind be detected and rejected with an
   * exception.
   */
  private FavouritesListViewHolder target;

  @UiThread
  public FavouritesListViewHolder_ViewBinding(FavouritesListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a mismatched layout fails here.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'userName'", TextView.class);
    target.addToFavorites = Utils.findRequiredViewAsType(source, R.id.add_to_favorat, "field 'addToFavorites'", ImageView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.connect = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connect'", Button.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seemore, "field 'seeMore'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouritesListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.userName = null;
    target.addToFavorites = null;
    target.country = null;
    target.connect = null;
    target.seeMore = null;
  }
}
