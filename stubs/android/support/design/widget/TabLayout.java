// Stand-in for android.support.design.widget.TabLayout of the Android Design Support Library,
// which no registry here serves: a row of text tabs; the selected one is coloured and underlined.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of tabs; a tap selects a tab, and a tab layout set up with a ViewPager shows one tab per
 * page of the pager's adapter and keeps tab and page in step.
 */
public class TabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF2B7DE1;
    private static final int NORMAL_COLOR = 0xFF666666;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint underline = new Paint();
    private Tab selected;
    private ViewPager viewPager;
    private PagerAdapter shownAdapter;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        underline.setColor(SELECTED_COLOR);
    }

    public Tab newTab() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{SELECTED_COLOR, NORMAL_COLOR}));
        return new Tab(view);
    }

    /**
     * Appends the tab; the first tab added is the selected one.
     */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.setOnClickListener(v -> selectTab(tab));
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selected == null) {
            mark(tab);
        }
    }

    public Tab getTabAt(int index) {
        followAdapter();
        return index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Selecting a tab shows its page and a page change selects its tab. The tabs are built from
     * the pager's adapter, also when it is set after this call; autoRefresh is not used.
     */
    public void setupWithViewPager(ViewPager pager, boolean autoRefresh) {
        viewPager = pager;
        // Takes the pager's single set-listener slot, replacing any listener set that way. The
        // library's TabLayout calls addOnPageChangeListener instead.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (getTabAt(position) != selected) {
                    selectTab(getTabAt(position));
                }
            }
        });
        followAdapter();
    }

    /**
     * This ViewPager has no public adapter-change listener, so the adapter is checked whenever
     * the tabs are read or measured, and a new one gets one tab per page.
     */
    private void followAdapter() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null || adapter == shownAdapter) {
            return;
        }
        shownAdapter = adapter;
        removeAllViews();
        tabs.clear();
        selected = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Pages without a title give tabs with empty text here.
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
    }

    private void selectTab(Tab tab) {
        Tab old = selected;
        if (tab == old) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab);
            }
            return;
        }
        mark(tab);
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabUnselected(old);
            listener.onTabSelected(tab);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    private void mark(Tab tab) {
        if (selected != null) {
            selected.view.setSelected(false);
        }
        selected = tab;
        tab.view.setSelected(true);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        followAdapter();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected != null) {
            View view = selected.view;
            float height = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(view.getLeft(), getHeight() - height, view.getRight(), getHeight(), underline);
        }
    }

    /**
     * One tab: its text view and its index in the row.
     */
    public static class Tab {
        private final TextView view;
        private int position;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
