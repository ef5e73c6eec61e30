/*
 * Holds a connection to the plugin's PluginInterface and sends individuality remote commands
 * through it, with the command id carried inside the Bundle. The constructor starts binding at
 * once through PluginInterfaceHelper with a loaded listener. Until the interface is set,
 * executeCommand queues commands instead of sending them. The static accessors expose the
 * interface, binding flag, queue and private send methods to other classes. dispatchCommand moves
 * each asynchronous send onto the main thread before calling transferAsync.
 */
package com.cyrevel.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.CallThread;
import unnamed.DispatchRunnable;
import unnamed.PendingCommand;
import unnamed.PluginLoadedListener;
import unnamed.RemoteCommandCallback;

public class CyreVelRemoteProxy {
    public final String logTag = "CyreVelRemoteProxy";
    private Context context;
    private PluginInterface pluginInterface;
    private PluginInterfaceHelper.OnPluginInterfaceLoadedListener tempLoadedListener;//监听pluginInterface加载完成的回调
    /**
     * Set by connect and cleared only through setBinding; it stops connect from requesting the
     * interface a second time.
     */
    private boolean isBinding;
    /**
     * A concurrent queue, so commands can be added and read from different threads without
     * locking.
     */
    private ConcurrentLinkedQueue<PendingCommand> pendingCommands = new ConcurrentLinkedQueue();

    //供回调类访问私有成员
    public static PluginInterface getPluginInterface(CyreVelRemoteProxy proxy) {
        return proxy.pluginInterface;
    }

    public static PluginInterface setPluginInterface(CyreVelRemoteProxy proxy, PluginInterface pluginInterface) {
        proxy.pluginInterface = pluginInterface;
        return pluginInterface;
    }

    public static ConcurrentLinkedQueue getPendingCommands(CyreVelRemoteProxy proxy) {
        return proxy.pendingCommands;
    }

    public static void dispatchPending(CyreVelRemoteProxy proxy, PendingCommand pendingCommand) {
        proxy.dispatchCommand(pendingCommand);
    }

    public static boolean setBinding(CyreVelRemoteProxy proxy, boolean isBinding) {
        proxy.isBinding = isBinding;
        return isBinding;
    }

    public static void transferPending(CyreVelRemoteProxy proxy, PendingCommand pendingCommand) {
        proxy.transferAsync(pendingCommand);
    }

    public CyreVelRemoteProxy(Context context){
        tempLoadedListener = new PluginLoadedListener(this);
        this.context = context;
        // Binding starts in the constructor, so a command issued before the listener delivers the
        // interface is queued rather than sent.
        connect();
    }

    public void startCallThread(){
        Thread callThread = new CallThread(this);
        callThread.setName("CyreVelRemoteProxy.remoteProxyCallThread");
        callThread.start();
    }

    private boolean connect() {//初始化pluginInterface，它用于与插件通道
        boolean result;
        // Returns true only when this call started a bind; false means a bind was already started
        // and the flag was not reset.
        if (!isBinding) {
            PluginInterfaceHelper.getPluginInterface(context, tempLoadedListener);
            isBinding = true;
            result = true;
            if (QLog.isColorLevel())
                QLog.i("CyreVelRemoteProxy", 2, "connect: binding remote proxy cilent.");
        } else {
            result = false;
        }
        return result;
    }


    /**插件没有创建出来时，执行的调用线程入队
     */
    private boolean enqueue(PendingCommand pendingCommand) {
        return pendingCommands.add(pendingCommand);
    }

    /**
     这个接口实现于插件的IPC接口
     */
    public boolean executeCommand(int commandId, Bundle bundle) {
        boolean doTransfer = false;
        if ((pluginInterface != null) && (bundle != null)) {
            // The command id rides in the caller's Bundle under a fixed key, so this call modifies
            // the Bundle it is given.
            bundle.putInt("com.tencent.individuality.individualityremotecommand.id", commandId);
            Bundle subParams = pluginInterface.transfer("com.tencent.individuality.individualityremotecommand", bundle);//IPC调用
            if (subParams != null) {//插件回调data不为空
                // The reply is merged into the caller's Bundle, so the caller reads results from
                // the Bundle it passed in, and reply keys overwrite input keys with the same name.
                // The method returns true once the transfer is made, even when the reply is null.
                bundle.putAll(subParams);//把插件返回的数据放入外层bundle
            }
            doTransfer = true;
        } else {
            // A null bundle also lands here even when the interface is ready; transferAsync later
            // substitutes an empty Bundle for it.
            enqueue(new PendingCommand(this, commandId, bundle, new RemoteCommandCallback(this, commandId, bundle)));//插件接口未就绪时，缓存命令
        }
        return doTransfer;
    }

    /**
     异步发送给插件
     */
    private void transferAsync(PendingCommand pendingCommand) {
        // While the interface is still null, nothing is sent and the callback is not invoked, and
        // this method does not put the command back in the queue.
        if (pluginInterface != null) {
            Bundle data = pendingCommand.bundle != null ? pendingCommand.bundle : new Bundle();
            data.putInt("com.tencent.individuality.individualityremotecommand.id", pendingCommand.commandId);
            pluginInterface.transferAsync("com.tencent.individuality.individualityremotecommand", data, pendingCommand.callback);
        }
    }

    private void dispatchCommand(PendingCommand pendingCommand) {
        Looper looper = Looper.getMainLooper();
        // On the main thread the send happens immediately; on any other thread a Handler on the
        // main looper posts a DispatchRunnable, so the send happens later on the main thread.
        if (Thread.currentThread() == looper.getThread()) {
            transferAsync(pendingCommand);
        } else {
            new Handler(looper).post(new DispatchRunnable(this, pendingCommand));
        }
    }
}
