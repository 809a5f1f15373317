/*
 * Base class for the list tabs. Subclasses name the server script and turn the returned data array
 * into an adapter. This class inflates and binds the view once and posts the session user's id to
 * that script on creation and on each pull. It then shows either the list or the no-data text. The
 * spinner runs from onStart to onFinish of each request, and subclasses can call show to put an
 * adapter on screen outside a request.
 */
package com.selnotec.matrimonial.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list page that works like RequestFragment: the layout fragment_request, swipe refresh, the list
 * script called for the session user, and the no-data text when it sends nothing.
 */
public abstract class BaseListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Kept across view recreation so the layout, bindings and loaded list survive; onCreateView
     * inflates only the first time.
     */
    private View rootView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.noDataText)
    TextView noDataText;

    /**
     * File name of the list script, appended to the API base path.
     */
    protected abstract String script();

    /**
     * Builds the adapter for the response's data array; a JSONException is caught in onSuccess and
     * leaves the list hidden.
     */
    protected abstract RecyclerView.Adapter<?> adapter(JSONArray data) throws JSONException;

    /**
     * Turns each element of a user array into a User, in order; an empty array gives an empty
     * list.
     */
    protected static ArrayList<User> users(JSONArray data) throws JSONException {
        ArrayList<User> users = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            users.add(new User(data.getJSONObject(i)));
        }
        return users;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_request, container, false);
            ButterKnife.bind(this, rootView);
            swipeRefreshLayout.setColorSchemeResources(R.color.bottom_menu_unSelect_color, R.color.bottom_menu_Select_color);
            swipeRefreshLayout.setOnRefreshListener(this);
            // The first load happens here, so it runs once per fragment, not once per view
            // creation.
            onRefresh();
        }
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Offline, no request is sent and the current views stay as they are.
        if (App.getInstance().isConnected()) {
            request();
        }
    }

    /**
     * Shows the list with a new layout manager; onSuccess calls it, and so can subclasses that add
     * items themselves.
     */
    void show(RecyclerView.Adapter<?> adapter) {
        noDataText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void request() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        App.configSSL(httpClient);
        RequestParams params = new RequestParams("userId", App.getInstance().getSessionUserData().getId());
        httpClient.post("https://matrimony.example/app/android/v1/" + script(), params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                swipeRefreshLayout.setRefreshing(true);
                // Both the list and the no-data text are hidden while loading, so a failed request
                // leaves neither shown.
                noDataText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // With error true nothing is shown; getBoolean throws when the key is missing,
                    // which the catch absorbs.
                    if (!response.getBoolean("error")) {
                        RecyclerView.Adapter<?> adapter = adapter(response.getJSONArray("data"));
                        if (adapter.getItemCount() > 0) {
                            show(adapter);
                        } else {
                            noDataText.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                swipeRefreshLayout.setRefreshing(false);
                super.onFinish();
            }
        });
    }
}
