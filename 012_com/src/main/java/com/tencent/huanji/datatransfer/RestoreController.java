/*
 * Connects the caller to the restore service. The constructor binds through the app's context, and
 * the connection callback stores the binder with setBinder. Until that binder arrives, restore
 * requests are held in pendingRequests and the status listener in a field; other classes can read
 * both through the public field and the static accessor. Once bound, calls forward straight to the
 * binder, and stopRestoreService unbinds before stopping the service.
 */
package com.tencent.huanji.datatransfer;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.tencent.huanji.QHuanjiAppInterface;

import java.util.ArrayList;

import unnamed.PendingRestoreBatch;
import unnamed.RestoreControllerConnection;

public class RestoreController {

    private final String logTag = "RestoreController";

    /** 服务连接前暂存的恢复请求 */
    public ArrayList pendingRequests;
    /** 恢复的结果 */
    public ArrayList restoreResults;
    private RestoreService$RestoreBinder binder;
    private RestoreService$OnRestoreStatusListener statusListener;
    private boolean running;

    private ServiceConnection connection = new RestoreControllerConnection(this);

    public static RestoreService$OnRestoreStatusListener getStatusListener(RestoreController controller) {
        return controller.statusListener;
    }

    public static RestoreService$RestoreBinder getBinder(RestoreController controller) {
        return controller.binder;
    }

    public static RestoreService$RestoreBinder setBinder(RestoreController controller, RestoreService$RestoreBinder binder) {
        controller.binder = binder;
        return binder;
    }

    public RestoreController() {
        bindRestoreService();
    }

    /**
     * 绑定后台恢复服务
     */
    private void bindRestoreService() {
        Context context = QHuanjiAppInterface.getMobileQQ().getContext();
        context.bindService(
                new Intent(QHuanjiAppInterface.getMobileQQ().getContext(), RestoreService.class),
                connection,
                Context.BIND_AUTO_CREATE
        );
    }

    public void cancelRestore() {
        if (binder != null) {
            // Cancelling forwards to the binder's startQueue; with no binder it does nothing.
            binder.startQueue();
        }
    }

    /**
     * 设置回复界面状态监听者
     * @param listener 监听者
     */
    public void setStatusListener(RestoreService$OnRestoreStatusListener listener) {
        if (binder != null) {
            // With a binder, the listener goes straight to it; otherwise it is kept in
            // statusListener, which getStatusListener exposes.
            binder.setStatusListener(listener);
        } else {
            this.statusListener = listener;
        }
    }

    /**
     * 发送恢复的数据
     * @param type 类型
     * @param data 恢复的数据
     */
    public void sendRestoreData(int type, ArrayList data) {
        if (binder != null) {
            binder.startRestore(type, data);
        } else {
            // The lock on the controller guards the lazy creation and growth of pendingRequests;
            // each call adds one batch that pairs the type with its data.
            synchronized (RestoreController.this) {
                PendingRestoreBatch pendingRestoreBatch = new PendingRestoreBatch(type, data);
                if (pendingRequests == null) {
                    pendingRequests = new ArrayList();
                }
                pendingRequests.add(pendingRestoreBatch);
            }
        }
    }

    /**
     * 是否运行
     * @return 状态
     */
    public boolean isRunning() {
        return running;
    }

    public void startRestoreService() {
        QHuanjiAppInterface.getMobileQQ().getContext().startService(
                new Intent(QHuanjiAppInterface.getMobileQQ().getContext(), RestoreService.class)
        );
        // running is set once the start request has been issued.
        running = true;
    }

    public void stopRestoreService() {
        // Unbinding comes first and clears the binder's listener before the stop request is sent.
        unbindRestoreService();
        QHuanjiAppInterface.getMobileQQ().getContext().stopService(
                new Intent(QHuanjiAppInterface.getMobileQQ().getContext(), RestoreService.class)
        );
    }

    /**
     * 解绑回复服务
     */
    private void unbindRestoreService() {
        if (binder != null) {
            binder.setStatusListener(null);
        }
        // unbindService is called on the application context with the same connection object that
        // was used to bind.
        QHuanjiAppInterface
                .getMobileQQ()
                .getContext()
                .getApplicationContext()
                .unbindService(connection);
    }
    
}
