/*
 * Binder that the backup service returns from onBind; each method works directly on the service's
 * package-private fields. startBackup must come first, because it creates the engine that
 * putComposerData and startTransfer use. startTransfer then builds a fresh transfer queue,
 * registers the service as the done listener and starts the engine. The status field is set to 0
 * on reset, 1 once the transfer starts and 4 on cancel.
 */
package com.tencent.huanji.datatransfer;

import android.os.Binder;

import com.tencent.huanji.switchphone.WaitingTransferQueue;
import com.tencent.huanji.wifihotspot.WifiTransferEngine;

import java.util.ArrayList;

public class BackupService$BackupBinder extends Binder {

    final BackupService service;

    public BackupService$BackupBinder(BackupService service) {
        super();
        this.service = service;
    }

    /**
     * 开始备份
     * @param list 模块类型
     */
    public void startBackup(ArrayList list) {
        resetState();
        // The engine is created once and reused; the service serves as both its context and its
        // ProgressReporter.
        if (service.engine == null) {
            service.engine = new BackupEngine(service, service);
        }
        service.engine.setBackupTypes(list);
    }

    /**
     * 存入需要备份的map
     * @param type 模块类型
     * @param items 需要备份的内容
     */
    public void putComposerData(int type, ArrayList items) {
        // The items go to two maps: the engine's copy feeds the composers, and the service's copy
        // lets onComposeEnd name each app result.
        service.composerData.put(type, items);
        service.engine.putComposerData(type, items);
    }

    /**
     * 开启传输
     * @param wifiEngine WifiTransferEngine
     * @param dirPath 文件夹路径
     * @param targetPath 备份路径
     * @return 是否开启成功
     */
    public boolean startTransfer(WifiTransferEngine wifiEngine, String dirPath, String targetPath) {
        service.wifiEngine = wifiEngine;
        // Each call replaces any earlier queue, so entries still waiting in the old one are no
        // longer reachable through the service.
        service.transferQueue = new WaitingTransferQueue(service.wifiEngine);
        service.transferQueue.setSaveDir(dirPath);
        service.transferQueue.setEmptyListener(service.emptyListener);
        service.engine.setDoneListener(service);

        boolean result = service.engine.start2(targetPath);
        if (result) {
            service.status = 1;
        } else {
            service.engine.setDoneListener(null);
        }
        return result;
    }

    /**
     * 取消备份
     */
    public void cancelBackup() {
        // status 4 is set before cancelling, so onBackupDone reports Cancel whatever result type
        // the engine passes.
        service.status = 4;
        if (service.engine != null) {
            service.engine.cancel();
        }
    }

    public void resetState() {
        service.status = 0;
        if (service.resultEntries  != null) {
            service.resultEntries.clear();
        }
        if (service.appResults  != null) {
            service.appResults.clear();
        }
        if (service.composerData != null) {
            service.composerData.clear();
        }
    }

    public void setStatusListener(BackupService$OnBackupStatusListener listener) {
        service.statusListener = listener;
    }

    /**
     * 添加传输路径
     * @param entry 传输路径实体
     */
    public void addTransferPath(String entry) {
        if (service.transferQueue != null) {
            service.transferQueue.notifyResult(entry);
        }
    }

    /**
     * 结束备份
     */
    public void stopBackup() {
        // cancelBackup stops the engine first, then every queued transfer is cancelled.
        cancelBackup();
        if (service.transferQueue != null) {
            service.transferQueue.cancelAll();
        }
    }

    /**
     * 开始队列
     * @param path 队列路径
     */
    public void beginTransferQueue(String path) {
        if (service.transferQueue != null) {
            service.transferQueue.setSaveDir(path);
            service.transferQueue.resumeQueue();
        }
    }

    // 跳过当前传输任务
    public void pauseTransfer() {
        if (service.transferQueue != null) {
            service.transferQueue.skipCurrent();
        }
    }

}
