/*
 * Pull-to-refresh wrapper around a plain FrameLayout that can be pulled at any moment, because
 * both readiness checks return true. Every constructor calls initDefaults, which turns off the
 * pull animation and the pull-down divider, keeps scrolling enabled while refreshing, and installs
 * the arrow and loading drawables. setRefreshingIfNetworkAvailable starts a refresh only when
 * NetworkUtil reports a connection, and completeRefresh ends a refresh through onRefreshComplete.
 */
package com.syteria.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.R;

public class PullToRefreshFrameLayout extends PullToRefreshBase<FrameLayout>
{

    public PullToRefreshFrameLayout(Context context)
    {
        super(context);
        initDefaults();
    }

    public PullToRefreshFrameLayout(Context context, PullToRefreshBase$Mode mode)
    {
        super(context, mode);
        initDefaults();
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initDefaults();
    }
    
    private long lastUpdateTime;

    private void initDefaults()
    {
        setPullAnimationEnabled(false);
        setPullDividerVisible(false, PullToRefreshBase$Mode.PULL_DOWN_TO_REFRESH);
        setDisableScrollingWhileRefreshing(false);
        Drawable pull = getResources().getDrawable(R.drawable.qzone_pull_arrow);
        Drawable loading = getResources().getDrawable(R.drawable.qzone_pull_loading);
        // The arrow is used for pull-down only, while the loading image serves both ends.
        setPullDrawable(pull, PullToRefreshBase$Mode.PULL_DOWN_TO_REFRESH);
        setLoadingDrawable(loading, PullToRefreshBase$Mode.BOTH);
    }
    
    public void setRefreshingIfNetworkAvailable(boolean doScroll)
    {
        // With no network available the call does nothing at all.
        if (NetworkUtil.isNetworkAvailable(getContext()))
        {
            setRefreshing(doScroll);
        }
    }
    
    public void completeRefresh(boolean noMore)
    {
        super.onRefreshComplete();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected FrameLayout createRefreshableView(Context context,
            AttributeSet attrs)
    {
        FrameLayout fl = new FrameLayout(context, attrs);
        // The content frame always gets the fixed id R.id.internal_list.
        fl.setId(R.id.internal_list);
        return fl;
    }

    @Override
    protected boolean isReadyForPullStart()
    {
        // A FrameLayout has no scrolled position to check, so a pull may start at either end
        // whenever the user pulls.
        return true;
    }

    @Override
    protected boolean isReadyForPullEnd()
    {
        return true;
    }

}
