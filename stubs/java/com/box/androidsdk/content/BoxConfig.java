// Stand-in for the Box SDK's app settings (com.box.androidsdk.content.BoxConfig, not served).
package com.box.androidsdk.content;

public class BoxConfig {
    public static String CLIENT_ID;
    public static String CLIENT_SECRET;
    public static String REDIRECT_URL;
}
