/*
 * Runtime for a plugin that builds its managers and business handlers on first use, keeps observer
 * lists and loads contact face bitmaps. A face request builds a cache key from face type, uin,
 * shape and id type. It then checks a memory cache whose entries expire after a day, and next
 * decodes a file whose name is a nested MD5 hash. Last, it may send a remote command through the
 * remote proxy to download or recheck the head. Head settings come from a map that onCreate fills
 * from the database, so onCreate must run before any face lookup. The registered remote command
 * handlers are plain slots that other code sets and reads.
 */
package com.cyrevel.application;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.util.MQLruCache;
import android.text.TextUtils;
import android.util.Pair;

import com.cyrevel.CyreVelBitmapManager;
import com.cyrevel.CyreVelFriendManager;
import com.cyrevel.CyreVelHeadManager;
import com.cyrevel.CyreVelSignatureManager;
import com.cyrevel.CyreVelStatusManager;
import com.cyrevel.ipc.CyreVelProxyDispatcher;
import com.cyrevel.ipc.CyreVelRemoteProxy;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.data.Setting;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.util.SystemUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import mqq.manager.Manager;

import unnamed.KickOutRunnable;

public class CyreVelRuntime extends AppInterface
{
  /**
   * Manager ids index the managers array, 0 to 4; handler ids index the businessHandler array, 0
   * and 1, so DIY_HANDLER and FRIENDLIST_HANDLER both select the slot built as CyreVelDiyHandler.
   */
  public static final int BITMAP_MANAGER = 4;
  /**
   * One day in milliseconds, the age after which a cached bitmap is dropped and a stored head
   * setting is checked again; the code below writes the literal rather than this constant.
   */
  private static final long CHECK_FACE_UPDATE_PERIOD = 86400000L;
  public static final int DIY_HANDLER = 1;
  /**
   * Shape codes used in cache keys and in the shape switch of getFaceBitmap: 1 keeps the decoded
   * bitmap as is, 3 makes it a circle, and any other value rounds the corners.
   */
  public static final byte FACE_SHAPE_CIRCLE = 3;
  public static final byte FACE_SHAPE_ROUND = 2;
  public static final byte FACE_SHAPE_SQUARE = 1;
  /**
   * Face types that getNewFaceType substitutes when a setting marks a system head: -56 for a
   * troop, -55 for the others.
   */
  private static final int FACE_TYPE_OHTER_SYSTEM = -55;
  private static final int FACE_TYPE_TROOP_SYSTEM = -56;
  public static final int FRIENDLIST_HANDLER = 1;
  public static final int FRIEND_MANAGER = 1;
  public static final int HEAD_MANAGER = 3;
  private static final int MAX_TRY_COUNT = 3;
  public static final String QQ_HEAD_QAIF = "Q.qqhead.qaif";
  public static final int SIGNATURE_HANDLER = 0;
  public static final int SIGNATURE_MANAGER = 0;
  public static final int STATUS_MANAGER = 2;
  public static final int UNKOWN_MANAGER = -1;
  /**
   * Each handler field is a single slot: registering replaces the previous handler and a getter
   * returns null until something registers.
   */
  private CyreVelProxyDispatcher.IRemoteCommandHandler configHandler;
  private EntityManager em;
  public QQEntityManagerFactory emFactory;
  private CyreVelProxyDispatcher.IRemoteCommandHandler friendDisplayNameHandler;
  private CyreVelProxyDispatcher.IRemoteCommandHandler friendRichStatusHandler;
  /**
   * Set to the application-wide image cache in the constructor, so freePartBitmapCache, which
   * trims that static cache, trims this same cache.
   */
  private MQLruCache faceIconCache;
  /**
   * Insertion time per cache key, written by putBitmapToCache and read by getBitmapFromCache to
   * expire entries older than a day.
   */
  private ConcurrentHashMap<String, Long> faceTimestamps;
  /**
   * Becomes true once initFaceSettingCache has loaded every stored setting; after that a map miss
   * is taken as "no setting" and the database is not queried again.
   */
  private boolean isFaceSettingCached;
  /**
   * Decode failure counts per face key, created lazily and only touched while holding
   * faceDecodeFailMapLock.
   */
  private HashMap mFaceDecodeFailMap;
  private CyreVelRemoteProxy mCyreVelRemoteProxy;
  private CyreVelProxyDispatcher proxyDispatcher;
  private CyreVelProxyDispatcher.IRemoteCommandHandler pushSignatureHandler;
  private CyreVelProxyDispatcher.IRemoteCommandHandler signatureHistoryHandler;
  private CyreVelProxyDispatcher.IRemoteCommandHandler signatureLikeHandler;
  private CyreVelProxyDispatcher.IRemoteCommandHandler vipHandler;
  /**
   * Head settings keyed as getFaceSettingKey builds them, with the url field cleared when loaded
   * in bulk.
   */
  private ConcurrentHashMap<String, Setting> faceSettingCache = new ConcurrentHashMap(4);
  private Object faceDecodeFailMapLock = new Object();
  /**
   * Vector lists, but every add and remove in this class also synchronizes on the list so the
   * contains-then-add steps happen as one.
   */
  List uiObservers = new Vector();
  List bgObservers = new Vector();
  List defaultObservers = new Vector();
  private Manager[] managers = new Manager[5];
  private BusinessHandler[] businessHandler = new BusinessHandler[2];
  SharedPreferences sp = null;
  
