/*
 * Adds load-more to a pull-refresh list: scrolling that stops at the bottom triggers the next
 * load. onScroll records in hasReachedEnd whether isAtEnd holds. When scrolling goes idle at the
 * end while refreshState is RESET, onScrollStateChanged notifies refreshListViewListener with
 * ScrollState_FromEnd, sets REFRESHING and calls loadMore. updateFooterView styles the footer from
 * refreshState: loading or idle in RESET, an end label or hidden in REFRESH_LOAD_FINISH, released
 * in REFRESHING. No further load fires until refreshState is RESET again.
 */
package com.tencent.huanji.component.txscrollview;

import com.tencent.huanji.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.utils.SeaLevelUtils;
import com.tencent.huanji.utils.ViewUtils;

import mqq.app.MobileQQ;

/**
 * 封装下拉加载
 */
public class TXGetMoreListView extends TXRefreshListView implements AbsListView.OnScrollListener {

    /**
     * Latest value passed to onScrollStateChanged.
     */
    protected int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Recomputed on every onScroll and read when scrolling goes idle.
     */
    public boolean hasReachedEnd;
    /**
     * Gates load-more: a load only starts from RESET, and starting one moves it to REFRESHING.
     */
    protected TXRefreshScrollViewBase.RefreshState refreshState = TXRefreshScrollViewBase.RefreshState.RESET;
    public IScrollListener scrollListener;
    public boolean searchGuideHasData;
    public boolean searchRelatedShow;
    public Context context;
    /**
     * Chooses the SeaLevelUtils text over the fixed end-of-list label once loading has finished.
     */
    public boolean needShowSeaLevel = true;
    /**
     * When false, the footer is hidden instead of labelled once loading has finished.
     */
    public boolean showLoadFinish = true;
    public int loadedPosition = -1;
    public final String logTag = "TXGetMoreListView";

    public TXGetMoreListView(Context paramContext) {
        // Passes ScrollMode.NONE; createListView adds neither footer nor scroll listener when
        // scrollMode is NONE.
        super(paramContext, TXScrollViewBase$ScrollMode.NONE);
        context = paramContext;
	}

	public TXGetMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
	
	public TXGetMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

	@Override
	protected View createContentView(Context context) {
		// Routes content creation through createListView so that footer and scroll listener setup
		// happens in one place.
		return createListView(context);
	}

	@Override
	protected void reset() {
        this.lastPoint = null;
        super.reset();
    }

    /**
     * Only switches the footer to its loading look; no data fetch is started here.
     */
    protected void loadMore() {
        updateFooterView(true);
    }

    public void setNeedShowSeaLevel(boolean needShowSeaLevel) {
        this.needShowSeaLevel = needShowSeaLevel;
    }

	public void setShowLoadFinish(boolean showLoadFinish) {
		this.showLoadFinish = showLoadFinish;
	}
    
    /**
     * isLoadMoring is used only in the RESET branch. When called from onScrollStateChanged,
     * refreshState is already REFRESHING, so that call takes the REFRESHING branch.
     */
    protected void updateFooterView(boolean isLoadMoring) {
        // No footer exists when the list was built with ScrollMode.NONE or with scrolling
        // disabled.
        if (this.footerLayout == null) {
            return;
        }
        
        switch (refreshState) {
        case RESET:
            if (footerLayout.getVisibility() != View.VISIBLE) {
                footerLayout.setVisibility(View.VISIBLE);
            }
            if (isLoadMoring) {
                footerLayout.showLoading();
            } else {
                footerLayout.hideLoading();
            }
            break;
        case REFRESH_LOAD_FINISH:
            // Item count stays 0 without an adapter and feeds the label text.
            int count = 0;
            if (this.getAdapter2() != null) {
            	count = this.getAdapter2().getCount();
            }
            if (showLoadFinish) {
                if (needShowSeaLevel) {
                    footerLayout.setLastUpdatedLabel(SeaLevelUtils.getExploreText(getContext(), count, exploreType));
                } else {
                    QHuanjiAppInterface.getInstance();
                    String label = MobileQQ.getContext().getString(R.string.hj_list_end);
                    footerLayout.setLastUpdatedLabel(label);
                    // Swaps the footer for a blank 28dp ImageView, which leaves a fixed gap under
                    // the last item instead of the loading row.
                    ListView contentView = getListView();
                    if (null != contentView) {
                    	contentView.removeFooterView(footerLayout);
                    	ImageView dummy = new ImageView(context);
                    	AbsListView.LayoutParams mParams = new AbsListView.LayoutParams(
                    			AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(context, 28.0f));
                    	dummy.setLayoutParams(mParams);
                    	contentView.addFooterView(dummy);
                    }
                }
            } else {
                footerLayout.setVisibility(View.GONE);
            }
            break;
        case REFRESHING:
            if (footerLayout.getVisibility() != View.VISIBLE) {
                footerLayout.setVisibility(View.VISIBLE);
            }
            footerLayout.onRelease();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected ListView createListView(Context context) {
        ListView listView = new ListView(context);
        
        // The scroll listener is registered for any mode other than NONE, but the footer is added
        // only when scrolling is also enabled.
        if (this.scrollMode != TXScrollViewBase$ScrollMode.NONE) {
            if (this.scrollEnabled) {
                footerLayout = createLoadingLayout(context, TXScrollViewBase$ScrollMode.PULL_FROM_END);
                footerLayout.setVisibility(View.VISIBLE);
                listView.addFooterView(footerLayout);
            }
            listView.setOnScrollListener(this);
        }
        return listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored and forwarded before the load check, so the external listener sees every state
        // change, including the one that starts a load.
        this.scrollState = scrollState;
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
        
        // Example: the user flings to the bottom, so hasReachedEnd is true; on IDLE with state
        // RESET a single load starts. Later idles are ignored while refreshState stays REFRESHING.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && this.hasReachedEnd
                && this.refreshState == TXRefreshScrollViewBase.RefreshState.RESET) {
            if (this.refreshListViewListener != null) {
                this.refreshListViewListener
                        .onStateChanged(TXScrollViewBase$ScrollState.ScrollState_FromEnd);
            }
            this.refreshState = TXRefreshScrollViewBase.RefreshState.REFRESHING;
            loadMore();
        }
    }
    
    /**
     * Despite their names, the arguments follow AbsListView's order (first visible item, visible
     * count, total count) and are forwarded unchanged.
     */
    @Override
    public void onScroll(AbsListView view, int visibleItemCount,
            int totalItemCount, int itemCount) {
        // Scroll callbacks can arrive before contentView is assigned; isAtEnd needs it.
        if (contentView == null) {
            return;
        }
        
        hasReachedEnd = this.isAtEnd();

        if (this.scrollListener != null) {
            scrollListener.onScroll(view, visibleItemCount, totalItemCount, itemCount);
        }
    }
    
    public void setIScrollerListener(IScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setSearchRelatedShow(boolean isSearchRelatedShow) {
        this.searchRelatedShow = isSearchRelatedShow;
    }

    public void setSearchGuideHasData(boolean searchGuideHasData) {
        this.searchGuideHasData = searchGuideHasData;
    }

    /**
     * footerLayout must exist, which requires a non-NONE scroll mode with scrolling enabled at
     * creation.
     */
    public void setFooterLoadingViewVisible(boolean visible) {
        if (visible) {
            footerLayout.setVisibility(VISIBLE);
        } else {
            footerLayout.setVisibility(GONE);
        }
    }
}
