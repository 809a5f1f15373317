/*
 * Holds one chat row, either parsed from a server message or filled through setters for a row that
 * is still being sent. The sender is classified against the session user once, at parse time. The
 * temp fields carry a local image, video or thumbnail, and the JSON constructor never sets them,
 * so they stay null on parsed rows.
 */
package com.selnotec.matrimonial.models;

import android.graphics.Bitmap;
import android.net.Uri;

import com.selnotec.matrimonial.app.App;

import org.json.JSONObject;

/**
 * One chat row. chatType 0 is a message of the session user, 1 one of the other person, and any
 * other value (a message from user id 0) a notice. messageType 0 is text, 1 image, 2 video.
 */
public class Chat {
    private int chatType, messageType;
    private long fromUserId;
    /**
     * Empty-string defaults mean a row built with the no-arg constructor has no null texts or URLs
     * for the adapter to meet.
     */
    private String message = "", timeAgo = "", imgUrl = "", videoUrl = "", videoThumbnailUrl = "";
    private String fromUserFullname = "", fromUserPhotoUrl = "";
    private Uri tempImageFile, tempVideoFile;
    private Bitmap tempThumbnailFile;

    public Chat() {
    }

    /**
     * The session id is a String, so the sender is compared through String.valueOf. For example,
     * fromUserId 12 with session id "12" gives 0, with "15" gives 1, and with no session at all
     * gives 1. The type is fixed here and does not follow a later change of session.
     */
    public Chat(JSONObject json) {
        fromUserId = json.optLong("fromUserId");
        User session = App.getInstance().getSessionUserData();
        if (fromUserId == 0) chatType = 2;
        else chatType = session != null && String.valueOf(fromUserId).equals(session.getId()) ? 0 : 1;
        // optInt and optString give 0 and "" for missing keys, so a message without messageType
        // reads as text and missing URLs as "".
        messageType = json.optInt("messageType");
        message = json.optString("message");
        timeAgo = json.optString("timeAgo");
        imgUrl = json.optString("imgUrl");
        videoUrl = json.optString("videoUrl");
        videoThumbnailUrl = json.optString("videoThumbnailUrl");
        fromUserFullname = json.optString("fromUserFullname");
        fromUserPhotoUrl = json.optString("fromUserPhotoUrl");
    }

    public int getChatType() {
        return chatType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserFullname(String fromUserFullname) {
        this.fromUserFullname = fromUserFullname;
    }

    public String getFromUserPhotoUrl() {
        return fromUserPhotoUrl;
    }

    public void setFromUserPhotoUrl(String fromUserPhotoUrl) {
        this.fromUserPhotoUrl = fromUserPhotoUrl;
    }

    public Uri getTempImageFile() {
        return tempImageFile;
    }

    public void setTempImageFile(Uri tempImageFile) {
        this.tempImageFile = tempImageFile;
    }

    public Bitmap getTempThumbnailFile() {
        return tempThumbnailFile;
    }

    public void setTempThumbnailFile(Bitmap tempThumbnailFile) {
        this.tempThumbnailFile = tempThumbnailFile;
    }

    public void setTempVideoFile(Uri tempVideoFile) {
        this.tempVideoFile = tempVideoFile;
    }
}