  public CyreVelRuntime(BaseApplicationImpl application, String processName)
  {
    // Both maps are made here before any face call, which lets later code test them for null only
    // defensively.
    super(application, processName);
    this.faceIconCache = BaseApplicationImpl.sImageCache;
    this.faceTimestamps = new ConcurrentHashMap(4);
    this.isFaceSettingCached = false;
  }
  
  @Override
  public Manager getManager(int id)
  {
    // Ids above 4 return null. Otherwise the manager for the id is built on first request and the
    // same instance is returned afterwards. There is no lock, so two threads racing on a first
    // call may each construct one.
    if (id > 4) {
      return null;
    }
    if (this.managers[id] == null)
    {
      switch (id)
      {
      case 0: 
        this.managers[id] = new CyreVelSignatureManager(this);
        break;
      case 1: 
        this.managers[id] = new CyreVelFriendManager(this);
        break;
      case 2: 
        this.managers[id] = new CyreVelStatusManager(this);
        break;
      case 3: 
        this.managers[id] = new CyreVelHeadManager(this);
        break;
      case 4: 
        this.managers[id] = new CyreVelBitmapManager(this);
        break;
      default: 
        break;
      }
    }
    return this.managers[id];
  }
  
  @Override
  public BusinessHandler getBusinessHandler(int id)
  {
    // Same lazy scheme as getManager with two slots: 0 is the signature handler, 1 the DIY
    // handler, and ids above 1 give null.
    if (id > 1) {
      return null;
    }
    if (this.businessHandler[id] == null)
    {
      switch (id)
      {
      case 0: 
        this.businessHandler[id] = new CyreVelSignatureHandler(this);
        break;
      case 1: 
        this.businessHandler[id] = new CyreVelDiyHandler(this);
        break;
      default: 
        break;
      }
    }
    return this.businessHandler[id];
  }
  
  public List getBusinessObserver(int type)
  {
    // Type 1 is the UI list and 2 the background list; 0 and any other value fall back to the
    // default list.
    if (type == 1) {
      return this.uiObservers;
    }
    if (type == 2) {
      return this.bgObservers;
    }
    if (type == 0) {
      return this.defaultObservers;
    }
    return this.defaultObservers;
  }
  
  public void addObserver(BusinessObserver observer)
  {
    addObserver(observer, false);
  }
  
  public void addObserver(BusinessObserver observer, boolean background)
  {
    // A null observer is ignored. An observer already present in the chosen list is not added
    // twice, but the same observer may sit in both the UI and the background list.
    if (observer != null)
    {
      if (background)
      {
        synchronized (this.bgObservers)
        {
          if (!this.bgObservers.contains(observer)) {
            this.bgObservers.add(observer);
          }
        }
      }
      else
      {
        synchronized (this.uiObservers)
        {
          if (!this.uiObservers.contains(observer)) {
            this.uiObservers.add(observer);
          }
        }
      }
    }
  }
  
  public void addDefaultObservers(BusinessObserver observer)
  {
    // Unlike addObserver there is no null test here, and the contains check keeps the list free of
    // duplicates.
    synchronized (this.defaultObservers)
    {
      if (!this.defaultObservers.contains(observer)) {
        this.defaultObservers.add(observer);
      }
      return;
    }
  }
  
