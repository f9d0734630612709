package com.milatro;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.compare.ConversationStore;
import standin.milatro.MilatroServer;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J36: a conversation is created, a message sent, loaded, marked read and deleted, with the local store following. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's TLS (the JDK's) shares this JVM
public class MessagingTest {
    @AfterClass
    public static void stopServer() {
        SdkRun.stop();
    }


    static class Result extends StatusListener {
        final List<String> got = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess() {
            got.add("ok");
        }

        @Override
        public void onError(MilatroError error) {
            got.add("error " + error.getCode());
        }
    }

    @Test
    public void conversationMessagesSentLoadedReadAndDeleted() throws Exception {
        SdkRun.Events driver = SdkRun.connect("driver-40");
        SdkRun.Events passenger = SdkRun.connect("passenger-40");
        AppRun.until(() -> driver.client.isConnected() && passenger.client.isConnected());
        ConversationStore store = ConversationStore.getInstance(RuntimeEnvironment.getApplication());

        List<Conversation> made = new CopyOnWriteArrayList<>();
        List<User> with = new ArrayList<>();
        with.add(new User("passenger-40"));
        driver.client.createConversation(with, new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                made.add(conversation);
            }
        });
        AppRun.until(() -> !made.isEmpty());
        Conversation conv = made.get(0);
        String convId = conv.getId();
        assertNotNull(store.getConversation(convId, "driver-40"));
        assertTrue(store.hasParticipant(convId, "passenger-40"));

        Result sent = new Result();
        conv.sendMessage(driver.client, new Message("Xin chào, tôi đang đến"), sent);
        AppRun.until(() -> !sent.got.isEmpty());
        assertEquals("ok", sent.got.get(0));
        MilatroServer.Conversation onServer = SdkRun.server.conversations.get(convId);
        assertEquals(1, onServer.messages.size());
        String msgId = onServer.messages.get(0).get("id").getAsString();
        // The reply's ids reach the stored row after the listener has heard it.
        AppRun.until(() -> msgId.equals(store.getMessages(10, convId, "driver-40").get(0).getMsgId()));

        // The passenger's client stored the pushed message.
        AppRun.until(() -> store.getMessages(10, convId, "passenger-40").size() == 1);

        List<List<Message>> loaded = new CopyOnWriteArrayList<>();
        conv.getLocalMessages(driver.client, 10, new CallbackListener<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                loaded.add(messages);
            }
        });
        AppRun.until(() -> !loaded.isEmpty());
        assertEquals("Xin chào, tôi đang đến", loaded.get(0).get(0).getText());

        Result read = new Result();
        store.getMessages(10, convId, "passenger-40").get(0).markAsRead(passenger.client, read);
        AppRun.until(() -> !read.got.isEmpty());
        assertEquals("ok", read.got.get(0));
        assertEquals(1, onServer.seqs("passenger-40")[1]);

        Result deleted = new Result();
        driver.client.deleteMessages(convId, new JSONArray().put(msgId), deleted);
        AppRun.until(() -> !deleted.got.isEmpty());
        assertEquals("ok", deleted.got.get(0));
        assertTrue(store.getMessages(10, convId, "driver-40").isEmpty());
        assertEquals(1, store.getMessages(10, convId, "passenger-40").size());
    }

    @Test
    public void deletingAnUnknownMessageIsRefused() throws Exception {
        SdkRun.Events driver = SdkRun.connect("driver-41");
        AppRun.until(driver.client::isConnected);
        Result deleted = new Result();
        driver.client.deleteMessages("conv-none", new JSONArray().put("msg-none"), deleted);
        AppRun.until(() -> !deleted.got.isEmpty());
        assertEquals("error 1", deleted.got.get(0));
    }
}
