/*
 * Holds the comment that was clicked, with its index and position. copy puts the comment's content
 * on the clipboard; dismiss does nothing.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import android.text.TextUtils;

import com.tencent.qqreadinjoy.Feeds.comment.data.Comment;
import com.tencent.qqreadinjoy.Feeds.comment.view.OnTextOperator;

public class ClickedComment implements OnTextOperator {
    private int index;
    private Comment comment;
    public int position;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    @Override
    public void copy() {
        String content = null;
        // Copy the clicked comment's content when a comment is set.
        if (comment != null) {
            content = comment.content;
        }
        // With no comment or empty content, nothing is copied and the clipboard is left unchanged.
        if (!TextUtils.isEmpty(content)) {
            StringUtil.copyToClipboard(content);
        }
    }

    @Override
    public void dismiss() {
    }

}
