package com.tencent.huanji.datatransfer;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.wifihotspot.WifiTransferEngine;

import cooperation.plugin.IPluginManager;

import java.util.ArrayList;

import unnamed.BackupControllerConnection;

/**
 * Client side of the backup plugin service. The binder stays null until the connection callback
 * sets it, and while it is null most calls below silently do nothing.
 */
public class BackupController {
    private Context context;

    private BackupService$BackupBinder binder;

    private ServiceConnection connection
            = new BackupControllerConnection(this);

    public BackupController$ConnectStateChangeListener stateListener;

    /**
     * 供服务连接回调设置binder
     */
    public static BackupService$BackupBinder setBinder(BackupController controller, BackupService$BackupBinder binder) {
        controller.binder = binder;
        return binder;
    }

    public BackupController(Context context) {
        this.context = context;

        // Binding is asynchronous, so isConnected is usually still false right after construction.
        startBackupPlugin();
    }

    /**
     * 启动备份插件
     */
    private void startBackupPlugin() {
        // bind plugin: its classes are built into the app, so the intent names the plug-in's
        // service itself rather than a host proxy
        Intent intent = new Intent(context, BackupService.class);

        IPluginManager.PluginParams params = new IPluginManager.PluginParams(0);
        params.pluginApkName = "qhuanji_plugin.apk";
        params.pluginName = "闪电换机";
        // Must equal the fully qualified name of BackupService. Renaming that class breaks the
        // plugin binding.
        params.serviceClassName = "com.tencent.huanji.datatransfer.BackupService";
        params.intent = intent;
        params.serviceConnection = connection;
        IPluginManager.launchPluginService(context, params);
    }

    /**
     * Sends the switch's items to the session's user on a bound service: the engine gives the
     * service its item types and their data, then starts the transfer over its link.
     */
    public void connect(String sessionId) {
        BussinessEngine.startBackupOf(BussinessEngine.getInstance());
    }

    /** Starts the backup for the session's user once the service is bound, as connect does. */
    public void startBackup(String sessionId) {
        connect(sessionId);
    }

    /**
     * 数据发往插件
     * @param type 类型
     * @param data 数据
     */
    public void sendComposerData(int type, ArrayList data) {
        if (binder != null) {
            // 插件已经连接存在
            binder.putComposerData(type, data);
        }
    }

    /**
     * 开始备份
     * @param typeData 备份的模块类型
     */
    public void startBackup(ArrayList typeData) {
        if (binder != null) {
            binder.startBackup(typeData);
        }
    }

    /**
     * 设置备份状态监听者
     * @param listener 监听者
     */
    public void setStatusListener(BackupService$OnBackupStatusListener listener) {
        if (binder != null) {
            binder.setStatusListener(listener);
        }
    }

    /**
     * 开始传输
     * @param wifiEngine wifi引擎
     * @param transferDirPath 传输保存目录
     * @param backupPath  备份路径
     * @return 是否开启成功
     */
    public boolean startTransfer(WifiTransferEngine wifiEngine, String transferDirPath, String backupPath) {
        // Not guarded: calling this before the service is connected throws NullPointerException.
        return binder.startTransfer(wifiEngine, transferDirPath, backupPath);
    }

    /**
     * 开始传输队列
     * @param path 传输保存目录
     */
    public void startQueue(String path) {
        if (binder != null) {
            binder.beginTransferQueue(path);
        }
    }

    /**
     * 跳过当前传输任务
     */
    public void cancelBackup() {
        if (binder != null) {
            // Only skips the current transfer item. shutdown is what stops the backup itself.
            binder.pauseTransfer();
        }
    }

    /**
     * 是否已经连接
     */
    public boolean isConnected() {
        return binder != null;
    }

    /**
     * 开始备份的service
     */
    public void startBackupService() {
        context.startService(new Intent(context, BackupService.class));
    }

    /**
     * 结束备份服务
     */
    public void stopBackupService() {
        // The listener is cleared before unbinding and stopping, so no status callback reaches the
        // caller after this returns.
        if (binder != null) {
            binder.resetState();
            // 取消监听器
            binder.setStatusListener(null);
        }
        // 取消与service绑定
        detachFromService();
        context.stopService(new Intent(context, BackupService.class));
    }

    /**
     * 与service解绑
     */
    public void detachFromService() {
        if (binder != null) {
            binder.setStatusListener(null);
        }

        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(context, BackupService.class);
        // Unbinding is attempted only when the bind call succeeds. Any exception from
        // unbindService is printed and ignored.
        if (appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                appContext.unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加新纪录
     * @param entry 记录
     */
    public void addTransferPath(String entry) {
        // Requires a connected binder, as startTransfer does.
        binder.addTransferPath(entry);
    }

    /**
     * 停止备份并结束服务
     */
    public void shutdown() {
        if (binder != null) {
            // The backup and its transfer queue are stopped before the service is unbound and
            // stopped.
            binder.stopBackup();
        }
        stopBackupService();
    }

    /**
     * 设置状态监听
     * @param listener 监听者
     */
    public void setConnectStateChangeListener(BackupController$ConnectStateChangeListener listener) {
        this.stateListener = listener;
    }

}
