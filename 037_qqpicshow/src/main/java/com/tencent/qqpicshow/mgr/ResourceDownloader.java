/*
 * Keeps one shared registry of downloadable objects and feeds queued downloads to a single
 * background worker. The objects are cached by url, item id, frame id or a combined style and item
 * type key. The constructor builds the caches and the DownloadScheduler, then starts the worker
 * thread, so the first getInstance call launches it. Callers get or create a downloadable and pass
 * it to executeDownload. The scheduler dequeues entries in order, runs a DownloadFileTask for each
 * one and updates its download state from the task callbacks, while a one-permit semaphore keeps
 * at most one task running.
 */
package com.tencent.qqpicshow.mgr;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.photoedit.app.ReportTraffic;
import com.tencent.qqpicshow.listener.DownloadFileListener;
import com.tencent.qqpicshow.model.BatchDownloadable;
import com.tencent.qqpicshow.model.Frame;
import com.tencent.qqpicshow.model.FrameDownloadable;
import com.tencent.qqpicshow.model.FrameManager;
import com.tencent.qqpicshow.model.Item;
import com.tencent.qqpicshow.model.ItemDownloadAble;
import com.tencent.qqpicshow.model.ItemManager;
import com.tencent.qqpicshow.model.ItemManager.ItemSubcategory;
import com.tencent.qqpicshow.model.ItemStyle;
import com.tencent.qqpicshow.model.ItemStyleDownloadable;
import com.tencent.qqpicshow.model.ResourceDownloadable;
import com.tencent.qqpicshow.task.DownloadFileTask;
import com.tencent.qqpicshow.util.FakeProcessUpdater;
import com.tencent.snslib.statistics.TSLog;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;

//apply singleton here
public class ResourceDownloader
{
    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static ResourceDownloader _instance = null;
    
    //<url, downloadable>
    HashMap<String, ResourceDownloadable> mResourceDownloadabs;
    
    //<(itemType << 16) | styleId, downloadable>
    SparseArray<ItemStyleDownloadable> mItemStyleDownloadler;
    
    /**
     * Item downloadables keyed by item id; filled by getOrCreateItemDownloadable and replaced by
     * expireAllDownloadAbles.
     */
    SparseArray<ItemDownloadAble> mItemDownloadAbles;
    
    /**
     * Frame downloadables keyed by frame id; filled by getOrCreateFrameDownloadable and replaced
     * by expireAllDownloadAbles.
     */
    SparseArray<FrameDownloadable> mFrameDownloadAbles;
    
    /**
     * One worker shared by all callers; its thread is started once, from the constructor.
     */
    DownloadScheduler scheduler;
    
    private ResourceDownloader()
    {
        mResourceDownloadabs = new HashMap<String, ResourceDownloadable>();
        mItemDownloadAbles = new SparseArray<ItemDownloadAble>();
        mFrameDownloadAbles = new SparseArray<FrameDownloadable>();
        mItemStyleDownloadler = new SparseArray<ItemStyleDownloadable>();
        scheduler = new DownloadScheduler();
        // The worker thread is started here, and the constructor only runs from getInstance, so
        // one instance means one thread.
        init();
    }

    private void init()
    {
        startScheduler();
    }

    /**
     * Synchronized on the class so concurrent first calls cannot build two instances and start two
     * worker threads.
     */
    public static synchronized ResourceDownloader getInstance()
    {
        if(_instance == null) {
            _instance = new ResourceDownloader();
        }
        return _instance;
    }
    
    public void removeViewListener() {
        
    }

