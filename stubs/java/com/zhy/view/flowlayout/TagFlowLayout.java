// Stand-in for hongyang flowlayout's TagFlowLayout (not served by any registry): a FlowLayout of the
// TagAdapter's views; a tap on tag i calls onTagClick(view, i, this).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Adapter views are added unwrapped, and no tag can be selected. The library wraps each view in a
 * TagView, hands that TagView to onTagClick and tracks checked tags.
 */
public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) { this.listener = listener; }

    void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View view = tag(adapter, i);
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) listener.onTagClick(view, position, TagFlowLayout.this);
                }
            });
            addView(view);
        }
    }

    private <T> View tag(TagAdapter<T> a, int position) { return a.getView(this, position, a.getItem(position)); }
}
