/*
 * Reports a completed sticky-status update to the operation callback. The update is identified by
 * the sticky data's feed id and comment id, and is reported as a success with no network error.
 */
package com.tencent.biz.pubaccount.readinjoy.comment.helper

import com.tencent.biz.pubaccount.readinjoy.comment.handler.bean.FirstCommentStickyData
import unnamed.RIJCommentOperationCallback

class UpdateCommentStickyOnComplete(
        private val callback: RIJCommentOperationCallback,
        private val commentStickyData: FirstCommentStickyData
) : Function0<Unit> {

    override fun invoke() {
        callback.onStickyStatusUpdated(
                commentStickyData.feedId,
                commentStickyData.commentId,
                true,
                false
        )
    }

}
