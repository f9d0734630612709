/*
 * Holds one user's id, name, avatar link and role as public mutable fields with plain getters and
 * setters; none is transient, so default serialization writes all four.
 */
package com.milatro.messaging;

import java.io.Serializable;

/**
 * A chat user: id, display name and avatar. Stored in the users table of ConversationStore.
 */
public class User implements Serializable {

    public String userId;
    public String name;
    public String avatarUrl;
    public String role;

    /**
     * Only the id is set here; name, avatarUrl and role stay null, and a null id is not rejected.
     */
    public User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
