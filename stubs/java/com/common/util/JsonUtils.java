// Stand-in for an unknown JSON helper library (com.common.util, no registry has it): the JSON text of
// an object, written by Gson.
package com.common.util;

import com.google.gson.Gson;

public class JsonUtils {
    public static String toJson(Object o) { return new Gson().toJson(o); }
}
