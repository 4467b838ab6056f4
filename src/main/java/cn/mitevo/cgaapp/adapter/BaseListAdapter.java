/*
 * Base adapter for list-style views. It keeps its items in its own ArrayList and calls
 * notifyDataSetChanged after each change made through its methods, so subclasses only need to
 * build rows. setData swaps in a copy of the given list, while appendData, add, insert and remove
 * edit the current list in place.
 */
package cn.mitevo.cgaapp.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list that it owns; subclasses supply getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Starts empty and is replaced only by a new ArrayList, so it is not null; passing null to
     * setData throws from the ArrayList constructor.
     */
    private List<T> mData = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the live list, so edits made through it skip notifyDataSetChanged and the view is
     * not refreshed until a later notify.
     */
    public List<T> getData() {
        return mData;
    }

    // 替换数据(复制一份, 调用方的列表不会被改动)
    public void setData(List<T> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * Appends to the adapter's own copy; a list given earlier to setData is left unchanged.
     */
    public void appendData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * position must be between 0 and getCount(), or add throws IndexOutOfBoundsException; passing
     * getCount() appends at the end.
     */
    public void insert(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Calls remove(int), which removes by index rather than by element, even when T is Integer.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts whenever items before it are inserted or
        // removed.
        return position;
    }
}
