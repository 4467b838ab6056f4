package us.zoom.androidlib.util;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    /**
     * Checks if the List is empty (list size is 0)
     * @return Returns true if the List is null or empty (0 size)
     **/
    public static <T> boolean isEmpty(List<T> list) {
        // Both overloads treat null exactly like an empty collection.
        if (list == null || list.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Checks if the Collection is empty (collection size is 0)
     * @return Returns true if the Collection is null or empty (0 size)
     **/
    public static <T> boolean isEmpty(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        return false;
    }
}
