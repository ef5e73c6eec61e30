/*
 * Handles a failed create request for a first comment. It tells the create callback that the
 * create failed, with the server error code, and records the request duration under result code
 * -1.
 */
package com.tencent.biz.pubaccount.readinjoy.comment.helper

import unnamed.RIJCommentCreateCallback
import unnamed.RIJCommentReporter

class CreateFirstCommentOnError(
        private val callback: RIJCommentCreateCallback,
        private val commentSeq: Long,
        private val commentJsonStr: String,
        private val feedsType: Int,
        private val isFeeds: Boolean,
        private val requestTime: Long
) : Function2<Int, String, Unit> {

    /**
     * The msg text is not forwarded, and the callback always gets an empty comment id.
     */
    override fun invoke(errCode: Int, msg: String) {
        callback.onCommentCreated(commentSeq, false, errCode, 1,
                "", commentJsonStr, feedsType, isFeeds)
        RIJCommentReporter.reportRequestTime(-1, System.currentTimeMillis() - requestTime)
    }

}
