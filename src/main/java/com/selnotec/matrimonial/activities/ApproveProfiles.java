package com.selnotec.matrimonial.activities;

import com.selnotec.matrimonial.BaseActivity;

public class ApproveProfiles extends BaseActivity {
    private static ApproveProfiles activity;

    public static ApproveProfiles getInstance() {
        return activity;
    }

    public void onRefresh() {
    }
}
