/*
 * Client-side singleton that talks to the server-side IPC module "ScanFuIPCModule". It sends
 * red-packet grabs, remaining-count queries, statistics reports and a common-resource query as
 * synchronous callServer calls, each carrying a Bundle with "scanfu_..." keys. Construction adds a
 * connection listener, registers the client module and starts connecting, so getInstance must run
 * before any call. The connected flag gates every synchronous call, and each call returns null
 * while the flag is false. dispatchResult sends an action and its result to two observer lists:
 * ordinary observers through the UI handler and persistent observers through the worker handler.
 * destroy disconnects and empties both lists.
 */
package com.tencent.mobileqq.scanfu.ipc;

import android.os.Bundle;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.qipc.QIPCClientHelper;
import com.tencent.mobileqq.qipc.QIPCModule;
import com.tencent.mobileqq.scanfu.resource.ScanFuItem;
import com.tencent.qphone.base.util.QLog;

import eipc.EIPCOnGetConnectionListener;
import eipc.EIPCResult;
import eipc.EIPCResultCallback;
import eipc.EIPClientConnectListener;

import java.util.ArrayList;
import java.util.List;

import mqq.os.MqqHandler;

import unnamed.ScanFuIPCClientConnectListener;
import unnamed.ScanFuIPCClientModule;
import unnamed.ScanFuIPCOnGetConnectionListener;
import unnamed.ScanFuIPCResultCallback;
import unnamed.ScanFuIPCUiDispatchRunnable;
import unnamed.ScanFuIPCWorkerDispatchRunnable;

public class ScanFuIPC
{
    /**
     * Assigned once, under the class lock in getInstance; volatile so another thread never sees a
     * reference to a half-built object.
     */
    private static volatile ScanFuIPC instance;

    /**
     * Observers notified on the worker handler; like observers below, each list is guarded by
     * synchronizing on the list object itself.
     */
    private List persistentObservers = new ArrayList();
    /**
     * Observers notified on the UI handler; only these get the immediate actionConnect status when
     * they register.
     */
    private List observers = new ArrayList();

    //是否已连接到IPC服务端,未连接时不向服务端发起调用
    public boolean connected = false;

    //单例,构造时注册IPC模块并连接服务端
    private ScanFuIPC()
    {
        // Java runs field initializers before the constructor body, so connectionListener,
        // connectListener and module below are already non-null at this point even though they are
        // declared later.
        QIPCClientHelper.getInstance().getClient().addListener(connectionListener);
        connectToServer();
        uiHandler = ThreadManager.getUIHandler();
        workerHandler = ThreadManager.getWorkerHandler();
        QLog.i("ScanFu_TOOL_CLIENT", 2, "ScanFuIPC start is ok");
    }

