package com.tencent.qqreadinjoy.Feeds.comment;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.comment.data.Comment;
import com.tencent.qqreadinjoy.Feeds.comment.view.CellCommentView;

/**
 * Callbacks for clicks and long clicks on elements inside a feed comment.
 */
public abstract interface OnFeedElementClickListener {

    /**
     * Called when user click an element in a feed comment.
     *
     * @param v          The view user clicked.
     * @param clickedCmt The comment item which clicked.
     * @param tag        The tag binded with the clicked area.
     */
    public abstract void onElementClick(View v,
                                        int clickedCfg,
                                        Comment clickedCmt, Object tag);

    /**
     * Called when user long click an element in a feed comment.
     *
     * @param clickedCmt The comment item which clicked.
     * @param v          The view user clicked.
     * @return A boolean value, true means accept the call.
     */
    public abstract boolean onElementLongClick(int clickedCfg,
                                               Comment clickedCmt, View v);


    /** An item of a comment's long-press menu was chosen: 6 copy, 7 delete. */
    public abstract void onMenuClick(int menuId, Comment clickedCmt, CellCommentView view);

}
