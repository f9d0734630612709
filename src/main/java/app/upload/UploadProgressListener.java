package app.upload;

import com.milatro.listener.StatusListener;

/**
 * Turns the bytes written by a ProgressMultipartEntity into a percentage of the upload's content
 * length and reports each new percentage to the message's status listener.
 */
public class UploadProgressListener {

    public final FileUploadTask task;
    public final StatusListener listener;
    public int lastPercent = -1;

    public UploadProgressListener(FileUploadTask task, StatusListener listener) {
        this.task = task;
        this.listener = listener;
    }

    public void transferred(long bytes) {
        long total = FileUploadTask.getContentLength(task);
        if (total <= 0 || listener == null) {
            return;
        }
        int percent = (int) Math.min(100, bytes * 100 / total);
        if (percent != lastPercent) {
            lastPercent = percent;
            listener.onProgress(percent);
        }
    }
}
