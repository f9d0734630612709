/*
 * Drives a trip's chat end to end on the in-process Firestore, from the app's start through to the
 * chat stopping. TripRun opens the trip screen for one room, and the chat service and ChatActivity
 * are then built from the intents that screen started. send types into the chat screen, while
 * passengerWrites adds documents to the same Firestore subcollection from outside the app. The
 * assertions check three places: the stored documents, the list rows, and the notification, badge
 * and unread flag that appear once the chat is closed.
 */
package vn.galvevik.activity.chat;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

import vn.galvevik.activity.R;
import vn.galvevik.activity.booking.OnTripActivity;
import vn.galvevik.activity.booking.TripRun;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.sytario.chat.ChatService;
import vn.galvevik.sytario.chat.ChatServiceHelper;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with the passenger during a trip reached from the app's start, on the in-process Firestore. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {
    /**
     * Room key that TripRun.fromStart opens the trip with; it is also the subcollection under
     * fgchats/DRIVER where every message is read and written.
     */
    static final String ROOM = "RQ-1001";
    /** The login's driver, whose rooms the chat uses. */
    static final String DRIVER = "7001";

    /**
     * Runs after every test, pass or fail, so whatever TripRun set up for this test's process is
     * ended before the next test.
     */
    @After
    public void endProcess() throws Exception {
        TripRun.endProcess();
    }

    @Test
    public void driverAndPassengerChatDuringTripFromTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logs in from the app's start and reaches the trip screen joined to ROOM, returning that
        // screen so its chat button and badge can be used below.
        OnTripActivity onTrip = TripRun.fromStart(ROOM);
        // The trip screen joined the trip's room; Android then runs the service it started.
        Robolectric.buildService(ChatService.class, TripRun.service(ChatService.class)).create().startCommand(0, 1);

        // The trip screen's chat button.
        onTrip.btn_chat.performClick();
        // The trip screen is paused by hand before the chat is built, just as a device pauses it
        // when the chat covers it.
        TripRun.trip.pause();
        // Built from the very intent the trip screen started, so the chat gets the extras that
        // button put in it.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, TripRun.started(ChatActivity.class)).setup();
        ChatActivity screen = chat.get();
        // The expected text shows that AppRun.texts ends each text with a newline, so title and
        // subtitle concatenate to the passenger's name line followed by the number line.
        assertEquals("Tran Thi Lan\n0901234567\n", AppRun.texts(screen.findViewById(R.id.toolbar_title))
                + AppRun.texts(screen.findViewById(R.id.toolbar_sub)));

        send(screen, "Hello, I am at the gate");
        send(screen, "Blue car 51A-12345");
        // A whitespace-only message; the stored count of 2 just below shows the blank send wrote
        // nothing.
        send(screen, "   ");
        // Reads the room straight from Firestore in time order, so index 0 is the first message
        // sent and index 1 the second.
        QuerySnapshot stored = FirebaseFirestore.getInstance().collection("fgchats").document(DRIVER).collection(ROOM)
                .orderBy("time").get().getResult();
        assertEquals(2, stored.size());
        assertEquals("Hello, I am at the gate", stored.getDocuments().get(0).getString("content"));
        assertEquals("Blue car 51A-12345", stored.getDocuments().get(1).getString("content"));
        // Messages sent from this screen are stored with driver true, and with type "0" for plain
        // text.
        assertEquals(Boolean.TRUE, stored.getDocuments().get(1).getBoolean("driver"));
        assertEquals("0", stored.getDocuments().get(0).getString("type"));
        RecyclerView list = screen.findViewById(R.id.recyclerView_chat);
        // The list fills asynchronously from the Firestore listener, so the test waits for both
        // rows before it reads their text.
        AppRun.until(() -> list.getChildCount() == 2);
        assertEquals("Hello, I am at the gate \nBlue car 51A-12345 \n", AppRun.texts(list));

        // The passenger app writes into the same room while the chat is open.
        passengerWrites("Coming down now, call 0912345678");
        AppRun.until(() -> list.getChildCount() == 3);
        TextView incoming = list.getChildAt(2).findViewById(R.id.textView_chat_content);
        assertEquals("Coming down now, call 0912345678 ", incoming.getText().toString());
        // The incoming number is turned into a tel: link span; links[0] is the only span the text
        // has, over 0912345678.
        URLSpan[] links = ((Spanned) incoming.getText()).getSpans(0, incoming.length(), URLSpan.class);
        assertEquals("tel:0912345678", links[0].getURL());
        assertNotNull(list.getChildAt(2).findViewById(R.id.imageView_chat_avatar));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The chat is open, so the passenger's message raises no notification under the id the
        // chat notifications use.
        assertNull(shadowOf(notifications).getNotification(54001));
        AppRun.show(screen);
        // The passenger has no in-app calling: the call button opens the dialer on the number.
        screen.findViewById(R.id.toolbar_call).performClick();
        // The dialled number is the toolbar's 0901234567 with its leading 0 replaced by +84.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+84901234567", dial.getDataString());

        // With the chat closed, the next message raises the notification and the badge.
        screen.findViewById(R.id.toolbar_back).performClick();
        // The chat is taken fully through destroy before the trip resumes, so the next incoming
        // message finds no chat open.
        chat.pause().stop().destroy();
        TripRun.trip.resume();
        View badge = onTrip.imvNotifyChat;
        // The badge starts hidden; it should appear only because of the message that follows.
        assertEquals(View.GONE, badge.getVisibility());
        passengerWrites("Where are you?");
        AppRun.until(() -> shadowOf(notifications).getNotification(54001) != null);
        // The notification carries a MessagingStyle whose first message is the passenger's text.
        assertEquals("Where are you?", NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(
                shadowOf(notifications).getNotification(54001)).getMessages().get(0).getText().toString());
        AppRun.until(() -> badge.getVisibility() == View.VISIBLE);
        // The unread flag is kept in DataStoreApp, so a fresh instance over the same application
        // reads it.
        DataStoreApp store = new DataStoreApp(app);
        assertTrue(store.haveNewMessage());

        // Opening the chat again shows the message and clears the notification and the unread flag.
        onTrip.btn_chat.performClick();
        // The badge is hidden as soon as the button is pressed, before the chat screen exists.
        assertEquals(View.GONE, badge.getVisibility());
        TripRun.trip.pause();
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, TripRun.started(ChatActivity.class)).setup().get();
        RecyclerView list2 = again.findViewById(R.id.recyclerView_chat);
        // Four rows: the two driver messages and the two passenger messages; the blank send added
        // none.
        AppRun.until(() -> list2.getChildCount() == 4);
        assertNull(shadowOf(notifications).getNotification(54001));
        assertFalse(store.haveNewMessage());

        // The trip's end stops the chat.
        ChatServiceHelper.getInstance().stopChat(app);
        // stopChat leaves the service's static message list empty, as the trip's end requires.
        assertTrue(ChatService.messageDataList.isEmpty());
    }

    /**
     * Sets the field, taps send, then advances the main looper by 100 ms so the send's posted work
     * runs before the next call.
     */
    private static void send(ChatActivity screen, String text) {
        EditText field = screen.findViewById(R.id.editText_text);
        field.setText(text);
        screen.findViewById(R.id.button_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /**
     * Writes the way the passenger side does: driver false and a server timestamp, so the message
     * sorts by time together with the driver's own.
     */
    private static void passengerWrites(String content) {
        Map<String, Object> message = new HashMap<>();
        message.put("driver", false);
        message.put("time", FieldValue.serverTimestamp());
        message.put("type", "0");
        message.put("content", content);
        FirebaseFirestore.getInstance().collection("fgchats").document(DRIVER).collection(ROOM).add(message);
    }
}
