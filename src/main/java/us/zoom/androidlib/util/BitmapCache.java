/*
 * Holds decoded bitmaps in one lazily created, process-wide LRU cache whose capacity is counted in
 * bytes: an eighth of the maximum heap, capped at Integer.MAX_VALUE. Keys pair a path and a name
 * with a last-modified time, so a file with a new time misses.
 */
package us.zoom.androidlib.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide memory cache of decoded bitmaps, bounded by bytes (an eighth of the heap).
 */
public class BitmapCache {

    private static BitmapCache instance;

    private final LruCache<CacheKey, Bitmap> cache = new LruCache<CacheKey, Bitmap>(
            (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(CacheKey key, Bitmap value) {
            // Counts each entry by its byte count, so the capacity and entry sizes share one unit.
            return value.getByteCount();
        }
    };

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public void putBitmap(CacheKey key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public Bitmap getBitmap(CacheKey key) {
        return cache.get(key);
    }

    /**
     * A file path or a cache name, with the file's last-modified time.
     */
    public static class CacheKey {
        private final String path;
        private final String name;
        private final long lastModified;

        public CacheKey(String path, String name, long lastModified) {
            this.path = path;
            this.name = name;
            this.lastModified = lastModified;
        }

        public static CacheKey create(String path, String name, long lastModified) {
            return new CacheKey(path, name, lastModified);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CacheKey)) {
                return false;
            }
            CacheKey k = (CacheKey) o;
            // Keys match only when the times are equal and both strings agree per
            // StringUtils.isSameString.
            return lastModified == k.lastModified && StringUtils.isSameString(path, k.path)
                    && StringUtils.isSameString(name, k.name);
        }

        @Override
        public int hashCode() {
            // Folds the long time into an int as Long.hashCode does and adds it to the hash of the
            // joined strings.
            return (StringUtils.safeString(path) + "|" + StringUtils.safeString(name)).hashCode()
                    + (int) (lastModified ^ (lastModified >>> 32));
        }
    }
}