    /**
     * Creates and caches downloadables for the items of category 1 and for the frames grouped by
     * style. It calls getDownloadableList on each so its own resource list is built ahead of use.
     * The instance lock keeps the synchronized getOrCreate calls from other threads waiting until
     * it finishes.
     */
    public synchronized void initDownloadables()
    {
        TSLog.d("func initDownloadables begins");
        long beginTime = System.currentTimeMillis();
        
        //prepare for item resource downloadables
        List<Pair<ItemSubcategory, List<Item>>> itemLists = ItemManager.getInstance().getItemListByCategory(1);
        if (itemLists != null && itemLists.size() > 0) {
            Pair<ItemSubcategory, List<Item>> p;
            for (int i = 0; i < itemLists.size(); i ++) {
                p = itemLists.get(i);
                if (p != null) {
                    ItemSubcategory subCategory = p.first;
                    // A pair whose subcategory is null ends the whole method, so later pairs and
                    // all frame preparation are skipped.
                    if (subCategory == null) {
                        return;
                    }

                    List<Item> itemList = p.second;
                    if (itemList != null && itemList.size() > 0) {
                        for (Item item : itemList) {
                            BatchDownloadable downloadable = getOrCreateItemDownloadable(item.id);
                            //prepare for item's custom resource
                            downloadable.getDownloadableList();
                        }
                    }
                }
            }
        }
        
        //prepare for frame resource downloadables
        List<Pair<ItemStyle, List<Frame>>> frameList = FrameManager.getInstance().getFrameListByStyle();
        if (frameList != null && frameList.size() > 0) {
            Pair<ItemStyle, List<Frame>> p;
            for (int i = 0; i < frameList.size(); i ++) {
                p = frameList.get(i);
                if (p != null) {
                    ItemStyle style = p.first;
                    // Same rule as for items: a null style returns at once, leaving the remaining
                    // frames unprepared.
                    if (style == null) {
                        return;
                    }
                    List<Frame> itemList = p.second;
                    if (itemList != null && itemList.size() > 0) {
                        for (Frame item : itemList) {
                            BatchDownloadable downloadable = getOrCreateFrameDownloadable(item.id);
                            downloadable.getDownloadableList();
                        }
                    }
                }
            }
        }
        
        long endTime = System.currentTimeMillis();
        TSLog.d("func initDownloadables ends, time:" + (endTime - beginTime));
    }
    
    /**
     * Swaps every cache for an empty one, so later getOrCreate calls build fresh downloadables
     * while objects already handed out keep their own state. The scheduler queue is left
     * untouched.
     */
    public synchronized void expireAllDownloadAbles() {
        mResourceDownloadabs = new HashMap<String, ResourceDownloadable>();
        mItemStyleDownloadler = new SparseArray<ItemStyleDownloadable>();
        mItemDownloadAbles.clear();
        mFrameDownloadAbles.clear();
        mItemDownloadAbles = new SparseArray<ItemDownloadAble>();
        mFrameDownloadAbles = new SparseArray<FrameDownloadable>();
    }
    
    /**
     * Returns the cached downloadable for this frame id, creating and storing one on the first
     * request so repeated calls share the same object.
     */
    public synchronized FrameDownloadable getOrCreateFrameDownloadable(int id) {
        FrameDownloadable downloadable = mFrameDownloadAbles.get(id);
        if (downloadable == null) {
            downloadable = new FrameDownloadable(id);
            mFrameDownloadAbles.put(id, downloadable);
        }
        return downloadable;
    }

    /**
     * Same get-or-create pattern as for frames, keyed by item id.
     */
    public synchronized ItemDownloadAble getOrCreateItemDownloadable(int id)
    {
        ItemDownloadAble ret = mItemDownloadAbles.get(id);
        
        if(ret == null) {
            TSLog.d("creat item downloadable:" + id);
            ret = new ItemDownloadAble(id);
            mItemDownloadAbles.put(id, ret);
        }
        
        return ret;
    }

    /**
     * An empty or null key yields null instead of a cached object; a new entry is stored under its
     * url field.
     */
    public synchronized ResourceDownloadable getOrCreateResourceDownloadable(String key)
    {
        ResourceDownloadable ret;

        if (TextUtils.isEmpty(key)) {
            ret = null;
        }
        else {
            ret = mResourceDownloadabs.get(key);
            
            if (ret == null) {
                ret = new ResourceDownloadable(key);
                mResourceDownloadabs.put(ret.url, ret);
            }
        }
        
        return ret;
    }

    /**
     * 按styleId和itemType缓存downloadable
     */
    public synchronized ItemStyleDownloadable getOrCreateItemStyleDownloadable(int styleId, int itemType)
    {
        // Packs itemType into the upper bits and styleId into the lower 16 bits; for example
        // styleId 5 and itemType 2 give 5 | 131072 = 131077. Keys stay distinct only while styleId
        // lies between 0 and 65535.
        int seas = styleId | (itemType << 16);
        ItemStyleDownloadable ret = mItemStyleDownloadler.get(seas);
        if (ret == null) {
            // The style object is looked up in ResourceManager by styleId only when no cached
            // entry exists.
            ret = new ItemStyleDownloadable(ResourceManager.getInstance(null).getItemStyle(styleId), itemType);
            mItemStyleDownloadler.put(seas, ret);
        }
        
        return ret;
    }
    
    /**
     * 将该downloadable加入下载列表
     */
    public void executeDownload(ResourceDownloadable downloadable)
    {
        TSLog.d("DOWNLOADCHAIN");
        // Only queues the downloadable; the worker thread starts it later, one at a time.
        scheduler.addDownloadRunnable(downloadable);
    }

