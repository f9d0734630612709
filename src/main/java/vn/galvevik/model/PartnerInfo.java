/*
 * Plain holder of a partner's id, name, mobile, username, avatar URL, a milatroEnabled int and
 * voiceId, made Serializable so Java serialization can write it out.
 */
package vn.galvevik.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding or
 * removing fields changes it and stops older serialized copies from reading back.
 */
public class PartnerInfo implements Serializable{
    public long sytarioId;
    public String name;
    public String mobile;
    public String username;
    public String avatarUrl;
    public int milatroEnabled;
    public String voiceId;

    @Override
    public String toString() {
        return "PartnerInfo{" +
                "sytarioId=" + sytarioId +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", username='" + username + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", milatroEnabled='" + milatroEnabled + '\'' +
                ", voiceId='" + voiceId + '\'' +
                '}';
    }
}
