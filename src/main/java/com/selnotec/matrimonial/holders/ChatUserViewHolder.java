/*
 * Shows one chat message sent by the current user in a RecyclerView row: optional text, a time
 * label, and either an image or a video thumbnail chosen by message type. The constructor binds
 * the views and installs click listeners that open a full-screen image viewer or a video player.
 * Both listeners read the chat stored by the last bind call and join its relative media path to
 * the server base address. They start activities from the application context, which is why
 * FLAG_ACTIVITY_NEW_TASK is set.
 */
package com.selnotec.matrimonial.holders;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.activities.ImageViewerActivity;
import com.selnotec.matrimonial.activities.VideoPlayer;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.customViews.ResizableImageView;
import com.selnotec.matrimonial.models.Chat;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import org.apache.commons.lang3.StringEscapeUtils;

public class ChatUserViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.msg)
    EmojiconTextView msg;

    @BindView(R.id.chatTime)
    TextView cTimeAgo;

    @BindView(R.id.msgImg)
    ResizableImageView msgImg;

    @BindView(R.id.videoContainer)
    RelativeLayout videoContainer;

    @BindView(R.id.videoThumbnail)
    ImageView videoThumbnail;


    /**
     * Chat from the most recent bind. The listeners read it at click time, so a recycled row opens
     * the media of the message it currently shows.
     */
    private Chat chat;

    public ChatUserViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        videoThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance(), VideoPlayer.class);
                // The stored video path is relative. It is prefixed with the server base before
                // reaching the player under the key video_url.
                intent.putExtra("video_url", "https://matrimony.example/app" + chat.getVideoUrl());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
            }
        });

        msgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.getInstance().startActivity(
                        new Intent(App.getInstance(), ImageViewerActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("url", "https://matrimony.example/app" + chat.getImgUrl())

                );
            }
        });
    }

    public void bind(Chat chat) {

        // Empty text hides the text view, so a media-only message takes no space for it. Text is
        // unescaped from Java-style escapes, so a stored \n shows as a line break.
        if (chat.getMessage().length() > 0) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(StringEscapeUtils.unescapeJava(chat.getMessage()));
        } else {
            msg.setVisibility(View.GONE);
        }

        cTimeAgo.setText(chat.getTimeAgo());

        // Type 1 shows the image view, type 2 shows the video container, and any other value hides
        // both. Each branch sets both views because a recycled holder may still show the previous
        // row's media.
        if (chat.getMessageType() == 1) {
            msgImg.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);

            // The server URL takes priority, and the local temp file is used only when the URL is
            // empty. With neither, the placeholder shows.
            if (chat.getImgUrl().length() > 0) {
                App.loadImageWithPlaceHolder("https://matrimony.example/app" + chat.getImgUrl(), msgImg, R.drawable.ic_placeholder);
            } else if (chat.getTempImageFile() != null) {
                msgImg.setImageURI(chat.getTempImageFile());
            } else {
                msgImg.setImageResource(R.drawable.ic_placeholder);
            }

        } else if (chat.getMessageType() == 2) {
            msgImg.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);

            if (chat.getVideoThumbnailUrl().length() > 0) {
                App.loadImageWithPlaceHolder("https://matrimony.example/app" + chat.getVideoThumbnailUrl(), videoThumbnail, R.drawable.ic_placeholder);
            } else if (chat.getTempThumbnailFile() != null) {
                videoThumbnail.setImageBitmap(chat.getTempThumbnailFile());
            }

        } else {
            msgImg.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
        }

        this.chat = chat;
    }

}
