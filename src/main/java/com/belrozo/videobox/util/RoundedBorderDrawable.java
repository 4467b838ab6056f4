/*
 * Wraps another drawable, clips it to a rounded rectangle or a centered rounded square, and
 * strokes a border along the same outline. The intrinsic size is scaled so the shorter side equals
 * the smaller size limit, keeping the wrapped drawable's aspect ratio. The setters only change
 * fields, and the change appears on the next draw.
 */
package com.belrozo.videobox.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public class RoundedBorderDrawable extends InsetDrawable {

    /**
     * A fraction of the inset bounds' width and height, not a radius in pixels.
     */
    private float cornerRadius = 0;
    private int borderColor = Color.WHITE; 
    private boolean circleCrop = true;
    private int maxWidth = 0;
    private int maxHeight = 0;
    private int borderSize = 0;

    public RoundedBorderDrawable(Drawable drawable, float cornerRadius 
                                        , int borderColor, boolean circleCrop
                                        , int maxWidth, int maxHeight, int borderSize) {
        super(drawable, 0);
        this.cornerRadius = cornerRadius;
        this.borderColor = borderColor;
        this.circleCrop = circleCrop;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.borderSize = borderSize;
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }
    
    public boolean setMaxSize(int maxWidth, int maxHeight) {
        boolean isChanged = false;
        if (this.maxWidth != maxWidth) {
            this.maxWidth = maxWidth; 
            isChanged = true;
        }
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            isChanged = true;
        }
        return isChanged;
    }
    
    @Override
    public int getIntrinsicWidth() {
        // A non-positive limit turns scaling off, and the wrapped drawable's own size is reported.
        if (maxWidth <= 0 || maxHeight <= 0) {
            return super.getIntrinsicWidth();
        }
        int maxSize = Math.min(maxWidth, maxHeight);
        if (super.getIntrinsicWidth() <= super.getIntrinsicHeight()) {
            return maxSize;
        }
        // For a landscape source the height is pinned and the width scales. A 200x100 source with
        // limits 80x60 gives maxSize 60 and a width of 60*200/100 = 120, while getIntrinsicHeight
        // returns 60.
        return maxSize * super.getIntrinsicWidth() / super.getIntrinsicHeight();
    }
    
    @Override
    public int getIntrinsicHeight() {
        if (maxWidth <= 0 || maxHeight <= 0) {
            return super.getIntrinsicHeight();
        }
        int maxSize = Math.min(maxWidth, maxHeight);
        if (super.getIntrinsicWidth() >= super.getIntrinsicHeight()) {
            return maxSize;
        }
        return maxSize * super.getIntrinsicHeight() / super.getIntrinsicWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Rect boundsRect = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
        // The stroke is centered on the path, with half its width on each side; insetting by
        // borderSize keeps it inside the bounds.
        boundsRect.inset(borderSize, borderSize);
        
        RectF rect = new RectF(boundsRect);
        if (circleCrop) {
            float sizeRect = Math.min(rect.width(), rect.height());
            float dx = (rect.width() - sizeRect) / 2;
            float dy = (rect.height() - sizeRect) / 2;
            rect.inset(dx, dy);
        }

        // The radii come from boundsRect, not the cropped rect. With cornerRadius 0.5 and 100x80
        // bounds, rx is 50 even though the circle-cropped square is only 80 wide.
        float rx = cornerRadius * boundsRect.width();
        float ry = cornerRadius * boundsRect.height();

        Path path = new Path();
        path.addRoundRect(rect, rx, ry, Path.Direction.CCW);

        // Restoring the clip before stroking keeps the outer half of the border from being cut off
        // by the path clip.
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderSize);
        canvas.drawPath(path, paint);
    }

    public void setBorderColor(final int borderColor) {
        this.borderColor = borderColor;
    }
}
