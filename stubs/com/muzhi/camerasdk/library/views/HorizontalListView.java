// Stand-in for com.muzhi.camerasdk.library.views.HorizontalListView from the camerasdk library.
package com.muzhi.camerasdk.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows every item of its adapter in one row that scrolls sideways: a drag scrolls it, a tap on
 * an item calls the OnItemClickListener with that item's view and position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int rowWidth;
    private final GestureDetector detector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    scrollTo(getScrollX() + (int) distanceX);
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    int x = (int) e.getX() + getScrollX();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (x >= child.getLeft() && x < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                        }
                    }
                    return true;
                }
            });

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item's view is made here at once and never reused; the library's list makes
            // views only for the items in sight and recycles them.
            View child = adapter.getView(i, null, this);
            addViewInLayout(child, i, child.getLayoutParams() != null ? child.getLayoutParams()
                    : generateDefaultLayoutParams(), true);
        }
        super.scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    /**
     * Scrolls the row to x, kept between its start and its last item's end.
     */
    public void scrollTo(int x) {
        super.scrollTo(Math.max(0, Math.min(x, rowWidth - getWidth())), 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the gesture detector alone, so the item views never get touches and
        // a fast swipe does not fling; the library's list passes touches on to its children and
        // flings.
        return detector.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(rowWidth, 0, rowWidth + child.getMeasuredWidth(), child.getMeasuredHeight());
            rowWidth += child.getMeasuredWidth();
        }
        scrollTo(getScrollX());
    }

    // The row has no selection; AdapterView requires these two.
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
