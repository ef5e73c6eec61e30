/*
 * Links this process with the main process over a bound service and carries commands both ways.
 * Outgoing calls go through mainProcess, the remote interface, and are serialized on
 * mainProcessLock. Incoming calls arrive at callback, which can pass them to the NearbyProcManager
 * through forwardCommand and forwardMessage. mainProcess is public and is not assigned in this
 * class, and every send returns null while it is null.
 */
package com.tencent.mobileqq.nearby.ipc;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Message;
import android.os.RemoteException;

import com.tencent.common.app.AppInterface;
import com.tencent.qphone.base.util.QLog;

import unnamed.NearbyProcessConnection;
import unnamed.NearbyProcessCallback;

public class NearbyProcess
{
    private AppInterface app;
    private ServiceConnection connection = new NearbyProcessConnection(this);
    public MainProcessInterface mainProcess;
    /**
     * Guards every remote call; getMainProcessLock exposes it so other classes can synchronize on
     * the same object.
     */
    private Object mainProcessLock = new Object();
    public NearbyProcessInterface callback = new NearbyProcessCallback(this);
    private NearbyProcManager proxyMgr;

    public static Object getMainProcessLock(NearbyProcess process)
    {
        return process.mainProcessLock;
    }

    public NearbyProcess(AppInterface app, NearbyProcManager proxyMgr)
    {
        this.app = app;
        this.proxyMgr = proxyMgr;
    }

    public void bindService2()
    {
        Intent intent = new Intent(this.app.getApp(), ConnectNearbyProcService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding starts the service if it is not already
        // running.
        this.app.getApp().bindService(intent, this.connection, 1);
        if (QLog.isColorLevel())
            QLog.d("nearby.msgbox.tab", 2, "bindService");
    }

    public Object[] forwardCommand(int command, Object... args)
    {
        return this.proxyMgr != null ? this.proxyMgr.handleCommand(command, args) : null;
    }

    public Message forwardMessage(Message message)
    {
        return this.proxyMgr != null ? this.proxyMgr.handleMessage(message) : null;
    }

    public boolean isBound()
    {
        return this.mainProcess != null;
    }

    /**
     * Wraps the command and its arguments in a BasicTypeDataParcel and returns the values of the
     * reply; the result is null if unbound, if the reply is null or if the remote call fails.
     */
    public Object[] sendCommand(int command, Object... args)
    {
        Object[] result = null;
        if (this.mainProcess != null)
        {
            try
            {
                synchronized (this.mainProcessLock)
                {
                    // Checked again under the lock because the public field may change between the
                    // first test and acquiring the lock.
                    if (this.mainProcess != null)
                    {
                        BasicTypeDataParcel parcel = this.mainProcess.sendParcel(new BasicTypeDataParcel(command, args));
                        if (parcel != null)
                        {
                            result = parcel.values;
                        }
                    }
                }
            }
            catch (RemoteException e)
            {
                if (QLog.isDevelopLevel())
                    e.printStackTrace();
            }
        }
        return result;
    }

    public Message sendMessage(Message message)
    {
        Message result = null;
        if ((this.mainProcess != null) && (message != null))
        {
            try
            {
                synchronized (this.mainProcessLock)
                {
                    if (this.mainProcess != null)
                    {
                        result = this.mainProcess.sendMessage(message);
                    }
                }
            }
            catch (RemoteException e)
            {
                if (QLog.isDevelopLevel())
                    e.printStackTrace();
            }
        }
        return result;
    }

    public Object[] sendEmptyCommand(int command)
    {
        // The parcel gets an empty argument array instead of null.
        return sendCommand(command, new Object[0]);
    }

    public void unbindService2()
    {
        this.app.getApp().unbindService(this.connection);
    }
}
