/*
 * Draws a string as one centered text block, measured once at construction into a StaticLayout
 * whose width is the text's natural width. The intrinsic size is the layout plus padding. draw
 * reapplies color, alpha and color filter to the paint, so setters take effect on the next draw
 * without rebuilding the layout. Text, typeface and size are fixed after construction.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextDrawable extends Drawable {
    private StaticLayout textLayout;
    private TextPaint mTextPaint;

    private Typeface mTypeface;
    private float textSize; 
    private int mTextColor;
    private String text;
    private int mAlpha = -1;
    
    private int mPaddingLeft = 0;
    private int mPaddingTop = 0;
    private int mPaddingRight = 0;
    private int mPaddingBottom = 0;
    
    private ColorFilter mColorFilter;

    public TextDrawable(Context context, String text, Typeface typeface, float textSize, int textColor){
        this.text = (text == null) ? "" : text;
        this.mTypeface = typeface;
        this.textSize = textSize;
        this.mTextColor = textColor;
        
        mTextPaint = new TextPaint();
        if (mTypeface != null) {
            mTextPaint.setTypeface(mTypeface);
        }
        mTextPaint.setTextSize(this.textSize);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setAlpha(mAlpha);
        mTextPaint.setAntiAlias(true);

        // Rounds the measured width to the nearest pixel, so 41.3 becomes 41 and 41.6 becomes 42.
        int textWidth = (int)(StaticLayout.getDesiredWidth(this.text, mTextPaint) + 0.5f);
        textLayout = new StaticLayout(this.text, mTextPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
    }
    
    /**
     * Changes only the reported size and the drawing offset; the layout is not rebuilt.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    @Override
    public int getIntrinsicWidth() {
        return textLayout.getWidth() + mPaddingLeft + mPaddingRight;
    }

    @Override
    public int getIntrinsicHeight() {
        return textLayout.getHeight() + mPaddingTop + mPaddingBottom;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mColorFilter != null) {
            mTextPaint.setColorFilter(mColorFilter);
        }
        mTextPaint.setColor(mTextColor);
        mTextPaint.setAlpha(mAlpha);

        canvas.save();
        // Drawing starts at the canvas origin plus padding, not at getBounds(), so the canvas has
        // to be positioned by the caller.
        canvas.translate(mPaddingLeft, mPaddingTop);
        textLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Stored only; the value reaches the paint on the next draw.
     */
    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha; 
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mColorFilter = cf;
        mTextPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
