/*
 * Builds a feed cell for a big-image app advertisement. createComponent makes the
 * ComponentContentAdAppBig view, and buildComponent marks the component as built before finishing
 * the build through the superclass. buildLayout stacks the inherited section views and the ad
 * component into one vertical LinearLayout, and it throws unless buildComponent ran first.
 * getExtraView supplies no extra view.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentAdAppBig;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

public class FeedItemCellTypeAdAppBigImage extends FeedItemCell {

    public FeedItemCellTypeAdAppBigImage(Context context, FaceDecoder faceDecoder, ReadInJoyBaseAdapter baseAdapter) {
        super(context, faceDecoder, baseAdapter);
    }

    @Override
    public FeedItemCell buildComponent() {
        componentBuilt = true;
        return finishBuild();
    }

    @Override
    public FeedItemCell createComponent() {
        component = new ComponentContentAdAppBig(context);
        return this;
    }

    @Override
    public FeedItemCell buildLayout() {
        // Only buildComponent sets this flag, so calling buildLayout earlier throws the checked
        // Exception unchecked; the throw keyword is there for the compiler, because sneakyThrow
        // itself never returns.
        if (!componentBuilt) {
            // the checked exception is thrown without being declared
            throw FeedItemCellTypeAdAppBigImage.<RuntimeException>sneakyThrow(
                    new Exception("buildComponent() must after buildComponent()!"));
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The row fills the list's width, and its height wraps its content.
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // Sections go in a fixed top-to-bottom order: header, cover, body, ad component, footer,
        // action, source, tag, bottom. Any null section is skipped.
        if (headerView != null) {
            layout.addView(headerView);
        }

        if (coverView != null) {
            layout.addView(coverView);
        }

        if (bodyView != null) {
            layout.addView(bodyView);
        }

        if (component != null && component instanceof ComponentContentAdAppBig) {
            layout.addView((ComponentContentAdAppBig) component);
        }

        if (footerView != null) {
            layout.addView(footerView);
        }

        if (actionView != null) {
            layout.addView(actionView);
        }

        if (sourceView != null) {
            layout.addView(sourceView);
        }

        if (tagView != null) {
            layout.addView(tagView);
        }

        if (bottomView != null) {
            layout.addView(bottomView);
        }
        setLayout(layout);
        return this;
    }

    @Override
    public FeedItemCell getExtraView() {
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
