/*
 * Wraps Android resource lookups for booleans, strings and integers so that a null source or a
 * failed lookup yields a caller-supplied default instead of an exception; for strings that default
 * is null. The Context and View variants only pick the Resources object and delegate to the
 * Resources-based method.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class ResourceUtil {
   private static final String TAG = "z";

   public static boolean getBoolean(Resources resources, int resId, boolean defaultValue) {
      if (resources == null) {
         return defaultValue;
      } else {
         boolean ret = defaultValue;

         // Any exception, such as Resources.NotFoundException for an unknown id, is swallowed and
         // ret keeps defaultValue.
         try {
            ret = resources.getBoolean(resId);
         } catch (Exception e) {
            ;
         }

         return ret;
      }
   }

   public static boolean getBooleanFromContext(Context context, int resId, boolean defaultValue) {
      return context == null ? defaultValue : getBoolean(context.getResources(), resId, defaultValue);
   }

   public static boolean getBooleanFromView(View view, int resId, boolean defaultValue) {
      return view == null ? defaultValue : getBoolean(view.getResources(), resId, defaultValue);
   }

   /**
    * Returns null both for a null Resources and for a lookup that throws, so callers cannot tell
    * the two cases apart.
    */
   public static String getString(Resources resources, int resId) {
      if (resources == null) {
         return null;
      } else {
         String str = null;

         try {
            str = resources.getString(resId);
         } catch (Exception e) {
            ;
         }

         return str;
      }
   }

   public static String getStringFromContext(Context context, int resId) {
      return context == null ? null : getString(context.getResources(), resId);
   }

   public static String getStringFromView(View view, int resId) {
      return view == null ? null : getString(view.getResources(), resId);
   }

   public static int getInt(Resources resources, int resId, int defaultValue) {
      if (resources == null) {
         return defaultValue;
      } else {
         int ret = defaultValue;

         try {
            // Same pattern as getBoolean: a lookup that throws leaves defaultValue in place.
            ret = resources.getInteger(resId);
         } catch (Exception e) {
            ;
         }

         return ret;
      }
   }

   public static int getIntFromContext(Context context, int resId, int defaultValue) {
      return context == null ? defaultValue : getInt(context.getResources(), resId, defaultValue);
   }
}
