/*
 * Conversation tab built on BaseListFragment: it loads the conversations script and wraps each
 * returned object in a Conversation for a ConversationAdapter. The attached instance is kept in a
 * static field that onAttach sets and onDetach clears, so instance() returns null whenever no chat
 * tab is attached.
 */
package com.selnotec.matrimonial.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.adapters.ConversationAdapter;
import com.selnotec.matrimonial.models.Conversation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ChatFragment extends BaseListFragment {
    private static ChatFragment activity;

    public static ChatFragment instance() {
        return activity;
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

    @Override
    protected String script() {
        return "api.getConversations.php";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(JSONArray data) throws JSONException {
        ArrayList<Conversation> conversations = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            conversations.add(new Conversation(data.getJSONObject(i)));
        }
        return new ConversationAdapter(conversations);
    }
}
