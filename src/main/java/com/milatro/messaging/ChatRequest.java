/*
 * Serializable record of one chat request: its ids, state, channel, request type, transfer source,
 * timestamps and participant list, with int codes for the state, channel and request type.
 * getLastMessages registers a callback under a new request id and starts a message fetch for this
 * request's conversation. deleteMessages queues a task on the client's executor.
 */
package com.milatro.messaging;

import app.task.SendChatRequestTask;
import app.upload.CallbackRegistry;
import app.upload.ChatSender;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroException;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.listeners.CallbackListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatRequest implements Serializable, MilatroObject {

    /**
     * The state codes run from 1 to 4, so the default field value 0 matches none of them until
     * setState is called.
     */
    public final static int STATE_PENDING = 1;
    public final static int STATE_SERVING = 2;
    public final static int STATE_SERVED = 3;
    public final static int STATE_REJECTED = 4;

    /**
     * The channel codes run from 1 to 3, so a new object's channelType of 0 matches none of them.
     */
    public final static int CHANNEL_TYPE_SUPPORT = 1;
    public final static int CHANNEL_TYPE_FACEBOOK = 2;
    public final static int CHANNEL_TYPE_ZALO = 3;

    /**
     * Because the normal type is 0, a new object counts as a normal request until setRequestType
     * changes it.
     */
    public final static int REQUEST_TYPE_NORMAL = 0;
    public final static int REQUEST_TYPE_TRANSFER = 1;

    public String id;

    public String customerId;

    public String userId;

    public int channelType;

    public String name;

    public String conversationId;

    public int state;

    public int requestType;

    public String transferFrom;

    public long createdAt;

    public long updatedAt;

    public List<User> participants;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getTransferFrom() {
        return transferFrom;
    }

    public void setTransferFrom(String transferFrom) {
        this.transferFrom = transferFrom;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<User> getParticipants() {
        return participants;
    }

    public void setParticipants(List<User> participants) {
        this.participants = participants;
    }

    /**
     * Creates the list on first use. Nothing checks for duplicates, so adding the same user twice
     * stores it twice.
     */
    public void addParticipants(User user) {
        if (this.participants == null) {
            this.participants = new ArrayList<>();
        }
        this.participants.add(user);
    }

    /**
     * A null argument counts as an empty list. The participant list is still created, so after
     * addParticipants(null) getParticipants returns an empty list instead of null.
     */
    public void addParticipants(List<User> users) {
        if (users == null) {
            users = new ArrayList<>();
        }
        if (this.participants == null) {
            this.participants = new ArrayList<>();
        }
        this.participants.addAll(users);
    }

    public void getLastMessages(MilatroClient client, int numberOfMessage, final CallbackListener<List<Message>> listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is not initialized");
        }
        final int requestId;
        // The counter is bumped and read under one lock, so concurrent callers get distinct ids;
        // for example, if the counter is at 41, this call takes 42.
        synchronized (CallbackRegistry.lock) {
            CallbackRegistry.requestCounter = CallbackRegistry.requestCounter + 1;
            requestId = CallbackRegistry.requestCounter;
        }
        // The listener is registered before the fetch starts, so the result can be matched to it
        // by requestId.
        client.getCallbacks().put(requestId, listener);
        // The fetch targets this request's conversationId; messages reach the caller only through
        // the listener registered just above.
        ChatSender.fetchMessages(requestId, client, this.conversationId, 0, Long.MAX_VALUE, numberOfMessage, "DESC",
                0, 0, false);
    }

    /**
     * Checks the client right away, then queues the deletion; the listener hears the outcome after
     * this method returns.
     */
    public void deleteMessages(MilatroClient client, List<Message> messages, StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is not initialized");
        }
        client.getExecutor().execute(new SendChatRequestTask(this, listener, client, messages));
    }
}
