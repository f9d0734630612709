package vn.galvevik.model;

/**
 * One entry of the in-memory debug log: what happened, the endpoint it went to, and the data.
 */
public class LoggerObject {
    public String title;
    public String endpoint;
    public String data;
    public long time;

    public LoggerObject(String title, String endpoint, String data) {
        this.title = title;
        this.endpoint = endpoint;
        this.data = data;
        this.time = System.currentTimeMillis();
    }

    public String getTitle() {
        return title;
    }

    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Endpoint and data together, as the log viewer shows them.
     */
    public String getData() {
        return endpoint + "\n" + data;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return title;
    }
}
