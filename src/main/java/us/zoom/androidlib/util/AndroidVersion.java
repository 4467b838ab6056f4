/*
 * Answers Android platform-level checks by comparing Build.VERSION.SDK_INT against fixed API
 * numbers. Most answers come from boolean flags computed once when the class is initialised, so
 * each check is only a field read.
 */
package us.zoom.androidlib.util;

import android.os.Build;

public class AndroidVersion {
   private static boolean atLeastApi15 = false;
   private static boolean atLeastApi16 = false;
   private static boolean atLeastApi17 = false;
   private static boolean atLeastApi18 = false;
   private static boolean atLeastApi19 = false;
   private static boolean atLeastApi21 = false;
   private static boolean atLeastApi22 = false;
   private static boolean atLeastApi23 = false;

   static {
      // Read once here, so the flags below are fixed after class initialisation; SDK_INT does not
      // change while the app runs, so the cached answers stay correct.
      int sdkVersion = getSdkInt();
      atLeastApi15 = sdkVersion >= 15;
      atLeastApi16 = sdkVersion >= 16;
      atLeastApi17 = sdkVersion >= 17;
      atLeastApi18 = sdkVersion >= 18;
      atLeastApi19 = sdkVersion >= 19;
      atLeastApi21 = sdkVersion >= 21;
      atLeastApi22 = sdkVersion >= 22;
      atLeastApi23 = sdkVersion >= 23;
   }

   public static boolean isJellyBeanOrLater() {
      return atLeastApi16;
   }

   public static boolean isKitKatOrLater() {
      return atLeastApi19;
   }

   public static boolean isMarshmallowOrLater() {
      return atLeastApi23;
   }

   public static boolean isAtLeastN() {
      return getSdkInt() >= 24;
   }

   public static int getSdkInt() {
      return Build.VERSION.SDK_INT;
   }
}
