/*
 * Process-wide singleton that holds the signed-in account's business services and one looper
 * thread that runs their tasks. Most services are built lazily by their getters, using
 * double-checked locking on this instance. Notice services are cached per type in a SparseArray.
 * The first attachAppInterface call creates the config service, posts a toggle task and runs
 * onLogin. onLogin binds the feed, cache, outbox and other services to the uin that LoginData
 * reports, and onLogout/reset unbind them. The static initiate(Context) is separate from the
 * instance: it records the display metrics and starts the caches, security key and upload
 * reporting.
 */
package com.syteria.business;

import android.content.Context;
import android.util.SparseArray;

import com.syteria.app.BaseConfig;
import com.syteria.app.QZoneAppInterface;
import com.syteria.business.datamodel.BusinessContentCacheDataHelper;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.gift.QzoneGiftService;
import com.syteria.business.service.QZoneADBannerService;
import com.syteria.business.service.QZoneAlbumService;
import com.syteria.business.service.QZoneAuthService;
import com.syteria.business.service.QZoneCameraService;
import com.syteria.business.service.QZoneCheckForUpdateService;
import com.syteria.business.service.QZoneCommonService;
import com.syteria.business.service.QZoneConfigService;
import com.syteria.business.service.QZoneCoverService;
import com.syteria.business.service.QZoneFeedService;
import com.syteria.business.service.QZoneLocalService;
import com.syteria.business.service.QZoneNoticeService;
import com.syteria.business.service.QZonePermissionService;
import com.syteria.business.service.QZonePhotoCropService;
import com.syteria.business.service.QZoneQunAlbumService;
import com.syteria.business.service.QZoneTrafficService;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.business.service.QzoneAdaptVideoService;
import com.syteria.business.service.QzoneFriendService;
import com.syteria.business.service.QzoneLbsService;
import com.syteria.business.service.QzonePlusUnionService;
import com.syteria.business.service.QzoneVipService;
import com.syteria.business.service.QzoneWidgetService;
import com.syteria.business.signin.QzoneSealService;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.network.uploader.UploadService;
import com.syteria.component.network.uploader.report.BusinessReport;
import com.tencent.component.uploader.report.DefaultUploadImageReport;
import com.syteria.component.outbox.Outbox;
import com.syteria.component.util.QZLog;
import com.syteria.util.AccountUtil;
import com.syteria.util.config.LocalConfig;
import com.tencent.mobileqq.utils.SecurityUtile;

import unnamed.ServiceToggleRunnable;
import unnamed.StatisticReportRunnable;
import unnamed.GiftInitRunnable;

public class QZoneBusinessService {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile QZoneBusinessService mInstance = null;

    /**
     * Filled only by initiate(Context); until that runs, these static fields keep their defaults
     * of zero or null.
     */
    public static float density;
    public static int screen_width;
    public static int screen_height;
    public static String device_info;
    /**
     * Guards only the creation of the singleton; the lazy getters lock on the instance, and the
     * notice cache locks on its own map.
     */
    private static Object lock = new Object();
    /**
     * Created once in the constructor and never replaced, so getBusinessLooper and getTaskManager
     * return the same object.
     */
    private QZoneBusinessLooper businessLooper;

    private QZoneAppInterface appInterface;
    private QZoneFeedService activeFeedService;
    private QZoneFeedService passiveFeedService;
    private QZoneFeedService profileFeedService;
    private QZoneQunAlbumService qunAlbumService;//空间qq群相册
    private QZoneWriteOperationService writeOperationService;
    private QzoneFriendService friendService;
    private QzoneWidgetService widgetService;
    private QZoneLocalService localService;
    private QZoneCameraService cameraService;
    private QZoneAuthService authService;
    private QzoneLbsService lbsService;
    private QZonePermissionService permissionService;
    private QZoneCoverService coverService;
    private QZonePhotoCropService photoCropService;
    private final SparseArray<QZoneNoticeService> noticeServices = new SparseArray<QZoneNoticeService>();
    private QzoneVipService vipService;
    private QZoneTrafficService trafficService;
    private QzoneAdaptVideoService adaptVideoService;
    private QZoneAlbumService albumService;
    private QZoneCheckForUpdateService checkForUpdateService;
    private QzonePlusUnionService plusUnionService;
    /**
     * The uin of the account the services are bound to, with 0 meaning none; onLogin and onLogout
     * compare it with the uin that LoginData currently reports.
     */
    public long uin;
    public QZoneConfigService configService;
    private QZoneADBannerService adBannerService;
    private QZoneCommonService commonService;

