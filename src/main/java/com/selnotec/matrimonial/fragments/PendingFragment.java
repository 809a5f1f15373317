package com.selnotec.matrimonial.fragments;

import androidx.fragment.app.Fragment;

import com.selnotec.matrimonial.models.User;

public class PendingFragment extends Fragment {
    private static PendingFragment activity;

    public static PendingFragment instance() {
        return activity;
    }

    public void onRefresh() {
    }

    public void addNewPending(User user) {
    }
}
