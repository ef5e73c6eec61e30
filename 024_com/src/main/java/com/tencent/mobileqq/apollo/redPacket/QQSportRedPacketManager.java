package com.tencent.mobileqq.apollo.redPacket;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.Utils;
import com.tencent.mobileqq.apollo.redPacket.eve.EveRedPacketConfig;
import com.tencent.mobileqq.apollo.redPacket.widget.RedPacketData;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.soso.SosoInterface;

import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.mobileqq.portal.PortalUtils;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.vashealth.SSOHttpUtils;
import com.tencent.mobileqq.vashealth.StepCounterServlert;
import com.tencent.pb.redpacket.Redpacket2018Svr$AnnualData;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.WeakReferenceHandler;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import mqq.app.NewIntent;
import mqq.manager.Manager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tencent.im.s2c.msgtype0x210.submsgtype0x78.submsgtype0x78$MsgBody;

import unnamed.AdcodeOrderComparator;
import unnamed.ActivityOrderComparator;
import unnamed.BannerOrderComparator;
import unnamed.BreakDownFixHandler;
import unnamed.PortalBeginComparator;
import unnamed.PortalSortComparator;
import unnamed.RefreshBanOrderComparator;
import unnamed.StepRefreshObserver;
import unnamed.TypefaceLoader;

public class QQSportRedPacketManager implements SoundPool.OnLoadCompleteListener, Handler.Callback, INetEngine.INetEngineListener, Manager
{
  /**
   * Shared by every instance and created lazily by parseTimeMillis with a fixed GMT+8 zone, so
   * config times are read the same way whatever the device zone is.
   */
  static SimpleDateFormat dateFormat;
  /**
   * Rebuilt whenever a config is loaded from file or applied by message 7; an entry stays null
   * where the matching gold card entry is null, and the array length equals the goldCards size.
   */
  public static String[] goldCardUrls;
  public static String yearReportUrl = "https://static.example/dist/html/yearreport/index-v2.html?_wv=18950115&adtag=report2017";
  public static String rankPageUrl = "https://static.example/dist/html/rank/index-v2.html?_wv=18950115&_wwv=265&ADTAG=main&from=qqclient";
  public static String awardRecordUrl = "https://static.example/dist/html/award/record-v2.html?_wv=2172899&adtag=giftlist";
  public static String stepTestUrl = "https://static.example/dist/html/steptest/index-v2.html?_wv=2172899&adtag=steptest";
  /**
   * Subdirectory of the app files dir that holds downloaded resources; downloadResourceWithType
   * writes into it and getLocalFilePath reads from it, so both must build the same path from a
   * URL.
   */
  private static final String resDirSuffix = File.separator + "redPacketRes" + File.separator;
  /**
   * The two values bgSoundState takes: playing once the looping background stream starts, stopped
   * after stopSound(2).
   */
  private static int bgPlayingState = 1;
  private static int bgStoppedState = 2;
  /**
   * Passed to every HttpNetReq so that interrupted downloads can resume (supportBreakDown is set
   * alongside it).
   */
  protected static INetEngine.IBreakDownFix breakDownFix = new BreakDownFixHandler();
  /**
   * Last activity id seen by checkCurrentUI; it outlives the activity and is put into a show event
   * whenever the event is not in grab time, so the end callback names the activity that just
   * closed.
   */
  private int currentActivityId;
  public Typeface typeface;
  private SoundPool soundPool;
  /**
   * Current and next activity, banner, portal and refresh ban are all recomputed from the config
   * by checkBBanner and checkCurrentUI, and resetCachedData nulls the activity, banner and portal
   * fields.
   */
  private QQSportRedPacketManager$ActivityInfo currentActivity;
  private QQSportRedPacketManager$BBannerInfo currentBanner;
  /**
   * Location used for the eve start delay; set by updateAdcode or by the cached location in
   * checkCurrentUI, and dropped to null whenever message 7 applies a new config.
   */
  public QQSportRedPacketManager$CityInfo cityInfo;
  private QQSportRedPacketManager$PortalInfo currentPortal;
  /**
   * Loaded lazily by most getters; loadConfigFromLocal never returns null, so after the first load
   * this field stays non-null until resetCachedData clears it.
   */
  public QQSportRedPacketManager$RedPacketConfig config;
  private QQSportRedPacketManager$RefreshBan currentRefreshBan;
  private INetEngine netEngine;
  /**
   * Held weakly so the UI owner can be collected; every use checks both the reference and its
   * referent for null.
   */
  private WeakReference showerRef;
  /**
   * Volatile guard so loadTypeface does not start a second loader while one is running.
   */
  public volatile boolean typefaceLoading;
  /**
   * Id of the activity pendantLogos was built for; getPendantLogos compares it to decide whether
   * to rebuild.
   */
  private int pendantActivityId;
  /**
   * Server time in ms of the last step-count servlet request; getLocalStepCount skips a new
   * request within 40 s of it on the same day.
   */
  private long lastStepRefreshTime;
  private QQSportRedPacketManager$ActivityInfo nextActivity;
  private QQSportRedPacketManager$PortalInfo nextPortal;
  private QQSportRedPacketManager$RefreshBan nextRefreshBan;
  private WeakReference listenerRef;
  /**
   * Stream id returned when the background music starts; stopSound needs it because SoundPool
   * stops by stream, not by sample.
   */
  private int bgStreamId;
  /**
   * Day key the cached localStepCount belongs to; getLocalStepCount reuses the cached count only
   * while this matches today's key.
   */
  private long stepKey;
  /**
   * Wall-clock time in ms of the last accepted onResume, used for the 300 ms debounce.
   */
  private long lastResumeTime;
  /**
   * Set when the background music is requested and cleared by stopSound; postNetResp and
   * onLoadComplete read it to decide whether a freshly downloaded or loaded track should start.
   */
  private volatile boolean bgMusicPlaying;
  /**
   * This flag and the three counters below hold today's grab quota; -1 means not loaded yet, and
   * newYearInfoDay is the day key they belong to.
   */
  private boolean newYearTimesRunout;
  /**
   * Steps counted on the device; the cached path in getLocalStepCount only raises it, and
   * getNewYearQualificationData turns it into grab chances.
   */
  private volatile int localStepCount;
  /**
   * Bitmaps for the current activity's pendant logos; replaced by a new list, not changed in
   * place, when rebuilt.
   */
  private List pendantLogos = new ArrayList();
  /**
   * True until checkCurrentUI has looked up the city once for the current config; message 7 sets
   * it back to true.
   */
  private volatile boolean needCityCheck = true;
  /**
   * True until the eve start delay has been applied for the known city; message 7 sets it back to
   * true.
   */
  private volatile boolean needEveCityUpdate = true;
  /**
   * Loaded flag per sound type, indexed by the musicMap key; onLoadComplete sets an entry and
   * playSoundInternal only plays types whose flag is set.
   */
  private boolean[] soundLoaded = { false, false, false, false, false, false, false };
  /**
   * Sound type to SoundPool sample id; an entry means a load was started, not that it finished.
   */
  private Map soundIds = new HashMap();
  private int bgSoundState = bgStoppedState;
  /**
   * Starts at the current server time so canPullDown is true until setNextPulldownInterval moves
   * it forward.
   */
  private long nextPulldownTime = NetConnInfoCenter.getServerTime();
  /**
   * Activity id to its list of RedPacketData; this map is also the lock that guards itself.
   */
  private ArrayMap eveRedPacketCache = new ArrayMap();
  /**
   * Activity ids whose records have been read from the database; filled only by
   * loadEveRedPacketList, under its own lock.
   */
  private ArrayMap eveLoadedActivities = new ArrayMap();
  /**
   * CRC64 keys of URLs with a download in flight; needDownload adds keys and postNetResp removes
   * them, so one URL is not requested twice at once.
   */
  Set downloadingUrls = Collections.synchronizedSet(new HashSet());
  private Context appContext = BaseApplicationImpl.sApplication;
  private int newYearLatestUsedTimes = -1;
  private int newYearLatestUsedPresentTimes = -1;
  private int newYearPresentTimes = -1;
  private long newYearInfoDay = -1L;
  private int spareCounter = 1;
  public QQAppInterface app;
  /**
   * mainHandler posts to the main looper and subHandler to the worker looper, both with this
   * object as callback, so handleMessage runs on whichever thread the message was sent to.
   */
  private Handler mainHandler;
  private Handler subHandler;
  /**
   * Created in the constructor and closed in onDestroy; it serves the eve red-packet tables.
   */
  private EntityManager entityManager;
  private AudioManager audioManager;
  
  /**
   * Static accessor for localStepCount, which is private; the writer below returns the value it
   * stored.
   */
  public static int readLocalStepCount(QQSportRedPacketManager manager)
  {
    return manager.localStepCount;
  }
  
  public static int writeLocalStepCount(QQSportRedPacketManager manager, int count)
  {
    manager.localStepCount = count;
    return count;
  }
  
  /**
   * Static accessor for stepKey; the writer below returns the key it stored.
   */
  public static long readStepKey(QQSportRedPacketManager manager)
  {
    return manager.stepKey;
  }
  
  public static long writeStepKey(QQSportRedPacketManager manager, long key)
  {
    manager.stepKey = key;
    return key;
  }
  
  /**
   * Builds both handlers and the entity manager, then queues startup work on the worker thread
   * rather than doing it on the caller's thread.
   */
  public QQSportRedPacketManager(QQAppInterface app)
  {
    this.app = app;
    this.mainHandler = new WeakReferenceHandler(Looper.getMainLooper(), this);
    this.subHandler = new WeakReferenceHandler(ThreadManager.getSubThreadLooper(), this);
    this.entityManager = app.getEntityManagerFactory().createEntityManager();
    this.audioManager = ((AudioManager)BaseApplicationImpl.getApplication().getSystemService("audio"));
    // Message 5 loads today's quota, loads the stored config and starts missing downloads, then
    // calls onStartup.
    this.subHandler.sendEmptyMessage(5);
  }
  
