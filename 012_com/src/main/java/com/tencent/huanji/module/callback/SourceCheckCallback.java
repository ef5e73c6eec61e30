/*
 * Reports a source check in one of three ways: a failure carrying only the return code, a result
 * carrying model and verify type bytes with an app detail, or the same bytes with a URL string.
 */
package com.tencent.huanji.module.callback;

import com.tencent.huanji.protocol.jce.AppSimpleDetail;

public interface SourceCheckCallback extends ActionCallback {
       void onSourceCheckFailed(int seqId, int ret);
       void onSourceCheckDetail(int seqId, int ret, byte appModelType, byte verifyType, AppSimpleDetail detail);
       void onSourceCheckMessage(int seqId, int ret, byte appModelType, byte verifyType, String url);
}
