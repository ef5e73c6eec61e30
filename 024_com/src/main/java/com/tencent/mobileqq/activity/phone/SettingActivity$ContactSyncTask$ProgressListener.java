/*
 * Receives progress updates and the final outcome of a contact sync run; isBackup tells the
 * listener which direction each call is about.
 */
package com.tencent.mobileqq.activity.phone;

import com.tencent.qqpim.sdk.defines.DataSyncResult;

import java.util.List;

/** 通讯录同步任务的进度与结果回调
 */
public interface SettingActivity$ContactSyncTask$ProgressListener {
    public void onProgress(boolean isBackup, int progress);

    public void onResult(boolean isBackup, int result, List<DataSyncResult> syncResult);
}