  public void removeObserver(BusinessObserver observer)
  {
    // Removes the observer from all three lists, each under its own lock, so the caller need not
    // remember which list it was added to.
    synchronized (this.uiObservers)
    {
      this.uiObservers.remove(observer);
    }
    synchronized (this.bgObservers)
    {
      this.bgObservers.remove(observer);
    }
    synchronized (this.defaultObservers)
    {
      this.defaultObservers.remove(observer);
    }
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    if (QLog.isColorLevel()) {
      QLog.d("CyreVel", 2, "CyreVelRuntime is created");
    }
    // Order matters: the entity manager must exist before initFaceSettingCache queries it.
    // getEntityManagerFactory throws IllegalStateException if no account is set yet.
    CyreVelManager.getInstance().setRuntime(this);
    this.em = getEntityManagerFactory().createEntityManager();
    initFaceSettingCache();
  }
  
  public CyreVelRemoteProxy getQQRemoteProxy()
  {
    // Double-checked creation: the outer test skips locking once the proxy exists, and the inner
    // test under the class lock stops two threads from each building one.
    if (this.mCyreVelRemoteProxy == null) {
      synchronized (CyreVelRemoteProxy.class)
      {
        if (this.mCyreVelRemoteProxy == null) {
          this.mCyreVelRemoteProxy = new CyreVelRemoteProxy(BaseApplication.getContext());
        }
      }
    }
    return this.mCyreVelRemoteProxy;
  }
  
  public void registVipUIHandler(CyreVelProxyDispatcher.IRemoteCommandHandler handler)
  {
    this.vipHandler = handler;
  }
  
  public void registPushSignatureHandler(CyreVelProxyDispatcher.IRemoteCommandHandler handler)
  {
    this.pushSignatureHandler = handler;
  }
  
  public CyreVelProxyDispatcher.IRemoteCommandHandler getPushSignatureHandler()
  {
    return this.pushSignatureHandler;
  }
  
  public CyreVelProxyDispatcher.IRemoteCommandHandler getVipUIHandler()
  {
    return this.vipHandler;
  }
  
  public CyreVelProxyDispatcher.IRemoteCommandHandler getConfigHandler()
  {
    return this.configHandler;
  }
  
  public void registConfigHandler(CyreVelProxyDispatcher.IRemoteCommandHandler handler)
  {
    this.configHandler = handler;
  }
  
  public void registSignatureLikeHandler(CyreVelProxyDispatcher.IRemoteCommandHandler handler)
  {
    this.signatureLikeHandler = handler;
  }
  
  public CyreVelProxyDispatcher.IRemoteCommandHandler getSignatureLikeHandler()
  {
    return this.signatureLikeHandler;
  }
  
  public void registSignatureHistoryHandler(CyreVelProxyDispatcher.IRemoteCommandHandler handler)
  {
    this.signatureHistoryHandler = handler;
  }
  
  public CyreVelProxyDispatcher.IRemoteCommandHandler getSignatureHistoryHandler()
  {
    return this.signatureHistoryHandler;
  }
  
  public void registerFriendDisplayNameHandler(CyreVelProxyDispatcher.IRemoteCommandHandler handler)
  {
    this.friendDisplayNameHandler = handler;
  }
  
  public CyreVelProxyDispatcher.IRemoteCommandHandler getFriendDisplayNameHandler()
  {
    return this.friendDisplayNameHandler;
  }
  
  public void registeFriendRichStatusHandler(CyreVelProxyDispatcher.IRemoteCommandHandler handler)
  {
    this.friendRichStatusHandler = handler;
  }
  
  public CyreVelProxyDispatcher.IRemoteCommandHandler getFriendRichStatusHandler()
  {
    return this.friendRichStatusHandler;
  }
  
  public String getModuleId()
  {
    return "cyrevel_plugin.apk";
  }
  
  public int getAppid()
  {
    return AppSetting.APP_ID;
  }
  
  public EntityManagerFactory getEntityManagerFactory(String name)
  {
    return getEntityManagerFactory();
  }
  
  @Override
  public BaseApplication getApp()
  {
    return super.getApplication();
  }
  
  public String getCurrentAccountUin()
  {
    return getAccount();
  }
  
