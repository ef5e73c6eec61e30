/*
 * Reports a failed sticky-status update to the operation callback for the sticky data's feed id
 * and comment id. The success flag is fixed to false.
 */
package com.tencent.biz.pubaccount.readinjoy.comment.helper

import com.tencent.biz.pubaccount.readinjoy.comment.handler.bean.FirstCommentStickyData
import unnamed.RIJCommentOperationCallback

class UpdateCommentStickyOnResult(
        private val callback: RIJCommentOperationCallback,
        private val commentStickyData: FirstCommentStickyData
) : Function1<Boolean, Unit> {

    /**
     * The network-error flag is passed through as received.
     */
    override fun invoke(isNetworkError: Boolean) {
        callback.onStickyStatusUpdated(
                commentStickyData.feedId,
                commentStickyData.commentId,
                false,
                isNetworkError
        )
    }

}
