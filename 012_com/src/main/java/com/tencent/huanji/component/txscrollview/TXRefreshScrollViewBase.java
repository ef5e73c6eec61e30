/*
 * Adds a pull-to-refresh state machine to the scroll container. init builds a loading layout for
 * each side that scrollMode enables, attaches the layouts at the container's ends and hides them
 * with the negative padding set by updatePadding. While dragging, applyPullOffset moves
 * refreshState between PULL_TO_REFRESH and RELEASE_TO_REFRESH by comparing the pull with the
 * layout's size, and handleRelease decides on release whether to refresh or snap back.
 * setRefreshState stores each state and dispatches to the reset, onPullToRefresh,
 * onReleaseToRefresh, onRefreshing and onRefreshFinish hooks that subclasses override, and
 * showLoadingLayout decides whether scrollToClamped toggles layout visibility.
 */
package com.tencent.huanji.component.txscrollview;

import com.tencent.huanji.R;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.huanji.utils.SeaLevelUtils$ExploreType;

import unnamed.TXRefreshScrollViewScrollListener;

public  abstract class TXRefreshScrollViewBase extends TXScrollViewBase {

    public enum RefreshState { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, REFRESH_LOAD_FINISH }

    public interface OnTxScrollListener { void onTxScroll(); }

    /**
     * Static, so one value is shared by all instances; refreshHeaderSize overwrites it, and a
     * missing resource leaves the previous value, which is 0 before any load.
     */
    protected static int pullHeaderSize;

    /**
     * Loading layouts attached to this container itself, outside the content view; which of them
     * exist depends on scrollMode at init time.
     */
    protected TXLoadingLayoutBase headerLoadingLayout;
    protected TXLoadingLayoutBase footerLoadingLayout;
    /**
     * When true, scrollToClamped shows or hides these layouts by the sign of the scroll;
     * subclasses clear it while they show their own refreshing view, and reset sets it back.
     */
    protected boolean showLoadingLayout = true;

    /**
     * Assigned only through setRefreshState, which also runs the matching hook.
     */
    protected RefreshState refreshState = RefreshState.RESET;
    public TXRefreshScrollViewBase.OnTxScrollListener txScrollListener;
    public ITXRefreshListViewListener refreshListViewListener;
    public SeaLevelUtils$ExploreType exploreType = SeaLevelUtils$ExploreType.App;
    
    public TXRefreshScrollViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public TXRefreshScrollViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public TXRefreshScrollViewBase(Context context, TXScrollViewBase$ScrollDirection direction, TXScrollViewBase$ScrollMode mode) {
        super(context, direction, mode);
    }
    
