/*
 * Decodes image files from a path into Bitmaps, optionally through the shared BitmapCache, keyed
 * by the path and the file's last-modified time. The public entry points differ only in the
 * scaling limit, caching flags and pixel config they pass to decodeFileInternal. That method
 * checks the cache, decodes either in full or scaled through ImageUtil, and stores any fresh
 * result. A full-size decode retries at coarser sampling when memory runs out.
 */
package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.belrozo.videobox.AppContext2;

import java.io.File;

import us.zoom.androidlib.util.BitmapCache;
import us.zoom.androidlib.util.StringUtils;

/**
 * 通过文件路径直接创建一个bitmap
 */
public class FileBitmapDecoder {
    private static final String TAG = "ap";

    /**
     * Goes through decodeCacheable(path, false), which ends in decodeOptions(path, -1, true,
     * false). The cache is therefore both read and written, and the image is decoded at full size.
     */
    public static Bitmap decodeFile(String path) {
        return decodeCacheable(path, false);
    }

    /**
     * Skips the cache entirely and decodes at full size with the given config. A null config
     * leaves the decoder's default in place.
     */
    public static Bitmap decodeWithConfig(String pathName, Config config) {
        return decodeFileInternal(pathName, -1, false, false, config);
    }

    public static Bitmap decodeScaled(String pathName, int maxScaledSize) {
        return decodeScaledCacheable(pathName, maxScaledSize, false);
    }

    public static Bitmap decodeCacheable(String pathName, boolean cacheable) {
        return decodeScaledCacheable(pathName, -1, cacheable);
    }

    /**
     * Always passes true as the cacheable flag and forwards its own cacheable argument as
     * onlyCacheInLruCache. So when the argument is true, a cache miss returns null without
     * decoding.
     */
    public static Bitmap decodeScaledCacheable(String pathName, int maxScaledSize, boolean cacheable) {
        return decodeOptions(pathName, maxScaledSize, true, cacheable);
    }

    public static Bitmap decodeOptions(String pathName, int maxScaledSize, boolean cacheable,
            boolean onlyCacheInLruCache) {
        return decodeFileInternal(pathName, maxScaledSize, cacheable, onlyCacheInLruCache, Config.ARGB_8888);
    }

    /**
     * A maxScaledSize of zero or below means a full-size decode. A null or empty path, or a file
     * that does not exist, gives null.
     */
    public static Bitmap decodeFileInternal(String path, int maxScaledSize, boolean cacheable,
            boolean onlyCacheInLruCache, Config innerPreferredConfig) {
        if (StringUtils.isEmptyOrNull(path)) {
            return null;
        }
        Bitmap result = null;
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // The timestamp is part of the cache key, so after the file is rewritten, lookups no
        // longer find entries cached for its older timestamp.
        long lastModified = file.lastModified();
        if (cacheable) {
            result = getCachedBitmap(path, null, lastModified);
        }
        // On a cache miss the file is decoded unless the call asked for a cache-only lookup. A
        // non-cacheable call always decodes.
        if (result == null && (!cacheable || !onlyCacheInLruCache)) {
            if (maxScaledSize <= 0) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;
                if (null != innerPreferredConfig) {
                    opts.inPreferredConfig = innerPreferredConfig;
                }
                try {
                    // Each OutOfMemoryError raises inSampleSize by one and retries, so sample
                    // sizes 1 through 32 are tried. When the size would reach 33, the method gives
                    // up with null. Any other exception also gives null.
                    for (;;) {
                        try {
                            result = BitmapFactory.decodeFile(path, opts);
                            break;
                        } catch (OutOfMemoryError e) {
                            opts.inSampleSize++;
                            if (opts.inSampleSize > 32) {
                                return null;
                            }
                        }
                    }
                } catch (Exception ex) {
                    return null;
                }
            } else {
                // Scaled decoding is handed to ImageUtil with the application context and a file
                // Uri built from the path.
                result = ImageUtil.decodeScaledBitmap(AppContext2.getInstance(), Uri.fromFile(file), maxScaledSize, false);
            }
            if (result != null && cacheable) {
                cacheBitmap(path, null, result, lastModified);
            }
        }
        return result;
    }

    public static void cacheBitmap(String pathName, String cacheName, Bitmap bitmap, long lastModified) {
        // Nothing is cached without a bitmap or when both names are null, which matches
        // getCachedBitmap's refusal of a key with both names null.
        if ((!(pathName == null && cacheName == null)) && bitmap != null) {
            BitmapCache.getInstance().putBitmap(new BitmapCache.CacheKey(pathName, cacheName, lastModified), bitmap);
        }
    }

    public static Bitmap getCachedBitmap(String pathName, String cachedName, long lastModified) {
        if (pathName == null && cachedName == null) {
            return null;
        }
        return BitmapCache.getInstance().getBitmap(BitmapCache.CacheKey.create(pathName, cachedName, lastModified));
    }

}
