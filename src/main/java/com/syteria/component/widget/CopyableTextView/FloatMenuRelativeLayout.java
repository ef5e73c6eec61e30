package com.syteria.component.widget.CopyableTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syteria.component.widget.CopyableTextView.component.SelectableTextView;

import unnamed.FloatMenuDelegate;
import unnamed.FloatMenuShowTask;

/**
 * Screen root that shows the copy menu of the copyable text touched inside it, and clears that
 * text's selection when the menu goes. Each copyable text inside gets a FloatMenuDelegate, through
 * which a long press on its text shows the menu; a copyable text that asks for its menu itself
 * (its long press elsewhere) gets it at the touched point once the press is over (FloatMenuShowTask).
 */
public class FloatMenuRelativeLayout extends RelativeLayout {
    private float downX;
    private float downY;

    public FloatMenuRelativeLayout(Context context) {
        super(context);
    }

    public FloatMenuRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The delegate that a copyable text inside this layout hands its menu requests to. */
    public SelectableTextView.MenuDelegate createMenuDelegate(CopyableTextView textView) {
        FloatMenuDelegate delegate = new FloatMenuDelegate(this);
        delegate.textView = textView;
        return delegate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        if (originalView instanceof CopyableTextView && ((CopyableTextView) originalView).contentView != null) {
            CopyableTextView textView = (CopyableTextView) originalView;
            post(new FloatMenuShowTask(this, downX, downY, textView.contentView.getText().toString(), textView));
            return true;
        }
        return super.showContextMenuForChild(originalView);
    }

    public void showFloatMenu(float x, float y, String text, CopyableTextView textView) {
        if (textView == null)
            return;
        textView.selectedText = text;
        super.showContextMenuForChild(textView);
    }

    public void hideFloatMenu(CopyableTextView textView) {
        if (textView != null && textView.contentView != null)
            textView.contentView.setSelecting(false);
    }
}
