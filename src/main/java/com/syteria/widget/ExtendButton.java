package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The QZone title bar's button: a plain button that layouts name by this class.
 */
public class ExtendButton extends Button {

    public ExtendButton(Context context) {
        super(context);
    }

    public ExtendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
