/*
 * Fills the request row's five view fields by id, each checked against its declared type, and
 * clears them on unbind. A row layout lacking any of these ids fails as soon as the holder is
 * bound. Unbind runs once; a second call throws because the target is already null.
 */
package com.selnotec.matrimonial.holders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RequestsListViewHolder_ViewBinding implements Unbinder {
    private RequestsListViewHolder target;

    public RequestsListViewHolder_ViewBinding(RequestsListViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'userName'", TextView.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
        target.accept = Utils.findRequiredViewAsType(source, R.id.accept, "field 'accept'", Button.class);
        target.reject = Utils.findRequiredViewAsType(source, R.id.reject, "field 'reject'", Button.class);
    }

    @Override
    public void unbind() {
        RequestsListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated unbind is caught by the check above.
        this.target = null;

        target.image = null;
        target.userName = null;
        target.country = null;
        target.accept = null;
        target.reject = null;
    }
}
