package app.net.packet;

import java.util.HashMap;
import java.util.Map;

/**
 * Service ids of the packets the SDK exchanges with its signaling server. A request and its reply
 * carry the same service id; the reply repeats the request's "requestId" and adds "r" (0 = ok).
 * Packets the server pushes on its own have their own ids.
 */
public enum PacketType {

    // connection
    AUTHEN(1),
    PING(2),

    // one-to-one calls
    CALL_START(20),
    CALL_INCOMING(21),
    CALL_SDP_CANDIDATE(22),
    CALL_CHANGE_STATE(23),
    CALL_STOP(24),
    CALL_STATE_FROM_SERVER(25),
    CALL_INFO(26),

    // messaging
    CHAT_CREATE_CONVERSATION(100),
    CHAT_CONVERSATION_FOR_USERS(101),
    CHAT_LOAD_CONVERSATIONS(102),
    CHAT_CONVERSATION_INFO(103),
    CHAT_MESSAGE(104),
    CHAT_MESSAGE_FROM_SERVER(105),
    CHAT_MESSAGE_REPORT(106),
    CHAT_LOAD_MESSAGES(107),
    CHAT_DELETE_CONVERSATION(109),
    DELETE_MESSAGES(110),
    CHAT_MESSAGES_DELETED(111),
    CHAT_REVOKE_MESSAGES(112),
    CHAT_MESSAGE_EDITED(113),
    CHAT_REMOVE_PARTICIPANTS(114),
    CHAT_MARK_READ(115),
    CHAT_UNREAD_CONVERSATION_COUNT(116),
    CHAT_USER_UPDATE_INFO(117),
    CHANGE_ATTRIBUTE(118),
    CUSTOM_MESSAGE(119),
    CHAT_BLOCK_USER(120),
    CHAT_END(121),
    CHAT_ANSWER_REQUEST(122),

    // push notifications
    PUSH_REGISTER(130),
    PUSH_UNREGISTER(131),

    // video rooms
    VIDEO_ENDPOINT_JOIN_ROOM(200),
    VIDEO_LEFT_ROOM(201),
    VIDEO_PUBLISH_TRACK(202),
    VIDEO_UNPUBLISH_TRACK(203),
    VIDEO_SUBSCRIBE_TRACK(204),
    VIDEO_ENDPOINT_SDP(205),
    VIDEO_ENDPOINT_CANDIDATE(206),
    VIDEO_ROOM_SEND_MSG(207),
    VIDEO_TRACK_REMOVED(208),
    VIDEO_ROOM_MSG_FROM_SERVER(209),
    VIDEO_PARTICIPANT_JOINED(210),
    VIDEO_TRACK_ADDED(211);

    public final short serviceId;

    /**
     * Lookup from a packet's service id (widened to int) to its type.
     */
    public static final Map<Integer, PacketType> byServiceId = new HashMap<>();

    static {
        for (PacketType type : values()) {
            byServiceId.put((int) type.serviceId, type);
        }
    }

    PacketType(int serviceId) {
        this.serviceId = (short) serviceId;
    }
}
