/*
 * Assigns the pending row's image, name and cancel button from the row view, each found by id and
 * checked against its declared type, and nulls them on unbind. A layout missing any of these ids
 * fails during binding. Unbind works once, and a second call throws.
 */
package com.selnotec.matrimonial.holders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotec.matrimonial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PendingListViewHolder_ViewBinding implements Unbinder {
    private PendingListViewHolder target;

    public PendingListViewHolder_ViewBinding(PendingListViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'userName'", TextView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    }

    @Override
    public void unbind() {
        PendingListViewHolder target = this.target;
        // A null target doubles as the sign that bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.userName = null;
        target.cancel = null;
    }
}
