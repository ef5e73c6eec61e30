/*
 * Reports a failed sink of a comment to the operation callback for the sink data's feed id, with
 * the success flag fixed to false.
 */
package com.tencent.biz.pubaccount.readinjoy.comment.helper

import com.tencent.biz.pubaccount.readinjoy.comment.handler.bean.FirstCommentSinkData
import unnamed.RIJCommentOperationCallback

class SinkCommentOnResult(
        private val callback: RIJCommentOperationCallback,
        private val commentSinkData: FirstCommentSinkData
) : Function1<Boolean, Unit> {

    /**
     * The flag is forwarded unchanged.
     */
    override fun invoke(isNetworkError: Boolean) {
        callback.onSinkComment(commentSinkData.feedId, false, isNetworkError)
    }

}
