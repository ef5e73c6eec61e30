/*
 * Clickable text span that reports a click on its link to a listener, passing its url and text,
 * and can draw the link in a fixed color instead of the default link style.
 */
package com.syteria.view.feed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CustomUrlSpan extends ClickableSpan {

    private String url;
    private String text;
    private CustomUrlSpan$OnCustomUrlClickListener listener;
    public String post;
    /**
     * Integer.MIN_VALUE means no custom color, so passing that exact value to setLinkColor
     * restores the default style.
     */
    private int linkColor = Integer.MIN_VALUE;

    public CustomUrlSpan(String url, String text, CustomUrlSpan$OnCustomUrlClickListener listener) {
        this.url = url;
        this.text = text;
        this.listener = listener;
    }

    /** A custom url tag's link, with the post data that the tag carries beside it. */
    public CustomUrlSpan(String url, String text, String post, CustomUrlSpan$OnCustomUrlClickListener listener) {
        this(url, text, listener);
        this.post = post;
    }

    @Override
    public void onClick(View widget) {
        // Only url and text reach the listener; post stays on the public field.
        if (listener != null) {
            listener.onCustomUrlClick(url, text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A custom color replaces the default ClickableSpan styling, so its underline is not
        // applied.
        if (linkColor != Integer.MIN_VALUE) {
            ds.setColor(linkColor);
        } else {
            super.updateDrawState(ds);
        }
    }

    public void setLinkColor(int color) {
        linkColor = color;
    }

}
