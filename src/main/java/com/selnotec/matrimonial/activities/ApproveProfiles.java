/*
 * Hosts a single list fragment, Approvals, in the activity's content area. getInstance() exposes
 * the live activity so callers can reach onRefresh().
 */
package com.selnotec.matrimonial.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.BaseActivity;
import com.selnotec.matrimonial.adapters.ApproveProfileAdapter;
import com.selnotec.matrimonial.fragments.BaseListFragment;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The admin's list of accounts awaiting approval, shown by a list page like the main screen's.
 */
public class ApproveProfiles extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    private static ApproveProfiles activity;

    public static ApproveProfiles getInstance() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Approvals()).commitNow();
        }
    }

    @Override
    protected void onDestroy() {
        activity = null;
        super.onDestroy();
    }

    /**
     * Forwards to the fragment found in the content container; onCreate placed it there with
     * commitNow.
     */
    public void onRefresh() {
        ((Approvals) getSupportFragmentManager().findFragmentById(android.R.id.content)).onRefresh();
    }

    /**
     * The class is public and static so the fragment manager can recreate it by itself. The script
     * name and the adapter are what BaseListFragment receives for this list.
     */
    public static class Approvals extends BaseListFragment {
        @Override
        protected String script() {
            return "api.getUnapproved.php";
        }

        @Override
        protected RecyclerView.Adapter<?> adapter(JSONArray data) throws JSONException {
            return new ApproveProfileAdapter(users(data));
        }
    }
}
