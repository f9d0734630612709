package com.milatro;

import android.graphics.Bitmap;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.ChatProfile;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.ChatProfileListener;
import app.chat.StatusResponseListener;
import app.compare.ConversationStore;
import app.net.packet.JsonPacket;
import app.net.packet.PacketType;
import app.signaling.handler.ConversationLoadTask;
import app.signaling.handler.ConversationsListHandler;
import app.task.DeleteConversationTask;
import standin.milatro.MilatroServer;
import vn.galvevik.utils.BuildConfig;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A conversation is created, a message sent, loaded, marked read, deleted and revoked, with the local store following;
 * a photo message goes with its file; a live chat starts.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's TLS (the JDK's) shares this JVM
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo message's JPEG is scaled and thumbnailed for real
public class MessagingTest {
    /**
     * Runs once after every test in the class. SdkRun.stop disconnects each client SdkRun
     * connected and stops the server, which frees the port for the next sandbox's server.
     */
    @AfterClass
    public static void stopServer() {
        SdkRun.stop();
    }


    /**
     * Records success as "ok" and failure as "error " plus the code. The list is a
     * CopyOnWriteArrayList so the polling test thread can read it while callbacks add to it.
     */
    static class Result extends StatusListener {
        final List<String> got = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess() {
            got.add("ok");
        }

        @Override
        public void onError(MilatroError error) {
            // A failure with code -1, for example, is stored as "error -1", the exact string the
            // asserts compare against.
            got.add("error " + error.getCode());
        }
    }

