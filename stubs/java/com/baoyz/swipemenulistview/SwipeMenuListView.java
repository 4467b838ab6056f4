// Stand-in for baoyz SwipeMenuListView (not served by any registry): a ListView whose rows slide left
// under a horizontal swipe to show the buttons the SwipeMenuCreator adds; a tap on button i of row p
// calls onMenuItemClick(p, menu, i), and the row closes unless that returns true.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Wraps the caller's adapter so that each row is a Row holding the content at full list width,
 * followed by the menu buttons, and it opens a menu by scrolling that row sideways. A move counts
 * as a swipe once it passes the touch slop and is more horizontal than vertical; the list then
 * receives a cancel so that it drops its own press. On release, a row dragged past half its menu
 * width, such as 61 of 120 pixels, snaps open; otherwise it shuts. Touching another row closes the
 * open one.
 */
public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener listener;
    private float downX, downY;
    private int startScroll;
    private Row touched, open;
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setMenuCreator(SwipeMenuCreator creator) { this.creator = creator; }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) { this.listener = listener; }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            {
                adapter.registerDataSetObserver(new DataSetObserver() {
                    public void onChanged() { notifyDataSetChanged(); }
                    public void onInvalidated() { notifyDataSetInvalidated(); }
                });
            }
            public int getCount() { return adapter.getCount(); }
            public Object getItem(int p) { return adapter.getItem(p); }
            public long getItemId(int p) { return adapter.getItemId(p); }
            public int getViewTypeCount() { return adapter.getViewTypeCount(); }
            public int getItemViewType(int p) { return adapter.getItemViewType(p); }
            public View getView(int p, View convertView, ViewGroup parent) {
                Row row = (Row) convertView;
                View content = adapter.getView(p, row == null ? null : row.getChildAt(0), parent);
                if (row == null || row.getChildAt(0) != content) row = new Row(content);
                row.position = p;
                row.scrollTo(0, 0);
                return row;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int p = pointToPosition((int) downX, (int) downY);
            touched = p < 0 ? null : (Row) getChildAt(p - getFirstVisiblePosition());
            if (open != null && open != touched) open.scrollTo(0, 0);
            startScroll = touched == null ? 0 : touched.getScrollX();
        }
        return startSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping && !startSwipe(ev)) return super.onTouchEvent(ev);
        int menu = touched.menuWidth();
        int x = Math.max(0, Math.min(menu, (int) (startScroll + downX - ev.getX())));
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            x = x > menu / 2 ? menu : 0;
            open = x > 0 ? touched : null;
            swiping = false;
        }
        touched.scrollTo(x, 0);
        return true;
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (swiping || touched == null || ev.getAction() != MotionEvent.ACTION_MOVE || touched.menuWidth() == 0
                || dx < ViewConfiguration.get(getContext()).getScaledTouchSlop() || dx < Math.abs(ev.getY() - downY)) return swiping;
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return swiping = true;
    }

    private class Row extends LinearLayout {
        int position;
        final SwipeMenu menu = new SwipeMenu(getContext());

        Row(View content) {
            super(SwipeMenuListView.this.getContext());
            addView(content, new LayoutParams(0, -2));
            if (creator != null) creator.create(menu);
            for (int i = 0; i < menu.items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(getContext());
                button.setBackground(item.background);
                button.setText(item.title);
                button.setTextColor(item.titleColor);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (listener == null || !listener.onMenuItemClick(position, menu, index)) scrollTo(0, 0);
                    }
                });
                addView(button, new LayoutParams(item.width, -1));
            }
        }

        int menuWidth() {
            int w = 0;
            for (SwipeMenuItem item : menu.items) w += item.width;
            return w;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            getChildAt(0).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
