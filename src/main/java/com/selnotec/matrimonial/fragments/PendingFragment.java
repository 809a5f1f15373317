/*
 * Pending-request tab built on BaseListFragment. It keeps the adapter it builds, so new requests
 * can be added without a reload. The static instance is set only while the tab is attached.
 */
package com.selnotec.matrimonial.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.adapters.PendingAdapter;
import com.selnotec.matrimonial.models.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PendingFragment extends BaseListFragment {
    private static PendingFragment activity;
    /**
     * The last adapter built by a load, or an empty one that addNewPending created.
     */
    private PendingAdapter adapter;

    public static PendingFragment instance() {
        return activity;
    }

    @Override
    public void onAttach(Context context) {
        activity = this;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    protected String script() {
        return "api.getPending.php";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(JSONArray data) throws JSONException {
        return adapter = new PendingAdapter(users(data));
    }

    /**
     * Appends a user. If the list already shows this adapter, only the new last row is announced;
     * otherwise show puts the adapter on screen and hides the no-data text. The view must exist,
     * because this reads recyclerView.
     */
    public void addNewPending(User user) {
        if (adapter == null) {
            adapter = new PendingAdapter(new ArrayList<>());
        }
        adapter.addRequest(user);
        if (recyclerView.getAdapter() == adapter) {
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
        } else {
            show(adapter);
        }
    }
}
