package com.selnotec.matrimonial.fragments;

import androidx.fragment.app.Fragment;

import com.selnotec.matrimonial.models.User;

public class ChatFragment extends Fragment {
    private static ChatFragment activity;

    public static ChatFragment instance() {
        return activity;
    }

    public void onRefresh() {
    }

    public void addNewPending(User user) {
    }
}
