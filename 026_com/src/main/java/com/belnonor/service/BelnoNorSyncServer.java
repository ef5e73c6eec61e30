/*
 * Plugin service that hosts an IPC module for sync requests. The constructor builds the module,
 * onCreate registers it with the QIPC client, and onDestroy unregisters it. onCreate also
 * schedules a ContactAggregationTask. Each onStart calls the server under the same module name
 * with an empty Bundle and a SyncResultCallback2 bound to this service.
 */
package com.belnonor.service;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.pluginsdk.PluginService;
import com.tencent.mobileqq.qipc.QIPCClientHelper;
import com.tencent.mobileqq.qipc.QIPCModule;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqpim.QQPimDefineList;

import unnamed.ContactAggregationTask;
import unnamed.SyncIpcModule;
import unnamed.SyncResultCallback2;

public class BelnoNorSyncServer extends PluginService {
    
    /**
     * The module is built once per service instance, so the same object is registered and later
     * unregistered.
     */
    public QIPCModule ipcModule = null;
    
    public BelnoNorSyncServer() {
        ipcModule = new SyncIpcModule(this, QQPimDefineList.QIPC_MODULE_NAME);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncServer.onCreate()");
        }
        // A registration failure is printed and swallowed, so onCreate still goes on to schedule
        // the aggregation task.
        try {
            QIPCClientHelper.getInstance().register(ipcModule);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        
        ThreadManager.a(new ContactAggregationTask(BelnoNorSyncServer.this,null), null, true);
    }

    @Override
    public void onDestroy() {
        try {
            QIPCClientHelper.getInstance().getClient().unRegisterModule(ipcModule);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        super.onDestroy();
    }

    
    public void onStart(Intent intent, int startId) {
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncServer.onStart()");
        }
        QIPCClientHelper.getInstance().callServer(QQPimDefineList.QIPC_MODULE_NAME, QQPimDefineList.g, new Bundle(), new SyncResultCallback2(BelnoNorSyncServer.this));
    }
}
