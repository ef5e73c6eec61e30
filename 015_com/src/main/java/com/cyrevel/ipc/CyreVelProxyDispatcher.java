/*
 * Routes integer command ids to subscribed handlers. The constructor takes a CyreVelRuntime, or
 * finds one, and subscribes its seven handlers to ids 2 through 8. Callers add more handlers
 * through registerHandler or request. dispatch calls every handler for the given id in the order
 * they were added, then every handler filed under id 0, so id 0 works as a listener for each
 * nonzero command.
 */
package com.cyrevel.ipc;

import android.os.Bundle;
import android.util.SparseArray;

import com.cyrevel.application.CyreVelRuntime;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mqq.app.AppRuntime;

public class CyreVelProxyDispatcher
{
    /**
     * Maps a command id to its handlers in the order they were added. Lists are created the first
     * time an id is used, and this class never removes entries.
     */
    private SparseArray<List<IRemoteCommandHandler>> commandHandlers = new SparseArray();

    public CyreVelProxyDispatcher(AppInterface appInterface) {
        AppRuntime appRuntime;
        // With no AppInterface given, the plugin runtime is looked up by name and used only when
        // it is a CyreVelRuntime; this waits until the app runtime exists.
        if ((appInterface == null) && ((appRuntime = BaseApplicationImpl.getApplication().waitAppRuntime(null).getAppRuntime("cyrevel_plugin.apk")) instanceof CyreVelRuntime)) {
            appInterface = (CyreVelRuntime)appRuntime;
        }
        if (appInterface != null)
        {
            // The cast assumes any AppInterface passed in is a CyreVelRuntime; another
            // type throws ClassCastException.
            CyreVelRuntime runtime = (CyreVelRuntime) appInterface;
            // Any of these getters may return null. registerHandler then returns false, and that
            // id simply gets no runtime handler.
            CyreVelProxyDispatcher.IRemoteCommandHandler vipIRemoteCommandHandler = runtime.getVipUIHandler();
            CyreVelProxyDispatcher.IRemoteCommandHandler configIRemoteCommandHandler = runtime.getConfigHandler();
            CyreVelProxyDispatcher.IRemoteCommandHandler signaturelikeIRemoteCommandHandler = runtime.getSignatureLikeHandler();
            CyreVelProxyDispatcher.IRemoteCommandHandler signatureHistoryIRemoteCommandHandler = runtime.getSignatureHistoryHandler();
            CyreVelProxyDispatcher.IRemoteCommandHandler friendDisplayNameByGAIONIRemoteCommandHandler = runtime.getFriendDisplayNameHandler();
            CyreVelProxyDispatcher.IRemoteCommandHandler qqindividualityfriendrichstatusIRemoteCommandHandler = runtime.getFriendRichStatusHandler();
            CyreVelProxyDispatcher.IRemoteCommandHandler pushSignatureIRemoteCommandHandler = runtime.getPushSignatureHandler();
            // The ids run 2 to 8 in getter order. Id 0 is left for catch-all listeners, and 1 is
            // not registered here.
            registerHandler(2, vipIRemoteCommandHandler);
            registerHandler(3, configIRemoteCommandHandler);
            registerHandler(4, signaturelikeIRemoteCommandHandler);
            registerHandler(5, signatureHistoryIRemoteCommandHandler);
            registerHandler(6, friendDisplayNameByGAIONIRemoteCommandHandler);
            registerHandler(7, qqindividualityfriendrichstatusIRemoteCommandHandler);
            registerHandler(8, pushSignatureIRemoteCommandHandler);
        }
    }

    /**
     作为订阅者的接口
     */
    public interface IRemoteCommandHandler
    {
        boolean handleCommand(int commandId, Bundle commandArgs);
    }

    /**
     注册订阅者
     */
    public boolean registerHandler(int cmdId, IRemoteCommandHandler handler)
    {
        if (handler == null) {
            return false;
        }
        // get returns null for an id that has never been registered.
        List handlers = (List)commandHandlers.get(cmdId);
        if (handlers == null)
        {
            handlers = new ArrayList();
            commandHandlers.put(cmdId, handlers);
        }
        // contains compares with equals, so registering the same handler under the same id again
        // returns false and adds nothing. The same handler can still be listed under several ids.
        if (!handlers.contains(handler)) {
            return handlers.add(handler);
        }
        return false;
    }

    /**
     * Asks for what command cmdId answers: the handler is registered under it and is called when
     * the host's answer is dispatched.
     */
    public boolean request(int cmdId, IRemoteCommandHandler handler)
    {
        return registerHandler(cmdId, handler);
    }

    public void dispatch(int cmdId, Bundle args)
    {
        // Return values from handleCommand are ignored, and an exception from one handler stops
        // the handlers after it.
        List handlers = (List)commandHandlers.get(cmdId);
        if (handlers != null)
        {
            Iterator handlerIterator = handlers.iterator();//订阅者执行回调
            while (handlerIterator.hasNext())
            {
                CyreVelProxyDispatcher.IRemoteCommandHandler commandHandler = (CyreVelProxyDispatcher.IRemoteCommandHandler)handlerIterator.next();
                // If a handler registers another handler under the id being dispatched, the
                // ArrayList iterator throws ConcurrentModificationException on its next step.
                commandHandler.handleCommand(cmdId, args);
            }
        }
        handlers = (List)commandHandlers.get(0);
        // The cmdId check stops id 0 handlers from running twice. For example, dispatch(5, b) runs
        // id 5's handlers and then id 0's, while dispatch(0, b) runs id 0's handlers only once, in
        // the first loop.
        if ((cmdId != 0) && (handlers != null))
        {
            Iterator iterator2 = handlers.iterator();
            while (iterator2.hasNext())
            {
                IRemoteCommandHandler commandHandler = (IRemoteCommandHandler)iterator2.next();
                commandHandler.handleCommand(cmdId, args);
            }
        }
    }
}
