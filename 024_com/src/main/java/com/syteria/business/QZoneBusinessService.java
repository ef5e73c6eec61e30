/*
 * Keeps one process-wide set of business services and tracks which account they are opened for.
 * initiate sets static screen info, caches and reporting from a Context. On its first call, init
 * builds the looper and most services. On a later call while not logged in, init runs onLogin
 * instead, and every call then replaces the auth and config services with ones bound to the given
 * app interface. onLogin moves each per-account service to the uin reported by LoginData, and
 * onLogout tears that state down once LoginData reports a different uin. Work posted through
 * postTask runs on the shared looper.
 */
package com.syteria.business;

import android.content.Context;
import android.os.Parcel;

import com.qq.taf.jce.HexUtil;
import com.syteria.app.BaseConfig;
import com.syteria.app.QZoneAppInterface;
import com.syteria.business.data.BusinessContentCacheDataHelper;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QZoneAlbumService;
import com.syteria.business.service.QZoneAuthService;
import com.syteria.business.service.QZoneCameraService;
import com.syteria.business.service.QZoneCheckForUpdateService;
import com.syteria.business.service.QZoneCheckForUpdateService$1;
import com.syteria.business.service.QZoneConfigService;
import com.syteria.business.service.QZoneFeedService;
import com.syteria.business.service.QZoneLocalService;
import com.syteria.business.service.QZoneOptAlbumService;
import com.syteria.business.service.QZoneTrafficService;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.business.service.QZoneWriteOperationService$4;
import com.syteria.business.service.QzoneAdaptVideoService;
import com.syteria.business.service.QzoneLbsService;
import com.syteria.business.service.QzoneMainPageService;
import com.syteria.business.task.QZoneTask;
import com.syteria.statistics.StatisticCollector;
import com.syteria.util.config.LocalConfig;
import com.tencent.component.cache.CacheManager;
import com.tencent.component.network.uploader.UploadService;
import com.tencent.component.network.uploader.report.BusinessReport;
import com.tencent.component.network.uploader.report.DefaultUploadImageReport;
import com.tencent.component.thread.ThreadPool;
import com.syteria.component.util.QZLog;
import com.tencent.mobileqq.utils.SecurityUtile;
import com.tencent.qqservice.sub.qzone.report.TrafficMetriceInfo;
import com.tencent.qqservice.sub.qzone.report.TrafficMetriceStatus;

import unnamed.LogMonitor;

public class QZoneBusinessService {
   /**
    * Guards only the creation of mInstance in getInstance.
    */
   private static Object lock = new Object();
   private static final String TAG = "jdoe";
   private static final boolean DEBUG = false;
   private static QZoneBusinessService mInstance;
   private QZoneAppInterface appInterface;
   private QZoneAlbumService albumService;
   private QZoneAuthService authService;
   private QzoneMainPageService mainPageService;
   private QZoneFeedService passiveFeedService;
   private QZoneFeedService activeFeedService;
   private QZoneWriteOperationService writeOperationService;
   private QzoneLbsService lbsService;
   private QZoneTrafficService trafficService;
   private QzoneAdaptVideoService adaptVideoService;
   private QZoneOptAlbumService optAlbumService;
   private QZoneCameraService cameraService;
   private QZoneLocalService localService;
   private QZoneBusinessLooper looper;
   private QZoneCheckForUpdateService checkForUpdateService;
   /**
    * Set true only at the end of an account switch in onLogin, and cleared by onLogout or
    * resetLoginState; init reads it to decide whether to run onLogin again.
    */
   private boolean loggedIn;
   /**
    * Filled by initiate: a 1080 by 1920 display gives device_info
    * "screen_width=1080&screen_height=1920".
    */
   public static String device_info;
   public static int screen_width;
   public static int screen_height;
   public QZoneConfigService configService;
   /**
    * The account the per-account services were last opened for; 0 means none, and both onLogin and
    * onLogout test for it.
    */
   private long uin;

   private QZoneBusinessService() {
      this.loggedIn = false;
   }

   /**
    * Creates the instance lazily and checks again under lock, so two threads that both pass the
    * first null test still build only one instance.
    */
   public static QZoneBusinessService getInstance() {
      if(mInstance == null) {
         synchronized(lock) {
            if(mInstance == null) {
               mInstance = new QZoneBusinessService();
            }
         }
      }

      return mInstance;
   }

   public final QZoneAppInterface getAppInterface() {
      return this.appInterface;
   }

