package app.task;

import java.io.Serializable;

/**
 * A live chat queue of a chat profile. Kept inside the serializable ChatProfile.
 */
public class ChatQueue implements Serializable {

    public String id;
    public String name;

    public ChatQueue() {
    }
}
