/*
 * Holds one conversation row parsed from JSON and carries it between screens as a Parcelable. The
 * JSON constructor and the Parcel constructor fill the same fields. writeToParcel must write them
 * in the order the Parcel constructor reads them, with userInfo travelling as a nested User
 * parcel. After construction, only newMessagesCount and the two block flags can change.
 */
package com.selnotec.matrimonial.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A conversation of the session user with one other user, as the conversation list sends it.
 */
public class Conversation implements Parcelable {
    private int id, newMessagesCount;
    private long withUserId;
    private String withUserFullname, withUserPhotoUrl, lastMessage, lastMessageAgo, timeAgo;
    private boolean blocked, blockedByMe;
    private User userInfo;

    public Conversation(JSONObject json) {
        id = json.optInt("id");
        withUserId = json.optLong("withUserId");
        withUserFullname = json.optString("withUserFullname");
        withUserPhotoUrl = json.optString("withUserPhotoUrl");
        lastMessage = json.optString("lastMessage");
        lastMessageAgo = json.optString("lastMessageAgo");
        timeAgo = json.optString("timeAgo");
        newMessagesCount = json.optInt("newMessagesCount");
        blocked = json.optBoolean("blocked");
        blockedByMe = json.optBoolean("blockedByMe");
        // userInfo is never null on a JSON-built conversation: a missing "userInfo" object gives a
        // User parsed from empty JSON, whose string fields are all "".
        userInfo = new User(json.optJSONObject("userInfo") != null ? json.optJSONObject("userInfo") : new JSONObject());
    }

    /**
     * Reads two ints, a long, five strings, two bytes and a User, in exactly the order
     * writeToParcel writes them. Any field added or moved must change both lists together, or
     * every later value is read from the wrong slot.
     */
    protected Conversation(Parcel in) {
        id = in.readInt();
        newMessagesCount = in.readInt();
        withUserId = in.readLong();
        withUserFullname = in.readString();
        withUserPhotoUrl = in.readString();
        lastMessage = in.readString();
        lastMessageAgo = in.readString();
        timeAgo = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads as true.
        blocked = in.readByte() != 0;
        blockedByMe = in.readByte() != 0;
        // The User class loader lets readParcelable find User.CREATOR when the parcel is read in
        // another context.
        userInfo = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(newMessagesCount);
        dest.writeLong(withUserId);
        dest.writeString(withUserFullname);
        dest.writeString(withUserPhotoUrl);
        dest.writeString(lastMessage);
        dest.writeString(lastMessageAgo);
        dest.writeString(timeAgo);
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeByte((byte) (blockedByMe ? 1 : 0));
        // The flags are passed on to User.writeToParcel, which writes its own 28 strings and two
        // bytes inside this parcel.
        dest.writeParcelable(userInfo, flags);
    }

    public int getId() {
        return id;
    }

    public long getWithUserId() {
        return withUserId;
    }

    public String getWithUserFullname() {
        return withUserFullname;
    }

    public String getWithUserPhotoUrl() {
        return withUserPhotoUrl;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastMessageAgo() {
        return lastMessageAgo;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public int getNewMessagesCount() {
        return newMessagesCount;
    }

    /**
     * The only count that changes after parsing, for example when the conversation's unread
     * messages are cleared.
     */
    public void setNewMessagesCount(int newMessagesCount) {
        this.newMessagesCount = newMessagesCount;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * The block flags can be flipped locally so the row follows a block or unblock without
     * reparsing.
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isBlockedByMe() {
        return blockedByMe;
    }

    public void setBlockedByMe(boolean blockedByMe) {
        this.blockedByMe = blockedByMe;
    }

    public User getUserInfo() {
        return userInfo;
    }
}
