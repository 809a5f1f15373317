package com.selnotec.matrimonial.fragments;

import androidx.fragment.app.Fragment;

public class FavoritesFragment extends Fragment {
    private static FavoritesFragment activity;
    public boolean shouldRefreshIt = false;

    public static FavoritesFragment instance() {
        return activity;
    }
}
