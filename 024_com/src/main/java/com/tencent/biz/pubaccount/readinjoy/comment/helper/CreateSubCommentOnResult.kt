/*
 * Handles a successful create request for a sub comment. It passes the new id to the create
 * callback, either directly or after a biu request completes. Then it records the request time
 * under result code 0 and reports the content, with the root, feed and reply ids.
 */
package com.tencent.biz.pubaccount.readinjoy.comment.helper

import android.text.TextUtils
import com.tencent.biz.pubaccount.readinjoy.comment.handler.bean.SimpleCommentData
import com.tencent.biz.pubaccount.readinjoy.comment.handler.bean.SubCommentCreateData
import unnamed.RIJBiuCommentManager
import unnamed.RIJCommentCreateCallback
import unnamed.RIJCommentReporter

class CreateSubCommentOnResult(
        private val needBiuAfterComment: Boolean,
        private val callback: RIJCommentCreateCallback,
        private val commentSeq: Long,
        private val commentJsonStr: String,
        private val feedsType: Int,
        private val isFeeds: Boolean,
        private val requestData: SubCommentCreateData,
        private val requestTime: Long
) : Function1<Int, Unit> {

    /**
     * The new comment id arrives as an Int and is converted to a String for both the callback and
     * the report.
     */
    override fun invoke(resultCommentId: Int) {
        if (!needBiuAfterComment) {
            // 不需要biu，直接回调结果
            callback.onCommentCreated(commentSeq, true, 0, 2,
                    resultCommentId.toString(), commentJsonStr, feedsType, isFeeds)
        } else {
            // 先执行biu请求，再回调结果
            RIJBiuCommentManager.biuComment(requestData as SimpleCommentData) { biuResult, errCode ->
                callback.onCommentCreated(commentSeq, biuResult, errCode, 1,
                        resultCommentId.toString(), commentJsonStr, feedsType, isFeeds)
            }
        }
        // Elapsed time is measured from requestTime; a request sent at 2000 ms and answered at
        // 2250 ms records 250.
        RIJCommentReporter.reportRequestTime(0, System.currentTimeMillis() - requestTime)
        // The HTML content takes precedence when it is non-empty, and the plain text is the
        // fallback.
        val content: String =
                if (!TextUtils.isEmpty(requestData.contentHtml)) requestData.contentHtml else requestData.contentText
        // The root comment id is passed first and the feed id third, together with the reply
        // target and the new id.
        RIJCommentReporter.reportComment(requestData.rootCommentId, content,
                requestData.feedId, requestData.replyToId, resultCommentId.toString())
    }

}
