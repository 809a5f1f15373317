/*
 * Shows a pull-to-refresh list of users that a requests endpoint returns for the session user. The
 * view is inflated and bound only once and then cached, so later onCreateView calls reuse it. Data
 * loads on first creation and on each swipe, and only while the app reports a connection. The
 * reply either fills the list through a RequestsAdapter or shows the empty-state text. A static
 * reference, held while the fragment is attached, gives other code the live fragment through
 * instance().
 */
package com.selnotec.matrimonial.fragments;

import android.content.Context;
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
import com.selnotec.matrimonial.adapters.RequestsAdapter;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestFragment extends Fragment implements  SwipeRefreshLayout.OnRefreshListener {

     /**
      * Set in onAttach and cleared in onDetach, so instance() returns null while no fragment is
      * attached.
      */
     private static RequestFragment activity;
    private View rootView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.noDataText)
    TextView noDataText;
    private ArrayList<User> userArrayList;

    public static RequestFragment instance() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view keeps the bound fields across view re-creation, so the first fetch
        // happens only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_request, container, false);
            ButterKnife.bind(this, rootView);
            prepareViews();
            if (App.getInstance().isConnected()) {
                requestGetRequests();
            }
        }
        return rootView;
    }

    @Override
    public void onRefresh() {
        if (App.getInstance().isConnected()) {
            requestGetRequests();
        }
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

    private void prepareViews() {
        // prepareViews must run after ButterKnife.bind, because it uses the bound
        // swipeRefreshLayout.
        swipeRefreshLayout.setColorSchemeResources(R.color.bottom_menu_unSelect_color, R.color.bottom_menu_Select_color);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void requestGetRequests() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // 600000 ms is a ten-minute connect timeout.
        httpClient.setConnectTimeout(600000);
        App.configSSL(httpClient);
        httpClient.post("https://matrimony.example/app/android/v1/api.getRequests.php", getRequestsParams(), new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                // Both the empty text and the list stay hidden until the reply decides which to
                // show. If the reply has the error flag set or fails to parse, neither becomes
                // visible again.
                swipeRefreshLayout.setRefreshing(true);
                noDataText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Each successful reply replaces the previous list with a new one.
                userArrayList = new ArrayList<>();
                try {
                    if (!response.getBoolean("error")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            userArrayList.add(new User(jsonArray.getJSONObject(i)));
                        }
                        // Example: a data array of three objects gives three User entries and a
                        // visible list. An empty array shows noDataText instead.
                        if (jsonArray.length() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(new RequestsAdapter(userArrayList));
                        } else {
                            noDataText.setVisibility(View.VISIBLE);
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

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so the spinner stops in either
                // case.
                swipeRefreshLayout.setRefreshing(false);
                super.onFinish();
            }
        });
    }

    private RequestParams getRequestsParams() {
        HashMap<String, String> map = new HashMap<>();
        // Needs a stored session user, because the id comes from it.
        map.put("userId", App.getInstance().getSessionUserData().getId());
        return new RequestParams(map);
    }

}
