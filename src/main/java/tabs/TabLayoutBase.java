/*
 * setupWithViewPager builds one TextView per adapter page into tabStrip, wires each tab's click to
 * the pager, and registers a page listener so selectTab recolours the strip whenever the page
 * changes by swipe or tap. It must be called after the pager has its adapter, and it reads the
 * page count once, so pages added later get no tab.
 */
package tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A strip of tabs, one per page title of a ViewPager. Tapping a tab selects its page, and the tab
 * of the current page is highlighted.
 */
public class TabLayoutBase extends HorizontalScrollView {
    public final LinearLayout tabStrip;

    public TabLayoutBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Filling the viewport lets tabs of weight 1 stretch across the full width when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The label view of one tab; subclasses restyle it. */
    public TextView createTabView(CharSequence title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        // Eight density-independent pixels of padding on every side, converted to pixels.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    public void setupWithViewPager(final ViewPager pager) {
        // Clears tabs from an earlier call so the strip matches the current adapter.
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = createTabView(adapter.getPageTitle(i));
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Wrap content plus weight 1 shares leftover width among the tabs.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Highlights the starting page, since onPageSelected fires only on later changes.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.WHITE : Color.DKGRAY);
            // The selected tab gets an opaque coloured background and white text; the rest are
            // transparent with dark grey text.
            tab.setBackgroundColor(i == position ? 0xFF3F51B5 : Color.TRANSPARENT);
        }
    }
}
