/*
 * Shows pet praise animations on feed views and decides which feed gets one. Views are kept in
 * three lists by feed key: manual, passive click and passive auto. Praise data comes back as UI
 * events 14 and 17, is matched to those lists by key, and is handed to a PraiseHelper. Auto-play
 * data is queued, and only the head is played, with a main-thread timeout message 3000 ms later.
 * The lists and queue are shared and guarded by synchronized(this); init() registers for events
 * and clear() unregisters and empties everything.
 */
package com.jalnovik.module.pet.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.PetEnvPolicy;
import com.jalnovik.module.pet.model.PetPraiseData;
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

public class PetPraise
  implements Handler.Callback, IObserver.main
{
  private static final String TAG = "petmanager_PetPraise";
  private static final int WHAT_DO_AUTO_PRAISE_TIMEOUT = 1;
  /**
   * Per-position delay step for auto praise, read from the "Pet" config with a 1000 ms default;
   * position 2 gives 2000 ms.
   */
  private long intervalTime = PetEnvPolicy.g().getLongConfig("Pet", "SecondaryPetAutoPraiseIntervalTime", 1000L);
  private PraiseHelper mHelper;
  /**
   * Bound to the main looper in the constructor, so the timeout message is handled on the main
   * thread whichever thread built this object.
   */
  private Handler mHandler;
  private LinkedList<PetUgcViewInfo> mPassiveAutoViewInfos = new LinkedList();
  private LinkedList<PetPraiseData> mPassiveAutoPlayDatas = new LinkedList();
  private LinkedList<PetUgcViewInfo> mPassiveClickViewInfos = new LinkedList();
  /**
   * Auto-play item now playing; while non-null, new auto data only waits in the queue.
   */
  private PetPraiseData processingAutoPlayData;
  /**
   * True only between a position-0 auto request and the first request at position 4 or more.
   */
  private boolean startAutoPlay = false;
  private LinkedList<PetUgcViewInfo> mViewInfos = new LinkedList();

  public PetPraise(PraiseHelper helper)
  {
    this.mHelper = helper;
    this.mHandler = new Handler(Looper.getMainLooper(), this);
  }

  private void addInterestedThing()
  {
    // Both events use a source named like TAG; 17 delivers PetPraiseData and 14 delivers
    // UgcFullData, matching the cases in onEventUIThread.
    EventCenter.getInstance().addUIObserver(this, new EventSource("QZonePetEvent", "petmanager_PetPraise"), 17);
    EventCenter.getInstance().addUIObserver(this, new EventSource("QZonePetEvent", "petmanager_PetPraise"), 14);
  }

  private void addToListAndPlay(LinkedList<PetUgcViewInfo> list, View view, String feedskey, long hostUin, boolean passive, long delytime)
  {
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
    QZLog.d("petmanager_PetPraise", "clearAllPetPraise: reason = " + reason);
  }

  /**
   * Empties only the auto view list; queued auto data and processingAutoPlayData are kept.
   */
  public void clearAutoPlayList(String reason)
  {
    synchronized (this)
    {
      this.mPassiveAutoViewInfos.clear();
    }
    QZLog.d("petmanager_PetPraise", "clearAutoPlayList: reason = " + reason);
  }

  private void deleteInterestedThing()
  {
    EventCenter.getInstance().removeObserver(this);
  }

  private void doAutoPetPraiseTimeout()
  {
  }

  /**
   * Matches full UGC data only against manually requested views and plays it as non-passive. A
   * null data throws here, and onEventUIThread catches and logs that.
   */
  private void onPetPraiseDataResponse(UgcFullData data)
  {
    synchronized (this)
    {
      if (Tools.listContainKey(this.mViewInfos, data.feedUniKey))
      {
        QZLog.d("petmanager_PetPraise", "onPetPraiseDataResponse1: play pet praise, not belong passive");
        this.mHelper.doPetPraise(data, false);
      }
      else
      {
        QZLog.e("petmanager_PetPraise", "onPetPraiseDataResponse1: can not find avail view");
      }
    }
  }

  /**
   * Auto views are checked before click views, so a key present in both is queued rather than
   * played at once.
   */
  private void onPetPraiseDataResponse(PetPraiseData data)
  {
    if (data != null)
      synchronized (this)
      {
        if (Tools.listContainKey(this.mPassiveAutoViewInfos, data.mFeedKey))
        {
          if (this.processingAutoPlayData == null)
          {
            QZLog.d("petmanager_PetPraise", "onPetPraiseDataResponse2: play first auto pet praise");
            // Appended, not played directly: the head of the queue is what gets played, which may
            // be older data.
            this.mPassiveAutoPlayDatas.add(data);
            playAutoPraiseIfNeed();
          }
          else
          {
            this.mPassiveAutoPlayDatas.add(data);
            QZLog.d("petmanager_PetPraise", "onPetPraiseDataResponse2: add to auto pet praise list and wait");
          }
        }
        else if (Tools.listContainKey(this.mPassiveClickViewInfos, data.mFeedKey))
        {
          QZLog.d("petmanager_PetPraise", "onPetPraiseDataResponse2: play pet praise of passive");
          this.mHelper.doPetPraise(data, true);
        }
        else
        {
          QZLog.e("petmanager_PetPraise", "onPetPraiseDataResponse2: can not find avail view");
        }
      }
  }

  /**
   * Tries the queue head; if the helper refuses it, that item is dropped and the method recurses
   * on the next one, so the depth is bounded by the queue length. A successful play leaves the
   * item in the queue.
   */
  private void playAutoPraiseIfNeed()
  {
    synchronized (this)
    {
      if (this.mPassiveAutoPlayDatas.size() > 0)
      {
        PetPraiseData data = (PetPraiseData)this.mPassiveAutoPlayDatas.get(0);
        if (this.mHelper.doPetPraise(data, true))
        {
          this.processingAutoPlayData = data;
          // Message 1 is WHAT_DO_AUTO_PRAISE_TIMEOUT, handled in handleMessage.
          this.mHandler.sendEmptyMessageDelayed(1, 3000L);
          QZLog.d("petmanager_PetPraise", "playAutoPraiseIfNeed: play pet praise, data=" + data);
        }
        else
        {
          QZLog.e("petmanager_PetPraise", "playAutoPraiseIfNeed: can not play praise so remove, data = " + data);
          this.mPassiveAutoPlayDatas.remove(data);
          playAutoPraiseIfNeed();
        }
      }
    }
  }

  public void clear()
  {
    // Observers are removed before the lists are emptied, so responses arriving afterwards are not
    // delivered to this object.
    deleteInterestedThing();
    clearAllPetPraise("clear");
  }

  public void finishAutoPetPraise(String uin)
  {
  }

  /**
   * Lookup order is manual, then passive click, then passive auto; the first list with a match
   * wins. An empty key returns null, and each getView call also prunes invalid entries.
   */
  public PetUgcViewInfo findMatchUgcView(String key)
  {
    PetUgcViewInfo info = null;
    if (!TextUtils.isEmpty(key))
      synchronized (this)
      {
        if (Tools.getView(this.mViewInfos, key) != null)
          info = Tools.getView(this.mViewInfos, key);
        else if (Tools.getView(this.mPassiveClickViewInfos, key) != null)
          info = Tools.getView(this.mPassiveClickViewInfos, key);
        else if (Tools.getView(this.mPassiveAutoViewInfos, key) != null)
          info = Tools.getView(this.mPassiveAutoViewInfos, key);
      }
    return info;
  }

  public void init()
  {
    addInterestedThing();
  }

  /**
   * Uses the on-screen vertical centre of the feed view. For example, height 200 and top 500 give
   * 600, which is then range-checked.
   */
  public boolean canShowUgcPet(String feedKey)
  {
    PetUgcViewInfo viewInfo = findMatchUgcView(feedKey);
    if (viewInfo != null)
    {
      View feedView = viewInfo.getUgcView();
      if (feedView != null)
      {
        int height = feedView.getHeight();
        int[] location = new int[2];
        feedView.getLocationOnScreen(location);
        // Screen y of the centre is the top from getLocationOnScreen plus half the height.
        return isFeedsCanSee(height / 2 + location[1]);
      }
    }
    return false;
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      doAutoPetPraiseTimeout();
      break;
    default:
      break;
    }
    // Returning false means the message is not marked as consumed by this callback.
    return false;
  }

  /**
   * Both bounds are exclusive: y must lie strictly below 20 dp from the top and strictly above the
   * screen height.
   */
  public static boolean isFeedsCanSee(int y)
  {
    return (y > ViewUtils.dpToPx(20.0F)) && (y < ViewUtils.getScreenHeight());
  }

  @Override
  public void onEventUIThread(Event event)
  {
    QZLog.d("petmanager_PetPraise", "onEventUIThread what=" + event.what);
    // A wrong params type causes a ClassCastException, which is caught and logged, as are other
    // exceptions.
    try
    {
      switch (event.what)
      {
      case 14:
        onPetPraiseDataResponse((UgcFullData)event.params);
        break;
      case 17:
        onPetPraiseDataResponse((PetPraiseData)event.params);
        break;
      default:
        break;
      }
    }
    catch (Exception ex)
    {
      QZLog.e("petmanager_PetPraise", "onEventUIThread error:" + QZLog.getStackTraceString(ex));
    }
  }

  public void playPassivePraise(View view, String feedskey, long hostUin)
  {
    QZLog.d("petmanager_PetPraise", "playPassivePraise()");
    addToListAndPlay(this.mPassiveClickViewInfos, view, feedskey, hostUin, true, 0L);
  }

  public void playPetPraise(View view, String feedskey, long hostUin)
  {
    QZLog.d("petmanager_PetPraise", "playPetPraise()");
    addToListAndPlay(this.mViewInfos, view, feedskey, hostUin, false, 0L);
  }

  /**
   * Position 0 starts a new auto round and clears the old auto views. Positions 1 to 3 join only
   * while the round is active, delayed by position times intervalTime, and skip a host uin already
   * present. Position 4 or more ends the round. The return value is true in every case.
   */
  public boolean processAutoPlayPraise(int position, View view, String feedskey, long hostUin)
  {
    if (position == 0)
      this.startAutoPlay = false;
    QZLog.d("petmanager_PetPraise", "processAutoPetPraise: add auto view info, position=" + position);
    if (position == 0)
    {
      this.startAutoPlay = true;
      clearAutoPlayList("start");
      addToListAndPlay(this.mPassiveAutoViewInfos, view, feedskey, hostUin, true, 0L);
    }
    else if ((this.startAutoPlay) && (position < 4))
    {
      if (!Tools.listContainUin(this.mPassiveAutoViewInfos, String.valueOf(hostUin)))
        addToListAndPlay(this.mPassiveAutoViewInfos, view, feedskey, hostUin, true, position * this.intervalTime);
      else
        QZLog.d("petmanager_PetPraise", "processAutoPetPraise: same uin, donn't add");
    }
    if ((position >= 4) && (this.startAutoPlay))
      this.startAutoPlay = false;
    return true;
  }

  /**
   * Callbacks that actually show praise; each doPetPraise result tells whether playback started,
   * and playAutoPraiseIfNeed drops the item on false.
   */
  public static abstract interface PraiseHelper
  {
    public abstract boolean canPlayPetPraise(String key);

    public abstract boolean doPetPraise(PetPraiseData data, boolean passive);

    public abstract boolean doPetPraise(UgcFullData data, boolean passive);
  }

  private static class Tools
  {
    /**
     * Prunes invalid entries while scanning. If the key already exists, it rebinds that entry to
     * the new view when needed and returns false; otherwise it appends a new entry and returns
     * true. A null view or empty key adds nothing.
     */
    static boolean addToList(LinkedList<PetUgcViewInfo> list, View view, String key, String uin)
    {
      if ((view != null) && (!TextUtils.isEmpty(key)))
      {
        ListIterator<PetUgcViewInfo> iterator = list.listIterator();
        while (iterator.hasNext())
        {
          PetUgcViewInfo info = iterator.next();
          if (!info.isValid())
          {
            iterator.remove();
          }
          else if (info.matchKey(key))
          {
            if (!info.isSameView(view))
              info.rebindView(view);
            return false;
          }
        }
        list.add(new PetUgcViewInfo(view, key, uin));
        return true;
      }
      return false;
    }

    /**
     * Invalid entries are removed during the scan. A key match whose view is null is skipped, and
     * the search continues for a later match.
     */
    static PetUgcViewInfo getView(LinkedList<PetUgcViewInfo> list, String key)
    {
      ListIterator<PetUgcViewInfo> iterator = list.listIterator();
      while (iterator.hasNext())
      {
        PetUgcViewInfo info = iterator.next();
        if (!info.isValid())
        {
          iterator.remove();
        }
        else if (info.matchKey(key))
        {
          View view = info.getUgcView();
          if (view != null)
            return info;
        }
      }
      return null;
    }

    /**
     * Unlike getView, this check neither tests validity nor prunes; an empty key or null list
     * gives false.
     */
    static boolean listContainKey(LinkedList<PetUgcViewInfo> list, String key)
    {
      if ((!TextUtils.isEmpty(key)) && (list != null))
      {
        Iterator<PetUgcViewInfo> iterator = list.iterator();
        while (iterator.hasNext())
        {
          PetUgcViewInfo info = iterator.next();
          if (info.matchKey(key))
            return true;
        }
      }
      return false;
    }

    /**
     * Used to keep one auto entry per host uin; an empty uin or null list gives false.
     */
    static boolean listContainUin(LinkedList<PetUgcViewInfo> list, String uin)
    {
      if ((!TextUtils.isEmpty(uin)) && (list != null))
      {
        Iterator<PetUgcViewInfo> iterator = list.iterator();
        while (iterator.hasNext())
        {
          PetUgcViewInfo info = iterator.next();
          if (info.matchUin(uin))
            return true;
        }
      }
      return false;
    }
  }
}
