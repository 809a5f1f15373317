/*
 * Looks up each view of a home list row by its id and assigns it to the matching holder field,
 * then nulls every field again on unbind. Each lookup is required and checks the view's type, so a
 * row layout that lacks one of these ids fails at binding time. Unbind works once only.
 */
package com.selnotec.matrimonial.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

public class HomeListViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so it also records that the bindings are gone.
     */
    private HomeListViewHolder target;

    public HomeListViewHolder_ViewBinding(HomeListViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'userName'", TextView.class);
        target.addToFavorites = Utils.findRequiredViewAsType(source, R.id.add_to_favorat, "field 'addToFavorites'", ImageView.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
        target.connect = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connect'", Button.class);
    }

    @Override
    public void unbind() {
        HomeListViewHolder target = this.target;
        // A second unbind finds target null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.userName = null;
        target.addToFavorites = null;
        target.country = null;
        target.age = null;
        target.connect = null;
    }
}
