package app.upload;

/**
 * Tuning values of the SDK's media paths.
 */
public final class UploadConfig {

    /**
     * Number of stats samples in a row without received bytes after which a call reconnects its
     * media.
     */
    public static int maxStaleCount = 5;

    private UploadConfig() {
    }
}
