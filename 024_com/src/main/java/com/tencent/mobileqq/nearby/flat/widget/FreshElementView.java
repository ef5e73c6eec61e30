/*
 * Wraps a FreshElement in a host view. The constructor creates the element with this view as its
 * host and installs it. bindFeed passes feed data straight on to that element.
 */
package com.tencent.mobileqq.nearby.flat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.tencent.mobileqq.freshnews.data.FNDefaultItemData;
import com.tencent.mobileqq.freshnews.feed.FNDefaultItemBuilder;
import com.tencent.mobileqq.nearby.flat.adapter.FreshFeedPresenter;
import com.tencent.mobileqq.nearby.flat.canvas.UIElementView;

/**
 * 新鲜事视图
 */

public class FreshElementView extends UIElementView implements FreshFeedPresenter {

    public FreshElementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreshElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The element is installed here, so the cast in bindFeed holds unless another element
        // replaces it later.
        setUIElement(new FreshElement(this));
    }

    @Override
    public void bindFeed(Context context, FNDefaultItemData feedsItem, Bitmap headBitmap, FNDefaultItemBuilder itemBuilder) {
        ((FreshElement) getUIElement()).bindFeed(context, feedsItem, headBitmap, itemBuilder);
    }
}
