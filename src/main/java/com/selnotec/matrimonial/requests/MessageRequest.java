package com.selnotec.matrimonial.requests;

import android.os.AsyncTask;

import com.selnotec.matrimonial.activities.ChatActivity;

import org.apache.http.entity.mime.MultipartEntityBuilder;

public class MessageRequest extends AsyncTask<Void, Void, String> {

    public MessageRequest(ChatActivity activity, String url, MultipartEntityBuilder builder, String progressText, int itemPosition) {
    }

    @Override
    protected String doInBackground(Void... voids) {
        return null;
    }
}
