/*
 * Counts upload bytes as they are written. writeTo wraps the stream the entity writes into in a
 * CountingOutputStream. Each write adds its length to a running total, and that total is passed to
 * the UploadProgressListener, which turns it into a percentage.
 */
package app.upload;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Multipart body that counts the bytes it writes and reports them to an UploadProgressListener.
 */
public class ProgressMultipartEntity extends MultipartEntity {

    public final UploadProgressListener listener;

    public ProgressMultipartEntity(UploadProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // A new counter is made on each writeTo call, so writing the entity a second time counts
        // again from 0.
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

    public static class CountingOutputStream extends FilterOutputStream {

        public final UploadProgressListener listener;
        /**
         * Cumulative bytes passed through this stream, not the size of the last write.
         */
        public long transferred = 0;

        public CountingOutputStream(OutputStream out, UploadProgressListener listener) {
            super(out);
            this.listener = listener;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // The total grows only after the underlying write returns, so a write that throws is
            // not counted.
            out.write(b, off, len);
            transferred += len;
            listener.transferred(transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            listener.transferred(transferred);
        }
    }
}
