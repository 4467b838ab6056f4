/*
 * Caches child-view lookups in a SparseArray stored as the parent view's tag, so repeated
 * findViewCached calls for one id search the hierarchy only once.
 */
package cn.mitevo.cgaapp.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Description: 视图辅助类
 */
public class ViewHelper {

    public static <T extends View> T findViewCached(View parent, int viewId) {
        // The parent's tag must be unused or already hold this cache; any other tag object causes
        // a ClassCastException here. A null lookup is stored, but it is searched again on the next
        // call because get returns null.
        SparseArray<View> viewCache = (SparseArray<View>) parent.getTag();
        if (viewCache == null) {
            viewCache = new SparseArray<>();
            parent.setTag(viewCache);
        }

        View childView = viewCache.get(viewId);
        if (childView == null) {
            childView = parent.findViewById(viewId);
            viewCache.put(viewId, childView);
        }

        return (T) childView;
    }

}
