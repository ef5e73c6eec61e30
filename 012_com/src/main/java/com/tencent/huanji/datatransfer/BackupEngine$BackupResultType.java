/*
 * Enumerates four backup outcomes: success, failure, error and cancellation, in declared order.
 */
package com.tencent.huanji.datatransfer;

public enum BackupEngine$BackupResultType {
	Success, Fail, Error, Cancel
}
