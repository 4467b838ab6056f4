/*
 * Holder that wraps an inflated row view and caches child lookups by id, plus a free string tag
 * that BaseRecyclerAdapter uses to tell item rows from the footer.
 */
package cn.mitevo.cgaapp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    SparseArray<View> array;
    private String tag;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        array = new SparseArray<>();
    }

    public static <T extends BaseViewHolder> T create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        return (T) new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public <T extends View> T findView(int viewId) {
        // The first lookup of an id searches the row and caches the result; a missing id caches
        // null and is searched again.
        View v = array.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            array.put(viewId, v);
        }
        return (T) v;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
