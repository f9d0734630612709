package app.call.video;

/**
 * A member of a video room, local or remote.
 */
public interface Participant {
    String getId();
}
