package com.tencent.qlink.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.widget.XListView;

/**
 * The transfer screen's file list: an XListView that also tells a listener when its content
 * scrolls (the screen fades its header with it).
 */
public class QlinkXListView extends XListView {
    /** Told of each scroll of the list's content. */
    public interface IScrollChangedLis {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private IScrollChangedLis scrollChangedLis;

    public QlinkXListView(Context context) {
        super(context);
    }

    public QlinkXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QlinkXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollChangedLis(IScrollChangedLis lis) {
        scrollChangedLis = lis;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedLis != null) {
            scrollChangedLis.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
