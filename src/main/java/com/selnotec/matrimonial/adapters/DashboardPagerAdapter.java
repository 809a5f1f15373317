/*
 * Supplies the dashboard's two tabs to a pager: a chat page at position 0 and a requests page at
 * position 1, each with a matching title.
 */
package com.selnotec.matrimonial.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnotec.matrimonial.fragments.ChatFragment;
import com.selnotec.matrimonial.fragments.RequestFragment;

public class DashboardPagerAdapter extends FragmentPagerAdapter {
    public DashboardPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, and every position other than 0 gets a
        // RequestFragment.
        switch (position) {
            case 0:
                return new ChatFragment();
            default:
                return new RequestFragment();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Chat";
            case 1:
                return "Requests";
            // Positions other than 0 and 1 get an empty title.
            default:
                return "";
        }
    }
}
