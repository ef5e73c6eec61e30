/*
 * Bound service that returns a RemoteProxyStub as its binder and, on construction, connects a
 * CyreVelProxyDispatcher to the plugin runtime. The constructor waits until the app runtime
 * exists, then looks up the plugin runtime by name. If that runtime is missing or is not a
 * CyreVelRuntime, no dispatcher is made and getProxyDispatcher returns null.
 */
package com.cyrevel.ipc;

import android.content.Intent;
import android.os.IBinder;

import com.cyrevel.application.CyreVelRuntime;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.pluginsdk.PluginService;

import cooperation.qqindividuality.ipc.IQQIndividualityRemoteProxyInterface;

import mqq.app.AppRuntime;

import unnamed.RemoteProxyStub;

//执行Onbind的Service
public class CyreVelRemoteProxyService extends PluginService {
    /**
     * Built in the field initializer, before the constructor body runs, so onBind returns the stub
     * even when no dispatcher was created.
     */
    private IQQIndividualityRemoteProxyInterface.Stub binder = new RemoteProxyStub(this);
    private CyreVelRuntime runtime;
    private CyreVelProxyDispatcher proxyDispatcher;

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }


    public static CyreVelProxyDispatcher getProxyDispatcher(CyreVelRemoteProxyService remoteProxy) {
        return remoteProxy.proxyDispatcher;
    }

    public CyreVelRemoteProxyService() {
        AppRuntime appRuntime = BaseApplicationImpl.getApplication().waitAppRuntime(null).getAppRuntime("cyrevel_plugin.apk");
        if ((appRuntime != null) && ((appRuntime instanceof CyreVelRuntime))) {
            runtime = (CyreVelRuntime)appRuntime;
        }
        if (runtime != null) {
            proxyDispatcher = new CyreVelProxyDispatcher(runtime);//这样Client可以和QQIndividualityRuntime 的业务订阅者通信了
            runtime.setProxyDispatcher(proxyDispatcher);//Runtime可以接口订阅者的回调连接接口
        }
    }
}
