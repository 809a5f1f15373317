/*
 * Profile tab for the session user: photo, name and plan line, plus rows that open the profile
 * editor, show the plans or terms page in WebViewActivity, log out, or delete the account after a
 * confirmation. The view is inflated, bound and filled once, then reused. prepareViews is public
 * and reads the stored session each time, so calling it again refreshes the header. Logout and a
 * successful delete both clear the session and restart at LoginActivity in a new task.
 */
package com.selnotec.matrimonial.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.accounts.LoginActivity;
import com.selnotec.matrimonial.activities.EditProfileActivity;
import com.selnotec.matrimonial.activities.WebViewActivity;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and cleared in onDetach, so instance() is null while no profile tab is
     * attached.
     */
    private static ProfileFragment activity;
    /**
     * Kept so a recreated view reuses the same bound layout instead of inflating it again.
     */
    private View rootView;
    @BindView(R.id.image1)
    CircleImageView profileImage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.plain)
    TextView plain;
    @BindView(R.id.about_plain)
    LinearLayout about_plain;
    @BindView(R.id.about_terms)
    LinearLayout about_terms;
    @BindView(R.id.viewprofile)
    LinearLayout viewProfile;
    @BindView(R.id.logout)
    LinearLayout logout;
    @BindView(R.id.deleteProfile)
    LinearLayout deleteProfile;
    @BindView(R.id.sub_plain)
    RelativeLayout sub_plain;

    public static ProfileFragment instance() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profile, container, false);
            ButterKnife.bind(this, rootView);
            // All five rows share this fragment as their listener; onClick tells them apart by
            // view id.
            for (View row : new View[]{viewProfile, about_plain, about_terms, logout, deleteProfile}) {
                row.setOnClickListener(this);
            }
            prepareViews();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        activity = this;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    public void prepareViews() {
        User user = App.getInstance().getSessionUserData();
        // The first image path is relative and is appended to the site base.
        App.loadImageWithPlaceHolder("https://matrimony.example/app" + user.getImage_one(), profileImage, R.drawable.ic_placeholder);
        name.setText(user.getFullName());
        // The plan line is built only when the expiry parses and lies in the future, so parseLong
        // below cannot fail; an expiry in the past shows "No active plan".
        if (App.getInstance().isUserSubscriptionIsValid()) {
            // Formats the expiry in the device's default date style and locale.
            plain.setText(user.getPlanName() + " until " + DateFormat.getDateInstance().format(new Date(Long.parseLong(user.getPlanExpiry()))));
        } else {
            plain.setText("No active plan");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewprofile:
                startActivity(new Intent(getContext(), EditProfileActivity.class));
                break;
            case R.id.about_plain:
                startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url", "https://matrimony.example/app/plans.php"));
                break;
            case R.id.about_terms:
                startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url", "https://matrimony.example/app/terms.php"));
                break;
            case R.id.logout:
                logout();
                break;
            case R.id.deleteProfile:
                // Deletion needs a confirmed tap; Cancel only closes the dialog.
                new AlertDialog.Builder(getContext())
                        .setTitle("Delete Profile")
                        .setMessage("Your profile, chats and requests will be deleted. Continue?")
                        .setPositiveButton("Delete", (dialog, which) -> {
                            // Connectivity is checked when Delete is pressed, not when the dialog
                            // opens.
                            if (App.getInstance().isConnected()) requestDeleteAccount();
                            else Toast.makeText(App.getInstance(), "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
        }
    }

    private void logout() {
        // The session is removed before LoginActivity starts, so getSessionUserData returns null
        // from then on.
        App.getInstance().logout();
        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required; CLEAR_TASK
        // removes the current screens from that task.
        App.getInstance().startActivity(new Intent(App.getInstance(), LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void requestDeleteAccount() {
        AsyncHttpClient client = new AsyncHttpClient();
        App.configSSL(client);
        client.post("https://matrimony.example/app/android/v1/api.deleteAccount.php",
                new RequestParams("userId", App.getInstance().getSessionUserData().getId()), new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // Any reply without an explicit error of false keeps the user logged in,
                        // and nothing is shown on failure.
                        if (!response.optBoolean("error", true)) logout();
                    }
                });
    }
}
