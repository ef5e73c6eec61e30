/*
 * Handles a successful create request for a first comment. It hands the new comment id to the
 * create callback, either at once or from inside a biu request's completion. Then it records the
 * request time under result code 0 and reports the posted content.
 */
package com.tencent.biz.pubaccount.readinjoy.comment.helper

import android.text.TextUtils
import com.tencent.biz.pubaccount.readinjoy.comment.handler.bean.FirstCommentCreateData
import com.tencent.biz.pubaccount.readinjoy.comment.handler.bean.SimpleCommentData
import unnamed.RIJBiuCommentManager
import unnamed.RIJCommentCreateCallback
import unnamed.RIJCommentReporter

class CreateFirstCommentOnResult(
        private val needBiuAfterComment: Boolean,
        private val callback: RIJCommentCreateCallback,
        private val commentSeq: Long,
        private val commentJsonStr: String,
        private val feedsType: Int,
        private val isFeeds: Boolean,
        private val requestData: FirstCommentCreateData,
        private val requestTime: Long
) : Function1<String, Unit> {

    override fun invoke(resultCommentId: String) {
        if (!needBiuAfterComment) {
            // 不需要biu，直接回调结果
            callback.onCommentCreated(commentSeq, true, 0, 1,
                    resultCommentId, commentJsonStr, feedsType, isFeeds)
        } else {
            // 先执行biu请求，再回调结果
            RIJBiuCommentManager.biuComment(requestData as SimpleCommentData) { biuResult, errCode ->
                callback.onCommentCreated(commentSeq, biuResult, errCode, 1,
                        resultCommentId, commentJsonStr, feedsType, isFeeds)
            }
        }
        // Elapsed time is measured from requestTime; a request sent at 1500 ms and answered at
        // 1820 ms records 320.
        RIJCommentReporter.reportRequestTime(0, System.currentTimeMillis() - requestTime)
        // The HTML content is used when it is non-empty, and the plain text otherwise.
        val content: String =
                if (!TextUtils.isEmpty(requestData.contentHtml)) requestData.contentHtml else requestData.contentText
        RIJCommentReporter.reportComment(requestData.feedId, content, "", "", resultCommentId)
    }

}
