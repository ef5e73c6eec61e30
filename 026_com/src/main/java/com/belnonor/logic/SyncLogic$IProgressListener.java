/*
 * Callback contract for a data sync, covering start, maximum and current progress, results, finish
 * and cancel.
 */
package com.belnonor.logic;

import com.tencent.belnonor.sdk.defines.DataSyncResult;

import java.util.List;

public interface SyncLogic$IProgressListener {
    void onCancel();

    void onMaxProgress(int i);

    void onProgress(int i);

    void onSyncFinish();

    /**
     * Delivers the sync's outcomes as a list of DataSyncResult entries.
     */
    void onSyncResult(List<DataSyncResult> list);

    void onSyncStart();
}
