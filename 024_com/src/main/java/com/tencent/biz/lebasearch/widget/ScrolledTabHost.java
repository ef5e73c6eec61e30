/*
 * A horizontally scrolling tab strip. initViews inflates a layout holding a tab container inside a
 * HorizontalScrollView, plus a shared indicator view. addTab appends title views to the container
 * and reuses views that clearTabs set aside. Taps report the tapped child's index to the
 * TabSelectedListener, while setCurrentTab recolors titles and animates the indicator from the
 * previous tab to the new one through moveIndicator. currentTab holds the shared selection, and
 * every index is a child position in tabContainer.
 */
package com.tencent.biz.lebasearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabAnimationListener;
import unnamed.TabSelectedListener;

/** 自定义的Tab Host, 支持滚动 */
public class ScrolledTabHost extends FrameLayout implements View.OnClickListener {
    
    /**
     * Used to inflate the layout and to read display metrics in scrollToTab.
     */
    Context context;
    HorizontalScrollView scrollView;
    ViewGroup tabContainer;
    /**
     * Tab views set aside by clearTabs. addTab hands them back in the order they were added, so
     * reused titles avoid new inflation.
     */
    List<View> recycledTabs = new ArrayList<View>();
    public View indicator;
    TabSelectedListener tabSelectedListener;
    /**
     * Index of the selected tab. setCurrentTab reads it as the starting point of the indicator
     * animation before replacing it.
     */
    int currentTab = 0;
    
    public ScrolledTabHost(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    
    public ScrolledTabHost(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initViews();
    }

    public ScrolledTabHost(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }
    
    /**
     * Every constructor calls this, so the container, scroll view and indicator are set before any
     * other method runs.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(2131560757, this);
        tabContainer = (ViewGroup) findViewById(2131377321);
        scrollView = (HorizontalScrollView) findViewById(2131377333);
        indicator = findViewById(2131366487);
    }
    
    public void clearTabs() {
        // Each child goes into the recycle list with its divider hidden, so a reused tab starts
        // unselected once removeAllViews detaches it.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            View divider = tab.findViewById(2131377307);
            divider.setVisibility(View.INVISIBLE);
            recycledTabs.add(tab);
        }
        // Runs while the tabs are still attached, so tab 0 can be located and recolored; after
        // removeAllViews, getTabView(0) returns null and this call would do nothing.
        scrollToTab(0);
        tabContainer.removeAllViews();
        currentTab = 0;
    }
    
    public void addTab(String tabTitle) {
        View tab;
        // Reuse the oldest recycled tab when one exists; otherwise inflate a fresh one without a
        // parent.
        if (recycledTabs.size() == 0) {
            tab = LayoutInflater.from(getContext()).inflate(2131560761, null);
        } else {
            tab = recycledTabs.remove(0);
        }
        
        TextView tabTitleView = (TextView) tab.findViewById(2131378985);
        tabTitleView.setText(tabTitle);
        tab.setTag(-3, tabTitle);
        // A newly inflated tab and a tab recycled by clearTabs both have no parent, so both take
        // this branch and are added with this host as click listener.
        if (tab.getParent() == null) {
            View divider = tab.findViewById(2131377307);
            divider.setVisibility(View.INVISIBLE);
            tabContainer.addView(tab);
            tab.setOnClickListener(this);
        }
    }
    
    public void setOnTabSelectedListener(TabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }
    
    @Override
    public void onClick(View v) {
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(tabContainer.indexOfChild(v));
            tabSelectedListener.onTabReselected(tabContainer.indexOfChild(v));
        }
    }
    
    public void setCurrentTab(int index) {
        // Out-of-range indexes are ignored entirely: with three tabs, setCurrentTab(3) neither
        // notifies the listener nor moves the indicator.
        if (index >= 0 && index < tabContainer.getChildCount()) {
            int oldTab = currentTab;
            currentTab = index;
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(index);
            }
            
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View tab = tabContainer.getChildAt(i);
                TextView tabTitle = (TextView) tab.findViewById(2131378985);
                if (i == index) {
                    tabTitle.setTextColor(getResources().getColor(2131166906));
                } else {
                    tabTitle.setTextColor(getResources().getColor(2131166976));
                }
            }
            // oldTab was captured before currentTab changed; when index equals the old value,
            // moveIndicator only shows that tab's divider.
            moveIndicator(oldTab, currentTab);
        }
    }
    
    public View getTabView(int position) {
        return tabContainer.getChildAt(position);
    }
    
    /** 滚动到指定Tab */
    public void scrollToTab(int index) {
        // getChildAt returns null for an index outside the container, which makes the whole method
        // a no-op.
        View indexedTab = getTabView(index);
        if (indexedTab != null) {
            int tabWidth = indexedTab.getWidth();
            int[] tabLocation = new int[2];
            indexedTab.getLocationInWindow(tabLocation);
            int tabX = tabLocation[0];
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            
            // Window x is compared against the display width: a tab at x=-40 scrolls left by 40,
            // and one at x=900 with width 200 on a 1080-pixel screen scrolls right by 20.
            if (tabX < 0) {
                scrollView.smoothScrollBy(tabX, 0);
            } else if (tabX + tabWidth > screenWidth) {
                scrollView.smoothScrollBy(tabX + tabWidth - screenWidth, 0);
            }
            
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View tab = tabContainer.getChildAt(i);
                TextView tabTitle = (TextView) tab.findViewById(2131378985);
                if (i == index) {
                    tabTitle.setTextColor(getResources().getColor(2131166906));
                } else {
                    tabTitle.setTextColor(getResources().getColor(2131166976));
                }
            }
        }
    }
    
