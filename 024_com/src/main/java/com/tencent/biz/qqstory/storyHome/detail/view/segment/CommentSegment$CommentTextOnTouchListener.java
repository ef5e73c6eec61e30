/*
 * Handles touches on TextViews with clickable spans. On actions 0 and 1 it maps the touch point to
 * a character offset and looks for a ClickableSpan there. The span is clicked only on action 1,
 * but true is returned for both when a span is hit. That claims the gesture, so the later action 1
 * reaches this listener; touches that miss every span return false.
 */
package com.tencent.biz.qqstory.storyHome.detail.view.segment;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class CommentSegment$CommentTextOnTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View widget, MotionEvent event) {
        boolean ret = false;
        CharSequence text = ((TextView) widget).getText();
        Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
        TextView widget2 = (TextView) widget;
        int action = event.getAction();
        if (action == 1 || action == 0) {
            // Subtracting the padding and adding the scroll converts view coordinates into layout
            // coordinates, which getLineForVertical and getOffsetForHorizontal expect.
            int x = ((int) event.getX()) - widget2.getTotalPaddingLeft();
            int y = ((int) event.getY()) - widget2.getTotalPaddingTop();
            x += widget2.getScrollX();
            y += widget2.getScrollY();
            Layout layout = widget2.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), (float) x);
            ClickableSpan[] links = stext.getSpans(offset, offset, ClickableSpan.class);
            // When several spans cover the offset, only the first one is used.
            if (links.length != 0) {
                if (action == 1) {
                    links[0].onClick(widget2);
                }
                ret = true;
            }
        }
        return ret;
    }
}
