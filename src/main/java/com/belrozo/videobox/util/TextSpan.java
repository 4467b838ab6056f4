/*
 * Replaces a span's characters with a fixed string during layout, measuring and drawing only that
 * string with the span's paint.
 */
package com.belrozo.videobox.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Span that draws the given text in place of the spanned characters.
 */
public class TextSpan extends ReplacementSpan {

    private String text;

    public TextSpan(String word) {
        text = (word == null) ? "" : word;
    }
    
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        
        // Filling fm from the paint keeps the line height of the surrounding font. The returned
        // width is the replacement text's width truncated to whole pixels.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return (int) paint.measureText(this.text, 0, this.text.length());
   }

    @Override
    public void draw(Canvas canvas, CharSequence word, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {

        canvas.drawText(text, 0, text.length(), x, y, paint);
    }

}