   /**
    * A null appInterface marks the first call, which creates the looper and every service except
    * auth and config, and posts a LogMonitor to CommonTaskThread with a delay of 4000. A later
    * call only reruns onLogin when not logged in, and that onLogin still uses the previous config
    * service. Each call then builds new auth and config services for cx.
    */
   public final void init(QZoneAppInterface cx) {
      if(this.appInterface == null) {
         this.looper = new QZoneBusinessLooper("QZoneBusinessLooper\'s Thread");
         this.writeOperationService = new QZoneWriteOperationService();
         this.activeFeedService = new QZoneFeedService("ActiveFeed", 0);
         this.passiveFeedService = new QZoneFeedService("PassiveFeed", 1);
         this.mainPageService = new QzoneMainPageService();
         this.lbsService = new QzoneLbsService();
         this.albumService = new QZoneAlbumService();
         this.trafficService = new QZoneTrafficService();
         this.adaptVideoService = new QzoneAdaptVideoService();
         this.optAlbumService = new QZoneOptAlbumService();
         this.checkForUpdateService = new QZoneCheckForUpdateService();
         this.cameraService = new QZoneCameraService();
         this.localService = new QZoneLocalService();
         CommonTaskThread.postDelayed(new LogMonitor(this), 4000L);
      } else if(!this.loggedIn) {
         QZLog.i("QZLog", "QBSvc init onLogin");
         this.onLogin();
      }

      this.authService = new QZoneAuthService(cx);
      this.configService = new QZoneConfigService(cx);
      this.appInterface = cx;
   }

   public final boolean isLoggedIn() {
      return this.loggedIn;
   }

   public final void resetLoginState() {
      this.loggedIn = false;
   }

   public final QZoneOptAlbumService getOptAlbumService() {
      return this.optAlbumService;
   }

   /**
    * Only feedType 3 maps to the active feed service, and any other value returns null, so the
    * passive feed has to be fetched through getPassiveFeedService.
    */
   public final QZoneFeedService getFeedService(int feedType) {
      return feedType == 3?this.activeFeedService:null;
   }

   public final QZoneFeedService getPassiveFeedService() {
      return this.passiveFeedService;
   }

   public final QzoneMainPageService getMainPageService() {
      return this.mainPageService;
   }

   public final QZoneWriteOperationService getWriteOperationService() {
      return this.writeOperationService;
   }

   public final QZoneLocalService getLocalService() {
      return this.localService;
   }

   public final QZoneCameraService getCameraService() {
      return this.cameraService;
   }

   public final QzoneLbsService getLbsService() {
      return this.lbsService;
   }

   public final QZoneAuthService getAuthService() {
      return this.authService;
   }

   public final QZoneTrafficService getTrafficService() {
      return this.trafficService;
   }

   public final QzoneAdaptVideoService getAdaptVideoService() {
      return this.adaptVideoService;
   }

   public final QZoneAlbumService getAlbumService() {
      return this.albumService;
   }

   public final QZoneBusinessLooper getBusinessLooper() {
      return this.looper;
   }

   /**
    * The looper exists only after the first init, so calling this earlier has nothing to post to.
    */
   public final void postTask(QZoneTask task) {
      this.looper.post(task);
   }

