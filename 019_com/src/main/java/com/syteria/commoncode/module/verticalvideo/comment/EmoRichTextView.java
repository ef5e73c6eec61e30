/*
 * Rich-text view for emoticon text that fixes the color arguments, so callers pass only the text.
 */
package com.syteria.commoncode.module.verticalvideo.comment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.syteria.widget.AsyncRichTextView;

/**
 * 表情渲染控件
 *
 */
public class EmoRichTextView extends AsyncRichTextView {
    protected int defaultAtColor = Color.parseColor("#CFB027");

    public EmoRichTextView(Context context) {
        super(context, null);
    }

    public EmoRichTextView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoRichTextView(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes defaultAtColor for both color arguments of the inherited setRichText and null for the
     * last two.
     */
    public void setRichText(CharSequence text) {
        this.setRichText(text, defaultAtColor, defaultAtColor, null, null);
    }
}
