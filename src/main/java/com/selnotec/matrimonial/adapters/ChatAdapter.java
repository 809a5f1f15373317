/*
 * Feeds a chat thread to a RecyclerView, with one of three row layouts per message chosen from its
 * chat type: the user's own messages, the opponent's messages, or a notice for any other type.
 * getItemViewType maps the chat type to a view type, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder dispatches on the holder class. The list is shared with the caller,
 * and some mutators notify the view while others leave that to the caller.
 */
package com.selnotec.matrimonial.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.constants.Constants;
import com.selnotec.matrimonial.holders.ChatNotifyViewHolder;
import com.selnotec.matrimonial.holders.ChatOpponentViewHolder;
import com.selnotec.matrimonial.holders.ChatUserViewHolder;
import com.selnotec.matrimonial.models.Chat;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder, so each
     * must stay distinct.
     */
    static final int TYPE_USER_CHAT = 1;
    static final int TYPE_OPPONENT_USER_CHAT = 2;
    static final int TYPE_NOTIFY_USER_CHAT = 3;
    /**
     * Chat.getChatType values that mark the user's and the opponent's messages.
     */
    private final int CHAT_TYPE_USER = 0;
    private final int CHAT_TYPE_OPPONENT = 1;
    private ArrayList<Chat> chatArrayList;

    public ChatAdapter(ArrayList<Chat> chatArrayList) {
        this.chatArrayList = chatArrayList;
    }

    /**
     * Example: chat type 0 gives TYPE_USER_CHAT, 1 gives TYPE_OPPONENT_USER_CHAT, and 2 or any
     * other value gives TYPE_NOTIFY_USER_CHAT.
     */
    @Override
    public int getItemViewType(int position) {
        if (isUserChat(position))
            return TYPE_USER_CHAT;
        else if (isOpponentChat(position))
            return TYPE_OPPONENT_USER_CHAT;
        else
            return TYPE_NOTIFY_USER_CHAT;
    }

    private boolean isUserChat(int position) {
        return chatArrayList.get(position).getChatType() == CHAT_TYPE_USER;
    }

    private boolean isOpponentChat(int position) {
        return chatArrayList.get(position).getChatType() == CHAT_TYPE_OPPONENT;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The user's messages use the right-side layout and the opponent's use the left-side one.
        switch (viewType) {
            case TYPE_USER_CHAT:
                return new ChatUserViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.custom_chat_right_items, parent, false));
            case TYPE_OPPONENT_USER_CHAT:
                return new ChatOpponentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.custom_chat_left_items, parent, false));
            case TYPE_NOTIFY_USER_CHAT:
                return new ChatNotifyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.custom_chat_notify_item, parent, false));
            default:
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChatUserViewHolder) {
            ((ChatUserViewHolder) holder).bind(chatArrayList.get(position));
        } else if (holder instanceof ChatOpponentViewHolder) {
            ((ChatOpponentViewHolder) holder).bind(chatArrayList.get(position));
        } else if (holder instanceof ChatNotifyViewHolder) {
            ((ChatNotifyViewHolder) holder).bind(chatArrayList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (chatArrayList.size() < 1)
            return 0;
        else
            return chatArrayList.size();
    }

    /**
     * Appends without any notify call, so the caller has to refresh the view.
     */
    public void addNewMessage(Chat chat) {
        chatArrayList.add(chat);
    }

    /**
     * Replaces an existing position and redraws only that row; the position must already be in the
     * list.
     */
    public void updateMessageStatus(Chat chat, int position) {
        chatArrayList.set(position, chat);
        notifyItemChanged(position);
    }

    public void updateChatNewMessages(Chat chat) {
        // The new row is at getItemCount() - 1: with 5 messages the list grows to 6 and row 5 is
        // announced.
        chatArrayList.add(chat);
        notifyItemInserted(getItemCount() - 1);
    }

    public void updateChatPreviousMessage(ArrayList<Chat> chat) {
        // Older messages go in front, which raises every existing position by chat.size(); no
        // change is notified here.
        chatArrayList.addAll(0, chat);
    }

    public Chat getItem(int position) {
        return chatArrayList.get(position);
    }
}
