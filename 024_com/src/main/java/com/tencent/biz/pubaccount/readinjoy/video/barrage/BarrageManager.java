/*
 * Coordinates the barrage overlay for a video feed: it tracks the item holder that is currently
 * bound, asks the handler for each video's barrage list, and drives a play scheduler through
 * start, pause, resume, stop and reload. Playback needs two shared flags: videoStarted, which
 * onVideoStart sets, and barrageDataReady, which the observers set through the static accessors.
 * onVideoStop clears both flags. The on/off switch persists the user's choice, broadcasts it
 * through the engine dispatcher, and starts or stops playback for the current holder. The expected
 * order of calls is construction with a non-null context, setBarrageSwitch and initBarrageView,
 * then bindHolder and the video lifecycle calls, and finally destroy. The report helpers build a
 * shared JSON payload for analytics events.
 */
package com.tencent.biz.pubaccount.readinjoy.video.barrage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.tencent.biz.pubaccount.PublicAccountReportUtils;
import com.tencent.biz.pubaccount.VideoInfo;
import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyObserver;
import com.tencent.biz.pubaccount.readinjoy.video.VideoFeedsAccessibilityHelper;
import com.tencent.biz.pubaccount.readinjoy.video.VideoFeedsAdapter;
import com.tencent.biz.pubaccount.readinjoy.video.VideoFeedsAdapter$ShortVideoItemHolder;
import com.tencent.biz.pubaccount.readinjoy.video.VideoFeedsAdapter$VideoItemHolder;
import com.tencent.biz.pubaccount.readinjoy.video.report.VideoR5$Builder;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.pull2refresh.BaseAdapter$OnItemClickListener;

import cooperation.readinjoy.ReadInJoyHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BarrageEngineObserver;
import unnamed.BarrageAppObserver;

