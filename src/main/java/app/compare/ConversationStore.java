/*
 * ConversationStore is a process-wide SQLiteOpenHelper that creates five tables on first open and
 * keeps one writable SQLiteDatabase for its lifetime. Conversation and message rows go through
 * paired helpers, conversationValues/readConversation and messageValues/readMessage, so a new
 * column has to be added to onCreate and to both helpers of its pair. Every public data method is
 * synchronized on the single instance, so calls from different threads run one at a time. Messages
 * are usually soft-deleted through the deleted flag, which getMessages and getLastMessage filter
 * out, while deleteConversation and clear remove rows for real.
 */
package app.compare;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milatro.messaging.ChatRequest;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's local database (SQLite): users, conversations and their participants, messages and
 * chat requests. Conversations and messages are kept per client user (user_id), so several
 * accounts on one device do not see each other's data. Every query takes its values as
 * parameters.
 */
public class ConversationStore extends SQLiteOpenHelper {

    public static final String DB_NAME = "milatro_chat.db";
    public static final int DB_VERSION = 1;

    /**
     * Created lazily by getInstance and guarded by the class lock of that static synchronized
     * method.
     */
    private static ConversationStore instance;

    /**
     * Opened once in the constructor and shared by every method. On the first open of a new file,
     * getWritableDatabase runs onCreate.
     */
    public final SQLiteDatabase database;