    private boolean loggedIn = false;

    /**
     * Private, so getInstance is the only way to obtain the service; the looper thread starts with
     * the singleton.
     */
    private QZoneBusinessService() {
        businessLooper = new QZoneBusinessLooper("QZoneBusinessLooper's Thread");
    }

    public static QZoneBusinessService getInstance() {
        if (mInstance == null) {
            synchronized (lock) {
                if (mInstance == null) {
                    mInstance = new QZoneBusinessService();
                }
            }
        }

        return mInstance;
    }

    public QZoneAppInterface getAppInterface() {
        return this.appInterface;
    }

    /**
     * A null appInterface field marks the first call, because the field is assigned only at the
     * end. Later calls run onLogin again only when loggedIn is false, for example after reset()
     * cleared it.
     */
    public void attachAppInterface(QZoneAppInterface appInterface) {
        if (this.appInterface == null) {
            // configService must be set before onLogin, which reads
            // configService.getFeedInterval().
            configService = new QZoneConfigService(appInterface);
            // Receives this service and runs later on the config thread, not during this call.
            ConfigTaskThread.post(new ServiceToggleRunnable(this));
            // The config service was built from the argument, because the appInterface field is
            // still null at this point.
            this.onLogin();
        } else if (!loggedIn) {
            QZLog.i("QZLog", "QBSvc init onLogin");
            this.onLogin();
        }
        // Assigned after onLogin, so getAppInterface() still returns the previous value (null on
        // the first call) while onLogin runs.
        this.appInterface = appInterface;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Sets the flag without binding or unbinding anything; if it is false, the next
     * attachAppInterface call will run onLogin again.
     */
    public void setLoggedIn(boolean need) {
        loggedIn = need;
    }

    /**
     * Only feedId 3 is handled; any other value returns null. onLogin and reset both call this
     * with 3.
     */
    public QZoneFeedService getFeedService(int feedId) {
        switch (feedId) {
            case 3:
                if (activeFeedService == null) {
                    synchronized (this) {
                        if (activeFeedService == null) {
                            activeFeedService = new QZoneFeedService("ActiveFeed", 0, 3);
                        }
                    }
                }
                return activeFeedService;
            default:
                return null;
        }
    }

    public QZoneFeedService getPassiveFeedService() {
        if (passiveFeedService == null) {
            synchronized (this) {
                if (passiveFeedService == null) {
                    passiveFeedService = new QZoneFeedService("PassiveFeed", 1, 3);
                }
            }
        }
        return passiveFeedService;
    }

    public QZoneFeedService getProfileFeedService() {
        if (profileFeedService == null) {
            synchronized (this) {
                if (profileFeedService == null) {
                    // Taken from the static factory on QZoneFeedService rather than built here,
                    // unlike the active and passive feeds.
                    profileFeedService = QZoneFeedService.getProfileFeedService();
                }
            }
        }
        return profileFeedService;
    }

    public QZoneQunAlbumService getQunAlbumService() {
        if (qunAlbumService == null) {
            synchronized (this) {
                if (qunAlbumService == null) {
                    qunAlbumService = new QZoneQunAlbumService();
                }
            }
        }
        return qunAlbumService;
    }

    public QzoneFriendService getFriendService() {
        if (friendService == null) {
            synchronized (this) {
                if (friendService == null) {
                    friendService = new QzoneFriendService();
                }
            }
        }
        return friendService;
    }

    public QZoneWriteOperationService getWriteOperationService() {
        if (writeOperationService == null) {
            synchronized (this) {
                if (writeOperationService == null) {
                    writeOperationService = new QZoneWriteOperationService();
                }
            }
        }

        return writeOperationService;
    }

    public QZoneLocalService getLocalService() {
        if (localService == null) {
            synchronized (this) {
                if (localService == null) {
                    localService = new QZoneLocalService();
                }
            }
        }

        return localService;
    }

    public QZoneCameraService getCameraService() {
        if (cameraService == null) {
            synchronized (this) {
                if (cameraService == null) {
                    cameraService = new QZoneCameraService();
                }
            }
        }

        return cameraService;
    }

    public QZonePermissionService getPermissionService() {
        if (permissionService == null) {
            synchronized (this) {
                if (permissionService == null) {
                    permissionService = new QZonePermissionService();
                }
            }
        }
        return permissionService;
    }

    public QzoneLbsService getLbsService() {
        if (lbsService == null) {
            synchronized (this) {
                if (lbsService == null) {
                    lbsService = new QzoneLbsService();
                }
            }
        }
        return lbsService;
    }

    public QzoneVipService getVipService() {
        if (vipService == null) {
            synchronized (this) {
                if (vipService == null) {
                    vipService = new QzoneVipService();
                }
            }
        }
        return vipService;
    }

    public QZoneCoverService getCoverService() {
        if (coverService == null) {
            synchronized (this) {
                if (coverService == null) {
                    coverService = new QZoneCoverService();
                }
            }
        }
        return coverService;
    }

    public QZonePhotoCropService getPhotoCropService() {
        if (photoCropService == null) {
            synchronized (this) {
                if (photoCropService == null) {
                    photoCropService = new QZonePhotoCropService();
                }
            }
        }
        return photoCropService;
    }

    /** The unread notices of the given kind, one service for each kind. */
    public QZoneNoticeService getNoticeService(int type) {
        // Locks the map itself, not this, so notice lookups never wait on the other lazy getters.
        // Each distinct type gets one service, created on its first request and reused after that.
        synchronized (noticeServices) {
            QZoneNoticeService service = noticeServices.get(type);
            if (service == null) {
                service = new QZoneNoticeService(type);
                noticeServices.put(type, service);
            }
            return service;
        }
    }

    public QzoneWidgetService getWidgetService() {
        if (widgetService == null) {
            synchronized (this) {
                if (widgetService == null) {
                    widgetService = new QzoneWidgetService();
                }
            }
        }
        return widgetService;
    }

    public QZoneAuthService getAuthService() {
        if (authService == null) {
            synchronized (this) {
                if (authService == null) {
                    authService = new QZoneAuthService();
                }
            }
        }
        return authService;
    }

    public QZoneTrafficService getTrafficService() {
        if (trafficService == null) {
            synchronized (this) {
                if (trafficService == null) {
                    trafficService = new QZoneTrafficService();
                }
            }
        }
        return trafficService;
    }

    public QzoneAdaptVideoService getAdaptVideoService() {
        if (adaptVideoService == null) {
            synchronized (this) {
                if (adaptVideoService == null) {
                    adaptVideoService = new QzoneAdaptVideoService();
                }
            }
        }
        return adaptVideoService;
    }

    public QZoneAlbumService getAlbumService() {
        if (albumService == null) {
            synchronized (this) {
                if (albumService == null) {
                    albumService = new QZoneAlbumService();
                }
            }
        }
        return albumService;
    }

    /**
     * 获取QZoneCheckForUpdateService Service
     *
     * @return QZoneCheckForUpdateService
     */
    public QZoneCheckForUpdateService getCheckForUpdateService() {
        if (checkForUpdateService == null) {
            synchronized (this) {
                if (checkForUpdateService == null) {
                    checkForUpdateService = new QZoneCheckForUpdateService();
                }
            }
        }
        return checkForUpdateService;
    }

    /**
     * 获取QZoneADBannerService Service
     *
     * @return QZoneADBannerService
     */
    public QZoneADBannerService getADBannerService() {
        if (adBannerService == null) {
            synchronized (this) {
                if (adBannerService == null) {
                    adBannerService = new QZoneADBannerService();
                }
            }
        }

        return adBannerService;
    }

    public QZoneCommonService getCommonService() {
        if (commonService == null) {
            synchronized (this) {
                if (commonService == null) {
                    commonService = new QZoneCommonService();
                }
            }
        }
        return commonService;
    }

    public QZoneBusinessLooper getBusinessLooper() {
        return businessLooper;
    }

    /** The services submit their tasks here: the business looper runs them. */
    public QZoneBusinessLooper getTaskManager() {
        return businessLooper;
    }

    /**
     * Hands the task to the business looper, the same object that getTaskManager returns.
     */
    public void postTask(QZoneTask task) {
        businessLooper.post(task);
    }


    /**
     * When the stored uin matches LoginData, this only sets loggedIn and rebinds nothing, so
     * repeated calls are cheap. This also applies when both values are 0. Otherwise it unbinds any
     * previous account and binds every service to the new uin.
     */
    public void onLogin() {
        long cur = LoginData.getInstance().getUin();
        QZLog.i("QZLog", "QBSvc.onLogin curUin:" + AccountUtil.encodeAccount(uin) + " newUin:" + AccountUtil.encodeAccount(cur));
        if (uin == cur) {
            if (!loggedIn) {
                loggedIn = true;
            }
            return;
        }

        // Only a switch from a bound account counts as an account change; a first login (uin 0)
        // leaves the flag alone.
        if (uin != 0) {
            configService.setAccountChanged(true);
        }
        if (uin != 0) {
            // LoginData already reports a different uin here, so onLogout does not take its cancel
            // path and always calls reset(). Example: uin 100, LoginData 200 sets the
            // account-changed flag, then reset clears uin to 0, and binding continues with 200.
            this.onLogout();
        }

        // These static feed positions are not cleared by reset(), so they are zeroed here before
        // the next account is bound.
        QZoneFeedService.friendFeedLastFromTop = 0;
        QZoneFeedService.friendFeedLastIndex = 0;

        uin = cur;
        // Posted after uin is updated, so the runnable, which receives this service, sees the new
        // account when it runs on the common thread.
        CommonTaskThread.post(new StatisticReportRunnable(this));

        // The same uin is passed as both arguments for the signed-in user's own active and passive
        // feeds.
        getFeedService(3).bindUser(uin, uin);
        getPassiveFeedService().bindUser(uin, uin);

        // A non-positive interval turns app feed reporting off. For example, 0 disables it, while
        // 300 enables it and sets the time to 300.
        int time = configService.getFeedInterval();
        if (time <= 0) {
            BaseConfig.setAppFeedReport(false);
        } else {
            BaseConfig.setAppFeedReport(true);
            BaseConfig.setAppFeedTime(time);
        }

        // Gift setup runs 2000 ms later on the common thread, so it does not hold up the rest of
        // login.
        CommonTaskThread.postDelayed(new GiftInitRunnable(this), 2000L);

        // cur and uin are equal by now; each of these services records the new account.
        BusinessContentCacheDataHelper.getContentCacheService().setUin(cur);
        this.getCheckForUpdateService().setUin(uin);
        getPlusUnionService().setUin(uin);
        getWriteOperationService().scheduleRefresh();
        Outbox.get().setUin(uin);

        // Set only after every service is bound, so isLoggedIn() turns true only after a binding
        // has completed.
        loggedIn = true;
    }


    /**
     * Unbinds only when an account is bound and LoginData has already moved off it. If LoginData
     * still reports the bound uin, the call is cancelled; reset() skips that check.
     */
    public void onLogout() {
        if (uin != 0) {
            long cur = LoginData.getInstance().getUin();
            if (cur == uin) {
                QZLog.i("QZLog", "QBSvc.onLogout cancel");
                return;
            }
            reset();
        }
    }

    /**
     * Tears down the bound account even while LoginData still reports it: IntentActivity calls it
     * before it switches LoginData to the uin its intent carries. Does nothing when none is bound.
     */
    public void reset() {
        if (uin != 0) {
            QZLog.i("QZLog", "QBSvc.onLogout curUin:" + AccountUtil.encodeAccount(uin));
            // uin is cleared first, so a later onLogin treats the next account as a first login
            // and does not set the account-changed flag.
            uin = 0;
            Outbox.get().clear();
            BusinessContentCacheDataHelper.getContentCacheService().release();
            // These getters build the services if none exist yet, so the teardown runs even when a
            // feed was never requested.
            getFeedService(3).destroy();
            getPassiveFeedService().destroy();
            getAuthService().clearListener();
            QzoneGiftService.getInstance().clearTypeResult();
            QzoneSealService.getInstance().clear();
            this.getWriteOperationService().stopPublishQueue();
            CacheManager.getDbCacheService().clear();
            // Cleared last; with uin at 0, a later attachAppInterface or onLogin binds the account
            // again.
            loggedIn = false;
        }
    }


    /**
     * Static, so it can run before any instance exists. The metrics come from the context's
     * resources. For example, 1080 by 1920 pixels gives device_info
     * "screen_width=1080&screen_height=1920".
     */
    public static void initiate(Context context) {
        screen_width = context.getResources().getDisplayMetrics().widthPixels;
        screen_height = context.getResources().getDisplayMetrics().heightPixels;
        device_info = "screen_width=" + screen_width + "&" + "screen_height=" + screen_height;
        density = context.getResources().getDisplayMetrics().density;
        CacheManager.initiateDb(context);
        CacheManager.initiateFile(context);
        SecurityUtile.setKey(context);
        LocalConfig.getInt("QzoneNewService", 0);
        BusinessReport.init();
        // Every upload made through the shared UploadService from here on reports images through a
        // default report object.
        UploadService.getInstance().setUploadImageReport(new DefaultUploadImageReport());
    }

    public QzonePlusUnionService getPlusUnionService() {
        if (plusUnionService == null) {
            synchronized (this) {
                if (plusUnionService == null) {
                    plusUnionService = new QzonePlusUnionService();
                }
            }
        }
        return plusUnionService;
    }
}
