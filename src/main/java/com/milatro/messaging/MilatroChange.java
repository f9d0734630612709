package com.milatro.messaging;

/**
 * A local or server-side change of a conversation or message, reported to the
 * ChangeEventListenter.
 */
public class MilatroChange {

    public enum Type {
        INSERT, UPDATE, DELETE
    }

    public final Type changeType;
    public final MilatroObject object;

    public MilatroChange(Type changeType, MilatroObject object) {
        this.changeType = changeType;
        this.object = object;
    }

    public Type getChangeType() {
        return changeType;
    }

    public MilatroObject getObject() {
        return object;
    }

    /**
     * The kind of object changed: "conversation", "message" or "chat_request"; null when the
     * change carries no object.
     */
    public String getObjectType() {
        if (object instanceof Conversation) {
            return "conversation";
        }
        if (object instanceof Message) {
            return "message";
        }
        if (object instanceof ChatRequest) {
            return "chat_request";
        }
        return null;
    }
}
