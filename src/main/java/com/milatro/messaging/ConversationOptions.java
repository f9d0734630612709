/*
 * Holds a conversation's name and its group and distinct flags as public fields, so direct field
 * writes and the setters change the same state, with no checks.
 */
package com.milatro.messaging;

/**
 * Options for MilatroClient.createConversation: name, group and distinct flags.
 */
public class ConversationOptions {

    public String name;
    public boolean isGroup;
    public boolean isDistinct;

    /**
     * Leaves name null and both flags false until a setter or a field write sets them.
     */
    public ConversationOptions() {
    }

    public ConversationOptions(String name, boolean isGroup, boolean isDistinct) {
        this.name = name;
        this.isGroup = isGroup;
        this.isDistinct = isDistinct;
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
}
