package com.tencent.huanji.manager;

import com.tencent.huanji.QHuanjiAppInterface;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The plug-in's one place for system events: network changes (as NetworkMonitor, which it
 * registers with the platform on first use), low memory (to the MemoryListeners of its memory
 * manager) and the SD card listeners. Listeners are held by weak references, as NetworkMonitor
 * holds them.
 */
public class SystemEventManager extends NetworkMonitor {
    private static SystemEventManager instance;

    private final MemoryWarningManager memoryManager = new MemoryWarningManager();
    private final CopyOnWriteArrayList<SdCardMonitor$OnSdCardStateChangedListener> sdCardListeners =
            new CopyOnWriteArrayList<SdCardMonitor$OnSdCardStateChangedListener>();

    public static synchronized SystemEventManager getInstance() {
        if (instance == null) {
            instance = new SystemEventManager();
            instance.register(QHuanjiAppInterface.getMobileQQ());
        }
        return instance;
    }

    public void addConnectivityChangeListener(NetworkMonitor$ConnectivityChangeListener listener) {
        addListener(listener);
    }

    /** Registers the object for each kind of event whose listener it is. */
    public void register(Object listener) {
        if (listener instanceof NetworkMonitor$ConnectivityChangeListener) {
            addListener((NetworkMonitor$ConnectivityChangeListener) listener);
        }
        if (listener instanceof MemoryWarningManager$MemoryListener) {
            memoryManager.listeners.add(new WeakReference(listener));
        }
        if (listener instanceof SdCardMonitor$OnSdCardStateChangedListener
                && !sdCardListeners.contains(listener)) {
            sdCardListeners.add((SdCardMonitor$OnSdCardStateChangedListener) listener);
        }
    }

    public void registerListener(Object listener) {
        register(listener);
    }

    public void unregister(Object listener) {
        if (listener instanceof NetworkMonitor$ConnectivityChangeListener) {
            removeListener((NetworkMonitor$ConnectivityChangeListener) listener);
        }
        if (listener instanceof MemoryWarningManager$MemoryListener) {
            for (Object reference : memoryManager.listeners) {
                if (((WeakReference) reference).get() == listener) {
                    memoryManager.listeners.remove(reference);
                }
            }
        }
        sdCardListeners.remove(listener);
    }

    /** An allocation failed: the memory listeners drop their caches. */
    public void handleOutOfMemory() {
        memoryManager.notifyListeners();
    }

    public void trimMemory() {
        memoryManager.notifyListeners();
    }

    /** The plug-in exits: no more network events, and every listener is let go. */
    public void onAppExit() {
        try {
            unregister();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        listeners.clear();
        memoryManager.listeners.clear();
        sdCardListeners.clear();
        synchronized (SystemEventManager.class) {
            instance = null;
        }
    }
}
