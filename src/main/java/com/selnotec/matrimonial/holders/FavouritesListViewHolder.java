/*
 * Displays one user in the favourites list and lets the viewer toggle the favourite mark, send a
 * connection request, or open the profile. The favourite and connect handlers first check
 * connectivity, then change the User model and the button's icon or state at once and fire an
 * asynchronous POST. The screen therefore reflects the change before the server replies. All three
 * requests send the same two parameters, built from the session user and the user stored by bind.
 * A successful favourite change flags the favourites screen for refresh through its static
 * instance.
 */
package com.selnotec.matrimonial.holders;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.activities.ViewProfileActivity;
import com.selnotec.matrimonial.adapters.FavouritesAdapter;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.fragments.FavoritesFragment;
import com.selnotec.matrimonial.fragments.PendingFragment;
import com.selnotec.matrimonial.models.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FavouritesListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    CircleImageView image;

    @BindView(R.id.name)
    TextView userName;

    @BindView(R.id.add_to_favorat)
    ImageView addToFavorites;

    @BindView(R.id.country)
    TextView country;

    @BindView(R.id.connect)
    Button connect;

    @BindView(R.id.seemore)
    Button seeMore;


    /**
     * User from the last bind. Listeners and request helpers read it, so a click acts on the row's
     * current user.
     */
    private User user;

    public FavouritesListViewHolder(@NonNull View itemView, FavouritesAdapter favouritesAdapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);


        addToFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.getInstance().isConnected()) {

                    // The icon and the model flag change before the request is sent. No response
                    // handler touches them again.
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
                    Toast.makeText(App.getInstance(), "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.getInstance().isConnected()) {

                    // Only the value "-1" sends a request; "0" and "1" do nothing. The state
                    // becomes "0" immediately, and the adapter is notified for this position with
                    // the connect button as change payload.
                    if (user.getIsUserAlreadyConnected().equals("-1")) {
                        requestAddRequest();
                        user.setIsUserAlreadyConnected("0");
                        favouritesAdapter.notifyItemChanged(getAdapterPosition(), connect);

                        // The new pending entry is added only when that screen currently has an
                        // instance. Otherwise nothing is added here.
                        if (PendingFragment.instance() != null) {
                            PendingFragment.instance().addNewPending(user);
                        }
                    }

                } else {
                    Toast.makeText(App.getInstance(), "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.getInstance().startActivity(
                        new Intent(App.getInstance(), ViewProfileActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("user", user)
                );
            }
        });

        // Tapping the photo does the same as the see-more button: it opens the profile with the
        // stored user.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.getInstance().startActivity(
                        new Intent(App.getInstance(), ViewProfileActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("user", user)
                );
            }
        });
    }

    public void bind(User user) {
        userName.setText(user.getUserKey());
        // Subtitle joins age, the iam value and country with " | ". An age of 28 starts the line
        // with "28 years | ".
        country.setText(user.getAge() + " years | " + user.getIam() + " | " + user.getCountry());
        App.loadImageWithPlaceHolder("https://matrimony.example/app" + user.getImage_one(), image, R.drawable.ic_placeholder);

        if (user.isFavorite()) {
            addToFavorites.setImageResource(R.drawable.icon_favorites_fill);
        } else {
            addToFavorites.setImageResource(R.drawable.icon_fav);
        }

        // Connection state is a string: "0" labels the button Pending, "1" labels it Connected,
        // and any other value, including "-1", labels it Connect.
        if (user.getIsUserAlreadyConnected().equals("0")) {
            connect.setText("Pending");
        } else if (user.getIsUserAlreadyConnected().equals("1")) {
            connect.setText("Connected");

        } else {
            connect.setText("Connect");
        }

        this.user = user;
    }


    /**
     * Posts to the add-favourites endpoint. A reply whose error field is false marks the
     * favourites fragment for refresh. A reply lacking a boolean error field is only logged, and
     * HTTP failures go to the base handler with no other effect.
     */
    public void requestAddToFavorites() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        App.configSSL(asyncHttpClient);
        asyncHttpClient.post("https://matrimony.example/app/android/v1/api.addToFavorites.php", getAddToFavoritesParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    boolean isSuccess = !response.getBoolean("error");

                  if(isSuccess){
                      if(FavoritesFragment.instance() != null){
                          FavoritesFragment.instance().shouldRefreshIt = true;
                      }
                  }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }
        });
    }

    /**
     * Same flow as requestAddToFavorites against the remove endpoint, with the same parameters and
     * the same refresh flag on success.
     */
    public void requestRemoveFavorites() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        App.configSSL(asyncHttpClient);
        asyncHttpClient.post("https://matrimony.example/app/android/v1/api.removeFavorites.php", getAddToFavoritesParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    boolean isSuccess = !response.getBoolean("error");

                  if(isSuccess){
                      if(FavoritesFragment.instance() != null){
                          FavoritesFragment.instance().shouldRefreshIt = true;
                      }
                  }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }
        });
    }

    /**
     * Sends the connection request. The reply changes no state here, because the pending state was
     * already set by the click handler.
     */
    public void requestAddRequest() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        App.configSSL(asyncHttpClient);
        asyncHttpClient.post("https://matrimony.example/app/android/v1/api.addRequest.php", getAddToFavoritesParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    response.getBoolean("error");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }
        });
    }

    /**
     * Shared by all three requests. userId comes from the session user and opponentId from the
     * bound user, so bind must have run before any request.
     */
    private RequestParams getAddToFavoritesParams() {

        HashMap<String, String> map = new HashMap<>();

        map.put("userId", App.getInstance().getSessionUserData().getId());
        map.put("opponentId", user.getId());

        return new RequestParams(map);
    }

}
