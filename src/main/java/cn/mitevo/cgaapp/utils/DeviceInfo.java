package cn.mitevo.cgaapp.utils;

import android.os.Build;

/**
 * Values come straight from Build and describe the device's current system.
 */
public class DeviceInfo {

    /**
     * @return the os version
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE; // android 版本号
    }

    /**
     * @return the model
     */
    public static String getModel() {
        return Build.MODEL; // 手机型号
    }

    /**
     * @return the brand
     */
    public static String getBrand() {
        return Build.BRAND; // 手机品牌
    }

}
