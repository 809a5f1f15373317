/*
 * Checks and messages come in pairs: a boolean test on an EditText's text, then a setError method
 * that shows a fixed message on that field. The tests only report and the setters only display, so
 * each screen decides the order, as the login form does. hasPermissions tests several permissions
 * at once, and checkStoragePermission asks for the set in Constants.
 */
package com.selnotec.matrimonial;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnotec.matrimonial.constants.Constants;

/**
 * What every screen shares: full screen, the form checks with their error messages, and the
 * storage permission.
 */
public class BaseActivity extends AppCompatActivity {

    public void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The text is trimmed first, so a field holding only spaces counts as empty.
     */
    public boolean isEditTextEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    public boolean isEmailValid(EditText editText) {
        return Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches();
    }

    /**
     * Length is taken untrimmed, so spaces count: "abcd efg" has eight characters and passes.
     */
    public boolean isPasswordHaveEightCharacters(EditText editText) {
        return editText.getText().toString().length() >= 8;
    }

    /**
     * Moving focus to the field makes its error bubble appear on the field the user must fix.
     */
    private void setError(EditText editText, String message) {
        editText.setError(message);
        editText.requestFocus();
    }

    public void setErrorFieldIsRequired(EditText editText) {
        setError(editText, "This field is required");
    }

    public void setErrorEmailIsNotValid(EditText editText) {
        setError(editText, "Email is not valid");
    }

    public void setErrorPasswordIsNotEightDigits(EditText editText) {
        setError(editText, "Password must have at least 8 characters");
    }

    public void setErrorPasswordNotMatched(EditText editText) {
        setError(editText, "Passwords do not match");
    }

    public void setErrorEmailIsAlreadyReg(EditText editText) {
        setError(editText, "This email is already registered");
    }

    /**
     * Returns true only if every listed permission is granted. With no permissions the loop never
     * runs and the result is true.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public void checkStoragePermission() {
        // Request code 1 is the value that comes back to this activity's
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, Constants.StoragePermissions, 1);
    }
}
