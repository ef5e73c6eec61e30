/*
 * Reports a completed sink of a comment to the operation callback as a success, keyed by the sink
 * data's feed id.
 */
package com.tencent.biz.pubaccount.readinjoy.comment.helper

import com.tencent.biz.pubaccount.readinjoy.comment.handler.bean.FirstCommentSinkData
import unnamed.RIJCommentOperationCallback

class SinkCommentOnComplete(
        private val callback: RIJCommentOperationCallback,
        private val commentSinkData: FirstCommentSinkData
) : Function0<Unit> {

    override fun invoke() {
        // The network-error flag is always false on this path.
        callback.onSinkComment(commentSinkData.feedId, true, false)
    }

}
