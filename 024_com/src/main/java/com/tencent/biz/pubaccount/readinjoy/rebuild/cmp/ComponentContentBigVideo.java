/*
 * Adds no behavior of its own: each constructor passes its arguments straight to the matching
 * ComponentContentBig constructor, so it renders exactly like its parent.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild.cmp;

import android.content.Context;
import android.util.AttributeSet;

public class ComponentContentBigVideo extends ComponentContentBig {
    public ComponentContentBigVideo(Context context) {
        super(context);
    }

    public ComponentContentBigVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentContentBigVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
