/*
 * Reports the outcome of a report request as a sequence id and return code.
 */
package com.tencent.huanji.module.callback;

public interface STReportCallback extends ActionCallback {
       void onReport(int seqId, int ret);
}
