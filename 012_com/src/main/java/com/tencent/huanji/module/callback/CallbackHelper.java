/*
 * Keeps a deduplicated list of weakly held ActionCallback listeners and hands each still-live one
 * to a Caller when notified. Both methods lock the callbacks list. addCallback first drops
 * references the garbage collector has already queued, so collected listeners do not pile up.
 */
package com.tencent.huanji.module.callback;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public class CallbackHelper {

    /**
     * Receives each WeakReference made in addCallback once its listener is collected.
     */
    protected ReferenceQueue referenceQueue;
    protected ArrayList callbacks;

    public CallbackHelper() {
        this.referenceQueue = new ReferenceQueue();
        this.callbacks = new ArrayList();
    }

    public void addCallback(ActionCallback actionCallback) {
        if (actionCallback != null) {
            synchronized (this.callbacks) {
                while (true) {
                    // Queued references are the same objects stored in the list, so remove finds
                    // them by identity.
                    Reference poll = this.referenceQueue.poll();
                    if (poll == null) {
                        break;
                    }
                    this.callbacks.remove(poll);
                }
                try {
                    Iterator it = this.callbacks.iterator();
                    while (it.hasNext()) {
                        // Compares by identity, so adding the same listener twice keeps one entry.
                        if (((WeakReference) it.next()).get() == actionCallback) {
                            return;
                        }
                    }
                } catch (ConcurrentModificationException e) {
                }
                this.callbacks.add(new WeakReference(actionCallback, this.referenceQueue));
            }
        }
    }

    public void notifyCallbacks(CallbackHelper$Caller caller) {
        synchronized (this.callbacks) {
            try {
                Iterator it = this.callbacks.iterator();
                while (it.hasNext()) {
                    ActionCallback actionCallback = (ActionCallback) ((WeakReference) it.next()).get();
                    // Entries whose listener was collected but not yet purged are skipped here.
                    if (!(actionCallback == null || caller == null)) {
                        try {
                            caller.invoke(actionCallback);
                        } catch (Throwable th) {
                            // A listener that throws is logged and does not stop the rest from
                            // being notified.
                            th.printStackTrace();
                        }
                    }
                }
            } catch (ConcurrentModificationException e) {
            }
        }
    }
}
