/*
 * Last step of sign-up: the user crops a photo of an ID, and then the whole profile from the
 * 'user' intent extra is posted to the server along with any picture files it lists and the ID
 * image. The upload button's text serves as the screen's state. 'Upload' starts the cropper,
 * onActivityResult switches the text to 'Done' after a successful crop, and 'Done' sends the
 * request through requestSignUp, which builds its body with getSignUpParams. On success the
 * earlier sign-up screens are closed through their static instance() accessors and a confirmation
 * dialog is shown.
 */
package com.selnotec.matrimonial.accounts;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.BaseActivity;
import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.theartofdev.edmodo.cropper.CropImage;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVerificationIdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.upload)
    Button upload;

    @BindView(R.id.idImage)
    ImageView idImage;

    /**
     * File of the cropped ID image. It stays null until a crop succeeds, and while it is null the
     * verification image is left out of the request.
     */
    private File uploadAbleImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_upload_verification_id);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backArrow:
                onBackPressed();
                break;
            case R.id.upload:
                // Because the action depends on the label, any other text, such as 'Please
                // wait...', makes a tap do nothing.
                if(upload.getText().toString().equals("Upload")){
                    // Starts the cropper with its default settings; the result comes back to
                    // onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity().start(this);
                }else if(upload.getText().toString().equals("Done")){
                    if (App.getInstance().isConnected()) {
                        requestSignUp();
                    } else {
                        Toast.makeText(this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only cropper results with RESULT_OK are handled; a cancelled crop leaves the label and
        // the image as they were.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                idImage.setImageURI(resultUri);
                idImage.setVisibility(View.VISIBLE);
                // The content URI is turned into a file path so the image can be sent as a
                // multipart file.
                uploadAbleImage = new File(UploadPicturesActivity.getPathFromUri(this, resultUri));
                // Changing the label makes the next tap send the sign-up request.
                upload.setText("Done");
            }
        }
    }

    public void requestSignUp() {
        AsyncHttpClient client = new AsyncHttpClient();
        // A ten-minute connect timeout (10 * 60 * 1000 ms).
        client.setConnectTimeout(10 * 60 * 1000);
        App.configSSL(client);
        client.post("https://matrimony.example/azad_app/android/v1/api.signUp.php", getSignUpParams(),new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                upload.setText("Please wait...");
                upload.setEnabled(false);
                // Touches stay blocked until the flag is cleared by the error reply or a failure
                // path.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (!response.getBoolean("error")) {
                        // Closes the earlier screens of the flow so none of them stays behind this
                        // one. Each call uses the static reference that its activity sets when it
                        // resumes.
                        SignUpActivity.instance().finish();
                        CompleteProfileActivity.instance().finish();
                        UploadPicturesActivity.instance().finish();
                        new AlertDialog.Builder(UploadVerificationIdActivity.this)
                                .setMessage("Your account is created successfully. Our team is checking your submitted documents and will notify you on your email once verification process is done.")
                                .setTitle("Account Created")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Ok leaves this screen through the back action and then
                                        // closes the dialog.
                                        onBackPressed();
                                        dialog.dismiss();
                                    }

                                })
                                .show();

                    } else {
                        // A true 'error' flag only re-enables the button with its 'Done' label; no
                        // message is shown.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        upload.setText("Done");
                        upload.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply with no readable 'error' flag goes through the same restore path as
                    // a network failure.
                    onFailure(statusCode, headers, e, (JSONObject) null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                upload.setText("Done");
                upload.setEnabled(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures with a text body are passed on with a null JSON body, so both kinds
                // restore the button in the same way.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }

    private RequestParams getSignUpParams() {
        // The profile arrives complete in the 'user' extra, and each text field is copied under
        // the server's parameter name.
        User user = getIntent().getParcelableExtra("user");
        HashMap<String, String> params = new HashMap<>();
        // The user key is 'GHC' followed by the five-digit number from gen(), for example
        // 'GHC20345'.
        params.put("userKey", "GHC" + gen());
        params.put("email", user.getEmail());
        params.put("phone", user.getPhone());
        params.put("password", user.getPassword());
        params.put("fullName", user.getFullName());
        params.put("gender", user.getGender());
        params.put("iAm", user.getIam());
        params.put("interestedIn", user.getInterested_in());
        params.put("height", user.getHeight());
        params.put("dob", user.getDob());
        params.put("age", user.getAge());
        params.put("cast", user.getCaste());
        params.put("country", user.getCountry());
        params.put("edu", user.getEducation());
        params.put("income", user.getIncome());
        params.put("profession", user.getProfession());
        params.put("bio", user.getBio());
        RequestParams requestParams = new RequestParams(params) ;
        // One try block covers every file. If a path does not exist, the exception skips all later
        // attachments and the request goes out with only those added so far.
        try {
            // Null picture paths are skipped, so only pictures that were chosen are attached.
            if(user.getImage_one() != null) {
                requestParams.put("imageOne", new File(user.getImage_one()));
            }
            if(user.getImage_two() != null) {
                requestParams.put("imageTwo", new File(user.getImage_two()));
            }
            if(user.getImage_three() != null) {
                requestParams.put("imageThree", new File(user.getImage_three()));
            }
            if(user.getImage_four() != null) {
                requestParams.put("imageFour", new File(user.getImage_four()));
            }
            if(user.getImage_five() != null) {
                requestParams.put("imageFive", new File(user.getImage_five()));
            }
            if(user.getImage_six() != null) {
                requestParams.put("imageSix", new File(user.getImage_six()));
            }
            if(uploadAbleImage != null){
                requestParams.put("imageVerification", uploadAbleImage);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return requestParams;
    }

    /**
     * Returns a number from 10000 to 29999. The first draw gives 1 or 2 for the leading digit and
     * the second adds 0 to 9999. Example: draws of 1 and 345 give 2 * 10000 + 345 = 20345.
     */
    private int gen(){
        SecureRandom r = new SecureRandom();
        return ((1 + r.nextInt(2)) * 10000 + r.nextInt(10000));
    }
}
