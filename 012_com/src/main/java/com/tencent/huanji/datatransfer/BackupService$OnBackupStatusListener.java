/*
 * Callbacks for a backup screen: each composer's start and progress, cancellation, and the final
 * result with module and app entries.
 */
package com.tencent.huanji.datatransfer;

import com.tencent.huanji.datatransfer.modules.Composer;

import java.util.ArrayList;

public interface BackupService$OnBackupStatusListener {
    void onCancelled();

    void onBackupFinished(BackupEngine$BackupResultType resultType, ArrayList values, ArrayList appResults);

    void onComposerStarted(Composer composer);
    void onComposerProgress(Composer composer, int state);
}
