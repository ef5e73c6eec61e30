/*
 * Holds request contexts waiting for authentication, ordered by SecurityRequestComparator with an
 * initial capacity of 10. When run on a thread it wakes every 15 seconds, removes contexts older
 * than the environment timeout, and hands them to the registered listener after releasing its
 * lock.
 */
package com.tencent.huanji.protocol.scu;

import com.tencent.huanji.protocol.environment.ProtocolEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

public class SecurityRequestHoldQueue extends PriorityBlockingQueue implements Runnable {

    public static final int TIME_OUT_REQUEST_CLEAR_PERIOD = 15000;
    public SecurityRequestHoldQueue$TimeOutRequestClearListener mTimeOutRequestClearListener;

    public SecurityRequestHoldQueue() {
        super(10, new SecurityRequestComparator());
    }

    public void setTimeOutRequestClearListener(SecurityRequestHoldQueue$TimeOutRequestClearListener timeoutlistener) {
        mTimeOutRequestClearListener = timeoutlistener;
    }

    public boolean add(ProtocolSecurityRequestContext e, byte type) {
        return super.add(e);
    }

    /**
     * An interrupt is only printed; the loop never exits.
     */
    public void run() {
        while (true) {
            try {
                Thread.sleep(15000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            clearTimeOutRequest();
        }
    }

    /**
     * Collects under the queue's own monitor, the lock ProtocolSecurityManager holds while
     * draining, e.g. with a 30000 ms timeout a context started 31000 ms ago is removed.
     */
    public void clearTimeOutRequest() {
        List list = new ArrayList();
        synchronized (this) {
            ProtocolSecurityRequestContext context;
            for (Iterator iterator = iterator(); iterator.hasNext();) {
                context = (ProtocolSecurityRequestContext) iterator.next();
                long  timeout = ProtocolEnvironment.getInstance().getTimeoutMillis();
                if (System.currentTimeMillis() - context.startTime > timeout)
                    list.add(context);
            }
            if (list.size() > 0)
                removeAll(list);
        }
        // The listener runs outside the lock, so it may finish requests without blocking the
        // queue.
        if (list.size() > 0 && mTimeOutRequestClearListener != null)
            mTimeOutRequestClearListener.onTimeOut(list);
    }

}
