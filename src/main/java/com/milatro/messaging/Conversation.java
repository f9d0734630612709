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
 * A conversation as this client stores it. The one-letter fields and setters are the ones the
 * SDK's tasks and handlers use when they fill a conversation from a packet or the store; the
 * public getters and setters read and write the same fields.
 */
public class Conversation implements Serializable, MilatroObject {

    /** Row id in the local store, 0 before the conversation is stored. */
    public int id;
    /** Conversation id given by the server. */
    public String c;
    /** User id of the client that stores this copy. */
    public String j;
    /** Id made on this device before the server knows the conversation. */
    public String localId;
    public String name;
    public boolean isGroup;
    public boolean isDistinct;
    public String creator;
    public long createdAt;
    /** Time of the newest message. */
    public long h;
    /** Time of the last change of the conversation. */
    public long m;
    /** Text shown for the last message. */
    public String l;
    /** Type of the last message. */
    public int n;
    /** Sender of the last message. */
    public String k;
    /** State (Message.State value) of the last message. */
    public short q;
    public String lastMsgId;
    /** The last message as the server sent it (JSON). */
    public String lastMsg;
    /** Sequence of the newest message of the conversation. */
    public long t;
    /** Highest sequence received by the other participants. */
    public long b_3;
    public int unreadCount;
    public String pinnedMsgId;
    public int channelType;
    public boolean ended;
    /** Set when this client's user was removed from the conversation: it can only be deleted locally. */
    public boolean g_2;
    public boolean read;
    public List<User> participants = new ArrayList<>();

    public Conversation() {
    }

    public int a() {
        return id;
    }

    public void b(int id) {
        this.id = id;
    }

    public void c(String convId) {
        this.c = convId;
    }

    public void a(String clientId) {
        this.j = clientId;
    }

    public void g(String localId) {
        this.localId = localId;
    }

    public void d(long lastTimeNewMsg) {
        this.h = lastTimeNewMsg;
    }

    public void d(int lastMsgType) {
        this.n = lastMsgType;
    }

    public void d(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void f(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void f(String lastMsgSender) {
        this.k = lastMsgSender;
    }

    public void e(long updateAt) {
        this.m = updateAt;
    }

    public void e(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    /**
     * 1 marks this client's user as removed from the conversation.
     */
    public void e(int removed) {
        this.g_2 = removed == 1;
    }

    public void i(String lastMsgText) {
        this.l = lastMsgText;
    }

    public void c(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void a(boolean isDistinct) {
        this.isDistinct = isDistinct;
    }

    public void c(long lastSeq) {
        this.t = lastSeq;
    }

    public void b(long lastMsgSeqReceived) {
        this.b_3 = lastMsgSeqReceived;
    }

    public void h(String pinnedMsgId) {
        this.pinnedMsgId = pinnedMsgId;
    }

    public void a(int channelType) {
        this.channelType = channelType;
    }

    public void b(boolean ended) {
        this.ended = ended;
    }

    public void a(List<User> participants) {
        this.participants = participants;
    }

    public void b(String creator) {
        this.creator = creator;
    }

    public void a(long createdAt) {
        this.createdAt = createdAt;
    }

    public void c(short lastMsgState) {
        this.q = lastMsgState;
    }

    public String getId() {
        return c;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getClientId() {
        return j;
    }

    public void setClientId(String clientId) {
        this.j = clientId;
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
        return m;
    }

    public long getLastTimeNewMsg() {
        return h;
    }

    public int getLastMsgType() {
        return n;
    }

    public void setLastMessageType(int lastMsgType) {
        this.n = lastMsgType;
    }

    public String getLastMsgText() {
        return l;
    }

    public void setLastMessageText(String text) {
        this.l = text;
    }

    public String getLastMsgSender() {
        return k;
    }

    public short getLastMsgState() {
        return q;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public long getLastSeq() {
        return t;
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
        return g_2;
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
