/*
 * Signs a user in by email and password, or skips the form when a session already exists. onCreate
 * asks App for the session user; if there is one, openHome routes on without inflating the layout.
 * Otherwise the login button runs field checks in onClick. requestLogin then posts the
 * credentials, stores the returned "data" object as the session and routes with the user read back
 * from it.
 */
package com.selnotec.matrimonial.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.BaseActivity;
import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.activities.ApproveProfiles;
import com.selnotec.matrimonial.activities.MainActivity;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.email)
    EditText emailEditText;

    @BindView(R.id.password)
    EditText passwordEditText;

    @BindView(R.id.login)
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = App.getInstance().getSessionUserData();
        if (user != null) {
            openHome(user);
            // Returning here leaves the layout unset and the views unbound; openHome has already
            // finished the activity.
            return;
        }
        setFullScreen();
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signUp:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
            case R.id.login:
                // The checks run in this order and stop at the first failure. An empty email is
                // reported before an invalid one, and connectivity is checked last.
                if (isEditTextEmpty(emailEditText)) {
                    setErrorFieldIsRequired(emailEditText);
                } else if (isEditTextEmpty(passwordEditText)) {
                    setErrorFieldIsRequired(passwordEditText);
                } else if (!isEmailValid(emailEditText)) {
                    setErrorEmailIsNotValid(emailEditText);
                } else if (App.getInstance().isConnected()) {
                    requestLogin();
                } else {
                    Toast.makeText(this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void openHome(User user) {
        // Admins go to the approval list and all other users to the main screen. finish() keeps
        // Back from returning to this form.
        startActivity(new Intent(this, user.isAdmin() ? ApproveProfiles.class : MainActivity.class));
        finish();
    }

    private void requestLogin() {
        // The email is trimmed, but the password is sent as typed, spaces included.
        RequestParams params = new RequestParams("email", emailEditText.getText().toString().trim());
        params.put("password", passwordEditText.getText().toString());
        AsyncHttpClient client = new AsyncHttpClient();
        App.configSSL(client);
        client.post("https://matrimony.example/app/android/v1/api.login.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // The button stays disabled while the request runs, so a second tap cannot post
                // again. onFinish re-enables it whatever the outcome.
                login.setEnabled(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A missing "error" key defaults to true, so only a reply with "error": false logs
                // in. Any other reply shows its "message" text.
                if (!response.optBoolean("error", true)) {
                    App.getInstance().createSessionOfUser(response.optJSONObject("data"));
                    // The user is read back from the session rather than from the response, so
                    // routing uses what createSessionOfUser stored.
                    openHome(App.getInstance().getSessionUserData());
                } else {
                    Toast.makeText(LoginActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                login.setEnabled(true);
            }
        });
    }
}
