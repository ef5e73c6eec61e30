/*
 * A page view that builds a nested-scroll list backed by a QCircleComponentAdapter, with item
 * decoration, a scroll listener and an optional swipe-refresh layout, then sets the empty hint and
 * keeps a status view. setupLayout creates the adapter, so initEmptyView and reloadData rely on it
 * having run first.
 */
package com.tencent.biz.qqcircle.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.biz.qqcircle.widgets.QCircleStatusView;
import com.tencent.biz.subscribe.account_folder.recommend_banner.SubScribeSwipeRefreshLayout;
import com.tencent.biz.subscribe.component.base.NestScrollRecyclerView;

import unnamed.ResourceStrings;
import unnamed.QCircleComponentAdapter;
import unnamed.ComponentScrollListener;
import unnamed.ComponentRefreshListener;
import unnamed.ComponentAdapter;
import unnamed.ComponentItemDecoration;

public class ComponentPageView extends com.tencent.biz.subscribe.component.base.ComponentPageView {
    // Accessors used by the page's helper classes
    public static ComponentAdapter getAdapter(ComponentPageView componentPageView) {
        return componentPageView.dataAdapter;
    }

    /**
     * Static route to refreshData for code that holds the page instance.
     */
    public static void refreshPage(ComponentPageView componentPageView) {
        componentPageView.refreshData();
    }

    private QCircleStatusView statusView;

    public ComponentPageView(Context paramContext) {
        super(paramContext);
    }

    public static ComponentAdapter getDataAdapter(ComponentPageView paramsubScribeDetailView) {
        return paramsubScribeDetailView.dataAdapter;
    }

    public ComponentPageView(Context paramContext, @android.support.annotation.Nullable AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public ComponentPageView(Context paramContext, @android.support.annotation.Nullable AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    public void setupLayout(FrameLayout paramAttachInfo) {
        // The list is looked up inside the passed frame, while the refresh layout and status view
        // are looked up from this view.
        recyclerView = (NestScrollRecyclerView) paramAttachInfo.findViewById(2131364070);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter must exist before the decoration below, which receives it, and before
        // initEmptyView sets its hint.
        dataAdapter = new QCircleComponentAdapter(this);
        recyclerView.setAdapter(dataAdapter);
        recyclerView.addItemDecoration(new ComponentItemDecoration(this, dataAdapter));
        setLayoutManagerType(1, 1);
        // A null animator turns off item change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new ComponentScrollListener(this));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshLayout = (SubScribeSwipeRefreshLayout) findViewById(2131376915);
        // The refresh layout may be absent. When present, it starts disabled, so pulling does not
        // refresh until it is enabled.
        if(refreshLayout != null) {
            refreshLayout.setEnabled(false);
            refreshLayout.setOnRefreshListener(new ComponentRefreshListener(this));
        }
        initEmptyView((View) paramAttachInfo);
    }

    @Override
    public void initEmptyView(View paramView) {
        statusView = (QCircleStatusView) findViewById(2131364666);
        dataAdapter.setEmptyHint(ResourceStrings.getString(2131698344));
    }

    @Override
    public int getLayoutId() {
        return 2131560524;
    }

    public QCircleStatusView getStatusView() {
        return statusView;
    }

    /**
     * This cast needs the QCircleComponentAdapter set in setupLayout. Before that, dataAdapter may
     * still be null.
     */
    public void reloadData() {
        ((QCircleComponentAdapter)dataAdapter).reload();
    }
}
