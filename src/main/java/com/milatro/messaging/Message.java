package com.milatro.messaging;

import app.task.ResendMessageTask;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A chat message. Types: 1 text, 2 photo, 3 video, 4 audio, 5 file, 7 conversation created,
 * 9 location, 10 contact, 11 sticker, 100 notification. The SDK's own tasks and handlers fill it
 * from a packet or the store through its setters.
 */
public class Message implements Serializable, MilatroObject {

    /**
     * Delivery state of a message, stored as its short value.
     */
    public enum State {
        INITIALIZE((short) 0), SENDING((short) 1), SENT((short) 2), DELIVERED((short) 3), READ((short) 4);

        public final short value;

        State(short value) {
            this.value = value;
        }

        public short getValue() {
            return value;
        }

        public static State fromValue(int value) {
            for (State s : values()) {
                if (s.value == value) {
                    return s;
                }
            }
            return INITIALIZE;
        }
    }

    /** Row id in the local store, 0 before the message is stored. */
    public int id;
    /** Id made on this device before the server knows the message. */
    public String localId;
    /** Id the server gave the message. */
    public String msgId;
    public String conversationId;
    /** User id of the client that stores this copy. */
    public String clientId;
    public String senderId;
    public String text = "";
    public int type = 1;
    public long seq;
    /** 1 for a message from another user, 0 for an own message. */
    public int incoming;
    public long createdAt;
    public long serverCreatedAt;
    /** Time this device made the message. */
    public long localCreatedAt;
    public boolean deleted;
    public State state = State.INITIALIZE;
    /** Local path of the thumbnail of a photo or video. */
    public String thumbnail;
    public String thumbnailUrl;
    public String filePath;
    public String fileUrl;
    public String fileName;
    public long fileLength;
    public int duration;
    public float imageRatio;
    public double latitude;
    public double longitude;
    public String contact;
    public String stickerCategory;
    public String stickerName;
    public transient JSONObject customData;

    public Message() {
    }

    /**
     * A text message.
     */
    public Message(String text) {
        this.text = text;
        this.type = 1;
    }

    /**
     * A message of the given type (see the class comment).
     */
    public Message(int type) {
        this.type = type;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setLocalCreatedAt(long localCreatedAt) {
        this.localCreatedAt = localCreatedAt;
    }

    public long getLocalCreatedAt() {
        return localCreatedAt;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setIncoming(int incoming) {
        this.incoming = incoming;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getId() {
        return id;
    }

    public String getLocalId() {
        return localId;
    }


    public String getMsgId() {
        return msgId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * An edit from the server replaces the text.
     */
    public void setContent(String content) {
        this.text = content;
    }

    public int getType() {
        return type;
    }

    public long getSequence() {
        return seq;
    }

    public boolean isIncoming() {
        return incoming == 1;
    }

    /**
     * 1 for a message from another user, 0 for an own message.
     */
    public int getMsgType() {
        return incoming;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getServerCreatedAt() {
        return serverCreatedAt;
    }

    public void setServerCreatedAt(long serverCreatedAt) {
        this.serverCreatedAt = serverCreatedAt;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getImageRatio() {
        return imageRatio;
    }

    public void setImageRatio(float imageRatio) {
        this.imageRatio = imageRatio;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getStickerCategory() {
        return stickerCategory;
    }

    public void setStickerCategory(String stickerCategory) {
        this.stickerCategory = stickerCategory;
    }

    public String getStickerName() {
        return stickerName;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }

    /**
     * Tells the server this message was seen (a report with state 2, app.task.ResendMessageTask).
     */
    public void markAsRead(MilatroClient client, StatusListener listener) {
        client.getExecutor().execute(new ResendMessageTask(this, listener, client));
    }
}
