/*
 * Carries three strings, an access key id, a secret access key and a stream name, with getters,
 * setters and a toString that prints all three values in full.
 */
package vn.galvevik.model;

public class KinesisData {

    /**
     * streamName : swLocationData
     */

    public String accessKeyId;
    public String secretAccessKey;
    public String streamName;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "KinesisData{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", secretAccessKey='" + secretAccessKey + '\'' +
                ", streamName='" + streamName + '\'' +
                '}';
    }
}
