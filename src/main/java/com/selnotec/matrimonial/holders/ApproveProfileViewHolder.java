/*
 * Shows one user awaiting approval in a list row, and lets the row's buttons act on that user. The
 * constructor binds the views and sets the click handlers once. bind fills in the texts and photo
 * and stores the user that the handlers read, so bind has to run before any click. Approve and
 * remove each post the user's id to their own endpoint and show a blocking progress dialog during
 * the call. A reply without the error flag makes a live ApproveProfiles screen reload. The
 * document button opens the verification image, and the photo opens the full profile.
 */
package com.selnotec.matrimonial.holders;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.activities.ApproveProfiles;
import com.selnotec.matrimonial.activities.ImageViewerActivity;
import com.selnotec.matrimonial.activities.ViewProfileActivity;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveProfileViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.name)
    TextView userName;
    @BindView(R.id.remove)
    ImageView remove;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.document)
    Button document;
    @BindView(R.id.approve)
    Button approve;
    private User user;
    /**
     * Both requests share this field. Each request's onStart replaces it with a new dialog, and
     * the response handlers dismiss whichever dialog the field holds at that moment.
     */
    private ProgressDialog progressBar;

    public ApproveProfileViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        document.setOnClickListener(view -> {
            // An empty verification path means there is nothing to view, so only a toast is shown.
            if (!user.getImage_verification().isEmpty()) {
                App.getInstance().startActivity(new Intent(App.getInstance(), ImageViewerActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("url", "https://matrimony.example/app"+user.getImage_verification()));
            } else {
                Toast.makeText(App.getInstance(), "No Document Attached", Toast.LENGTH_SHORT).show();
            }
        });
        approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, no request is sent and a toast asks the user to check it.
                if (App.getInstance().isConnected()) {
                    requestApprove();
                } else {
                    Toast.makeText(App.getInstance(), "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        image.setOnClickListener(view -> {
            App.getInstance().startActivity(new Intent(App.getInstance(), ViewProfileActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("user", user));

        });
        remove.setOnClickListener(view -> {
            if (App.getInstance().isConnected()) {
                requestDeleteAccount();
            } else {
                Toast.makeText(App.getInstance(), "Please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void bind(User user) {
        // The row title shows the user key, not a name.
        userName.setText(user.getUserKey());
        // Example: iam "Bride" and country "India" read "Bride | India", and age 27 reads "27
        // years".
        country.setText(user.getIam() + " | " + user.getCountry());
        age.setText(user.getAge() + " years");
        App.loadImageWithPlaceHolder("https://matrimony.example/app"+user.getImage_one(), image, R.drawable.ic_placeholder);
        // The user is stored last. The click handlers and both parameter builders read this field,
        // so a recycled row acts on the user bound most recently.
        this.user = user;
    }

    private void requestApprove() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        App.configSSL(httpClient);
        httpClient.setConnectTimeout(600000);
        httpClient.post("https://matrimony.example/app/android/v1/api.approveUser.php", getApproveParams(), new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is built from the button's own view context, since a dialog needs a
                // window to attach to.
                progressBar = new ProgressDialog(approve.getContext());
                progressBar.setMessage("Please Wait...");
                progressBar.setCancelable(false);
                progressBar.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The dialog is dismissed before parsing, so it closes even when the reply has no
                // error key.
                progressBar.dismiss();
                try {
                    if (!response.getBoolean("error")) {
                        // The reload is skipped when ApproveProfiles.getInstance() returns null.
                        if (ApproveProfiles.getInstance() != null) {
                            ApproveProfiles.getInstance().onRefresh();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On failure the dialog closes with no message, and the list is not reloaded.
                progressBar.dismiss();
            }
        });
    }

    private void requestDeleteAccount() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setConnectTimeout(600000);
        App.configSSL(httpClient);
        httpClient.post("https://matrimony.example/app/android/v1/api.deleteAccount.php", getDeleteAccountParams(), new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                progressBar = new ProgressDialog(remove.getContext());
                progressBar.setMessage("Please Wait...");
                progressBar.setCancelable(false);
                progressBar.show();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressBar.dismiss();
                try {
                    // Unlike approval, a reply with the error flag set shows a toast here.
                    if (!response.getBoolean("error")) {
                        if (ApproveProfiles.getInstance() != null) {
                            ApproveProfiles.getInstance().onRefresh();
                        }
                    } else {
                        Toast.makeText(App.getInstance(), "Unable to delete this account", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressBar.dismiss();
            }
        });
    }

    /**
     * Both builders send the same single userId field, taken from the bound user. Only the
     * endpoint they are posted to differs.
     */
    private RequestParams getDeleteAccountParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", user.getId());
        return new RequestParams(map);
    }

    private RequestParams getApproveParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", user.getId());
        return new RequestParams(map);
    }

}
