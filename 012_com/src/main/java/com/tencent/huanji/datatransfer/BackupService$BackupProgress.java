/*
 * Plain mutable holder of one module's progress: its type, item total, items done, and composer.
 */
package com.tencent.huanji.datatransfer;

import com.tencent.huanji.datatransfer.modules.Composer;

public class BackupService$BackupProgress {
	/** 模块类型 */
    int type;
    /** 模块个体数量 */
    int total;
    /** 当前完成数量 */
    int done;
    /** 备份模块 */
    Composer composer;
  
}
