package unnamed;

import com.tencent.mobileqq.widget.ClickableImageSpan;

/**
 * What the screen using a RichStatusEditText decides about the image spans in it: whether the
 * caret may stand before a span, whether text may be typed next to one, and that one was removed.
 */
public interface SpanEditListener
{
	/** Whether the caret may be placed at the start of the text, before this leading span. */
	boolean canPlaceCursorBefore(ClickableImageSpan span);

	/** Whether text may be typed beside this span; text refused is dropped. */
	boolean canEdit(ClickableImageSpan span);

	/** The span was taken out of the text (deleted, or its text cut). */
	void onSpanRemoved(ClickableImageSpan span);
}
