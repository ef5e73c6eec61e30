/*
 * Coordinates pet praise animations for feed items: callers hand a feed view, feed key and uin to
 * addToListAndPlay together with one of three lists (direct, passive click or passive auto-play),
 * and praise data that later arrives as event 14 or 17 is matched by feed key against those lists
 * to decide whether and how the PraiseHelper plays it. Auto-play data is queued and played one
 * item at a time, and each play posts a 3-second timeout message on a main-thread Handler. All
 * list and queue access is guarded by synchronized(this). init must be called to start receiving
 * events, and clear stops them and drops all state.
 */
package com.jalnovik.module.pet.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.jalnovik.module.pet.model.WAPraiseData;
import com.jalnovik.module.pet.service.PetUgcViewInfo;
import com.jalnovik.module.pet.service.UgcFullData;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;
import com.tencent.component.utils.event.IObserver;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class WAPraise implements Handler.Callback, IObserver.main {
    private static final int WHAT_DO_AUTO_PRAISE_TIMEOUT = 1;
    private static final String TAG = "WidgetAImanager_CalbeVelPraise";
    /**
     * True while an auto-play run that began at position 0 is still accepting positions 1 to 3.
     */
    private boolean startAutoPlay = false;
    /**
     * Views from playCalbeVelPraise; only keys in this list accept full UGC data from event 14.
     */
    private LinkedList<PetUgcViewInfo> mViewInfos = new LinkedList<PetUgcViewInfo>();
    private LinkedList<PetUgcViewInfo> mPassiveClickViewInfos = new LinkedList<PetUgcViewInfo>();
    /**
     * Auto-play views of the current run; emptied whenever position 0 starts a new run.
     */
    private LinkedList<PetUgcViewInfo> mPassiveAutoViewInfos = new LinkedList<PetUgcViewInfo>();
    /**
     * Auto-play data waiting in arrival order; the head is the item handed to the helper.
     */
    private LinkedList<WAPraiseData> mPassiveAutoPlayDatas = new LinkedList<WAPraiseData>();
    /**
     * The auto-play item being played now; while it is null, newly arriving auto data starts
     * playing at once instead of waiting.
     */
    private WAPraiseData processingAutoPlayData;
    private PraiseHelper mHelper;
    private Handler mHandler;
    /**
     * Delay step between auto-play positions, read from config with a 1000 ms default.
     */
    private long intervalTime = WAEnvPolicy.g().getLongConfig("Pet",
            "SecondaryPetAutoPraiseIntervalTime", 1000L);

    public WAPraise(PraiseHelper helper)
    {
        mHelper = helper;
        // Bound to the main looper, so the timeout message is delivered to handleMessage on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    public void init()
    {
        addInterestedThing();
    }

    public void clear()
    {
        // Event delivery stops first, then every list, the queue and the current auto-play item
        // are dropped.
        deleteInterestedThing();
        clearAllPetPraise("clear");
    }

    /**
     * Staggers auto praise over the first four positions of a run. Position 0 starts a new run,
     * empties the auto view list and registers with no delay. Positions 1 to 3 register with a
     * delay of position times intervalTime; for example, position 3 with the 1000 ms default waits
     * 3000 ms. The first position of 4 or more ends the run, so later positions are ignored until
     * the next position 0. Always returns true.
     */
    public boolean processAutoPlayPraise(int position, View feedView, String feedskey, long liked_uin)
    {
        if (position == 0) {
            this.startAutoPlay = false;
        }

        QZLog.d("WidgetAImanager_CalbeVelPraise", "processAutoCalbeVelPraise: add auto view info, position=" + position);
        if (position == 0)
        {
            this.startAutoPlay = true;

            clearAutoPlayList("start");

            addToListAndPlay(this.mPassiveAutoViewInfos, feedView, feedskey, liked_uin, true, 0L);
            return true;
        }

        if ((this.startAutoPlay) && (position < 4))
        {
            // Compares by uin, so a second feed from the same user within one run is skipped.
            if (!Tools.listContainUin(this.mPassiveAutoViewInfos, String.valueOf(liked_uin)))
            {
                addToListAndPlay(this.mPassiveAutoViewInfos, feedView, feedskey, liked_uin, true, position * this.intervalTime);
            }
            else
            {
                QZLog.d("WidgetAImanager_CalbeVelPraise", "processAutoCalbeVelPraise: same uin, donn't add");
            }
        }

        if ((position >= 4) && (this.startAutoPlay))
        {
            this.startAutoPlay = false;
        }

        return true;
    }

    public void playPassivePraise(View feedView, String feedskey, long liked_uin)
    {
        QZLog.d("WidgetAImanager_CalbeVelPraise", "playPassivePraise()");
        addToListAndPlay(this.mPassiveClickViewInfos, feedView, feedskey, liked_uin, true, 0L);
    }

    public void playCalbeVelPraise(View feedView, String feedskey, long liked_uin)
    {
        QZLog.d("WidgetAImanager_CalbeVelPraise", "playCalbeVelPraise()");
        addToListAndPlay(this.mViewInfos, feedView, feedskey, liked_uin, false, 0L);
    }

    /**
     * Only the auto view list is emptied; queued auto data and the item in progress are kept.
     */
    public void clearAutoPlayList(String reason)
    {
        synchronized (this)
        {
            this.mPassiveAutoViewInfos.clear();
        }
        QZLog.d("WidgetAImanager_CalbeVelPraise", "clearAutoPlayList: reason = " + reason);
    }

    public void clearAllPetPraise(String reason)
    {
        synchronized (this)
        {
            this.mViewInfos.clear();
            this.mPassiveAutoViewInfos.clear();
            this.mPassiveClickViewInfos.clear();
            this.mPassiveAutoPlayDatas.clear();
            this.processingAutoPlayData = null;
        }
        QZLog.d("WidgetAImanager_CalbeVelPraise", "clearAllPetPraise: reason = " + reason);
    }

    /**
     * Uses the view's vertical center on screen. For example, a top at 500 px and a height of 300
     * gives 650, which passes if it is above 20 dp in pixels and below the screen height. An
     * unknown key or a null view gives false.
     */
    public boolean canShowUgcPet(String feeds_key)
    {
        PetUgcViewInfo viewInfo = findMatchUgcView(feeds_key);
        if (viewInfo != null) {
            View feedView = viewInfo.getUgcView();
            if (feedView != null) {
                int[] location = new int[2];
                int height = feedView.getHeight();
                feedView.getLocationOnScreen(location);
                int y = location[1] + height / 2;
                return isFeedsCanSee(y);
            }
        }
        return false;
    }

    /**
     * Searches the direct list first, then the passive click list, then the auto list, and returns
     * the first hit. Each lookup also prunes invalid entries it passes. An empty key returns null
     * without taking the lock.
     */
    public PetUgcViewInfo findMatchUgcView(String feedskey)
    {
        PetUgcViewInfo passiveView = null;
        if (!TextUtils.isEmpty(feedskey))
        {
            synchronized (this)
            {
                if (Tools.getView(this.mViewInfos, feedskey) != null)
                {
                    passiveView = Tools.getView(this.mViewInfos, feedskey);
                }
                else if (Tools.getView(this.mPassiveClickViewInfos, feedskey) != null)
                {
                    passiveView = Tools.getView(this.mPassiveClickViewInfos, feedskey);
                }
                else if (Tools.getView(this.mPassiveAutoViewInfos, feedskey) != null)
                {
                    passiveView = Tools.getView(this.mPassiveAutoViewInfos, feedskey);
                }
            }
        }
        return passiveView;
    }

    private void addToListAndPlay(LinkedList<PetUgcViewInfo> viewList, View feedView, String feedskey, long uin, boolean isAutoPlay, long delayTime)
    {
    }

    private void addInterestedThing()
    {
        // Registers for event 17 (WAPraiseData) and event 14 (UgcFullData) from the same source;
        // onEventUIThread casts params according to these numbers.
        EventCenter.getInstance().addUIObserver(this,
                new EventSource("QZonePetEvent", TAG),
                17);
        EventCenter.getInstance().addUIObserver(this,
                new EventSource("QZonePetEvent", TAG),
                14);
    }

    private void deleteInterestedThing()
    {
        // Removes this observer from every event in one call.
        EventCenter.getInstance().removeObserver(this);
    }

    @Override
    public void onEventUIThread(Event event)
    {
        QZLog.d(TAG, "onEventUIThread what=" + event.what);
        // A params object of the wrong type raises ClassCastException, which is caught and logged
        // here rather than thrown to the event center.
        try
        {
            switch (event.what)
            {
                case 14:
                    UgcFullData datar = (UgcFullData) event.params;
                    onPetPraiseDataResponse(datar);
                    return;
                case 17:
                    WAPraiseData dataa = (WAPraiseData) event.params;
                    onPetPraiseDataResponse(dataa);
                    break;
            }
        }
        catch (Exception e)
        {
            QZLog.e(TAG, "onEventUIThread error:" + QZLog.getStackTraceString(e));
        }
    }

    /**
     * Full UGC data is played only for views registered through playCalbeVelPraise, as
     * non-passive.
     */
    private void onPetPraiseDataResponse(UgcFullData data)
    {
        synchronized (this)
        {
            if (Tools.listContainKey(this.mViewInfos, data.feedUniKey))
            {
                QZLog.d("WidgetAImanager_CalbeVelPraise", "onPetPraiseDataResponse1: play pet praise, not belong passive");
                this.mHelper.doCalbeVelPraise(data, false);
            }
            else
            {
                QZLog.e("WidgetAImanager_CalbeVelPraise", "onPetPraiseDataResponse1: can not find avail view");
            }
        }
    }

    /**
     * The auto list is checked before the click list, so a key in both is queued as auto-play
     * rather than played at once. A key in neither list is logged and dropped, and null data is
     * ignored.
     */
    private void onPetPraiseDataResponse(WAPraiseData data)
    {
        if (data != null)
        {
            synchronized (this)
            {
                if (Tools.listContainKey(this.mPassiveAutoViewInfos, data.mFeedKey))
                {
                    // New data triggers playback only when nothing is playing; otherwise it waits
                    // behind the current item.
                    if (this.processingAutoPlayData == null)
                    {
                        QZLog.d("WidgetAImanager_CalbeVelPraise", "onPetPraiseDataResponse2: play first auto pet praise");
                        this.mPassiveAutoPlayDatas.add(data);
                        playAutoPraiseIfNeed();
                    }
                    else
                    {
                        this.mPassiveAutoPlayDatas.add(data);
                        QZLog.d("WidgetAImanager_CalbeVelPraise", "onPetPraiseDataResponse2: add to auto pet praise list and wait");
                    }
                }
                else if (Tools.listContainKey(this.mPassiveClickViewInfos, data.mFeedKey))
                {
                    QZLog.d("WidgetAImanager_CalbeVelPraise", "onPetPraiseDataResponse2: play pet praise of passive");
                    this.mHelper.doCalbeVelPraise(data, true);
                }
                else
                {
                    QZLog.e("WidgetAImanager_CalbeVelPraise", "onPetPraiseDataResponse2: can not find avail view");
                }
            }
        }
    }

    /**
     * Tries queue entries from the head. If the helper accepts one, it becomes the current item,
     * stays at the head, and a timeout message (what 1) is posted for 3000 ms. If the helper
     * refuses, the entry is removed and the next one is tried by recursion, which is allowed under
     * the lock because Java monitors are reentrant. An empty queue does nothing.
     */
    private void playAutoPraiseIfNeed()
    {
        synchronized (this)
        {
            if (this.mPassiveAutoPlayDatas.size() > 0)
            {
                WAPraiseData data = this.mPassiveAutoPlayDatas.get(0);
                if (this.mHelper.doCalbeVelPraise(data, true))
                {
                    this.processingAutoPlayData = data;
                    this.mHandler.sendEmptyMessageDelayed(1, 3000L);
                    QZLog.d("WidgetAImanager_CalbeVelPraise", "playAutoPraiseIfNeed: play pet praise, data=" + data);
                }
                else
                {
                    QZLog.e("WidgetAImanager_CalbeVelPraise", "playAutoPraiseIfNeed: can not play praise so remove, data = " + data);
                    this.mPassiveAutoPlayDatas.remove(data);
                    playAutoPraiseIfNeed();
                }
            }
        }
    }

    public void finishAutoPetPraise(String uin) {
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // Only what 1, the auto-praise timeout, is handled; returning false also lets the
        // Handler's own handleMessage run.
        switch (msg.what)
        {
            case 1:
                doAutoPetPraiseTimeout();
                break;
        }
        return false;
    }

    private void doAutoPetPraiseTimeout()
    {
    }

    /**
     * Visible means strictly between 20 dp from the top and the screen height, both in pixels.
     */
    public static boolean isFeedsCanSee(int feed_y) {
        return (feed_y > ViewUtils.dpToPx(20.0F)) && (feed_y < ViewUtils.getScreenHeight());
    }

    private static class Tools
    {
        /**
         * Linear scan by feed key; an empty key or a null list gives false.
         */
        static boolean listContainKey(LinkedList<PetUgcViewInfo> viewInfoList, String feedskey)
        {
            boolean contain = false;
            if ((!TextUtils.isEmpty(feedskey)) && (viewInfoList != null))
            {
                Iterator iterator = viewInfoList.iterator();
                while (iterator.hasNext())
                {
                    PetUgcViewInfo info = (PetUgcViewInfo)iterator.next();
                    if (info.matchKey(feedskey))
                    {
                        contain = true;
                        break;
                    }
                }
            }
            return contain;
        }

        /**
         * Linear scan by uin; callers pass String.valueOf of a long, which is never empty.
         */
        static boolean listContainUin(LinkedList<PetUgcViewInfo> viewInfoList, String firstUin)
        {
            boolean contain = false;
            if ((!TextUtils.isEmpty(firstUin)) && (viewInfoList != null))
            {
                Iterator iterator = viewInfoList.iterator();
                while (iterator.hasNext())
                {
                    PetUgcViewInfo info = (PetUgcViewInfo)iterator.next();
                    if (info.matchUin(firstUin))
                    {
                        contain = true;
                        break;
                    }
                }
            }
            return contain;
        }

        /**
         * Registers a view under a feed key only once. A null view or an empty key changes nothing
         * and returns false, and invalid entries met during the scan are removed. An existing key
         * has its view rebound if it differs and returns false; otherwise a new entry is appended
         * and true is returned.
         */
        static boolean addToList(LinkedList<PetUgcViewInfo> viewList, View feedView, String feedskey, String adduin)
        {
            boolean add = false;
            if ((feedView != null) && (!TextUtils.isEmpty(feedskey)))
            {
                ListIterator iter = viewList.listIterator();
                while (iter.hasNext())
                {
                    PetUgcViewInfo info = (PetUgcViewInfo)iter.next();

                    if (!info.isValid())
                    {
                        iter.remove();
                    }
                    else if (info.matchKey(feedskey))
                    {
                        if (!info.isSameView(feedView))
                        {
                            info.rebindView(feedView);
                        }
                        return add;
                    }
                }
                viewList.add(new PetUgcViewInfo(feedView, feedskey, adduin));
                add = true;
            }
            return add;
        }

        /**
         * Returns the first valid entry with this key whose view is non-null, removing invalid
         * entries seen before it; entries after the match are not checked.
         */
        static PetUgcViewInfo getView(LinkedList<PetUgcViewInfo> viewList, String feedskey)
        {
            PetUgcViewInfo avaliableView = null;
            ListIterator iter = viewList.listIterator();
            while (iter.hasNext())
            {
                PetUgcViewInfo info = (PetUgcViewInfo)iter.next();
                if (!info.isValid())
                {
                    iter.remove();
                }
                else if (info.matchKey(feedskey))
                {
                    View feedView = info.getUgcView();
                    if (feedView != null)
                    {
                        avaliableView = info;
                        break;
                    }
                }
            }
            return avaliableView;
        }
    }

    /**
     * The passive flag is true for click and auto data and false for full UGC data;
     * doCalbeVelPraise's result is read only in playAutoPraiseIfNeed, where false drops the item
     * from the auto queue.
     */
    public static abstract interface PraiseHelper {
        public abstract boolean canPlayCalbeVelPraise(String feedKey);
        public abstract boolean doCalbeVelPraise(UgcFullData data, boolean passive);
        public abstract boolean doCalbeVelPraise(WAPraiseData data, boolean passive);
    }
}
