/*
 * Fetches the gift and praise catalogue, the viewer's balance and gift sends through the
 * "RewardGift" environment, and drives the download and playback of gift animation frames. Every
 * reply arrives in onSucceed or onFailed, which dispatch by request type. The list reply
 * re-requests while either cursor reports hasMore 1, then notifies observers with code 1 and
 * starts background downloads, each keyed by a string built from md5, id and a tag. Animations go
 * through one isDoingBigAnim flag: a call made while it is set is queued in mWaitingDoBigAnim, and
 * currentBigAnimFinish starts the head entry. Special animations also pass through
 * isLoadingSpecial and mWaitingLoadSpecialAnim, released once every frame of the current one is
 * counted. initAnimView builds the views and onLiveVideoActivityFinish detaches them.
 */
package com.syteria.commoncode.module.livevideo.reward;

import android.view.Gravity;
import android.view.View;
import EVBEBEX.ComboAnimation;
import EVBEBEX.CommonInfo;
import EVBEBEX.DoSendGiftReq;
import EVBEBEX.DoSendGiftRsp;
import EVBEBEX.GetGiftListReq;
import EVBEBEX.GetGiftListRsp;
import EVBEBEX.GetStarBalanceReq;
import EVBEBEX.GetStarBalanceRsp;
import EVBEBEX.Gift;
import EVBEBEX.PayParam;
import EVBEBEX.Praise;
import EVBEBEX.Resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.animation.praise.PraiseManager;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.widget.OnDemandDrawable;
import com.syteria.proxy.livevideocomponent.adapter.ResponseWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.TaskWrapper;
import com.syteria.proxy.livevideocomponent.env.IResDownLoadListener;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.thread.SmartThreadPool;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton and an Observable named "live_video_reward". Observers receive integer
 * codes through notifyNormal. Each sendRequest call in this class passes this object as its
 * callback listener.
 */
public class RewardGiftService extends Observable implements ILiveVideoManager.RequestCallbackListener
{
  public static final String TAG = "RewardGiftService";
  public static final String SPECIAL_ANIM_ID = "special_anim_id";
  public static final String BAOJI_ANIM_ID = "baoji_anim_id";
  public static final String WEI_DONG_ANIM_ID = "wei_dong_anim_id";
  public static final String PRAISE_ANIM_ID = "praise_anim_id";
  public static final String PRAISE_SOUND_ID = "praise_sound_id";
  /**
   * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile RewardGiftService mInstance = null;
  /**
   * These values match the animType values 1 and 2 that are written literally into
   * WaitingDoBigAnimGift entries.
   */
  private final int GIFT_SPECIAL_ANIM = 1;
  private final int GIFT_BAOJI_ANIM = 2;
  private String mCustomResourceId;
  private HdAsync hdAsync;
  private ImageView mGiftSpecialAnimView;
  private ImageView mGiftBaojiAnimView;
  /**
   * Paging cursors, one per request kind. Each holds the commonInfo of the last reply of its kind
   * and is sent back with the next request; null means start from the beginning.
   */
  private CommonInfo mGetUserBalanceCommonInfo;
  private CommonInfo mSendGiftCommonInfo;
  private CommonInfo mGetGiftListCommonInfo;
  private CommonInfo mGetPraiseListCommonInfo;
  /**
   * Seconds set through setRelativeTime and copied into every send request.
   */
  private int mSendGiftRelativeTime;
  /**
   * Cached balance, overwritten by send and balance replies and adjusted locally by costBanlance
   * and addBanlance.
   */
  private int mBanlance = 0;
  private int mCurrentUserPrivage;
  private boolean mStarCoin = false;
  /**
   * True while a special or baoji animation is being prepared or played. Only currentBigAnimFinish
   * sets it back to false.
   */
  private boolean isDoingBigAnim = false;
  /**
   * Decided per send from the gift's freeNum and read when that send's reply arrives.
   */
  private boolean isCurrentSendNeedGetGiftList = false;
  /**
   * Grows page by page and is guarded by its own monitor. Readers get copies.
   */
  private ArrayList<Gift> mGiftList = new ArrayList();
  private ArrayList<Praise> mPraiseList = new ArrayList();
  /**
   * Rebuilt on a background thread after a complete listing, keyed by praiseID. All lookups lock
   * on it.
   */
  private Map<String, Praise> mPraiseMap = new HashMap();
  /**
   * Number of frames of the current parse already counted as loaded, either at once or through
   * MyImageLoaderListener callbacks. It is reset to 0 when it reaches the frame total.
   */
  private int hasLoader;
  /**
   * True while the frames of a special animation are loading. While it is set, further special
   * requests wait in mWaitingLoadSpecialAnim.
   */
  private boolean isLoadingSpecial;
  private ArrayList<WaitingLoadSpecialGift> mWaitingLoadSpecialAnim = new ArrayList();
  private volatile ArrayList<WaitingDoBigAnimGift> mWaitingDoBigAnim = new ArrayList();
  private String mPayH5Url;
  private ImageView mWholeScreenAnimView;
  private OnDemandDrawable mBaojiAnimation;
  /**
   * Taken from commentMoney of the first page of a listing only. It is volatile because background
   * readers may call getDanmuGift.
   */
  private volatile Gift mDanmuGift;

