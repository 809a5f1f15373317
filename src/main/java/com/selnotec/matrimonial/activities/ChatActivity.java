/*
 * Runs one chat screen between the signed-in account and one other profile: it loads the latest
 * messages from a server, loads older ones when the list is scrolled to the top, and sends text or
 * a single image or video attachment. onCreate reads the conversation or user from the intent,
 * fills the toolbar and starts the first load. The profileId, chatId and msgId values gathered
 * there and from each server reply are sent back with later requests. Each send first adds a
 * "sending" placeholder row at the end of the list, and the index of that row travels with the
 * request so the reply can replace it. A static instance, set in onStart and cleared in onDestroy,
 * lets code outside the activity reach the open screen, for example to push an incoming message
 * through updateNewMessage.
 */
package com.selnotec.matrimonial.activities;

import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.BaseActivity;
import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.adapters.ChatAdapter;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.bottomSheets.BottomSheetFragmentGellaryChooser;
import com.selnotec.matrimonial.constants.Constants;
import com.selnotec.matrimonial.interfaces.GalleryChooserInterface;
import com.selnotec.matrimonial.models.Chat;
import com.selnotec.matrimonial.models.Conversation;
import com.selnotec.matrimonial.models.User;
import com.selnotec.matrimonial.requests.MessageRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick handles every button by switching on the view id, and the four GalleryChooserInterface
 * callbacks receive whatever the bottom sheet picked or captured; StoragePermissions comes from
 * Constants.
 */
public class ChatActivity extends BaseActivity implements Constants, View.OnClickListener, GalleryChooserInterface {

