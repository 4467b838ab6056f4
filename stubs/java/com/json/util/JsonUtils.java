// Stand-in for an unknown JSON helper library (com.json.util, no registry has it): reads a JSON
// text, or the JSON form of an object (Gson), as an org.json.JSONObject.
package com.json.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static Object toJson(Object o) throws JSONException {
        return new JSONObject(o instanceof String ? (String) o : new Gson().toJson(o));
    }
}
