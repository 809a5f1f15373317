/*
 * Home tab built on BaseListFragment: it loads users from the home script into a HomeAdapter.
 * instance() returns the attached tab, or null before onAttach and after onDetach.
 */
package com.selnotec.matrimonial.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.adapters.HomeAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeFragment extends BaseListFragment {
    private static HomeFragment activity;

    public static HomeFragment instance() {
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
        return "api.getHome.php";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(JSONArray data) throws JSONException {
        return new HomeAdapter(users(data));
    }
}
