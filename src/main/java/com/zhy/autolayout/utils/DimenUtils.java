/*
 * Tells whether a resolved attribute value is a dimension written in px, by extracting the unit
 * bits packed into the value's complex data.
 */
package com.zhy.autolayout.utils;

import android.util.TypedValue;

public class DimenUtils
{
    public static boolean isPxVal(TypedValue typedValue)
    {
        if (typedValue == null)
            return false;
        if (typedValue.type != TypedValue.TYPE_DIMENSION)
            return false;
        int complex = typedValue.data;
        final int unit = getComplexUnit(complex);
        if (unit != TypedValue.COMPLEX_UNIT_PX) return false;
        return true;
    }
    private static int getComplexUnit(int complex) {
        return (complex >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK;
    }
}
