/*
 * Application object that other screens reach through the static getInstance. It keeps the session
 * in a private preferences file named "session". The logged-in user is stored as one JSON string
 * under "user": createSessionOfUser writes it, getSessionUserData parses it into a new User on
 * each call, logout removes it, and isUserSubscriptionIsValid compares its plan expiry with the
 * clock. It also offers a connectivity check, the SSL setup used by the HTTP clients, an async
 * image loader with a placeholder, and the plan-expired dialog.
 */
package com.selnotec.matrimonial.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.MySSLSocketFactory;
import com.selnotec.matrimonial.models.User;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application {
    /**
     * Set in onCreate, which runs before any activity starts, so getInstance returns this object
     * from then on.
     */
    private static App instance;
    private SharedPreferences preferences;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static void configSSL(AsyncHttpClient client) {
        client.setSSLSocketFactory(MySSLSocketFactory.getFixedSocketFactory());
    }

    public static void loadImageWithPlaceHolder(String url, ImageView imageView, int placeholderRes) {
        imageView.setImageResource(placeholderRes);
        // The tag records the url this view asked for last; onSuccess checks it before showing a
        // picture.
        imageView.setTag(url);
        AsyncHttpClient client = new AsyncHttpClient();
        configSSL(client);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // decodeByteArray returns null for bytes that are not an image, so the placeholder
                // stays.
                Bitmap bitmap = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
                // A recycled row may have asked for another picture since.
                if (bitmap != null && url.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    public void createSessionOfUser(JSONObject user) {
        preferences.edit().putString("user", user.toString()).apply();
    }

    public User getSessionUserData() {
        String user = preferences.getString("user", null);
        try {
            // No stored session gives null, and so does a stored string that is not valid JSON.
            return user == null ? null : new User(new JSONObject(user));
        } catch (JSONException e) {
            return null;
        }
    }

    public void logout() {
        preferences.edit().remove("user").apply();
    }

    public boolean isUserSubscriptionIsValid() {
        User user = getSessionUserData();
        try {
            // The expiry is a millisecond timestamp string compared with the current time. An
            // expiry one day ahead is valid; a blank or non-numeric value gives false.
            return user != null && Long.parseLong(user.getPlanExpiry()) > System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void showExpireDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Plan Expired")
                .setMessage("Your membership plan has expired. Please renew it to continue.")
                .setPositiveButton("Ok", null)
                .show();
    }
}
