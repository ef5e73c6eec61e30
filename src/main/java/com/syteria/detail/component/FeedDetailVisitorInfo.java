package com.syteria.detail.component;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

/**
 * The visitor row of the feed detail list (ToolbarAdapter places it after the upload info). The
 * detail screen binds nothing to it, so it stays an empty row.
 */
public class FeedDetailVisitorInfo extends FrameLayout {
    public Handler handler;

    public FeedDetailVisitorInfo(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }
}
