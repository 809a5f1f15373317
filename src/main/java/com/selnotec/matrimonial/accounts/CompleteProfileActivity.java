package com.selnotec.matrimonial.accounts;

import com.selnotec.matrimonial.BaseActivity;

public class CompleteProfileActivity extends BaseActivity {
    private static CompleteProfileActivity activity;

    public static CompleteProfileActivity instance() {
        return activity;
    }
}
