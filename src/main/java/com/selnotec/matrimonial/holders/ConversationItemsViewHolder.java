/*
 * Renders one row of the conversation list: the other user's name and photo, a time label, the
 * last message and an unread count. Tapping the row zeroes the unread count on the stored
 * Conversation, asks the adapter to redraw that position, and opens ChatActivity with the
 * conversation as an extra. bind must run before any tap, since the listener reads the stored
 * conversation.
 */
package com.selnotec.matrimonial.holders;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.activities.ChatActivity;
import com.selnotec.matrimonial.adapters.ConversationAdapter;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.Conversation;

import de.hdodenhof.circleimageview.CircleImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import org.apache.commons.lang3.StringEscapeUtils;

public class ConversationItemsViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.chatOpponent)
    CircleImageView cImage;

    @BindView(R.id.chatOpponentFullname)
    TextView cName;

    @BindView(R.id.chatLastMessage)
    EmojiconTextView cLastMessage;

    @BindView(R.id.chatLastMessageAgo)
    TextView cTimeAgo;

    @BindView(R.id.chatNewMessagesCount)
    TextView cNewMessage;


    private Conversation conversation;

    public ConversationItemsViewHolder(@NonNull View itemView, ConversationAdapter conversationAdapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is zeroed before notifyItemChanged, so when the row is redrawn its
                // count already reads 0.
                conversation.setNewMessagesCount(0);
                conversationAdapter.notifyItemChanged(getAdapterPosition());

                Intent intent = new Intent(App.getInstance(), ChatActivity.class);
                intent.putExtra("conversation", conversation);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                App.getInstance().startActivity(intent);
            }
        });
    }

    public void bind(Conversation conversation) {
        this.conversation = conversation;

        cName.setText(conversation.getWithUserFullname());
        App.loadImageWithPlaceHolder("https://matrimony.example/app" + conversation.getWithUserPhotoUrl(), cImage, R.drawable.ic_placeholder);

        // A last-message label containing a hyphen is replaced by the conversation's other time
        // value. Any other label is shown unchanged.
        if (conversation.getLastMessageAgo().contains("-")) {
            cTimeAgo.setText(conversation.getTimeAgo());
        } else {
            cTimeAgo.setText(conversation.getLastMessageAgo());
        }



        // Both branches set visibility and text colour, so a recycled row never keeps the badge or
        // dark text of an earlier conversation. For example, a count of 3 shows a badge reading 3
        // and black last-message text, while 0 hides the badge and uses the muted colour.
        if(conversation.getNewMessagesCount() > 0){
            cNewMessage.setVisibility(View.VISIBLE);
            cNewMessage.setText(String.valueOf(conversation.getNewMessagesCount()));
            cLastMessage.setTextColor(App.getInstance().getResources().getColor(R.color.black));

        }else{
            cNewMessage.setVisibility(View.GONE);
            cLastMessage.setTextColor(App.getInstance().getResources().getColor(R.color.last_msg_color));
        }


        // An empty last message is shown as a fixed attachment label instead of blank text.
        if (conversation.getLastMessage().length() > 0) {
            cLastMessage.setText(StringEscapeUtils.unescapeJava(conversation.getLastMessage()));
        }else {
            cLastMessage.setText("Attachment Message");
        }
    }


}
