/*
 * Three callbacks, each given the Composer being processed; two of them also receive a boolean
 * result flag.
 */
package com.tencent.huanji.datatransfer;

import com.tencent.huanji.datatransfer.modules.Composer;

public interface ProgressReporter {

	/** 开始备份 */
    void onComposeStart(Composer composer);
    /** 单个条目处理完成 */
    void onComposeEnd(Composer composer, boolean result);
    /** 整个模块处理完成 */
    void onComposeProgress(Composer composer, boolean result);
}
