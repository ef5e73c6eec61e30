package com.tencent.qqreadinjoy.Feeds.comment;

/** A listener that a TextCellLayout keeps for its cells' taps (the layout itself tells its area). */
public interface TextCellLayout$OnCellClickListener {
}
