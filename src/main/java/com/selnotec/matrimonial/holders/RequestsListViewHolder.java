/*
 * Renders one incoming connection request with accept and reject buttons and a tap that opens the
 * profile. bind(User) fills the row and stores the user that both buttons and the request
 * parameters read. Either button removes the row from the adapter immediately and sends an
 * asynchronous POST with the session user id and the row's user id. On a success response, a list
 * that is now empty makes the requests screen reload. Accepting also reloads the chat and home
 * screens when they exist.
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
import com.selnotec.matrimonial.adapters.RequestsAdapter;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.fragments.ChatFragment;
import com.selnotec.matrimonial.fragments.HomeFragment;
import com.selnotec.matrimonial.fragments.RequestFragment;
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

public class RequestsListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.name)
    TextView userName;
    @BindView(R.id.image)
    CircleImageView image;
    /**
     * Null until bind; both requests and the profile tap read it.
     */
    private User user;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.accept)
    Button accept;
    @BindView(R.id.reject)
    Button reject;
    /**
     * Held so the response handlers can see how many rows are left after removals.
     */
    private RequestsAdapter requestsAdapter;

    public RequestsListViewHolder(View itemView,
                                  final RequestsAdapter requestsAdapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.requestsAdapter = requestsAdapter;

        // Reject and accept differ only in which request they send; both take the row off the list
        // before any response arrives.
        reject.setOnClickListener(view -> {
            // Offline taps on either button only show a toast and leave the row in place.
            if (App.getInstance().isConnected()) {
                requestRemoveRequest();
                requestsAdapter.removeRequest(getAdapterPosition());
                requestsAdapter.notifyItemRemoved(getAdapterPosition());
            } else {
                Toast.makeText(App.getInstance(),
                        "Please check your internet connection!",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        accept.setOnClickListener(view -> {
            if (App.getInstance().isConnected()) {
                requestAcceptRequest();
                requestsAdapter.removeRequest(getAdapterPosition());
                requestsAdapter.notifyItemRemoved(getAdapterPosition());
            } else {
                Toast.makeText(App.getInstance(),
                        "Please check your internet connection!",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // The application context needs FLAG_ACTIVITY_NEW_TASK to start an activity; the extra is
        // the user last bound.
        itemView.setOnClickListener(view -> App.getInstance()
                .startActivity(new Intent(App.getInstance(),
                        ViewProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("user", user)));
    }

    public void bind(User user) {
        userName.setText(user.getUserKey());
        // Joins age and two fields, so age 27 with values A and B shows as "27 years | A | B".
        country.setText(user.getAge() + " years | " + user.getIam() + " | " + user.getCountry());
        App.loadImageWithPlaceHolder("https://api.example/app" + user.getImage_one(), image,
                R.drawable.ic_placeholder);
        this.user = user;
    }

    /**
     * Runs after the row is already gone, so on success a count of 0 means the last request was
     * just handled and the requests screen reloads.
     */
    public void requestRemoveRequest() {
        AsyncHttpClient client = new AsyncHttpClient();
        App.configSSL(client);
        client.post("https://api.example/app/android/v1/api.removeRequests.php", getRemoveRequestsParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // A missing or non-boolean "error" throws JSONException, which is only logged,
                    // and nothing reloads.
                    boolean error = response.getBoolean("error");

                    if (!error) {
                        if (requestsAdapter.getItemCount()==0) {
                            RequestFragment.instance().onRefresh();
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
     * Same parameters as rejection. On success it does the same empty-list check, then also
     * reloads the chat and home screens when each exists.
     */
    public void requestAcceptRequest() {
        AsyncHttpClient client = new AsyncHttpClient();
        App.configSSL(client);
        client.post("https://api.example/app/android/v1/api.acceptRequests.php", getRemoveRequestsParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    boolean error = response.getBoolean("error");

                    if (!error) {
                        if (requestsAdapter.getItemCount()==0) {
                            RequestFragment.instance().onRefresh();
                        }
                        if (ChatFragment.instance() != null) {
                            ChatFragment.instance().onRefresh();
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
     * Used by both accept and reject. userId is the session user and opponentId is the user bound
     * to this row.
     */
    private RequestParams getRemoveRequestsParams() {

        Map<String, String> params = new HashMap<>();

        params.put("userId", App.getInstance().getSessionUserData().getId());
        params.put("opponentId", user.getId());

        return new RequestParams(params);
    }
}