    /**
     * The module is registered first, then connect is started with connectListener; connect
     * returns nothing, so the connection outcome can only arrive through that listener.
     */
    public void connectToServer()
    {
        QIPCClientHelper.getInstance().register(module);
        QIPCClientHelper.getInstance().getClient().connect(connectListener);
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two racing threads from each building one.
     */
    public static final ScanFuIPC getInstance()
    {
        if (instance == null)
        {
            // The instance field is volatile.
            synchronized (ScanFuIPC.class)
            {
                if (instance == null)
                {
                    instance = new ScanFuIPC();
                }
            }
        }
        return instance;
    }

    /**
     * Sends portId under "scanfu_port_id". The synchronous result is only logged, and it is null
     * when not connected.
     */
    public void grabRedPack(int portId)
    {
        Bundle clientInfo = new Bundle();
        clientInfo.putInt("scanfu_port_id", portId);
        EIPCResult result = callServer2(ScanFuIPCConstants.actionGrabHongbao, clientInfo);
        if (QLog.isColorLevel())
        {
            QLog.i("ScanFu_TOOL_CLIENT", 2, "grabRedPack "+result);
        }
    }

    /**
     * 请求剩余红包个数
     */
    public void queryRemainPacks(int portId)
    {
        // Same Bundle shape as grabRedPack, sent under actionFetchRemain; the returned result is
        // only logged.
        Bundle clientInfo = new Bundle();
        clientInfo.putInt("scanfu_port_id", portId);
        EIPCResult result = callServer2(ScanFuIPCConstants.actionFetchRemain, clientInfo);
        if (QLog.isColorLevel())
        {
            QLog.i("ScanFu_TOOL_CLIENT", 2, "queryRemainPacks "+result);
        }
    }

    /**
     * 上报扫福统计信息
     */
    public void sendReport(int taskId, int stayTime, long timestamp, int identity_count,
                           int identity_succ_count, int identity_fail_count, int identity_succ_ave_time,
                           int identity_fail_ave_time, int play_count, int is_bingo_limit)
    {
        if (QLog.isColorLevel())
        {
            QLog.i("ScanFu_TOOL_CLIENT", 2, "scanfuSendReport taskid :" + taskId + "   staytime: " +
                    stayTime + " timestamp  :" + timestamp +
                    "identity_count :" + identity_count + " identity_succ_count : " + identity_succ_count +
                    "  identity_fail_count:  " + identity_fail_count + "identity_succ_ave_time :"+identity_succ_ave_time +
                    " identity_fail_ave_time  " + identity_fail_ave_time + "play_count  " + play_count +
                    " is_bingo_limit  " + is_bingo_limit);
        }
        // Every int except is_bingo_limit goes out as its value plus one. For example, taskId 0 is
        // sent as port id 1 and stayTime 30 as 31. The timestamp is sent unchanged, and
        // is_bingo_limit is sent as a decimal string.
        Bundle clientInfo = new Bundle();
        clientInfo.putInt("scanfu_port_id", taskId+1);
        clientInfo.putLong("scanfu_result_timestamp", timestamp);
        clientInfo.putInt("scanfu_result_staytime", stayTime+1);
        clientInfo.putInt("scanfu_result_identity_count", identity_count+1);
        clientInfo.putInt("scanfu_result_identity_succ_count", identity_succ_count+1);
        clientInfo.putInt("scanfu_result_identity_fail_count", identity_fail_count+1);
        clientInfo.putInt("scanfu_result_identity_succ_ave_time", identity_succ_ave_time+1);
        clientInfo.putInt("scanfu_result_identity_fail_ave_time", identity_fail_ave_time+1);
        clientInfo.putInt("scanfu_result_play_count", play_count+1);
        clientInfo.putString("scanfu_result_is_bingo_limit_report", String.valueOf(is_bingo_limit));
        EIPCResult result = callServer2(ScanFuIPCConstants.actionSendReport, clientInfo);
        if (QLog.isColorLevel())
        {
            QLog.i("ScanFu_TOOL_CLIENT", 2, "grabRedPack "+result);
        }
    }
    /**
     * 获取公有资源
     */
    public ScanFuItem queryCommonResource()
    {
        // The request Bundle is empty. On success the ScanFuItem is read from result.data under
        // the key equal to the action name, which is the key ScanFuIPCProxy.buildScanFuResult
        // writes it under. The method returns null when not connected or when the server reports
        // failure.
        Bundle clientInfo = new Bundle();
        EIPCResult result = callServer2(ScanFuIPCConstants.actionQueryCommonResource, clientInfo);
        if ((result != null) && (result.isSuccess()))
        {
            return (ScanFuItem)result.data.getParcelable(ScanFuIPCConstants.actionQueryCommonResource);
        }else
        {

            if (QLog.isColorLevel())
            {
                QLog.i("ScanFu_TOOL_CLIENT", 2, "queryCommonConfigInfo here");
            }
        }
        return null;
    }

    //同步调用server端,未连接时返回null
    public EIPCResult callServer2(String action, Bundle clientInfo)
    {
        // Without this check the call would go to a client that is not connected; callers must
        // treat null as "not connected".
        if (!connected)
        {
            return null;
        }
        // The target module name must match the name the server-side module is registered under
        // ("ScanFuIPCModule").
        return QIPCClientHelper.getInstance().getClient().callServer("ScanFuIPCModule", action,clientInfo);
    }

    /**
     * Passed to connect in connectToServer.
     */
    EIPClientConnectListener connectListener = new ScanFuIPCClientConnectListener(this);

    //异步调用结果的回调
    EIPCResultCallback resultCallback = new ScanFuIPCResultCallback(this);

    //服务是否挂了的回调
    EIPCOnGetConnectionListener connectionListener = new ScanFuIPCOnGetConnectionListener(this);

    /**
     * The client module registers under the same name that callServer2 targets.
     */
    QIPCModule module = new ScanFuIPCClientModule(this,"ScanFuIPCModule");

    /**
     * It disconnects only if connected, but always removes the connection listener. The singleton
     * instance is left in place.
     */
    public void destroy()
    {
        if (connected)
        {
            QIPCClientHelper.getInstance().getClient().disConnect();
        }

        QIPCClientHelper.getInstance().getClient().removeListener(connectionListener);

        persistentObservers.clear();
        observers.clear();
        QLog.i("ScanFu_TOOL_CLIENT", 2, "ScanFuIPC destroy is ok");
    }

    private MqqHandler uiHandler;
    private MqqHandler workerHandler;

    /**
     * Registers a non-persistent observer, which is called back on the UI handler.
     */
    public void addObserver(IScanfuAsyncObserver observer)
    {
        registerObserver(observer, false);
    }

    /**
     * Null observers and duplicates are ignored. A newly added non-persistent observer triggers an
     * actionConnect dispatch with code 0 if connected, or -102 otherwise. That dispatch reaches
     * every registered observer in both lists, not just the new one. The observers lock is held
     * while dispatchResult takes it again (Java monitors are reentrant) and then takes
     * persistentObservers, so the lock order is observers first.
     */
    public void registerObserver(IScanfuAsyncObserver scanfuAsyncObserver, boolean persistent)
    {
        if (scanfuAsyncObserver != null)
        {
            if (persistent)
            {
                synchronized (persistentObservers)
                {
                    if (!persistentObservers.contains(scanfuAsyncObserver))
                    {
                        persistentObservers.add(scanfuAsyncObserver);
                    }
                }
            } else
            {
                synchronized (observers)
                {
                    if (!observers.contains(scanfuAsyncObserver))
                    {
                        observers.add(scanfuAsyncObserver);

                        if (connected)
                        {
                            dispatchResult(ScanFuIPCConstants.actionConnect, EIPCResult.createResult(0, null));
                            QLog.i("ScanFu_TOOL_CLIENT", 2, "ScanFuIPC addObserver is ok");
                        } else
                        {
                            dispatchResult(ScanFuIPCConstants.actionConnect, EIPCResult.createResult(-102, null));
                            QLog.i("ScanFu_TOOL_CLIENT", 2, "ScanFuIPC addObserver is ok");
                        }
                    }
                }
            }
        }
    }

    /*remove Observer*/
    public void removeObserver(IScanfuAsyncObserver scanfuAsyncObserver)
    {
        // Removes the observer from whichever lists hold it; an observer that is not registered
        // leaves both lists unchanged.
        synchronized (observers)
        {
            if (observers.contains(scanfuAsyncObserver))
            {
                observers.remove(scanfuAsyncObserver);
                QLog.i("ScanFu_TOOL_CLIENT", 2, "ScanFuIPC removeObserver is ok");
            }
        }

        synchronized (persistentObservers)
        {
            if (persistentObservers.contains(scanfuAsyncObserver))
            {
                persistentObservers.remove(scanfuAsyncObserver);
            }
        }
    }

    //接收所有的回调
    public void dispatchResult(String action, EIPCResult result)
    {
        // Each observer gets its own runnable posted to a handler, so callbacks run later on the
        // handler thread, after the lock is released. All observers share the same action and
        // result objects.
        int i;
        synchronized (observers)
        {
            for (i = 0; i < observers.size(); i++)
            {
                IScanfuAsyncObserver observer = (IScanfuAsyncObserver)observers.get(i);
                uiHandler.post(new ScanFuIPCUiDispatchRunnable(this, observer, action, result));
            }


        }

        synchronized (persistentObservers)
        {
            for (i = 0; i < persistentObservers.size(); i++)
            {
                IScanfuAsyncObserver observer = (IScanfuAsyncObserver)persistentObservers.get(i);
                workerHandler.post(new ScanFuIPCWorkerDispatchRunnable(this, observer, action, result));
            }

        }
    }

}
