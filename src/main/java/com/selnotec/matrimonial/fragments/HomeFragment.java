package com.selnotec.matrimonial.fragments;

import androidx.fragment.app.Fragment;

import com.selnotec.matrimonial.models.User;

public class HomeFragment extends Fragment {
    private static HomeFragment activity;

    public static HomeFragment instance() {
        return activity;
    }

    public void onRefresh() {
    }

    public void addNewPending(User user) {
    }
}
