/*
 * Drives ChatActivity under Robolectric against the API replacement. Each test makes two connected
 * members, amy and bob, and works as amy. A chat is opened from a conversation or a user extra,
 * and each step waits until the loading row hides. The tests cover loading and paging, sending
 * text, images and video through a fake media store, incoming messages, blocking, and the offline
 * and plan checks. Results are compared with the adapter's rows and with the messages the server
 * stored.
 */
package com.selnotec.matrimonial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.activities.ChatActivity;
import com.selnotec.matrimonial.activities.ImageViewerActivity;
import com.selnotec.matrimonial.activities.VideoPlayer;
import com.selnotec.matrimonial.activities.ViewProfileActivity;
import com.selnotec.matrimonial.adapters.ChatAdapter;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.constants.Constants;
import com.selnotec.matrimonial.models.Chat;
import com.selnotec.matrimonial.models.Conversation;
import com.selnotec.matrimonial.models.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class ChatTest extends AppTest {
    /**
     * amy is kept so withPlan can change her login data and recreate the session, and bobJson
     * becomes the user extra.
     */
    private JSONObject amy, bobJson;
    /**
     * The ids as the API returns them, used as request fields and in comparisons.
     */
    private String me, bob;

    /** The device's media store: a row's DATA is the file of that name in the cache dir. */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{new File(getContext().getCacheDir(), uri.getLastPathSegment()).getPath()});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void connect() {
        amy = member("amy");
        bobJson = member("bob");
        me = amy.optString("id");
        bob = bobJson.optString("id");
        App.getInstance().createSessionOfUser(amy);
        api("api.addRequest.php", "userId", me, "opponentId", bob);
        api("api.acceptRequests.php", "userId", bob, "opponentId", me);
    }

    /**
     * Posts straight to the message script with chatId 0 and no attachment, and returns the
     * server's reply.
     */
    private JSONObject say(String from, String to, String text) {
        return api("msg.new.php", "accountId", from, "profileId", to, "chatId", "0", "messageText", text,
                "isImageAttached", "0", "isVideoAttached", "0");
    }

    private void seed(int n) {
        // Odd i are sent by amy and even i by bob, with texts m1 to mn, so n seeded messages give
        // n+1 stored with the notice.
        for (int i = 1; i <= n; i++) say(i % 2 == 0 ? bob : me, i % 2 == 0 ? me : bob, "m" + i);
    }

    /**
     * true builds a Conversation from the first entry of amy's conversation list, and false passes
     * bob as a User extra.
     */
    private Intent chat(boolean fromConversation) throws Exception {
        Intent intent = new Intent(App.getInstance(), ChatActivity.class);
        if (fromConversation) return intent.putExtra("conversation", new Conversation(
                api("api.getConversations.php", "userId", me).getJSONArray("data").getJSONObject(0)));
        return intent.putExtra("user", new User(bobJson));
    }

    private ChatActivity open(boolean fromConversation) throws Exception {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chat(fromConversation)).setup().get();
        // Waits until the adapter is set and the loading row has hidden, which means the first
        // page has arrived or failed.
        idleUntil(() -> adapter(activity) != null && loaded(activity));
        return activity;
    }

    private static boolean loaded(ChatActivity activity) {
        return activity.findViewById(R.id.loadingMore).getVisibility() == View.GONE;
    }

    private static ChatAdapter adapter(ChatActivity activity) {
        return (ChatAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static List<String> rows(ChatActivity activity) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adapter(activity).getItemCount(); i++) list.add(adapter(activity).getItem(i).getMessage());
        return list;
    }

    private static List<String> stored() {
        List<String> list = new ArrayList<>();
        synchronized (server) {
            // Copied under the server's lock, as the other server reads do, so the list is not
            // read while a request changes it.
            for (Map<String, String> m : server.messages) list.add(m.get("message"));
        }
        return list;
    }

    private static Map<String, String> lastStored() {
        synchronized (server) {
            // Returns the map itself, and only the lookup is done under the lock.
            return server.messages.get(server.messages.size() - 1);
        }
    }

    private static View row(ChatActivity activity, int position, int id) {
        // Null while the row at that position is not laid out.
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    private void withPlan() throws Exception {
        // Sets planExpiry one hour ahead in milliseconds. put changes amy in place, so later
        // sessions built from amy keep the plan.
        App.getInstance().createSessionOfUser(amy.put("planExpiry", String.valueOf(System.currentTimeMillis() + 3600000)));
    }

    /** Picks a choice on the bottom sheet and plays the camera or gallery answering it. */
    private Intent attach(ChatActivity activity, int choice, Intent result) {
        shadowOf(App.getInstance()).grantPermissions(Constants.StoragePermissions);
        activity.findViewById(R.id.addImageVideoLayout).performClick();
        // The sheet is found by tag once its transaction has been committed on the main looper.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        sheet.getDialog().findViewById(choice).performClick();
        // The intent the chosen option started, returned so the caller can check its action.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Plays the camera or gallery answering RESULT_OK with the given data.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result);
        // The sheet removes itself after the result, and then the preview of the selection must be
        // visible.
        idleUntil(() -> !sheet.isAdded());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectedResourceLayout).getVisibility());
        return asked;
    }

    private static Uri media(String kind, String name, byte[] content) throws Exception {
        // Registers the Gallery provider under the media store authority, then writes the content
        // into the cache file that the uri's last segment names.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        try (FileOutputStream out = new FileOutputStream(new File(App.getInstance().getCacheDir(), name))) {
            out.write(content);
        }
        return Uri.parse("content://media/external/" + kind + "/media/" + name);
    }

    /** Sends what is attached and gives the row shown while it was sending. */
    private Chat sendAttachment(ChatActivity activity, int row) throws Exception {
        // A plan is set first, or the send stops at the plan check.
        withPlan();
        activity.findViewById(R.id.sendMessage).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Read straight after the click, before the request can finish, so this is the placeholder
        // row that the stored message later replaces.
        Chat sending = adapter(activity).getItem(row);
        assertEquals("sending", sending.getTimeAgo());
        idleUntil(() -> !progress.isShowing());
        assertEquals("just now", adapter(activity).getItem(row).getTimeAgo());
        return sending;
    }

    @Test
    public void messagesLoadInOrder() throws Exception {
        // 25 seeded messages plus the notice make 26 rows, all on the first page.
        seed(25);
        ChatActivity activity = open(true);
        idleUntil(() -> adapter(activity).getItemCount() == 26);
        assertEquals(stored(), rows(activity));
        // Row 0 is the notice, row 1 is m1 from amy and row 2 is m2 from bob.
        assertEquals(2, adapter(activity).getItem(0).getChatType());
        assertEquals(0, adapter(activity).getItem(1).getChatType());
        assertEquals(1, adapter(activity).getItem(2).getChatType());
        assertEquals("bob", ((TextView) activity.findViewById(R.id.name)).getText().toString());
    }

    /**
     * Scrolls to the top and a pixel down, as a finger would, and gives the row count at the first
     * moment that the loading row hides again (the main looper's tasks run one at a time).
     */
    private static int scrollToTop(ChatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Jumps to the top first, then scrolls one pixel so the list reports a scroll, as a finger
        // would.
        list.scrollToPosition(0);
        looper.idle();
        list.scrollBy(0, 1);
        // Seeing the loading row appear proves a page request started.
        idleUntil(() -> !loaded(activity));
        // Runs one task at a time and stops as soon as the loading row hides, so rows added by any
        // later task are not counted.
        idleUntil(() -> {
            while (!loaded(activity) && !looper.isIdle()) looper.runOneTask();
            return loaded(activity);
        });
        return adapter(activity).getItemCount();
    }

    @Test
    public void olderPagesLoadOnceWhenScrolledToTop() throws Exception {
        // 86 stored messages, of which the first page shows the last 40, indexes 46 to 85.
        seed(85);
        ChatActivity activity = open(false);
        idleUntil(() -> adapter(activity).getItemCount() == 40);
        assertEquals(stored().subList(46, 86), rows(activity));
        ((EditText) activity.findViewById(R.id.messageText)).setText("Hello Bob");
        withPlan();
        activity.findViewById(R.id.sendMessage).performClick();
        // The sent message becomes the 41st row, at position 40.
        idleUntil(() -> adapter(activity).getItem(40).getTimeAgo().equals("just now"));
        Map<String, String> first = server.messages.get(0);
        String id = first.put("id", "broken"); // the server then fails the page
        // The failed page adds nothing, but the loading row still hides.
        assertEquals(41, scrollToTop(activity));
        first.put("id", id);
        // Each scroll must raise the count until all 87 stored messages show. A scroll that loads
        // nothing fails the assertion instead of looping forever.
        for (int count = 41; count < 87; ) assertTrue(count < (count = scrollToTop(activity)));
        // Older pages are placed above in stored order, with no row repeated.
        assertEquals(stored(), rows(activity));
    }

    @Test
    public void textIsSent() throws Exception {
        ChatActivity activity = open(false);
        EditText text = activity.findViewById(R.id.messageText);
        text.setText("Hello Bob");
        withPlan();
        activity.findViewById(R.id.sendMessage).performClick();
        // The placeholder sits at 1, after the notice at 0.
        Chat sending = adapter(activity).getItem(1);
        assertEquals("sending", sending.getTimeAgo());
        // Waits on identity because the placeholder object itself is replaced once the reply
        // arrives.
        idleUntil(() -> adapter(activity).getItem(1) != sending);
        assertEquals("just now", adapter(activity).getItem(1).getTimeAgo());
        assertEquals(List.of("You are now connected", "Hello Bob"), rows(activity));
        // The server recorded amy as the sender.
        assertEquals(List.of(me, "Hello Bob"), List.of(lastStored().get("fromUserId"), lastStored().get("message")));
        assertEquals("", text.getText().toString());
    }

    @Test
    public void imageIsSentAndOpens() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8 by 8 JPEG, so the picked file holds a real image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri photo = media("images", "photo.jpg", jpeg.toByteArray());
        ChatActivity activity = open(true);
        // Choosing a photo starts a pick activity, answered here with the gallery uri.
        assertEquals(Intent.ACTION_PICK, attach(activity, R.id.choosePhoto, new Intent().setData(photo)).getAction());
        sendAttachment(activity, 1);
        assertEquals("1", lastStored().get("messageType"));
        String url = lastStored().get("imgUrl");
        assertEquals(url, adapter(activity).getItem(1).getImgUrl());
        idleUntil(() -> row(activity, 1, R.id.msgImg) != null);
        row(activity, 1, R.id.msgImg).performClick();
        // The viewer gets the relative stored URL appended to the site's app base.
        assertEquals("https://matrimony.example/app" + url, started(ImageViewerActivity.class).getStringExtra("url"));
    }

    @Test
    public void photoTakenAfterPickingOneIsSent() throws Exception {
        // The picked file is a single byte, and the camera answer that follows takes its place.
        Uri picked = media("images", "photo.jpg", new byte[]{1});
        ChatActivity activity = open(true);
        attach(activity, R.id.choosePhoto, new Intent().setData(picked));
        // The camera answers with a bitmap in the "data" extra rather than a uri.
        Intent camera = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, attach(activity, R.id.takePhoto, camera).getAction());
        // The placeholder holds a file uri for the camera picture, not the content uri that was
        // picked.
        assertEquals("file", sendAttachment(activity, 1).getTempImageFile().getScheme());
        assertEquals("1", lastStored().get("messageType"));
        // The notice plus a single image, so the picked file was not also sent.
        assertEquals(2, stored().size());
    }

    @Test
    public void sendsAfterTheLoadFailed() throws Exception {
        Uri photo = media("images", "photo.jpg", new byte[]{1});
        ChatActivity[] opened = new ChatActivity[1];
        Intent intent = chat(true);
        // The first load gets the error page, so no rows are loaded and the placeholder takes
        // position 0.
        failing(() -> opened[0] = Robolectric.buildActivity(ChatActivity.class, intent).setup().get());
        ChatActivity activity = opened[0];
        attach(activity, R.id.choosePhoto, new Intent().setData(photo));
        sendAttachment(activity, 0);
        // The preview of the attachment hides once it has been sent.
        assertEquals(View.GONE, activity.findViewById(R.id.selectedResourceLayout).getVisibility());
        ((EditText) activity.findViewById(R.id.messageText)).setText("Hello Bob");
        withPlan();
        activity.findViewById(R.id.sendMessage).performClick();
        // The text row lands at 1, after the image at 0.
        idleUntil(() -> adapter(activity).getItem(1).getTimeAgo().equals("just now"));
        assertEquals(List.of("0", "Hello Bob"), List.of(lastStored().get("messageType"), lastStored().get("message")));
        // The notice, the image and the text.
        assertEquals(3, stored().size());
    }

    @Test
    public void videoIsSentAndPlays() throws Exception {
        Uri video = media("video", "clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ChatActivity activity = open(true);
        // Recording a video starts the capture activity, answered here with the media uri.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, attach(activity, R.id.recordVideo, new Intent().setData(video)).getAction());
        sendAttachment(activity, 1);
        assertEquals("2", lastStored().get("messageType"));
        String url = lastStored().get("videoUrl");
        assertEquals(url, adapter(activity).getItem(1).getVideoUrl());
        row(activity, 1, R.id.videoThumbnail).performClick();
        // The player gets the full URL under the "video_url" extra.
        assertEquals("https://matrimony.example/app" + url, started(VideoPlayer.class).getStringExtra("video_url"));
    }

    @Test
    public void incomingMessageIsShown() throws Exception {
        ChatActivity activity = open(true);
        // Gives the shadow media player information for the default notification sound, so a sound
        // played from that uri can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(App.getInstance(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo());
        // Bob's message is stored on the server, and its reply serves as the payload handed to the
        // activity.
        JSONObject reply = say(bob, me, "Hi Amy");
        int[] inserted = {-1};
        // Records where rows are inserted, to check that the new message arrives as one insert at
        // position 1.
        adapter(activity).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });
        activity.updateNewMessage(reply);
        idleUntil(() -> adapter(activity).getItemCount() == 2);
        assertEquals(1, adapter(activity).getItem(1).getChatType());
        idleUntil(() -> row(activity, 1, R.id.msg) != null);
        idleUntil(() -> loaded(activity));
        assertEquals(List.of("You are now connected", "Hi Amy"), rows(activity));
        assertEquals(1, inserted[0]);
        assertEquals("Hi Amy", ((TextView) row(activity, 1, R.id.msg)).getText().toString());
        // The time under the message fits on one line.
        assertEquals(1, ((TextView) row(activity, 1, R.id.chatTime)).getLineCount());
    }

    @Test
    public void blockedConversationDisablesInput() throws Exception {
        // Bob blocks amy before the chat opens, so the conversation arrives marked blocked.
        api("api.blockUser.php", "userId", bob, "opponentId", me);
        ChatActivity activity = open(true);
        EditText text = activity.findViewById(R.id.messageText);
        assertFalse(text.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.sendMessage).getVisibility());
        activity.findViewById(R.id.name).performClick();
        // While blocked, tapping the name starts nothing.
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
        activity.notifyUserUnBlocked();
        assertTrue(text.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sendMessage).getVisibility());
    }

    @Test
    public void nameAndPictureOpenProfileWhereBlockToggles() throws Exception {
        // Rows become the notice, m1 from amy and m2 from bob, so row 2 shows bob's picture.
        seed(2);
        ChatActivity activity = open(true);
        idleUntil(() -> row(activity, 2, R.id.chatOpponent) != null);
        for (boolean blocked : new boolean[]{false, true}) {
            for (View view : new View[]{activity.findViewById(R.id.name), activity.findViewById(R.id.chatUserImage), row(activity, 2, R.id.chatOpponent)}) {
                // A width above zero shows the view was laid out and can be touched.
                assertTrue(view.getWidth() > 0);
                view.performClick();
                Intent profile = started(ViewProfileActivity.class);
                assertEquals(bob, ((User) profile.getParcelableExtra("user")).getId());
                // The default is the opposite of the expected value, so a missing extra fails.
                assertEquals(blocked, profile.getBooleanExtra("isUserBlocked", !blocked));
            }
            activity.findViewById(R.id.name).performClick();
            TextView block = next(ViewProfileActivity.class).findViewById(R.id.block);
            block.performClick();
            // The first round blocks and the button then reads "Unblock", and the second unblocks
            // and it reads "Block".
            idleUntil(() -> block.getText().toString().equals(blocked ? "Block" : "Unblock"));
            // Blocking from the profile disables input in the open chat, and unblocking enables it
            // again.
            assertEquals(blocked, activity.findViewById(R.id.messageText).isEnabled());
        }
    }

    @Test
    public void pictureInChatFromProfileGoesBack() throws Exception {
        seed(2);
        // Opened with a user extra, so tapping bob's picture closes the chat instead of opening
        // his profile.
        ChatActivity activity = open(false);
        idleUntil(() -> row(activity, 2, R.id.chatOpponent) != null);
        row(activity, 2, R.id.chatOpponent).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendStopsOfflineAndWithoutPlan() throws Exception {
        ChatActivity activity = open(true);
        ((EditText) activity.findViewById(R.id.messageText)).setText("Hello");
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network, a send shows exactly one toast and goes no further.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.findViewById(R.id.sendMessage).performClick();
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(manager).setActiveNetworkInfo(online);
        // Back online, amy's plan from login stops the send with the Plan Expired dialog.
        activity.findViewById(R.id.sendMessage).performClick();
        assertEquals("Plan Expired", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        // No placeholder row was added and nothing beyond the notice was stored.
        assertEquals(1, adapter(activity).getItemCount());
        assertEquals(1, stored().size());
    }
}
