/*
 * Decodes an image file scaled down for a 480 by 800 target. A first pass reads only the bounds, a
 * sample size is derived from the ratios, and a second pass decodes the pixels with that size.
 */
package cn.mitevo.cgaapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * 计算裁图大小
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 原始图片的高宽
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // 在原始图片的高宽大于需求图片的高宽的情况下
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽度和目标宽度的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller of the two rounded ratios wins. For example, a 3000 by 4000 image
            // against 480 by 800 gives a width ratio of 6 and a height ratio of 5, so 5. An image
            // already within the target keeps 1.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 按比例裁减读图
     *
     * @param path
     * @return
     */
    public static Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        /**
         * inJustDecodeBounds设置为true,只解析大小不加载图片, 之后可以从options
         * .outHeight 和options.outWidth中获取该图片的高宽。
         */
        options.inJustDecodeBounds = true;
        Bitmap bm = BitmapFactory.decodeFile(path, options);

        float reqHeightInPixels = 800;
        float reqWidthInPixels = 480;
        options.inSampleSize = calculateInSampleSize(options,
                (int) reqWidthInPixels, (int) reqHeightInPixels);

        options.inJustDecodeBounds = false;// 重新设为解析

        // This second decode returns the scaled bitmap, or null if the file cannot be decoded.
        bm = BitmapFactory.decodeFile(path, options);

        return bm;

    }
}
