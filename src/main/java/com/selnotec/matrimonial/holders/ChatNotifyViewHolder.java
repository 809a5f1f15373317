/*
 * Shows a chat entry's message as plain notice text in a list row. Unlike the opponent row, it
 * does no unescaping, media or time handling.
 */
package com.selnotec.matrimonial.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.models.Chat;

public class ChatNotifyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.notificationText)
    TextView notificationText;

    public ChatNotifyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Chat chat) {
        notificationText.setText(chat.getMessage());
    }
}
