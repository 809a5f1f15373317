/*
 * Renders one outgoing pending request and lets the user cancel it or open the profile. bind(User)
 * stores the user that the cancel handler and the request parameters read, so it must run before
 * any click. Cancelling removes the row from the adapter at once and sends an asynchronous POST.
 * When the response reports success, the pending screen reloads if the list is now empty, and the
 * home screen reloads if it exists.
 */
package com.selnotec.matrimonial.holders;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.activities.ViewProfileActivity;
import com.selnotec.matrimonial.adapters.PendingAdapter;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.fragments.HomeFragment;
import com.selnotec.matrimonial.fragments.PendingFragment;
import com.selnotec.matrimonial.models.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.name)
    TextView userName;
    @BindView(R.id.image)
    CircleImageView image;
    /**
     * Null until bind; the profile extra and opponentId both come from it.
     */
    private User user;
    @BindView(R.id.cancel)
    Button cancel;
    /**
     * Kept in a field so the asynchronous response handler can check how many rows remain.
     */
    private PendingAdapter pendingAdapter;

    public PendingListViewHolder(View itemView,
                                 final PendingAdapter pendingAdapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.pendingAdapter = pendingAdapter;

        // The row leaves the list as soon as the request is queued, without waiting for the
        // server; offline taps only show a toast and keep the row.
        cancel.setOnClickListener(view -> {
            if (App.getInstance().isConnected()) {
                requestRemovePending();
                pendingAdapter.removeRequest(getAdapterPosition());
                pendingAdapter.notifyItemRemoved(getAdapterPosition());
            } else {
                Toast.makeText(App.getInstance(),
                        "Please check your internet connection!",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added.
        itemView.setOnClickListener(view -> App.getInstance()
                .startActivity(new Intent(App.getInstance(),
                        ViewProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("user", user)));
    }

    public void bind(User user) {
        userName.setText(user.getUserKey());
        App.loadImageWithPlaceHolder("https://api.example/app" + user.getImage_one(), image,
                R.drawable.ic_placeholder);
        this.user = user;
    }

    /**
     * The response arrives after the row has already been removed, so getItemCount counts the rows
     * that are left; 0 means this cancel emptied the list.
     */
    public void requestRemovePending() {
        AsyncHttpClient client = new AsyncHttpClient();
        App.configSSL(client);
        client.post("https://api.example/app/android/v1/api.removePending.php", getRemovePendingParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // A missing or non-boolean "error" throws JSONException, which is only logged,
                    // and no screen reloads.
                    boolean error = response.getBoolean("error");

                    if (!error) {
                        if (pendingAdapter.getItemCount() == 0) {
                            PendingFragment.instance().onRefresh();
                        }
                        if (HomeFragment.instance() != null) {
                            HomeFragment.instance().onRefresh();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * userId is the session user and opponentId is the user bound to this row, both read at call
     * time.
     */
    private RequestParams getRemovePendingParams() {

        Map<String, String> params = new HashMap<>();

        params.put("userId", App.getInstance().getSessionUserData().getId());
        params.put("opponentId", user.getId());

        return new RequestParams(params);
    }
}
