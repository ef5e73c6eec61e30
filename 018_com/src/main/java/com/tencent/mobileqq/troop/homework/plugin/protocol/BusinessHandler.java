/*
 * Base for protocol handlers that build outgoing service messages, send them through the servlet,
 * and pass results on to observers. A caller can tie one observer to a request with
 * createObservedMsg, which stores a sequence number in the message's extraData. dispatchResponse
 * later looks that number up in one of two maps and notifies that observer alone, on the main or
 * the worker thread; otherwise it broadcasts to every app observer of the subclass's observer
 * type. Subclasses supply onReceive to decode replies and getObserverClass to choose which
 * observers a broadcast reaches. Every notification is posted to a handler as a task rather than
 * run inline.
 */
package com.tencent.mobileqq.troop.homework.plugin.protocol;

import android.os.Looper;

import com.qq.jce.wup.UniPacket;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mqq.app.NewIntent;
import mqq.os.MqqHandler;

import unnamed.ObserverNotifyTask;

public abstract class BusinessHandler {
    private static final boolean DEBUG = false;
    /**
     * Bundle key under which the observer's sequence number is stored; dispatchResponse checks for
     * it to tell observed requests from plain ones.
     */
    private static final String observerClassName = BusinessObserver.class.getName();
    /**
     * Shared by all instances; it delivers callbacks for observers registered without the worker
     * flag and for every broadcast.
     */
    private static MqqHandler mainHandler = new MqqHandler(Looper.getMainLooper());
    /**
     * Delivers callbacks only for observers registered with the worker flag in createObservedMsg.
     */
    private static MqqHandler workerHandler = ThreadManager.getWorkerHandler();
    /**
     * Per-instance counter for observer sequence numbers, starting at 0; it is read and bumped
     * under the handler's own lock.
     */
    private long requestSeq;
    protected Set supportedCmds;
    /**
     * Maps sequence number to observer for requests whose callback runs on the main thread; an
     * entry is removed when its response is dispatched.
     */
    private Map pendingObservers = new HashMap();
    /**
     * Same mapping, for observers that are notified on the worker thread.
     */
    private Map pendingObserversAlt = new HashMap();
    public final TroopHomeworkAppInterface appInterface;

    protected BusinessHandler(TroopHomeworkAppInterface paramTroopHomeworkAppInterface) {
        this.appInterface = paramTroopHomeworkAppInterface;
    }

    /**
     * The base version accepts every command; subclasses return true for commands that onReceive
     * should ignore.
     */
    protected boolean isCmdFiltered(String paramString) {
        return false;
    }

    /**
     * Builds a bare message for the given command, addressed to the service name shown and stamped
     * with the current account.
     */
    public ToServiceMsg createMsg(String paramString) {
        return new ToServiceMsg("mobileqq.service", this.appInterface.getCurrentUin(), paramString);
    }

    public ToServiceMsg createObservedMsg(String paramString, BusinessObserver paramBusinessObserver) {
        return createObservedMsg(paramString, paramBusinessObserver, false);
    }

    /**
     * With a null observer this returns the plain message and registers nothing. For example, the
     * first call with the worker flag puts seq 0 into the worker map and into extraData, and the
     * next call of either kind gets seq 1.
     */
    ToServiceMsg createObservedMsg(String paramString, BusinessObserver paramBusinessObserver, boolean isNotifyOnWorkerThread) {
        ToServiceMsg localToServiceMsg = createMsg(paramString);
        if (paramBusinessObserver != null) {
            Map observerMap;
            if (isNotifyOnWorkerThread) {
                observerMap = this.pendingObserversAlt;
            } else {
                observerMap = this.pendingObservers;
            }
            // The sequence number stored in the message links the response back to this observer
            synchronized (observerMap) {
                // The put happens under the map's lock; the increment is shared by both maps and
                // happens under the handler's own lock, so numbers stay unique across both maps.
                long seq;
                synchronized (this) {
                    seq = this.requestSeq++;
                }
                observerMap.put(Long.valueOf(seq), paramBusinessObserver);
                localToServiceMsg.extraData.putLong(observerClassName, seq);
            }
        }
        return localToServiceMsg;
    }

    public final void sendMsg(ToServiceMsg paramToServiceMsg) {
        // Passes the default timeout of 30000 as the servlet_timeout extra.
        sendMsg(paramToServiceMsg, 30000);
    }