    public TXRefreshScrollViewBase(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {

        // The layouts are created before reattachLoadingLayouts runs, since it skips any null
        // layout.
        if (scrollMode == TXScrollViewBase$ScrollMode.PULL_FROM_START) {
            headerLoadingLayout = createLoadingLayout(context, TXScrollViewBase$ScrollMode.PULL_FROM_START);
        } else if (scrollMode == TXScrollViewBase$ScrollMode.PULL_FROM_END) {
            footerLoadingLayout = createLoadingLayout(context, TXScrollViewBase$ScrollMode.PULL_FROM_END);
        } else if (scrollMode == TXScrollViewBase$ScrollMode.BOTH) {
            headerLoadingLayout = createLoadingLayout(context, TXScrollViewBase$ScrollMode.PULL_FROM_START);
            footerLoadingLayout = createLoadingLayout(context, TXScrollViewBase$ScrollMode.PULL_FROM_END);
        }

        if(null != headerLoadingLayout && headerLoadingLayout instanceof RefreshListLoading) {
        	RefreshListLoading loadingLayout = (RefreshListLoading) headerLoadingLayout;
        	loadingLayout.setForbidSkin(false);
        	loadingLayout.setNeedHideSkin(true);
        }
        
        super.init(context);
        reattachLoadingLayouts();
        refreshHeaderSize();
    }
    
    @Override
    public void setContainerSize(final int width, final int height) {
        // updatePadding reads getHalfLength, so padding and layout lengths are recomputed before
        // the base class applies each new size.
        updatePadding();
        super.setContainerSize(width, height);
    }
    
    public void refreshHeaderSize(){
    	try {
			Resources resources = getContext().getResources();
			pullHeaderSize =(int)resources.getDimension(R.dimen.hj_pull_header_size);
		} catch (Resources.NotFoundException e) {
		}
    }

   
    @Override
    protected boolean handleRelease() {

        // Returns false only when no drag was in progress; every dragging case returns true.
        boolean refreshing = false;

        if (isDragging) {
            isDragging = false;
            // A release past the threshold starts a refresh. A release while refreshing or
            // finished just snaps back to 0. Any other state (RESET or PULL_TO_REFRESH) goes to
            // RESET, whose reset() also snaps back.
            if (refreshState == RefreshState.RELEASE_TO_REFRESH) {
                setRefreshState(RefreshState.REFRESHING);
                refreshing = true;
                setVerticalFadingEdgeEnabled(false);
            } else if (refreshState == RefreshState.REFRESHING) {
                smoothScrollTo(0);
                refreshing = true;
            } else if (refreshState == RefreshState.REFRESH_LOAD_FINISH) {
                smoothScrollTo(0);
                refreshing = true;
            } else {
            	setRefreshState(RefreshState.RESET);
            	refreshing = true;
            }
        }

        return refreshing;
    }
    
    public void setOnTxScrollListener(TXRefreshScrollViewBase.OnTxScrollListener onTxScrollListener){
    	this.txScrollListener = onTxScrollListener;
    }

    
    @Override
    protected int applyPullOffset() {
    	int newScrollValue = super.applyPullOffset();
    	// Skipped at a zero offset and while refreshing, so a running refresh never drops back to
    	// a pull state.
    	if (newScrollValue != 0 && refreshState != RefreshState.REFRESHING) {
    		int itemDimension = 0;
        // Start pulls compare against getHeaderSize and end pulls against getContentSize; the
        // layout also updates its text from the raw offset.
        if(scrollState == TXScrollViewBase$ScrollState.ScrollState_FromStart && headerLoadingLayout != null){
          itemDimension = headerLoadingLayout.getHeaderSize();
          headerLoadingLayout.setTextResId(newScrollValue);
        }else if(scrollState == TXScrollViewBase$ScrollState.ScrollState_FromEnd && footerLoadingLayout != null){
          itemDimension = footerLoadingLayout.getContentSize();
          footerLoadingLayout.setTextResId(newScrollValue);
        }

        // A finished end refresh stays frozen. Otherwise, with a threshold of 100, a pull of -60
        // enters PULL_TO_REFRESH and -130 then moves to RELEASE_TO_REFRESH; pulling back to -60
        // returns to PULL_TO_REFRESH. RELEASE_TO_REFRESH is reachable only from PULL_TO_REFRESH.
        if(scrollState == TXScrollViewBase$ScrollState.ScrollState_FromEnd && refreshState == RefreshState.REFRESH_LOAD_FINISH){
					// No change
				} else if (refreshState != RefreshState.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
					setRefreshState(RefreshState.PULL_TO_REFRESH);
				} else if (refreshState == RefreshState.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
					setRefreshState(RefreshState.RELEASE_TO_REFRESH);
				}
    }
    	return newScrollValue;
	}
    

    @Override 
    protected void scrollToClamped(int scrollValue){
      super.scrollToClamped(scrollValue);
      // Every clamped scroll notifies txScrollListener first.
      if(null != this.txScrollListener){
    	  this.txScrollListener.onTxScroll();
      }
      
      if(showLoadingLayout){
        // A negative offset reveals the header and a positive one the footer; at 0 both become
        // INVISIBLE rather than GONE, so they keep their size. Revealing one side does not hide
        // the other.
        if(scrollValue < 0 && headerLoadingLayout != null){
             headerLoadingLayout.setVisibility(View.VISIBLE);
        }else if(scrollValue > 0 && footerLoadingLayout != null){
             footerLoadingLayout.setVisibility(View.VISIBLE);
        }else{
            if(headerLoadingLayout != null){
               headerLoadingLayout.setVisibility(View.INVISIBLE);
            }
            if(footerLoadingLayout != null){
                footerLoadingLayout.setVisibility(View.INVISIBLE);
            }
           
        }
      }
      
    }

    protected LinearLayout.LayoutParams createLayoutParams() {
        LinearLayout.LayoutParams params = null;
        if(scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL ){
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }else{
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        return params;
   }

    protected void reattachLoadingLayouts() {
        // One params object is shared by both layouts: full length across the scroll axis, wrapped
        // along it.
        final LinearLayout.LayoutParams lpBuilder = createLayoutParams();

        if (headerLoadingLayout != null) {
            // First remove the header layout and re-add it
            if (headerLoadingLayout.getParent() == this) {
                // Removing first lets this run repeatedly without adding a layout twice; index 0
                // puts the header before the content and -1 appends the footer after it.
                removeView(headerLoadingLayout);
            }

            addViewSuper(headerLoadingLayout, 0, lpBuilder);
        }

        if (footerLoadingLayout != null) {
            // First remove the footer layout and re-add it
            if (footerLoadingLayout.getParent() == this) {
                removeView(footerLoadingLayout);
            }

            addViewSuper(footerLoadingLayout, -1, lpBuilder);
        }

        // Update the View Padding
        updatePadding();
    }

    protected final void updatePadding() {
        // E.g. a half length of 500 gives 600: each enabled layout is sized to 600 along the
        // scroll axis and the matching padding set to -600, which pushes it outside the visible
        // area until it is scrolled into view. Sides without a layout get 0 padding; padding
        // across the axis is kept.
        final int maximumPullScroll = (int) (getHalfLength() * 1.2f);

        int lPadding = getPaddingLeft();
        int tPadding = getPaddingTop();
        int rPadding = getPaddingRight();
        int bPadding = getPaddingBottom();

        
        if (scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL) {
            if ((scrollMode == TXScrollViewBase$ScrollMode.PULL_FROM_START || scrollMode == TXScrollViewBase$ScrollMode.BOTH)
                    && headerLoadingLayout != null) {
                headerLoadingLayout.setWidth(maximumPullScroll);
                lPadding = -maximumPullScroll;
            } else {
                lPadding = 0;
            }

            if ((scrollMode == TXScrollViewBase$ScrollMode.PULL_FROM_END || scrollMode == TXScrollViewBase$ScrollMode.BOTH)
                    && footerLoadingLayout != null) {
                footerLoadingLayout.setWidth(maximumPullScroll);
                rPadding = -maximumPullScroll;
            } else {
                rPadding = 0;
            }
        } else {
            if ((scrollMode == TXScrollViewBase$ScrollMode.PULL_FROM_START || scrollMode == TXScrollViewBase$ScrollMode.BOTH)
                    && headerLoadingLayout != null) {
                headerLoadingLayout.setHeight(maximumPullScroll);
                tPadding = -maximumPullScroll;
            } else {
                tPadding = 0;
            }

            if ((scrollMode == TXScrollViewBase$ScrollMode.PULL_FROM_END || scrollMode == TXScrollViewBase$ScrollMode.BOTH)
                    && footerLoadingLayout != null) {
                footerLoadingLayout.setHeight(maximumPullScroll);
                bPadding = -maximumPullScroll;
            } else {
                bPadding = 0;
            }
        }

        setPadding(lPadding, tPadding, rPadding, bPadding);
    }

    @Override
    protected final void addViewSuper(final View child, int index,
            final ViewGroup.LayoutParams params) {
        super.addViewSuper(child, index, params);
    }

    protected void setRefreshState(RefreshState state) {
        // The state is stored before dispatch, so each hook already sees the new state.
        refreshState = state;
        switch (state) {
        case RESET:
            reset();
            break;
        case PULL_TO_REFRESH:
            onPullToRefresh();
            break;
        case RELEASE_TO_REFRESH:
            onReleaseToRefresh();
            break;
        case REFRESHING:
            onRefreshing();
            break;
        case REFRESH_LOAD_FINISH:
        	onRefreshFinish();
        	break;
        }

    }
    
    /**
     * Called by init once for each enabled side; TXRefreshListView also calls it for the layouts
     * it puts inside the list.
     */
    protected abstract TXLoadingLayoutBase createLoadingLayout(Context context, TXScrollViewBase$ScrollMode mode);

    protected void reset() {
        // Re-enabling showLoadingLayout lets later scrolls manage layout visibility again.
        isDragging = false;
        showLoadingLayout = true;
       
        if (headerLoadingLayout != null) {
        	headerLoadingLayout.reset();
        }
        
        if (footerLoadingLayout != null) {
        	footerLoadingLayout.reset();
        }
        
        smoothScrollTo(0);
    }

    protected void onPullToRefresh() {
    	// Entering PULL_TO_REFRESH makes the pulled side's layout visible and calls its
    	// onRefreshing.
    	if (scrollState == TXScrollViewBase$ScrollState.ScrollState_FromStart && null != this.headerLoadingLayout) {
    		this.headerLoadingLayout.setVisibility(View.VISIBLE);
    		this.headerLoadingLayout.onRefreshing();
        } else if (scrollState == TXScrollViewBase$ScrollState.ScrollState_FromEnd && null != footerLoadingLayout) {
        	footerLoadingLayout.setVisibility(View.VISIBLE);
        	footerLoadingLayout.onRefreshing();
        }
    }

    protected void onReleaseToRefresh() {
    	if (scrollState == TXScrollViewBase$ScrollState.ScrollState_FromStart && null != this.headerLoadingLayout) {
    		this.headerLoadingLayout.onPull();
        } else if (scrollState == TXScrollViewBase$ScrollState.ScrollState_FromEnd && null != footerLoadingLayout) {
        	footerLoadingLayout.onPull();
        }
    }

    protected void onRefreshing() {
        // onRelease goes to every layout that scrollMode enables, not only the pulled side. The
        // scroll then stops with exactly the layout's content size exposed, negative for the start
        // and positive for the end, and nothing scrolls if scrollState is neither side.
        if ((scrollMode == TXScrollViewBase$ScrollMode.PULL_FROM_START || scrollMode == TXScrollViewBase$ScrollMode.BOTH) && headerLoadingLayout != null) {
        	headerLoadingLayout.onRelease();
        }
        if ((scrollMode == TXScrollViewBase$ScrollMode.PULL_FROM_END || scrollMode == TXScrollViewBase$ScrollMode.BOTH) && footerLoadingLayout != null) {
        	footerLoadingLayout.onRelease();
        }

        TXRefreshScrollViewScrollListener txListener = new TXRefreshScrollViewScrollListener(this);

        if (scrollState == TXScrollViewBase$ScrollState.ScrollState_FromStart && null != this.headerLoadingLayout) {
					smoothScrollToWithListener(-this.headerLoadingLayout.getContentSize(), txListener);
        }else if(scrollState == TXScrollViewBase$ScrollState.ScrollState_FromEnd && null != this.footerLoadingLayout){
					smoothScrollToWithListener(this.footerLoadingLayout.getContentSize(), txListener);
        }
    }

    /**
     * The default finish is a plain reset; TXRefreshListView overrides it to keep the list footer
     * shown.
     */
    protected void onRefreshFinish(){
    	reset();
    }

	public void setRefreshListViewListener(
			ITXRefreshListViewListener refreshListViewListener) {
		this.refreshListViewListener = refreshListViewListener;
	}
}
