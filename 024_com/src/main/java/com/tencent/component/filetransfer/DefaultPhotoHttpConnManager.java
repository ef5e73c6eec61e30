/*
 * Extends Apache HttpClient's thread-safe connection manager with its own pool and adds calls that
 * close expired or idle connections on demand or through a cleanup task. The superclass
 * constructor builds the pool through createConnectionPool, which supplies a PhotoHttpConnPool
 * with connection GC on, and getPhotoConnPool exposes that pool. The constructor then creates a
 * timeout monitor and one cleanup task bound to this manager, which cancelCleanup and
 * scheduleCleanup hand to that monitor.
 */
package com.tencent.component.filetransfer;

import com.syteria.service.net.base.ITimeoutMonitor;
import com.syteria.service.net.base.impl.DefaultTimeoutMonitor;
import com.tencent.component.filetransfer.base.IPhotoHttpConnMananger;
import com.tencent.component.filetransfer.base.IPhotoHttpConnPool;
import com.tencent.utils.T;

import java.util.concurrent.TimeUnit;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.AbstractConnPool;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

import unnamed.PhotoConnCleanupTask;

/**
 * 自定义的连接管理器
 * <p/>
 * 1.辅助清理正在等待复用的连接。
 * 2.提供接口主动清除过期的连接。
 */

public class DefaultPhotoHttpConnManager extends ThreadSafeClientConnManager implements IPhotoHttpConnMananger
{

    private ITimeoutMonitor timeoutMonitor;

    private Runnable cleanupTask;

    public DefaultPhotoHttpConnManager(HttpParams params, SchemeRegistry schemeRegistry)
    {
        super(params, schemeRegistry);
        this.timeoutMonitor = new DefaultTimeoutMonitor();
        // One task instance is reused, so every post and postDelayed below refers to the same
        // Runnable.
        this.cleanupTask = new PhotoConnCleanupTask(this);
    }


    @Override public final void closeExpired()
    {
        closeExpiredConnections();

    }

    @Override public final void cancelCleanup()
    {
        timeoutMonitor.post(cleanupTask);
    }

    @Override public final void scheduleCleanup()
    {
        timeoutMonitor.post(cleanupTask);
        // Hands the same task to the monitor again, this time with a 30000 ms (30 s) delay.
        timeoutMonitor.postDelayed(cleanupTask, 30000);
    }

    @Override
    public final IPhotoHttpConnPool getPhotoConnPool()
    {
        // The cast relies on connectionPool being the PhotoHttpConnPool made in
        // createConnectionPool.
        return (IPhotoHttpConnPool) connectionPool;
    }

    @Override public final int getConnectionCount()
    {
        return getConnectionsInPool();
    }

    @Override public final void closeIdleNow()
    {
        // Zero idle time closes every connection idle in the pool at this moment; leased ones are
        // untouched.
        closeIdleConnections(0L, TimeUnit.SECONDS);
        T.d("IdleClose", "close idle connection");
    }

    @Override public final void closeIdleWithLog()
    {
        T.d("ConnNum", "before connection num=" + getConnectionsInPool());
        // A negative idle time puts the cutoff past now, so, as with zero, all idle connections
        // close; the two logged counts show how many were dropped.
        closeIdleConnections(-12L, TimeUnit.SECONDS);
        T.d("ConnNum", "after connection num=" + getConnectionsInPool());
    }

    @Override public final void closeLongIdle()
    {
        // Only connections idle for more than 60 s are closed.
        closeIdleConnections(60L, TimeUnit.SECONDS);
    }

    @Override protected AbstractConnPool createConnectionPool(HttpParams params)
    {
        AbstractConnPool connPool = new PhotoHttpConnPool(connOperator, params);
        // Lets the pool reclaim connections whose holders were garbage-collected without releasing
        // them.
        connPool.enableConnectionGC();
        return connPool;
    }

    @Override public final void shutdownConnections()
    {
        // Closes the pool's connections; the manager is not meant to hand out connections
        // afterwards.
        super.shutdown();
    }
}
