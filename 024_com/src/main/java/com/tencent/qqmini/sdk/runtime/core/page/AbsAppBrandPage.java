/*
 * Abstract swipe-back page that fills its parent and, when constructed, hosts a content view built
 * by the subclass; webview accessors return null unless overridden.
 */
package com.tencent.qqmini.sdk.runtime.core.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqmini.sdk.runtime.core.page.swipe.SwipeBackLayout;

public abstract class AbsAppBrandPage extends SwipeBackLayout {
    public abstract View createContentView();

    public abstract int getPageId();

    public abstract String getPagePath();

    public abstract boolean isNavigable();

    public PageWebview getPageWebview() {
        return null;
    }

    public PageWebviewContainer getPageWebviewContainer() {
        return null;
    }

    public AbsAppBrandPage(Context context) {
        super(context);
        // -1 is MATCH_PARENT for both width and height.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // contentView is inherited from SwipeBackLayout
        this.contentView = createContentView();
        if (this.contentView != null) {
            addView(this.contentView, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public abstract AppBrandPageContainer createPageContainer();
}
