/*
 * Favorites tab built on BaseListFragment that lists users from the favorites script in a
 * FavouritesAdapter. instance() returns it only while it is attached.
 */
package com.selnotec.matrimonial.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.adapters.FavouritesAdapter;
import com.selnotec.matrimonial.app.App;

import org.json.JSONArray;
import org.json.JSONException;

public class FavoritesFragment extends BaseListFragment {
    private static FavoritesFragment activity;
    /**
     * A reload request that is used up the next time the tab becomes visible while online.
     */
    public boolean shouldRefreshIt = false;

    public static FavoritesFragment instance() {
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
        return "api.getFavorites.php";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(JSONArray data) throws JSONException {
        return new FavouritesAdapter(users(data));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Offline, the flag stays set, so the reload happens on a later showing.
        if (!hidden && shouldRefreshIt && App.getInstance().isConnected()) {
            shouldRefreshIt = false;
            onRefresh();
        }
    }
}
