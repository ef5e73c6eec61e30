/*
 * Reports a failed author delete of a comment to the operation callback, with an empty message and
 * the feed type the wrapper was built with.
 */
package com.tencent.biz.pubaccount.readinjoy.comment.helper

import unnamed.RIJCommentOperationCallback
import unnamed.RIJCommentViewItem

class AuthorDeleteCommentOnFailure(
        private val callback: RIJCommentOperationCallback,
        private val commentViewItem: RIJCommentViewItem,
        private val feedsType: Int
) : Function1<Boolean, Unit> {

    /**
     * The network-error flag is forwarded unchanged, so the callback can tell a network failure
     * from other failures.
     */
    override fun invoke(isNetworkError: Boolean) {
        callback.onAuthorDeleteComment(false, commentViewItem, feedsType, "", isNetworkError)
    }

}
