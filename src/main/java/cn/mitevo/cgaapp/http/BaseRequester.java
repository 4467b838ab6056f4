/*
 * Base class for request classes: it removes null-valued entries from a parameter map and passes
 * the map, with the context and callback given at construction, to HttpClient.postRequest, which
 * sends the request asynchronously.
 */
package cn.mitevo.cgaapp.http;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BaseRequester {

    private Context context;
    private HttpCallback callback;

    public BaseRequester(Context context, HttpCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    public void request(Map<String, Object> params, String methodName, String path, Class resultClass) {
        if (params == null) {
            params = new HashMap<>();
        }
        // drop parameters without a value
        Set<String> keySet= params.keySet();
        for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            Object value = params.get(key);
            if (value == null) {
                // Removing through the key-set iterator deletes the entry from the caller's own
                // map; calling params.remove inside the loop would make a HashMap iterator throw
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
        HttpClient.postRequest(methodName, path, params, callback,
                resultClass, context);
    }

}
