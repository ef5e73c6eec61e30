/*
 * Routes Android Message objects to listeners registered per message code, holding each listener
 * only through a weak reference so registration alone does not keep it alive. onEvent picks one of
 * four listener tables by the numeric range of msg.what, and the matching dispatch method copies
 * the list for that exact code and calls every listener not yet collected. Registration and
 * removal here work on the UI table and lock on its map, and registration also purges references
 * the collector has enqueued.
 */
package com.tencent.huanji.event;

import android.os.Message;

import com.tencent.huanji.event.listener.CacheEventListener;
import com.tencent.huanji.event.listener.ConnectionEventListener;
import com.tencent.huanji.event.listener.PluginEventListener;
import com.tencent.huanji.event.listener.UIEventListener;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class EventController implements EventListener {

    public static EventController instance;
    /**
     * Each table maps a message code (the boxed msg.what) to a List of WeakReference wrappers
     * around listeners.
     */
    public ConcurrentHashMap uiListeners = new ConcurrentHashMap();
    public ConcurrentHashMap cacheListeners = new ConcurrentHashMap();
    public ConcurrentHashMap connectionListeners = new ConcurrentHashMap();
    public ConcurrentHashMap pluginListeners = new ConcurrentHashMap();
    /**
     * UI listener references are registered with this queue so that entries whose listeners were
     * collected can be dropped on the next add.
     */
    protected ReferenceQueue uiRefQueue = new ReferenceQueue();
    protected ReferenceQueue cacheRefQueue = new ReferenceQueue();
    protected ReferenceQueue connectionRefQueue = new ReferenceQueue();
    protected ReferenceQueue pluginRefQueue = new ReferenceQueue();

    /**
     * Synchronized so that concurrent first calls still create a single shared controller.
     */
    public static synchronized EventController getInstance() {
        if (instance == null) {
            instance = new EventController();
        }
        return instance;
    }


    public void addUIEventListener(int type, UIEventListener listener) {
        if (listener != null) {
            Reference ref;
            synchronized (uiListeners) {
                List list = (List)uiListeners.get(type);
                if (list != null) {
                    // drop references whose listeners have been collected
                    do {
                        ref = uiRefQueue.poll();
                        if (ref != null)
                            list.remove(ref);
                        else
                            break;
                    } while(true);
                }
                if (list == null) {
                    list = new ArrayList();
                    uiListeners.put(type, list);
                }
                // Compares by identity; a collected entry yields null and never matches the
                // non-null listener, so adding listener A twice for code 1005 leaves one entry.
                boolean exist = false;
                for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                    if (((UIEventListener)((WeakReference)iterator.next()).get()) == listener) {
                        exist = true;
                        break;
                    }
                }

                if (!exist) {
                    list.add(new WeakReference(listener, uiRefQueue));
                }
            }
        }
    }

    public void removeUIEventListener(int type, UIEventListener listener) {
        if (listener != null) {
            WeakReference ref;
            UIEventListener uilistener;
            synchronized (uiListeners) {
                List list = (List)uiListeners.get(type);
                if (list != null) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ref = (WeakReference)iterator.next();
                        uilistener = (UIEventListener)ref.get();
                        // Only the first entry holding this exact instance is removed, and an
                        // emptied list is dropped from the map so a later add starts a fresh one.
                        if (uilistener != null && uilistener == listener) {
                            list.remove(ref);
                            if (list.isEmpty()) {
                                uiListeners.remove(type);
                            }
                            // This break is required, because advancing the iterator after
                            // list.remove would throw ConcurrentModificationException.
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * The list is copied under the lock and listeners run outside it, on the calling thread, so a
     * callback may add or remove listeners without disturbing this loop.
     */
    public void dispatchUIEvent(Message msg) {
        List copied = null;
        synchronized (uiListeners) {
            List list = (List)uiListeners.get(msg.what);
            if (list != null) {
                copied = new ArrayList(list);
            }
        }
        if (copied != null) {
            UIEventListener listener;
            for (Iterator iterator = copied.iterator(); iterator.hasNext(); ) {
                listener = (UIEventListener)((WeakReference)iterator.next()).get();
                if (listener != null) {
                    listener.handleUIEvent(msg);
                }
            }

        }
    }

    /**
     * Unlike UI dispatch, the lookup and copy here take no lock; the copy still keeps the loop
     * independent of later list changes.
     */
    public void dispatchCacheEvent(Message msg) {
        List list = (List)cacheListeners.get(msg.what);
        List copied;
        if (list != null && (copied = new ArrayList(list)) != null) {
            CacheEventListener listener;
            for (Iterator iterator = copied.iterator(); iterator.hasNext(); ) {
                listener = (CacheEventListener)((WeakReference)iterator.next()).get();
                if (listener != null) {
                    listener.handleCacheEvent(msg);
                }
            }

        }
    }

    /**
     * Same pattern as cache dispatch, but for plugin listeners.
     */
    public void dispatchPluginEvent(Message msg) {
        List list = (List)pluginListeners.get(msg.what);
        List copied;
        if (list != null && (copied = new ArrayList(list)) != null) {
            PluginEventListener listener;
            for (Iterator iterator = copied.iterator(); iterator.hasNext(); ) {
                listener = (PluginEventListener)((WeakReference)iterator.next()).get();
                if (listener != null) {
                    listener.handlePluginEvent(msg);
                }
            }

        }
    }

    /**
     * Same pattern again, for connection listeners.
     */
    public void dispatchConnectionEvent(Message msg) {
        List list = (List)connectionListeners.get(msg.what);
        List copied;
        if (list != null && (copied = new ArrayList(list)) != null) {
            ConnectionEventListener listener;
            for (Iterator iterator = copied.iterator(); iterator.hasNext(); ) {
                listener = (ConnectionEventListener)((WeakReference)iterator.next()).get();
                if (listener != null) {
                    listener.handleConnectionEvent(msg);
                }
            }

        }
    }

    @Override
    public void onEvent(Message msg) {
        // Bounds are exclusive, so UI covers 1001 to 1999, cache 3001 to 3999, connection 5001 to
        // 5099 and plugin 10001 to 11999; a code such as 2000 or 4500 reaches no listener.
        if (msg.what > 1000 && msg.what < 2000) {
            dispatchUIEvent(msg);
        } else if (msg.what > 3000 && msg.what < 4000) {
            dispatchCacheEvent(msg);
        } else if (msg.what > 5000 && msg.what < 5100) {
            dispatchConnectionEvent(msg);
        } else if (msg.what > 10000 && msg.what < 12000) {
            dispatchPluginEvent(msg);
        }
    }
}
