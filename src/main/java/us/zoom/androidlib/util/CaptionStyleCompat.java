/*
 * Holds one caption style as plain ints and a Typeface so callers can use it below API 19, and
 * converts the platform CaptioningManager.CaptionStyle into it. fromSystemStyle picks the
 * converter by API level. On 21 and up, each field the user left unset falls back to the matching
 * DEFAULT field. On 19 and 20 the fields are copied as they are, and the window color is always
 * transparent.
 */
package us.zoom.androidlib.util;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.accessibility.CaptioningManager;

/**
 * Instances are immutable: every field is final and set once in the constructor.
 */
public class CaptionStyleCompat {
    /**
     * The default caption style.
     */
    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE,
            Color.BLACK, Color.TRANSPARENT, 0, Color.WHITE, null);

    /**
     * The preferred text color.
     */
    public final int foregroundColor;

    /**
     * The preferred text background color.
     */
    public final int backgroundColor;

    /**
     * The preferred edge color for text with an edge.
     */
    public final int edgeColor;

    /**
     * The preferred window color.
     */
    public final int windowColor;

    /**
     * The preferred edge type for text.
     */
    public final int edgeType;

    /**
     * The preferred typeface.
     */
    public final Typeface typeface;

    /**
     * Constructs CaptionStyleCompat by reading from {@link CaptioningManager.CaptionStyle}.
     * Only available for API level 19 or higher.
     */
    @TargetApi(19)
    public static CaptionStyleCompat fromSystemStyle(CaptioningManager.CaptionStyle captionStyle) {
        if (Build.VERSION.SDK_INT >= 21) {
            return fromApi21Style(captionStyle);
        }
        return fromLegacyStyle(captionStyle);
    }

    /**
     * Argument order differs from field order: window color comes third and edge color fifth.
     * DEFAULT therefore passes BLACK as background, TRANSPARENT as window, 0 as edge type and
     * WHITE as edge color.
     */
    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor,
                              int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }

    @TargetApi(19)
    private static CaptionStyleCompat fromLegacyStyle(CaptioningManager.CaptionStyle captionStyle) {
        // The legacy style has no per-field presence checks, so its values are used as they are.
        // Window color is fixed at TRANSPARENT, the same as in DEFAULT.
        return new CaptionStyleCompat(captionStyle.foregroundColor, captionStyle.backgroundColor,
                Color.TRANSPARENT, captionStyle.edgeType, captionStyle.edgeColor,
                captionStyle.getTypeface());
    }

    @TargetApi(21)
    private static CaptionStyleCompat fromApi21Style(CaptioningManager.CaptionStyle captionStyle) {
        // Example: a user who set only a yellow foreground gets yellow text with DEFAULT's black
        // background, transparent window, edge type 0 and white edge color. The typeface is taken
        // as is and may be null, as it is in DEFAULT.
        return new CaptionStyleCompat(
                captionStyle.hasForegroundColor() ? captionStyle.foregroundColor
                        : DEFAULT.foregroundColor,
                captionStyle.hasBackgroundColor() ? captionStyle.backgroundColor
                        : DEFAULT.backgroundColor,
                captionStyle.hasWindowColor() ? captionStyle.windowColor : DEFAULT.windowColor,
                captionStyle.hasEdgeType() ? captionStyle.edgeType : DEFAULT.edgeType,
                captionStyle.hasEdgeColor() ? captionStyle.edgeColor : DEFAULT.edgeColor,
                captionStyle.getTypeface());
    }
}