    @BindView(R.id.name)
    TextView chatUserName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingMore)
    RelativeLayout loadingLayout;
    @BindView(R.id.messageText)
    EmojiconEditText messageText;
    @BindView(R.id.sendMessage)
    ImageView sendMessage;
    @BindView(R.id.chatUserImage)
    CircleImageView chatUserImage;
    @BindView(R.id.selectedResource)
    ImageView selectedResource;
    @BindView(R.id.selectedResourceLayout)
    CardView selectedResourceLayout;


    /**
     * This is null when the screen was opened with only a "user" extra; a tap on the name or
     * picture then acts as back instead of opening a profile.
     */
    public Conversation conversation;
    /**
     * Each load assigns a new list here; the adapter built in getChats keeps the list it was
     * given, while getPreviousChats uses this field only to collect one batch.
     */
    private ArrayList<Chat> chatArrayList = new ArrayList<>();
    /**
     * At most one of capturedImage, selectedImage and selectedVideo is set, because every picker
     * callback calls resetAttachments before storing its result.
     */
    private File capturedImage;
    private Uri selectedImage;
    private Uri selectedVideo;
    private static ChatActivity activity;
    /**
     * profileId, chatId and msgId stay 0 until known. chatId is overwritten by every successful
     * server response. msgId is the oldest loaded message: the loads set it, a sent or received
     * message only while none is loaded.
     */
    public long profileId = 0;
    public int chatId = 0;
    public int msgId = 0;
    private boolean alreadyLoading = false;
    private ChatAdapter chatAdapter;
    private File uploadAbleFile;
    private File uploadAbleThumbnail;
    /**
     * These are 0/1 flags sent to the server as strings; only onClick sets them, just before a
     * send, and resetAttachments sets both back to 0.
     */
    private int isImageAttached = 0;
    private int isVideoAttached = 0;
    private User user;

    /**
     * This returns null before onStart and after onDestroy.
     */
    public static ChatActivity getInstance() {
        return activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        prepareViews();
        prepareToolBar();
        // getChats runs after prepareViews because its request carries the profileId and chatId
        // that prepareViews reads from the intent.
        getChats();
        //LOAD MORE ON SCROLL
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Position 0 means the oldest loaded row is on screen; the flag and the visible
                // loading bar keep the scroll events that follow from starting a second request
                // until getPreviousChats clears both.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    //get previous messages
                    if (!alreadyLoading && loadingLayout.getVisibility() != View.VISIBLE) {
                        alreadyLoading = true;
                        loadingLayout.setVisibility(View.VISIBLE);
                        getPreviousChats();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addImageVideoLayout:
                // Before Android M, permissions are granted at install time, so the sheet opens
                // without a check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasPermissions(this, StoragePermissions)) {
                        showBottomSheet();
                    } else
                        checkStoragePermission();
                } else {
                    showBottomSheet();
                }
                break;
            case R.id.chatUserImage:
            case R.id.name:
                if (conversation != null) {
                    // A blocked conversation opens the profile only when the block was made by
                    // this user. The activity is started from the application context, which needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!conversation.isBlocked() || conversation.isBlockedByMe())
                        App.getInstance().startActivity(new Intent(App.getInstance(), ViewProfileActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("user", conversation.getUserInfo())
                                .putExtra("isUserBlocked", conversation.isBlocked()));
                } else {
                    onBackPressed();
                }
                break;
            case R.id.closeImage:
                selectedResourceLayout.setVisibility(View.GONE);
                // This drops the picked media as well as hiding the preview, so the next send goes
                // out as text only.
                resetAttachments();
                break;
            case R.id.backArrow:
                onBackPressed();
                break;
            case R.id.sendMessage:
                if (App.getInstance().isConnected()) {
                    if (App.getInstance().isUserSubscriptionIsValid()) {
                        if (selectedImage != null) {
                            uploadAbleFile = new File(getRealPathFromURI(selectedImage));
                            isImageAttached = 1;
                            isVideoAttached = 0;
                            // The request is built by getMsgData() before createNewMessage() runs,
                            // because createNewMessage() clears the text box and the attachment
                            // fields that getMsgData() reads. The item
                            // count is taken before the placeholder is added, so it equals the
                            // placeholder's index, e.g. 5 rows present means the placeholder lands
                            // at 5.
                            new MessageRequest(ChatActivity.this,
                                    "https://matrimony-api.example/azad_app/android/v1/msg.new.php",
                                    getMsgData(),
                                    "Uploading Attachment", chatAdapter != null ? chatAdapter.getItemCount() : 0).execute();
                            createNewMessage();
                        }
                        // After the gallery branch, createNewMessage has already cleared every
                        // attachment field, so a single tap sends at most one attachment request.
                        if (capturedImage != null) {
                            uploadAbleFile = capturedImage;
                            isImageAttached = 1;
                            isVideoAttached = 0;
                            new MessageRequest(ChatActivity.this,
                                    "https://matrimony-api.example/azad_app/android/v1/msg.new.php",
                                    getMsgData(),
                                    "Uploading Attachment", chatAdapter != null ? chatAdapter.getItemCount() : 0).execute();
                            createNewMessage();
                        } else if (selectedVideo != null) {
                            uploadAbleFile = new File(getRealPathFromURI(selectedVideo));
                            // The frame shown in the preview is written to a cache file so that it
                            // can be uploaded as the "thumbnail" part.
                            uploadAbleThumbnail = getThumbnailFile(getThumbnail(selectedVideo));
                            isImageAttached = 0;
                            isVideoAttached = 1;
                            new MessageRequest(ChatActivity.this,
                                    "https://matrimony-api.example/azad_app/android/v1/msg.new.php",
                                    getMsgData(),
                                    "Uploading Attachment", chatAdapter != null ? chatAdapter.getItemCount() : 0).execute();
                            createNewMessage();
                        }
                        // After an attachment send, createNewMessage has emptied the box and reset
                        // both flags, so this is false; any typed text has already gone out with
                        // the attachment. It runs only when no media was picked.
                        if (!messageText.getText().toString().isEmpty()
                                && (isVideoAttached == 0 && isImageAttached == 0)) {
                            if (chatAdapter != null) {
                                // The count is taken before createNewMessage adds the placeholder,
                                // so it is the placeholder's index; with no adapter, the
                                // placeholder becomes row 0 of the new list, which matches the 0
                                // passed here.
                                sendTextMessage(chatAdapter.getItemCount());
                            } else {
                                sendTextMessage(0);
                            }
                            createNewMessage();
                        }
                    } else {
                        App.getInstance().showExpireDialog(ChatActivity.this);
                    }
                } else {
                    Toast.makeText(ChatActivity.this,
                            "Please check your internet connection!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The instance is set in onStart but cleared only in onDestroy, so it stays set while the
        // screen is stopped.
        activity = this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    public void onImageCamera(File file) {
        // Resetting first clears both flags and any earlier pick, so only the newest pick is sent.
        resetAttachments();
        selectedResourceLayout.setVisibility(View.VISIBLE);
        selectedResource.setImageURI(Uri.fromFile(file));
        capturedImage = file;
    }

    @Override
    public void onImageGallery(Uri uri) {
        resetAttachments();
        selectedImage = uri;
        selectedResourceLayout.setVisibility(View.VISIBLE);
        selectedResource.setImageURI(uri);
    }

    @Override
    public void onVideoCamera(Uri uri) {
        resetAttachments();
        selectedResourceLayout.setVisibility(View.VISIBLE);
        // The preview for a video is a frame taken from it, because the URI points to a video and
        // not to an image.
        selectedResource.setImageBitmap(getThumbnail(uri));
        selectedVideo = uri;
    }

    @Override
    public void onVideoGallery(Uri uri) {
        resetAttachments();
        selectedResourceLayout.setVisibility(View.VISIBLE);
        selectedResource.setImageBitmap(getThumbnail(uri));
        selectedVideo = uri;
    }

    public void prepareViews() {
        // A "conversation" extra takes priority; only without one is profileId taken from the
        // user, whose id string must parse as a long or Long.parseLong throws
        // NumberFormatException.
        conversation = getIntent().getParcelableExtra("conversation");
        user = getIntent().getParcelableExtra("user");
        if (conversation != null) {
            chatId = conversation.getId();
            profileId = conversation.getWithUserId();
            if (conversation.isBlocked()) {
                // This needs the bound views, which is why onCreate calls prepareViews after
                // ButterKnife.bind.
                notifyUserBlocked();
            }
        } else {
            if (user != null) {
                profileId = Long.parseLong(user.getId());
            }
        }
    }

    private void prepareToolBar() {
        if (conversation != null) {
            chatUserName.setText(conversation.getWithUserFullname());
            // Photo URLs from the server are relative paths appended to the base address.
            App.loadImageWithPlaceHolder("https://matrimony-api.example/azad_app" + conversation.getWithUserPhotoUrl(),
                    chatUserImage,
                    R.drawable.ic_placeholder);
        } else {
            if (user != null) {
                // Without a conversation, the title shows the user key, not a full name.
                chatUserName.setText(user.getUserKey());
                App.loadImageWithPlaceHolder("https://matrimony-api.example/azad_app" + user.getImage_one(),
                        chatUserImage,
                        R.drawable.ic_placeholder);
            }
        }
    }


    private void getChats() {
        AsyncHttpClient client = new AsyncHttpClient();
        // 10 × 60000 ms is a connect timeout of 600000 ms, ten minutes; the other requests in this
        // class keep the client's default.
        client.setConnectTimeout(10 * 60000);
        App.configSSL(client);
        client.post("https://matrimony-api.example/azad_app/android/v1/chat.get.php", getChatsParam(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                chatArrayList = new ArrayList<>();
                try {
                    // When the reply's "error" is true, nothing changes, and chatAdapter stays
                    // null if no send has created it yet.
                    if (!response.getBoolean("error")) {
                        msgId = response.getInt("msgId");
                        chatId = response.getInt("chatId");
                        if (response.has("messages")) {
                            JSONArray messages = response.getJSONArray("messages");
                            if (messages.length() > 0) {
                                // The loop walks the array from the end, so elements [a, b, c]
                                // become rows c, b, a; getPreviousChats keeps the order it
                                // receives.
                                for (int i = messages.length() - 1; i > -1; i--) {
                                    JSONObject jsonObject = (JSONObject) messages.get(i);
                                    Chat chat = new Chat(jsonObject);
                                    chatArrayList.add(chat);
                                }
                                // The layout manager and adapter are created here only when the
                                // first load returns rows; otherwise the first sent or received
                                // message creates them.
                                recyclerView.setLayoutManager(new LinearLayoutManager(getInstance()));
                                chatAdapter = new ChatAdapter(chatArrayList);
                                recyclerView.setAdapter(chatAdapter);
                                recyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failure leaves the list empty; this screen makes no second attempt at the first
            // load.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    private void sendTextMessage(int itemPosition) {
        AsyncHttpClient client = new AsyncHttpClient();
        App.configSSL(client);
        // The text fields are read when this call runs, which is in onClick, before
        // createNewMessage clears the box.
        client.post("https://matrimony-api.example/azad_app/android/v1/msg.new.php", getNewTextMsgParam(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (!response.getBoolean("error")) {
                        App.getInstance().createSessionOfUser(response.getJSONObject("fromUserInfo"));
                        // The marker is only filled in here when nothing had been loaded, so
                        // sending does not move the paging point that getPreviousChats uses.
                        if (msgId == 0) msgId = response.getInt("msgId");
                        chatId = response.getInt("chatId");
                        Chat chat = new Chat(response.getJSONObject("message"));
                        // itemPosition is the index the "sending" placeholder got, so this row
                        // replaces it.
                        updateAdapter(chat, itemPosition);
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
     * The first load and the scroll-up load send the same fields, with 0 for any id not yet known;
     * the server tells them apart only by the URL and by msgId.
     */
    private RequestParams getChatsParam() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("accountId", App.getInstance().getSessionUserData().getId());
        hashMap.put("profileId", String.valueOf(profileId));
        hashMap.put("chatId", String.valueOf(chatId));
        hashMap.put("msgId", String.valueOf(msgId));
        return new RequestParams(hashMap);
    }

    private RequestParams getNewTextMsgParam() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("accountId", App.getInstance().getSessionUserData().getId());
        hashMap.put("profileId", String.valueOf(profileId));
        hashMap.put("chatId", String.valueOf(chatId));
        // escapeJava turns quotes, backslashes, line breaks and characters outside printable
        // ASCII, such as emoji, into backslash escapes; a line break, for example, is sent as the
        // two characters \n.
        hashMap.put("messageText", StringEscapeUtils.escapeJava(messageText.getText().toString()));
        hashMap.put("isImageAttached", "0");
        hashMap.put("isVideoAttached", "0");
        return new RequestParams(hashMap);
    }

    /**
     * Builds the local "sending" row from the session user and the current text box, then clears
     * the input. Message type 1 marks an image and 2 marks a video; a text row keeps the type that
     * Chat() gives it.
     */
    private void createNewMessage() {
        Chat chat = new Chat();
        chat.setFromUserId(Long.parseLong(App.getInstance().getSessionUserData().getId()));
        chat.setFromUserFullname(App.getInstance().getSessionUserData().getFullName());
        chat.setFromUserPhotoUrl(App.getInstance().getSessionUserData().getImage_one());
        chat.setMessage(messageText.getText().toString());
        chat.setImgUrl("");
        chat.setVideoThumbnailUrl("");
        chat.setVideoUrl("");
        chat.setTimeAgo("sending");
        if (isImageAttached == 1) {
            if (selectedImage != null) {
                chat.setTempImageFile(selectedImage);
            } else {
                // When isImageAttached is 1 and there is no gallery URI, the row shows the camera
                // file; capturedImage must still be set at this point.
                chat.setTempImageFile(Uri.fromFile(capturedImage));
            }
            chat.setMessageType(1);
        }
        if (isVideoAttached == 1) {
            chat.setTempThumbnailFile(getThumbnail(selectedVideo));
            chat.setTempVideoFile(selectedVideo);
            chat.setMessageType(2);
        }

        // These fields are cleared only after the row has copied them, and getMsgData has already
        // read them in onClick.
        resetAttachments();
        selectedResourceLayout.setVisibility(View.GONE);
        messageText.setText("");
        if (chatAdapter != null) {
            chatAdapter.addNewMessage(chat);
            chatAdapter.notifyDataSetChanged();
            recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() + 1);
        } else {
            // With no adapter yet, the new list receives the placeholder and then the adapter is
            // built around it.
            chatArrayList.add(chat);
            recyclerView.setLayoutManager(new LinearLayoutManager(getInstance()));
            chatAdapter = new ChatAdapter(chatArrayList);
            recyclerView.setAdapter(chatAdapter);
        }
    }

    /**
     * chatAdapter is never null by the time a reply arrives, because createNewMessage runs
     * synchronously right after each request is started and creates the adapter if needed.
     */
    public void updateAdapter(Chat chat, int itemPosition) {
        chatAdapter.updateMessageStatus(chat, itemPosition);
    }

    public void updateNewMessage(JSONObject response) {
        // The work is posted to the UI thread, so callers on any thread can pass in a server push.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!response.getBoolean("error")) {

                        // As in sendTextMessage, msgId is filled in only when empty, so
                        // older-message paging still starts from the oldest loaded row.
                        if (msgId == 0) msgId = response.getInt("msgId");
                        chatId = response.getInt("chatId");
                        Chat chat = new Chat(response.getJSONObject("message"));

                        if (chatAdapter != null) {
                            chatAdapter.updateChatNewMessages(chat);
                            // This scrolls to the last index, count − 1, where the new message is
                            // shown.
                            recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                        } else {
                            chatArrayList.add(chat);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getInstance()));
                            chatAdapter = new ChatAdapter(chatArrayList);
                            recyclerView.setAdapter(chatAdapter);
                        }
                        //play sound
                        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        Ringtone r = RingtoneManager.getRingtone(ChatActivity.this, notification);
                        r.play();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void getPreviousChats() {
        AsyncHttpClient client = new AsyncHttpClient();
        App.configSSL(client);
        client.post("https://matrimony-api.example/azad_app/android/v1/chat.getPrevious.php", getChatsParam(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                chatArrayList = new ArrayList<>();
                try {
                    if (!response.getBoolean("error")) {
                        // The reply's msgId becomes the marker for the next scroll-up request.
                        msgId = response.getInt("msgId");
                        chatId = response.getInt("chatId");
                        if (response.has("messages")) {
                            JSONArray messages = response.getJSONArray("messages");
                            if (messages.length() > 0) {
                                for (int i = 0; i < messages.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) messages.get(i);
                                    Chat chat = new Chat(jsonObject);
                                    chatArrayList.add(chat);
                                }
                                chatAdapter.updateChatPreviousMessage(chatArrayList);
                                // The list is told that rows 0 to n − 1 are new; for example, a
                                // batch of 20 shifts the rows already shown down by 20, so the
                                // view stays where it was.
                                chatAdapter.notifyItemRangeInserted(0, chatArrayList.size());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Also reset in onFailure, where onSuccess never runs. Not in onFinish: loopj
                    // parses the reply on another thread, so onFinish comes before onSuccess.
                    alreadyLoading = false;
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Clearing these lets the next scroll to the top try again.
                alreadyLoading = false;
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // This variant runs when the body is not JSON; it forwards to the JSON variant so
                // both flags are reset there too, and the cast to JSONObject selects that
                // overload.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }

    /**
     * This requires a non-null conversation because it marks it blocked. The notice replaces any
     * typed text, and with the send button hidden, onClick cannot start a send.
     */
    public void notifyUserBlocked() {
        messageText.setEnabled(false);
        messageText.setText("You cannot reply to this conversation.");
        messageText.setTextColor(getResources().getColor(R.color.silver));
        messageText.setBackgroundColor(getResources().getColor(R.color.white));
        sendMessage.setVisibility(View.GONE);
        conversation.setBlocked(true);
    }

    /**
     * This puts back the input colors, clears the notice, shows the send button again and marks
     * the conversation unblocked.
     */
    public void notifyUserUnBlocked() {
        messageText.setEnabled(true);
        messageText.setText("");
        messageText.setTextColor(getResources().getColor(R.color.white));
        messageText.setBackgroundColor(getResources().getColor(R.color.blue));
        sendMessage.setVisibility(View.VISIBLE);
        conversation.setBlocked(false);

    }

    /**
     * Builds the multipart body: the same text fields as getNewTextMsgParam, plus "uploaded_file"
     * for an image, or "video" and "thumbnail" for a video. It reads the flags and files, so
     * onClick sets those before calling it.
     */
    private MultipartEntityBuilder getMsgData() {
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.addTextBody("accountId", App.getInstance().getSessionUserData().getId());
        multipartEntityBuilder.addTextBody("profileId", String.valueOf(profileId));
        multipartEntityBuilder.addTextBody("chatId", String.valueOf(chatId));
        multipartEntityBuilder.addTextBody("messageText", StringEscapeUtils.escapeJava(messageText.getText().toString()));
        multipartEntityBuilder.addTextBody("isImageAttached", String.valueOf(isImageAttached));
        multipartEntityBuilder.addTextBody("isVideoAttached", String.valueOf(isVideoAttached));
        if (isImageAttached == 1) {
            multipartEntityBuilder.addPart("uploaded_file", new FileBody(uploadAbleFile));
        }
        if (isVideoAttached == 1) {
            multipartEntityBuilder.addPart("video", new FileBody(uploadAbleFile));
            multipartEntityBuilder.addPart("thumbnail", new FileBody(uploadAbleThumbnail));
        }
        return multipartEntityBuilder;
    }

    private void showBottomSheet() {
        BottomSheetFragmentGellaryChooser bottomSheetFragmentGellaryChooser = new BottomSheetFragmentGellaryChooser(this);
        bottomSheetFragmentGellaryChooser.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    private void resetAttachments() {
        isImageAttached = 0;
        isVideoAttached = 0;
        selectedImage = null;
        capturedImage = null;
        selectedVideo = null;
    }

    /**
     * This looks up the DATA column of the first row for the URI and returns it as a file path.
     * The query runs on the calling thread. getColumnIndexOrThrow throws IllegalArgumentException
     * if the column is missing.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    private Bitmap getThumbnail(Uri path) {
        // MINI_KIND asks for a small thumbnail; the platform returns null when it cannot read a
        // frame from the video.
        return ThumbnailUtils.createVideoThumbnail(getRealPathFromURI(path), MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * This always writes to the same "thumbnail.png" in the cache directory, so each video send
     * overwrites the previous one. Errors are swallowed, so the returned file may be empty or
     * partly written.
     */
    public File getThumbnailFile(Bitmap bmThumbnail) {
        File f = null;
        try {
            f = new File(getCacheDir(), "thumbnail.png");
            f.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmThumbnail.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (Exception e) {
        }
        return f;
    }
}
