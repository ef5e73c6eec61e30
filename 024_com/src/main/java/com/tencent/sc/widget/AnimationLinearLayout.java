/*
 * A LinearLayout subclass adding no behaviour of its own; both constructors pass straight to the
 * LinearLayout constructors.
 */
package com.tencent.sc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AnimationLinearLayout extends LinearLayout
{

    public AnimationLinearLayout(Context context) {
        super(context);
    }

    public AnimationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
