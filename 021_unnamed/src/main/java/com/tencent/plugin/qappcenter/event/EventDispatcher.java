/*
 * Routes integer-coded events to listeners held through weak references, so registering a listener
 * does not keep it alive and the caller must hold it elsewhere. A listener is either global and
 * receives every event, or is registered under specific event codes. addListener removes any
 * earlier registration first, so each call replaces the listener's event set. dispatchEvent copies
 * the matching and global references while holding their locks, then calls the listeners after
 * releasing them, on the calling thread.
 */
package com.tencent.plugin.qappcenter.event;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class EventDispatcher {
    /** Told of each event that it was added for, or of every event when added for none. */
    public interface IEventListener {
        void onDispatchEvent(int event, Object message, Object... args);
    }

    /**
     * Guarded by synchronizing on the set itself.
     */
    private final HashSet<WeakReference<IEventListener>> globalListeners = new HashSet<>();
    /**
     * Compound updates lock the map itself, because the per-event values are plain HashSets;
     * emptied sets stay in the map after removal.
     */
    private final ConcurrentHashMap<Integer, HashSet<WeakReference<IEventListener>>> listenersByEvent = new ConcurrentHashMap<>();

    public void addListener(IEventListener listener, int... events) {
        if (listener != null) {
            // A new WeakReference compares by identity, so without this removal a second add would
            // register the listener twice and deliver each event twice.
            removeListener(listener);
            WeakReference<IEventListener> weakReference = new WeakReference<>(listener);
            // Passing no events, or a null array, registers the listener as global.
            if (events == null || events.length == 0) {
                synchronized (globalListeners) {
                    globalListeners.add(weakReference);
                }
            } else {
                synchronized (listenersByEvent) {
                    for (int event : events) {
                        if (listenersByEvent.containsKey(event)) {
                            listenersByEvent.get(event).add(weakReference);
                        } else {
                            HashSet<WeakReference<IEventListener>> set = new HashSet<>();
                            set.add(weakReference);
                            listenersByEvent.put(event, set);
                        }
                    }
                }
            }
        }
    }

    public void removeListener(IEventListener listener) {
        if (listener != null) {
            List<WeakReference<IEventListener>> removeList = new ArrayList<>();
            synchronized (globalListeners) {
                for (WeakReference<IEventListener> weakReference : globalListeners) {
                    IEventListener localListener = (IEventListener) weakReference.get();
                    // also drop references whose listener has been collected
                    if (localListener == null || listener == localListener) {
                        removeList.add(weakReference);
                    }
                }
                globalListeners.removeAll(removeList);
            }
            synchronized (listenersByEvent) {
                for (Integer event : listenersByEvent.keySet()) {
                    HashSet<WeakReference<IEventListener>> set = listenersByEvent.get(event);
                    // The list is reused for each event's set, so it must be emptied before
                    // scanning the next one.
                    removeList.clear();
                    for (WeakReference<IEventListener> weakReference : set) {
                        IEventListener localListener = (IEventListener) weakReference.get();
                        if (localListener == null || listener == localListener) {
                            removeList.add(weakReference);
                        }
                    }
                    set.removeAll(removeList);
                }
            }
        }
    }

    public void dispatchEvent(int event, Object message, Object... args) {
        // Working on a copy lets a callback add or remove listeners without disturbing the sets,
        // which are iterated only under their locks.
        List<WeakReference<IEventListener>> list = new ArrayList<>();
        synchronized (listenersByEvent) {
            HashSet<WeakReference<IEventListener>> listenerList = (listenersByEvent.get(event));
            if (listenerList != null) {
                list.addAll(listenerList);
            }
        }
        synchronized (globalListeners) {
            // Event-specific listeners are called before global ones.
            list.addAll(globalListeners);
        }
        for (WeakReference<IEventListener> weakReference : list) {
            IEventListener listener = (IEventListener) weakReference.get();
            // A collected listener is skipped here but is removed only by a later removeListener
            // call.
            if (listener != null) {
                listener.onDispatchEvent(event, message, args);
            }
        }
    }
}