   /**
    * Does nothing when LoginData reports the uin already stored, so a repeated call for the same
    * account is a no-op. Otherwise a nonzero previous uin is logged out first. Feeds, feed
    * reporting, caches, traffic stats, the update check and the write task are then set up for the
    * new uin, and loggedIn is set last.
    */
   public final void onLogin() {
      long newUin = LoginData.getInstance().getUin();
      QZLog.i("QZLog", "QBSvc.onLogin curUin:" + this.uin + " newUin:" + newUin);
      if(this.uin != newUin) {
         if(this.uin != 0L) {
            this.onLogout();
         }

         this.uin = newUin;
         this.activeFeedService.loadFeedsFor(this.uin, this.uin);
         this.passiveFeedService.loadFeedsFor(this.uin, this.uin);
         // An interval of zero or less turns app feed reporting off; a value of 300 turns it on
         // and sets the feed time to 300.
         int appInterval = this.configService.getFeedInterval();
         if(appInterval <= 0) {
            BaseConfig.setAppFeedReport(false);
         } else {
            BaseConfig.setAppFeedReport(true);
            BaseConfig.setAppFeedTime(appInterval);
         }

         BusinessContentCacheDataHelper.getContentCacheService().openCache(newUin);
         this.albumService.openAlbumCache(newUin);
         // Restore the persisted traffic statistics of the new account
         QZoneTrafficService trafficService = this.trafficService;
         trafficService.uin = newUin;
         // Fresh objects replace the previous account's stats before loading, so a record that is
         // missing or fails to parse leaves empty stats rather than another account's.
         trafficService.trafficMetriceInfo = new TrafficMetriceInfo();
         trafficService.trafficMetriceStatus = new TrafficMetriceStatus();
         long startTime = System.currentTimeMillis();
         // Status and metrics are read in separate try blocks, so a failure in one still lets the
         // other load; exceptions are only logged.
         try {
            // Each stored record is a hex string of a marshalled Parcel. An absent or empty value
            // leaves the fresh traffic object above.
            String trafficConfig = LocalConfig.getTrafficConfig("Traffic_Status", null, trafficService.uin);
            if(trafficConfig != null && trafficConfig.length() > 0) {
               byte[] data = HexUtil.hexStr2Bytes(trafficConfig);
               if(data != null && data.length >= 0) {
                  Parcel parcel = Parcel.obtain();
                  parcel.unmarshall(data, 0, data.length);
                  // After unmarshall the read position sits at the end of the data, so it is reset
                  // to 0 before CREATOR reads the fields.
                  parcel.setDataPosition(0);
                  trafficService.trafficMetriceStatus = (TrafficMetriceStatus)TrafficMetriceStatus.CREATOR.createFromParcel(parcel);
                  parcel.recycle();
               }
               QZLog.d("QZoneTrafficService", "loadData transportMetriceStatus:" + trafficService.trafficMetriceStatus);
            }
         } catch(Exception e) {
            QZLog.d("QZoneTrafficService", "loadData transportMetriceStatus error " + e);
         }

         try {
            String trafficConfig = LocalConfig.getTrafficConfig("Traffic_Metrics", null, trafficService.uin);
            if(trafficConfig != null && trafficConfig.length() > 0) {
               byte[] data = HexUtil.hexStr2Bytes(trafficConfig);
               if(data != null && data.length >= 0) {
                  Parcel parcel = Parcel.obtain();
                  parcel.unmarshall(data, 0, data.length);
                  parcel.setDataPosition(0);
                  trafficService.trafficMetriceInfo = (TrafficMetriceInfo)TrafficMetriceInfo.CREATOR.createFromParcel(parcel);
                  parcel.recycle();
               }
               QZLog.d("QZoneTrafficService", "loadData transportMetriceInfo:" + trafficService.trafficMetriceInfo);
            }
         } catch(Exception e) {
            QZLog.d("QZoneTrafficService", "loadData transportMetriceInfo error " + e);
         }

         QZLog.d("QZoneTrafficService", "---loadData cost time:" + (System.currentTimeMillis() - startTime) + "thread:"
               + Thread.currentThread().getId() + Thread.currentThread().getName());
         // Called only after both records have been loaded, with the current time.
         trafficService.checkDate(System.currentTimeMillis());
         QZoneCheckForUpdateService checkForUpdateService = this.checkForUpdateService;
         checkForUpdateService.uin = this.uin;
         // The update service gets its uin before its runnable is posted with a delay of 8000; the
         // write task receives the uin read again from LoginData and runs on the thread pool.
         CommonTaskThread.postDelayed(new QZoneCheckForUpdateService$1(checkForUpdateService), 8000L);
         QZoneWriteOperationService writeOperationService = this.writeOperationService;
         long currentUin = LoginData.getInstance().getUin();
         ThreadPool.getInstance().submit(new QZoneWriteOperationService$4(writeOperationService, currentUin));
         this.loggedIn = true;
      }
   }

   /**
    * Acts only when an account is open and LoginData now reports a different uin; if LoginData
    * still holds the same uin, the logout is cancelled. Resetting uin to 0 lets the next onLogin
    * open a new account without logging out again. Traffic metrics are stored before the publish
    * queue is cleared and the database caches are closed.
    */
   public final void onLogout() {
      if(this.uin != 0L) {
         if(LoginData.getInstance().getUin() == this.uin) {
            QZLog.i("QZLog", "QBSvc.onLogout cancel");
         } else {
            QZLog.i("QZLog", "QBSvc.onLogout curUin:" + this.uin);
            this.uin = 0L;
            BusinessContentCacheDataHelper.getContentCacheService().closeCache();
            this.activeFeedService.clearFeeds();
            this.passiveFeedService.clearFeeds();
            this.authService.clearAuthListener();
            this.trafficService.storeMetricsData();
            this.writeOperationService.publishQueue.clear();
            CacheManager.getDbCacheService().closeAll();
            this.loggedIn = false;
         }
      }
   }

   /**
    * Static setup that needs only a Context and does not touch the singleton's fields. It reads
    * the screen size from the display metrics, then initializes the database and file caches, the
    * security key, reporting, statistics and the upload image report.
    */
   public static void initiate(Context context, boolean isDebug) {
      screen_width = context.getResources().getDisplayMetrics().widthPixels;
      screen_height = context.getResources().getDisplayMetrics().heightPixels;
      device_info = "screen_width=" + screen_width + "&" + "screen_height=" + screen_height;
      CacheManager.initiateDb(context);
      CacheManager.initiateFile(context);
      SecurityUtile.setKey(context);
      BusinessReport.init();
      StatisticCollector.getInstance().init();
      UploadService.getInstance().setUploadImageReport(new DefaultUploadImageReport());
   }

   private QZoneCheckForUpdateService getCheckForUpdateServiceInternal() {
      return this.checkForUpdateService;
   }
}
