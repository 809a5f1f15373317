/*
 * Renders one profile card in the home list and handles its favorite toggle, its connect button
 * and a tap that opens the full profile. The constructor binds the views and installs the click
 * listeners once. bind(User) fills the views and stores the user that every later listener and
 * request reads, so it must run before any click is handled. Favorite and connect clicks change
 * the icon or label and the User object at once, then send an asynchronous POST with the session
 * user id and the card user id. A successful favorites response only flags the favorites screen
 * for refresh, and the connect response changes nothing.
 */
package com.selnotec.matrimonial.holders;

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
import com.selnotec.matrimonial.activities.ViewProfileActivity;
import com.selnotec.matrimonial.adapters.HomeAdapter;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.fragments.FavoritesFragment;
import com.selnotec.matrimonial.fragments.PendingFragment;
import com.selnotec.matrimonial.models.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.name)
    TextView userName;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.add_to_favorat)
    ImageView addToFavorites;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.connect)
    Button connect;
    /**
     * Null until the first bind. Every click listener and the request parameter builder read it,
     * so a click before bind would hit a null user.
     */
    private User user;

    public HomeListViewHolder(View itemView,
                              final HomeAdapter homeAdapter) {
        super(itemView);
        // Fills the @BindView fields from itemView; the listener setup below dereferences those
        // fields, so this call must come first.
        ButterKnife.bind(this, itemView);

        // The icon and the user's favorite flag change before the request is sent; the response
        // handlers never touch them again.
        addToFavorites.setOnClickListener(view -> {
            // Offline taps only show a toast, leaving the icon, the flag and the server untouched.
            if (App.getInstance().isConnected()) {

                if (user.isFavorite()) {
                    addToFavorites.setImageResource(R.drawable.icon_fav);
                    user.setFavorite(false);
                    requestRemoveFavorites();

                } else {
                    addToFavorites.setImageResource(R.drawable.icon_favorites_fill);
                    user.setFavorite(true);
                    requestAddToFavorites();
                }

            } else {
                Toast.makeText(App.getInstance(),
                        "Please check your internet connection!",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        connect.setOnClickListener(view -> {
            if (App.getInstance().isConnected()) {
                // The connection state is a string code that bind maps to a label: "0" shows
                // Pending, "1" shows Connected, anything else shows Connect. Only "-1" sends a
                // request, so tapping a Pending or Connected card does nothing.
                if (user.getIsUserAlreadyConnected().equals("-1")) {
                    requestAddRequest();
                    user.setIsUserAlreadyConnected("0");
                    // The code is set to "0" before the row is marked changed, so the rebind shows
                    // Pending; the connect button goes along as the change payload.
                    homeAdapter.notifyItemChanged(getAdapterPosition(), connect);
                    // The pending screen may not exist yet; when it does, this same User object is
                    // appended to its list.
                    if (PendingFragment.instance() != null) {
                        PendingFragment.instance().addNewPending(user);
                    }
                }
            } else {
                Toast.makeText(App.getInstance(),
                        "Please check your internet connection!",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // Starts the profile screen from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK; the extra is whichever user bind stored last.
        itemView.setOnClickListener(view -> App.getInstance()
                .startActivity(new Intent(App.getInstance(),
                        ViewProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("user", user)));

    }

    /**
     * Runs again when a recycled holder gets a new user, so both branches of each state below set
     * the view explicitly and clear what the previous user left.
     */
    public void bind(User user) {
        userName.setText(user.getUserKey());
        // Joins the two fields with " | ", so values A and B show as "A | B"; the age line adds a
        // suffix, so 27 shows as "27 years".
        country.setText(user.getIam() + " | " + user.getCountry());
        age.setText(user.getAge() + " years");
        App.loadImageWithPlaceHolder("https://api.example/app" + user.getImage_one(), image,
                R.drawable.match_placeholder);

        if (user.isFavorite())
            addToFavorites.setImageResource(R.drawable.icon_favorites_fill);
        else {
            addToFavorites.setImageResource(R.drawable.icon_fav);
        }
        // The connection code must be non-null, since equals is called on it. Any value other than
        // "0" or "1", including "-1", falls through to Connect.
        if (user.getIsUserAlreadyConnected().equals("0")) {
            connect.setText("Pending");
        } else if (user.getIsUserAlreadyConnected().equals("1")) {
            connect.setText("Connected");
        } else {
            connect.setText("Connect");
        }
        // Stored after the views are filled, so the listeners always act on the user the card
        // shows.
        this.user = user;
    }

    /**
     * Posts the id pair. When the response carries error false, it sets the favorites screen's
     * refresh flag, but only if that screen exists.
     */
    public void requestAddToFavorites() {
        AsyncHttpClient client = new AsyncHttpClient();
        App.configSSL(client);
        client.post("https://api.example/app/android/v1/api.addToFavorites.php", getAddToFavoritesParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // getBoolean throws JSONException when "error" is missing or isn't a boolean;
                    // that exception is only logged and no flag is set.
                    boolean error = response.getBoolean("error");

                    if (!error) {
                        if (FavoritesFragment.instance() != null)
                            FavoritesFragment.instance().shouldRefreshIt = true;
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
     * Same parameters and response handling as requestAddToFavorites, sent to the removal
     * endpoint.
     */
    public void requestRemoveFavorites() {
        AsyncHttpClient client = new AsyncHttpClient();
        App.configSSL(client);
        client.post("https://api.example/app/android/v1/api.removeFavorites.php", getAddToFavoritesParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    boolean error = response.getBoolean("error");

                    if (!error) {
                        if (FavoritesFragment.instance() != null)
                            FavoritesFragment.instance().shouldRefreshIt = true;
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
     * Sends the connection request with the same id pair. The "error" value is read but never
     * used, so only a parse failure has any effect, and that is just a log entry.
     */
    public void requestAddRequest() {
        AsyncHttpClient client = new AsyncHttpClient();
        App.configSSL(client);
        client.post("https://api.example/app/android/v1/api.addRequest.php", getAddToFavoritesParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    response.getBoolean("error");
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
     * Shared by all three requests. userId is the logged-in user from the session and opponentId
     * is the user last passed to bind, both read when the request is built.
     */
    private RequestParams getAddToFavoritesParams() {

        Map<String, String> params = new HashMap<>();

        params.put("userId", App.getInstance().getSessionUserData().getId());
        params.put("opponentId", user.getId());

        return new RequestParams(params);
    }

}
