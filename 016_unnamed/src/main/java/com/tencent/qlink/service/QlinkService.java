/*
 * Plugin service that returns an IQlinkService binder stub built around itself. On creation it
 * registers the @ServiceCmd methods of a new ServiceHandler with its dispatcher, and getDispatcher
 * exposes that dispatcher to code holding the service.
 */
package com.tencent.qlink.service;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.mobileqq.pluginsdk.PluginService;

import cooperation.qlink.IQlinkService;

import unnamed.QlinkBinderStub;

public class QlinkService extends PluginService{

    private static final String TAG = QlinkService.class.getSimpleName();

    /**
     * 用于响应进程间通信请求的接口
     */
    IQlinkService.Stub binder = new QlinkBinderStub(this);

    private ServiceHandler handler = null;

    private ServiceCmdDispatcher dispatcher = new ServiceCmdDispatcher();

    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        handler = new ServiceHandler();
        // Registration must follow creating the handler, since each registered method is invoked
        // on this instance. Before onCreate the dispatcher has no entries, so dispatch does
        // nothing.
        dispatcher.registerHandlers(handler, ServiceHandler.class);
    }


    public static ServiceCmdDispatcher getDispatcher(QlinkService instance){
        return instance.dispatcher;
    }

    public static String getTag(){
        return TAG;
    }


}
