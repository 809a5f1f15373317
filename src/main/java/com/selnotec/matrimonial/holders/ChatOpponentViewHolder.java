/*
 * Renders one chat message from the other person: their photo, the text, the time, and an optional
 * image or video preview chosen by message type. The click handlers are set once in the
 * constructor and read the chat that bind stores, so bind has to come before any click on the
 * media. The photo handler reads the live ChatActivity's conversation to choose between going back
 * and opening the profile. Media loads from the server path prefix when a URL is present, and
 * otherwise from local data kept on the message.
 */
package com.selnotec.matrimonial.holders;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.activities.ChatActivity;
import com.selnotec.matrimonial.activities.ImageViewerActivity;
import com.selnotec.matrimonial.activities.VideoPlayer;
import com.selnotec.matrimonial.activities.ViewProfileActivity;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.customViews.ResizableImageView;
import com.selnotec.matrimonial.models.Chat;

import de.hdodenhof.circleimageview.CircleImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import org.apache.commons.lang3.StringEscapeUtils;

public class ChatOpponentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.chatOpponent)
    CircleImageView cImage;
    @BindView(R.id.msg)
    EmojiconTextView msg;
    @BindView(R.id.chatTime)
    TextView cTimeAgo;
    @BindView(R.id.msgImg)
    ResizableImageView msgImg;
    @BindView(R.id.videoThumbnail)
    ImageView videoThumbnail;
    @BindView(R.id.videoContainer)
    RelativeLayout videoContainer;

    /**
     * Set at the end of bind. The video and image handlers read it, so a recycled row opens the
     * media of the last bound message.
     */
    private Chat chat;

    public ChatOpponentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        cImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity instance = ChatActivity.getInstance();
                // Opens the profile only while a ChatActivity exists and the conversation is
                // either not blocked or was blocked by this user. A chat opened from the profile
                // has no conversation: it goes back there, as the header does.
                if (instance != null && instance.conversation == null) {
                    instance.onBackPressed();
                } else if (instance != null && (!instance.conversation.isBlocked() || instance.conversation.isBlockedByMe())) {
                    App.getInstance().startActivity(new Intent(App.getInstance(), ViewProfileActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("user", instance.conversation.getUserInfo())
                            .putExtra("isUserBlocked", instance.conversation.isBlocked()));

                }
            }
        });
        videoThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance(), VideoPlayer.class);
                // The stored relative video path is appended to the server base, the same way as
                // every media URL in this row.
                intent.putExtra("video_url", "https://matrimony.example/app" + chat.getVideoUrl());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
            }
        });
        msgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getInstance().startActivity(new Intent(App.getInstance(), ImageViewerActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("url", "https://matrimony.example/app" + chat.getImgUrl()));
            }
        });
    }

    public void bind(Chat chat) {
        App.loadImageWithPlaceHolder("https://matrimony.example/app" + chat.getFromUserPhotoUrl(), cImage, R.drawable.ic_placeholder);
        // Empty text hides the message view, so a media-only message takes no text space.
        if (chat.getMessage().length() > 0) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(StringEscapeUtils.unescapeJava(chat.getMessage()));
        } else {
            msg.setVisibility(View.GONE);
        }

        // The time text arrives already formatted from the model.
        cTimeAgo.setText(chat.getTimeAgo());

        // 1 = image message, 2 = video message
        if (chat.getMessageType() == 1) {
            // Both media views are set on every bind, because a recycled row may still show the
            // previous message's media.
            msgImg.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            // With no server URL, the local file kept on the message is shown instead. If that is
            // also null, the placeholder shows.
            if (chat.getImgUrl().length() > 0) {
                App.loadImageWithPlaceHolder("https://matrimony.example/app" + chat.getImgUrl(), msgImg, R.drawable.ic_placeholder);
            } else {
                if (chat.getTempImageFile() != null) {
                    msgImg.setImageURI(chat.getTempImageFile());
                } else {
                    msgImg.setImageResource(R.drawable.ic_placeholder);
                }
            }
        } else if (chat.getMessageType() == 2) {
            msgImg.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            // A local thumbnail bitmap is used when no thumbnail URL is set. If that is null, the
            // old thumbnail stays.
            if (chat.getVideoThumbnailUrl().length() > 0) {
                App.loadImageWithPlaceHolder("https://matrimony.example/app" + chat.getVideoThumbnailUrl(), videoThumbnail, R.drawable.ic_placeholder);
            } else {
                if (chat.getTempThumbnailFile() != null) {
                    videoThumbnail.setImageBitmap(chat.getTempThumbnailFile());
                }
            }
        } else {
            // Any other message type shows only text, so both media views are hidden.
            msgImg.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
        }
        this.chat = chat;
    }
}
