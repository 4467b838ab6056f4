/*
 * Decodes an image file from a path into a smaller Bitmap in one of two ways. The thumbnail path
 * samples by a power of two and then scales the longer side to 150 pixels. The limited path
 * samples by an integer step based on 600 pixels. Both read the bounds first and then decode again
 * with the sample size set.
 */
package cn.mitevo.cgaapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils2 {

    static int defaultSampleSize = 2;

    public static Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();

        // A bounds-only decode fills outWidth and outHeight without allocating pixels, and the
        // sample size below needs those values.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        final int height = opts.outHeight;
        final int width = opts.outWidth;
        int thumbWidth = 150;
        int thumbHeight = 150;
        opts.inSampleSize = calculateInSampleSize(opts,thumbWidth,thumbHeight);

        // be is the factor that brings the original's longer side to 150. For 1200x900 it is 8, so
        // the sampled bitmap is scaled to 150x112 (900/8 = 112.5, truncated). Squares take the
        // height branch.
        float be = 1.0f;
        if (width < thumbWidth && height < thumbHeight) {
            be = 1.0f;
        } else if (width > height) {
            be = width / (float)thumbWidth;
        } else {
            be = height / (float)thumbHeight;
        }
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inDither = true;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inTempStorage = new byte[16 * 1024];

        Bitmap bitmap = null;
        // Returns null when the file can't be decoded, and the method then returns null.
        Bitmap origin = BitmapFactory.decodeFile(path, opts);
        if (origin != null) {
            int newHeight = (int)(height / be);
            int newWidth = (int)(width / be);
            try {
                bitmap = Bitmap.createScaledBitmap(origin, newWidth, newHeight, true);
            } finally {
                // The sampled bitmap is recycled once a scaled copy exists. The identity check
                // keeps the returned bitmap from being recycled if both references are the same
                // object.
                if (origin != null && origin != bitmap && !origin.isRecycled()) {
                    origin.recycle();
                }
            }
        }

        if (bitmap != origin && origin != null && !origin.isRecycled()) {
            origin.recycle();
        }

        return bitmap;
    }

    /**
     * 动态计算 inSampleSize
     * */
    public static int calculateInSampleSize(BitmapFactory.Options opts, int thumbWidth, int thumbHeight) {
        // Doubles from 1 while both half-sides, divided by the current size, stay above their
        // targets. For 1200x900 against 150x150, the halves 600 and 450 take it from 1 to 2 to 4,
        // and 450/4 = 112 stops the loop, so it returns 4.
        int inSampleSize = 1;

        final int height = opts.outHeight;
        final int width = opts.outWidth;

        if (height > thumbHeight || width > thumbWidth) {
            final int halfHeigth = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeigth / inSampleSize) > thumbHeight && (halfWidth / inSampleSize) > thumbWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /* 生成缩放后的bitmap */
    public static Bitmap decodeLimitedBitmap(String path) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        int be = 1;

        // Integer sampling keyed to the longer side over 600. A width of 1300 gives 2, and 1199
        // gives 1. Square images take the width branch.
        if (opts.outWidth >= opts.outHeight && opts.outWidth > 600f) {
            be = (int)(opts.outWidth / 600f);
        } else if (opts.outWidth < opts.outHeight && opts.outHeight > 600f) {
            be = (int)(opts.outHeight / 600f);
        }
        opts.inSampleSize = be > 0 ? be : 1;

        // One sample size applies to both sides. This returns null if decoding fails.
        bitmap = BitmapFactory.decodeFile(path, opts);
        return bitmap;
    }
}
