package com.eg.fuzedmod.recommendpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A small count shown over a tab's icon. */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