public class BarrageManager
  implements CompoundButton.OnCheckedChangeListener, BarrageAdapter$OnBarrageExposedListener, BarragePlayScheduler$OnBarrageListPlayedDoneListener, BaseAdapter$OnItemClickListener
{
  private Switch barrageSwitch;
  private VideoFeedsAdapter$VideoItemHolder videoItemHolder;
  private VideoFeedsAdapter videoFeedsAdapter;
  private BarrageManager$OnBarrageItemClickListener onBarrageItemClickListener;
  /**
   * Only bindHolder assigns this, and only for a video that has barrage data, so it keeps its
   * previous value for videos without barrage data.
   */
  private String currentVideoId;
  /**
   * onVideoStart starts playback only when barrageDataReady is already true, and isVideoStarted
   * exposes this flag for the opposite order of events.
   */
  private boolean videoStarted;
  private boolean barrageDataReady;
  /**
   * When true, resumeBarrage does nothing at all, and that includes not making the view visible
   * again.
   */
  private boolean resumeDisabled;
  // Shared placeholder value stored in the played-done maps
  private Object mapValue = new Object();
  /**
   * Every RecyclerView passed to initBarrageView shares this pool, so barrage item views can be
   * reused across feed items.
   */
  private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
  /**
   * Registered in the constructor and unregistered in destroy.
   */
  private ReadInJoyObserver readInJoyObserver = new BarrageEngineObserver(this);
  private Context context;
  private BarrageHandler barrageHandler;
  private BarrageAppObserver appObserver;
  private BarragePlayScheduler playScheduler;
  private int sourceType;
  /**
   * Fixed by the source type at construction, while barrageEnabled follows the persisted user
   * setting and is updated by switchBarrage.
   */
  public boolean barrageSupported;
  public boolean barrageEnabled;
  /**
   * Used as sets, with mapValue as the placeholder value, so that each done callback fires at most
   * once per key.
   */
  private Map<String, Object> playedDoneVideoIds;
  private Map<String, Object> playedDoneCurrentVideoIds;
  /**
   * Keyed by video id; a missing entry passes null to requestBarrageList. This class never writes
   * to it, and getSessionParamsMap exposes it.
   */
  private ArrayMap<String, BarrageManager$SessionParams> sessionParamsMap;
  private Drawable defaultDrawable;
  
  // Accessors used by the observers in the unnamed package
  public static ArrayMap getSessionParamsMap(BarrageManager manager)
  {
    return manager.sessionParamsMap;
  }
  
  public static Switch getBarrageSwitch(BarrageManager manager)
  {
    return manager.barrageSwitch;
  }
  
  public static VideoFeedsAdapter$VideoItemHolder getVideoItemHolder(BarrageManager manager)
  {
    return manager.videoItemHolder;
  }
  
  public static VideoFeedsAdapter getVideoFeedsAdapter(BarrageManager manager)
  {
    return manager.videoFeedsAdapter;
  }
  
  public static BarragePlayScheduler getPlayScheduler(BarrageManager manager)
  {
    return manager.playScheduler;
  }
  
  public static String getCurrentVideoId(BarrageManager manager)
  {
    return manager.currentVideoId;
  }
  
  public static void accessPerformStartBarrage(BarrageManager manager)
  {
    manager.performStartBarrage();
  }
  
  public static boolean isVideoStarted(BarrageManager manager)
  {
    return manager.videoStarted;
  }
  
  /**
   * Stores the flag and returns the same value; onVideoStop resets it to false.
   */
  public static boolean setBarrageDataReady(BarrageManager manager, boolean ready)
  {
    manager.barrageDataReady = ready;
    return ready;
  }
  
  public static void accessPerformStopBarrage(BarrageManager manager)
  {
    manager.performStopBarrage();
  }
  
  public static boolean accessIsHolderInvalid(BarrageManager manager)
  {
    return manager.isHolderInvalid();
  }
  
  /**
   * With a null context every field set here keeps its default value, so barrageSupported and
   * barrageEnabled stay false and bindHolder, pauseBarrage, resumeBarrage and onVideoStop return
   * without doing anything.
   */
  public BarrageManager(Context context, int sourceType)
  {
    if (context != null)
    {
      this.context = context;
      QQAppInterface app = ReadInJoyUtils.getAppInterface();
      // The handler and the app observer exist only when the app interface is available; otherwise
      // the list requests in bindHolder and onBarrageExposed are skipped.
      if (app != null)
      {
        this.barrageHandler = ((BarrageHandler)app.getBusinessHandler(137));
        this.appObserver = new BarrageAppObserver(this, null);
        app.addObserver(this.appObserver);
      }
      this.playScheduler = new BarragePlayScheduler(context);
      // The scheduler reports finished lists back through onBarrageListPlayedDone.
      this.playScheduler.setOnBarrageListPlayedDoneListener(this);
      this.sourceType = sourceType;
      this.barrageSupported = ReadInJoyHelper.isBarrageSupported(sourceType);
      this.barrageEnabled = ReadInJoyHelper.isBarrageOn();
      ReadInJoyLogicEngineEventDispatcher.getInstance().registerObserver(this.readInJoyObserver);
      this.playedDoneVideoIds = new ConcurrentHashMap();
      this.playedDoneCurrentVideoIds = new ConcurrentHashMap();
      this.sessionParamsMap = new ArrayMap();
      this.defaultDrawable = ImageUtil.getDefaultDrawable();
    }
  }
  
  public void setResumeDisabled(boolean resumeDisabled)
  {
    this.resumeDisabled = resumeDisabled;
  }
  
  /**
   * Starts playback immediately only if the data has already arrived; otherwise it just records
   * the flag. A false result from isHolderInvalid guarantees a short-video holder with a non-null
   * item and video info, and that is what makes the cast and the chained field reads valid.
   */
  public void onVideoStart()
  {
    this.videoStarted = true;
    if ((!isHolderInvalid()) && (this.playScheduler != null) && (this.barrageDataReady)) {
      this.playScheduler.startPlay(this.videoItemHolder.videoItem.videoInfo.videoId, ((VideoFeedsAdapter$ShortVideoItemHolder)this.videoItemHolder).barrageView);
    }
  }
  
  public void setOnBarrageItemClickListener(BarrageManager$OnBarrageItemClickListener listener)
  {
    this.onBarrageItemClickListener = listener;
  }
  
  public void setVideoFeedsAdapter(VideoFeedsAdapter adapter)
  {
    this.videoFeedsAdapter = adapter;
  }
  
  /**
   * The holder is stored even while barrage is off, so a later performStartBarrage can rebind it.
   * The first bind for a video id prepares the scheduler and requests the list with that video's
   * session params. A video the scheduler already contains is only rebound to the new view, and
   * only while the feed adapter is not paused. For example, scrolling back to a video seen earlier
   * takes the bindBarrage branch and sends no new request.
   */
  public void bindHolder(VideoFeedsAdapter$VideoItemHolder holder)
  {
    if (holder != null)
    {
      this.videoItemHolder = holder;
      if ((this.barrageSupported) && (this.barrageEnabled) && (!isHolderInvalid()))
      {
        VideoFeedsAdapter$ShortVideoItemHolder shortHolder = (VideoFeedsAdapter$ShortVideoItemHolder)this.videoItemHolder;
        VideoInfo videoInfo = shortHolder.videoItem.videoInfo;
        if ((this.barrageHandler != null) && (this.playScheduler != null) && (videoInfo.hasBarrage()))
        {
          if (!this.playScheduler.containsVideo(videoInfo.videoId))
          {
            this.playScheduler.prepareBarrage(videoInfo, shortHolder.barrageView, this, this);
            this.barrageHandler.requestBarrageList(videoInfo.articleId, videoInfo.videoId, this.sessionParamsMap.get(videoInfo.videoId));
          }
          else if ((this.videoFeedsAdapter != null) && (!this.videoFeedsAdapter.isPaused()))
          {
            this.playScheduler.bindBarrage(videoInfo.videoId, shortHolder.barrageView, this, this);
          }
          this.currentVideoId = videoInfo.videoId;
        }
      }
    }
  }
  
  /**
   * Works only while barrage is supported and enabled; the scheduler pause is keyed by the current
   * holder's video id. Passing hideView also sets the view to View.GONE.
   */
  public void pauseBarrage(boolean hideView)
  {
    if ((this.barrageSupported) && (this.barrageEnabled) && (!isHolderInvalid()))
    {
      VideoFeedsAdapter$ShortVideoItemHolder shortHolder = (VideoFeedsAdapter$ShortVideoItemHolder)this.videoItemHolder;
      if ((hideView) && (shortHolder.barrageView != null)) {
        shortHolder.barrageView.setVisibility(8);
      }
      VideoInfo videoInfo = shortHolder.videoItem.videoInfo;
      if ((this.playScheduler != null) && (videoInfo.hasBarrage())) {
        this.playScheduler.pause(videoInfo.videoId);
      }
    }
  }
  
  /**
   * Both flags are cleared before the enabled check, even when barrage is off, so the next start
   * must wait for fresh data again.
   */
  public void onVideoStop()
  {
    this.videoStarted = false;
    this.barrageDataReady = false;
    if ((this.barrageSupported) && (this.barrageEnabled) && (!isHolderInvalid()))
    {
      VideoInfo videoInfo = ((VideoFeedsAdapter$ShortVideoItemHolder)this.videoItemHolder).videoItem.videoInfo;
      if ((this.playScheduler != null) && (videoInfo.hasBarrage())) {
        this.playScheduler.stop(videoInfo.videoId);
      }
    }
  }
  
  /**
   * Mirrors pauseBarrage, with an extra block from resumeDisabled; 0 is View.VISIBLE.
   */
  public void resumeBarrage(boolean showView)
  {
    if ((this.barrageSupported) && (this.barrageEnabled) && (!isHolderInvalid()) && (!this.resumeDisabled))
    {
      VideoFeedsAdapter$ShortVideoItemHolder shortHolder = (VideoFeedsAdapter$ShortVideoItemHolder)this.videoItemHolder;
      if ((showView) && (shortHolder.barrageView != null)) {
        shortHolder.barrageView.setVisibility(0);
      }
      VideoInfo videoInfo = shortHolder.videoItem.videoInfo;
      if ((this.playScheduler != null) && (videoInfo.hasBarrage())) {
        this.playScheduler.resume(videoInfo.videoId);
      }
    }
  }
  
  /**
   * Detaches both observers, destroys the scheduler, and drops the view, adapter and context
   * references. Afterwards the holder is null, so every method guarded by isHolderInvalid does
   * nothing.
   */
  public void destroy()
  {
    QQAppInterface app = ReadInJoyUtils.getAppInterface();
    if (app != null) {
      app.removeObserver(this.appObserver);
    }
    if (this.playScheduler != null) {
      this.playScheduler.destroy();
    }
    ReadInJoyLogicEngineEventDispatcher.getInstance().unregisterObserver(this.readInJoyObserver);
    this.barrageSwitch = null;
    this.videoItemHolder = null;
    this.onBarrageItemClickListener = null;
    this.videoFeedsAdapter = null;
    this.context = null;
  }
  
  @Override
  public void onBarrageExposed(String videoId, long value)
  {
    if (this.barrageHandler != null) {
      this.barrageHandler.requestBarrageList(value, videoId, this.sessionParamsMap.get(videoId));
    }
  }
  
  @Override
  public void onBarrageListPlayedDone(String videoId)
  {
    if (!this.playedDoneVideoIds.containsKey(videoId))
    {
      this.playedDoneVideoIds.put(videoId, this.mapValue);
      if (this.onBarrageItemClickListener != null) {
        this.onBarrageItemClickListener.onBarrageListDone(videoId);
      }
    }
    if (!this.playedDoneCurrentVideoIds.containsKey(this.currentVideoId))
    {
      this.playedDoneCurrentVideoIds.put(this.currentVideoId, this.mapValue);
      if (this.onBarrageItemClickListener != null) {
        this.onBarrageItemClickListener.onCurrentBarrageListDone();
      }
    }
  }
  
  @Override
  public void onItemClick(View view, int position)
  {
    if ((this.onBarrageItemClickListener != null) && (view.getTag() != null) && (view.getTag() instanceof BarrageInfo)) {
      this.onBarrageItemClickListener.onBarrageItemClick(((BarrageInfo)view.getTag()).commentId);
    }
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    switchBarrage(isChecked);
    VideoFeedsAccessibilityHelper.updateSwitchAccessibility(this.barrageSwitch, isChecked);
  }
  
  /**
   * Hides the switch when the source type does not support barrage, and in that case no listener
   * is attached.
   */
  public void setBarrageSwitch(Switch barrageSwitch)
  {
    if (barrageSwitch != null)
    {
      this.barrageSwitch = barrageSwitch;
      styleSwitch(this.barrageSwitch);
      if (this.barrageSupported)
      {
        this.barrageSwitch.setVisibility(0);
        if (this.barrageEnabled)
        {
          this.barrageSwitch.setChecked(true);
          VideoFeedsAccessibilityHelper.updateSwitchAccessibility(this.barrageSwitch, true);
        }
        else
        {
          this.barrageSwitch.setChecked(false);
          VideoFeedsAccessibilityHelper.updateSwitchAccessibility(this.barrageSwitch, false);
        }
        // The listener is attached after the checked state is set, so initializing the switch does
        // not call switchBarrage.
        this.barrageSwitch.setOnCheckedChangeListener(this);
      }
      else
      {
        this.barrageSwitch.setVisibility(8);
      }
    }
  }
  
  private void styleSwitch(Switch switchView)
  {
    // The track, thumb and minimum-width setters on Switch need API 16. Empty on/off texts remove
    // the labels.
    if ((switchView != null) && (Build.VERSION.SDK_INT >= 16))
    {
      switchView.setTrackResource(2130841282);
      StateListDrawable thumbDrawable = createThumbDrawable(switchView.getContext());
      // If either thumb image fails to decode, the switch keeps its default thumb.
      if (thumbDrawable != null) {
        switchView.setThumbDrawable(thumbDrawable);
      }
      switchView.setSwitchMinWidth(AIOUtils.dp2px(36.0F, switchView.getContext().getResources()));
      switchView.setTextOff("");
      switchView.setTextOn("");
    }
  }
  
  /**
   * Decodes the resource and scales it with filtering to exactly width by height. Returns null if
   * decoding fails.
   */
  private Drawable loadScaledDrawable(Context context, int resId, int width, int height)
  {
    Resources resources = context.getResources();
    Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
    BitmapDrawable drawable = null;
    if (bitmap != null)
    {
      Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
      drawable = new BitmapDrawable(resources, scaledBitmap);
    }
    return drawable;
  }
  
  private StateListDrawable createThumbDrawable(Context context)
  {
    // Both thumb images are scaled to a 21 dp square.
    int size = AIOUtils.dp2px(21.0F, context.getResources());
    Drawable checkedDrawable = loadScaledDrawable(context, 2130841281, size, size);
    Drawable uncheckedDrawable = loadScaledDrawable(context, 2130841280, size, size);
    if ((checkedDrawable != null) && (uncheckedDrawable != null))
    {
      StateListDrawable stateListDrawable = new StateListDrawable();
      // 16842912 is android.R.attr.state_checked
      stateListDrawable.addState(new int[] { 16842912 }, checkedDrawable);
      // The empty state set matches any state, so it must come after the checked entry, because
      // the first matching entry wins.
      stateListDrawable.addState(new int[0], uncheckedDrawable);
      return stateListDrawable;
    }
    return null;
  }
  
  /**
   * Fills the fields that every barrage report shares and adds this manager's sourceType.
   */
  private VideoR5$Builder createReportBuilder(long articleId, long rowId, long pageId, String contentTag, String sourceTag)
  {
    return new VideoR5$Builder(null, null, null, null).articleId(articleId).rowId(rowId).pageId(pageId).sourceType(this.sourceType).contentTag(contentTag).sourceTag(sourceTag);
  }
  
  /**
   * Reports barrageEnabled as it is at the time of the call, as "1" or "0".
   */
  public void reportSwitchState(BarrageManager$BarrageReportInfo info)
  {
    if (info != null)
    {
      String json = createReportBuilder(info.articleId, info.rowId, info.pageId, info.contentTag, info.sourceTag).build().toJsonString();
      PublicAccountReportUtils.report(null, null, "0X8009735", "0X8009735", 0, 0, this.barrageEnabled ? "1" : "0", "", "", json, false);
    }
  }
  
  /**
   * Adds info.commentId as comment_id, and that value is whatever the caller assigned after
   * construction.
   */
  public void reportBarrageEvent(String eventId, BarrageManager$BarrageReportInfo info)
  {
    if (info != null) {
      PublicAccountReportUtils.report(null, null, eventId, eventId, 0, 0, "", "", "", createReportBuilder(info.articleId, info.rowId, info.pageId, info.contentTag, info.sourceTag).addExtra("comment_id", info.commentId).build().toJsonString(), false);
    }
  }
  
  public void reportBarrageExposure(BarrageManager$BarrageReportInfo info)
  {
    if (info != null) {
      PublicAccountReportUtils.report(null, null, "0X80097E7", "0X80097E7", 0, 0, "", "", "", createReportBuilder(info.articleId, info.rowId, info.pageId, info.contentTag, info.sourceTag).build().toJsonString(), false);
    }
  }
  
  /**
   * When the switch exists and its listener is attached, setChecked goes through onCheckedChanged
   * and switchBarrage, which flips barrageEnabled before the toast text is chosen, so the toast
   * shows the new state. With no switch, barrageEnabled stays unchanged and the toast shows the
   * current state.
   */
  public void toggleBarrageSwitch()
  {
    if (this.barrageSwitch != null) {
      this.barrageSwitch.setChecked(!this.barrageEnabled);
    }
    if (this.context != null)
    {
      String text = this.barrageEnabled ? "\u8bc4\u8bba\u5f39\u5e55\u5df2\u5f00\u542f" : "\u8bc4\u8bba\u5f39\u5e55\u5df2\u5173\u95ed";
      QQToast.makeText(this.context, 2, text, 0).show();
    }
  }
  
  /**
   * The order matters. On enable, the flag is set first because bindHolder checks barrageEnabled.
   * On disable, the stop runs first because onVideoStop skips the scheduler once barrageEnabled is
   * false. The result is then persisted, the owner is notified, and it is broadcast with this
   * manager as the source.
   */
  private void switchBarrage(boolean enabled)
  {
    if (enabled)
    {
      this.barrageEnabled = true;
      performStartBarrage();
    }
    else
    {
      performStopBarrage();
      this.barrageEnabled = false;
    }
    ReadInJoyHelper.setBarrageOn(this.barrageEnabled);
    if (this.onBarrageItemClickListener != null) {
      this.onBarrageItemClickListener.onBarrageSwitchToggled();
    }
    ReadInJoyLogicEngineEventDispatcher.getInstance().notifyBarrageSwitchChanged(this.barrageEnabled, this);
  }
  
  private void performStopBarrage()
  {
    if (QLog.isColorLevel()) {
      QLog.d("BarrageManager", 2, "performStopBarrage");
    }
    // Hides the view directly, then onVideoStop stops the scheduler and clears both flags.
    if (((this.videoItemHolder instanceof VideoFeedsAdapter$ShortVideoItemHolder)) && (((VideoFeedsAdapter$ShortVideoItemHolder)this.videoItemHolder).barrageView != null)) {
      ((VideoFeedsAdapter$ShortVideoItemHolder)this.videoItemHolder).barrageView.setVisibility(8);
    }
    onVideoStop();
  }
  
  private void performStartBarrage()
  {
    if (QLog.isColorLevel()) {
      QLog.d("BarrageManager", 2, "performStartBarrage");
    }
    if (((this.videoItemHolder instanceof VideoFeedsAdapter$ShortVideoItemHolder)) && (((VideoFeedsAdapter$ShortVideoItemHolder)this.videoItemHolder).barrageView != null)) {
      ((VideoFeedsAdapter$ShortVideoItemHolder)this.videoItemHolder).barrageView.setVisibility(0);
    }
    // Rebinding the current holder either requests the list or reattaches the scheduler, just as a
    // normal bind does.
    bindHolder(this.videoItemHolder);
  }
  
  public void reloadBarrage()
  {
    // Unlike pauseBarrage and resumeBarrage, this does not check barrageSupported or
    // barrageEnabled.
    if ((this.playScheduler != null) && (!isHolderInvalid())) {
      this.playScheduler.reload(this.videoItemHolder.videoItem.videoInfo.videoId);
    }
  }
  
  private boolean isHolderInvalid()
  {
    // True when any link from holder to video info is missing or the holder is not a short-video
    // holder. Callers treat false as permission to cast.
    return (this.videoItemHolder == null) || (this.videoItemHolder.videoItem == null) || (this.videoItemHolder.videoItem.videoInfo == null) || (!(this.videoItemHolder instanceof VideoFeedsAdapter$ShortVideoItemHolder));
  }
  
  /**
   * stackFromEnd anchors the items to the bottom. A cache size of 0 sends detached views straight
   * to the shared pool. Over-scroll mode 2 is OVER_SCROLL_NEVER. Each call installs a new
   * BarrageAdapter that uses the default drawable.
   */
  public void initBarrageView(RecyclerView recyclerView)
  {
    if (recyclerView == null) {
      return;
    }
    LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
    layoutManager.setStackFromEnd(true);
    recyclerView.setItemViewCacheSize(0);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new BarrageAnimator());
    recyclerView.setOverScrollMode(2);
    recyclerView.setRecycledViewPool(this.recycledViewPool);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(new BarrageAdapter(this.context, this.defaultDrawable));
  }
  
  public void refreshBarrageView(RecyclerView recyclerView)
  {
    // Unlike initBarrageView, this needs a non-null view.
    recyclerView.requestLayout();
  }
}
