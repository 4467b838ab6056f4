/*
 * Loads an image from a content Uri in two passes: a bounds-only read picks a power-of-two sample
 * size, then a second stream decodes the bitmap at that size, optionally rescaled to an exact
 * limit.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class ImageUtil {

    /**
     * Decodes the image with the largest power-of-two sample size that keeps its longer side at
     * least maxSize; exact then scales it down to maxSize. Null when it cannot be read.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, int maxSize, boolean exact) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Reads only the dimensions, so no pixels are allocated in this pass.
            opts.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            int longer = Math.max(opts.outWidth, opts.outHeight);
            if (longer <= 0) {
                return null;
            }
            int sample = 1;
            // With a longer side of 3000 and maxSize 1000, 3000/2=1500 qualifies and sample
            // becomes 2, while 3000/4=750 stops the loop.
            while (longer / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap;
            // The stream is reopened because the bounds pass consumed the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            }
            if (bitmap == null || !exact || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSize) {
                return bitmap;
            }
            // A 1500x1000 decode with maxSize 1000 gives scale 0.667 and a 1000x667 result.
            float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}
