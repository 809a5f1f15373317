/*
 * Shows another member's profile, passed in as a parcelable "user" extra: up to six photos, the
 * name, a block of details, and message and block/unblock actions. The "isUserBlocked" extra sets
 * the starting block state. onClick handles both buttons. requestBlock posts to the block or
 * unblock script chosen by that state and flips the state only when the server reports no error.
 * It then pushes the change into an open ChatActivity if that screen is showing this same member.
 */
package com.selnotec.matrimonial.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.BaseActivity;
import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ViewProfileActivity extends BaseActivity {
    @BindView(R.id.images)
    LinearLayout images;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.details)
    TextView details;
    @BindView(R.id.block)
    Button block;

    /**
     * Profile being shown; it is read once in onCreate, sent on to ChatActivity and used for the
     * opponent id in the block request.
     */
    private User user;
    /**
     * Whether the session user has blocked this member. It decides both the button label and which
     * script requestBlock calls, and it is toggled only after a successful reply.
     */
    private boolean isUserBlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);
        ButterKnife.bind(this);
        user = getIntent().getParcelableExtra("user");
        isUserBlocked = getIntent().getBooleanExtra("isUserBlocked", false);
        prepareViews();
    }

    private void prepareViews() {
        // 160 dp in pixels, for example 320 px at density 2.0; each photo is a square with this
        // side.
        int size = (int) (160 * getResources().getDisplayMetrics().density);
        for (String path : new String[]{user.getImage_one(), user.getImage_two(), user.getImage_three(), user.getImage_four(), user.getImage_five(), user.getImage_six()}) {
            // Empty paths are slots with no photo, so a member with three photos gets three image
            // views, not six.
            if (path.isEmpty()) continue;
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            images.addView(image, new LinearLayout.LayoutParams(size, size));
            // Photo paths are relative and are appended to the site base; the placeholder shows
            // until the download decodes.
            App.loadImageWithPlaceHolder("https://matrimony.example/app" + path, image, R.drawable.ic_placeholder);
        }
        name.setText(user.getFullName());
        details.setText("ID: " + user.getUserKey() + "\nAge: " + user.getAge() + "\nI am: " + user.getIam()
                + "\nInterested in: " + user.getInterested_in() + "\nHeight: " + user.getHeight()
                + "\nCaste: " + user.getCaste() + "\nCountry: " + user.getCountry()
                + "\nEducation: " + user.getEducation() + "\nIncome: " + user.getIncome()
                + "\nProfession: " + user.getProfession() + "\nAbout: " + user.getBio());
        block.setText(isUserBlocked ? "Unblock" : "Block");
    }

    /**
     * Handles clicks from views with the message or block id; any other id falls through the
     * switch and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message:
                startActivity(new Intent(this, ChatActivity.class).putExtra("user", user));
                break;
            case R.id.block:
                // Connectivity is checked first, so an offline tap shows a toast instead of
                // sending a request.
                if (App.getInstance().isConnected()) requestBlock();
                else Toast.makeText(this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void requestBlock() {
        RequestParams params = new RequestParams("userId", App.getInstance().getSessionUserData().getId());
        params.put("opponentId", user.getId());
        AsyncHttpClient client = new AsyncHttpClient();
        App.configSSL(client);
        // The script follows the current state, so an already blocked member gets the unblock
        // call.
        client.post("https://matrimony.example/app/android/v1/" + (isUserBlocked ? "api.unblockUser.php" : "api.blockUser.php"), params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // The button stays disabled while the request runs, so repeated taps cannot send
                // two toggles at once.
                block.setEnabled(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A missing "error" key counts as an error, so only an explicit false changes the
                // state.
                if (response.optBoolean("error", true)) return;
                isUserBlocked = !isUserBlocked;
                block.setText(isUserBlocked ? "Unblock" : "Block");
                ChatActivity chat = ChatActivity.getInstance();
                // The chat screen is updated only if it exists, has a conversation loaded and is
                // talking to this member; the user id is parsed as a long to compare with
                // profileId.
                if (chat != null && chat.conversation != null && chat.profileId == Long.parseLong(user.getId())) {
                    if (isUserBlocked) chat.notifyUserBlocked();
                    else chat.notifyUserUnBlocked();
                    chat.conversation.setBlockedByMe(isUserBlocked);
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so the button is always enabled
                // again.
                block.setEnabled(true);
            }
        });
    }
}
