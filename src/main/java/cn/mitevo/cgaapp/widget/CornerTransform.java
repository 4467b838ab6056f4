/*
 * Glide transformation that scales the source to cover the target size, centres it, and paints it
 * through a BitmapShader into a pooled bitmap as a rounded rectangle. Corners marked square with
 * setCorners are then filled back in with plain rectangles using the same shader, so those corners
 * show the image unrounded. Every setting feeds getId, so each combination is cached separately.
 */
package cn.mitevo.cgaapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide transformation: centre-crops to the target size and rounds the corners by radius px,
 * except the corners set square with setCorners.
 */
public class CornerTransform implements Transformation<Bitmap> {
    private BitmapPool bitmapPool;
    private float radius;
    private boolean squareLeftTop, squareRightTop, squareLeftBottom, squareRightBottom;

    public CornerTransform(Context context, int radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    // true 的角保持直角
    public void setCorners(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        squareLeftTop = leftTop;
        squareRightTop = rightTop;
        squareLeftBottom = leftBottom;
        squareRightBottom = rightBottom;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // Takes a bitmap of the target size from the pool when the pool has one.
        Bitmap result = bitmapPool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        // The larger ratio is used so the image covers both sides. A 400x100 source for a 200x200
        // target gets scale max(0.5, 2) = 2, becomes 800x200, and is shifted by x = (200 - 800) /
        // 2 = -300 and y = 0.
        float scale = Math.max((float) outWidth / source.getWidth(), (float) outHeight / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - source.getWidth() * scale) / 2, (outHeight - source.getHeight() * scale) / 2);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, outWidth, outHeight), radius, radius, paint);
        // Each rectangle is radius by radius, exactly the box the rounded corner was cut from.
        if (squareLeftTop) canvas.drawRect(0, 0, radius, radius, paint);
        if (squareRightTop) canvas.drawRect(outWidth - radius, 0, outWidth, radius, paint);
        if (squareLeftBottom) canvas.drawRect(0, outHeight - radius, radius, outHeight, paint);
        if (squareRightBottom) canvas.drawRect(outWidth - radius, outHeight - radius, outWidth, outHeight, paint);
        // The result is handed back as a resource tied to the same pool.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        return "CornerTransform" + radius + squareLeftTop + squareRightTop + squareLeftBottom + squareRightBottom;
    }
}