    public final void sendMsg(ToServiceMsg paramToServiceMsg, long paramLong) {
        // A null message is dropped without error; otherwise the message rides in an intent to
        // TroopHomeworkServlet, started through the app interface.
        if (paramToServiceMsg != null) {
            NewIntent localNewIntent = new NewIntent(this.appInterface.getApplication(), TroopHomeworkServlet.class);
            localNewIntent.putExtra(ToServiceMsg.class.getSimpleName(), paramToServiceMsg);
            localNewIntent.putExtra("servlet_timeout", paramLong);
            this.appInterface.startServlet(localNewIntent);
        }
    }

    /**
     * Looks in the main-thread map first, then in the worker map. Removing the entry means a
     * registered observer fires only once; a second response with the same number falls through to
     * the broadcast.
     */
    protected final void dispatchResponse(ToServiceMsg paramToServiceMsg, int paramInt, boolean isSuccess, Object paramObject) {
        if (paramToServiceMsg.extraData.containsKey(observerClassName)) {
            long localLong = paramToServiceMsg.extraData.getLong(observerClassName);
            MqqHandler localHandler;
            BusinessObserver localBusinessObserver;
            synchronized (this.pendingObservers) {
                localBusinessObserver = (BusinessObserver) this.pendingObservers.remove(Long.valueOf(localLong));
                localHandler = mainHandler;
            }
            if (localBusinessObserver == null) {
                synchronized (this.pendingObserversAlt) {
                    localBusinessObserver = (BusinessObserver) this.pendingObserversAlt.remove(Long.valueOf(localLong));
                    localHandler = workerHandler;
                }
            }
            if (localBusinessObserver != null) {
                postNotify(paramInt, isSuccess, paramObject, false, localBusinessObserver, localHandler);
                return;
            }
        }
        // No dedicated observer for this request: notify all registered observers
        notifyObservers(paramInt, isSuccess, paramObject);
    }

    public final void notifyObservers(int paramInt, boolean isSuccess, Object paramObject) {
        notifyObservers(paramInt, isSuccess, paramObject, false);
    }

    /**
     * Holds the app's observer-list lock while posting. Only observers whose class is the
     * subclass's observer type, or a subtype of it, are reached, and a null observer class reaches
     * none. Broadcasts always go to the main thread.
     */
    public final void notifyObservers(int paramInt, boolean isSuccess, Object paramObject, boolean isAtFrontOfQueue) {
        synchronized (this.appInterface.observers) {
            Iterator localIterator = this.appInterface.observers.iterator();
            while (localIterator.hasNext()) {
                BusinessObserver localObject = (BusinessObserver) localIterator.next();
                if (getObserverClass() != null) {
                    if (getObserverClass().isAssignableFrom(localObject.getClass())) {
                        postNotify(paramInt, isSuccess, paramObject, isAtFrontOfQueue, localObject, mainHandler);
                    }
                }
            }
            return;
        }
    }

    /**
     * Front-of-queue posting lets a notification run before tasks already queued on that handler.
     */
    private void postNotify(int paramInt, boolean isSuccess, Object paramObject, boolean isAtFrontOfQueue, BusinessObserver paramBusinessObserver, MqqHandler paramMqqHandler) {
        ObserverNotifyTask localObserverNotifyTask = new ObserverNotifyTask(this, paramBusinessObserver, paramInt, paramMqqHandler, isSuccess, paramObject);
        if (isAtFrontOfQueue) {
            paramMqqHandler.postAtFrontOfQueue(localObserverNotifyTask);
        } else {
            paramMqqHandler.post(localObserverNotifyTask);
        }
    }

    /**
     * Decodes a UniPacket with UTF-8 names and reads the named entry, typed after the prototype
     * object; returns null if decoding throws.
     */
    public final Object decodeUniPacket(byte[] paramArrayOfByte, String paramString, Object paramObject) {
        UniPacket localUniPacket = new UniPacket(true);
        try {
            localUniPacket.setEncodeName("utf-8");
            localUniPacket.decode(paramArrayOfByte);
        } catch (Exception localException) {
            localException.printStackTrace();
            return null;
        }
        return localUniPacket.getByClass(paramString, paramObject);
    }

    /**
     * Empty hook for subclasses that need to release resources.
     */
    public void onDestroy() {
    }

    /**
     * Receives the original request, the service reply and the decoded payload; subclasses route
     * by command.
     */
    public abstract void onReceive(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject);

    protected abstract Class getObserverClass();
}
