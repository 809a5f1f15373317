/*
 * Collects an email, phone, password and confirmation, checks them on the device, then asks the
 * server whether the email is free before passing a partly filled User to
 * PhoneVerificationActivity. onClick sends each tapped view to its handler by id. The register
 * branch runs its checks in a fixed order and only then calls requestCheckEmail. While that
 * request runs, its response handler blocks touches on the window, and it restores the button on
 * every outcome. The static activity field is set in onResume and cleared in onDestroy, so later
 * screens in the flow can reach this one through instance().
 */
package com.selnotec.matrimonial.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.BaseActivity;
import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ybs.countrypicker.CountryPicker;
import com.ybs.countrypicker.CountryPickerListener;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the most recently resumed instance. It is null before the first onResume and after
     * onDestroy, so callers of instance() must be ready for null.
     */
    private static SignUpActivity activity;

    @BindView(R.id.email)
    EditText emailEditText;

    @BindView(R.id.phonenumber)
    EditText phoneEditText;

    @BindView(R.id.password)
    EditText passwordEditText;

    @BindView(R.id.confirm_password)
    EditText cPasswordEditText;

    @BindView(R.id.register)
    Button signUp;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.countryCode)
    TextView countryCode;

    /**
     * Returns the shared reference without any check; see the activity field for when it is null.
     */
    public static SignUpActivity instance() {
        return activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_sign_up);
        // Binding must come after setContentView because the bound views are looked up in the
        // inflated layout; until then every @BindView field is null.
        ButterKnife.bind(this);

        // When the confirm-password box gains focus, the form scrolls to its bottom so the box is
        // not left hidden, unless it is already at the bottom.
        cPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    // Remaining scroll distance is content height minus viewport height minus
                    // current offset. Example: content 1500, viewport 1000 and offset 300 give
                    // 200, so a scroll is posted; at offset 500 the result is 0 and nothing
                    // happens.
                    int diff = (scrollView.getChildAt(scrollView.getChildCount() - 1).getHeight() - scrollView.getHeight()) -
                            scrollView.getScrollY();

                    //if diff is zero, then the bottom has been reached
                    if (diff != 0) {
                        // scroll after a short delay so the layout has settled
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //this will scroll to the bottom
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                // fullScroll with FOCUS_DOWN can hand focus to the bottom-most
                                // focusable view, so focus is put back on the confirm box
                                // afterwards.
                                cPasswordEditText.requestFocus();
                            }
                        }, 200);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Picks the action by view id; an id with no case here is ignored.
        switch (view.getId()) {
            case R.id.backArrow:
                onBackPressed();
                break;
            // The login link leaves the form in the same way as the back arrow.
            case R.id.login_here:
                onBackPressed();
                break;
            case R.id.register:
                // Only the first failing check is reported. All four fields must be non-empty,
                // tested in this order, before the email format, the eight-character password rule
                // and the password match are checked.
                if (isEditTextEmpty(emailEditText)) {
                    setErrorFieldIsRequired(emailEditText);
                } else if (isEditTextEmpty(phoneEditText)) {
                    setErrorFieldIsRequired(phoneEditText);
                } else if (isEditTextEmpty(passwordEditText)) {
                    setErrorFieldIsRequired(passwordEditText);
                } else if (isEditTextEmpty(cPasswordEditText)) {
                    setErrorFieldIsRequired(cPasswordEditText);
                } else if (!isEmailValid(emailEditText)) {
                    setErrorEmailIsNotValid(emailEditText);
                } else if (!isPasswordHaveEightCharacters(passwordEditText)) {
                    setErrorPasswordIsNotEightDigits(passwordEditText);
                } else if (!passwordEditText.getText().toString().equals(cPasswordEditText.getText().toString())) {
                    setErrorPasswordNotMatched(passwordEditText);
                } else {
                    // The availability request is sent only when App reports a connection;
                    // otherwise the user only sees a toast.
                    if (App.getInstance().isConnected()) {
                        requestCheckEmail();
                    } else {
                        Toast.makeText(this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.mainLayout:
                // Tapping the background scrolls back to the top and closes the soft keyboard.
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                hideKeyboard();
                break;
            case R.id.countryCode:
                // The picker writes only the dial code into countryCode, and that text is later
                // joined to the front of the phone number.
                final CountryPicker picker = CountryPicker.newInstance("Select Country");
                picker.setListener(new CountryPickerListener() {
                    @Override
                    public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                        countryCode.setText(dialCode);
                        picker.dismiss();
                    }
                });
                picker.show(getSupportFragmentManager(), "");
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Clearing the shared reference here stops instance() from returning a destroyed activity.
        activity = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Set on every resume, so instance() points to this screen once it has been shown.
        activity = this;
        super.onResume();
    }

    /**
     * Posts the entered email. If the reply's 'error' flag is false, it builds a User and opens
     * PhoneVerificationActivity; otherwise it marks the email as already taken.
     */
    public void requestCheckEmail() {
        AsyncHttpClient client = new AsyncHttpClient();
        // 10 * 60 * 1000 ms gives a ten-minute connect timeout.
        client.setConnectTimeout(10 * 60 * 1000);
        App.configSSL(client);
        client.post("https://matrimony.example/azad_app/android/v1/api.checkEmailIsAvailable.php", getCheckEmailParams(),new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                signUp.setText("Verifying Email...");
                signUp.setEnabled(false);
                // Blocks every touch on the window while the request runs; each result path below
                // clears the flag again.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // "error" false means the email is free. getBoolean throws JSONException if
                    // the key is absent, and that exception is handled as a failure.
                    if (!response.getBoolean("error")) {
                        User user = new User();
                        user.setEmail(emailEditText.getText().toString());
                        // The dial code text and the local number are joined with no separator to
                        // form the stored phone.
                        user.setPhone(countryCode.getText().toString() + phoneEditText.getText().toString());
                        user.setPassword(passwordEditText.getText().toString());
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // The User is passed under the 'user' extra key.
                        startActivity(new Intent(SignUpActivity.this, PhoneVerificationActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("user", user));
                        // The button is restored after the next screen is started, so this form
                        // works again when the user comes back to it.
                        signUp.setText("Register");
                        signUp.setEnabled(true);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        signUp.setText("Register");
                        signUp.setEnabled(true);
                        // A true 'error' flag is taken to mean the email is already registered.
                        setErrorEmailIsAlreadyReg(emailEditText);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply with no readable flag goes through the shared failure path so the
                    // window and button are restored.
                    onFailure(statusCode, headers, e, (JSONObject) null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                signUp.setText("Register");
                signUp.setEnabled(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures with a non-JSON body are forwarded to the JSON overload with a null
                // body, so both kinds restore the screen the same way.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }
    /**
     * Sends only the email, exactly as typed, with no trimming.
     */
    private RequestParams getCheckEmailParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", emailEditText.getText().toString());
        return new RequestParams(params) ;
    }

    private void hideKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Looks up the focused view through the shared static reference rather than through this.
        View view = activity.getCurrentFocus();
        if(view == null){
            // When nothing has focus, a new View gives an object on which getWindowToken can be
            // called.
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }
}
