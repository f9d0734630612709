/*
 * Holds one chat message: id, Firebase Timestamp, text content, a flag for whether the driver sent
 * it, and an int type. The fields are exposed both directly and through getter/setter pairs.
 */
package vn.galvevik.sytario.chat.objects;

import com.google.firebase.Timestamp;

public class MessageData {

    public String id;
    public Timestamp time;
    public String content;
    public boolean driver;
    public int type;


    /**
     * A public no-argument constructor is needed by reflective mappers such as Firestore's
     * toObject, which then fill the object through the setters or fields.
     */
    public MessageData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Timestamp getTime() {
        return time;
    }

    public void setTime(Timestamp time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The "is" prefix makes this getter map to the property name "driver".
     */
    public boolean isDriver() {
        return driver;
    }

    public void setDriver(boolean driver) {
        this.driver = driver;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
