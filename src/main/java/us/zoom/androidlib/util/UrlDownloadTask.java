/*
 * Downloads one URL into a FileCache as a BackgroundTask and reports progress and the outcome to
 * an optional DownloadListener. doInBackground calls download, which streams the connection into
 * the cache. download returns a Runnable for the outcome (success, failure or cancellation), and
 * onPostExecute runs it, which calls the matching listener method. Progress flows from the cache's
 * transfer listener through publishProgress to notifyProgress, and from there to the listener.
 */
package us.zoom.androidlib.util;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import us.zoom.androidlib.cache.store.FileCache;
import us.zoom.androidlib.cache.StreamTransfer;

public class UrlDownloadTask extends BackgroundTask<Void, Integer, Runnable> {
    private DownloadListener listener;
    private String url;
    private FileCache streamLoader;

    @Override
    protected Runnable doInBackground(Void... voids) {
        return download(voids);
    }

    @Override
    protected void onPostExecute(Runnable callback) {
        deliver(callback);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        notifyProgress(values);
    }

    protected Runnable download(Void... voids) {
        // A missing URL or a null cache fails at once without touching the network.
        if (TextUtils.isEmpty(url) || streamLoader == null)
            return new FailureCallback();

        // Cancellation is checked before connecting and again after the transfer. A cancel during
        // the copy therefore reports onCancelled instead of onComplete, even if the cache write
        // finished.
        if (isCancelled())
            return new CancelledCallback();

        try {
            URL u = new URL(url);
            URLConnection conn = u.openConnection();
            // The connection's content length is wrapped so the cache can read it through
            // available(). Any exception from URL parsing, connecting or storing becomes a failure
            // callback.
            streamLoader.put(url,
                    new LengthInputStream(conn.getInputStream(), conn.getContentLength()),
                    new StreamTransfer.ProgressListener2() {
                        @Override
                        public boolean onProgress(int bytesTransferred, int contentLength) {
                            return reportProgress(bytesTransferred, contentLength);
                        }
                    });
        } catch (Exception ex) {
            return new FailureCallback();
        }

        if (isCancelled())
            return new CancelledCallback();

        return new SuccessCallback();
    }

    /**
     * Returns false without publishing when the thread was interrupted. Thread.interrupted also
     * clears the flag, so the next check sees it unset unless the thread is interrupted again.
     */
    private boolean reportProgress(int bytesTransferred, int contentLength) {
        if (checkInterrupted()) {
            return false;
        }
        publishProgress(bytesTransferred, contentLength);
        return true;
    }

    private boolean checkInterrupted() {
        return Thread.interrupted();
    }

    protected void deliver(Runnable callback) {
        callback.run();
    }

    protected void notifyProgress(Integer... values) {
        // downloaded_size, total_size
        int downloaded = values[0];
        int total = values[1];
        if (listener != null)
            listener.onProgress(this, total, downloaded);
    }

    /**
     * Creates a task that downloads {@code url} into {@code streamLoader}.
     *
     * @param target the listener notified about progress and result, may be null
     */
    public UrlDownloadTask(DownloadListener target, String url,
                           FileCache streamLoader) {
        listener = target;
        this.url = url;
        this.streamLoader = streamLoader;
    }

    /**
     * Each callback reads listener, url and streamLoader from the enclosing task when it runs, and
     * does nothing if no listener was given.
     */
    private class FailureCallback implements Runnable {
        public void run() {
            if (listener != null) {
                listener.onError(UrlDownloadTask.this, url);
            }
        }
    }

    private class SuccessCallback implements Runnable {
        public void run() {
            if (listener != null) {
                listener.onComplete(UrlDownloadTask.this, url, streamLoader);
            }
        }
    }

    private class CancelledCallback implements Runnable {
        public void run() {
            if (listener != null) {
                listener.onCancelled(UrlDownloadTask.this, url);
            }
        }
    }

    /**
     * Passes every call through to the wrapped stream except available(). That always returns the
     * length given at construction: it does not shrink as bytes are read, and it is -1 when the
     * server sent no content length.
     */
    public class LengthInputStream extends InputStream {
        private final int length;
        private final InputStream in;

        public LengthInputStream(InputStream in, int length) {
            this.in = in;
            this.length = length;
        }

        @Override
        public int available() {
            return length;
        }

        @Override
        public void close() throws IOException {
            in.close();
        }

        @Override
        public void mark(int readLimit) {
            in.mark(readLimit);
        }

        @Override
        public boolean markSupported() {
            return in.markSupported();
        }

        @Override
        public int read() throws IOException {
            return in.read();
        }

        @Override
        public int read(byte[] buffer) throws IOException {
            return in.read(buffer);
        }

        @Override
        public int read(byte[] buffer, int byteOffset, int byteCount)
                throws IOException {
            return in.read(buffer, byteOffset, byteCount);
        }

        @Override
        public void reset() throws IOException {
            in.reset();
        }

        @Override
        public long skip(long byteCount) throws IOException {
            return in.skip(byteCount);
        }
    }

    public interface DownloadListener {

        /**
         * Receives the total size first and the bytes received so far second, the reverse of the
         * order they are published in.
         */
        public void onProgress(UrlDownloadTask downloadTask, int total,
                               int finished);

        public void onError(UrlDownloadTask downloadTask, String url);

        public void onComplete(UrlDownloadTask downloadTask, String url,
                               FileCache fileCache);

        public void onCancelled(UrlDownloadTask downloadTask, String url);
    }
}