    private ConversationStore(Context context) {
        // Uses the application context, so the singleton does not hold the Context of whichever
        // caller created it.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        database = getWritableDatabase();
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static synchronized ConversationStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConversationStore(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_id is the primary key, which is what makes insertUser's CONFLICT_REPLACE overwrite
        // an existing user.
        db.execSQL("CREATE TABLE users (user_id TEXT PRIMARY KEY, name TEXT, avatar_url TEXT)");
        // The composite key on (conversation_id, user_id) turns insertParticipant into an upsert
        // for each pair.
        db.execSQL("CREATE TABLE participants (conversation_id TEXT NOT NULL, user_id TEXT NOT NULL,"
                + " last_msg_received_seq INTEGER DEFAULT 0, last_msg_seen_seq INTEGER DEFAULT 0, role TEXT,"
                + " PRIMARY KEY (conversation_id, user_id))");
        // The row id is local only. Lookups use conversation_id or local_id together with user_id,
        // and neither id is declared unique.
        db.execSQL("CREATE TABLE conversations (id INTEGER PRIMARY KEY AUTOINCREMENT, conversation_id TEXT,"
                + " user_id TEXT, local_id TEXT, name TEXT, is_group INTEGER, is_distinct INTEGER, creator TEXT,"
                + " created_at INTEGER, last_time_new_msg INTEGER, update_at INTEGER, last_msg_text TEXT,"
                + " last_msg_type INTEGER, last_msg_sender TEXT, last_msg_state INTEGER, last_msg_id TEXT,"
                + " last_msg TEXT, last_seq INTEGER, last_seq_received INTEGER, unread_count INTEGER,"
                + " pinned_msg_id TEXT, channel_type INTEGER, ended INTEGER, removed INTEGER, is_read INTEGER)");
        // Booleans are stored as 0/1, custom_data as JSON text, and state as the Message.State
        // value (0 when a message had none).
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, local_id TEXT, msg_id TEXT,"
                + " conversation_id TEXT, user_id TEXT, sender_id TEXT, text TEXT, type INTEGER, seq INTEGER,"
                + " incoming INTEGER, created_at INTEGER, server_created_at INTEGER, local_created_at INTEGER,"
                + " deleted INTEGER DEFAULT 0, state INTEGER, thumbnail TEXT, thumbnail_url TEXT, file_path TEXT,"
                + " file_url TEXT, file_name TEXT, file_length INTEGER, duration INTEGER, image_ratio REAL,"
                + " latitude REAL, longitude REAL, contact TEXT, sticker_category TEXT, sticker_name TEXT,"
                + " custom_data TEXT)");
        // No primary key is declared on this table. getChatRequests is the only method of this
        // class that reads it.
        db.execSQL("CREATE TABLE chat_requests (id TEXT, customer_id TEXT, user_id TEXT, channel_type INTEGER,"
                + " name TEXT, conversation_id TEXT, state INTEGER, request_type INTEGER, transfer_from TEXT,"
                + " created_at INTEGER, updated_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Removes every row of every table.
     */
    public synchronized void clear() {
        // Deletes rows of every client user, not only the current one; the tables themselves
        // remain.
        database.delete("users", null, null);
        database.delete("participants", null, null);
        database.delete("conversations", null, null);
        database.delete("messages", null, null);
        database.delete("chat_requests", null, null);
    }

    // ---------------------------------------------------------------- users

    public synchronized User getUser(String userId) {
        // A null id returns null without querying, since rawQuery rejects a null bind argument.
        if (userId == null) {
            return null;
        }
        Cursor c = database.rawQuery("SELECT user_id, name, avatar_url FROM users WHERE user_id = ?", new String[]{userId});
        try {
            if (c.moveToFirst()) {
                // Columns are read by position and must match the order of the SELECT list above.
                User u = new User(c.getString(0));
                u.setName(c.getString(1));
                u.setAvatarUrl(c.getString(2));
                return u;
            }
            return null;
        } finally {
            c.close();
        }
    }

    public synchronized long insertUser(User user) {
        ContentValues v = new ContentValues();
        v.put("user_id", user.getUserId());
        v.put("name", user.getName());
        v.put("avatar_url", user.getAvatarUrl());
        // CONFLICT_REPLACE removes any row with the same user_id before inserting, so a null name
        // or avatar overwrites a stored one. Returns the row id, or -1 on failure.
        return database.insertWithOnConflict("users", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized int updateUser(User user) {
        ContentValues v = new ContentValues();
        v.put("name", user.getName());
        v.put("avatar_url", user.getAvatarUrl());
        // Returns the number of rows changed, 0 when the user was never inserted; it never creates
        // the row.
        return database.update("users", v, "user_id = ?", new String[]{user.getUserId()});
    }

    // ---------------------------------------------------------------- participants

    public synchronized boolean hasParticipant(String convId, String userId) {
        // Runs the full join of getParticipant and only checks that a row came back.
        return getParticipant(convId, userId) != null;
    }

    /**
     * The participant as a user with its role, or null when the user is not in the conversation.
     */
    public synchronized User getParticipant(String convId, String userId) {
        if (convId == null || userId == null) {
            return null;
        }
        // The LEFT JOIN keeps the participant when no users row exists; name and avatar then read
        // as null while the role is still filled in.
        Cursor c = database.rawQuery("SELECT p.user_id, u.name, u.avatar_url, p.role FROM participants p"
                + " LEFT JOIN users u ON u.user_id = p.user_id WHERE p.conversation_id = ? AND p.user_id = ?",
                new String[]{convId, userId});
        try {
            if (c.moveToFirst()) {
                User u = new User(c.getString(0));
                u.setName(c.getString(1));
                u.setAvatarUrl(c.getString(2));
                u.setRole(c.getString(3));
                return u;
            }
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * The query has no ORDER BY, so the list comes in whatever order SQLite returns the rows.
     */
    public synchronized List<User> getParticipants(String convId) {
        List<User> users = new ArrayList<>();
        Cursor c = database.rawQuery("SELECT p.user_id, u.name, u.avatar_url, p.role FROM participants p"
                + " LEFT JOIN users u ON u.user_id = p.user_id WHERE p.conversation_id = ?", new String[]{convId});
        try {
            while (c.moveToNext()) {
                User u = new User(c.getString(0));
                u.setName(c.getString(1));
                u.setAvatarUrl(c.getString(2));
                u.setRole(c.getString(3));
                users.add(u);
            }
        } finally {
            c.close();
        }
        return users;
    }

    public synchronized long insertParticipant(String convId, String userId, long receivedSeq, long seenSeq, String role) {
        ContentValues v = new ContentValues();
        v.put("conversation_id", convId);
        v.put("user_id", userId);
        v.put("last_msg_received_seq", receivedSeq);
        v.put("last_msg_seen_seq", seenSeq);
        v.put("role", role);
        // A second call for the same conversation and user replaces the role and both sequences.
        return database.insertWithOnConflict("participants", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes the participants of a conversation from the server's array of {"user", "role",
     * "lastMsgSeqReceived", "lastMsgSeqSeen"} objects.
     */
    public synchronized void insertParticipants(String convId, JSONArray participants) {
        if (participants == null) {
            return;
        }
        // Entries that are not objects, or that have no "user", are skipped. Missing sequences
        // become 0 through optLong and a missing role becomes "member", so {"user":"a"} is stored
        // as a with 0, 0, "member".
        for (int i = 0; i < participants.length(); i++) {
            JSONObject p = participants.optJSONObject(i);
            if (p == null) {
                continue;
            }
            String userId = p.optString("user", null);
            if (userId == null) {
                continue;
            }
            insertParticipant(convId, userId, p.optLong("lastMsgSeqReceived"), p.optLong("lastMsgSeqSeen"),
                    p.optString("role", "member"));
        }
    }

    /**
     * Returns 0 when the pair is not stored. Unlike insertParticipant it never adds a row, and it
     * leaves the role as it is.
     */
    public synchronized int updateParticipant(String convId, String userId, long receivedSeq, long seenSeq) {
        ContentValues v = new ContentValues();
        v.put("last_msg_received_seq", receivedSeq);
        v.put("last_msg_seen_seq", seenSeq);
        return database.update("participants", v, "conversation_id = ? AND user_id = ?", new String[]{convId, userId});
    }

    /**
     * Sets only the received sequence of a participant.
     */
    public synchronized int updateParticipant(String convId, String userId, long receivedSeq) {
        // last_msg_seen_seq and role keep their stored values.
        ContentValues v = new ContentValues();
        v.put("last_msg_received_seq", receivedSeq);
        return database.update("participants", v, "conversation_id = ? AND user_id = ?", new String[]{convId, userId});
    }

    public synchronized void removeParticipants(String convId, String[] userIds) {
        if (userIds == null) {
            return;
        }
        for (String userId : userIds) {
            // One DELETE per id; ids that are not in the conversation change nothing.
            database.delete("participants", "conversation_id = ? AND user_id = ?", new String[]{convId, userId});
        }
    }

    // ---------------------------------------------------------------- conversations

    private ContentValues conversationValues(Conversation cv) {
        // user_id holds clientId, the account the row belongs to; each boolean is written as 1 or
        // 0.
        ContentValues v = new ContentValues();
        v.put("conversation_id", cv.convId);
        v.put("user_id", cv.clientId);
        v.put("local_id", cv.localId);
        v.put("name", cv.name);
        v.put("is_group", cv.isGroup ? 1 : 0);
        v.put("is_distinct", cv.isDistinct ? 1 : 0);
        v.put("creator", cv.creator);
        v.put("created_at", cv.createdAt);
        v.put("last_time_new_msg", cv.lastTimeNewMsg);
        v.put("update_at", cv.updateAt);
        v.put("last_msg_text", cv.lastMsgText);
        v.put("last_msg_type", cv.lastMsgType);
        v.put("last_msg_sender", cv.lastMsgSender);
        v.put("last_msg_state", cv.lastMsgState);
        v.put("last_msg_id", cv.lastMsgId);
        v.put("last_msg", cv.lastMsg);
        v.put("last_seq", cv.lastSeq);
        v.put("last_seq_received", cv.lastMsgSeqReceived);
        v.put("unread_count", cv.unreadCount);
        v.put("pinned_msg_id", cv.pinnedMsgId);
        v.put("channel_type", cv.channelType);
        v.put("ended", cv.ended ? 1 : 0);
        v.put("removed", cv.removed ? 1 : 0);
        v.put("is_read", cv.read ? 1 : 0);
        return v;
    }

    private Conversation readConversation(Cursor c) {
        Conversation cv = new Conversation();
        // Columns are found by name, so any SELECT that includes all of them works, such as SELECT
        // *. A column missing from the cursor makes getColumnIndex return -1 and the read fails.
        cv.id = c.getInt(c.getColumnIndex("id"));
        cv.convId = c.getString(c.getColumnIndex("conversation_id"));
        cv.clientId = c.getString(c.getColumnIndex("user_id"));
        cv.localId = c.getString(c.getColumnIndex("local_id"));
        cv.name = c.getString(c.getColumnIndex("name"));
        cv.isGroup = c.getInt(c.getColumnIndex("is_group")) != 0;
        cv.isDistinct = c.getInt(c.getColumnIndex("is_distinct")) != 0;
        cv.creator = c.getString(c.getColumnIndex("creator"));
        cv.createdAt = c.getLong(c.getColumnIndex("created_at"));
        cv.lastTimeNewMsg = c.getLong(c.getColumnIndex("last_time_new_msg"));
        cv.updateAt = c.getLong(c.getColumnIndex("update_at"));
        cv.lastMsgText = c.getString(c.getColumnIndex("last_msg_text"));
        cv.lastMsgType = c.getInt(c.getColumnIndex("last_msg_type"));
        cv.lastMsgSender = c.getString(c.getColumnIndex("last_msg_sender"));
        // last_msg_state is read back as a short to fit the field.
        cv.lastMsgState = c.getShort(c.getColumnIndex("last_msg_state"));
        cv.lastMsgId = c.getString(c.getColumnIndex("last_msg_id"));
        cv.lastMsg = c.getString(c.getColumnIndex("last_msg"));
        cv.lastSeq = c.getLong(c.getColumnIndex("last_seq"));
        cv.lastMsgSeqReceived = c.getLong(c.getColumnIndex("last_seq_received"));
        cv.unreadCount = c.getInt(c.getColumnIndex("unread_count"));
        cv.pinnedMsgId = c.getString(c.getColumnIndex("pinned_msg_id"));
        cv.channelType = c.getInt(c.getColumnIndex("channel_type"));
        cv.ended = c.getInt(c.getColumnIndex("ended")) != 0;
        cv.removed = c.getInt(c.getColumnIndex("removed")) != 0;
        cv.read = c.getInt(c.getColumnIndex("is_read")) != 0;
        return cv;
    }

    /**
     * A conversation of the client user by its server id, with its participants; null when not
     * stored.
     */
    public synchronized Conversation getConversation(String convId, String userId) {
        if (convId == null || userId == null) {
            return null;
        }
        // Matches either the server id or the local id, so a conversation known only by its local
        // id is found by passing that id as convId.
        Cursor c = database.rawQuery("SELECT * FROM conversations WHERE (conversation_id = ? OR local_id = ?) AND user_id = ?",
                new String[]{convId, convId, userId});
        Conversation cv = null;
        try {
            if (c.moveToFirst()) {
                cv = readConversation(c);
            }
        } finally {
            c.close();
        }
        // Participants are stored under the server id, so a row without one gets no participant
        // list.
        if (cv != null && cv.convId != null) {
            cv.participants = getParticipants(cv.convId);
        }
        return cv;
    }

    /**
     * The client user's conversations, latest update first.
     */
    public synchronized List<Conversation> getConversations(String userId) {
        List<Conversation> list = new ArrayList<>();
        // Newest update_at first. Each conversation then costs one extra participants query after
        // the cursor is closed.
        Cursor c = database.rawQuery("SELECT * FROM conversations WHERE user_id = ? ORDER BY update_at DESC", new String[]{userId});
        try {
            while (c.moveToNext()) {
                list.add(readConversation(c));
            }
        } finally {
            c.close();
        }
        for (Conversation cv : list) {
            if (cv.convId != null) {
                cv.participants = getParticipants(cv.convId);
            }
        }
        return list;
    }

    public synchronized long insertConversation(Conversation conversation) {
        // insert returns -1 on failure, and the cast writes that -1 into conversation.id as well.
        long id = database.insert("conversations", null, conversationValues(conversation));
        conversation.id = (int) id;
        return id;
    }

    /**
     * Rewrites the stored row of the conversation (found by its server id and client user).
     */
    public synchronized int updateConversation(Conversation conversation) {
        return updateConversation(conversation, conversation.clientId);
    }

    public synchronized int updateConversation(Conversation conversation, String userId) {
        ContentValues v = conversationValues(conversation);
        // user_id comes from the argument, so the row is matched and rewritten for that client
        // user even when conversation.clientId differs.
        v.put("user_id", userId);
        if (conversation.convId != null) {
            // A conversation with a server id is matched on it. Otherwise localId is used, which
            // is how a row that has no server id yet is found.
            return database.update("conversations", v, "conversation_id = ? AND user_id = ?", new String[]{conversation.convId, userId});
        }
        return database.update("conversations", v, "local_id = ? AND user_id = ?", new String[]{conversation.localId, userId});
    }

    /**
     * Deletes a conversation of the client user with its messages.
     */
    public synchronized void deleteConversation(String convId, String userId) {
        database.delete("conversations", "conversation_id = ? AND user_id = ?", new String[]{convId, userId});
        // Messages are removed outright here, not flagged through the deleted column.
        database.delete("messages", "conversation_id = ? AND user_id = ?", new String[]{convId, userId});
    }

    public synchronized int updateLocalDbId(String oldLocalId, String newLocalId) {
        ContentValues v = new ContentValues();
        v.put("local_id", newLocalId);
        // The match is on local_id alone, without user_id. Returns the number of rows changed.
        return database.update("conversations", v, "local_id = ?", new String[]{oldLocalId});
    }

    /**
     * Highest message sequence stored for a conversation of the client user, 0 when none.
     */
    public synchronized long getLastSequence(String convId, String userId) {
        // The query does not filter the deleted flag, so soft-deleted messages still count toward
        // the maximum.
        Cursor c = database.rawQuery("SELECT MAX(seq) FROM messages WHERE conversation_id = ? AND user_id = ?", new String[]{convId, userId});
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Marks the messages of a conversation with sequence up to seq and the given incoming flag
     * (0 = own messages) as received by the others (type 1, DELIVERED) or seen (type 2, READ). A
     * state never goes back.
     */
    public synchronized void updateMessagesState(int type, long seq, String convId, String userId, int incoming) {
        // Any type other than 2 is treated as DELIVERED.
        short state = type == 2 ? Message.State.READ.getValue() : Message.State.DELIVERED.getValue();
        ContentValues v = new ContentValues();
        v.put("state", state);
        // The state < ? filter leaves rows already at this state value or a higher one untouched.
        // For example, type 2 with seq 10 updates the rows with seq up to 10 whose state is below
        // READ's value.
        database.update("messages", v, "conversation_id = ? AND user_id = ? AND incoming = ? AND seq <= ? AND state < ?",
                new String[]{convId, userId, String.valueOf(incoming), String.valueOf(seq), String.valueOf(state)});
    }

    /**
     * Same as updateMessagesState: the others' last received (1) or seen (2) sequence applied to
     * the stored messages.
     */
    public synchronized void updateLastSeq(int type, long seq, String convId, String userId, int incoming) {
        updateMessagesState(type, seq, convId, userId, incoming);
    }

    // ---------------------------------------------------------------- messages

    private ContentValues messageValues(Message m) {
        ContentValues v = new ContentValues();
        v.put("local_id", m.localId);
        v.put("msg_id", m.msgId);
        v.put("conversation_id", m.conversationId);
        v.put("user_id", m.clientId);
        v.put("sender_id", m.senderId);
        v.put("text", m.text);
        v.put("type", m.type);
        v.put("seq", m.seq);
        v.put("incoming", m.incoming);
        v.put("created_at", m.createdAt);
        v.put("server_created_at", m.serverCreatedAt);
        v.put("local_created_at", m.localCreatedAt);
        v.put("deleted", m.deleted ? 1 : 0);
        // A null state is stored as 0, which readMessage later passes to Message.State.fromValue.
        v.put("state", m.state == null ? 0 : m.state.getValue());
        v.put("thumbnail", m.thumbnail);
        v.put("thumbnail_url", m.thumbnailUrl);
        v.put("file_path", m.filePath);
        v.put("file_url", m.fileUrl);
        v.put("file_name", m.fileName);
        v.put("file_length", m.fileLength);
        v.put("duration", m.duration);
        v.put("image_ratio", m.imageRatio);
        v.put("latitude", m.latitude);
        v.put("longitude", m.longitude);
        v.put("contact", m.contact);
        v.put("sticker_category", m.stickerCategory);
        v.put("sticker_name", m.stickerName);
        // customData is kept as its JSON text and parsed back in readMessage.
        v.put("custom_data", m.customData == null ? null : m.customData.toString());
        return v;
    }

    private Message readMessage(Cursor c) {
        Message m = new Message();
        m.id = c.getInt(c.getColumnIndex("id"));
        m.localId = c.getString(c.getColumnIndex("local_id"));
        m.msgId = c.getString(c.getColumnIndex("msg_id"));
        m.conversationId = c.getString(c.getColumnIndex("conversation_id"));
        m.clientId = c.getString(c.getColumnIndex("user_id"));
        m.senderId = c.getString(c.getColumnIndex("sender_id"));
        m.text = c.getString(c.getColumnIndex("text"));
        m.type = c.getInt(c.getColumnIndex("type"));
        m.seq = c.getLong(c.getColumnIndex("seq"));
        m.incoming = c.getInt(c.getColumnIndex("incoming"));
        m.createdAt = c.getLong(c.getColumnIndex("created_at"));
        m.serverCreatedAt = c.getLong(c.getColumnIndex("server_created_at"));
        m.localCreatedAt = c.getLong(c.getColumnIndex("local_created_at"));
        m.deleted = c.getInt(c.getColumnIndex("deleted")) != 0;
        m.state = Message.State.fromValue(c.getInt(c.getColumnIndex("state")));
        m.thumbnail = c.getString(c.getColumnIndex("thumbnail"));
        m.thumbnailUrl = c.getString(c.getColumnIndex("thumbnail_url"));
        m.filePath = c.getString(c.getColumnIndex("file_path"));
        m.fileUrl = c.getString(c.getColumnIndex("file_url"));
        m.fileName = c.getString(c.getColumnIndex("file_name"));
        m.fileLength = c.getLong(c.getColumnIndex("file_length"));
        m.duration = c.getInt(c.getColumnIndex("duration"));
        m.imageRatio = c.getFloat(c.getColumnIndex("image_ratio"));
        m.latitude = c.getDouble(c.getColumnIndex("latitude"));
        m.longitude = c.getDouble(c.getColumnIndex("longitude"));
        m.contact = c.getString(c.getColumnIndex("contact"));
        m.stickerCategory = c.getString(c.getColumnIndex("sticker_category"));
        m.stickerName = c.getString(c.getColumnIndex("sticker_name"));
        String custom = c.getString(c.getColumnIndex("custom_data"));
        // Text that is not valid JSON leaves customData null instead of failing the whole read.
        if (custom != null) {
            try {
                m.customData = new JSONObject(custom);
            } catch (JSONException e) {
                m.customData = null;
            }
        }
        return m;
    }

    public synchronized long insertMessage(Message message) {
        long id = database.insert("messages", null, messageValues(message));
        // As with conversations, a failed insert leaves -1 in message.id.
        message.id = (int) id;
        return id;
    }

    /**
     * Rewrites a stored message, found by its row id, else by its server id, else by its local id.
     */
    public synchronized int updateMessage(Message message) {
        ContentValues v = messageValues(message);
        // A positive row id wins. Otherwise a non-empty msgId is tried, and if that matches 0 rows
        // the local id is used. For example, id 0 with msgId "" goes straight to the local_id
        // match.
        if (message.id > 0) {
            return database.update("messages", v, "id = ?", new String[]{String.valueOf(message.id)});
        }
        if (message.msgId != null && message.msgId.length() > 0) {
            // The server-id match is limited to the client user; conversation_id is not part of
            // it.
            int n = database.update("messages", v, "msg_id = ? AND user_id = ?", new String[]{message.msgId, message.clientId});
            if (n > 0) {
                return n;
            }
        }
        return database.update("messages", v, "local_id = ? AND user_id = ?", new String[]{message.localId, message.clientId});
    }

    /**
     * Plain alias of updateMessage.
     */
    public synchronized int update(Message message) {
        return updateMessage(message);
    }

    /**
     * A message of a conversation by its local id (byLocalId) or its server id.
     */
    public synchronized Message getMessage(String convId, String id, String userId, boolean byLocalId) {
        if (id == null || userId == null) {
            return null;
        }
        // Only the column name is built into the SQL, picked from two fixed strings; the values
        // stay bound parameters.
        String column = byLocalId ? "local_id" : "msg_id";
        // The deleted flag is not part of this query, so soft-deleted messages are returned too.
        Cursor c = database.rawQuery("SELECT * FROM messages WHERE conversation_id = ? AND " + column + " = ? AND user_id = ?",
                new String[]{convId, id, userId});
        try {
            return c.moveToFirst() ? readMessage(c) : null;
        } finally {
            c.close();
        }
    }

    /**
     * The newest count messages of a conversation that are not deleted, oldest first.
     */
    public synchronized List<Message> getMessages(int count, String convId, String userId) {
        List<Message> list = new ArrayList<>();
        // Sorted newest first and cut to count rows, then reversed by adding each row at index 0.
        // With seqs 1 to 10 and count 3, the cursor yields 10, 9, 8 and the list becomes 8, 9, 10.
        // Equal seq values are ordered by created_at.
        Cursor c = database.rawQuery("SELECT * FROM messages WHERE conversation_id = ? AND user_id = ? AND deleted = 0"
                + " ORDER BY seq DESC, created_at DESC LIMIT ?", new String[]{convId, userId, String.valueOf(count)});
        try {
            while (c.moveToNext()) {
                list.add(0, readMessage(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized Message getLastMessage(String convId, String userId) {
        // Ordered by server time first, then seq, unlike getMessages, which orders by seq first.
        Cursor c = database.rawQuery("SELECT * FROM messages WHERE conversation_id = ? AND user_id = ? AND deleted = 0"
                + " ORDER BY server_created_at DESC, seq DESC LIMIT 1", new String[]{convId, userId});
        try {
            return c.moveToFirst() ? readMessage(c) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Marks the listed messages (server ids) as deleted; they stay in the table but are no longer
     * listed. Returns the newest server_created_at among them, 0 when none was stored.
     */
    public synchronized long deleteMessages(String convId, String userId, String[] msgIds) {
        long newest = 0;
        if (msgIds == null) {
            return newest;
        }
        ContentValues v = new ContentValues();
        v.put("deleted", 1);
        for (String msgId : msgIds) {
            // The server time is read before the row is flagged. Ids that are not stored add
            // nothing, and their UPDATE changes no rows. For example, two ids with server times
            // 100 and 250 return 250.
            Cursor c = database.rawQuery("SELECT server_created_at FROM messages WHERE conversation_id = ? AND user_id = ? AND msg_id = ?",
                    new String[]{convId, userId, msgId});
            try {
                if (c.moveToFirst() && c.getLong(0) > newest) {
                    newest = c.getLong(0);
                }
            } finally {
                c.close();
            }
            // Only the deleted flag changes; text and every other column keep their values.
            database.update("messages", v, "conversation_id = ? AND user_id = ? AND msg_id = ?", new String[]{convId, userId, msgId});
        }
        return newest;
    }

    /**
     * Marks the listed messages as deleted and clears their content.
     */
    public synchronized void markMessagesDeleted(String convId, String userId, String[] msgIds) {
        if (msgIds == null) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("deleted", 1);
        // Text is blanked to an empty string, while media, location and the other columns keep
        // their values.
        v.put("text", "");
        for (String msgId : msgIds) {
            database.update("messages", v, "conversation_id = ? AND user_id = ? AND msg_id = ?", new String[]{convId, userId, msgId});
        }
    }

    // ---------------------------------------------------------------- chat requests

    public synchronized List<ChatRequest> getChatRequests(String userId) {
        List<ChatRequest> list = new ArrayList<>();
        // Newest request first. Columns are read by position, in the order of this SELECT list.
        Cursor c = database.rawQuery("SELECT id, customer_id, user_id, channel_type, name, conversation_id, state, request_type,"
                + " transfer_from, created_at, updated_at FROM chat_requests WHERE user_id = ? ORDER BY created_at DESC", new String[]{userId});
        try {
            while (c.moveToNext()) {
                ChatRequest r = new ChatRequest();
                r.setId(c.getString(0));
                r.setCustomerId(c.getString(1));
                r.setUserId(c.getString(2));
                r.setChannelType(c.getInt(3));
                r.setName(c.getString(4));
                r.setConversationId(c.getString(5));
                r.setState(c.getInt(6));
                r.setRequestType(c.getInt(7));
                r.setTransferFrom(c.getString(8));
                r.setCreatedAt(c.getLong(9));
                r.setUpdatedAt(c.getLong(10));
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
