package com.tencent.huanji.localres;

import android.content.Context;

import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.utils.TemporaryThreadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.DispatchLoadedTask;
import unnamed.LoadMediaTask;
import unnamed.NotifyFinishedTask;

/**
 * Loads one kind of the device's media (mediaType) on a worker thread; the loaded batches and the
 * end of the load reach the registered listeners on the main thread. Listeners are held weakly.
 */
public abstract class LocalMediaLoader {
    protected Context context;
    protected int mediaType;
    public ArrayList items = new ArrayList();
    public final ArrayList listeners = new ArrayList();

    public LocalMediaLoader(Context context) {
        this.context = context;
    }

    /** Fills items, handing each batch to dispatchResult; runs on the worker thread. */
    public abstract void loadMedia();

    public void addListener(LocalMediaLoader$ILocalMediaLoaderListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference(listener));
        }
    }

    public void loadAsync() {
        TemporaryThreadManager.getInstance().start(new LoadMediaTask(this));
    }

    protected void dispatchResult(LocalMediaLoader loader, ArrayList list, boolean first) {
        HandlerUtils.getMainHandler().post(new DispatchLoadedTask(this, loader, list, first));
    }

    public void notifyFinished() {
        HandlerUtils.getMainHandler().post(new NotifyFinishedTask(this));
    }
}
