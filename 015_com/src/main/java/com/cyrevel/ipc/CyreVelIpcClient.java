/*
 * Keeps an IpcClientModule registered with the QIPC client while the service is alive, from
 * onCreate to onDestroy. Each start then sends the QQIndividualityUtils server action under the
 * name "CyreVelPlugin" with an empty Bundle, and the reply goes to an IpcClientCallback bound to
 * this service.
 */
package com.cyrevel.ipc;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.PluginService;
import com.tencent.mobileqq.qipc.QIPCClientHelper;
import com.tencent.mobileqq.qipc.QIPCModule;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqindividuality.QQIndividualityUtils;

import unnamed.IpcClientModule;
import unnamed.IpcClientCallback;

//注册QIPC模块，并向服务端发起调用
public class CyreVelIpcClient extends PluginService {
    /**
     * One instance is made per service object, and this same reference is the one unregistered in
     * onDestroy.
     */
    QIPCModule ipcModule = new IpcClientModule(this, "CyreVelPlugin");

    @Override
    public void onCreate() {
        super.onCreate();
        if (QLog.isColorLevel())
            QLog.i("CyreVel", 2, "CyreVelIpcClient.onCreate()");
        try {
            // A failed registration is only printed, so the service keeps running without its
            // module.
            QIPCClientHelper.getInstance().register(ipcModule);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            QIPCClientHelper.getInstance().getClient().unRegisterModule(ipcModule);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The module is unregistered before the service's own teardown runs.
        super.onDestroy();
    }

    public void onStart(Intent intent, int startId) {
        if (QLog.isColorLevel())
            QLog.i("CyreVel", 2, "CyreVelIpcClient.onStart()");
        // Each start sends a fresh call, and nothing here catches a failure, unlike register and
        // unregister.
        QIPCClientHelper.getInstance().callServer("CyreVelPlugin", QQIndividualityUtils.SERVER_ACTION, new Bundle(), new IpcClientCallback(this));
    }


}
