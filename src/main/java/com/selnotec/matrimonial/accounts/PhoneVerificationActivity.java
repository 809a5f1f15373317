/*
 * Verifies the phone number of the user handed over in the "user" extra. A code is sent when the
 * screen is created, and the verify button checks the typed code. On a match the user moves on to
 * CompleteProfileActivity and this screen closes.
 */
package com.selnotec.matrimonial.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.BaseActivity;
import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.models.User;

import smsverification.SmsVerification;

public class PhoneVerificationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.code)
    EditText code;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_phone_verification);
        ButterKnife.bind(this);
        user = getIntent().getParcelableExtra("user");
        phone.setText(user.getPhone());
        // This runs in onCreate, so each recreation of the activity sends another code.
        SmsVerification.sendCode(this, user.getPhone());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify:
                // The typed code is trimmed before the check. On a mismatch the user stays here
                // with the error shown on the field.
                if (SmsVerification.check(user.getPhone(), code.getText().toString().trim())) {
                    startActivity(new Intent(this, CompleteProfileActivity.class).putExtra("user", user));
                    finish();
                } else {
                    code.setError("The code is not right");
                    code.requestFocus();
                }
                break;
        }
    }
}
