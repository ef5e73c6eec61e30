/*
 * Declares what a pull-to-refresh header must provide: its view, a last update time, a reset, a
 * current state with per-state messages, a background colour, drawable or resource, five text
 * colours, and show and hide durations.
 */
package com.tencent.biz.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract interface IPullRefreshHeader
{
    public abstract View getHeaderView();

    public abstract long getUpdateTime();

    public abstract void reset();

    public abstract void setHeaderBgColor(int color);

    public abstract void setHeaderBgDrawable(Drawable drawable);

    public abstract void setHeaderBgRes(int resId);

    public abstract void setHeaderMessage(int state, String message);

    public abstract void setHeaderState(int state);

    public abstract void setHideDuration(long duration);

    public abstract void setShowDuration(long duration);

    public abstract void setTextColor(int color1, int color2, int color3, int color4, int color5);

    public abstract void setUpdateTime(long time);
}
