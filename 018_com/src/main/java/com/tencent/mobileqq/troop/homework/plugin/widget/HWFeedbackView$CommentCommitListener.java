/*
 * Single-method callback that passes a submitted comment string to whoever implements it.
 */
package com.tencent.mobileqq.troop.homework.plugin.widget;

public interface HWFeedbackView$CommentCommitListener {
    void onCommentSubmit(String str);
}
