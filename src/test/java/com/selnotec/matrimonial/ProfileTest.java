/*
 * Covers the profile page inside MainActivity, EditProfileActivity, ViewProfileActivity and the
 * web, image and video viewers against the test server under BASE. Uploaded images are stored as
 * paths and shown at BASE plus that path. png() writes an 8x8 PNG to a temporary file, and
 * showsPng() recognises it by that width. This tells a loaded upload apart from any other
 * drawable. imageOne() reads the stored path for a member under the server lock.
 */
package com.selnotec.matrimonial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.selnotec.matrimonial.accounts.LoginActivity;
import com.selnotec.matrimonial.activities.ChatActivity;
import com.selnotec.matrimonial.activities.EditProfileActivity;
import com.selnotec.matrimonial.activities.ImageViewerActivity;
import com.selnotec.matrimonial.activities.MainActivity;
import com.selnotec.matrimonial.activities.VideoPlayer;
import com.selnotec.matrimonial.activities.ViewProfileActivity;
import com.selnotec.matrimonial.activities.WebViewActivity;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.User;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {
    /**
     * Web pages, API calls and uploaded image paths are all resolved against this root.
     */
    private static final String BASE = "https://matrimony.example/app";

    /**
     * Builds MainActivity and switches to its profile page by clicking the profile menu item.
     */
    private static MainActivity profilePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.profile).performClick();
        return main;
    }

    /**
     * Starts the activity with a single string extra, which is what the viewer activities read.
     */
    private static <T extends Activity> T open(Class<T> type, String key, String value) {
        return Robolectric.buildActivity(type, new Intent(App.getInstance(), type).putExtra(key, value)).setup().get();
    }

    private static File png() throws Exception {
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 8-pixel width is the marker that showsPng tests for.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static boolean showsPng(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 8;
    }

    private static String imageOne(String name) {
        synchronized (server) {
            return server.userByEmail(name + "@mail.example").get("imageOne");
        }
    }

    @Test
    public void profileRowsOpenTheirPages() throws Exception {
        // The plan expires one day from now, so the plan row reads "Gold until " followed by the
        // date.
        long expiry = System.currentTimeMillis() + 86400000L;
        App.getInstance().createSessionOfUser(member("ann").put("planName", "Gold").put("planExpiry", String.valueOf(expiry)));
        MainActivity main = profilePage();
        assertTrue(((TextView) main.findViewById(R.id.plain)).getText().toString().startsWith("Gold until "));
        main.findViewById(R.id.viewprofile).performClick();
        started(EditProfileActivity.class);
        main.findViewById(R.id.about_plain).performClick();
        assertEquals(BASE + "/plans.php", started(WebViewActivity.class).getStringExtra("url"));
        main.findViewById(R.id.about_terms).performClick();
        assertEquals(BASE + "/terms.php", started(WebViewActivity.class).getStringExtra("url"));
        main.findViewById(R.id.logout).performClick();
        Intent login = started(LoginActivity.class);
        // The logout intent carries exactly NEW_TASK and CLEAR_TASK, so the login screen replaces
        // the whole back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertNull(App.getInstance().getSessionUserData());
    }

    @Test
    public void deleteProfileAfterConfirming() {
        login("ann");
        profilePage().findViewById(R.id.deleteProfile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the account on the server and clears the session, after which
        // LoginActivity is started.
        idleUntil(() -> App.getInstance().getSessionUserData() == null);
        synchronized (server) {
            assertNull(server.userByEmail("ann@mail.example"));
        }
        started(LoginActivity.class);
    }

    @Test
    public void editProfileSavesAndRefreshesProfilePage() throws Exception {
        login("ann");
        MainActivity main = profilePage();
        main.findViewById(R.id.viewprofile).performClick();
        EditProfileActivity edit = next(EditProfileActivity.class);
        edit.findViewById(R.id.image1).performClick();
        // Tapping the image starts an activity for result. The reply imitates a finished crop by
        // passing the PNG file's URI in the "uri" extra.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("uri", Uri.fromFile(png())));
        ((EditText) edit.findViewById(R.id.income)).setText("2000");
        edit.findViewById(R.id.update_profile).performClick();
        // The "Profile Updated!" toast marks the end of the save, so the server's income field is
        // checked only after it appears.
        idleUntil(() -> "Profile Updated!".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            assertEquals("2000", server.userByEmail("ann@mail.example").get("income"));
        }
        ImageView picture = main.findViewById(R.id.image1);
        // The profile page's image1 is tagged with BASE plus the stored imageOne path, and it must
        // eventually show the 8x8 upload.
        assertEquals(BASE + imageOne("ann"), picture.getTag());
        idleUntil(() -> showsPng(picture));
    }

    @Test
    public void dateOfBirthKeepsAgeOver18AndUpdates() {
        login("ann");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText dob = edit.findViewById(R.id.dateofbirth);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Picks January 1st twice, first for age 40 and then for age 10; the month index 0 is
        // January because DatePickerDialog months start at zero.
        for (int age : new int[]{40, 10}) {
            dob.performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateDate(year - age, 0, 1);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs work posted by the dialog before the next pick or
            // assertion.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only one toast appears, the rejection of age 10. The field keeps the age-40 date in
        // day-month-year form without zero padding, and the age field keeps "40".
        assertEquals("Age should be greater than 18.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("1-1-" + (year - 40), dob.getText().toString());
        assertEquals("40", ((EditText) edit.findViewById(R.id.age)).getText().toString());
        failingClick(edit, R.id.update_profile);
        edit.findViewById(R.id.update_profile).performClick();
        idleUntil(() -> "Profile Updated!".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            // The server must store the age that was kept, 40.
            assertEquals("40", server.userByEmail("ann@mail.example").get("age"));
        }
    }

    @Test
    public void viewProfileMessagesAndBlocks() {
        User ann = login("ann");
        // bob is built from his member JSON, whose details include the profession Engineer.
        User bob = new User(member("bob"));
        ViewProfileActivity view = Robolectric.buildActivity(ViewProfileActivity.class,
                new Intent(App.getInstance(), ViewProfileActivity.class).putExtra("user", bob)).setup().get();
        assertTrue(((TextView) view.findViewById(R.id.details)).getText().toString().contains("Profession: Engineer"));
        view.findViewById(R.id.message).performClick();
        Intent chat = started(ChatActivity.class);
        // The Message button passes bob himself, checked by id, to ChatActivity.
        assertEquals(bob.getId(), ((User) chat.getParcelableExtra("user")).getId());
        Button block = view.findViewById(R.id.block);
        block.performClick();
        // The button label switches only after the block call completes, and the first server
        // conversation then holds the key "blocked" followed by ann's id.
        idleUntil(() -> block.getText().toString().equals("Unblock"));
        synchronized (server) {
            assertTrue(server.conversations.get(0).containsKey("blocked" + ann.getId()));
        }
        block.performClick();
        // Unblocking restores the "Block" label and removes that key.
        idleUntil(() -> block.getText().toString().equals("Block"));
        synchronized (server) {
            assertFalse(server.conversations.get(0).containsKey("blocked" + ann.getId()));
        }
    }

    @Test
    public void viewersOpenWhatTheyWereGiven() throws Exception {
        WebViewActivity web = open(WebViewActivity.class, "url", BASE + "/terms.php");
        assertEquals(BASE + "/terms.php", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // Uploads a PNG as ann's imageOne with a synchronous client set up through App.configSSL.
        // The upload finishes before imageOne reads the stored path.
        RequestParams params = new RequestParams("userId", login("ann").getId());
        params.put("imageOne", png());
        SyncHttpClient client = new SyncHttpClient();
        App.configSSL(client);
        client.post(BASE + "/android/v1/api.updateProfile.php", params, new JsonHttpResponseHandler());
        ImageViewerActivity viewer = open(ImageViewerActivity.class, "url", BASE + imageOne("ann"));
        // The image viewer's content view has the ImageView as its first child.
        ImageView image = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        idleUntil(() -> showsPng(image));

        VideoPlayer player = open(VideoPlayer.class, "video_url", BASE + "/uploads/clip.mp4");
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(BASE + "/uploads/clip.mp4", shadowOf(video).getVideoURIString());
        // The video starts playing as soon as the player opens.
        assertTrue(video.isPlaying());
    }
}
