package com.syteria.component.widget.CopyableTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Screen root that shows the copy menu of the copyable text touched inside it, and clears that
 * text's selection when the menu goes.
 */
public class FloatMenuRelativeLayout extends RelativeLayout {
    public FloatMenuRelativeLayout(Context context) {
        super(context);
    }

    public FloatMenuRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showFloatMenu(float x, float y, String text, CopyableTextView textView) {
        if (textView == null)
            return;
        textView.selectedText = text;
        textView.showContextMenu();
    }

    public void hideFloatMenu(CopyableTextView textView) {
        if (textView != null && textView.contentView != null)
            textView.contentView.setSelecting(false);
    }
}
