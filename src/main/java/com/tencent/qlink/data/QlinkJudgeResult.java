package com.tencent.qlink.data;

/**
 * The judge of a phone found nearby: whether this account may connect to it. Codes 0 and 1 let the
 * connect go on; the other codes are refusals or failures, with their tip.
 */
public class QlinkJudgeResult {
    private final int code;
    private final String tips;
    private final int retryCode;

    public QlinkJudgeResult(int code, String tips, int retryCode) {
        this.code = code;
        this.tips = tips;
        this.retryCode = retryCode;
    }

    /** Whether the code is one that lets a connect go on (0 or 1). */
    public static boolean isValid(int code) {
        return code == 0 || code == 1;
    }

    public int getCode() {
        return code;
    }

    public String getTips() {
        return tips;
    }

    public int getRetryCode() {
        return retryCode;
    }
}
