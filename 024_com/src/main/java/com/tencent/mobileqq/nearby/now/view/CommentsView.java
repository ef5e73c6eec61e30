/*
 * Contract a comments screen fulfils: callers can show a whole list or a single comment, a reply
 * with status and target, loading, error or empty states, or remove a comment.
 */
package com.tencent.mobileqq.nearby.now.view;

import com.tencent.mobileqq.nearby.now.model.Comments;

public interface CommentsView {
    void showComments(Comments comments);
    void showLoading();
    void hideLoading();
    void showComment(Comments.Comment comment);
    void showError(String error);
    void showEmpty();
    void removeComment(Comments.Comment comment);
    void showReply(Comments.Comment comment, int status, String replyTo);
}
