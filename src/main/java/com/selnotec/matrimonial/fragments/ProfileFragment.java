package com.selnotec.matrimonial.fragments;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends Fragment {
    private static ProfileFragment activity;
    CircleImageView profileImage;
    TextView name, plain;
    LinearLayout about_plain, about_terms, viewProfile, logout, deleteProfile;
    RelativeLayout sub_plain;

    public static ProfileFragment instance() {
        return activity;
    }

    public void prepareViews() {
    }
}
