package com.selnotec.matrimonial.activities;

import com.selnotec.matrimonial.BaseActivity;

public class MainActivity extends BaseActivity {
}