    /**
     * 将该downloadable移出下载列表
     */
    public void cancelDownload(ResourceDownloadable downloadable)
    {
        // Removes an entry still waiting in the queue; a download already taken by the worker
        // keeps running.
        scheduler.removeDownlaodable(downloadable);
    }
    
    public boolean isInQueue(ResourceDownloadable downloadable)
    {
        // False for the downloadable currently being fetched, because the worker removes it from
        // the list before starting it.
        return scheduler.isInQueue(downloadable);
    }

    public void stopDownload() {
        scheduler.stopDownload();
    }

    private void startScheduler()
    {
        (new Thread(scheduler)).start();
    }

    /**
     * mDownloadingList guards changes to the queue, while mThreadLock is used only to put the
     * worker to sleep and wake it.
     */
    public class DownloadScheduler implements Runnable
    {
        /**
         * Minimum gap in milliseconds between two throttled progress calculations in
         * onTaskProgressUpdated.
         */
        public static final int UPDATE_STATE_MILSECONDS = 100;
        List<ResourceDownloadable> mDownloadingList;
        /**
         * Permit count for mDownloadingCount; with 1 the worker waits in acquire until the
         * previous task ends or is stopped.
         */
        int MAX_DOWNLOADING_COUNT = 1;
        Semaphore mDownloadingCount;
        private DownloadFileTask mDownloadingTask;
        /**
         * The downloadable whose task is held in mDownloadingTask; cleared by the success and
         * error callbacks.
         */
        private ResourceDownloadable mDownloadingable;
        /**
         * Set when the worker thread is interrupted and leaves run; reported by isThreadDead.
         */
        private boolean ERROR_QUITE = false;
        /**
         * Monitor the worker waits on while the queue is empty, notified by addDownloadRunnable.
         */
        private Object mThreadLock;

        public DownloadScheduler()
        {
            mDownloadingList = new LinkedList<ResourceDownloadable>();
            mDownloadingCount = new Semaphore(MAX_DOWNLOADING_COUNT);
            mThreadLock = new Object();
        }
        
        /**
         * Does nothing when no task is recorded. Otherwise it drops the task's listeners and
         * releases the permit here, which lets the worker start the next queued entry without
         * waiting for that task's callbacks.
         */
        public void stopDownload() {
            if (mDownloadingTask != null) {
                mDownloadingTask.removeAllTaskListeners();
                mDownloadingCount.release();
                mDownloadingTask = null;
                try {
                    synchronized (mDownloadingList) {
                        // The current downloadable was already taken off the list when dequeued,
                        // so this remove normally finds nothing.
                        mDownloadingList.remove(mDownloadingable);
                    }
                }
                catch (Exception e) {
                }
            }
        }

        private void addDownloadRunnable(ResourceDownloadable downloadable)
        {
            TSLog.d("add download able:" + downloadable.url);
            // An empty url is ignored: the entry is not queued and its state stays as it was.
            if (!TextUtils.isEmpty(downloadable.url)) {
                boolean needAwake = false;
                TSLog.d("syncronized in add downloadable");
                synchronized (mDownloadingList) {
                    // A downloadable already waiting is not added twice, and state 1 is set only
                    // for a newly queued entry.
                    if (!mDownloadingList.contains(downloadable)) {
                        mDownloadingList.add(downloadable);
                        downloadable.setDownloadState(1);
                        needAwake = true;
                    }
                }
                // The notify comes after the add has left the list lock, so the worker either sees
                // the new entry on its re-check or is already waiting and gets woken.
                if (needAwake) {
                    //wake up the thread if it waits on an empty list
                    synchronized (mThreadLock) {
                        mThreadLock.notify();
                        TSLog.d("notify thread to wake up");
                    }
                }
            }
        }

        public boolean isInQueue(ResourceDownloadable downloadable)
        {
            return mDownloadingList.contains(downloadable);
        }
        
        private void removeDownlaodable(ResourceDownloadable d)
        {
            synchronized (mDownloadingList) {
                mDownloadingList.remove(d);
            }
        }
        
        public boolean isThreadDead() {
            return ERROR_QUITE;
        }

