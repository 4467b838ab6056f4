package us.zoom.androidlib.cache.store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import us.zoom.androidlib.cache.StreamTransfer;

/**
 * Files kept under one directory by key (a URL); a file older than the maximum age is gone.
 */
public class FileCache {

    private final File dir;
    private final long maxAgeMillis;

    /**
     * @param maxAgeSeconds how long a stored file stays valid
     */
    public FileCache(File dir, long maxAgeSeconds) {
        this.dir = dir;
        this.maxAgeMillis = maxAgeSeconds * 1000;
    }

    /**
     * The stored file of the key, or null when there is none or it expired (it is then deleted).
     */
    public File getFile(String key) {
        File f = fileOf(key);
        if (!f.isFile()) {
            return null;
        }
        if (System.currentTimeMillis() - f.lastModified() > maxAgeMillis) {
            f.delete();
            return null;
        }
        return f;
    }

    /**
     * Stores the stream under the key; the length passed to the listener is in.available().
     * Closes the stream. A transfer the listener stops leaves nothing stored.
     *
     * @return true when stored
     */
    public boolean put(String key, InputStream in, StreamTransfer.ProgressListener2 listener) throws IOException {
        dir.mkdirs();
        File f = fileOf(key);
        File tmp = new File(f.getPath() + ".part");
        boolean done;
        try (InputStream input = in; OutputStream out = new FileOutputStream(tmp)) {
            done = StreamTransfer.transfer(input, out, input.available(), listener);
        }
        if (!done || !tmp.renameTo(f)) {
            tmp.delete();
            return false;
        }
        return true;
    }

    private File fileOf(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()));
    }
}
