// Stand-in for an unknown JSON helper library (com.json.serializer, no registry has it): the JSON
// text of an object, written by Gson with default settings like the app's other JSON.
package com.json.serializer;

import com.google.gson.Gson;

public class JsonUtils {
    public static String toJsonString(Object o) { return new Gson().toJson(o); }
}
