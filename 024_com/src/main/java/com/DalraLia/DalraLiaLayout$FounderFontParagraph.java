/*
 * Holds one run of a styled text as built by DalraLiaLayout.splitParagraphs, which measure,
 * drawText and getSpanAt later read: a kind code, its span, its range in the full text and its own
 * pixel text size.
 */
package com.DalraLia;

import android.text.style.CharacterStyle;

public class DalraLiaLayout$FounderFontParagraph {

    public CharacterStyle span;
    public CharSequence text;
    public int start;
    public int end;
    /**
     * Kind code set by splitParagraphs: 1 for plain or relatively sized text, 2 for an
     * EmotcationSpan run, 3 for a ClickableSpan run.
     */
    public int type;
    public int textSize;
    final DalraLiaLayout owner;

    public DalraLiaLayout$FounderFontParagraph(DalraLiaLayout layout, int type, CharacterStyle span, int start, int end, CharSequence text, int textSize) {
        owner = layout;
        this.type = type;
        this.span = span;
        // start and end index the full text, with end exclusive.
        this.start = start;
        this.end = end;
        this.text = text;
        this.textSize = textSize;
    }

    public String toString() {
        return (new StringBuilder()).append("text = ").append(text).append(" type = ").append(type).append(" start = ").append(start).append(" end = ").append(end).append(" textsize = ").append(textSize).toString();
    }
}
