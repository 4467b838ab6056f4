/*
 * Draws an image stored in a local file. The constructor reads only the image's dimensions, and
 * the pixels are decoded on the first draw. draw() decodes through FileBitmapDecoder or
 * BitmapFactory, depending on the sample size, keeps the result in mBitmap, and stretches it into
 * the drawable's bounds with the stored alpha and color filter. If drawing throws, it re-decodes
 * under ever smaller byte budgets held in maxAllocBytes, and that budget persists across later
 * draws.
 */
package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draws a bitmap decoded from a local file.
 *
 * <pre class="prettyprint">new FileBitmapDrawable(myFilePath);</pre>
 */
public class FileBitmapDrawable extends Drawable {

  private final String TAG = FileBitmapDrawable.class.getSimpleName();

  private boolean valid = false;

  private int sampleSize;
  private String filePath;
  private int imageWidth;
  private int imageHeight;

  private Bitmap mBitmap;
  private int mAlpha = -1;
  private ColorFilter mColorFilter;
  /**
   * Byte budget for re-decoding after a failed draw; it is halved on each retry and never
   * restored.
   */
  private int maxAllocBytes = 10 * 1024 * 1024;

  /**
   * Construct a drawable from a local file, the bitmap is decoded using sampleSize
   * @param filePath
   * @param sampleSize
   */
  public FileBitmapDrawable(String filePath, int sampleSize) {
    // With a null path the drawable stays invalid with zero intrinsic size.
    if (filePath == null) {
      return;
    }

    this.filePath = filePath;
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Reads only outWidth/outHeight without allocating pixels, so the check is cheap even for
    // large files.
    options.inJustDecodeBounds = true;
    try {
      BitmapFactory.decodeFile(this.filePath, options);
    } catch (Exception e) {
      return;
    }
    imageWidth = options.outWidth;
    imageHeight = options.outHeight;

    valid = (imageWidth > 0 && imageHeight > 0);
    this.sampleSize = sampleSize;
  }

  public FileBitmapDrawable(String filePath) {
    this(filePath, 0);
  }

  public void setSampleSize(int sampleSize) {
    this.sampleSize = sampleSize;
  }

  /**
   * Returns whether the file's image bounds could be read in the constructor.
   */
  public boolean isValid() {
    return valid;
  }

  /**
   * Before the first draw this reports the file's full size; afterwards it reports the decoded
   * bitmap, which is smaller when sampled.
   */
  @Override
  public int getIntrinsicWidth() {
    if (mBitmap != null) {
      return mBitmap.getWidth();
    }
    return imageWidth;
  }

  @Override
  public int getIntrinsicHeight() {
    if (mBitmap != null) {
      return mBitmap.getHeight();
    }
    return imageHeight;
  }

  @Override
  public void draw(Canvas canvas) {
    if (mBitmap == null || mBitmap.isRecycled()) {
      // Zero, the default from the one-argument constructor, leaves decoding to FileBitmapDecoder
      // rather than a fixed sample size.
      if (sampleSize <= 0) {
        mBitmap = FileBitmapDecoder.decodeFile(filePath);
      } else {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        mBitmap = BitmapFactory.decodeFile(filePath, options);
      }
    }
    if (mBitmap == null) {
      return;
    }
    Rect rect = getBounds();
    Paint paint = new Paint();
    // Values outside 0..255, including the initial -1, leave the paint's default alpha.
    if (mAlpha >= 0 && mAlpha <= 0xFF) {
      paint.setAlpha(mAlpha);
    }
    if (mColorFilter != null) {
      paint.setColorFilter(mColorFilter);
    }
    // On failure, retry with a smaller decoded bitmap until the limit is exhausted.
    while (true) {
      try {
        canvas.drawBitmap(mBitmap, new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), rect, paint);
        break;
      } catch (Exception e) {
        // Example: with an 8 MB bitmap and a 10 MB budget, the budget becomes 4 MB for
        // decodeScaled, then 2 MB for any next retry.
        if (maxAllocBytes > 1) {
          if (mBitmap.getAllocationByteCount() < maxAllocBytes) {
            maxAllocBytes = mBitmap.getAllocationByteCount()/2;
          }
          mBitmap = FileBitmapDecoder.decodeScaled(filePath, maxAllocBytes);
          maxAllocBytes /= 2;
          if (mBitmap == null) {
            break;
          }
        } else {
          break;
        }
      }
    }
  }

  @Override
  public void setAlpha(int alpha) {
    mAlpha = alpha;
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    mColorFilter = cf;
  }

  @Override
  public int getOpacity() {
    return 0;
  }
}