  @Override
  public String getCurrentNickname()
  {
    return super.getCurrentNickname();
  }
  
  public void reportEvent(String event)
  {
    // The event string is passed in two argument positions, with zero counts and empty strings for
    // the remaining fields.
    ReportController.reportClickEvent(null, "CliOper", "", "", event, event, 0, 0, "", "", "", "");
  }
  
  @Override
  public EntityManagerFactory getEntityManagerFactory()
  {
    // The account check comes before the cached-factory check, so this throws whenever no account
    // is set, even after a factory has been built.
    String account = getAccount();
    if (account == null) {
      throw new IllegalStateException("WTF");
    }
    if (this.emFactory != null) {
      return this.emFactory;
    }
    synchronized (this)
    {
      // On the first build only, it schedules a KickOutRunnable for this runtime on the background
      // handler, to run 3000 ms later.
      if (this.emFactory == null)
      {
        this.emFactory = new QQEntityManagerFactory(account);
        ThreadManager.getBackgroundHandler().postDelayed(new KickOutRunnable(this), 3000L);
      }
      return this.emFactory;
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    this.vipHandler = null;
    // getManager(0) builds the signature manager if it was never requested, just to destroy it.
    getManager(0).onDestroy();
  }
  
  public void setVisibilityForStatus(boolean visible, boolean isLocal)
  {
    // Local mode commits a boolean to the default preferences under a key made of a string
    // resource plus the current account; otherwise it sends remote command 9 carrying the value
    // under "visible".
    if (isLocal)
    {
      getPref().edit().putBoolean(getApp().getString(2131367868) + getCurrentAccountUin(), visible).commit();
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putBoolean("visible", visible);
    getQQRemoteProxy().executeCommand(9, bundle);
  }
  
  private SharedPreferences getPref()
  {
    // The preferences object is fetched once and then reused.
    if (this.sp == null) {
      this.sp = PreferenceManager.getDefaultSharedPreferences(getApp());
    }
    return this.sp;
  }
  
  public Bitmap getCircleFaceBitmap(Bitmap bitmap, int size, int radius)
  {
    // Targets size dips scaled by screen density, but never scales a small source up. With density
    // 2 and size 50, a 60-pixel-wide bitmap (below 100) sets density to 60/50 = 1.2, giving a 60
    // by 60 circle with corner value 60. A 120-pixel bitmap keeps density 2 and gives 100 by 100
    // with corner value 100.
    float density = this.app.getResources().getDisplayMetrics().density;
    int width = bitmap.getWidth();
    // small source images are not scaled up
    if ((width > 0) && (width < size * density)) {
      density = (float)width / size;
    }
    int scaledSize = (int)(size * density);
    return ImageUtil.toCircleBitmap(bitmap, scaledSize, scaledSize, (int)(density * radius));
  }
  
  public Bitmap shield(Bitmap bitmap)
  {
    Bitmap shieldBitmap;
    try
    {
      // Draws a resource image onto the given bitmap itself, one pixel in from its bottom-right
      // corner. Canvas needs a mutable bitmap for this. If decoding the resource fails, even with
      // OutOfMemoryError, the input is returned unchanged.
      shieldBitmap = BitmapFactory.decodeResource(this.app.getResources(), 2130843922);
    }
    catch (OutOfMemoryError error)
    {
      error.printStackTrace();
      shieldBitmap = null;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      shieldBitmap = null;
    }
    if (shieldBitmap != null)
    {
      Canvas canvas = new Canvas(bitmap);
      canvas.drawBitmap(shieldBitmap, bitmap.getWidth() - shieldBitmap.getWidth() - 1, bitmap.getHeight() - shieldBitmap.getHeight() - 1, new Paint());
    }
    return bitmap;
  }
  
  public Bitmap getFaceBitmap(String uin, boolean needDownload)
  {
    // Shortcut for face type 1, circle shape 3 and id type 0; the middle overload fills in cache
    // priority 1.
    return getFaceBitmap(1, uin, (byte)3, needDownload, 0);
  }
  
  public Bitmap getFaceBitmap(int faceType, String uin, byte shape, boolean needDownload, int idType)
  {
    return getFaceBitmap(faceType, uin, shape, needDownload, (byte)1, idType);
  }
  
  public Bitmap getFaceBitmap(int faceType, String uin, byte shape, boolean needDownload, byte cachePriority, int idType)
  {
    Bitmap bitmap;
    // Listed system uins of face type 1 always get the default face, with no caching and no remote
    // request. Type 11 with a uin that is not a valid number, and any empty uin, give null without
    // a request.
    if ((faceType == 1) && (uin != null) && ((uin.equals(AppConstants.SYSTEM_UIN)) || (uin.equals(AppConstants.FRIEND_SYSTEM_UIN)) || (uin.equals(AppConstants.TROOP_SYSTEM_UIN)) || (uin.equals(AppConstants.CONTACT_SYSTEM_UIN))))
    {
      bitmap = ImageUtil.getDefaultFaceBitmap();
    }
    else if ((faceType == 11) && (!StringUtil.isValidNumber(uin)))
    {
      bitmap = null;
    }
    else if (TextUtils.isEmpty(uin))
    {
      bitmap = null;
    }
    else
    {
      // Face types 101 and 1001 are always stored and keyed square.
      if ((faceType == 101) || (faceType == 1001)) {
        shape = 1;
      }
      String cacheKey = getFaceBitmapCacheKey(faceType, uin, shape, idType);
      bitmap = getBitmapFromCache(cacheKey);
      boolean needCheckHead = false;
      int faceFileExists = 0;
      if (bitmap == null)
      {
        Pair headSetting;
        // needCheckHead is the first element of the head-setting pair: true when there is no
        // setting or it is over a day old for the types that get checked.
        if ((needDownload) && ((headSetting = getQQHeadSetting(faceType, uin, idType)) != null)) {
          needCheckHead = ((Boolean)headSetting.first).booleanValue();
        } else {
          needCheckHead = false;
        }
        String facePath = getCustomFaceFilePath(faceType, uin, idType);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapManager.BitmapDecodeResult result = new BitmapManager.BitmapDecodeResult();
        // on result code 1 the image cache is trimmed and decoding is tried once more
        int tryCount = 0;
        // At most two decodes. Result code 1 trims the image cache to three quarters and tries
        // once more. tryCount goes 0 to 1 after the first attempt and 2 after the second, which
        // ends the loop.
        do
        {
          BitmapManager.decodeFile(facePath, options, result);
          if (result.resultCode == 1) {
            freePartBitmapCache();
          }
        } while ((++tryCount < 2) && (result.resultCode == 1));
        if (result.resultCode != 0) {
          QLog.i("Q.qqhead.qaif", 2, "getFaceBitmap decodeFile fail, faceType=" + faceType + ", uin=" + uin + ", result=" + result.resultCode + ", facePath=" + facePath);
        }
        // If decoding still returns code 1 and no recheck is due, the method gives up with no
        // remote request.
        if ((!needCheckHead) && (result.resultCode == 1)) {
          return null;
        }
        // Result code 2 is the only code taken to mean no face file, which later allows a download
        // request.
        if (result.resultCode != 2) {
          faceFileExists = 1;
        } else {
          faceFileExists = 0;
        }
        bitmap = result.bitmap;
        // A file that exists but yields no bitmap, for a reason other than code 1, is counted as
        // damaged. It is deleted at most three times per key, so one that keeps coming back
        // damaged is eventually left in place. Troop faces count under "troop_" plus uin.
        if ((bitmap == null) && (result.resultCode != 1) && (faceFileExists != 0))
        {
          String failKey;
          if (faceType == 4) {
            failKey = "troop_" + uin;
          } else {
            failKey = uin;
          }
          synchronized (this.faceDecodeFailMapLock)
          {
            if (this.mFaceDecodeFailMap == null) {
              this.mFaceDecodeFailMap = new HashMap();
            }
            Integer storedFailCount = (Integer)this.mFaceDecodeFailMap.get(failKey);
            int failCount;
            if (storedFailCount == null) {
              failCount = 0;
            } else {
              failCount = storedFailCount.intValue();
            }
            QLog.i("Q.qqhead.qaif", 1, "getFaceBitmap|file is damaged, key = " + failKey + ", nDecodeFailCount = " + failCount);
            // a damaged file is deleted at most three times per key
            if (failCount < 3)
            {
              failCount++;
              this.mFaceDecodeFailMap.put(failKey, Integer.valueOf(failCount));
              FileUtils.deleteFile(facePath);
              QLog.i("Q.qqhead.qaif", 1, "getFaceBitmap|file is damaged, key = " + failKey + ", del the damaged file,nDecodeFailCount=" + failCount);
            }
          }
        }
        if (bitmap != null)
        {
          // Shapes 1 and 3 and the rounded default all come out 50 units in size; only a non-null
          // shaped bitmap is cached.
          switch (shape)
          {
          case 1: 
            break;
          case 3: 
            bitmap = getCircleFaceBitmap(bitmap, 50, 50);
            break;
          default: 
            bitmap = getRoundFaceBitmap(bitmap);
            break;
          }
          if (bitmap != null) {
            putBitmapToCache(cacheKey, bitmap, cachePriority);
          } else if ((QLog.isColorLevel()) && (result.resultCode == 0)) {
            QLog.i("Q.qqhead.qaif", 2, "getFaceBitmap decode shape fail, faceType=" + faceType + ", uin=" + uin + ", shape=" + shape);
          }
        }
      }
      // A remote request (command 10) is sent when nothing could be shown, downloads are wanted
      // and no file exists, or whenever the setting asked for a recheck. faceFileType is 1 if a
      // file existed and 2 if not. A cache hit leaves both flags false, so it never triggers a
      // request.
      if (((bitmap == null) && (needDownload) && (faceFileExists == 0)) || (needCheckHead))
      {
        int faceFileType = faceFileExists != 0 ? 1 : 2;
        Bundle bundle = new Bundle();
        bundle.putInt("idType", idType);
        bundle.putByte("faceFileType", (byte)faceFileType);
        bundle.putInt("iFaceType", faceType);
        bundle.putString("uinOrMobileNum", uin);
        getQQRemoteProxy().executeCommand(10, bundle);
      }
    }
    return bitmap;
  }
  
  public void putBitmapToCache(String key, Bitmap bitmap, byte priority)
  {
    // Nothing is stored when the shared cache is absent. The timestamp is written with the bitmap
    // so getBitmapFromCache can expire it; the priority argument is not used here.
    if (this.faceIconCache != null)
    {
      this.faceIconCache.put(key, bitmap);
      if (this.faceTimestamps != null) {
        this.faceTimestamps.put(key, Long.valueOf(System.currentTimeMillis()));
      }
    }
  }
  
  public Bitmap getRoundFaceBitmap(Bitmap bitmap)
  {
    return ImageUtil.toRoundBitmap(bitmap, 50, 50);
  }
  
  private void freePartBitmapCache()
  {
    if (BaseApplicationImpl.sImageCache != null)
    {
      // For example, a cache whose size is 400 is trimmed to 300.
      int size = BaseApplicationImpl.sImageCache.size() * 3 / 4;
      BaseApplicationImpl.sImageCache.trimToSize(size);
    }
  }
  
  public String getFaceBitmapCacheKey(int faceType, String uin, byte shape, int idType)
  {
    return getFaceBitmapCacheKey(faceType, uin, shape, idType, false);
  }
  
  public String getFaceBitmapCacheKey(int faceType, String uin, byte shape, int idType, boolean fromCache)
  {
    StringBuilder builder = new StringBuilder(16);
    // The substituted type and uin from getNewFaceType pick the prefix. Type 4, uin 123, shape 3
    // with no system head gives "troop_123_3". Type 32 with id type 2 gives "stranger_2_123_3".
    // Type 103 falls through to "sub_stranger_2_123_3". A system head 5 for type 1 gives
    // "sys_5_3".
    Object[] newFaceType = getNewFaceType(faceType, uin, idType, fromCache);
    switch (((Integer)newFaceType[0]).intValue())
    {
    case -56: 
      builder.append("troop_sys_b_");
      uin = (String)newFaceType[1];
      break;
    case -55: 
      builder.append("sys_");
      uin = (String)newFaceType[1];
      break;
    case 4: 
      builder.append("troop_");
      break;
    case 16: 
      builder.append("qcall_").append(Integer.toString(idType)).append("_");
      break;
    case 103: 
      builder.append("sub_");
      // falls through to the stranger prefix
    case 32: 
      builder.append("stranger_").append(Integer.toString(idType)).append("_");
      break;
    case 101: 
      builder.append("dis_e_");
      break;
    case 1001: 
      builder.append("dis_pstn_e_");
      break;
    default: 
      break;
    }
    builder.append(uin);
    // A shape of 0 or below leaves the suffix off.
    if (shape > 0) {
      builder.append("_").append(shape);
    }
    return builder.toString();
  }
  
  public String getCustomFaceFilePath(int faceType, String uin, int idType)
  {
    StringBuilder builder = new StringBuilder(256);
    // Type 32 files live in the stranger head folder and all other types in the HD head folder; a
    // fixed internal path is used when external storage is unavailable.
    if (faceType == 32)
    {
      if (SystemUtil.isExternalStorageAvailable()) {
        builder.append(AppConstants.STRANGER_HEAD_PATH);
      } else {
        builder.append("/data/data/com.tencent.mobileqq/files/head/_stranger/");
      }
    }
    else if (SystemUtil.isExternalStorageAvailable()) {
      builder.append(AppConstants.HD_HEAD_PATH);
    } else {
      builder.append("/data/data/com.tencent.mobileqq/files/head/_hd/");
    }
    Object[] newFaceType = getNewFaceType(faceType, uin, idType, false);
    switch (((Integer)newFaceType[0]).intValue())
    {
    case -56: 
      builder.append("troop_sys_b_");
      uin = (String)newFaceType[1];
      break;
    case -55: 
      builder.append("sys_");
      uin = (String)newFaceType[1];
      break;
    case 4: 
      builder.append("troop_");
      break;
    case 16: 
      builder.append("qcall_").append(Integer.toString(idType)).append("_");
      break;
    case 32: 
      builder.append("stranger_").append(Integer.toString(idType)).append("_");
      break;
    // Unlike the cache key, the hashed name for types 101 and 1001 mixes in the current account,
    // so two accounts get separate files for the same uin.
    case 101: 
      builder.append("dis_e_");
      uin = getCurrentAccountUin() + uin;
      break;
    case 1001: 
      builder.append("dis_pstn_e_");
      uin = getCurrentAccountUin() + uin;
      break;
    default: 
      break;
    }
    // The file name is MD5 of (MD5 of (MD5 of uin, then uin), then uin), followed by ".jpg_".
    return builder.append(MD5.toMD5(MD5.toMD5(MD5.toMD5(uin) + uin) + uin)).append(".jpg_").toString();
  }
  
  public void initFaceSettingCache()
  {
    // Rebuilds the map from every stored setting, skipping null rows and rows with an empty uin.
    // The flag is set even when no rows are found, after which lookups stop falling back to the
    // database.
    this.faceSettingCache.clear();
    List settings = this.em.query(Setting.class, new Setting().getTableName(), false, null, null, null, null, null, null);
    if ((settings != null) && (settings.size() > 0))
    {
      int i = 0;
      while (i < settings.size())
      {
        Setting setting = (Setting)settings.get(i);
        if (setting != null)
        {
          setting.url = null;
          if (!TextUtils.isEmpty(setting.uin)) {
            this.faceSettingCache.put(setting.uin, setting);
          }
        }
        i += 1;
      }
    }
    this.isFaceSettingCached = true;
  }
  
  // Returns { face type, uin }; a user with a system head gets the system face type and the head id instead.
  private Object[] getNewFaceType(int faceType, String uin, int idType, boolean fromCache)
  {
    // Types 101 and 1001 and a null uin are returned unchanged. With fromCache false, the lookup
    // may read the database while the settings map is not yet loaded. Only a setting with head
    // type 0 changes the result; type 16 keeps its type but still swaps in the head id.
    if ((faceType != 101) && (faceType != 1001) && (uin != null))
    {
      Setting setting;
      if (fromCache) {
        setting = getFaceSetting(getFaceSettingKey(faceType, uin, idType));
      } else {
        setting = (Setting)getQQHeadSetting(faceType, uin, idType).second;
      }
      if ((setting != null) && (setting.bHeadType == 0))
      {
        uin = String.valueOf(setting.systemHeadID);
        if (faceType == 4) {
          faceType = -56;
        } else if (faceType == 16) {
          faceType = 16;
        } else {
          faceType = -55;
        }
      }
    }
    return new Object[] { Integer.valueOf(faceType), uin };
  }
  
  public Bitmap getBitmapFromCache(String key)
  {
    Bitmap bitmap;
    if (this.faceIconCache != null)
    {
      bitmap = (Bitmap)this.faceIconCache.get(key);
      // Entries without a recorded timestamp never expire here; an expired entry is removed from
      // both maps before null is returned.
      if ((bitmap != null) && (this.faceTimestamps != null) && (this.faceTimestamps.containsKey(key)))
      {
        Long storedTimestamp = this.faceTimestamps.get(key);
        // cached faces expire after one day
        if ((storedTimestamp != null) && (System.currentTimeMillis() - storedTimestamp.longValue() > 86400000L))
        {
          this.faceTimestamps.remove(key);
          this.faceIconCache.remove(key);
          bitmap = null;
        }
      }
    }
    else
    {
      bitmap = null;
    }
    return bitmap;
  }
  
  public Setting getFaceSetting(String key)
  {
    return (Setting)this.faceSettingCache.get(key);
  }
  
  public static String getFaceSettingKey(int faceType, String uin, int idType)
  {
    // The key scheme matches the stored setting uin field: "troop_123" for type 4,
    // "stranger_2_123" and "qcall_2_123" for types 32 and 16 with id type 2, and the bare uin
    // otherwise.
    if (faceType == 4) {
      return "troop_" + uin;
    }
    if (faceType == 32) {
      return "stranger_" + String.valueOf(idType) + "_" + uin;
    }
    if (faceType == 16) {
      return "qcall_" + String.valueOf(idType) + "_" + uin;
    }
    return uin;
  }
  
  public boolean isFaceFileExist(int faceType, String uin, int idType)
  {
    boolean exists = true;
    // Returns true if a bitmap is cached under the shape-1 key for type 101 or the circle key for
    // any other type. Otherwise it returns true only when the face path is an existing regular
    // file.
    String cacheKey = getFaceBitmapCacheKey(faceType, uin, faceType == 101 ? (byte)1 : (byte)3, idType);
    if (this.faceIconCache.get(cacheKey) == null)
    {
      String facePath = getCustomFaceFilePath(faceType, uin, idType);
      File file = new File(facePath);
      if ((!file.exists()) || (!file.isFile())) {
        exists = false;
      }
    }
    return exists;
  }
  
  public Pair getQQHeadSetting(int faceType, String uin, int idType)
  {
    Setting setting = null;
    String key = getFaceSettingKey(faceType, uin, idType);
    if (!TextUtils.isEmpty(key)) {
      setting = (Setting)this.faceSettingCache.get(key);
    }
    // The database is read only before the bulk load has finished, and a found row is added to the
    // map for later calls.
    if ((setting == null) && (!this.isFaceSettingCached) && (!TextUtils.isEmpty(key)) && (!this.faceSettingCache.containsKey(key)) && (this.em != null))
    {
      setting = (Setting)this.em.find(Setting.class, key);
      if (setting != null) {
        this.faceSettingCache.put(key, setting);
      }
    }
    // A missing setting asks for a recheck by returning true with a null setting.
    if (setting == null) {
      return new Pair(Boolean.valueOf(true), setting);
    }
    boolean needCheck;
    switch (faceType)
    {
    // For these types a setting updated more than a day ago asks for a recheck; other face types
    // never do.
    case 1: 
    case 4: 
    case 11: 
    case 16: 
    case 32: 
      // the head is checked again once the stored setting is older than one day
      if ((setting != null) && (System.currentTimeMillis() - setting.updateTimestamp <= 86400000L))
      {
        needCheck = false;
        break;
      }
      needCheck = true;
      break;
    default: 
      needCheck = false;
      break;
    }
    if ((QLog.isColorLevel()) && (needCheck)) {
      QLog.i("Q.qqhead.qaif", 2, "getQQHeadSetting. | uin=" + uin + ", isNeedCheckQQHead=" + needCheck + ", updateTimestamp=" + setting.updateTimestamp);
    }
    return new Pair(Boolean.valueOf(needCheck), setting);
  }
  
  public CyreVelProxyDispatcher getProxyDispatcher()
  {
    return this.proxyDispatcher;
  }
  
  public void setProxyDispatcher(CyreVelProxyDispatcher proxyDispatcher)
  {
    this.proxyDispatcher = proxyDispatcher;
  }
}
