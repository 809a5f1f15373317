package com.selnotec.matrimonial.accounts;

import com.selnotec.matrimonial.BaseActivity;

public class PhoneVerificationActivity extends BaseActivity {
}
