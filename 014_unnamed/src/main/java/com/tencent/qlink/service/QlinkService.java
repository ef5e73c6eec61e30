/*
 * Plugin-hosted service that routes binder calls to ServiceHandler methods by command name.
 * onCreate creates the handler and registers its @ServiceCmd methods with the dispatcher, onBind
 * returns the binder built around this service, and getCmdDispatcher exposes the private
 * dispatcher to code outside the class.
 */
package com.tencent.qlink.service;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.mobileqq.pluginsdk.PluginService;

import cooperation.qlink.IQlinkService;

import unnamed.QlinkServiceBinder;

public class QlinkService extends PluginService {

    private static final String TAG = QlinkService.class.getSimpleName();
    private ServiceCmdDispatcher cmdDispatcher = new ServiceCmdDispatcher();
    private ServiceHandler serviceHandler;
    /**
     * Created with the service instance and returned unchanged on every bind.
     */
    IQlinkService.Stub binder = new QlinkServiceBinder(this);

    public static ServiceCmdDispatcher getCmdDispatcher(QlinkService service) {
        return service.cmdDispatcher;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public final void onCreate() { 
        super.onCreate();
        serviceHandler = new ServiceHandler();
        // Passing ServiceHandler.class limits registration to the public annotated methods of that
        // class, all bound to this one handler instance.
        cmdDispatcher.registerHandlers(serviceHandler, ServiceHandler.class);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
