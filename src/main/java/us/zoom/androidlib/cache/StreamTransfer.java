package us.zoom.androidlib.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream, reporting each chunk to a listener that may stop the copy.
 */
public class StreamTransfer {

    public interface ProgressListener2 {
        /**
         * @return false to stop the transfer
         */
        boolean onProgress(int bytesTransferred, int contentLength);
    }

    /**
     * @return true when the whole stream was copied, false when the listener stopped it
     */
    public static boolean transfer(InputStream in, OutputStream out, int contentLength,
                                   ProgressListener2 listener) throws IOException {
        byte[] buffer = new byte[4096];
        int done = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            done += n;
            if (listener != null && !listener.onProgress(done, contentLength)) {
                return false;
            }
        }
        return true;
    }
}