        @Override
        public void run()
        {
            //初始化
            TSLog.d("Start Run");
            try {
                while (true) {
                    // The size is checked again under mThreadLock before waiting. An entry added
                    // between the two checks is therefore not missed, since the notify can only
                    // run before that check or after wait has released the monitor.
                    if (mDownloadingList.size() == 0) {
                        synchronized(mThreadLock) {
                            TSLog.d("DOWNLOADCHAIN:sleep");
                            if (mDownloadingList.size() == 0) {
                                mThreadLock.wait();
                            }
                            TSLog.d("DOWNLOADCHAIN:awake");
                        }
                    }
                    //wake up the thread to execute
                    if (mDownloadingList.size() > 0) {
                        ResourceDownloadable download = null;
                        synchronized(mDownloadingList) {
                            if (mDownloadingList.size() > 0) {
                                // Takes the oldest entry; from here on isInQueue reports false for
                                // it.
                                download = mDownloadingList.remove(0);
                            }
                        }
                        if (download != null) {
                            //execute the download
                            final ResourceDownloadable downloadable = download;
                            // Blocks while a previous task still holds the only permit; the permit
                            // comes back in onSuccess, onError or stopDownload.
                            mDownloadingCount.acquire();
                            TSLog.d("accquire downloading count");
                            // One updater per download, stopped in both the success and the error
                            // callback.
                            final FakeProcessUpdater updater = new FakeProcessUpdater(downloadable);
                            final DownloadFileTask task = new DownloadFileTask(downloadable.url);
                            // Recorded so stopDownload can detach this task.
                            mDownloadingTask = task;
                            mDownloadingable = downloadable;
                            task.addTaskListener(new DownloadFileListener() {
                                // Per-task timestamp used to throttle progress calculations.
                                private long lastProgressUdpateTime = 0;
                                @Override
                                public void onError(int code, String msg) {
                                    TSLog.w("tag download error:" + task.url + ",code:" + code + ", errorMsg:" + msg);
                                    // Exceptions from the state updates are only logged, so the
                                    // permit below is still released.
                                    try {
                                        updater.stopUpdate();
                                        downloadable.setDownloadError(code);
                                        downloadable.recoverDownloadState();
                                    } catch (Exception e) {
                                        TSLog.e("update download state fail");
                                    }
                                    // Clearing the current task and returning the permit lets the
                                    // worker move on to the next entry.
                                    mDownloadingTask = null;
                                    mDownloadingable = null;
                                    mDownloadingCount.release();
                                    TSLog.d("release downloading count");
                                }

                                @Override
                                public void onTaskStart() {
                                    downloadable.setDownloadState(2);
                                    updater.startUpdate();
                                }
                                @Override
                                public void onTaskProgressUpdated(int total,
                                                                  int current) {
                                    long now = System.currentTimeMillis();
                                    // Once all bytes have arrived, state 99 is set and the traffic
                                    // is reported with the total size; 100 is left for onSuccess.
                                    // Because this case is tested first, zero current against zero
                                    // total never reaches the division below.
                                    if (total == current) {
                                        TSLog.d("99%!");
                                        downloadable.setDownloadState(99);
                                        //report traffic
                                        ReportTraffic.reportPhotoEditFlow(downloadable.url, total);
                                    }
                                    else if (now - lastProgressUdpateTime >= UPDATE_STATE_MILSECONDS) {
                                        TSLog.d("download finished");
                                        lastProgressUdpateTime = now;
                                        // For current 50 of total 200, ceil(25.0) gives 25, and
                                        // (int)(25 * 0.7) + 70 gives 87; a result of exactly 100
                                        // is lowered to 99.
                                        int progress = (int) Math.ceil(current * 100.0
                                                / total);
                                        progress = (int) (progress * 0.7) + 70;
                                        if (progress == 100) progress -= 1;
                                        if (progress == 0) downloadable.setDownloadState(progress);
                                    }
                                }

                                @Override
                                public void onSuccess(File f) {
                                    TSLog.d("download finished:" + task.url);
                                    try {
                                        // Exceptions from the state updates are only logged, so
                                        // the permit is still released below.
                                        updater.stopUpdate();
                                        downloadable.setDownloadState(100);
                                        TSLog.d("100%!");
                                    } catch (Exception e) {
                                        TSLog.e("update download state fial:" + task.url);
                                    }
                                    mDownloadingTask = null;
                                    mDownloadingable = null;
                                    mDownloadingCount.release();
                                    TSLog.d("tag download success:" + task.url);
                                }
                            });
                            TSLog.d("tag download start:" + task.url);
                            task.execute();
                        }
                    }
                }
            } catch (InterruptedException e) {
                TSLog.d("exception when run the downloader");
                ERROR_QUITE = true;
                return;
            }
        } 
    }
}
