/*
 * Picks the JSON factory for Google API clients: Android's built-in factory on API level 11 or
 * later, otherwise Gson's default instance.
 */
package com.belrozo.videobox.drive;

import android.os.Build;

import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;

public class JsonFactoryProvider {
    public static JsonFactory getJsonFactory() {
        if (Build.VERSION.SDK_INT >= 11) {
            return AndroidJsonFactory.getDefaultInstance();
        }
        return GsonFactory.getDefaultInstance();
    }
}
