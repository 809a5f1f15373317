package com.selnotec.matrimonial;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.selnotec.matrimonial.accounts.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends AppTest {
    @Test
    public void takenEmailIsTold() {
        member("ann");
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.email);
        email.setText("ann@mail.example");
        ((EditText) activity.findViewById(R.id.phonenumber)).setText("5550100");
        ((EditText) activity.findViewById(R.id.password)).setText("password1");
        ((EditText) activity.findViewById(R.id.confirm_password)).setText("password1");
        activity.findViewById(R.id.register).performClick();
        idleUntil(() -> email.getError() != null);
        assertEquals("This email is already registered", email.getError().toString());
    }
}
