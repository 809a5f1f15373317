/*
 * Sends one chat message as a multipart POST off the UI thread and feeds the reply back into
 * ChatActivity. The constructor prepares a progress dialog that cannot be cancelled, and
 * onPreExecute shows it. doInBackground posts synchronously and returns whatever the handler
 * captured. onPostExecute closes the dialog and, on a reply without error, refreshes the session
 * user, the activity's message and chat ids, and the row at itemPosition.
 */
package com.selnotec.matrimonial.requests;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.selnotec.matrimonial.activities.ChatActivity;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.Chat;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one message with its attachment and puts the stored message in place of the "sending" row.
 */
public class MessageRequest extends AsyncTask<Void, Void, JSONObject> {
    private final ChatActivity activity;
    private final String url;
    private final MultipartEntityBuilder builder;
    private final int itemPosition;
    private final ProgressDialog progressDialog;
    /**
     * Stays null unless onSuccess receives a JSON object, so a failed or non-JSON reply reaches
     * onPostExecute as null.
     */
    private JSONObject reply;
    // Built here on the UI thread, as loopj asks; the sync client calls it back on the posting thread.
    private final JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            reply = response;
        }
    };

    public MessageRequest(ChatActivity activity, String url, MultipartEntityBuilder builder, String progressText, int itemPosition) {
        this.activity = activity;
        this.url = url;
        this.builder = builder;
        this.itemPosition = itemPosition;
        // The dialog is created with the activity as its context, and setCancelable(false) keeps
        // back presses from closing it before the reply arrives.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(progressText);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        SyncHttpClient client = new SyncHttpClient();
        App.configSSL(client);
        try {
            // The builder yields an org.apache HttpEntity while loopj takes a cz.msebera one, so
            // the body is written into bytes. The content type of the built entity carries the
            // multipart boundary that matches those bytes.
            HttpEntity entity = builder.build();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            entity.writeTo(body);
            // SyncHttpClient runs the handler before post returns, so reply is already set when it
            // is returned below.
            client.post(activity, url, new ByteArrayEntity(body.toByteArray()), entity.getContentType().getValue(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reply;
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        // Dismissed before the null check, so the dialog also closes when the request failed.
        progressDialog.dismiss();
        if (response == null) return;
        try {
            // getBoolean throws when "error" is missing or not a boolean, and the catch below then
            // leaves the activity untouched.
            if (!response.getBoolean("error")) {
                App.getInstance().createSessionOfUser(response.getJSONObject("fromUserInfo"));
                // msgId names the oldest message shown: chat.getPrevious pages back from it.
                if (activity.msgId == 0) activity.msgId = response.getInt("msgId");
                activity.chatId = response.getInt("chatId");
                // The parsed stored message replaces whatever row sits at itemPosition, so that
                // position must still belong to the row added when sending began.
                activity.updateAdapter(new Chat(response.getJSONObject("message")), itemPosition);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
