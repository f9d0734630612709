package com.milatro.messaging;

import app.task.GetMessagesTask;
import app.task.SendMessageTask;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.listeners.CallbackListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A conversation as this client stores it. The SDK's tasks and handlers fill it from a packet or
 * the store through its setters.
 */
public class Conversation implements Serializable, MilatroObject {

    /** Row id in the local store, 0 before the conversation is stored. */
    public int id;
    /** Conversation id given by the server. */
    public String convId;
    /** User id of the client that stores this copy. */
    public String clientId;
    /** Id made on this device before the server knows the conversation. */
    public String localId;
    public String name;
    public boolean isGroup;
    public boolean isDistinct;
    public String creator;
    public long createdAt;
    /** Time of the newest message. */
    public long lastTimeNewMsg;
    /** Time of the last change of the conversation. */
    public long updateAt;
    /** Text shown for the last message. */
    public String lastMsgText;
    /** Type of the last message. */
    public int lastMsgType;
    /** Sender of the last message. */
    public String lastMsgSender;
    /** State (Message.State value) of the last message. */
    public short lastMsgState;
    public String lastMsgId;
    /** The last message as the server sent it (JSON). */
    public String lastMsg;
    /** Sequence of the newest message of the conversation. */
    public long lastSeq;
    /** Highest sequence received by the other participants. */
    public long lastMsgSeqReceived;
    public int unreadCount;
    public String pinnedMsgId;
    public int channelType;
    public boolean ended;
    /** Set when this client's user was removed from the conversation: it can only be deleted locally. */
    public boolean removed;
    public boolean read;
    public List<User> participants = new ArrayList<>();

    public Conversation() {
    }

    public int getRowId() {
        return id;
    }

    public void setRowId(int id) {
        this.id = id;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public void setLastTimeNewMsg(long lastTimeNewMsg) {
        this.lastTimeNewMsg = lastTimeNewMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setLastMsgSender(String lastMsgSender) {
        this.lastMsgSender = lastMsgSender;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    /**
     * 1 marks this client's user as removed from the conversation.
     */
    public void setRemoved(int removed) {
        this.removed = removed == 1;
    }

    public void setLastSeq(long lastSeq) {
        this.lastSeq = lastSeq;
    }

    public void setLastMsgSeqReceived(long lastMsgSeqReceived) {
        this.lastMsgSeqReceived = lastMsgSeqReceived;
    }

    public void setPinnedMsgId(String pinnedMsgId) {
        this.pinnedMsgId = pinnedMsgId;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setLastMsgState(short lastMsgState) {
        this.lastMsgState = lastMsgState;
    }

    public String getId() {
        return convId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isDistinct() {
        return isDistinct;
    }

    public void setDistinct(boolean distinct) {
        isDistinct = distinct;
    }

    public List<User> getParticipants() {
        return participants;
    }

    public void setParticipants(List<User> participants) {
        this.participants = participants;
    }

    public String getCreator() {
        return creator;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public long getLastTimeNewMsg() {
        return lastTimeNewMsg;
    }

    public int getLastMsgType() {
        return lastMsgType;
    }

    public void setLastMessageType(int lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    public String getLastMsgText() {
        return lastMsgText;
    }

    public void setLastMessageText(String text) {
        this.lastMsgText = text;
    }

    public String getLastMsgSender() {
        return lastMsgSender;
    }

    public short getLastMsgState() {
        return lastMsgState;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public long getLastSeq() {
        return lastSeq;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getPinnedMsgId() {
        return pinnedMsgId;
    }

    public int getChannelType() {
        return channelType;
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Marks every message as read: the unread count goes to 0.
     */
    public void setRead(boolean read) {
        this.read = read;
        if (read) {
            this.unreadCount = 0;
        }
    }

    /**
     * Stores the message in this conversation and sends it (app.task.SendMessageTask); the
     * listener hears the server's reply.
     */
    public void sendMessage(MilatroClient client, Message message, StatusListener listener) {
        client.getExecutor().execute(new SendMessageTask(this, message, client, listener));
    }

    /**
     * The last count messages stored for this conversation (app.task.GetMessagesTask).
     */
    public void getLocalMessages(MilatroClient client, int count, CallbackListener<List<Message>> callback) {
        client.getExecutor().execute(new GetMessagesTask(this, client, count, callback));
    }
}