  /**
   * A new shower gets a refresh (message 0) three seconds later; the removeMessages call makes
   * repeated calls within that time collapse into one refresh.
   */
  public void setShower(QQSportRedPacketManager$PortalShower shower)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[setShower] set shower ", shower);
    this.showerRef = new WeakReference(shower);
    this.subHandler.removeMessages(0);
    this.subHandler.sendEmptyMessageDelayed(0, 3000L);
  }
  
  /**
   * Calls within 300 ms of the last accepted one are dropped; an accepted call replaces any
   * pending refresh with an immediate one.
   */
  public void onResume()
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[onResume] lastResumeTime: ", Long.valueOf(this.lastResumeTime));
    if (System.currentTimeMillis() - this.lastResumeTime < 300L)
    {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[onResume] invoke onResume() less than 300ms, return.");
      return;
    }
    this.lastResumeTime = System.currentTimeMillis();
    if (this.subHandler != null)
    {
      this.subHandler.removeMessages(0);
      this.subHandler.sendEmptyMessage(0);
      return;
    }
    QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[onResume] mSubHandler is null.");
  }
  
  /**
   * Download callback for every HttpNetReq sent by downloadResourceWithType. The URL key is
   * removed from downloadingUrls on each path, so a failed or bad file is requested again on the
   * next tryDownloadResources. The user data holds the config or activity id, the expected md5 and
   * the resource type, and drives what happens after a good download.
   */
  @Override
  public void postNetResp(NetResp resp)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[onResp]");
    }
    boolean success = resp.result == 0;
    HttpNetReq req = (HttpNetReq)resp.req;
    if (!success)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[download_onResp] http request fail.");
      // Removing the key lets needDownload accept the URL again later.
      this.downloadingUrls.remove(Utils.Crc64String(req.url));
      return;
    }
    String urlKey = Utils.Crc64String(req.url);
    File file = new File(req.outPath);
    Object userData = req.getUserData();
    // Without the user data array there is no md5 to check against, so the file is discarded.
    if ((userData == null) || (!(userData instanceof String[])))
    {
      file.delete();
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[download_onResp] get object err,delete file, url = ", req.url);
      this.downloadingUrls.remove(urlKey);
      return;
    }
    String[] extras = (String[])userData;
    // For pendant resources this is the activity id, for others the config id, as set by
    // tryDownloadResources.
    int id = Integer.valueOf(extras[0]);
    String md5 = extras[1];
    String resType = extras[2];
    if (this.downloadingUrls.contains(urlKey)) {
      this.downloadingUrls.remove(urlKey);
    }
    // The stored file is kept only if its md5 equals the one from the config; on mismatch it is
    // deleted so getLocalFilePath will not find it and the next pass downloads it again.
    if (!md5.equals(PortalUtils.getFileMd5(file.getAbsolutePath())))
    {
      file.delete();
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[download_onResp] md5 check fail,delete file. md5 = ", md5, ", url = ", req.url);
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[download_onResp] md5 = ", md5, ",url = ", req.url);
    }
    long now = currentServerTime();
    // An activity counts as running only when now is strictly between its begin and end times;
    // with no config every download is treated as outside any activity.
    boolean noActivityRunning = true;
    if (this.config != null)
    {
      for (QQSportRedPacketManager$ActivityInfo info : (List<QQSportRedPacketManager$ActivityInfo>)this.config.activityInfos)
      {
        if ((info != null) && (info.beginTime < now) && (info.endTime > now))
        {
          noActivityRunning = false;
          break;
        }
      }
    }
    // Action 15 is reported with the URL only while no activity runs, then the report buffer is
    // flushed.
    if (noActivityRunning)
    {
      QQSportRedPacketHandler.reportAction(this.app, 15, 0, req.url);
      QQSportRedPacketHandler.flushReport(this.app);
    }
    // Follow-up work is done only while a portal or activity is current, because otherwise nothing
    // on screen uses the file.
    if ((this.currentPortal != null) || (this.currentActivity != null))
    {
      // A pendant image for the current activity triggers an immediate refresh so the pendant can
      // now be drawn.
      if ((resType.equals("pendant")) && (this.currentActivity != null) && (this.currentActivity.id == id))
      {
        this.subHandler.removeMessages(0);
        this.subHandler.sendEmptyMessage(0);
      }
      // A background track that finished downloading after it was requested is loaded and started
      // now.
      if ((resType.equals("bgm")) && (this.bgMusicPlaying)) {
        playSound(2);
      }
    }
  }
  
  public void onProgress(NetReq req, long current, long total) {}
  
  /**
   * Asks the server for a new config only when the push carries a version and that version differs
   * from the local one; the local version is sent with the request.
   */
  public void handlePush(submsgtype0x78$MsgBody body)
  {
    boolean hasVersion = body.uint32_version.has();
    int pushVersion = body.uint32_version.get();
    int localVersion = getConfigVersion();
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[handlePush] , " + hasVersion + ", " + localVersion + ", " + pushVersion);
    }
    if ((pushVersion != localVersion) && (hasVersion)) {
      QQSportRedPacketHandler.requestConfigPage(this.app, localVersion, 0, 0, null, null);
    }
  }
  
  /**
   * Loads the stored config first if needed, so the result reflects the file when nothing is in
   * memory.
   */
  public int getConfigVersion()
  {
    if (this.config == null) {
      this.config = loadConfigFromLocal();
    }
    return this.config.version;
  }
  
  public Typeface getTypeface()
  {
    return this.typeface;
  }
  
  /**
   * Starts at most one background load at a time, and none once a typeface exists.
   */
  protected void loadTypeface()
  {
    if ((this.typeface == null) && (!this.typefaceLoading))
    {
      this.typefaceLoading = true;
      ThreadManager.post(new TypefaceLoader(this), 5, null, false);
    }
  }
  
  public void setActiveListener(QQSportRedPacketManager$ActiveListener listener)
  {
    this.listenerRef = new WeakReference(listener);
  }
  
  /**
   * Returns 1 when the activity is unknown or grab time has not started, 2 from grabBeginTime up
   * to and including grabEndTime, and 3 after it. For example with grab times 1000 and 2000, now
   * 2000 gives 2 and now 2001 gives 3.
   */
  public int getActivityState(int activityId)
  {
    QQSportRedPacketManager$ActivityInfo info = getActivityById(activityId);
    long now = currentServerTime();
    return (info != null) && (info.grabBeginTime <= now) ? (info.grabEndTime < now ? 3 : 2) : 1;
  }
  
  /**
   * Marks the current banner as seen for this account under the key Banner + beginTime + uin, the
   * same key checkBBanner reads, so that banner is not shown again.
   */
  public void setCurrentBannerVisited()
  {
    if (this.currentBanner == null) {
      return;
    }
    SharedPreferences sharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", 0);
    String key = "Banner" + this.currentBanner.beginTime + this.app.getCurrentAccountUin();
    sharedPreferences.edit().putBoolean(key, true).commit();
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[setCurrentBannerVisited] ", key);
    }
    try
    {
      // Action 2 is reported with the time only while no activity is running; any error in this
      // step is only logged.
      long now = currentServerTime();
      boolean noActivityRunning = true;
      if (this.config != null)
      {
        for (QQSportRedPacketManager$ActivityInfo info : (List<QQSportRedPacketManager$ActivityInfo>)this.config.activityInfos)
        {
          if ((info != null) && (info.beginTime < now) && (info.endTime > now))
          {
            noActivityRunning = false;
            break;
          }
        }
      }
      if (noActivityRunning)
      {
        QQSportRedPacketHandler.reportAction(this.app, 2, 0, "" + now);
        QQSportRedPacketHandler.flushReport(this.app);
      }
    }
    catch (Exception e)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[setCurrentBannerVisited] error");
    }
  }
  
  /**
   * Serves both handlers, and every branch returns false. Messages 0 and 7 leave the switch and
   * run the banner check and then the UI check; the others finish inside their case.
   */
  @Override
  public boolean handleMessage(Message msg)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] " + msg.what + ", " + msg.obj);
    }
    switch (msg.what)
    {
    // Message 0 is the general refresh posted by setShower and onResume.
    case 0: 
      break;
    // Message 1 is the timed recheck that checkCurrentUI queues for itself.
    case 1: 
      checkCurrentUI();
      return false;
    // Message 2 runs on the main thread and applies a ShowEvent built by checkCurrentUI to the
    // shower, then tells the listener whether grab time is on.
    case 2: 
    {
      QQSportRedPacketManager$ShowEvent event = (QQSportRedPacketManager$ShowEvent)msg.obj;
      if (event == null)
      {
        QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] event is null");
        return false;
      }
      if (this.showerRef != null)
      {
        QQSportRedPacketManager$PortalShower shower = (QQSportRedPacketManager$PortalShower)this.showerRef.get();
        if (shower != null)
        {
          if (event.showPendant)
          {
            shower.showPendant(event.activityType, event.activityId);
            // Showing a pendant also starts the activity page's preload for that activity.
            QQSportRedPacketActivity.startPreload(event.activityType, event.activityId);
          }
          else
          {
            shower.hidePendant();
          }
          if (event.showPortal) {
            shower.showPortal(event.pendantLogos, event.portalHighlight, event.portalType);
          } else {
            shower.hidePortal();
          }
          if (event.showCountDown) {
            // The countdown is given in whole seconds, rounded down; 59999 ms shows as 59.
            shower.showCountDown((int)Math.floor(event.countDownTime / 1000L), event.starData);
          } else {
            shower.hideCountDown();
          }
          // The refresh-ban state is pushed on every event, so a ban that ended is cleared here.
          shower.setForbidRefresh(event.forbidRefresh, event.activityId);
        }
        else
        {
          QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] shower is null.");
        }
      }
      else
      {
        QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] showerRef is null.");
      }
      if (this.listenerRef == null)
      {
        QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] mActiveListenerRef is null");
        return false;
      }
      QQSportRedPacketManager$ActiveListener listener = (QQSportRedPacketManager$ActiveListener)this.listenerRef.get();
      if (listener == null)
      {
        QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] mActiveListener is null");
        return false;
      }
      // Each event that reaches a listener produces exactly one of the start or end callbacks,
      // chosen by inGrabTime.
      if (event.inGrabTime)
      {
        listener.onActiveLotteryStart(event.activityId);
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] onActiveLotteryStart ", Integer.valueOf(event.activityId));
        }
        return false;
      }
      listener.onActiveLotteryEnd(event.activityId);
      if (QLog.isColorLevel()) {
        QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] onActiveLotteryEnd ", Integer.valueOf(event.activityId));
      }
      return false;
    }
    // Message 3 shows the banner bitmap decoded by checkBBanner; a null bitmap (file not yet
    // downloaded) is only logged.
    case 3: 
    {
      if (this.showerRef == null)
      {
        QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] showerRef is null.");
        return false;
      }
      QQSportRedPacketManager$PortalShower shower = (QQSportRedPacketManager$PortalShower)this.showerRef.get();
      if (shower == null)
      {
        QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] shower is null.");
        return false;
      }
      if ((msg.obj != null) && ((msg.obj instanceof Bitmap)))
      {
        shower.showBanner((Bitmap)msg.obj);
        return false;
      }
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] obj is null.");
      return false;
    }
    // Message 4 removes all campaign UI and clears the refresh ban; it is sent when no activity is
    // valid, when all have passed, and from onDestroy.
    case 4: 
    {
      if (this.showerRef == null) {
        return false;
      }
      QQSportRedPacketManager$PortalShower shower = (QQSportRedPacketManager$PortalShower)this.showerRef.get();
      if (shower != null)
      {
        shower.hideCountDown();
        shower.hidePortal();
        shower.hidePendant();
        shower.setForbidRefresh(false, 0);
      }
      else
      {
        QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] shower is null.");
      }
      if (this.listenerRef == null)
      {
        QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] mActiveListenerRef is null");
        return false;
      }
      QQSportRedPacketManager$ActiveListener listener = (QQSportRedPacketManager$ActiveListener)this.listenerRef.get();
      if ((listener != null) && (this.currentActivity != null))
      {
        // The end callback needs the activity id, so it is skipped when no activity is current.
        listener.onActiveLotteryEnd(this.currentActivity.id);
        return false;
      }
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage] mActiveListener is null");
      return false;
    }
    // Message 5 is the startup work queued by the constructor, run on the worker thread.
    case 5: 
      loadNewYearLatestUsedInfo();
      prepareResources();
      onStartup();
      return false;
    case 6: 
      // Message 6 carries the clear type in arg1 from requestClearData.
      clearDataInSubThread(msg.arg1);
      return false;
    // Message 7 applies a config from handleNewConfig. The city flags are reset and cityInfo
    // dropped so the next UI check works out the eve delay again for the new eve times; the config
    // is then saved to file and its downloads started before the shared banner and UI checks run.
    case 7: 
      if ((msg.obj != null) && ((msg.obj instanceof QQSportRedPacketManager$RedPacketConfig)))
      {
        QQSportRedPacketManager$RedPacketConfig newConfig = (QQSportRedPacketManager$RedPacketConfig)msg.obj;
        this.needCityCheck = true;
        this.needEveCityUpdate = true;
        this.cityInfo = null;
        this.config = newConfig;
        saveRedPacketConfig(newConfig);
        if (newConfig != null)
        {
          goldCardUrls = new String[newConfig.goldCards.size()];
          int count = newConfig.goldCards.size();
          for (int i = 0; i < count; i++) {
            if (newConfig.goldCards.get(i) != null) {
              goldCardUrls[i] = ((QQSportRedPacketManager$MediaFile)newConfig.goldCards.get(i)).url;
            }
          }
        }
        try
        {
          // Download errors are caught so that the banner and UI checks below still run with the
          // new config.
          tryDownloadResources(this.config);
        }
        catch (Exception e)
        {
          QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[handleNewConfig]", e);
        }
        break;
      }
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[handleNewConfig] msg.obj is null or is not instance of RedPacketConfig");
      break;
    // Message 8 is posted on the main handler by checkCurrentUI after a random delay and asks for
    // fresh location info; the answer is expected through updateAdcode.
    case 8: 
      QQSportRedPacketHandler.requestLbsInfo(this.app);
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleMessage]  getAdcode.");
      return false;
    default: 
      return false;
    }
    // A false result means there is no shower, and then the UI check is skipped as well.
    if (!checkBBanner()) {
      return false;
    }
    checkCurrentUI();
    return false;
  }
  
  /**
   * Returns false only when there is no live shower; otherwise true. It takes the first banner, in
   * list order, whose window holds now and that this account has not marked as seen; its bitmap is
   * decoded here on the calling thread and handed to the main handler. If that banner has no image
   * it still becomes current but nothing is posted. currentBanner is cleared only when the loop
   * reaches the last banner without a match, so an empty list leaves it unchanged.
   */
  public boolean checkBBanner()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[checkBBanner] start ", Long.valueOf(NetConnInfoCenter.getServerTimeMillis()));
    }
    long now = currentServerTime();
    if (this.config == null) {
      this.config = loadConfigFromLocal();
    }
    if ((this.showerRef == null) || (this.showerRef.get() == null))
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkCurrentUI] mShowerRef is null.");
      return false;
    }
    int size = this.config.BBannerInfos.size();
    for (int i = 0; i < size; i++)
    {
      QQSportRedPacketManager$BBannerInfo info = (QQSportRedPacketManager$BBannerInfo)this.config.BBannerInfos.get(i);
      // A banner is live from beginTime inclusive to endTime exclusive.
      if ((info.beginTime <= now) && (info.endTime > now))
      {
        boolean visited;
        if (this.app != null)
        {
          visited = BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", 0).getBoolean("Banner" + info.beginTime + this.app.getCurrentAccountUin(), false);
        }
        else
        {
          QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkBBanner] app is null");
          visited = false;
        }
        if (!visited)
        {
          this.currentBanner = info;
          Message message = Message.obtain();
          message.what = 3;
          if (info.image != null)
          {
            message.obj = getBitmap(this.app, info.image.url, null);
            this.mainHandler.removeMessages(3);
            this.mainHandler.sendMessage(message);
          }
          return true;
        }
      }
      if (i == size - 1) {
        this.currentBanner = null;
      }
    }
    return true;
  }
  
  /**
   * Works out what the UI should show at the current server time and queues the next recheck
   * (message 1) for the nearest change in activity, grab window, refresh ban or portal, at most 60
   * s ahead. It needs the config's lists sorted as parseConfig and updateEveDelayTime leave them,
   * because each scan stops at the first entry that has not begun.
   */
  public void checkCurrentUI()
  {
    long now = currentServerTime();
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkCurrentUI] ", formatTime(now));
    // The pending recheck is dropped first. The two early returns below post no new one, so checks
    // then stop until message 0, message 7 or updateAdcode starts them again.
    this.subHandler.removeMessages(1);
    if (this.config == null) {
      this.config = loadConfigFromLocal();
    }
    int activityCount = this.config.activityInfos.size();
    if (activityCount <= 0)
    {
      this.mainHandler.removeMessages(4);
      this.mainHandler.sendEmptyMessage(4);
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkCurrentUI] activity is invalid, remove all ui return.");
      return;
    }
    // The last activity in the sorted list marks the end of the whole campaign; once its end has
    // passed, all UI is removed.
    if (now >= ((QQSportRedPacketManager$ActivityInfo)this.config.activityInfos.get(activityCount - 1)).endTime)
    {
      this.mainHandler.removeMessages(4);
      this.mainHandler.sendEmptyMessage(4);
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkCurrentUI] all activities passed");
      return;
    }
    QQSportRedPacketManager$ShowEvent event = new QQSportRedPacketManager$ShowEvent();
    int size = this.config.activityInfos.size();
    int i = 0;
    // Finds the first activity that has not ended: if it has not begun it becomes next and there
    // is no current one, otherwise it is current and the following entry is next. For example with
    // A from 10 to 20 and B from 30 to 40, now 15 gives current A and next B, and now 25 gives
    // current null and next B.
    while (i < size)
    {
      QQSportRedPacketManager$ActivityInfo info = (QQSportRedPacketManager$ActivityInfo)this.config.activityInfos.get(i);
      if (info.beginTime > now)
      {
        this.currentActivity = null;
        this.nextActivity = info;
        break;
      }
      if (info.endTime <= now)
      {
        if (i == size - 1)
        {
          this.currentActivity = null;
          this.nextActivity = null;
        }
        i++;
        continue;
      }
      this.currentActivity = info;
      if (i < size - 1) {
        this.nextActivity = ((QQSportRedPacketManager$ActivityInfo)this.config.activityInfos.get(i + 1));
      } else {
        this.nextActivity = null;
      }
      break;
    }
    // The eve city logic runs from one hour before the eve start until the eve ends.
    if ((this.config.eveStartTime - now <= 3600000L) && (this.config.eveEndTime - now > 0L))
    {
      // The city is checked once per config; needCityCheck is set back to true only by message 7.
      if (this.needCityCheck)
      {
        this.needCityCheck = false;
        QQSportRedPacketManager$CityInfo localCity = getCityInfo();
        // A location fetched an hour or more before the eve start counts as stale; a missing
        // cached location leaves updateTime at its default and so also counts as stale.
        if (this.config.eveStartTime - localCity.updateTime >= 3600000L)
        {
          // cached location is too old: request a new adcode after a random delay before the eve starts
          int delay = 0;
          // The cast and the bound keep the random delay within the time left before the eve
          // starts; when the start is already past, the request goes out at once.
          if ((int)(this.config.eveStartTime - now) > 0) {
            delay = new Random().nextInt((int)(this.config.eveStartTime - now));
          }
          this.mainHandler.removeMessages(8);
          this.mainHandler.sendEmptyMessageDelayed(8, delay);
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkCurrentUI] getAdcode,delay:", Integer.valueOf(delay));
        }
        else
        {
          // A fresh cached location is used at once to set the eve start delay.
          this.cityInfo = localCity;
          updateEveDelayTime();
          this.needEveCityUpdate = false;
        }
      }
      // Covers a city that arrived later through updateAdcode, which sets cityInfo and posts a
      // recheck while needEveCityUpdate is still true.
      if ((this.cityInfo != null) && (this.needEveCityUpdate))
      {
        updateEveDelayTime();
        this.needEveCityUpdate = false;
      }
    }
    // delayTime tracks when to recheck and nextChange the next boundary found so far; both start
    // at one minute.
    long delayTime = 60000L;
    long nextChange = 60000L;
    if (this.currentActivity != null)
    {
      this.currentActivityId = this.currentActivity.id;
      event.showPendant = true;
      event.activityId = this.currentActivity.id;
      event.activityType = this.currentActivity.type;
      // A type 1 activity whose city-shifted start (realBegin) is still ahead shows a countdown to
      // that start.
      if ((this.currentActivity.type == 1) && (this.currentActivity.realBegin > now))
      {
        delayTime = this.currentActivity.realBegin - now;
        event.showCountDown = true;
        event.countDownTime = delayTime;
        event.starData = getStarAnimationData();
      }
      // The recheck never waits past the activity's end.
      nextChange = this.currentActivity.endTime - now;
      if (delayTime > nextChange) {
        delayTime = nextChange;
      }
      // Before grab time the next boundary is the grab start; inside it, the grab end; after it,
      // nextChange keeps the activity end from above and inGrabTime stays false.
      if (this.currentActivity.grabBeginTime >= now)
      {
        nextChange = this.currentActivity.grabBeginTime - now;
        event.inGrabTime = false;
      }
      else if ((now >= this.currentActivity.grabBeginTime) && (now < this.currentActivity.grabEndTime))
      {
        nextChange = this.currentActivity.grabEndTime - now;
        event.inGrabTime = true;
      }
      // For example with grab starting in 20 s and the activity ending in 50 min, delayTime
      // becomes 20000.
      if (delayTime > nextChange) {
        delayTime = nextChange;
      }
      // Same scan as for activities, over this activity's refresh bans, which parseConfig sorted.
      int banCount = this.currentActivity.refreshBans.size();
      this.currentRefreshBan = null;
      this.nextRefreshBan = null;
      int j = 0;
      while (j < banCount)
      {
        QQSportRedPacketManager$RefreshBan ban = (QQSportRedPacketManager$RefreshBan)this.currentActivity.refreshBans.get(j);
        if (ban.beginTime > now)
        {
          this.currentRefreshBan = null;
          this.nextRefreshBan = ban;
          break;
        }
        if (ban.endTime <= now)
        {
          if (j == banCount - 1)
          {
            this.currentRefreshBan = null;
            this.nextRefreshBan = null;
          }
          j++;
          continue;
        }
        this.currentRefreshBan = ban;
        if (j < banCount - 1) {
          this.nextRefreshBan = ((QQSportRedPacketManager$RefreshBan)this.currentActivity.refreshBans.get(j + 1));
        } else {
          this.nextRefreshBan = null;
        }
        break;
      }
      // Inside a ban the refresh is forbidden and the next boundary is its end; otherwise it is
      // the next ban's start.
      if (this.currentRefreshBan != null)
      {
        event.forbidRefresh = true;
        nextChange = this.currentRefreshBan.endTime - now;
      }
      else if (this.nextRefreshBan != null)
      {
        nextChange = this.nextRefreshBan.beginTime - now;
      }
      if (QLog.isColorLevel()) {
        QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkCurrentUI] cRefreshBan:", this.currentRefreshBan != null ? formatTime(this.currentRefreshBan.beginTime) : "null", " , nRefreshBan:", this.nextRefreshBan != null ? formatTime(this.nextRefreshBan.beginTime) : "null");
      }
      if (delayTime > nextChange) {
        delayTime = nextChange;
      }
    }
    else if (this.nextActivity != null)
    {
      delayTime = this.nextActivity.beginTime - now;
    }
    else
    {
      delayTime = 60000L;
    }
    // Same scan for portals, except that a portal begins at its realBeginTime (shifted for type 1)
    // and ends at endTime.
    int portalCount = this.config.portalInfos.size();
    int k = 0;
    while (k < portalCount)
    {
      QQSportRedPacketManager$PortalInfo portal = (QQSportRedPacketManager$PortalInfo)this.config.portalInfos.get(k);
      if (portal.realBeginTime > now)
      {
        this.currentPortal = null;
        this.nextPortal = portal;
        break;
      }
      if (portal.endTime <= now)
      {
        if (k == portalCount - 1)
        {
          this.currentPortal = null;
          this.nextPortal = null;
        }
        k++;
        continue;
      }
      this.currentPortal = portal;
      if (k < portalCount - 1) {
        this.nextPortal = ((QQSportRedPacketManager$PortalInfo)this.config.portalInfos.get(k + 1));
      } else {
        this.nextPortal = null;
      }
      break;
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkCurrentUI] cActivity:", this.currentActivity != null ? formatTime(this.currentActivity.beginTime) : "null", " , nActivity:", this.nextActivity != null ? formatTime(this.nextActivity.beginTime) : "null", " , cRefreshBan:", this.currentRefreshBan != null ? formatTime(this.currentRefreshBan.beginTime) : "null", " , nRefreshBan:", this.nextRefreshBan != null ? formatTime(this.nextRefreshBan.beginTime) : "null", " , cPortal:", this.currentPortal != null ? formatTime(this.currentPortal.realBeginTime) : "null", " , nPortal:", this.nextPortal != null ? formatTime(this.nextPortal.realBeginTime) : "null");
    }
    long portalDelay;
    if (this.currentPortal != null)
    {
      if (this.currentActivity != null)
      {
        // A type 2 activity whose daily grabs are used up hides the portal and its countdown and
        // next looks again at the portal's end.
        if ((this.currentActivity.type == 2) && (checkNewYearTimesRunout()))
        {
          event.showPortal = false;
          event.showCountDown = false;
          portalDelay = this.currentPortal.endTime - now;
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkCurrentUI] festive activity times run out. activityId:", Integer.valueOf(this.currentActivity.id));
        }
        else if ((this.currentActivity.type == 1) && (isEveActivityExpired(this.currentActivity.id)))
        {
          event.showPortal = false;
          portalDelay = this.currentPortal.endTime - now;
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkCurrentUI] eve activity times run out. activityId:", Integer.valueOf(this.currentActivity.id));
        }
        else
        {
          // The highlight is kept until setCurrentPortalVisited writes this same key for the
          // portal and account.
          boolean visited = false;
          if (this.app != null) {
            visited = BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", 0).getBoolean("Portal" + this.currentPortal.beginTime + this.app.getCurrentAccountUin(), false);
          }
          portalDelay = 60000L;
          boolean highlight;
          // For a type 1 activity the countdown was already set from realBegin above; the portal
          // is highlighted after that start until visited.
          if (this.currentActivity.type == 1)
          {
            if ((this.currentActivity.realBegin < now) && (!visited))
            {
              highlight = true;
              portalDelay = 60000L;
            }
            else
            {
              highlight = false;
            }
          }
          else
          {
            // Other types count down to realBeginTime plus diffTime seconds. For example with
            // diffTime 30 and now 10 s past realBeginTime, portalDelay is 20000 and a 20 s
            // countdown shows; after that the portal is highlighted until visited.
            portalDelay = this.currentPortal.realBeginTime + this.currentActivity.diffTime * 1000 - now;
            if (portalDelay > 0L)
            {
              event.showCountDown = true;
              event.countDownTime = portalDelay;
              event.portalHighlight = false;
              event.starData = getStarAnimationData();
              highlight = false;
            }
            else if (!visited)
            {
              highlight = true;
            }
            else
            {
              highlight = false;
            }
          }
          event.showPortal = true;
          event.pendantLogos = getPendantLogos(this.currentActivity);
          event.portalType = 1;
          event.portalHighlight = highlight;
          nextChange = this.currentPortal.endTime - now;
          // The portal delay becomes the smaller of a still-running countdown and the time to the
          // portal's end, or just the time to the end once the countdown is over.
          if (portalDelay > 0L)
          {
            if (nextChange <= portalDelay) {
              portalDelay = nextChange;
            }
          }
          else
          {
            portalDelay = nextChange;
          }
        }
      }
      else
      {
        // A portal with no current activity is not shown, and the activity-based boundary is used
        // instead.
        portalDelay = nextChange;
      }
    }
    else if (this.nextPortal != null)
    {
      portalDelay = this.nextPortal.realBeginTime - now;
    }
    else
    {
      portalDelay = nextChange;
    }
    // The recheck uses the smaller of the activity and portal delays, capped at 60 s; for example
    // 20000 and 45000 give 20000, and 90000 and 120000 give 60000.
    if (delayTime <= portalDelay) {
      portalDelay = delayTime;
    }
    if (portalDelay > 60000L) {
      portalDelay = 60000L;
    }
    // Outside grab time the event names the last activity seen, which may be one that has just
    // ended, so the end callback reaches the right page.
    if (!event.inGrabTime) {
      event.activityId = this.currentActivityId;
    }
    Message message = Message.obtain();
    message.obj = event;
    message.what = 2;
    // The event goes to the main thread while the recheck stays on the worker thread.
    this.mainHandler.sendMessage(message);
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkCurrentUI] delayTime:" + portalDelay, ",elapsed time:", Long.valueOf(currentServerTime() - now));
    }
    this.subHandler.sendEmptyMessageDelayed(1, portalDelay);
    // A shown pendant needs the campaign typeface, so its load is started if not done.
    if (event.showPendant) {
      loadTypeface();
    }
  }
  
  /**
   * Rebuilds the logo bitmaps when the activity changes or when the number decoded so far differs
   * from the number configured, so logos that were still downloading are picked up on a later
   * call. Images whose file cannot be decoded are left out, and the returned list is the one held
   * in pendantLogos.
   */
  private List getPendantLogos(QQSportRedPacketManager$ActivityInfo activityInfo)
  {
    if ((activityInfo != null) && ((this.pendantActivityId != activityInfo.id) || (this.pendantLogos.size() != activityInfo.pendantImageList.size())) && (activityInfo.pendantImageList != null))
    {
      this.pendantLogos = new ArrayList();
      for (QQSportRedPacketManager$PendentImage image : (List<QQSportRedPacketManager$PendentImage>)activityInfo.pendantImageList)
      {
        if (image != null)
        {
          Bitmap bitmap = getBitmap(this.app, image.url, null);
          if (bitmap != null) {
            this.pendantLogos.add(bitmap);
          }
        }
      }
      this.pendantActivityId = activityInfo.id;
    }
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[getPendantLogos] size:", Integer.valueOf(this.pendantLogos.size()));
    return this.pendantLogos;
  }
  
  /**
   * Sets the city-based start delay on the first type 1 portal and its activity, then saves the
   * city used under the eve start time and re-sorts the portals because realBeginTime changed. The
   * city comes from the one saved for this eve start if any, else from cityInfo. Adcode 0 means
   * the city is unknown: a delay group is then picked by account and remembered per activity
   * start, so the same group is used on every later call.
   */
  public void updateEveDelayTime()
  {
    if (this.config == null) {
      this.config = loadConfigFromLocal();
    }
    QQSportRedPacketManager$CityInfo city = getEveCityInfo();
    if (city == null) {
      city = this.cityInfo;
    }
    if (city == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[updataEveDelayTime] cityInfo is null. return");
      return;
    }
    for (QQSportRedPacketManager$PortalInfo portal : (List<QQSportRedPacketManager$PortalInfo>)this.config.portalInfos)
    {
      // Only the first type 1 portal is adjusted; the break at the end of the loop body stops
      // after it.
      if (portal.type != 1) {
        continue;
      }
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[updataEveDelayTime] adcode: ", Integer.valueOf(city.adcode));
      if (city.adcode == 0)
      {
        List adcodeList = new ArrayList(this.config.adcodeInfoMap.values());
        Collections.sort(adcodeList, new AdcodeOrderComparator(this));
        QQSportRedPacketManager$ActivityInfo activityInfo = getActivityById(portal.activityId);
        if (activityInfo != null)
        {
          SharedPreferences sharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", 0);
          // A group chosen earlier for this activity start is reused, so the account's start time
          // does not move between calls.
          int failCode = sharedPreferences.getInt("sp_city_code_fail" + activityInfo.beginTime, -1);
          if (failCode != -1)
          {
            QQSportRedPacketManager$AdcodeInfo adcodeInfo = (QQSportRedPacketManager$AdcodeInfo)this.config.adcodeInfoMap.get(failCode);
            if (adcodeInfo != null)
            {
              // Both times move by the group's delay in seconds; the activity also adds its own
              // diffTime. For example delay 120 and diffTime 30 shift the portal by 120000 ms and
              // the activity by 150000 ms.
              portal.realBeginTime = (portal.beginTime + adcodeInfo.delayTime * 1000);
              activityInfo.realBegin = (activityInfo.beginTime + (adcodeInfo.delayTime + activityInfo.diffTime) * 1000);
              QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[updataEveDelayTime] use diffAdcode,delayTime: ", Integer.valueOf(adcodeInfo.delayTime));
            }
            else
            {
              QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[updataEveDelayTime] get code info fail.failcode:", Integer.valueOf(failCode));
            }
          }
          else
          {
            long now = currentServerTime();
            int count = adcodeList.size();
            if (count > 0)
            {
              // skip the adcode groups whose start time has already passed
              int index;
              for (index = 0; (index < count) && (now >= activityInfo.beginTime + ((QQSportRedPacketManager$AdcodeInfo)adcodeList.get(index)).delayTime * 1000); index++) {}
              QQSportRedPacketManager$AdcodeInfo adcodeInfo;
              // When every group's start has already passed, the group that sorts last is used.
              if (index == count)
              {
                adcodeInfo = (QQSportRedPacketManager$AdcodeInfo)adcodeList.get(count - 1);
              }
              else
              {
                String uin = this.app.getCurrentAccountUin();
                // The group is chosen by the character code of the last digit of the account uin,
                // taken modulo the number of groups not yet started, after the started ones. For
                // example, with 10 groups none started and a uin ending in '7' (code 55), index 5
                // is used.
                adcodeInfo = (QQSportRedPacketManager$AdcodeInfo)adcodeList.get(index + Integer.valueOf(uin.charAt(uin.length() - 1)).intValue() % (count - index));
              }
              portal.realBeginTime = (portal.beginTime + adcodeInfo.delayTime * 1000);
              activityInfo.realBegin = (activityInfo.beginTime + (adcodeInfo.delayTime + activityInfo.diffTime) * 1000);
              // The chosen adcode is stored so the branch above reuses it next time.
              sharedPreferences.edit().putInt("sp_city_code_fail" + activityInfo.beginTime, adcodeInfo.adcode).commit();
              QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[updataEveDelayTime] find adcodeInfo,delayTime: ", Integer.valueOf(adcodeInfo.delayTime));
            }
            else
            {
              QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[updataEveDelayTime] adcode list size is 0");
            }
          }
        }
        else
        {
          QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[updataEveDelayTime] activity is null");
        }
      }
      else
      {
        // A known code is looked up as it stands, then at city level by clearing the last two
        // digits, then at province level by clearing the last four. For example 440305 tries
        // 440305, then 440300, then 440000.
        QQSportRedPacketManager$AdcodeInfo adcodeInfo = (QQSportRedPacketManager$AdcodeInfo)this.config.adcodeInfoMap.get(city.adcode);
        if (adcodeInfo == null) {
          adcodeInfo = (QQSportRedPacketManager$AdcodeInfo)this.config.adcodeInfoMap.get(city.adcode / 100 * 100);
        }
        if (adcodeInfo == null) {
          adcodeInfo = (QQSportRedPacketManager$AdcodeInfo)this.config.adcodeInfoMap.get(city.adcode / 10000 * 10000);
        }
        if (adcodeInfo != null)
        {
          portal.realBeginTime = (portal.beginTime + adcodeInfo.delayTime * 1000);
          QQSportRedPacketManager$ActivityInfo activityInfo = getActivityById(portal.activityId);
          if (activityInfo != null) {
            activityInfo.realBegin = (activityInfo.beginTime + (adcodeInfo.delayTime + activityInfo.diffTime) * 1000);
          } else {
            QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[updataEveDelayTime] activity is null");
          }
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[updataEveDelayTime] find adcodeInfo,delayTime: ", Integer.valueOf(adcodeInfo.delayTime));
        }
        else
        {
          QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[updataEveDelayTime] do not find adcodeInfo:", Integer.valueOf(city.adcode));
        }
      }
      // Saving under the eve start lets getEveCityInfo return this city on later calls, including
      // an adcode of 0.
      saveEveCityInfo(city.adcode, city.latitude, city.longitude, city.updateTime);
      break;
    }
    // The order of the portals can change after the shift, and checkCurrentUI's scan depends on
    // it.
    Collections.sort(this.config.portalInfos, new PortalSortComparator(this));
  }
  
  /**
   * Linear search by id; returns null when no activity has that id.
   */
  public QQSportRedPacketManager$ActivityInfo getActivityById(int activityId)
  {
    if (this.config == null) {
      this.config = loadConfigFromLocal();
    }
    int size = this.config.activityInfos.size();
    for (int i = 0; i < size; i++)
    {
      QQSportRedPacketManager$ActivityInfo info = (QQSportRedPacketManager$ActivityInfo)this.config.activityInfos.get(i);
      if (info.id == activityId) {
        return info;
      }
    }
    return null;
  }
  
  /**
   * Builds a config from the JSON text; version comes from the caller and the third argument is
   * not read. diffTimes holds per-activity offsets in seconds, taken by activity index modulo the
   * list size. Returns null for empty text, for any JSONException, and when checkConfig rejects
   * the result; missing optional sections just leave their parts empty.
   */
  public QQSportRedPacketManager$RedPacketConfig parseConfig(String content, int version, int unused, ArrayList diffTimes)
  {
    if (TextUtils.isEmpty(content)) {
      return null;
    }
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[parseConfig] start parse");
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[parseConfig] ", content);
    }
    QQSportRedPacketManager$RedPacketConfig newConfig = new QQSportRedPacketManager$RedPacketConfig();
    try
    {
      JSONObject root = new JSONObject(content);
      newConfig.id = root.optInt("ConfigId");
      newConfig.version = version;
      JSONObject wording = root.optJSONObject("Wording");
      if (wording != null)
      {
        JSONObject toast = wording.optJSONObject("Toast");
        if (toast != null)
        {
          // Keys 1 to 10 are the global wordings; getWording reads them for types up to 10 and
          // looks in the activity tips (keys 12 to 14) for the rest.
          newConfig.wordings.put(1, toast.optString("Networkoff"));
          newConfig.wordings.put(2, toast.optString("Networkbusy"));
          newConfig.wordings.put(3, toast.optString("Grabnothing"));
        }
        JSONObject firstEntry = wording.optJSONObject("LunarfirstEntry");
        if (firstEntry != null)
        {
          newConfig.wordings.put(4, firstEntry.optString("Title"));
          newConfig.wordings.put(5, firstEntry.optString("Text1"));
          newConfig.wordings.put(6, firstEntry.optString("Text2"));
        }
        JSONObject canGrab = wording.optJSONObject("CanGrab");
        if (canGrab != null)
        {
          newConfig.wordings.put(7, canGrab.optString("Title"));
          newConfig.wordings.put(8, canGrab.optString("Text1"));
        }
        JSONObject grabPrompt = wording.optJSONObject("LunarGrabPrompt");
        if (grabPrompt != null)
        {
          newConfig.wordings.put(9, grabPrompt.optString("BeforeGrab"));
          newConfig.wordings.put(10, grabPrompt.optString("ContinueGrab"));
        }
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[parseConfig] parse common wording success. count: ", Integer.valueOf(newConfig.wordings.size()));
        }
      }
      JSONObject font = root.optJSONObject("Font");
      if (font != null) {
        newConfig.font = new QQSportRedPacketManager$MediaFile(font.optString("url"), font.optString("md5"));
      }
      JSONObject support = root.optJSONObject("Support");
      if (support != null)
      {
        newConfig.supportText = support.optString("Text");
        newConfig.supportUrl = support.optString("AndroidUrl");
      }
      JSONArray goldCardArray = root.optJSONArray("GoldCard");
      if (goldCardArray != null)
      {
        int length = goldCardArray.length();
        for (int i = 0; i < length; i++)
        {
          // getJSONObject throws when an entry is not an object, which turns the whole parse into
          // a null result.
          JSONObject item = goldCardArray.getJSONObject(i);
          if (item != null) {
            newConfig.goldCards.add(new QQSportRedPacketManager$MediaFile(item.optString("url"), item.optString("md5")));
          }
        }
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[parseConfig] parse goldCard success. count: ", Integer.valueOf(newConfig.goldCards.size()));
        }
      }
      JSONObject luckySteps = root.optJSONObject("Luckysteps");
      if (luckySteps != null)
      {
        JSONObject normalImage = luckySteps.optJSONObject("NormalImage_Android");
        if (normalImage != null) {
          newConfig.luckyStep.put("normal_image", new QQSportRedPacketManager$MediaFile(normalImage.optString("url"), normalImage.optString("md5")));
        }
        JSONObject exceptionImage = luckySteps.optJSONObject("ExceptionImage_Android");
        if (exceptionImage != null) {
          newConfig.luckyStep.put("exception_image", new QQSportRedPacketManager$MediaFile(exceptionImage.optString("url"), exceptionImage.optString("md5")));
        }
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[parseConfig] parse luckysteps success. count: ", Integer.valueOf(newConfig.luckyStep.size()));
        }
      }
      JSONObject nodTips = root.optJSONObject("NodTips");
      if (nodTips != null)
      {
        JSONObject image = nodTips.optJSONObject("Image_Android");
        if (image != null) {
          newConfig.nodTip = new QQSportRedPacketManager$MediaFile(image.optString("url"), image.optString("md5"));
        }
      }
      JSONArray adcodeArray = root.optJSONArray("AdcodeList");
      // Running maximum of all delays; AdcodeList is read before Activity, so type 1 activities
      // and portals below already see the largest delay.
      int mostDelayTime = 0;
      if (adcodeArray != null)
      {
        int length = adcodeArray.length();
        for (int i = 0; i < length; i++)
        {
          JSONObject item = adcodeArray.getJSONObject(i);
          if (item != null)
          {
            QQSportRedPacketManager$AdcodeInfo info = new QQSportRedPacketManager$AdcodeInfo();
            info.adcode = item.optInt("Adcode");
            info.name = item.optString("Name");
            info.delayTime = item.optInt("DelayTime");
            if (info.delayTime > mostDelayTime) {
              mostDelayTime = info.delayTime;
            }
            // For example delays 0, 300 and 600 leave mostDelayTime at 600.
            newConfig.mostDelayTime = mostDelayTime;
            // A repeated adcode replaces the earlier entry.
            newConfig.adcodeInfoMap.put(info.adcode, info);
          }
        }
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[parseConfig] parse AdcodeList success. count: ", Integer.valueOf(newConfig.adcodeInfoMap.size()));
        }
      }
      JSONArray logoArray = root.optJSONArray("Logo");
      if (logoArray != null)
      {
        for (int i = 0; i < logoArray.length(); i++)
        {
          JSONObject item = logoArray.optJSONObject(i);
          if (item != null)
          {
            QQSportRedPacketManager$LogoInfo info = new QQSportRedPacketManager$LogoInfo();
            info.id = item.optInt("LogoId");
            info.name = item.optString("Name");
            JSONObject logoImage = item.optJSONObject("LogoImage");
            if (logoImage != null) {
              info.logoImage = new QQSportRedPacketManager$MediaFile(logoImage.optString("url"), logoImage.optString("md5"));
            }
            JSONObject nameImage = item.optJSONObject("NameImage");
            if (nameImage != null) {
              info.nameImage = new QQSportRedPacketManager$MediaFile(nameImage.optString("url"), nameImage.optString("md5"));
            }
            newConfig.logoInfos.add(info);
          }
        }
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[parseConfig] parse Logo success. count: ", Integer.valueOf(newConfig.logoInfos.size()));
        }
      }
      JSONObject music = root.optJSONObject("Music");
      if (music != null)
      {
        JSONObject winPrize = music.optJSONObject("DrawWinPrize");
        if (winPrize != null) {
          // Sound keys: 0 and 1 are the draw results, 2 the looping background track, 3 to 5 the
          // pull-down sounds; playSoundInternal uses the same keys to index soundLoaded.
          newConfig.musicMap.put(0, new QQSportRedPacketManager$MediaFile(winPrize.optString("url"), winPrize.optString("md5")));
        }
        JSONObject failedPrize = music.optJSONObject("DrawFailedWinPrize");
        if (failedPrize != null) {
          newConfig.musicMap.put(1, new QQSportRedPacketManager$MediaFile(failedPrize.optString("url"), failedPrize.optString("md5")));
        }
        JSONObject dropdownDraw = music.optJSONObject("DropdownDraw");
        if (dropdownDraw != null) {
          newConfig.musicMap.put(3, new QQSportRedPacketManager$MediaFile(dropdownDraw.optString("url"), dropdownDraw.optString("md5")));
        }
        JSONObject background = music.optJSONObject("AcitivityDrawBackground");
        if (background != null) {
          newConfig.musicMap.put(2, new QQSportRedPacketManager$MediaFile(background.optString("url"), background.optString("md5")));
        }
        JSONObject enterNormal = music.optJSONObject("DropdownEnterDrawNormal");
        if (enterNormal != null) {
          newConfig.musicMap.put(4, new QQSportRedPacketManager$MediaFile(enterNormal.optString("url"), enterNormal.optString("md5")));
        }
        JSONObject enterAnimation = music.optJSONObject("DropdownEnterDrawAnimation");
        if (enterAnimation != null) {
          newConfig.musicMap.put(5, new QQSportRedPacketManager$MediaFile(enterAnimation.optString("url"), enterAnimation.optString("md5")));
        }
      }
      JSONObject starAnimation = root.optJSONObject("StarAnimation");
      if (starAnimation != null)
      {
        JSONObject pngs = starAnimation.optJSONObject("Pngs");
        if (pngs != null) {
          newConfig.runPic = new QQSportRedPacketManager$MediaFile(pngs.optString("url"), pngs.optString("md5"));
        }
        JSONArray starHeads = starAnimation.optJSONArray("StarHead");
        if (starHeads != null)
        {
          int length = starHeads.length();
          for (int i = 0; i < length; i++)
          {
            JSONObject item = starHeads.optJSONObject(i);
            if (item != null) {
              newConfig.starInfos.add(new QQSportRedPacketManager$StarInfo(item.optString("url"), item.optString("md5"), item.optString("Name"), item.optInt("Id")));
            }
          }
        }
      }
      JSONArray activityArray = root.optJSONArray("Activity");
      if (activityArray != null)
      {
        for (int i = 0; i < activityArray.length(); i++)
        {
          JSONObject item = activityArray.optJSONObject(i);
          if (item == null) {
            continue;
          }
          QQSportRedPacketManager$ActivityInfo info = new QQSportRedPacketManager$ActivityInfo();
          info.id = item.optInt("Id");
          info.type = item.optInt("Type");
          // Times that are missing parse to 0 and bad ones to -1 (see parseTimeMillis);
          // checkConfig then drops activities whose windows come out empty.
          info.beginTime = parseTimeMillis(item.optString("Activitybegintime"));
          info.endTime = parseTimeMillis(item.optString("Activityendtime"));
          info.grabBeginTime = parseTimeMillis(item.optString("Grabbegintime"));
          info.grabEndTime = parseTimeMillis(item.optString("Grabendtime"));
          if (info.type == 1)
          {
            long beginTime = info.beginTime;
            // Until the city is known, a type-1 activity starts at the latest possible time: its
            // diffTime plus the largest delay. For example, 30 + 600 s gives beginTime + 630000.
            // An empty diffTimes list counts as an offset of 0.
            info.realBegin = (((diffTimes.size() > 0 ? ((Integer)diffTimes.get(i % diffTimes.size())).intValue() : 0) + mostDelayTime) * 1000 + beginTime);
          }
          JSONObject tips = item.optJSONObject("Activitytips");
          if (tips != null)
          {
            if (info.type == 1)
            {
              // The eve window comes from the type 1 activity with tips; if several have tips, the
              // last one parsed wins.
              newConfig.eveStartTime = info.beginTime;
              newConfig.eveEndTime = info.endTime;
              EveRedPacketConfig eveConfig = new EveRedPacketConfig();
              eveConfig.mSplashEndTipsTitle = tips.optString("Lunartipstitle");
              eveConfig.mSplashEndTips1 = tips.optString("Lunartext1");
              eveConfig.mSplashEndTips2 = tips.optString("Lunartext2");
              eveConfig.mSplashBeginBt = tips.optString("LunarBeginButton");
              eveConfig.mSplashEndBt = tips.optString("LunarEndReport");
              eveConfig.mFirstBeginTipsTitle = tips.optString("EvebegintipsTitle");
              eveConfig.mFirstBeginTips1Text = tips.optString("Evebegintipstext1");
              eveConfig.mFirstBeginTips2Text = tips.optString("Evebegintipstext2");
              SharedPreferences sharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", 0);
              if (this.app != null)
              {
                // Seeds the eve summary from the values stored by saveStepCount and saveAnnualData
                // for this account.
                eveConfig.mRunNumber = sharedPreferences.getLong("sp_key_total_step" + this.app.getCurrentAccountUin(), 0L);
                eveConfig.mRunDayNumber = sharedPreferences.getInt("sp_key_runDayNumber" + this.app.getCurrentAccountUin(), 0);
                eveConfig.mRunDayRank = sharedPreferences.getString("sp_key_runDayRank" + this.app.getCurrentAccountUin(), "");
                eveConfig.mAverageDayRunNumber = sharedPreferences.getInt("sp_key_averageDayRunNumber" + this.app.getCurrentAccountUin(), 0);
                eveConfig.mAverageDayNumberRank = sharedPreferences.getInt("sp_key_averageDayNumberRank" + this.app.getCurrentAccountUin(), 0);
                eveConfig.mMaxDayStr = sharedPreferences.getString("sp_key_maxDayStr" + this.app.getCurrentAccountUin(), "");
                eveConfig.mMaxDayNumber = sharedPreferences.getInt("sp_key_maxDayNumber" + this.app.getCurrentAccountUin(), 0);
              }
              else
              {
                QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[parseConfig] app is null");
              }
              newConfig.eveRedPacketConfig = eveConfig;
            }
            else
            {
              // Non-eve activities keep their own tip strings under keys 12 to 14.
              info.activityTips.put(12, tips.optString("LunarGrabfinish"));
              info.activityTips.put(13, tips.optString("TitleForEnd"));
              info.activityTips.put(14, tips.optString("TitleForQualification"));
            }
          }
          else if (QLog.isColorLevel())
          {
            QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "Activitytips do not exist.");
          }
          JSONArray pendantShowArray = item.optJSONArray("Pendantshow");
          if (pendantShowArray != null)
          {
            int length = pendantShowArray.length();
            for (int j = 0; j < length; j++)
            {
              JSONObject pendantShow = pendantShowArray.optJSONObject(j);
              if (pendantShow != null)
              {
                long begin = parseTimeMillis(pendantShow.optString("BeginTime"));
                long end = parseTimeMillis(pendantShow.optString("EndTime"));
                QQSportRedPacketManager$PendantInfo pendantInfo = new QQSportRedPacketManager$PendantInfo(begin, end);
                info.pendantInfos.add(pendantInfo);
                // A type 1 portal starts at the latest possible city time until updateEveDelayTime
                // sets realBeginTime for the real city. For example a 600 s maximum delay moves
                // the start 600000 ms later.
                if (info.type == 1) {
                  begin += (long)(mostDelayTime * 1000);
                }
                // PortalInfo keeps both the configured begin time (used for the visited keys) and
                // the shifted one.
                newConfig.portalInfos.add(new QQSportRedPacketManager$PortalInfo(pendantInfo.beginTime, begin, end, info.id, info.type));
              }
            }
            if (QLog.isColorLevel()) {
              QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[parseConfig] parse PendantShow success. count: ", Integer.valueOf(info.pendantInfos.size()));
            }
          }
          JSONObject pendantImage = item.optJSONObject("PendantImage");
          if (pendantImage != null) {
            info.pendantImage = new QQSportRedPacketManager$PendentImage(pendantImage.optString("url"), pendantImage.optString("md5"), pendantImage.optString("LogoName"), pendantImage.optInt("LogoId"));
          }
          JSONArray pendantLogoArray = item.optJSONArray("PendantLogo");
          if (pendantLogoArray != null)
          {
            int length = pendantLogoArray.length();
            for (int j = 0; j < length; j++)
            {
              JSONObject logo = pendantLogoArray.optJSONObject(j);
              if (logo != null) {
                info.pendantImageList.add(new QQSportRedPacketManager$PendentImage(logo.optString("url"), logo.optString("md5"), logo.optString("LogoName"), logo.optInt("LogoId")));
              }
            }
          }
          JSONObject awardLogoBg = item.optJSONObject("AwardLogoBGImage");
          if (awardLogoBg != null) {
            info.awardLogoBGImage = new QQSportRedPacketManager$MediaFile(awardLogoBg.optString("url"), awardLogoBg.optString("md5"));
          }
          JSONArray awardArray = item.optJSONArray("Award");
          if (awardArray != null)
          {
            int length = awardArray.length();
            for (int j = 0; j < length; j++)
            {
              JSONObject award = awardArray.optJSONObject(j);
              if (award != null)
              {
                QQSportRedPacketManager$AwardInfo awardInfo = new QQSportRedPacketManager$AwardInfo();
                awardInfo.id = award.optInt("AwardId");
                awardInfo.logoId = award.optInt("LogoId");
                awardInfo.type = award.optInt("Awardtype");
                awardInfo.awardName = award.optString("AwardName");
                awardInfo.gretting = award.optString("Grettings");
                JSONObject awardBg = award.optJSONObject("AwardBgImage");
                if (awardBg != null) {
                  awardInfo.awardBgImage = new QQSportRedPacketManager$MediaFile(awardBg.optString("url"), awardBg.optString("md5"));
                }
                JSONObject videoImage = award.optJSONObject("AwardVideoImage");
                if (videoImage != null) {
                  awardInfo.awardVideoImage = new QQSportRedPacketManager$MediaFile(videoImage.optString("url"), videoImage.optString("md5"));
                }
                JSONObject video = award.optJSONObject("AwardVideo");
                if (video != null) {
                  awardInfo.awardVideo = new QQSportRedPacketManager$MediaFile(video.optString("url"), video.optString("md5"));
                }
                // An award borrows the logo and name images of the logo with the same LogoId; Logo
                // is parsed before Activity so the lookup can succeed, and no match leaves them
                // null.
                for (QQSportRedPacketManager$LogoInfo logoInfo : (List<QQSportRedPacketManager$LogoInfo>)newConfig.logoInfos)
                {
                  if (logoInfo.id == awardInfo.logoId)
                  {
                    awardInfo.logoImage = logoInfo.logoImage;
                    awardInfo.nameImage = logoInfo.nameImage;
                    break;
                  }
                }
                info.awardInfoList.add(awardInfo);
              }
            }
          }
          JSONObject banner = item.optJSONObject("BBannerNew");
          if (banner != null)
          {
            QQSportRedPacketManager$BBannerInfo bannerInfo = new QQSportRedPacketManager$BBannerInfo();
            bannerInfo.id = banner.optInt("Id");
            bannerInfo.beginTime = parseTimeMillis(banner.optString("Begin"));
            bannerInfo.endTime = parseTimeMillis(banner.optString("End"));
            JSONObject bannerImage = banner.optJSONObject("Image");
            if (bannerImage != null) {
              bannerInfo.image = new QQSportRedPacketManager$MediaFile(bannerImage.optString("url"), bannerImage.optString("md5"));
            }
            newConfig.BBannerInfos.add(bannerInfo);
          }
          // Same index-modulo rule as for realBegin above; an empty list leaves diffTime at its
          // default.
          if (diffTimes.size() > 0) {
            info.diffTime = ((Integer)diffTimes.get(i % diffTimes.size()));
          }
          JSONArray forbidArray = item.optJSONArray("ForbidRefresh");
          if (forbidArray != null)
          {
            int length = forbidArray.length();
            for (int j = 0; j < length; j++)
            {
              JSONObject forbid = forbidArray.getJSONObject(j);
              if (forbid != null)
              {
                QQSportRedPacketManager$RefreshBan ban = new QQSportRedPacketManager$RefreshBan();
                ban.beginTime = parseTimeMillis(forbid.optString("BeginTime"));
                ban.endTime = parseTimeMillis(forbid.optString("EndTime"));
                info.refreshBans.add(ban);
              }
            }
          }
          // checkCurrentUI scans the bans in order and stops at the first one that has not begun,
          // so they must be sorted.
          Collections.sort(info.refreshBans, new RefreshBanOrderComparator(this));
          newConfig.activityInfos.add(info);
        }
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[parseConfig] parse activity success. count: ", Integer.valueOf(newConfig.activityInfos.size()));
        }
      }
      // The lists are sorted only after checkConfig has removed invalid entries.
      if (checkConfig(newConfig))
      {
        Collections.sort(newConfig.portalInfos, new PortalBeginComparator(this));
        Collections.sort(newConfig.BBannerInfos, new BannerOrderComparator(this));
        Collections.sort(newConfig.activityInfos, new ActivityOrderComparator(this));
      }
      else
      {
        newConfig = null;
      }
    }
    catch (JSONException e)
    {
      newConfig = null;
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "qqsport_redPacket_QQSportRedPacketManager", e);
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "parseConfig, " + (newConfig != null ? newConfig.toString() : "null"));
    }
    return newConfig;
  }
  
  /**
   * Hands the config to the worker thread as message 7; any pending message 7 is removed first, so
   * only the latest config is applied.
   */
  public QQSportRedPacketManager$RedPacketConfig handleNewConfig(QQSportRedPacketManager$RedPacketConfig newConfig)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[handleNewConfig] config:", Integer.valueOf(newConfig.version));
    }
    this.subHandler.removeMessages(7);
    Message message = Message.obtain();
    message.what = 7;
    message.obj = newConfig;
    this.subHandler.sendMessage(message);
    return newConfig;
  }
  
  /**
   * Drops activities with an empty activity or grab window and portals with an empty window, then
   * demands at least one activity and one adcode entry. For example an activity with a missing
   * Grabendtime parses it as 0, so a positive grab begin time is not before it and the activity is
   * removed.
   */
  public boolean checkConfig(QQSportRedPacketManager$RedPacketConfig newConfig)
  {
    if (newConfig == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkConfig] config is null. config error.");
      return false;
    }
    // Walking backwards keeps the indices still to visit valid after a removal.
    for (int i = newConfig.activityInfos.size() - 1; i >= 0; i--)
    {
      QQSportRedPacketManager$ActivityInfo info = (QQSportRedPacketManager$ActivityInfo)newConfig.activityInfos.get(i);
      if ((info.beginTime >= info.endTime) || (info.grabBeginTime >= info.grabEndTime))
      {
        newConfig.activityInfos.remove(i);
        QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkConfig] delete illegal activity:", Integer.valueOf(info.id));
      }
    }
    for (int i = newConfig.portalInfos.size() - 1; i >= 0; i--)
    {
      QQSportRedPacketManager$PortalInfo info = (QQSportRedPacketManager$PortalInfo)newConfig.portalInfos.get(i);
      if (info.beginTime >= info.endTime)
      {
        newConfig.portalInfos.remove(i);
        QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkConfig] delete illegal protal:", Long.valueOf(info.beginTime));
      }
    }
    if (newConfig.activityInfos.size() == 0)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkConfig] activity size is 0. config error.");
      return false;
    }
    if (newConfig.adcodeInfoMap.size() == 0)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[checkConfig] adcodelist size is 0. config error.");
      return false;
    }
    return true;
  }
  
  /**
   * Stores the location reported for the device and asks for an immediate recheck on the worker
   * thread, where checkCurrentUI applies the eve delay while needEveCityUpdate is still true.
   */
  public void updateAdcode(int adcode, double latitude, double longitude, long updateTime)
  {
    if (this.cityInfo == null) {
      this.cityInfo = new QQSportRedPacketManager$CityInfo();
    }
    this.cityInfo.adcode = adcode;
    this.cityInfo.latitude = latitude;
    this.cityInfo.longitude = longitude;
    this.cityInfo.updateTime = updateTime;
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[updataAdcode] cityInfo: ", Integer.valueOf(adcode), " ", Double.valueOf(latitude), " ", Double.valueOf(longitude));
    this.subHandler.removeMessages(1);
    this.subHandler.sendEmptyMessage(1);
  }
  
  /**
   * Returns the city saved for the current eve start, or null when none was saved or no config is
   * loaded. The adcode is keyed by the eve start, so a new eve does not reuse it, while latitude,
   * longitude and time are stored under single keys and always hold the last saved values.
   */
  public QQSportRedPacketManager$CityInfo getEveCityInfo()
  {
    QQSportRedPacketManager$CityInfo info = null;
    SharedPreferences sharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", 0);
    if (this.config != null)
    {
      int code = sharedPreferences.getInt("sp_city_code" + this.config.eveStartTime, -1);
      if (code == -1)
      {
        QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[getEveCityInfo] never sava cityInfo");
      }
      else
      {
        info = new QQSportRedPacketManager$CityInfo();
        info.adcode = code;
        info.latitude = Double.parseDouble(sharedPreferences.getString("sp_location_latitude", "0"));
        info.longitude = Double.parseDouble(sharedPreferences.getString("sp_location_longitude", "0"));
        // A missing saved time reads as now, so such a city counts as fresh.
        info.updateTime = sharedPreferences.getLong("sp_location_time", currentServerTime());
        QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[getEveCityInfo] adcode:", Integer.valueOf(code), " latitude:", Double.valueOf(info.latitude), " longitude:", Double.valueOf(info.longitude), " updateTime:", formatTime(info.updateTime));
      }
    }
    else
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[getEveCityInfo] config is null");
    }
    return info;
  }
  
  /**
   * Runs the clear on the worker thread; the type is passed along in arg1.
   */
  public void requestClearData(int type)
  {
    Message message = Message.obtain();
    message.arg1 = type;
    message.what = 6;
    this.subHandler.sendMessage(message);
  }
  
  /**
   * Deletes this account's stored config and drops the in-memory state; the next access reloads,
   * finds no file and gets an empty config. The type is only logged.
   */
  public void clearDataInSubThread(int type)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[clearDataInSubThread] type:", Integer.valueOf(type));
    File file = new File(BaseApplicationImpl.sApplication.getFilesDir(), "red_packet_config2018_" + this.app.getAccount());
    if (!file.delete()) {
      file.delete();
    }
    resetCachedData();
  }
  
  /**
   * Only the config and the current and next activity, banner and portal are cleared; refresh
   * bans, city and sound state stay as they are.
   */
  private void resetCachedData()
  {
    this.config = null;
    this.currentBanner = null;
    this.currentPortal = null;
    this.currentActivity = null;
    this.nextPortal = null;
    this.nextActivity = null;
  }
  
  /**
   * Stores the total step count for the current account and mirrors it into the loaded eve config
   * so the eve page sees it without a reload.
   */
  public void saveStepCount(int step)
  {
    SharedPreferences sharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", 0);
    if (this.app != null)
    {
      sharedPreferences.edit().putLong("sp_key_total_step" + this.app.getCurrentAccountUin(), step).commit();
      if ((this.config != null) && (this.config.eveRedPacketConfig != null)) {
        this.config.eveRedPacketConfig.mRunNumber = step;
      }
    }
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[savaStep] savaStep: " + step);
  }
  
  /**
   * Decodes the yearly summary and stores each value per account, mirroring them into the eve
   * config when one is loaded. A parse failure changes nothing.
   */
  public void saveAnnualData(byte[] bytes)
  {
    Redpacket2018Svr$AnnualData data = new Redpacket2018Svr$AnnualData();
    try
    {
      data.mergeFrom(bytes);
      SharedPreferences sharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", 0);
      if (this.app != null)
      {
        int runDayNumber = data.daynum.get();
        String runDayRank = getNewYearSlogan(runDayNumber);
        int averageStep = data.averagestep.get();
        int friendRank = data.frdrank.get();
        // maxday is in seconds; it is widened to long before multiplying by 1000 so the product
        // does not overflow an int.
        String maxDayStr = formatMonthDay((long)data.maxday.get() * 1000);
        int maxStep = data.maxstep.get();
        if ((this.config != null) && (this.config.eveRedPacketConfig != null))
        {
          this.config.eveRedPacketConfig.mRunDayNumber = runDayNumber;
          this.config.eveRedPacketConfig.mRunDayRank = runDayRank;
          this.config.eveRedPacketConfig.mAverageDayRunNumber = averageStep;
          this.config.eveRedPacketConfig.mAverageDayNumberRank = friendRank;
          this.config.eveRedPacketConfig.mMaxDayStr = maxDayStr;
          this.config.eveRedPacketConfig.mMaxDayNumber = maxStep;
        }
        else
        {
          QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[savaAnnualData] mConfig or eveRedPacketConfig is null.");
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("sp_key_runDayNumber" + this.app.getCurrentAccountUin(), runDayNumber);
        editor.putString("sp_key_runDayRank" + this.app.getCurrentAccountUin(), runDayRank);
        editor.putInt("sp_key_averageDayRunNumber" + this.app.getCurrentAccountUin(), averageStep);
        editor.putInt("sp_key_averageDayNumberRank" + this.app.getCurrentAccountUin(), friendRank);
        editor.putString("sp_key_maxDayStr" + this.app.getCurrentAccountUin(), maxDayStr);
        editor.putInt("sp_key_maxDayNumber" + this.app.getCurrentAccountUin(), maxStep).commit();
        QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[savaAnnualData] runDayNumber:", Integer.valueOf(runDayNumber), ",runDayRank:", runDayRank, ",averageDayRunNumber:", Integer.valueOf(averageStep), ",averageDayNumberRank:", Integer.valueOf(friendRank), ",maxDayStr:", maxDayStr, ",maxDayNumber:", Integer.valueOf(maxStep));
      }
    }
    catch (InvalidProtocolBufferMicroException e)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[savaAnnualData] error:", e);
      e.printStackTrace();
    }
  }
  
  /**
   * Maps the number of active days to one of ten fixed slogan strings by rising thresholds. For
   * example 120 days is under 150 but not under 100, so the fourth string is returned; 365 or more
   * gives the last.
   */
  public String getNewYearSlogan(int dayNumber)
  {
    if (dayNumber < 30) {
      return "新的一年继续坚持";
    }
    if (dayNumber < 50) {
      return "超过了全国30%的人";
    }
    if (dayNumber < 100) {
      return "超过了全国50%的人";
    }
    if (dayNumber < 150) {
      return "超过了全国70%的人";
    }
    if (dayNumber < 200) {
      return "超过了全国80%的人";
    }
    if (dayNumber < 250) {
      return "超过了全国85%的人";
    }
    if (dayNumber < 300) {
      return "超过了全国90%的人";
    }
    if (dayNumber < 350) {
      return "超过了全国95%的人";
    }
    if (dayNumber < 365) {
      return "超过了全国98%的人";
    }
    return "运动王者 冠绝天下";
  }
  
  /**
   * Returns 0 for empty text, -1 for text that does not match the pattern, and otherwise ms since
   * the epoch reading the time as UTC+8.
   */
  public static long parseTimeMillis(String date)
  {
    if (TextUtils.isEmpty(date)) {
      return 0L;
    }
    if (dateFormat == null)
    {
      dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
      dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }
    long millis = -1L;
    try
    {
      millis = dateFormat.parse(date).getTime();
    }
    catch (ParseException e)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[data2Millis] ", e);
    }
    return millis;
  }
  
  /**
   * Formats in the device's default zone; an empty string is returned if formatting fails.
   */
  public static String formatTime(long millis)
  {
    try
    {
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
    catch (Exception e)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[mills2Date] parse time error:", e);
    }
    return "";
  }
  
  /**
   * Month and day of the given time in the device's default zone, or an empty string on failure.
   */
  public static String formatMonthDay(long millis)
  {
    try
    {
      return new SimpleDateFormat("MM月dd日").format(new Date(millis));
    }
    catch (Exception e)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[mills2MD] parse time error:", e);
    }
    return "";
  }
  
  /**
   * Starts a download for each resource in the config that is neither on disk nor already in
   * flight. Nothing starts when less than 1 MiB (1048576 bytes) of internal storage is free.
   * Resources of activities that have ended are skipped; pendant images are tagged with the
   * activity id so postNetResp can refresh the UI, the background track is tagged bgm, and the
   * star animation pack is tagged zip.
   */
  public void tryDownloadResources(QQSportRedPacketManager$RedPacketConfig redPacketConfig)
  {
    if (redPacketConfig == null) {
      return;
    }
    if (FileUtils.getAvailableInternalMemorySize() < 1048576.0F)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[tryDownload] innernal memory is not enough!");
      return;
    }
    if ((redPacketConfig.font != null) && (needDownload(redPacketConfig.font.url))) {
      downloadResource(redPacketConfig.id, redPacketConfig.font.url, redPacketConfig.font.md5);
    }
    for (QQSportRedPacketManager$LogoInfo info : (List<QQSportRedPacketManager$LogoInfo>)redPacketConfig.logoInfos)
    {
      if ((info.logoImage != null) && (needDownload(info.logoImage.url))) {
        downloadResource(redPacketConfig.id, info.logoImage.url, info.logoImage.md5);
      }
      if ((info.nameImage != null) && (needDownload(info.nameImage.url))) {
        downloadResource(redPacketConfig.id, info.nameImage.url, info.nameImage.md5);
      }
    }
    for (QQSportRedPacketManager$BBannerInfo info : (List<QQSportRedPacketManager$BBannerInfo>)redPacketConfig.BBannerInfos)
    {
      if ((info.image != null) && (needDownload(info.image.url))) {
        downloadResource(redPacketConfig.id, info.image.url, info.image.md5);
      }
    }
    for (QQSportRedPacketManager$MediaFile file : (List<QQSportRedPacketManager$MediaFile>)redPacketConfig.goldCards)
    {
      if ((file != null) && (needDownload(file.url))) {
        downloadResource(redPacketConfig.id, file.url, file.md5);
      }
    }
    for (QQSportRedPacketManager$MediaFile file : (Collection<QQSportRedPacketManager$MediaFile>)redPacketConfig.luckyStep.values())
    {
      if ((file != null) && (needDownload(file.url))) {
        downloadResource(redPacketConfig.id, file.url, file.md5);
      }
    }
    // Server time is read again for each activity, so a long loop uses a current value for each
    // check.
    for (QQSportRedPacketManager$ActivityInfo info : (List<QQSportRedPacketManager$ActivityInfo>)redPacketConfig.activityInfos)
    {
      long now = currentServerTime();
      if (info.endTime > now)
      {
        if ((info.pendantImage != null) && (needDownload(info.pendantImage.url))) {
          downloadResourceWithType(info.id, info.pendantImage.url, info.pendantImage.md5, "pendant");
        }
        if ((info.awardLogoBGImage != null) && (needDownload(info.awardLogoBGImage.url))) {
          downloadResource(redPacketConfig.id, info.awardLogoBGImage.url, info.awardLogoBGImage.md5);
        }
        for (QQSportRedPacketManager$AwardInfo award : (List<QQSportRedPacketManager$AwardInfo>)info.awardInfoList)
        {
          if ((award.awardBgImage != null) && (needDownload(award.awardBgImage.url))) {
            downloadResource(redPacketConfig.id, award.awardBgImage.url, award.awardBgImage.md5);
          }
        }
        for (QQSportRedPacketManager$PendentImage image : (List<QQSportRedPacketManager$PendentImage>)info.pendantImageList)
        {
          if ((image != null) && (needDownload(image.url))) {
            downloadResourceWithType(info.id, image.url, image.md5, "pendant");
          }
        }
        continue;
      }
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "don't need download activity ", Integer.valueOf(info.id), " res");
    }
    for (Integer soundType : (Set<Integer>)redPacketConfig.musicMap.keySet())
    {
      QQSportRedPacketManager$MediaFile file = (QQSportRedPacketManager$MediaFile)this.config.musicMap.get(soundType);
      if ((file != null) && (needDownload(file.url)))
      {
        if (soundType.intValue() == 2)
        {
          downloadResourceWithType(redPacketConfig.id, file.url, file.md5, "bgm");
          continue;
        }
        downloadResource(redPacketConfig.id, file.url, file.md5);
      }
    }
    if ((redPacketConfig.runPic != null) && (needDownload(redPacketConfig.runPic.url))) {
      downloadResourceWithType(redPacketConfig.id, redPacketConfig.runPic.url, redPacketConfig.runPic.md5, "zip");
    }
    for (QQSportRedPacketManager$StarInfo info : (List<QQSportRedPacketManager$StarInfo>)redPacketConfig.starInfos)
    {
      if ((info != null) && (needDownload(info.url))) {
        downloadResource(redPacketConfig.id, info.url, info.md5);
      }
    }
    if ((redPacketConfig.nodTip != null) && (needDownload(redPacketConfig.nodTip.url))) {
      downloadResource(redPacketConfig.id, redPacketConfig.nodTip.url, redPacketConfig.nodTip.md5);
    }
  }
  
  private void downloadResource(int configId, String url, String md5)
  {
    downloadResourceWithType(configId, url, md5, "");
  }
  
  /**
   * Sends one resumable HTTP GET with two retries and routes its result to postNetResp. The target
   * path is the resource directory plus the CRC64 of the URL, with .zip added for the zip type or
   * when the URL contains .zip. The user data array carries the id, expected md5 and type, with an
   * empty type sent as normal.
   */
  private void downloadResourceWithType(int configId, String url, String md5, String resType)
  {
    if (QLog.isColorLevel()) {
      QLog.i("qqsport_redPacket_QQSportRedPacketManager", 2, "[downLoad], configId:" + configId + ", url:" + url + ", md5:" + md5);
    }
    // The net engine is fetched once and reused for later requests.
    if (this.netEngine == null) {
      this.netEngine = this.app.getNetEngine(0);
    }
    String dir = this.app.getApplication().getFilesDir() + resDirSuffix;
    HttpNetReq req = new HttpNetReq();
    req.callback = this;
    req.url = url;
    req.httpMethod = 0;
    if ((!"zip".equals(resType)) && ((url == null) || (!url.contains(".zip")))) {
      req.outPath = (dir + Utils.Crc64String(url));
    } else {
      req.outPath = (dir + Utils.Crc64String(url) + ".zip");
    }
    req.retryCount = 2;
    String type = TextUtils.isEmpty(resType) ? "normal" : resType;
    req.setUserData(new String[] { String.valueOf(configId), md5, type });
    req.supportBreakDown = true;
    req.breakDownFix = breakDownFix;
    this.netEngine.sendReq(req);
  }
  
  /**
   * Returns true only when the URL is not empty, not in flight and not on disk, and in that case
   * marks it in flight. Callers must then start the download, because postNetResp is the only
   * place that clears the mark.
   */
  private boolean needDownload(String url)
  {
    if (TextUtils.isEmpty(url))
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[isNeedDownload] url is empty.");
      return false;
    }
    String key = Utils.Crc64String(url);
    if (!this.downloadingUrls.contains(key))
    {
      String path = getLocalFilePath(url);
      if (!new File(path).exists())
      {
        this.downloadingUrls.add(key);
        return true;
      }
    }
    return false;
  }
  
  /**
   * Returns a cached or freshly decoded full-size ARGB_8888 bitmap for a downloaded resource,
   * keyed in the shared image cache by red_packet_ plus the URL's CRC64. Returns null for an empty
   * name or, when app is given, for a file not on disk; defaultRes is only logged.
   */
  public static Bitmap getBitmap(QQAppInterface app, String fileName, String defaultRes)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[getBitmap] fileName=" + fileName + ", defaultRes=" + defaultRes);
    }
    String path = getLocalFilePath(fileName);
    Bitmap bitmap;
    if (!TextUtils.isEmpty(fileName))
    {
      String cacheKey = "red_packet_" + Utils.Crc64String(fileName);
      bitmap = (Bitmap)BaseApplicationImpl.sImageCache.get(cacheKey);
      if (bitmap != null)
      {
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[getBitmap] hit cache : ", cacheKey);
        }
      }
      else if ((!new File(path).exists()) && (app != null))
      {
        bitmap = null;
      }
      else
      {
        bitmap = decodeBitmap(1, path);
        if (bitmap != null) {
          BaseApplicationImpl.sImageCache.put(cacheKey, bitmap);
        }
      }
    }
    else
    {
      bitmap = null;
    }
    return bitmap;
  }
  
  /**
   * Used at startup so files missing from the stored config are fetched before the UI asks for
   * them.
   */
  private void prepareResources()
  {
    if (this.config == null) {
      this.config = loadConfigFromLocal();
    }
    tryDownloadResources(this.config);
  }
  
  /**
   * Full-size ARGB_8888 decode with the out-of-memory fallbacks of decodeBitmapWithOptions.
   */
  public static Bitmap decodeBitmap(int source, String path)
  {
    return decodeBitmapWithOptions(source, path, 1, 1);
  }
  
  /**
   * Like getBitmap but with a chosen pixel format and no app check. The cache key does not include
   * the mode, so a bitmap cached in another format is returned as it is.
   */
  public static Bitmap getBitmapWithMode(String fileName, int decodeMode)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[getBitmap] fileName=" + fileName + ", decodeMode=" + decodeMode);
    }
    String path = getLocalFilePath(fileName);
    Bitmap bitmap;
    if (!TextUtils.isEmpty(fileName))
    {
      String cacheKey = "red_packet_" + Utils.Crc64String(fileName);
      bitmap = (Bitmap)BaseApplicationImpl.sImageCache.get(cacheKey);
      if (bitmap != null)
      {
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[getBitmap] hit cache : ", cacheKey);
        }
      }
      else if (!new File(path).exists())
      {
        bitmap = null;
      }
      else
      {
        bitmap = decodeBitmapWithOptions(1, path, decodeMode, 1);
        if (bitmap != null) {
          BaseApplicationImpl.sImageCache.put(cacheKey, bitmap);
        }
      }
    }
    else
    {
      bitmap = null;
    }
    return bitmap;
  }
  
  /**
   * Source 1 decodes a file, any other value a resource. On OutOfMemoryError it retries in this
   * order: ARGB_8888 at sample 1, at sample 2, then RGB_565 at sample 1, then at sample 2, so
   * there are at most four attempts before it gives up with null. Other errors are logged and give
   * null.
   */
  public static Bitmap decodeBitmapWithOptions(int source, String path, int decodeMode, int inSampleSize)
  {
    Bitmap bitmap = null;
    BitmapFactory.Options options = new BitmapFactory.Options();
    if (decodeMode == 1) {
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    } else {
      options.inPreferredConfig = Bitmap.Config.RGB_565;
    }
    options.inSampleSize = inSampleSize;
    try
    {
      if (source == 1) {
        bitmap = BitmapFactory.decodeFile(path, options);
      } else {
        bitmap = BitmapFactory.decodeResource(BaseApplicationImpl.getApplication().getResources(), resolveResourceId(path), options);
      }
    }
    catch (OutOfMemoryError e)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[decodeBitmap] outOfMemoryError,decodeMode:", Integer.valueOf(decodeMode), ",inSampleSize:", Integer.valueOf(inSampleSize));
      // retry with a larger sample size first, then with a cheaper pixel format
      if (decodeMode == 1)
      {
        if (inSampleSize == 1) {
          bitmap = decodeBitmapWithOptions(source, path, decodeMode, 2);
        } else if (inSampleSize == 2) {
          bitmap = decodeBitmapWithOptions(source, path, 2, 1);
        }
      }
      else if ((decodeMode == 2) && (inSampleSize == 1))
      {
        bitmap = decodeBitmapWithOptions(source, path, decodeMode, 2);
      }
    }
    catch (Exception e)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[decodeBitmap]", e);
    }
    if (bitmap == null) {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[decodeBitmap] error:", path);
    }
    return bitmap;
  }
  
  private static int resolveResourceId(String name)
  {
    return -1;
  }
  
  /**
   * Serializes the whole config with Java object serialization into this account's config file. A
   * config with no activities is not written, so an empty config never replaces a stored one;
   * returns false on that case or on a serialization error.
   */
  protected boolean saveRedPacketConfig(QQSportRedPacketManager$RedPacketConfig redPacketConfig)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[saveRedPacketConfig]");
    }
    if ((redPacketConfig == null) || (redPacketConfig.activityInfos.size() == 0))
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "config is null or activity size is 0 return.");
      return false;
    }
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    try
    {
      ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
      objectStream.writeObject(redPacketConfig);
      objectStream.close();
      byteStream.close();
    }
    catch (Throwable e)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "" + e);
      e.printStackTrace();
      return false;
    }
    return FileUtils.writeFile(new File(this.appContext.getFilesDir(), "red_packet_config2018_" + this.app.getAccount()).getAbsolutePath(), byteStream.toByteArray(), false);
  }
  
  /**
   * Reads this account's config file and never returns null: a missing or unreadable file gives a
   * new empty config. Synchronized so two threads do not read the file at once, and it rebuilds
   * goldCardUrls from what was read.
   */
  protected synchronized QQSportRedPacketManager$RedPacketConfig loadConfigFromLocal()
  {
    QQSportRedPacketManager$RedPacketConfig loaded = null;
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[loadFromLocal] load config");
    }
    File file = new File(this.appContext.getFilesDir(), "red_packet_config2018_" + this.app.getAccount());
    if (file.exists())
    {
      FileInputStream fileStream = null;
      ObjectInputStream objectStream = null;
      try
      {
        fileStream = new FileInputStream(file);
        BufferedInputStream bufferedStream = new BufferedInputStream(fileStream);
        objectStream = new ObjectInputStream(bufferedStream);
        loaded = (QQSportRedPacketManager$RedPacketConfig)objectStream.readObject();
        if (loaded != null)
        {
          goldCardUrls = new String[loaded.goldCards.size()];
          int count = loaded.goldCards.size();
          for (int i = 0; i < count; i++) {
            if (loaded.goldCards.get(i) != null) {
              goldCardUrls[i] = ((QQSportRedPacketManager$MediaFile)loaded.goldCards.get(i)).url;
            }
          }
        }
      }
      catch (Throwable e)
      {
        // Any deserialization failure, including a class change, leaves loaded null and falls back
        // to an empty config.
        if (QLog.isColorLevel()) {
          QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[loadFromLocal] ", e);
        }
      }
      finally
      {
        if (objectStream != null) {
          try
          {
            objectStream.close();
          }
          catch (IOException e)
          {
            if (QLog.isColorLevel()) {
              QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[loadFromLocal] ", e);
            }
          }
        }
        if (fileStream != null) {
          try
          {
            fileStream.close();
          }
          catch (IOException e)
          {
            if (QLog.isColorLevel()) {
              QLog.e("qqsport_redPacket_QQSportRedPacketManager", 2, "[loadFromLocal] ", e);
            }
          }
        }
      }
    }
    else
    {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "loadFromLocal fail: file do not exist.");
    }
    if (loaded == null)
    {
      loaded = new QQSportRedPacketManager$RedPacketConfig();
    }
    else
    {
      StringBuilder builder = new StringBuilder();
      for (QQSportRedPacketManager$ActivityInfo info : (List<QQSportRedPacketManager$ActivityInfo>)loaded.activityInfos)
      {
        if (info != null) {
          builder.append(info.beginTime).append("-").append(info.endTime).append("-").append(info.id).append("-").append(info.type).append("|");
        }
      }
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[loadFromLocal] load config success." + builder.toString());
    }
    return loaded;
  }
  
  /**
   * During a type 1 activity the city saved for the eve wins. Otherwise the cached location is
   * used, with adcode 0 when its city code is not a number; with no usable cache the CityInfo is
   * returned without its fields set.
   */
  public QQSportRedPacketManager$CityInfo getCityInfo()
  {
    QQSportRedPacketManager$CityInfo info;
    if ((this.currentActivity != null) && (this.currentActivity.type == 1))
    {
      info = getEveCityInfo();
      if (info != null) {
        return info;
      }
    }
    info = new QQSportRedPacketManager$CityInfo();
    SosoInterface.SosoLbsInfo lbsInfo = SosoInterface.getCachedLbsInfo();
    if ((lbsInfo != null) && (lbsInfo.location != null) && (!TextUtils.isEmpty(lbsInfo.location.cityCode)))
    {
      try
      {
        info.adcode = Integer.valueOf(lbsInfo.location.cityCode);
      }
      catch (Exception e)
      {
        info.adcode = 0;
        QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[getCityInfo] parse adcode error:", e);
      }
      info.latitude = lbsInfo.location.latitude;
      info.longitude = lbsInfo.location.longitude;
      info.updateTime = lbsInfo.location.locationTime;
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[getCityInfo] hit cache. adcode: ", Integer.valueOf(info.adcode), ", latitude: ", Double.valueOf(info.latitude), ", longitude: ", Double.valueOf(info.longitude), ", updateTime: ", formatTime(info.updateTime));
    }
    else
    {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[getCityInfo] local cache is null or invalid:");
    }
    return info;
  }
  
  /**
   * The adcode key includes the eve start so getEveCityInfo only finds it for the same eve;
   * nothing is saved without a config.
   */
  private void saveEveCityInfo(int adcode, double latitude, double longitude, long time)
  {
    SharedPreferences sharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", 0);
    if (this.config != null)
    {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putInt("sp_city_code" + this.config.eveStartTime, adcode);
      editor.putString("sp_location_latitude", "" + latitude);
      editor.putString("sp_location_longitude", "" + longitude);
      editor.putLong("sp_location_time", time).commit();
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[savaEveCityInfo] code:", Integer.valueOf(adcode), " latitude:", Double.valueOf(latitude), " longitude:", Double.valueOf(longitude), " time:", Long.valueOf(time));
      return;
    }
    QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[savaEveCityInfo] config is null");
  }
  
  /**
   * Moves the next allowed pull-down forward by the interval, capped at 300 (the log calls these
   * seconds); zero or negative values leave it unchanged. For example 500 is treated as 300.
   */
  public void setNextPulldownInterval(long interval)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[setNextValidPulldownMsgTime] interval=", Long.valueOf(interval));
    }
    if (interval > 300L)
    {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[setNextValidPulldownMsgTime] interval exceed 300s: ", Long.valueOf(interval));
      interval = 300L;
    }
    if (interval > 0L) {
      this.nextPulldownTime = (NetConnInfoCenter.getServerTime() + interval);
    }
  }
  
  /**
   * True once the server clock has reached the time set by setNextPulldownInterval.
   */
  public boolean canPullDown()
  {
    return NetConnInfoCenter.getServerTime() >= this.nextPulldownTime;
  }
  
  /**
   * Reports today's device step count to the listener. Devices below API 19 or without a step
   * counter sensor (type 19) get 0. Within 40 s of the last request and on the same day key the
   * cached count is used, raised to the locally read value if that is higher; otherwise a
   * step-count servlet request is sent with a StepRefreshObserver for the day key and listener.
   */
  public void getLocalStepCount(QQSportRedPacketManager$GetLocalStepCountListener listener)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[getLocalStepCount] listener=", listener);
    }
    if (listener == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[getLocalStepCount] listener MUST NOT be null");
      return;
    }
    SensorManager sensorManager = (SensorManager)BaseApplicationImpl.getContext().getSystemService("sensor");
    if ((Build.VERSION.SDK_INT < 19) || (sensorManager.getDefaultSensor(19) == null))
    {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[getLocalStepCount] device not support");
      listener.onLocalStepCount(0);
      return;
    }
    long dayKey = SSOHttpUtils.getCurrentDayKey();
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[getLocalStepCount] currentTimeMillis=", Long.valueOf(currentServerTime()), ", mLatestRefreshStepCountTime=", Long.valueOf(this.lastStepRefreshTime), ", currentKey=", Long.valueOf(dayKey), ", mStepKey=", Long.valueOf(this.stepKey));
    }
    if ((currentServerTime() - this.lastStepRefreshTime < 40000L) && (dayKey == this.stepKey))
    {
      int temp = SSOHttpUtils.getLocalStepCount();
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[getLocalStepCount] no need request msf, mLocalStepCount=", Integer.valueOf(this.localStepCount), ", temp=", Integer.valueOf(temp));
      // A negative local reading is treated as 0 so it cannot lower the cached count.
      if (temp < 0) {
        temp = 0;
      }
      if (this.localStepCount < temp) {
        this.localStepCount = temp;
      }
      listener.onLocalStepCount(this.localStepCount);
      return;
    }
    StepRefreshObserver observer = new StepRefreshObserver(this, dayKey, listener);
    NewIntent intent = new NewIntent(this.app.getApp(), StepCounterServlert.class);
    intent.putExtra("msf_cmd_type", "cmd_refresh_steps");
    intent.setObserver(observer);
    // The request time is stored before the servlet starts, so calls in the next 40 s use the
    // cache instead of sending more requests.
    this.lastStepRefreshTime = currentServerTime();
    this.app.startServlet(intent);
  }
  
  /**
   * Persists an entity in status 1000 and counts it saved only if its status then reads 1001;
   * entities in status 1001 or 1002 are updated instead. Returns false for a null or closed
   * manager, a null entity or any other status.
   */
  private boolean saveEntity(EntityManager manager, Entity entity)
  {
    boolean saved = false;
    if ((manager != null) && (entity != null) && (manager.isOpen()))
    {
      if (entity.getStatus() == 1000)
      {
        manager.persist(entity);
        if (entity.getStatus() == 1001) {
          saved = true;
        }
      }
      else if ((entity.getStatus() == 1001) || (entity.getStatus() == 1002))
      {
        saved = manager.update(entity);
      }
    }
    return saved;
  }
  
  /**
   * Replaces the cached list for the activity first, then rewrites its table inside one
   * transaction. A null or empty list leaves an empty cache entry and an empty table; database
   * errors are only logged, and the cache keeps the new list even then.
   */
  public void saveEveRedPacketList(int activityId, List list)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[saveEveRedPacketList] activityId=", Integer.valueOf(activityId), ", list=", list);
    synchronized (this.eveRedPacketCache)
    {
      this.eveRedPacketCache.remove(Integer.valueOf(activityId));
      if ((list != null) && (list.size() > 0)) {
        this.eveRedPacketCache.put(activityId, list);
      } else {
        this.eveRedPacketCache.put(activityId, new ArrayList());
      }
    }
    EntityTransaction transaction = this.entityManager.getTransaction();
    try
    {
      transaction.begin();
      this.entityManager.execSQL(" DELETE FROM " + RedPacketData.getTableName(activityId));
      if ((list != null) && (list.size() > 0))
      {
        int size = list.size();
        for (int i = 0; i < size; i++) {
          saveEntity(this.entityManager, (Entity)list.get(i));
        }
      }
      transaction.commit();
    }
    catch (Exception e)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[saveEveRedPacketList] exception=", e);
    }
    finally
    {
      transaction.end();
    }
  }
  
  /**
   * Loads the activity's records from the database on first use, then returns a new list holding
   * the cached records, so callers can change it without touching the cache.
   */
  public List getEveRedPacketList(int activityId)
  {
    if (!this.eveLoadedActivities.containsKey(activityId)) {
      loadEveRedPacketList(activityId);
    }
    List result = new ArrayList();
    synchronized (this.eveRedPacketCache)
    {
      List cached = (List)this.eveRedPacketCache.get(activityId);
      if ((cached != null) && (cached.size() > 0)) {
        for (RedPacketData data : (List<RedPacketData>)cached) {
          result.add(data);
        }
      }
      return result;
    }
  }
  
  /**
   * Reads the activity's rows ordered by _id and caches them, once per activity. The lock on
   * eveLoadedActivities is taken before the cache lock; the other methods take only the cache
   * lock, so the order cannot deadlock.
   */
  public void loadEveRedPacketList(int activityId)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[loadEveRedPacketList] activityId=", Integer.valueOf(activityId));
    synchronized (this.eveLoadedActivities)
    {
      if (!this.eveLoadedActivities.containsKey(activityId)) {
        synchronized (this.eveRedPacketCache)
        {
          this.eveRedPacketCache.remove(Integer.valueOf(activityId));
          StringBuilder builder = new StringBuilder();
          builder.append("select * from ").append(RedPacketData.getTableName(activityId)).append(" order by _id asc ");
          List list = this.entityManager.rawQuery(RedPacketData.class, builder.toString(), null);
          if (list != null) {
            this.eveRedPacketCache.put(activityId, list);
          } else {
            this.eveRedPacketCache.put(activityId, new ArrayList());
          }
          this.eveLoadedActivities.put(activityId, true);
        }
      }
    }
  }
  
  /**
   * Appends the record to the cached list for its activity, creating the list if absent, then
   * writes it to the database outside the lock. A null record is ignored.
   */
  public void addEveRedPacket(RedPacketData redPacketData)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[addEveRedPacket] redPacketData=", redPacketData);
    if (redPacketData == null) {
      return;
    }
    int activityId = redPacketData.activityId;
    synchronized (this.eveRedPacketCache)
    {
      List list;
      if (this.eveRedPacketCache.containsKey(activityId)) {
        list = (List)this.eveRedPacketCache.get(activityId);
      } else {
        list = new ArrayList();
      }
      list.add(redPacketData);
      this.eveRedPacketCache.put(activityId, list);
    }
    this.entityManager.persistOrReplace(redPacketData);
  }
  
  /**
   * Shuts down in order: closes the database, clears the caches, saves the config, releases the
   * sound pool and clears the loaded flags, resets state, cancels all pending messages, and
   * finally posts message 4 so the UI is removed on the main thread.
   */
  @Override
  public void onDestroy()
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[onDestory] ", this);
    this.entityManager.close();
    this.eveRedPacketCache.clear();
    this.eveLoadedActivities.clear();
    if (this.config != null) {
      saveRedPacketConfig(this.config);
    }
    if (this.soundPool != null)
    {
      this.soundPool.release();
      this.soundPool = null;
      int length = this.soundLoaded.length;
      for (int i = 0; i < length; i++) {
        this.soundLoaded[i] = false;
      }
    }
    resetCachedData();
    this.bgMusicPlaying = false;
    this.subHandler.removeCallbacksAndMessages(null);
    this.mainHandler.removeCallbacksAndMessages(null);
    this.mainHandler.sendEmptyMessage(4);
  }
  
  /**
   * Searches only the current activity's awards; returns null when there is no current activity or
   * no award with that id.
   */
  public QQSportRedPacketManager$AwardInfo getAwardById(int awardId)
  {
    if (this.config == null) {
      this.config = loadConfigFromLocal();
    }
    if (this.currentActivity == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[getAwardById] current activity is null");
      return null;
    }
    for (QQSportRedPacketManager$ActivityInfo info : (List<QQSportRedPacketManager$ActivityInfo>)this.config.activityInfos)
    {
      if (info.id == this.currentActivity.id) {
        for (QQSportRedPacketManager$AwardInfo award : (List<QQSportRedPacketManager$AwardInfo>)info.awardInfoList) {
          if (award.id == awardId) {
            return award;
          }
        }
      }
    }
    return null;
  }
  
  /**
   * Marks the portal as visited for this account under Portal + beginTime + uin, the key
   * checkCurrentUI reads for the highlight. With no current portal it marks the first portal whose
   * configured window holds now, using beginTime rather than realBeginTime.
   */
  public void setCurrentPortalVisited()
  {
    if (this.currentPortal == null)
    {
      if (this.config == null) {
        this.config = loadConfigFromLocal();
      }
      long now = currentServerTime();
      for (QQSportRedPacketManager$PortalInfo info : (List<QQSportRedPacketManager$PortalInfo>)this.config.portalInfos)
      {
        if ((info.beginTime < now) && (info.endTime > now))
        {
          if (this.app != null)
          {
            SharedPreferences sharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", 0);
            String key = "Portal" + info.beginTime + this.app.getCurrentAccountUin();
            sharedPreferences.edit().putBoolean(key, true).commit();
            QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[setCurrentPortalVisited] key:" + key);
          }
          return;
        }
      }
      return;
    }
    if (this.app != null) {
      BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", 0).edit().putBoolean("Portal" + this.currentPortal.beginTime + this.app.getCurrentAccountUin(), true).commit();
    }
  }
  
  public EveRedPacketConfig getEveRedPacketConfig()
  {
    if (this.config == null) {
      this.config = loadConfigFromLocal();
    }
    return this.config.eveRedPacketConfig;
  }
  
  public String getAwardLogoUrl(int awardId)
  {
    QQSportRedPacketManager$AwardInfo info = getAwardById(awardId);
    if ((info != null) && (info.logoImage != null)) {
      return info.logoImage.url;
    }
    return null;
  }
  
  /**
   * True near the first type 1 activity (see the check below) or inside one of the current
   * activity's refresh bans, both ban ends included. For example with the eve beginning at B, B
   * minus five minutes gives true, while exactly B is not caught by this rule. Errors are logged
   * and give false.
   */
  public boolean isForbiddenRefresh()
  {
    if (this.config == null) {
      this.config = loadConfigFromLocal();
    }
    long now = currentServerTime();
    try
    {
      QQSportRedPacketManager$ActivityInfo eveActivity = null;
      for (QQSportRedPacketManager$ActivityInfo info : (List<QQSportRedPacketManager$ActivityInfo>)this.config.activityInfos)
      {
        if (info.type == 1)
        {
          eveActivity = info;
          break;
        }
      }
      // refresh is forbidden within ten minutes around the eve activity
      if ((eveActivity != null) && (((now < eveActivity.beginTime) && (now > eveActivity.beginTime - 600000L)) || ((now > eveActivity.endTime) && (now < eveActivity.endTime + 600000L)))) {
        return true;
      }
      if ((this.currentActivity != null) && (this.currentActivity.refreshBans != null))
      {
        int size = this.currentActivity.refreshBans.size();
        for (int i = 0; i < size; i++)
        {
          QQSportRedPacketManager$RefreshBan ban = (QQSportRedPacketManager$RefreshBan)this.currentActivity.refreshBans.get(i);
          if ((ban != null) && (now >= ban.beginTime) && (now <= ban.endTime)) {
            return true;
          }
        }
      }
    }
    catch (Exception e)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[isForbiddenRefresh] exception=", e);
    }
    return false;
  }
  
  /**
   * Plays a sound type now if loaded, or starts its load so onLoadComplete plays it.
   */
  public void playSound(int soundType)
  {
    playSoundInternal(soundType, false);
  }
  
  /**
   * The first call for a type only starts its load and returns; onLoadComplete calls back with
   * fromLoad true to play it. The background track (type 2) loops until stopSound and is not
   * started again while already playing; other types play once. Errors are caught and logged at
   * color level.
   */
  public void playSoundInternal(int soundType, boolean fromLoad)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[playSound] playSound:", Integer.valueOf(soundType), ",formLoad:", Boolean.valueOf(fromLoad));
    }
    if (this.config == null) {
      this.config = loadConfigFromLocal();
    }
    try
    {
      if ((soundType == 2) && (this.bgSoundState == bgPlayingState)) {
        return;
      }
      if (this.soundPool == null)
      {
        // Up to eight streams on the music stream type; the last argument is not used by
        // SoundPool.
        this.soundPool = new SoundPool(8, 3, 0);
        this.soundPool.setOnLoadCompleteListener(this);
      }
      if (!this.soundIds.containsKey(soundType))
      {
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[playSound], Sound ", Integer.valueOf(soundType), " never load,try to load it.");
        }
        if (soundType == 2) {
          // The flag is set before loading so onLoadComplete knows the track is wanted.
          this.bgMusicPlaying = true;
        }
        QQSportRedPacketManager$MediaFile file = (QQSportRedPacketManager$MediaFile)this.config.musicMap.get(soundType);
        if (file != null) {
          int soundId = this.soundPool.load(getLocalFilePath(file.url), 1);
          // load returns 0 on failure; then no id is stored and the next call tries to load again.
          if (soundId != 0) {
            this.soundIds.put(soundType, soundId);
          }
        } else {
          QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[playSound] sound ", Integer.valueOf(soundType), " not exists.");
        }
      }
      else if (this.soundLoaded[soundType])
      {
        if (soundType == 2)
        {
          // Playback goes ahead even when audio focus is refused.
          if (this.audioManager.requestAudioFocus(null, 3, 2) != 1) {
            QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[playSound] get audio focus fail");
          }
          this.bgStreamId = this.soundPool.play((Integer)this.soundIds.get(soundType), 1.0F, 1.0F, 1, -1, 1.0F);
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[playSound] mBGStreamId = ", Integer.valueOf(this.bgStreamId), ",id:", this.soundIds.get(Integer.valueOf(soundType)));
          this.bgSoundState = bgPlayingState;
        }
        else
        {
          this.soundPool.play((Integer)this.soundIds.get(soundType), 1.0F, 1.0F, 1, 0, 1.0F);
        }
      }
      else if (QLog.isColorLevel())
      {
        QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[playSound], Sound ", Integer.valueOf(soundType), " not exist.");
      }
    }
    catch (Throwable e)
    {
      if (QLog.isColorLevel())
      {
        QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[playSound], throwable=" + e.getMessage());
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Only the background track can be stopped; other sounds are short and finish on their own.
   */
  public void stopSound(int soundType)
  {
    if (this.soundPool == null)
    {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[stopSound] spool is null,return");
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[stopSound] stopSound:", Integer.valueOf(soundType));
    }
    if (soundType == 2)
    {
      this.bgMusicPlaying = false;
      this.soundPool.stop(this.bgStreamId);
      this.bgSoundState = bgStoppedState;
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[stopSound] mBGStreamId ", Integer.valueOf(this.bgStreamId));
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[stopSound] not BG ,don't need stop.");
    }
  }
  
  /**
   * Matches the finished sample to its sound type. On success it marks the type loaded and plays
   * it, except for a background track that was stopped during the load. Failed loads leave the
   * type unloaded and unplayed.
   */
  @Override
  public void onLoadComplete(SoundPool pool, int sampleId, int status)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[onLoadComplete], onLoadComplete ", Integer.valueOf(sampleId), " - ", Integer.valueOf(status));
    }
    for (Integer soundType : (Set<Integer>)this.soundIds.keySet())
    {
      if (((Integer)this.soundIds.get(soundType)).intValue() != sampleId) {
        continue;
      }
      int type = soundType;
      if (status == 0)
      {
        this.soundLoaded[type] = true;
        if ((type == 2) && (!this.bgMusicPlaying)) {
          QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[onLoadComplete] BG is stoped,don't need play,return");
        } else {
          playSoundInternal(type, true);
        }
      }
      return;
    }
    QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[onLoadComplete] do not find the soundType that match loadId  ", Integer.valueOf(sampleId));
  }
  
  /**
   * The run-out flag counts only for today; a value from another day gives false.
   */
  private boolean checkNewYearTimesRunout()
  {
    return (this.newYearInfoDay == SSOHttpUtils.getCurrentDayKey()) && (this.newYearTimesRunout);
  }
  
  /**
   * Four stored eve records for the activity mean no more can be gained.
   */
  private boolean isEveActivityExpired(int activityId)
  {
    List list = getEveRedPacketList(activityId);
    return (list != null) && (list.size() >= 4);
  }
  
  /**
   * Stores the quota in a SharedPreferences file per account and day, so a new day starts from
   * zeros, and mirrors the values into the fields tagged with today's key.
   */
  public void saveNewYearLatestUsedInfo(int usedTimes, int usedPresentTimes, int presentTimes, boolean timesRunout)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[saveNewYearLatestUsedInfo] latestUsedTimes=", Integer.valueOf(usedTimes), ", latestUsedPresentTimes=", Integer.valueOf(usedPresentTimes), ", presentTimes=", Integer.valueOf(presentTimes), ", timesRunout=", Boolean.valueOf(timesRunout));
    long day = SSOHttpUtils.getCurrentDayKey();
    StringBuilder builder = new StringBuilder();
    builder.append("sp_file_hongbao_2018_qulification_").append("_").append(this.app.getCurrentAccountUin()).append("_").append(day);
    SharedPreferences.Editor editor = BaseApplicationImpl.getApplication().getSharedPreferences(builder.toString(), 0).edit();
    editor.putInt("used_times", usedTimes);
    editor.putInt("used_present_times", usedPresentTimes);
    editor.putInt("present_times", presentTimes);
    editor.putBoolean("times_runout", timesRunout);
    editor.commit();
    this.newYearLatestUsedTimes = usedTimes;
    this.newYearLatestUsedPresentTimes = usedPresentTimes;
    this.newYearPresentTimes = presentTimes;
    this.newYearTimesRunout = timesRunout;
    this.newYearInfoDay = day;
  }
  
  /**
   * Works out how many of the new grabs came from present times and stores the split. For example
   * with 10 used, 2 present used, 3 present left and a total of 14, two new grabs are all taken
   * from presents: 1 present is left and 4 used, so it saves 10, 4 and 1. Totals that are
   * negative, not above the stored sum, or from another day are ignored.
   */
  public void updateNewYearQualificationByGrab(int totalUsedTimes, boolean timesRunout)
  {
    int remainPresentTimes = 0;
    QLog.d("qqsport_redPacket_QQSportRedPacketManager", 1, "[updateNewYearQualificationByGrab] totalUsedTimes=", Integer.valueOf(totalUsedTimes), ", timesRunout=", Boolean.valueOf(timesRunout));
    if (totalUsedTimes < 0)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[updateNewYearQualificationByGrab] invalid totalUsedTimes=", Integer.valueOf(totalUsedTimes));
      return;
    }
    if (this.newYearInfoDay != SSOHttpUtils.getCurrentDayKey())
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[updateNewYearQualificationByGrab] invalid day, pls check ui");
      return;
    }
    int differTimes = totalUsedTimes - (this.newYearLatestUsedTimes + this.newYearLatestUsedPresentTimes);
    if (differTimes <= 0)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketManager", 1, "[updateNewYearQualificationByGrab] invalid differTimes", ", totalUsedTimes=", Integer.valueOf(totalUsedTimes), ", mLatestUsedTimes=", Integer.valueOf(this.newYearLatestUsedTimes), ", mLatestUsedPresentTimes=", Integer.valueOf(this.newYearLatestUsedPresentTimes));
      return;
    }
    int totalPresentTimes = this.newYearLatestUsedPresentTimes + this.newYearPresentTimes;
    if (this.newYearPresentTimes >= differTimes) {
      remainPresentTimes = this.newYearPresentTimes - differTimes;
    } else if (this.newYearPresentTimes <= 0) {}
    int usedPresentTimes = totalPresentTimes - remainPresentTimes;
    saveNewYearLatestUsedInfo(totalUsedTimes - usedPresentTimes, usedPresentTimes, remainPresentTimes, timesRunout);
  }
  
  /**
   * Reloads the quota only when the day key has changed; synchronized so the worker thread and
   * callers do not interleave the field writes.
   */
  private synchronized void loadNewYearLatestUsedInfo()
  {
    long day = SSOHttpUtils.getCurrentDayKey();
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketManager", 2, "[loadNewYearLatestUsedInfo] mCurrentUsedInfoDay=", Long.valueOf(this.newYearInfoDay), ", currentDay=", Long.valueOf(day));
    }
    if (this.newYearInfoDay != day)
    {
      StringBuilder builder = new StringBuilder();
      builder.append("sp_file_hongbao_2018_qulification_").append("_").append(this.app.getCurrentAccountUin()).append("_").append(SSOHttpUtils.getCurrentDayKey());
      SharedPreferences sharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences(builder.toString(), 0);
      this.newYearLatestUsedTimes = sharedPreferences.getInt("used_times", 0);
      this.newYearLatestUsedPresentTimes = sharedPreferences.getInt("used_present_times", 0);
      this.newYearPresentTimes = sharedPreferences.getInt("present_times", 0);
      this.newYearTimesRunout = sharedPreferences.getBoolean("times_runout", false);
      this.newYearInfoDay = day;
    }
  }
  
  /**
   * Builds the quota from today's stored counters and the device step count. Every 100 steps give
   * one grab and at most 100 count per day. For example 2550 steps with 10 used gives 25 earned,
   * 15 remaining and a remainingStepCount of 1550.
   */
  public QQSportRedPacketHandler$QueryNewYearQualificationRspData getNewYearQualificationData()
  {
    int maxTimes = 100;
    loadNewYearLatestUsedInfo();
    QQSportRedPacketHandler$QueryNewYearQualificationRspData data = new QQSportRedPacketHandler$QueryNewYearQualificationRspData();
    data.totalStepCount = this.localStepCount;
    data.timesRunOut = this.newYearTimesRunout;
    if (this.newYearTimesRunout)
    {
      data.remainingTimes = 0;
      data.presentTimes = 0;
      data.remainingStepCount = 0;
      data.usedTimes = this.newYearLatestUsedTimes;
      data.presentUsedTimes = this.newYearLatestUsedPresentTimes;
      return data;
    }
    data.presentTimes = this.newYearPresentTimes;
    data.presentUsedTimes = this.newYearLatestUsedPresentTimes;
    // With no present times left, 100 used grabs means the day's quota is spent.
    if ((this.newYearPresentTimes == 0) && (this.newYearLatestUsedTimes >= 100))
    {
      data.usedTimes = 100;
      data.timesRunOut = true;
      data.remainingStepCount = 0;
      data.remainingTimes = 0;
      return data;
    }
    data.usedTimes = this.newYearLatestUsedTimes;
    if (this.localStepCount <= 0)
    {
      data.remainingStepCount = 0;
      data.remainingTimes = 0;
      return data;
    }
    // every 100 steps give one grab, at most 100 per day
    int times = data.totalStepCount / 100;
    int restSteps = data.totalStepCount % 100;
    data.remainingTimes = ((times <= 100 ? times : maxTimes) - data.usedTimes);
    if (data.remainingTimes < 0) {
      data.remainingTimes = 0;
    }
    data.remainingStepCount = (data.remainingTimes * 100 + restSteps);
    return data;
  }
  
  /**
   * Path where a downloaded resource is stored, built the same way as in downloadResourceWithType;
   * returns null for an empty URL.
   */
  public static String getLocalFilePath(String url)
  {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    String dir = BaseApplicationImpl.getApplication().getFilesDir() + resDirSuffix;
    String name = Utils.Crc64String(url);
    return url.contains(".zip") ? dir + name + ".zip" : dir + name;
  }
  
  /**
   * Types up to 10 come from the global wordings, higher types from the activity's tips; returns
   * null when the activity is unknown or has no tips.
   */
  public String getWording(int activityId, int wordingType)
  {
    if (this.config == null) {
      this.config = loadConfigFromLocal();
    }
    if (wordingType <= 10) {
      return (String)this.config.wordings.get(wordingType);
    }
    QQSportRedPacketManager$ActivityInfo info = getActivityById(activityId);
    if ((info != null) && (info.activityTips.size() > 0)) {
      return (String)info.activityTips.get(Integer.valueOf(wordingType));
    }
    return null;
  }
  
  /**
   * Returns local paths for the normal and exception images in slots 0 and 1, with an empty string
   * where an image is not configured.
   */
  public String[] getLuckyStepImagePaths()
  {
    if (this.config == null) {
      this.config = loadConfigFromLocal();
    }
    String[] paths = new String[2];
    if (this.config.luckyStep != null)
    {
      QQSportRedPacketManager$MediaFile normal = (QQSportRedPacketManager$MediaFile)this.config.luckyStep.get("normal_image");
      if (normal != null) {
        paths[0] = getLocalFilePath(normal.url);
      } else {
        paths[0] = "";
      }
      QQSportRedPacketManager$MediaFile exception = (QQSportRedPacketManager$MediaFile)this.config.luckyStep.get("exception_image");
      if (exception != null) {
        paths[1] = getLocalFilePath(exception.url);
      } else {
        paths[1] = "";
      }
    }
    else
    {
      paths[0] = "";
      paths[1] = "";
    }
    return paths;
  }
  
  /**
   * Returns the current activity's id when it is type 2 and running now, else 0.
   */
  public int getFestiveActivityId()
  {
    long now = currentServerTime();
    if ((this.currentActivity != null) && (this.currentActivity.type == 2) && (this.currentActivity.beginTime <= now) && (this.currentActivity.endTime > now)) {
      return this.currentActivity.id;
    }
    return 0;
  }
  
  /**
   * True only when the given id is the current activity and now lies in its window.
   */
  public boolean isActivityActive(int activityId)
  {
    long now = currentServerTime();
    return (this.currentActivity != null) && (this.currentActivity.id == activityId) && (this.currentActivity.beginTime <= now) && (this.currentActivity.endTime > now);
  }
  
  /**
   * Returns null without a config or configured image, or while the file is not yet on disk.
   */
  public Bitmap getNodTipBitmap()
  {
    if ((this.config == null) || (this.config.nodTip == null)) {
      return null;
    }
    return getBitmap(this.app, this.config.nodTip.url, null);
  }
  
  /**
   * Slots hold the star bitmap and name for the current activity and the animation pack URL; slots
   * stay null when there is no match, and all three stay null without a current activity or
   * config.
   */
  public Object[] getStarAnimationData()
  {
    Object[] data = new Object[3];
    if ((this.currentActivity == null) || (this.config == null)) {
      return data;
    }
    for (QQSportRedPacketManager$StarInfo info : (List<QQSportRedPacketManager$StarInfo>)this.config.starInfos)
    {
      if (info.activityId == this.currentActivity.id)
      {
        data[0] = getBitmap(this.app, info.url, null);
        data[1] = info.name;
        break;
      }
    }
    if (this.config.runPic != null) {
      data[2] = this.config.runPic.url;
    }
    return data;
  }
  
  /**
   * Milliseconds from the network-synced clock, used for every schedule decision here.
   */
  public long currentServerTime()
  {
    return NetConnInfoCenter.getServerTimeMillis();
  }
  
  public void onStartup() {}
  
  /**
   * Returns the support text and link from the config, loading the stored config first if needed.
   */
  public String[] getSupportInfo()
  {
    if (this.config == null) {
      this.config = loadConfigFromLocal();
    }
    return new String[] { this.config.supportText, this.config.supportUrl };
  }
}
