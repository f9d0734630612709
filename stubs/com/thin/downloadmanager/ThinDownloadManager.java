// Stand-in for Thin Download Manager (com.thin.downloadmanager.ThinDownloadManager): downloads over
// HTTP(S) with java.net.HttpURLConnection on a small thread pool, higher priorities first, writing each
// file to its destination path and reporting on the main looper.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ThinDownloadManager {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_STARTED = 1 << 1;
    public static final int STATUS_RUNNING = 1 << 2;
    public static final int STATUS_SUCCESSFUL = 1 << 3;
    public static final int STATUS_FAILED = 1 << 4;
    public static final int STATUS_NOT_FOUND = 1 << 5;

    public static final int ERROR_FILE_ERROR = 1001;
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    public static final int ERROR_HTTP_DATA_ERROR = 1004;
    public static final int ERROR_DOWNLOAD_CANCELLED = 1008;

    private static final AtomicInteger IDS = new AtomicInteger(1);
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    private final ThreadPoolExecutor executor;

    public ThinDownloadManager() {
        this(1);
    }

    public ThinDownloadManager(int threadPoolSize) {
        int size = Math.max(1, threadPoolSize);
        executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request and returns its id. */
    public int add(final DownloadRequest request) {
        request.id = IDS.getAndIncrement();
        request.status = STATUS_PENDING;
        requests.put(request.id, request);
        executor.execute(new Job(request));
        return request.id;
    }

    /** The request's status, or STATUS_NOT_FOUND when no queued or running request has this id. */
    public int query(int downloadId) {
        DownloadRequest r = requests.get(downloadId);
        return r == null ? STATUS_NOT_FOUND : r.status;
    }

    public int cancel(int downloadId) {
        DownloadRequest r = requests.get(downloadId);
        if (r == null) {
            return 0;
        }
        r.cancelled = true;
        return 1;
    }

    public void cancelAll() {
        for (DownloadRequest r : requests.values()) {
            r.cancelled = true;
        }
    }

    public void release() {
        cancelAll();
        executor.shutdownNow();
    }

    private final class Job implements Runnable, Comparable<Job> {
        final DownloadRequest request;
        final long sequence = SEQUENCE.getAndIncrement();

        Job(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(Job other) {
            int p = other.request.getPriority().ordinal() - request.getPriority().ordinal();
            return p != 0 ? p : Long.compare(sequence, other.sequence);
        }

        @Override
        public void run() {
            request.status = STATUS_STARTED;
            HttpURLConnection conn = null;
            try {
                if (request.getDestinationURI() == null) {
                    fail(ERROR_FILE_ERROR, "No destination set");
                    return;
                }
                conn = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
                // HttpURLConnection follows redirects only within one protocol, so an http to
                // https redirect ends as an unhandled HTTP code here, while Thin Download Manager
                // follows redirects itself up to a limit and reports ERROR_TOO_MANY_REDIRECTS
                // beyond it.
                conn.setInstanceFollowRedirects(true);
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    fail(ERROR_UNHANDLED_HTTP_CODE, "Unhandled HTTP response:" + code + " message:" + conn.getResponseMessage());
                    return;
                }
                final long total = conn.getContentLengthLong();
                File file = new File(request.getDestinationURI().getPath() != null
                        ? request.getDestinationURI().getPath() : request.getDestinationURI().toString());
                File parent = file.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    fail(ERROR_FILE_ERROR, "Cannot create folder " + parent);
                    return;
                }
                request.status = STATUS_RUNNING;
                long done = 0;
                int lastProgress = -1;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        if (request.cancelled) {
                            fail(ERROR_DOWNLOAD_CANCELLED, "Download cancelled");
                            return;
                        }
                        out.write(buf, 0, n);
                        done += n;
                        // With no known length the download goes on and reports progress -1,
                        // whereas Thin Download Manager gives up with ERROR_DOWNLOAD_SIZE_UNKNOWN
                        // when there is neither a length nor a Transfer-Encoding header.
                        int progress = total > 0 ? (int) (done * 100 / total) : -1;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            progress(total, done, progress);
                        }
                    }
                }
                request.status = STATUS_SUCCESSFUL;
                requests.remove(request.id);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.getDownloadListener() != null) {
                            request.getDownloadListener().onDownloadComplete(request.id);
                        }
                    }
                });
            } catch (IOException e) {
                // Time-outs land here too and fail at once with ERROR_HTTP_DATA_ERROR; Thin
                // Download Manager retries under the request's retry policy and reports
                // ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES when the retries run out.
                fail(ERROR_HTTP_DATA_ERROR, "Trouble with low-level sockets: " + e.getMessage());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private void progress(final long total, final long done, final int progress) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (request.getDownloadListener() != null) {
                        request.getDownloadListener().onProgress(request.id, total, done, progress);
                    }
                }
            });
        }

        private void fail(final int code, final String message) {
            request.status = STATUS_FAILED;
            requests.remove(request.id);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (request.getDownloadListener() != null) {
                        request.getDownloadListener().onDownloadFailed(request.id, code, message);
                    }
                }
            });
        }
    }
}