    /** 移动指示块的位置 */
    public void moveIndicator(int fromPos, int toPos) {
        // Both positions must name existing tabs, because the divider lookups below dereference
        // the returned views.
        View fromTab = getTabView(fromPos);
        View toTab = getTabView(toPos);
        View fromDivider = fromTab.findViewById(2131377307);
        View toDivider = toTab.findViewById(2131377307);
        if (fromPos == toPos) {
            toDivider.setVisibility(View.VISIBLE);
        } else {
            int[] fromLocation = new int[2];
            int[] toLocation = new int[2];
            fromDivider.getLocationInWindow(fromLocation);
            toDivider.getLocationInWindow(toLocation);
            int[] containerLocation = new int[2];
            tabContainer.getLocationInWindow(containerLocation);
            
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
            // The indicator is placed over the source divider, measured relative to the container,
            // and takes the target divider's width.
            params.leftMargin = fromLocation[0] - containerLocation[0];
            params.width = toDivider.getMeasuredWidth();
            indicator.setLayoutParams(params);
            
            AnimationSet animSet = new AnimationSet(false);
            // The translation covers only the horizontal gap between the two dividers, over 300
            // ms. With fillAfter false, the indicator returns to its layout position when the
            // animation ends. TabAnimationListener receives both dividers and toPos.
            TranslateAnimation trans = new TranslateAnimation(0, toLocation[0] - fromLocation[0], 0 ,0);
            trans.setDuration(300);
            trans.setFillAfter(false);
            animSet.addAnimation(trans);
            //添加Listener
            animSet.setAnimationListener(new TabAnimationListener(this, fromDivider, toDivider, toPos));
            
            indicator.setVisibility(View.VISIBLE);
            // The source divider is hidden as the indicator appears over it, so the two are not
            // visible together when the animation starts.
            fromDivider.setVisibility(View.INVISIBLE);
            indicator.startAnimation(animSet);
        }
    }
    
    public void selectFirstTab() {
        // Unlike setCurrentTab, this only toggles dividers and notifies the listener; titles keep
        // their colors and no animation runs.
        if (tabContainer == null) return;
        currentTab = 0;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            View divider = tab.findViewById(2131377307);
            if (i == 0) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.INVISIBLE);
            }
        }
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(0);
        }
    }
}
