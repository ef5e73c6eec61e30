/*
 * Reports a successful author delete to the operation callback, always with an empty message and
 * no network error.
 */
package com.tencent.biz.pubaccount.readinjoy.comment.helper

import unnamed.RIJCommentOperationCallback
import unnamed.RIJCommentViewItem

class AuthorDeleteCommentOnSuccess(
        private val callback: RIJCommentOperationCallback,
        private val commentViewItem: RIJCommentViewItem,
        private val feedsType: Int
) : Function1<String, Unit> {

    /**
     * The data string is ignored.
     */
    override fun invoke(data: String) {
        callback.onAuthorDeleteComment(true, commentViewItem, feedsType, "", false)
    }

}