    @Test
    public void conversationMessagesSentLoadedReadAndDeleted() throws Exception {
        // Each test uses its own user ids (the -40 suffix here) because the store is one instance
        // keyed by conversation and user, shared by every client in the sandbox.
        SdkRun.Events driver = SdkRun.connect("driver-40");
        SdkRun.Events passenger = SdkRun.connect("passenger-40");
        // Both clients write to this one store, so every lookup below names the user whose copy it
        // reads.
        ConversationStore store = ConversationStore.getInstance(RuntimeEnvironment.getApplication());
        Conversation conv = open(driver, passenger);
        String convId = conv.getId();
        // The creator's row is asserted at once, with no polling, as soon as open() returns.
        assertNotNull(store.getConversation(convId, "driver-40"));
        assertTrue(store.hasParticipant(convId, "passenger-40"));

        Result sent = new Result();
        conv.sendMessage(driver.client, new Message("Xin chào, tôi đang đến"), sent);
        AppRun.until(() -> !sent.got.isEmpty());
        assertEquals("ok", sent.got.get(0));
        // The server's own list of messages: exactly one entry shows the send went out once.
        MilatroServer.Conversation onServer = SdkRun.server.conversations.get(convId);
        assertEquals(1, onServer.messages.size());
        // The id the server assigned, read from the server rather than the store, so it can be
        // matched against the stored row below.
        String msgId = onServer.messages.get(0).get("id").getAsString();
        // The reply's ids reach the stored row after the listener has heard it.
        AppRun.until(() -> msgId.equals(store.getMessages(10, convId, "driver-40").get(0).getMsgId()));

        // The passenger's client stored the pushed message, and the conversation it did not know.
        AppRun.until(() -> store.getMessages(10, convId, "passenger-40").size() == 1);
        // The passenger learns of the conversation only through the push, so its row is polled for
        // rather than asserted at once.
        AppRun.until(() -> store.getConversation(convId, "passenger-40") != null);

        List<List<Message>> loaded = new CopyOnWriteArrayList<>();
        // Reads the driver's locally stored messages, so the text below is the row written by the
        // send.
        conv.getLocalMessages(driver.client, 10, new CallbackListener<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                loaded.add(messages);
            }
        });
        AppRun.until(() -> !loaded.isEmpty());
        assertEquals("Xin chào, tôi đang đến", loaded.get(0).get(0).getText());

        Result read = new Result();
        // Marks the passenger's stored copy as read. The server then holds 1 at index 1 of the
        // passenger's sequence array.
        store.getMessages(10, convId, "passenger-40").get(0).markAsRead(passenger.client, read);
        AppRun.until(() -> !read.got.isEmpty());
        assertEquals("ok", read.got.get(0));
        assertEquals(1, onServer.seqs("passenger-40")[1]);

        Result deleted = new Result();
        // Deletion touches only the driver's side: afterwards the driver's store is empty while
        // the passenger still holds its one message.
        driver.client.deleteMessages(convId, new JSONArray().put(msgId), deleted);
        AppRun.until(() -> !deleted.got.isEmpty());
        assertEquals("ok", deleted.got.get(0));
        assertTrue(store.getMessages(10, convId, "driver-40").isEmpty());
        assertEquals(1, store.getMessages(10, convId, "passenger-40").size());
    }

    /** The stand-in's conversation info carries no localDbId: a refresh keeps the stored local id. */
    @Test
    public void refreshFromServerKeepsTheStoredLocalId() throws Exception {
        SdkRun.Events driver = SdkRun.connect("driver-44");
        Conversation conv = open(driver, SdkRun.connect("passenger-44"));
        ConversationStore store = ConversationStore.getInstance(RuntimeEnvironment.getApplication());
        // Read before the refresh, so the assert at the end compares the same row's local id
        // before and after.
        String localId = store.getConversation(conv.getId(), "driver-44").getLocalId();
        assertTrue(localId.length() > 0);
        List<Conversation> got = new CopyOnWriteArrayList<>();
        // Fetches the conversation from the server; the callback firing marks the point where the
        // refreshed data has been handled.
        driver.client.getConversationFromServer(conv.getId(), new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                got.add(c);
            }
        });
        AppRun.until(() -> !got.isEmpty());
        assertEquals(localId, store.getConversation(conv.getId(), "driver-44").getLocalId());
    }

    /** A conversation the driver opens with the passenger. */
    static Conversation open(SdkRun.Events driver, SdkRun.Events passenger) throws Exception {
        // Both sockets must be connected before the create, so the passenger client is online to
        // receive the pushed conversation.
        AppRun.until(() -> driver.client.isConnected() && passenger.client.isConnected());
        List<Conversation> made = new CopyOnWriteArrayList<>();
        List<User> with = new ArrayList<>();
        // Only the passenger is listed; the driver takes part as the client making the call.
        with.add(new User(passenger.client.getUserId()));
        driver.client.createConversation(with, new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                made.add(conversation);
            }
        });
        // Waits for the callback, then returns the first conversation it delivered.
        AppRun.until(() -> !made.isEmpty());
        return made.get(0);
    }

    @Test
    public void revokedMessageIsGoneForBothSides() throws Exception {
        SdkRun.Events driver = SdkRun.connect("driver-42");
        SdkRun.Events passenger = SdkRun.connect("passenger-42");
        Conversation conv = open(driver, passenger);
        String convId = conv.getId();
        ConversationStore store = ConversationStore.getInstance(RuntimeEnvironment.getApplication());
        // A throwaway Result: this test checks the stores, not the send's callback.
        conv.sendMessage(driver.client, new Message("Nhầm chuyến"), new Result());
        AppRun.until(() -> store.getMessages(10, convId, "passenger-42").size() == 1);
        // The id is taken from the passenger's pushed copy. The next line waits until the driver's
        // row carries the same id, so the revoke names an id that both stores hold.
        String msgId = store.getMessages(10, convId, "passenger-42").get(0).getMsgId();
        AppRun.until(() -> msgId.equals(store.getMessages(10, convId, "driver-42").get(0).getMsgId()));

        List<JSONArray> revoked = new CopyOnWriteArrayList<>();
        // Unlike deletion, revoking clears the message for the driver, the passenger and the
        // server alike.
        driver.client.revokeMessages(convId, new JSONArray().put(msgId), false, new CallbackListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray ids) {
                revoked.add(ids);
            }
        });
        AppRun.until(() -> !revoked.isEmpty());
        assertTrue(store.getMessages(10, convId, "driver-42").isEmpty());
        AppRun.until(() -> store.getMessages(10, convId, "passenger-42").isEmpty());
        assertTrue(SdkRun.server.conversations.get(convId).messages.isEmpty());
    }

    @Test
    public void photoMessageIsSentWithItsFile() throws Exception {
        AppRun.backend();
        SdkRun.Events driver = SdkRun.connect("driver-43");
        SdkRun.Events passenger = SdkRun.connect("passenger-43");
        Conversation conv = open(driver, passenger);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pickup.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 640×480 bitmap compressed at quality 90 gives a real JPEG on disk. The
            // class's NATIVE graphics mode is what makes the bitmap calls produce real bytes.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked file's bytes are captured before sending, so the check after the send can
        // show the file was left unchanged.
        byte[] picked = Files.readAllBytes(photo.toPath());
        Message message = new Message(2);
        message.setFilePath(photo.getPath());
        Result sent = new Result();
        conv.sendMessage(driver.client, message, sent);
        // Waits for "ok" anywhere in the list rather than in the first slot.
        AppRun.until(() -> sent.got.contains("ok"));
        // The scaled JPEG goes out from a copy; the picked photo is left as it was.
        assertArrayEquals(picked, Files.readAllBytes(photo.toPath()));

        ConversationStore store = ConversationStore.getInstance(RuntimeEnvironment.getApplication());
        AppRun.until(() -> store.getMessages(10, conv.getId(), "passenger-43").size() == 1);
        Message got = store.getMessages(10, conv.getId(), "passenger-43").get(0);
        assertTrue(got.getThumbnailUrl().startsWith(BuildConfig.HOST));
        // Downloads the passenger's file URL and compares it with the file that
        // message.getFilePath() names after the send, not with the picked bytes.
        try (InputStream in = new URL(got.getFileUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(message.getFilePath()).toPath()), in.readAllBytes());
        }
    }

    /** A file that cannot be read fails its upload: the listener hears the error and no message goes out. */
    @Test
    public void fileMessageWhoseUploadFailsIsNotSent() throws Exception {
        AppRun.backend();
        SdkRun.Events driver = SdkRun.connect("driver-45");
        Conversation conv = open(driver, SdkRun.connect("passenger-45"));
        Message message = new Message(5);
        // The file is never written, so the send cannot read it.
        message.setFilePath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.pdf").getPath());
        Result sent = new Result();
        conv.sendMessage(driver.client, message, sent);
        AppRun.until(() -> !sent.got.isEmpty());
        assertEquals("error -1", sent.got.get(0));
        // The server's list stays empty: the failed upload stopped the message itself.
        assertTrue(SdkRun.server.conversations.get(conv.getId()).messages.isEmpty());
    }

    @Test
    public void liveChatStartsWithTheSupportSide() throws Exception {
        AppRun.backend();
        List<String> token = new CopyOnWriteArrayList<>();
        // A fresh client fetches a token for the live-chat user. The second client then connects
        // with that token rather than one minted by the server helper.
        new MilatroClient(RuntimeEnvironment.getApplication()).getLiveChatToken("driver-support", "Nguyễn Văn An", "an@example.com",
                new CallbackListener<String>() {
                    @Override
                    public void onSuccess(String t) {
                        token.add(t);
                    }
                });
        AppRun.until(() -> !token.isEmpty());
        // connectWith records the client in SdkRun, so stopServer disconnects it too.
        SdkRun.Events customer = SdkRun.connectWith(token.get(0));
        AppRun.until(customer.client::isConnected);

        List<Conversation> chats = new CopyOnWriteArrayList<>();
        customer.client.startLiveChat("driver-support", new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                chats.add(conversation);
            }
        });
        AppRun.until(() -> !chats.isEmpty());
        MilatroServer.Conversation onServer = SdkRun.server.conversations.get(chats.get(0).getId());
        assertTrue(onServer.participants.containsKey(customer.client.getUserId()));
        // The server added both the customer's user id and the support side's id as participants.
        assertTrue(onServer.participants.containsKey("support-driver-support"));
    }

    /** Records the value onSuccess is given, and onError as "error <code>". */
    static class Got<T> extends CallbackListener<T> {
        /**
         * Holds Object because successes store the value of type T, while errors store a string.
         */
        final List<Object> got = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess(T t) {
            got.add(t);
        }

        @Override
        public void onError(MilatroError error) {
            got.add("error " + error.getCode());
        }
    }

    @Test
    public void conversationReplyMissingAFieldIsReportedAsAnError() throws Exception {
        MilatroClient client = new MilatroClient(RuntimeEnvironment.getApplication());
        // A reply template with the request id and list key to fill in. Each entry holds only
        // convId and isGroup, and both parsers below report this as error code 0.
        String reply = "{\"r\":0,\"requestId\":%d,\"%s\":[{\"convId\":\"conv-46\",\"isGroup\":false}]}";
        Got<List<Conversation>> loaded = new Got<>();
        // Handlers find their listener through the callbacks map keyed by request id, so
        // registering under 461 routes this packet's result to loaded.
        client.getCallbacks().put(461, loaded);
        JsonPacket packet = new JsonPacket(PacketType.CHAT_LOAD_CONVERSATIONS);
        packet.setData(String.format(reply, 461, "listConvs").getBytes("UTF-8"));
        // Runs the task directly on the test thread with a null first argument, so the result is
        // already recorded by the next line.
        new ConversationLoadTask(null, packet, client).run();
        assertEquals("[error 0]", loaded.got.toString());

        Got<Conversation> found = new Got<>();
        client.getCallbacks().put(462, found);
        packet = new JsonPacket(PacketType.CHAT_CONVERSATION_FOR_USERS);
        packet.setData(String.format(reply, 462, "conversations").getBytes("UTF-8"));
        // Same reply under the "conversations" key, routed to found under request id 462.
        new ConversationsListHandler().handle(client, packet);
        assertEquals("[error 0]", found.got.toString());
    }

    @Test
    public void deletingAConversationWithoutASocketIsRefused() throws Exception {
        MilatroClient client = new MilatroClient(RuntimeEnvironment.getApplication());
        client.disconnect();
        // Waits until the client has no socket, so the task below runs with none.
        AppRun.until(() -> client.getSocket() == null);
        Conversation conv = new Conversation();
        conv.setConvId("conv-47");
        conv.setClientId("driver-47");
        Result deleted = new Result();
        // Run synchronously; the refusal with code -1 is already recorded when run returns.
        new DeleteConversationTask(conv, client, deleted).run();
        assertEquals("[error -1]", deleted.got.toString());
    }

    @Test
    public void failedLiveChatRequestsReachTheirListeners() throws Exception {
        AppRun.backend();
        MilatroClient client = new MilatroClient(RuntimeEnvironment.getApplication());
        // The stand-in serves no ticket or profile call: both answer 404.
        Result ticket = new Result();
        client.createLiveChatTicket("driver-support", "Nguyễn Văn An", "an@example.com", "Xe hỏng", ticket);
        Got<ChatProfile> profile = new Got<>();
        client.getChatProfile("driver-support", profile);
        AppRun.until(() -> !ticket.got.isEmpty() && !profile.got.isEmpty());
        assertEquals("error -1", ticket.got.get(0));
        assertEquals("[error -1]", profile.got.toString());

        Result refused = new Result();
        // A reply whose "r" is 3 reaches the listener as error code 3.
        new StatusResponseListener(client, refused).onResponse(new JSONObject("{\"r\":3}"));
        assertEquals("[error 3]", refused.got.toString());
    }

    @Test
    public void chatProfileKeepsItsQueues() throws Exception {
        Got<ChatProfile> got = new Got<>();
        // Called directly with a null first argument and a whole reply: a profile object plus a
        // separate queues array, which the listener attaches to the profile.
        new ChatProfileListener(null, got).onResponse(new JSONObject("{\"r\":0,\"chatProfile\":{\"id\":\"p1\",\"portal\":\"web\","
                + "\"project_id\":7,\"language\":\"vi\",\"background\":\"#fff\",\"auto_create_ticket\":1,\"popup_answer_url\":\"\","
                + "\"agent_max_serve\":3,\"business_hour_id\":\"h1\",\"hour\":\"8-17\"},\"queues\":[{\"id\":\"q1\",\"name\":\"Tài xế\"}]}"));
        // The cast is needed because Got stores every result as Object.
        ChatProfile profile = (ChatProfile) got.got.get(0);
        assertEquals("q1", profile.getQueues().get(0).id);
        assertEquals("Tài xế", profile.getQueues().get(0).name);
    }

    @Test
    public void deletingAnUnknownMessageIsRefused() throws Exception {
        SdkRun.Events driver = SdkRun.connect("driver-41");
        AppRun.until(driver.client::isConnected);
        Result deleted = new Result();
        // Neither the conversation nor the message exists on the server, which refuses with code
        // 1.
        driver.client.deleteMessages("conv-none", new JSONArray().put("msg-none"), deleted);
        AppRun.until(() -> !deleted.got.isEmpty());
        assertEquals("error 1", deleted.got.get(0));
    }
}
