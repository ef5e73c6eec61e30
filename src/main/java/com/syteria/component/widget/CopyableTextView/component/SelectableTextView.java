package com.syteria.component.widget.CopyableTextView.component;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Text view that marks a selected range with a background while a copy menu is open.
 */
public class SelectableTextView extends TextView {
    private final BackgroundColorSpan selectionSpan = new BackgroundColorSpan(Color.rgb(0x99, 0xcc, 0xff));
    private int selectionStart;
    private int selectionEnd;
    private MenuDelegate menuDelegate;
    private float touchX;
    private float touchY;

    /** Told to show or hide the floating copy menu over this text. */
    public interface MenuDelegate {
        void showFloatMenu(float x, float y, String text);

        void hideFloatMenu();
    }

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inside a float-menu layout, a long press on the text asks the delegate for the menu at the touch. */
    public void setMenuDelegate(MenuDelegate delegate) {
        menuDelegate = delegate;
        setLongClickable(delegate != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        if (menuDelegate == null)
            return super.performLongClick();
        menuDelegate.showFloatMenu(touchX, touchY, getText().toString());
        return true;
    }

    public void selectRange(int start, int end) {
        selectionStart = start;
        selectionEnd = Math.max(start, end);
    }

    public void setSelecting(boolean selecting) {
        SpannableString text = new SpannableString(getText());
        text.removeSpan(selectionSpan);
        if (selecting && selectionEnd <= text.length())
            text.setSpan(selectionSpan, selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
