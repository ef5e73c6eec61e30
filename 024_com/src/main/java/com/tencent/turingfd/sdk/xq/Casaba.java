package com.tencent.turingfd.sdk.xq;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Base for id sources that bind to a remote service and read one id string from its binder.
 * Subclasses supply only the binder call in readId.
 */
public abstract class Casaba implements Blackberry {

    public abstract String readId(IBinder iBinder) throws RemoteException;

    public Bullace lastResult;

    /**
     * Never throws: any failure leaves the id as "" and returns the last error code reached. -1
     * means binding itself threw, -100 means bindService refused, -105 means no binder or no id
     * within one second.
     */
    public final Bullace queryId(Context context) {
        AtomicReference<String> idRef = new AtomicReference<>();
        // Starts as "" so a failed query yields an empty id rather than null.
        idRef.set("");
        int errCode = -1;
        try {
            AtomicReference<IBinder> binderRef = new AtomicReference<>();
            AtomicReference<ServiceConnection> connectionRef = new AtomicReference<>();
            errCode = bindService(context, binderRef, connectionRef);
            if (errCode == 0) {
                errCode = queryWithThread(context, binderRef, connectionRef, idRef);
            }
        } catch (Throwable th) {}
        return new Bullace(idRef.get(), errCode);
    }

    /**
     * Caches the first result so a later getId can return it without binding again.
     */
    @Override
    public void prepare(Context context) {
        lastResult = queryId(context);
    }

    /**
     * Re-queries only while there is no successful cached result. A result with error code 0 is
     * kept for the life of this object.
     */
    @Override
    public Bullace getId(Context context) {
        if (lastResult == null || lastResult.errorCode != 0) {
            lastResult = queryId(context);
        }
        return lastResult;
    }

    /**
     * Returns 0 once a binder is in binderRef. The connection object is handed binderRef,
     * connectionRef and the lock, so it can fill them and wake this wait.
     */
    public final int bindService(
        Context context,
        AtomicReference<IBinder> binderRef,
        AtomicReference<ServiceConnection> connectionRef) {
        int errCode = 0;
        Object lock = new Object();
        Intent intent = new Intent(
            StringConstants.get(StringConstants.BIND_ACTION)
        );
        intent.setComponent(new ComponentName(
            StringConstants.get(StringConstants.BIND_PACKAGE),
            StringConstants.get(StringConstants.BIND_CLASS)
        ));
        if (!context.bindService(intent, new Cantaloupe(this, binderRef, connectionRef, lock), Context.BIND_AUTO_CREATE)) {
            errCode = -100;
        } else {
            // wait up to one second for the connection to deliver the binder
            if (binderRef.get() == null) {
                synchronized (lock) {
                    try {
                        lock.wait(1000L);
                    } catch (Throwable th) {}
                }
            }
            // A wake-up or timeout without a binder counts as failure, so spurious wake-ups are
            // covered too.
            if (binderRef.get() == null) errCode = -105;
        }
        return errCode;
    }

    /**
     * Runs the binder read on its own thread and waits at most one second for it. If the worker
     * is still running when the wait times out, -105 is returned.
     */
    public final int queryWithThread(
        Context context,
        AtomicReference<IBinder> binderRef,
        AtomicReference<ServiceConnection> connectionRef,
        AtomicReference<String> idRef) {
        Object lock = new Object();
        AtomicReference<Integer> errCodeRef = new AtomicReference<>(Integer.valueOf(0));
        Carambola worker = new Carambola(this, binderRef, errCodeRef, idRef, context, connectionRef, lock);
        long waitStart = 0L;
        synchronized (lock) {
            worker.start();
            try {
                waitStart = SystemClock.elapsedRealtime();
                lock.wait(1000L);
            } catch (Throwable th) {}
        }
        if (worker.isAlive() && SystemClock.elapsedRealtime() - waitStart >= 1000L) {
            return -105;
        }
        return errCodeRef.get().intValue();
    }
}