  public RewardGiftService()
  {
    super("live_video_reward");
    this.mCustomResourceId = null;
    // The config read defaults to 1, so the star coin theme is on unless the config holds a
    // different value.
    this.mStarCoin = (LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "liveShowStarCoinTheme", 1) == 1);
  }

  public static RewardGiftService getInstance()
  {
    // Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
    // the second test stops two threads that both passed the first one from each building an
    // instance.
    if (mInstance == null)
      synchronized (RewardGiftService.class)
      {
        if (mInstance == null)
        {
          mInstance = new RewardGiftService();
        }
      }
    return mInstance;
  }

  ILiveVideoManager.IEnvironment getEnv()
  {
    return LiveVideoEnvPolicy.g().getEnv("RewardGift");
  }

  public void GetGiftListReq(String anchorId)
  {
    // The account uin is sent as text.
    String uin = new StringBuilder().append("").append(LiveVideoAccountUtil.getInstance().getUinSafe()).toString();

    GetGiftListReq req = new GetGiftListReq();
    // This is null on the first page and holds the previous reply's cursor on later pages, so the
    // server continues where the last page ended.
    req.commonInfo = this.mGetGiftListCommonInfo;
    req.type = 2;
    req.uid = uin;
    req.anchorID = anchorId;
    req.praisecommonInfo = this.mGetPraiseListCommonInfo;

    // The reply comes back to onSucceed or onFailed on this object.
    LiveVideoEnvPolicy.g().getEnv("RewardGift").sendRequest("getVideoLiveGiftList", req, null, null, null, this);
  }

  public void GetUserBalanceReq()
  {
    GetStarBalanceReq req = new GetStarBalanceReq();
    req.commonInfo = this.mGetUserBalanceCommonInfo;
    req.uid = new StringBuilder().append("").append(LiveVideoAccountUtil.getInstance().getUinSafe()).toString();
    PayParam payParam = new PayParam();
    payParam.platform = 1;
    req.payData = payParam;
    LiveVideoEnvPolicy.g().getEnv("RewardGift").sendRequest("getVideoLiveBalance", req, null, null, null, this);
  }

  public void setRelativeTime(int second)
  {
    this.mSendGiftRelativeTime = second;
  }

  /**
   * sendGift must not be null, because its name is read for the log line before anything else. The
   * reply is handled in onSendGiftResponse.
   */
  public void SendGiftReq(Gift sendGift, String showId, String anchorId, int GiftNumber, boolean isMultipleClick, String danmus)
  {
    FLog.i("RewardGiftService", new StringBuilder().append("send gift ,name = ").append(sendGift.name).append(",num = ").append(GiftNumber).toString());
    DoSendGiftReq req = new DoSendGiftReq();
    req.commonInfo = this.mSendGiftCommonInfo;
    req.giftID = sendGift.giftID;
    req.showID = showId;
    req.anchorID = anchorId;
    req.relativeTime = this.mSendGiftRelativeTime;
    req.giftNum = GiftNumber;
    PayParam payParam = new PayParam();
    payParam.platform = 1;
    req.payData = payParam;
    req.gift = sendGift;
    req.type = 2;
    req.IsMultipleClick = isMultipleClick;

    req.commentMsg = danmus;
    // A gift with freeNum 0 makes onSendGiftResponse clear and refetch the whole list once this
    // send's reply arrives. The flag is a single field, so a second send made before the first
    // reply overwrites it.
    if (sendGift.freeNum == 0)
    {
      this.isCurrentSendNeedGetGiftList = true;
    }
    else {
      this.isCurrentSendNeedGetGiftList = false;
    }

    LiveVideoEnvPolicy.g().getEnv("RewardGift").sendRequest("sendVideoLiveGift", req, null, null, null, this);
  }

  /**
   * Pages accumulate across calls. For example, a first page with hasMore 1 sends another request
   * carrying both cursors. A second page with hasMore 0 notifies code 1, starts the downloads and
   * nulls the cursors, so the next GetGiftListReq starts again from the first page.
   */
  public void onGetGiftListResponse(TaskWrapper task, ResultWrapper result, ResponseWrapper response, int requestType)
  {
    GetGiftListRsp rsp = (GetGiftListRsp)response.getBusiRsp();
    if (rsp != null) {
      // A null cursor means this is the first page of a listing, so the comment gift is taken only
      // once per listing.
      if (this.mGetGiftListCommonInfo == null) {
        this.mDanmuGift = rsp.commentMoney;
      }

      this.mGetGiftListCommonInfo = rsp.commonInfo;
      this.mGetPraiseListCommonInfo = rsp.praiseCommonInfo;
      this.mCurrentUserPrivage = rsp.privilege;
      this.mPayH5Url = rsp.payH5url;
      synchronized (this.mGiftList) {
        // A null or empty page adds nothing, but its cursors are still stored above.
        if ((rsp.gifts != null) && (rsp.gifts.size() > 0)) {
          this.mGiftList.addAll(rsp.gifts);
        }
      }
      synchronized (this.mPraiseList) {
        if ((rsp.praise != null) && (rsp.praise.size() > 0)) {
          this.mPraiseList.addAll(rsp.praise);
        }
      }
      // Gifts and praises page together. Another request goes out while either cursor says hasMore
      // 1.
      if (((rsp.commonInfo != null) && (rsp.commonInfo.hasMore == 1)) || ((rsp.praiseCommonInfo != null) && (rsp.praiseCommonInfo.hasMore == 1)))
      {
        // The anchor id comes from RewardGiftUtil, not from the argument of the first request.
        GetGiftListReq(RewardGiftUtil.getAnchorId());
      }
      else {
        // Observers are told before the downloads start. The downloads work from snapshots of the
        // lists, so they are not affected by later changes to them.
        notifyNormal(1);
        downLoadGiftSpecialAnimImage();
        doDownloadPraiseResource();
        this.mGetGiftListCommonInfo = null;
        this.mGetPraiseListCommonInfo = null;
      }
    }
  }

  /**
   * A null business reply is ignored and leaves the cursor and the balance unchanged.
   */
  private void onSendGiftResponse(TaskWrapper task, ResultWrapper result, ResponseWrapper response, int requestType)
  {
    DoSendGiftRsp rsp = (DoSendGiftRsp)response.getBusiRsp();
    if (rsp == null)
    {
      return;
    }
    this.mSendGiftCommonInfo = rsp.commonInfo;
    // A balance of 0 in the reply is treated as absent, and a separate balance request is sent.
    // For example, a reply with balance 120 sets mBanlance to 120 with no extra request, while 0
    // triggers GetUserBalanceReq, whose reply notifies code 7.
    if (rsp.balance != 0)
    {
      this.mBanlance = rsp.balance;
    } else {
      GetUserBalanceReq();
    }
    if (this.isCurrentSendNeedGetGiftList) {
      // The flag is reset before the refetch so that a later send reply without the need does not
      // reload again.
      this.isCurrentSendNeedGetGiftList = false;
      // The list must be emptied first because onGetGiftListResponse appends. Without it, every
      // gift would appear twice.
      clearGiftList();
      GetGiftListReq(RewardGiftUtil.getAnchorId());
    }
  }

  /**
   * The praise map is not cleared here. It stays usable until doDownloadPraiseResource rebuilds it
   * after the next complete listing.
   */
  public void clearGiftList()
  {
    synchronized (this.mGiftList)
    {
      this.mGiftList.clear();
    }
    synchronized (this.mPraiseList) {
      this.mPraiseList.clear();
    }
    this.mDanmuGift = null;
  }
  private void onGetUserBanlanceResponse(TaskWrapper task, ResultWrapper result, ResponseWrapper response, int requestType) {
    GetStarBalanceRsp rsp = (GetStarBalanceRsp)response.getBusiRsp();
    if (rsp != null) {
      this.mGetUserBalanceCommonInfo = rsp.commonInfo;
      this.mBanlance = rsp.balance;
      notifyNormal(7);
    }
  }
  /**
   * Copies the gift list under its lock so that the background loop neither holds the lock nor
   * sees concurrent changes. The special keys use the form md5@giftID@special_anim_id, the same
   * form loadGiftSpecialAnim builds.
   */
  private void downLoadGiftSpecialAnimImage() {
    final List bigGiftList;
    synchronized (this.mGiftList) {
      bigGiftList = new ArrayList(this.mGiftList);
    }
    SmartThreadPool.getHeavyThreadPool().submit(new Runnable() {
      public void run() {
        for (int i = 0; i < bigGiftList.size(); i++) {
          Gift tempGift = (Gift)bigGiftList.get(i);
          // Only gifts that RewardGiftUtil marks as special and that carry an anim_resource are
          // fetched here.
          if ((RewardGiftUtil.isSpecialAniGift(tempGift)) && (tempGift.anim_resource != null)) {
            String resourceId = new StringBuilder().append(tempGift.anim_resource.md5).append("@").append(tempGift.giftID).append("@").append("special_anim_id").toString();

            String filePath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_reward_gift_file_manager", resourceId);

            // A download is started when there is no stored path or the path cannot be listed as a
            // directory. A null listener means no callback follows.
            if ((filePath == null) || (new File(filePath).listFiles() == null)) {
              LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_reward_gift_file_manager", resourceId, tempGift.anim_resource.url, null);
            }

          }

          // Combo animations are checked for every gift, whether special or not.
          if (tempGift.anim_combo != null)
            for (int k = 0; k < tempGift.anim_combo.size(); k++) {
              ComboAnimation comboAnimation = (ComboAnimation)tempGift.anim_combo.get(k);
              if ((comboAnimation == null) || (comboAnimation.animation == null)) {
                // A null combo is skipped and the pass goes on with the next entry.
                continue;
              }
              // There is no "@" between giftID and the tag, the same form loadGiftBaojiAnim and
              // doGiftBaojiAnim build. For example, md5 "a1" and giftID "7" give the key
              // "a1@7baoji_anim_id".
              String resourceId = new StringBuilder().append(comboAnimation.animation.md5).append("@").append(tempGift.giftID).append("baoji_anim_id").toString();

              String filePath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_reward_gift_file_manager", resourceId);

              if ((filePath == null) || (new File(filePath).listFiles() == null))
                LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_reward_gift_file_manager", resourceId, comboAnimation.animation.url, null);
            }
        }
      }
    });
  }

  /**
   * Snapshots the praise list, then on a background thread clears the map and re-adds each praise
   * after checking its downloads. While this runs, lookups for praises not yet reached return
   * their defaults.
   */
  private void doDownloadPraiseResource()
  {
    final List bigPraiseList;
    synchronized (this.mPraiseList) {
      bigPraiseList = new ArrayList(this.mPraiseList);
    }

    SmartThreadPool.getHeavyThreadPool().submit(new Runnable() {
      public void run() {
        synchronized (RewardGiftService.this.mPraiseMap) {
          RewardGiftService.this.mPraiseMap.clear();
        }
        for (int i = 0; i < bigPraiseList.size(); i++) {
          Praise praise = (Praise)bigPraiseList.get(i);
          if (praise.animation != null) {
            // Praise keys put the tag before the id: md5@praise_anim_id@praiseID.
            // getPraiseAnimResourcePath builds the same form.
            String resourceId = new StringBuilder().append(praise.animation.md5).append("@").append("praise_anim_id").append("@").append(praise.praiseID).toString();

            String resourcePath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_reward_gift_file_manager", resourceId);

            // Unlike the gift check, an existing but empty directory is also treated as missing.
            if ((resourcePath == null) || (new File(resourcePath).listFiles() == null) || (new File(resourcePath).listFiles().length == 0)) {
              FLog.i("RewardGiftService", new StringBuilder().append("praiseId = ").append(praise.praiseID).append(",praiseAnimUrl = ").append(praise.animation.url).toString());

              LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_reward_gift_file_manager", resourceId, praise.animation.url, null);
            }

          }

          if (praise.PraiseMusic != null) {
            // The sound key has the form md5@praise_sound_id@praiseID, the same form
            // getPraiseSoundPath builds.
            String resourceId = new StringBuilder().append(praise.PraiseMusic.md5).append("@").append("praise_sound_id").append("@").append(praise.praiseID).toString();

            String resourcePath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_reward_gift_file_manager", resourceId);

            if ((resourcePath == null) || (new File(resourcePath).listFiles() == null) || (new File(resourcePath).listFiles().length == 0)) {
              FLog.i("RewardGiftService", new StringBuilder().append("praiseId = ").append(praise.praiseID).append(",praiseMusicUrl = ").append(praise.PraiseMusic.url).toString());

              LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_reward_gift_file_manager", resourceId, praise.PraiseMusic.url, null);
            }

          }

          synchronized (RewardGiftService.this.mPraiseMap) {
            // Each praise is added even when it has no animation or sound, so text and picture
            // lookups still work. A duplicate praiseID replaces the earlier entry.
            RewardGiftService.this.mPraiseMap.put(praise.praiseID, praise);
          }
        }
      }
    });
  }

  public void loadGiftSpecialAnim(Gift tempGift)
  {
    loadGiftSpecialAnim(tempGift, null);
  }

  /**
   * Returns the stored path at once if one exists. Otherwise it returns "" and downloads on a
   * background thread, and listen hears when the download is done. A null gift or a null
   * anim_resource returns "" with no download and no callback.
   */
  public String loadGiftSpecialAnim(Gift tempGift, final IResDownLoadListener listen) {
    if ((tempGift != null) && (tempGift.anim_resource != null)) {
      final String resourceId = new StringBuilder().append(tempGift.anim_resource.md5).append("@").append(tempGift.giftID).append("@").append("special_anim_id").toString();

      final Gift gift = tempGift;
      String filePath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_reward_gift_file_manager", resourceId);

      // Any non-empty path counts as present, without checking what the directory contains.
      if (!TextUtils.isEmpty(filePath))
        return filePath;
      FLog.w("giftdev", "anim path is empty, need callback");
      SmartThreadPool.getHeavyThreadPool().submit(new Runnable()
      {
        public void run()
        {
          LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_reward_gift_file_manager", resourceId, gift.anim_resource.url, listen);
        }
      });
    }
    return "";
  }

  /**
   * Same flow as loadGiftSpecialAnim, but keyed with weidong_resource and the wei_dong_anim_id
   * tag.
   */
  public String loadWeiDongAnim(Gift tempGift, final IResDownLoadListener listen) {
    if ((tempGift != null) && (tempGift.weidong_resource != null)) {
      final String resourceId = new StringBuilder().append(tempGift.weidong_resource.md5).append("@").append(tempGift.giftID).append("@").append("wei_dong_anim_id").toString();

      final Gift gift = tempGift;
      String filePath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_reward_gift_file_manager", resourceId);

      if (!TextUtils.isEmpty(filePath))
        return filePath;
      FLog.w("giftdev", "anim path is empty, need callback");
      SmartThreadPool.getHeavyThreadPool().submit(new Runnable()
      {
        public void run()
        {
          LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_reward_gift_file_manager", resourceId, gift.weidong_resource.url, listen);
        }
      });
    }
    return "";
  }

  /**
   * Runs entirely on a background thread and gives no callback. tempGift must not be null, because
   * its combo list is read without a check.
   */
  public void loadGiftBaojiAnim(Gift tempGift) {
    final Gift gift = tempGift;
    SmartThreadPool.getHeavyThreadPool().submit(new Runnable()
    {
      public void run() {
        if (gift.anim_combo != null)
          for (int i = 0; i < gift.anim_combo.size(); i++) {
            ComboAnimation comboAnimation = (ComboAnimation)gift.anim_combo.get(i);
            if (comboAnimation.animation == null) {
              return;
            }
            String resourceId = new StringBuilder().append(comboAnimation.animation.md5).append("@").append(gift.giftID).append("baoji_anim_id").toString();

            String filePath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_reward_gift_file_manager", resourceId);

            // Only a missing path triggers a download. An existing but empty directory is left as
            // it is.
            if (filePath == null)
              LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_reward_gift_file_manager", resourceId, comboAnimation.animation.url, null);
          }
      }
    });
  }

  /**
   * Returns true only when it starts an animation, using the first combo in list order whose
   * combo_num is at most giftnumber. For example, combos [10, 50] with giftnumber 30 pick the
   * combo for 10. With giftnumber 5 nothing qualifies, and it returns false.
   */
  public boolean doGiftBaojiAnim(RewardGiftUtil.GetAnimPictureListener listener, Gift tempGift, int giftnumber, boolean animFromRewardActivity)
  {
    if ((tempGift == null) || (tempGift.anim_combo == null) || (tempGift.anim_combo.size() == 0)) {
      return false;
    }
    final Gift gift = tempGift;
    final RewardGiftUtil.GetAnimPictureListener listen = listener;
    // While another big animation runs, a qualifying request is queued instead of started, and the
    // method still returns false.
    if (this.isDoingBigAnim) {
      synchronized (this.mWaitingDoBigAnim) {
        for (int i = 0; i < gift.anim_combo.size(); i++) {
          ComboAnimation comboAnimation = (ComboAnimation)gift.anim_combo.get(i);
          if (comboAnimation.combo_num <= giftnumber) {
            // With zero or one queued entries the request is appended. With more than two entries
            // the head is replaced.
            if ((this.mWaitingDoBigAnim.size() == 0) || (this.mWaitingDoBigAnim.size() == 1)) {
              this.mWaitingDoBigAnim.add(new WaitingDoBigAnimGift(listen, gift, giftnumber, null, 2, animFromRewardActivity));
            }
            else if (this.mWaitingDoBigAnim.size() > 2) {
              this.mWaitingDoBigAnim.set(0, new WaitingDoBigAnimGift(listen, gift, giftnumber, null, 2, animFromRewardActivity));
            }

            return false;
          }
        }
        return false;
      }
    }
    for (int i = 0; i < gift.anim_combo.size(); i++) {
      final ComboAnimation comboAnimation = (ComboAnimation)gift.anim_combo.get(i);
      if (comboAnimation.combo_num <= giftnumber) {
        // The flag is set on the calling thread before the background work starts, so a call
        // arriving in between is queued.
        this.isDoingBigAnim = true;
        SmartThreadPool.getHeavyThreadPool().submit(new Runnable()
        {
          public void run() {
            if ((comboAnimation.animation != null) && (comboAnimation.animation.url != null) && (comboAnimation.animation.url.startsWith("http://")))
            {
              RewardGiftService.this.getCacheAnimImage(listen, gift, new StringBuilder().append(comboAnimation.animation.md5).append("@").append(gift.giftID).append("baoji_anim_id").toString());
            }
            else
            {
              RewardGiftService.this.doLocalBaojiAnim(listen);
            }
          }
        });
        return true;
      }
    }
    return false;
  }

  /**
   * Posts to the UI thread with a null frame list, road -1 and zero timings, so the listener must
   * handle a null list.
   */
  private void doLocalBaojiAnim(RewardGiftUtil.GetAnimPictureListener listener)
  {
    final RewardGiftUtil.GetAnimPictureListener listen = listener;
    RewardGiftUtil.postRunnableToUIThread(new Runnable() {
      public void run() {
        listen.onAnimPictureGetFinish(null, -1, 0, 0);
      }
    }
    , 0L);
  }

  /**
   * Has three outcomes. While a big animation runs, a special gift is queued in mWaitingDoBigAnim
   * if the queue is below BIG_ANIM_WAITING_LIST_SIZE, and is dropped otherwise. When idle and
   * nothing is loading, the frames load. When idle but another special is loading, the request
   * waits in mWaitingLoadSpecialAnim.
   */
  public void doGiftSpecialAnim(RewardGiftUtil.GetAnimPictureListener listener, final Gift tempGift, final String showId, boolean animFromRewardActivity)
  {
    final RewardGiftUtil.GetAnimPictureListener listen = listener;
    if (this.isDoingBigAnim) {
      FLog.i("RewardGiftService", "doing anim is true");
      synchronized (this.mWaitingDoBigAnim) {
        if ((RewardGiftUtil.isSpecialAniGift(tempGift)) && (this.mWaitingDoBigAnim.size() < RewardGiftUtil.BIG_ANIM_WAITING_LIST_SIZE))
        {
          this.mWaitingDoBigAnim.add(new WaitingDoBigAnimGift(listen, tempGift, 0, showId, 1, animFromRewardActivity));
        }
      }
    }
    else {
      // Set before the load begins, so any call arriving during loading and playback takes the
      // queueing branch above.
      this.isDoingBigAnim = true;

      if (!this.isLoadingSpecial) {
        this.isLoadingSpecial = true;
        SmartThreadPool.getHeavyThreadPool().submit(new Runnable()
        {
          public void run()
          {
            if ((tempGift != null) && (tempGift.anim_resource != null))
            {
              RewardGiftService.this.getCacheAnimImage(listen, tempGift, new StringBuilder().append(tempGift.anim_resource.md5).append("@").append(showId).append("@").append("special_anim_id").toString());
            }
            else
            {
              // Without a resource there is nothing to play, so both flags are released at once
              // and the queue can advance.
              RewardGiftService.this.currentBigAnimFinish();
              RewardGiftService.this.isLoadingSpecial = false;
            }
          }
        });
      }
      else {
        FLog.i("RewardGiftService", "isLoadingSpecial is true");
        synchronized (this.mWaitingLoadSpecialAnim) {
          this.mWaitingLoadSpecialAnim.add(new WaitingLoadSpecialGift(listen, tempGift, showId, animFromRewardActivity));
        }
      }
    }
  }

  /**
   * Neither reads nor sets isDoingBigAnim, so a grid animation can run alongside a big one. It
   * uses grid mode in getCacheAnimImage.
   */
  public void doGridAnim(RewardGiftUtil.GetAnimPictureListener listener, final Gift tempGift, final String showId, boolean animFromRewardActivity) {
    final RewardGiftUtil.GetAnimPictureListener listen = listener;
    SmartThreadPool.getHeavyThreadPool().submit(new Runnable() {
      public void run() {
        if ((tempGift != null) && (tempGift.weidong_resource != null))
        {
          RewardGiftService.this.getCacheAnimImage(listen, tempGift, new StringBuilder().append(tempGift.weidong_resource.md5).append("@").append(showId).append("@").append("wei_dong_anim_id").toString(), true);
        }
        else
        {
          RewardGiftService.this.currentBigAnimFinish();
          RewardGiftService.this.isLoadingSpecial = false;
        }
      }
    });
  }

  private void getCacheAnimImage(RewardGiftUtil.GetAnimPictureListener listener, final Gift tempGift, String resourceKey) {
    getCacheAnimImage(listener, tempGift, resourceKey, false);
  }

  /**
   * When the path is null in normal mode, both flags are released so the queues can advance. In
   * grid mode a null path does nothing, and the listener is never called.
   */
  private void getCacheAnimImage(RewardGiftUtil.GetAnimPictureListener listener, Gift tempGift, String resourceKey, boolean isGridAnim)
  {
    String path = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_reward_gift_file_manager", resourceKey);
    if (path == null) {
      if (!isGridAnim) {
        FLog.i("RewardGiftService", "resource path is null");
        currentBigAnimFinish();
        this.isLoadingSpecial = false;
      }
    }
    else
      parseImageFile(listener, tempGift, path, isGridAnim);
  }

  // Frames are named image_<n>.png; hasLoader counts frames already available, the rest finish in MyImageLoaderListener.
  private void parseImageFile(RewardGiftUtil.GetAnimPictureListener listener, final Gift tempGift, String path, boolean isGridAnim)
  {
    String filePath = null;
    File[] fileList = new File(path).listFiles();
    // A path that is not a readable directory, or an empty one, ends the current animation
    // without calling the listener.
    if ((fileList == null) || (fileList.length == 0)) {
      FLog.i("RewardGiftService", "resource files is null");
      if (!isGridAnim) {
        this.isLoadingSpecial = false;
      }
      currentBigAnimFinish();
      return;
    }
    // Pre-sized with null slots so that each asynchronous callback can fill its own frame by
    // index.
    ArrayList list = new ArrayList();
    if (!isGridAnim) {
      Resource tempResource = tempGift.anim_resource;
      for (int i = 0; i < fileList.length; i++) {
        list.add(null);
        // Frame names are derived from the file count, not from the listing. A directory with 3
        // files loads image_0, image_1 and image_2.
        filePath = new StringBuilder().append(path).append("/image_").append(i).append(".png").toString();
        final Resource resource = tempResource;
        final int index = i;
        final RewardGiftUtil.GetAnimPictureListener _listener = listener;
        final ArrayList _list = list;
        Drawable drawable = ImageLoader.getInstance().loadImage(new StringBuilder().append("file://").append(filePath).toString(), new MyImageLoaderListener(_listener, _list, tempGift, index, fileList.length), null);

        // A non-null drawable is counted at once. A null one is left to its MyImageLoaderListener,
        // which counts it and fills the slot later.
        if (drawable != null) {
          this.hasLoader += 1;
          list.set(i, drawable);
        }
        FLog.i("RewardGiftService", "parseImageFile");
        // Reached when every frame counted so far was available at once. For example, with 3
        // frames all available, hasLoader goes 1, 2, 3, and at i = 2 it equals 3, so the result is
        // posted here rather than from a callback.
        if (this.hasLoader == fileList.length) {
          this.hasLoader = 0;
          this.isLoadingSpecial = false;
          synchronized (this.mWaitingLoadSpecialAnim) {
            if (this.mWaitingLoadSpecialAnim.size() > 0) {
              WaitingLoadSpecialGift tempWaitingLoadSpecialGift = (WaitingLoadSpecialGift)this.mWaitingLoadSpecialAnim.remove(0);
              // The next waiting special starts before this result is posted. Because
              // isDoingBigAnim is still true, that call queues itself in mWaitingDoBigAnim instead
              // of loading.
              doGiftSpecialAnim(tempWaitingLoadSpecialGift.listener, tempWaitingLoadSpecialGift.gift, tempWaitingLoadSpecialGift.giftId, tempWaitingLoadSpecialGift.animIsFromRewardActivity);
            }
          }

          FLog.i("RewardGiftService", "parseImageFile doinganimalgift");
          RewardGiftUtil.postRunnableToUIThread(new Runnable()
          {
            public void run()
            {
              // The listener is skipped if the listener, the gift or the resource is null.
              if ((_listener != null) && (tempGift != null) && (resource != null))
                _listener.onAnimPictureGetFinish(_list, tempGift.resource_road, resource.duration_ms, resource.frame_interval_ms);
            }
          }
          , 0L);
        }
      }
    }
    else {
      // In grid mode the immediate completion path does not release isLoadingSpecial or start a
      // waiting special load.
      Resource tempResource = tempGift.weidong_resource;
      for (int i = 0; i < fileList.length; i++) {
        list.add(null);
        filePath = new StringBuilder().append(path).append("/image_").append(i).append(".png").toString();
        final Resource resource = tempResource;
        final int index = i;
        final RewardGiftUtil.GetAnimPictureListener _listener = listener;
        final ArrayList _list = list;
        Drawable drawable = ImageLoader.getInstance().loadImage(new StringBuilder().append("file://").append(filePath).toString(), new MyImageLoaderListener(_listener, _list, tempGift, index, fileList.length), null);

        if (drawable != null) {
          this.hasLoader += 1;
          list.set(i, drawable);
        }
        FLog.i("RewardGiftService", "parseImageFile");
        if (this.hasLoader == fileList.length) {
          this.hasLoader = 0;
          RewardGiftUtil.postRunnableToUIThread(new Runnable()
          {
            public void run()
            {
              if ((_listener != null) && (tempGift != null) && (resource != null))
                _listener.onAnimPictureGetFinish(_list, tempGift.resource_road, resource.duration_ms, resource.frame_interval_ms);
            }
          }
          , 0L);
        }
      }
    }
  }

  public int getCurrentUserPrivage()
  {
    return this.mCurrentUserPrivage;
  }

  public int getBanlance()
  {
    return this.mBanlance;
  }

  /**
   * No bound is checked, so a cost above the balance leaves it negative until the next balance
   * reply overwrites it.
   */
  public void costBanlance(int cost)
  {
    this.mBanlance -= cost;
  }

  public void addBanlance(int add)
  {
    this.mBanlance += add;
  }

  /**
   * Returns a copy made under the lock, so callers can iterate without locking.
   */
  public ArrayList<Gift> getGiftList()
  {
    synchronized (this.mGiftList) {
      ArrayList returnList = new ArrayList(this.mGiftList);
      return returnList;
    }
  }

  public boolean isUseStarCoin() {
    return this.mStarCoin;
  }

  public String getH5PayUrl()
  {
    String defaultUrl = "http://h5.qzone.qq.com/live/charge?_wv=1027&_ws=1";
    // The pay URL from the last list reply wins. Otherwise the "purchaseurl" config value is used,
    // with a built-in default.
    return TextUtils.isEmpty(this.mPayH5Url) ? LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "purchaseurl", defaultUrl) : this.mPayH5Url;
  }

  /**
   * Returns a new Praise built from the stored entry's fields, so the map entry itself is never
   * handed out. It returns null for an unknown id.
   */
  public Praise getPraise(String praiseId)
  {
    synchronized (this.mPraiseMap) {
      Praise src = (Praise)this.mPraiseMap.get(praiseId);
      if (src == null) {
        return null;
      }
      Praise tmp = new Praise(src.praiseID, src.name, src.picture, src.logo, src.anim_combo, src.animation, src.PraiseMusic, src.resource_road, src.privilege, src.words);

      return tmp;
    }
  }

  public ArrayList<Praise> getPraiseList()
  {
    synchronized (this.mPraiseList) {
      ArrayList returnList = new ArrayList(this.mPraiseList);
      return returnList;
    }
  }

  public Gift getDanmuGift()
  {
    return this.mDanmuGift;
  }

  public String getPraiseAnimResourcePath(String praiseId)
  {
    // An unknown praise or one without an animation gives a null md5, which StringBuilder writes
    // into the key as "null".
    String resourceMd5 = getPraiseAnimResourceMd5(praiseId);
    String key = new StringBuilder().append(resourceMd5).append("@").append("praise_anim_id").append("@").append(praiseId).toString();

    String resPath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_reward_gift_file_manager", key);
    return resPath;
  }

  /**
   * Returns 0 for an unknown praise or one without an animation.
   */
  public int getPraiseAnimOneFrameTime(String praiseId) {
    synchronized (this.mPraiseMap) {
      Praise praise = (Praise)this.mPraiseMap.get(praiseId);
      int frameInter = 0;
      if ((praise != null) && (praise.animation != null)) {
        frameInter = praise.animation.frame_interval_ms;
      }
      return frameInter;
    }
  }

  /**
   * Returns the absolute path of the first entry listed in the sound directory, or null if there
   * is no path or the directory is empty. File.listFiles does not define an order, so the result
   * depends on the directory holding one file.
   */
  public String getPraiseSoundPath(String praiseId)
  {
    String resourceMd5 = getPraiseSoundResourceMd5(praiseId);
    String key = new StringBuilder().append(resourceMd5).append("@").append("praise_sound_id").append("@").append(praiseId).toString();

    String resPath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_reward_gift_file_manager", key);
    String soundPath = null;
    if (resPath != null) {
      File[] files = new File(resPath).listFiles();
      File file = ((files != null) && (files.length > 0)) ? files[0] : null;
      if (file != null) {
        soundPath = file.getAbsolutePath();
      }
    }
    return soundPath;
  }

  /**
   * An unknown id gives "", while getDanMuPraisePicUrl gives null for the same case.
   */
  public String getPraiseText(String praiseId) {
    synchronized (this.mPraiseMap) {
      Praise praise = (Praise)this.mPraiseMap.get(praiseId);
      String words = "";
      if (praise != null) {
        words = praise.words;
      }
      return words;
    }
  }

  public String getPraisePictureUrl(String praiseId) {
    synchronized (this.mPraiseMap) {
      Praise praise = (Praise)this.mPraiseMap.get(praiseId);
      String pictureUrl = "";
      if (praise != null) {
        pictureUrl = praise.picture;
      }
      return pictureUrl;
    }
  }

  /**
   * Returns 0 for an unknown praise.
   */
  public int getAnimPraiseRoad(String praiseId) {
    synchronized (this.mPraiseMap) {
      Praise praise = (Praise)this.mPraiseMap.get(praiseId);
      int animPraiseRoad = 0;
      if (praise != null) {
        animPraiseRoad = praise.resource_road;
      }
      return animPraiseRoad;
    }
  }

  public String getDanMuPraisePicUrl(String praiseId) {
    synchronized (this.mPraiseMap) {
      Praise praise = (Praise)this.mPraiseMap.get(praiseId);
      String logo = null;
      if (praise != null) {
        logo = praise.logo;
      }
      return logo;
    }
  }

  private String getPraiseAnimResourceMd5(String praiseId) {
    synchronized (this.mPraiseMap) {
      Praise praise = (Praise)this.mPraiseMap.get(praiseId);
      String md5 = null;
      if ((praise != null) && (praise.animation != null)) {
        md5 = praise.animation.md5;
      }
      return md5;
    }
  }

  private String getPraiseSoundResourceMd5(String praiseId) {
    synchronized (this.mPraiseMap) {
      Praise praise = (Praise)this.mPraiseMap.get(praiseId);
      String md5 = null;
      if ((praise != null) && (praise.PraiseMusic != null)) {
        md5 = praise.PraiseMusic.md5;
      }
      return md5;
    }
  }

  public void notifyLiveVideoFinish() {
    notifyNormal(2);
  }

  public void notifySendGiftBubleVisible() {
    notifyNormal(5);
  }

  public void notifySendGiftBubleGone() {
    notifyNormal(6);
  }

  /**
   * The praise id is passed as the only parameter of code 8.
   */
  public void notifySendSpecialPraise(String praiseId) {
    notifyNormal(8, new Object[] { praiseId });
  }

  /**
   * Clears the flag, then starts the head entry of the queue. The started call may set the flag
   * again. Java monitors are reentrant, so the started method can lock the queue again within this
   * block. The entry is removed by identity after the call.
   */
  public void currentBigAnimFinish()
  {
    this.isDoingBigAnim = false;
    synchronized (this.mWaitingDoBigAnim) {
      if (this.mWaitingDoBigAnim.size() > 0) {
        WaitingDoBigAnimGift waitGift = (WaitingDoBigAnimGift)this.mWaitingDoBigAnim.get(0);
        if (waitGift.animType == 1)
          doGiftSpecialAnim(waitGift.listener, waitGift.gift, waitGift.giftId, waitGift.animIsFromRewardActivity);
        else if (waitGift.animType == 2)
          doGiftBaojiAnim(waitGift.listener, waitGift.gift, waitGift.giftNumber, waitGift.animIsFromRewardActivity);
        this.mWaitingDoBigAnim.remove(waitGift);
      }
    }
  }

  /**
   * Builds three views. Only the baoji view and the special view are added to the bubble container
   * here. The whole-screen view is left for callers of getGiftWholeScreenAnimView.
   */
  public void initAnimView(Context context)
  {
    PraiseManager.getInstance().initPraiseAnimationView();
    this.mGiftSpecialAnimView = new ImageView(context);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    this.mGiftSpecialAnimView.setLayoutParams(params);
    this.mGiftSpecialAnimView.setVisibility(View.INVISIBLE);

    this.mWholeScreenAnimView = new ImageView(context);
    FrameLayout.LayoutParams wholeScreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    this.mWholeScreenAnimView.setLayoutParams(wholeScreenParams);
    this.mWholeScreenAnimView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    this.mWholeScreenAnimView.setVisibility(View.GONE);

    this.mGiftBaojiAnimView = new ImageView(context);
    // The height is derived from the screen width. For example, a width of 1080 gives (int)(1080 ×
    // 1.02) = (int)1101.6 = 1101 pixels.
    int BaojiAnimHeight = (int)(ViewUtils.getScreenWidth() * 1.02F);
    FrameLayout.LayoutParams BaojiParams = new FrameLayout.LayoutParams(-1, BaojiAnimHeight);

    BaojiParams.gravity = Gravity.CENTER;
    this.mGiftBaojiAnimView.setLayoutParams(BaojiParams);
    this.mGiftBaojiAnimView.setVisibility(View.GONE);
    ViewGroup viewGroup = RewardGiftUtil.getBubleContainer();

    // Starts fetching or decoding the baoji drawable. The drawable is set on the view later, on
    // the main thread, if the view still exists.
    loadBaojiAnimView();
    if (viewGroup != null) {
      viewGroup.addView(this.mGiftBaojiAnimView);
      viewGroup.addView(this.mGiftSpecialAnimView);
    }
  }

  /**
   * The resource id is the config URL's hashCode as text. An empty URL leaves the id null and
   * starts nothing. A stored directory with files plays at once. Otherwise the archive downloads,
   * and playback starts only when the listener reports fromType 0.
   */
  private void loadBaojiAnimView() {
    final IResDownLoadListener resDownLoadListener = new IResDownLoadListener()
    {
      public void onResoureLoad(int fromType, String moudleName, String resourceId, String localFilename)
      {
        if (fromType == 0)
          RewardGiftService.this.playBaojiAnimView();
      }
    };
    final String zipUrl = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "BaojiResourceUrl", "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/livevideo_reward_gift_baoji.zip");

    if (TextUtils.isEmpty(zipUrl))
    {
      this.mCustomResourceId = null;
    } else {
      this.mCustomResourceId = String.valueOf(zipUrl.hashCode());

      SmartThreadPool.getHeavyThreadPool().submit(new Runnable() {
        public void run() {
          String filterPath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_decoration_res", RewardGiftService.this.mCustomResourceId);

          if (filterPath == null) {
            LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_decoration_res", RewardGiftService.this.mCustomResourceId, zipUrl, resDownLoadListener);

          }
          else
          {
            File file = new File(filterPath);
            if ((file.exists()) && (file.isDirectory()) && (file.listFiles().length != 0)) {
              RewardGiftService.this.playBaojiAnimView();
            } else {
              LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_decoration_res", RewardGiftService.this.mCustomResourceId, zipUrl, resDownLoadListener);
            }
          }
        }
      });
    }
  }

  /**
   * Runs in two stages: the first decodes the frames on the light pool, and the second, on the
   * main looper, keeps the drawable, sets it on the baoji view and attaches the finish listener.
   */
  private void playBaojiAnimView() {
    this.hdAsync = HdAsync.with(this);
    this.hdAsync.then(new HdAsyncAction(SmartThreadPool.getLightThreadPool())
    {
      public HdAsyncResult call(Object params) {
        HdAsyncResult result;
        if (!TextUtils.isEmpty(RewardGiftService.this.mCustomResourceId)) {
          String filterPath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_decoration_res", RewardGiftService.this.mCustomResourceId);

          OnDemandDrawable handAnimation = OnDemandDrawable.getDrawable(LiveVideoEnvPolicy.g().getContext(), filterPath, 70);

          result = doNext(true, handAnimation);
        } else {
          result = doNext(false);
        }
        return result;
      }
    }).then(new HdAsyncAction(Looper.getMainLooper())
    {
      public HdAsyncResult call(Object params) {
        RewardGiftService.this.mBaojiAnimation = ((OnDemandDrawable)params);
        RewardGiftService.this.mBaojiAnimation.setAnimationListener(new OnDemandDrawable.OnAnimationListener()
        {
          public void onDrawableLoaded(List<OnDemandDrawable.AnimationFrame> animationFrames)
          {
          }

          public void onAnimationFrameLoaded(int animationFrame)
          {
          }

          // Hides the view and frees the big-animation slot, so a queued special or baoji request
          // starts when the baoji playback ends.
          public void onAnimationFinished() {
            if (RewardGiftService.this.mGiftBaojiAnimView != null) {
              RewardGiftService.this.mGiftBaojiAnimView.clearAnimation();
              RewardGiftService.this.mGiftBaojiAnimView.setVisibility(View.GONE);
            }
            RewardGiftService.getInstance().currentBigAnimFinish();
          }
        });
        if (RewardGiftService.this.mGiftBaojiAnimView != null) {
          RewardGiftService.this.mGiftBaojiAnimView.setImageDrawable(RewardGiftService.this.mBaojiAnimation);
        }
        return doNext(true);
      }
    }).call();
  }

  public OnDemandDrawable getBaojiAnimation() {
    return this.mBaojiAnimation;
  }

  /**
   * Builds an OnDemandDrawable from an Android resource id, using the environment's context.
   */
  private OnDemandDrawable loadAnimation(int resourcesId) {
    OnDemandDrawable enhancedAnimationDrawable = OnDemandDrawable.getDrawable(LiveVideoEnvPolicy.g().getContext(), resourcesId);

    return enhancedAnimationDrawable;
  }

  public ImageView getGiftSpecialAnimView() {
    return this.mGiftSpecialAnimView;
  }

  public ImageView getGiftBaojiAnimView() {
    return this.mGiftBaojiAnimView;
  }

  public ImageView getGiftWholeScreenAnimView() {
    return this.mWholeScreenAnimView;
  }

  /**
   * Animations queued from the reward screen are dropped on a background thread. The list is
   * refilled in place from the filtered copy, so its lock stays the same.
   */
  public void onRewardActivityFinish() {
    RewardGiftUtil.postRunnableToNormalThread(new Runnable()
    {
      public void run() {
        synchronized (RewardGiftService.this.mWaitingDoBigAnim)
        {
          int size = RewardGiftService.this.mWaitingDoBigAnim.size();
          ArrayList newWaitingList = new ArrayList(RewardGiftService.this.mWaitingDoBigAnim);
          // Reads the original list by index while removing from the copy, so the indices stay
          // valid during the loop.
          for (int i = 0; i < size; i++) {
            RewardGiftService.WaitingDoBigAnimGift gift = (RewardGiftService.WaitingDoBigAnimGift)RewardGiftService.this.mWaitingDoBigAnim.get(i);
            if (gift.animIsFromRewardActivity) {
              newWaitingList.remove(gift);
            }
          }
          RewardGiftService.this.mWaitingDoBigAnim.clear();
          RewardGiftService.this.mWaitingDoBigAnim.addAll(newWaitingList);
        }
      }
    }
    , 0L);
  }

  /**
   * Drops every queued animation and detaches the views. The views are nulled only when the
   * container exists. After this, initAnimView must run again before anything is shown.
   */
  public void onLiveVideoActivityFinish() {
    synchronized (this.mWaitingDoBigAnim) {
      this.mWaitingDoBigAnim.clear();
    }
    if (RewardGiftUtil.getBubleContainer() != null) {
      RewardGiftUtil.getBubleContainer().removeView(this.mGiftBaojiAnimView);
      RewardGiftUtil.getBubleContainer().removeView(this.mGiftSpecialAnimView);
      if (this.mGiftBaojiAnimView != null) {
        this.mGiftBaojiAnimView.setImageDrawable(null);
      }
      if (this.mGiftSpecialAnimView != null) {
        this.mGiftSpecialAnimView.setImageDrawable(null);
      }
      // With the fields null, the finish listener and the main-looper stage in playBaojiAnimView
      // skip the view calls.
      this.mGiftBaojiAnimView = null;
      this.mGiftSpecialAnimView = null;
    }
    if (this.mBaojiAnimation != null) {
      // The drawable is stopped and released. A new one is made only by playBaojiAnimView.
      this.mBaojiAnimation.stop();
      this.mBaojiAnimation = null;
    }
  }

  public void onFailed(TaskWrapper task, ResultWrapper result, ResponseWrapper responseWrapper, int requestType)
  {
    FLog.d("RewardGiftService", new StringBuilder().append("onFailed, reqType=").append(requestType).toString());
    // A failed gift list page makes the next listing start again from the first page.
    if (requestType == 0) {
      this.mGetGiftListCommonInfo = null;
      this.mGetPraiseListCommonInfo = null;
    }
  }

  /**
   * Dispatches type 0 to the list handler, 2 to the send handler and 1 to the balance handler. Any
   * other type is only logged.
   */
  public void onSucceed(TaskWrapper task, ResultWrapper result, ResponseWrapper response, int requestType)
  {
    FLog.d("RewardGiftService", new StringBuilder().append("onSucceed, reqType=").append(requestType).toString());
    switch (requestType) {
    case 0:
      onGetGiftListResponse(task, result, response, requestType);
      break;
    case 2:
      onSendGiftResponse(task, result, response, requestType);
      break;
    case 1:
      onGetUserBanlanceResponse(task, result, response, requestType);
    }
  }

  /**
   * Linear search that returns the first gift whose giftID equals the argument. A null argument
   * never matches, so it returns null after the scan.
   */
  public Gift getGiftFromGiftID(String giftid)
  {
    synchronized (this.mGiftList) {
      if ((giftid == null) && (this.mGiftList == null)) {
        return null;
      }
      int length = this.mGiftList.size();
      for (int i = 0; i < length; i++) {
        Gift temp = (Gift)this.mGiftList.get(i);
        if (temp.giftID.equals(giftid)) {
          return temp;
        }
      }
    }
    return null;
  }

  /**
   * Forwards to Observable.notify. Through varargs, callers may pass no parameters.
   */
  public void notifyNormal(int what, Object... params)
  {
    super.notify(what, params);
  }
  /**
   * Holds the arguments of a deferred doGiftSpecialAnim call. giftId carries the showId argument.
   */
  private class WaitingLoadSpecialGift {
    public RewardGiftUtil.GetAnimPictureListener listener;
    public Gift gift;
    public String giftId;
    public boolean animIsFromRewardActivity = false;

    public WaitingLoadSpecialGift(RewardGiftUtil.GetAnimPictureListener listen, Gift tempGift, String showId, boolean animIsFrom) {
      this.listener = listen;
      this.gift = tempGift;
      this.giftId = showId;
      this.animIsFromRewardActivity = animIsFrom;
    }
  }

  /**
   * Holds a deferred animation. animType 1 replays doGiftSpecialAnim, with giftId set to showId
   * and giftNumber 0. animType 2 replays doGiftBaojiAnim, with giftId null.
   */
  private class WaitingDoBigAnimGift
  {
    public RewardGiftUtil.GetAnimPictureListener listener;
    public Gift gift;
    public String giftId;
    public int giftNumber;
    public int animType;
    public boolean animIsFromRewardActivity = false;

    public WaitingDoBigAnimGift(RewardGiftUtil.GetAnimPictureListener listen, Gift tempGift, int num, String showId, int animType, boolean animIsFrom)
    {
      this.listener = listen;
      this.gift = tempGift;
      this.giftNumber = num;
      this.giftId = showId;
      this.animType = animType;
      this.animIsFromRewardActivity = animIsFrom;
    }
  }

  /**
   * One instance per frame. Each cancel, failure or load adds to the shared hasLoader, and
   * whichever callback brings it to the total finishes the animation. Cancelled or failed frames
   * leave their slots null, so the posted list can contain nulls.
   */
  public class MyImageLoaderListener
    implements ImageLoader.ImageLoadListener
  {
    RewardGiftUtil.GetAnimPictureListener mListener;
    private ArrayList<Drawable> mlist;
    private int myIndex;
    private int myTotalNumber;
    public Gift gift;

    public MyImageLoaderListener(RewardGiftUtil.GetAnimPictureListener listener, ArrayList<Drawable> list, Gift tempGift, int index, int totalNumber)
    {
      this.myIndex = index;
      this.myTotalNumber = totalNumber;
      this.mListener = listener;
      this.mlist = list;
      this.gift = tempGift;
    }

    public void onImageCanceled(String url, ImageLoader.Options options)
    {
      RewardGiftService.this.hasLoader++;
      if (RewardGiftService.this.hasLoader == this.myTotalNumber) {
        RewardGiftService.this.hasLoader = 0;
        RewardGiftService.this.isLoadingSpecial = false;
        doAnimation();
      }
    }

    public void onImageFailed(String url, ImageLoader.Options options)
    {
      RewardGiftService.this.hasLoader++;
      if (RewardGiftService.this.hasLoader == this.myTotalNumber) {
        RewardGiftService.this.hasLoader = 0;
        RewardGiftService.this.isLoadingSpecial = false;
        doAnimation();
      }
    }

    public void onImageLoaded(String url, Drawable image, ImageLoader.Options options)
    {
      RewardGiftService.this.hasLoader++;
      if (RewardGiftService.this.hasLoader == this.myTotalNumber) {
        RewardGiftService.this.hasLoader = 0;
        // The last frame is stored before doAnimation posts the list, so the list it posts
        // includes that frame.
        this.mlist.set(this.myIndex, image);
        RewardGiftService.this.isLoadingSpecial = false;
        doAnimation();
      }
      else {
        this.mlist.set(this.myIndex, image);
      }
    }

    public void onImageProgress(String url, float progress, ImageLoader.Options options)
    {
    }

    /**
     * Starts the next waiting special load, then posts the frames to the UI thread with the gift's
     * anim_resource timings. The listener and anim_resource must not be null, because neither is
     * checked here.
     */
    private void doAnimation()
    {
      synchronized (RewardGiftService.this.mWaitingLoadSpecialAnim)
      {
        if (RewardGiftService.this.mWaitingLoadSpecialAnim.size() > 0) {
          RewardGiftService.WaitingLoadSpecialGift tempWaitingLoadSpecialGift = (RewardGiftService.WaitingLoadSpecialGift)RewardGiftService.this.mWaitingLoadSpecialAnim.remove(0);

          RewardGiftService.this.doGiftSpecialAnim(tempWaitingLoadSpecialGift.listener, tempWaitingLoadSpecialGift.gift, tempWaitingLoadSpecialGift.giftId, tempWaitingLoadSpecialGift.animIsFromRewardActivity);
        }

      }

      RewardGiftUtil.postRunnableToUIThread(new Runnable() {
        public void run() {
          RewardGiftService.MyImageLoaderListener.this.mListener.onAnimPictureGetFinish(RewardGiftService.MyImageLoaderListener.this.mlist, RewardGiftService.MyImageLoaderListener.this.gift.resource_road, RewardGiftService.MyImageLoaderListener.this.gift.anim_resource.duration_ms, RewardGiftService.MyImageLoaderListener.this.gift.anim_resource.frame_interval_ms);
        }
      }
      , 0L);
    }
  }
}
