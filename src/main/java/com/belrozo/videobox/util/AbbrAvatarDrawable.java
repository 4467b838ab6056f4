/*
 * Draws a square avatar filled with a background color and a centered short abbreviation of a
 * name. The constructor picks the color deterministically from the contact ID. It builds the
 * abbreviation through a generator class named in a config resource and falls back to a default
 * generator. draw sizes the text to the bounds width on every call. Alpha and the color filter set
 * on the drawable are applied only to the text paint.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.widget.TextView;

import com.belrozo.videobox.AppContext2;

import java.util.Locale;

import us.zoom.androidlib.util.DefaultNameAbbrGenerator;
import us.zoom.androidlib.util.DisplayUtil;
import us.zoom.androidlib.util.NameAbbrGenerator;
import us.zoom.androidlib.util.ResourceUtil;
import us.zoom.androidlib.util.StringUtils;
import us.zoom.videomeetings.R;

public class AbbrAvatarDrawable extends Drawable {
    private static final String TAG = "ac";

    private static final int[] avatarBgColors = new int[] {
            R.color.zm_abbr_avatar_bg_1, R.color.zm_abbr_avatar_bg_2,
            R.color.zm_abbr_avatar_bg_3, R.color.zm_abbr_avatar_bg_4,
            R.color.zm_abbr_avatar_bg_5, R.color.zm_abbr_avatar_bg_6,
            R.color.zm_abbr_avatar_bg_7, R.color.zm_abbr_avatar_bg_8,
            R.color.zm_abbr_avatar_bg_9, R.color.zm_abbr_avatar_bg_10,
            R.color.zm_abbr_avatar_bg_11, R.color.zm_abbr_avatar_bg_12};

    private int mAlpha = -1;

    private String abbreviation = "XX"; // NO I18N
    private int bgColor = 0xFF4A4C4E;
    private int fgColor = 0xFFFFFFFF;

    private ColorFilter mColorFilter;

    /**
     * When screenName is null the defaults stay: the "XX" text with the built-in colors. Otherwise
     * contactJID must be non-null, because pickBgColor reads its length.
     */
    public AbbrAvatarDrawable(String screenName, String contactJID) {
        Context ctx = AppContext2.getContext();

        if (screenName == null) {
            return;
        }

        this.bgColor = pickBgColor(ctx, contactJID);
        this.fgColor = ctx.getResources().getColor(R.color.zm_abbr_avatar_fg);

        abbreviation = generateAbbreviation(ctx, screenName);
    }

    /**
     * Sums character codes modulo the palette size, so the same ID always gets the same color. For
     * "ab": (0+97)%12=1, then (1+98)%12=3, which selects the fourth color.
     */
    private int pickBgColor(Context context, String str) {
        int v = 0;
        for (int i = 0; i < str.length(); ++i) {
            v = (v + str.charAt(i)) % avatarBgColors.length;
        }
        return context.getResources().getColor(avatarBgColors[v]);
    }

    private String generateAbbreviation(Context context, String screenName) {

        NameAbbrGenerator abbrGenerator = null;
        // The resource names a NameAbbrGenerator class to load by reflection; an empty value skips
        // loading.
        String abbrGeneratorName = ResourceUtil.getStringFromContext(context,
                R.string.zm_config_name_abbreviation_generator);
        if (!StringUtils.isEmpty(abbrGeneratorName)) {
            try {
                Class<?> cAbbrGenerator = Class.forName(abbrGeneratorName);
                abbrGenerator = (NameAbbrGenerator) cAbbrGenerator.newInstance();
            } catch (Exception e) {
                abbrGenerator = null;
            }
        }

        if (abbrGenerator == null) {
            abbrGenerator = new DefaultNameAbbrGenerator();
        }
        return abbrGenerator.getNameAbbreviation(screenName, Locale.getDefault());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int x = bounds.left;
        int y = bounds.top;
        int width = bounds.width();
        int height = bounds.height();
        int radius = width / 2;
        // The starting size is half the side of the square inscribed in the circle, which is later
        // enlarged by 4/3. For width 100: radius 50, sqrt(2500/2) truncates to 35, and 35*4/3
        // gives 46.
        int textSize = (int) Math.sqrt(radius * radius / 2);
        // the text can be larger than the containing circle
        textSize *= 4;
        textSize /= 3;

        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(new TextView(AppContext2.getContext()).getTypeface());
        textPaint.setColor(fgColor);
        textPaint.setColorFilter(mColorFilter);
        textPaint.setAlpha(mAlpha);
        textPaint.setAntiAlias(true);

        final int APPROX_PADDING = DisplayUtil.dpToPixels(AppContext2.getContext(), 7.0f);

        // scale down text size until it fits in the diameter of the circle
        while (true) {
            textPaint.setTextSize(textSize);
            int approxOffset = (width - (int) textPaint.measureText(abbreviation)) / 2;
            // Shrinks by 2 px while the margin left on each side is under 7 dp. The textSize > 2
            // guard ends the loop even if the text never fits.
            if (approxOffset < APPROX_PADDING && textSize > 2) {
                textSize -= 2;
                continue;
            }

            break;
        }

        // drawColor fills the canvas's whole clip, not only getBounds, so the background covers
        // whatever area the canvas currently allows.
        canvas.drawColor(bgColor);
        // fontMetrics.top is negative, so the baseline ends up below the center. For example, top
        // -40 and bottom 10 give baselineY = y + height/2 - (25 - 40) = y + height/2 + 15.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // move down the baseline to center the text vertically
        float baselineY = y + (height / 2 - ((fontMetrics.bottom - fontMetrics.top) / 2 + fontMetrics.top));
        // Horizontal centering uses the width measured at the final size the loop chose.
        x += (width - (int) textPaint.measureText(abbreviation)) / 2;
        canvas.drawText(abbreviation, x, baselineY, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Stored only for the text paint; the background fill does not use it.
        mAlpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mColorFilter = cf;
    }

    @Override
    public int getOpacity() {
        // UNKNOWN makes no promise to the framework about transparency.
        return PixelFormat.UNKNOWN;
    }

}
