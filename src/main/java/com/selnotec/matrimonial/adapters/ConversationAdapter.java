/*
 * Lists conversations in a RecyclerView with one row type. Each row inflates custom_conversation
 * into a ConversationItemsViewHolder that also receives this adapter, and binding passes the
 * Conversation at that position. The constructor's list is held by reference.
 */
package com.selnotec.matrimonial.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.holders.ConversationItemsViewHolder;
import com.selnotec.matrimonial.models.Conversation;

import java.util.ArrayList;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final static int TYPE_HEADER = 0;
    final static int TYPE_ITEM_ONLY = 1;
    ArrayList<Conversation> conversations;

    public ConversationAdapter(ArrayList<Conversation> conversations) {
        this.conversations = conversations;
    }

    private boolean isPositionHeader(int position) {
        return position == TYPE_HEADER;
    }

    /**
     * Every position reports TYPE_ITEM_ONLY, so the exception branch in onCreateViewHolder is not
     * reached through normal binding.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM_ONLY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_ONLY) {
            return new ConversationItemsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_conversation, parent, false), this);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check makes binding do nothing for any other holder type.
        if (holder instanceof ConversationItemsViewHolder) {
            ((ConversationItemsViewHolder) holder).bind(conversations.get(position));
        }
    }

    /**
     * The row count follows the shared list directly; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return conversations.size();
    }
}
