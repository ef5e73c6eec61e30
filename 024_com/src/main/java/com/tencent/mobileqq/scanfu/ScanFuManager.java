/*
 * Runs the ScanFu activity entry for the current account: it turns server XML into a ScanFuConfig,
 * saves it per account, makes sure its native libraries and downloaded resources are in place, and
 * schedules when the entry, breathing lights and pendants open and close. handleScanFuConfig takes
 * a new config, saves it, resets the per-account show flags, cancels everything already scheduled
 * and calls prepareRes. Seven readiness flags are set one at a time through updateResState, both
 * by startDownload and by the download callbacks. Once all seven are true, a start message goes to
 * a worker-thread handler. The visuals are driven by open/close message pairs on a main-looper
 * handler, and the static access methods let the callback classes built in the constructor reach
 * private state and steps.
 */
package com.tencent.mobileqq.scanfu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Xml;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.armap.ArMapUtil;
import com.tencent.mobileqq.data.PrecoverResource;
import com.tencent.mobileqq.earlydownload.EarlyDownloadManager;
import com.tencent.mobileqq.earlydownload.handler.ArFuNativeSoDownloadHandler;
import com.tencent.mobileqq.portal.PortalManager;
import com.tencent.mobileqq.precover.PrecoverListener;
import com.tencent.mobileqq.qipc.QIPCServerHelper;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPCProxy;
import com.tencent.mobileqq.precover.PrecoverManager;
import com.tencent.mobileqq.precover.PrecoverUtils;
import com.tencent.mobileqq.scanfu.resource.ScanFuResUtil;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.WeakReferenceHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mqq.manager.Manager;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PrepareResTask;
import unnamed.UiCallback;
import unnamed.WorkerCallback;

/**
 * 扫福入口状态管理类
 */
public class ScanFuManager implements PrecoverListener, Manager, ArFuNativeSoDownloadHandler.DownloadCallback
{
    private static final String TAG = "ScanFu_ScanFuManager";

    /**
     * Supplies the current account uin, which names the config file and both preferences files,
     * and the managers fetched in the constructor and in downloadScanFuSo.
     */
    private QQAppInterface mApp;
    
    /**
     * Cleared by stopAll. In this class it is otherwise written only through accessSetStarted, and
     * isStarted and accessIsStarted read it.
     */
    private boolean mIsStarted;
    /**
     * Set true when handleScanFuConfig accepts a config and false when it receives null. A config
     * that fails validation leaves this flag unchanged.
     */
    private boolean mHasValidConfig;
    /**
     * The active config. handleScanFuConfig fills it after validation, or loadConfigFromFile fills
     * it from the per-account file. The time-window methods, tryDownload and the download
     * callbacks check it for null before use.
     */
    private ScanFuConfig mScanFuConfig;
    private boolean mIsScanFuSoExist; // resId = 0
    private boolean mIsResXmlConfigExist; // resId = 1
    private boolean mIsResFeatureFileExist; // resId = 2
    private boolean mIsResVideoFileExist; // resId = 3
    private boolean mIsResUiExist; // resId = 4
    private boolean mIsResAwardLogo1Exist; // resId = 5
    private boolean mIsResAwardLogoBgExist; // resId = 6
    /**
     * The AND of the seven per-resource flags above, recomputed on every updateResState call.
     * handleScanFuConfig clears it together with five of them, but leaves the native-library and
     * XML-config flags as they are.
     */
    private boolean mIsResAllExist;
    /**
     * Item count a check pass started with. onItemCheckResult reports progress as this count minus
     * the items still pending.
     */
    private int mTotalCheckCount;

    /**
     * Holds the shared resource downloader. The constructor adds this manager as a listener, and
     * onDestroy removes it again.
     */
    private PrecoverManager precoverManager;
    private long retryDelayMillis;
    
    private Object configLock = new Object();
    private Object lock = new Object();
    /**
     * Handler for the start signal, message 0. sendStartMsg keeps at most one such message
     * pending.
     */
    private WeakReferenceHandler workerHandler ;

    /**
     * Main-looper handler driven by UiCallback. Ids 1 to 10 are open/close pairs, odd to open and
     * even to close: entry, preheat splash light, formal splash light, preheat pendant and formal
     * pendant. Id 11 registers a shower.
     */
    private Handler uiHandler;
    /**
     * Kept above the ten open/close ids, so stopAll, which removes only ids 1 to 10, never drops a
     * pending shower registration.
     */
    private static final int MESSAGE_ID_REGISTER_SHOWER = 11;
    /**
     * Set once the file has been read, even when the read gave null. It is never reset here, so
     * the file is read at most once per manager instance.
     */
    private boolean configLoaded;

    /**
     * Current UI target. It is set through message 11 or accessSetShower and cleared by
     * unregisterShower. onEnterScanFu and onMsgTabResume do nothing to the visuals while it is
     * null.
     */
    private ScanFuManager$ScanFuShower shower;

    /**
     * Md5s of downloads this manager started and that the downloader reported as running;
     * onDownloadFinish removes them. The synchronized wrapper makes each single add or remove call
     * synchronized.
     */
    private Set downloadingMd5s;

    /**
     * Gets progress and completion of a check pass from onItemCheckResult. While it is null, the
     * pass still advances but nobody is told.
     */
    private ScanFuManager$ICheckListener checkListener;
    /**
     * Resources still owed by the running check pass. Each success removes one by equals, and any
     * failing code clears the whole list.
     */
    private List pendingCheckResources; // member: PrecoverResource
    /**
     * onItemCheckResult drops every result while this is false, and sets it back to false when a
     * pass completes or fails.
     */
    private boolean checking; // 是否正在检查中

    // 以下静态方法供 unnamed 包中的回调类访问
    public static ScanFuConfig accessConfig(ScanFuManager manager)
    {
        // Plain field read that never loads from the file, unlike getConfig, so it can return null
        // before the first getConfig call.
        return manager.mScanFuConfig;
    }

    public static ScanFuManager$ScanFuShower accessShower(ScanFuManager manager)
    {
        return manager.shower;
    }

    /**
     * Returns the shower it just stored, so a callback can use the assignment as a value.
     */
    public static ScanFuManager$ScanFuShower accessSetShower(ScanFuManager manager, ScanFuManager$ScanFuShower shower)
    {
        manager.shower = shower;
        return shower;
    }

    /**
     * Gives the empty string, not null, when the per-account file does not exist yet.
     */
    public static String accessConfigFilePath(ScanFuManager manager)
    {
        return manager.getConfigFilePath();
    }

    public static void accessDownloadScanFuSo(ScanFuManager manager)
    {
        manager.downloadScanFuSo();
    }

    public static void accessUpdateResState(ScanFuManager manager, int resId, boolean isExist, String filePath, String fileUrl)
    {
        manager.updateResState(resId, isExist, filePath, fileUrl);
    }

    public static void accessSendOpenEnterUIMsg(ScanFuManager manager, long curTime, long delay)
    {
        manager.sendOpenEnterUIMsg(curTime, delay);
    }

    public static boolean accessIsScanFuSoExist(ScanFuManager manager)
    {
        return manager.isScanFuSoExist();
    }

    /**
     * Within this class, the only way to set the started flag to true. stopAll is what sets it
     * back to false.
     */
    public static boolean accessSetStarted(ScanFuManager manager, boolean started)
    {
        manager.mIsStarted = started;
        return started;
    }

    public static void accessLoadConfigFromFile(ScanFuManager manager)
    {
        manager.loadConfigFromFile();
    }

    public static void accessSendCloseEnterUIMsg(ScanFuManager manager, long curTime, long delay)
    {
        manager.sendCloseEnterUIMsg(curTime, delay);
    }

    /**
     * Raw flag read. It reflects the last updateResState call or handleScanFuConfig reset without
     * checking any files again.
     */
    public static boolean accessIsResAllExist(ScanFuManager manager)
    {
        return manager.mIsResAllExist;
    }

    public static void accessStopAll(ScanFuManager manager)
    {
        manager.stopAll();
    }

    public static void accessSendOpenPreheatSplashLightUIMsg(ScanFuManager manager, long curTime, long delay)
    {
        manager.sendOpenPreheatSplashLightUIMsg(curTime, delay);
    }

    public static boolean accessIsStarted(ScanFuManager manager)
    {
        return manager.mIsStarted;
    }

    public static void accessPrepareRes(ScanFuManager manager)
    {
        manager.prepareRes();
    }

    public static void accessSendClosePreheatSplashLightUIMsg(ScanFuManager manager, long curTime, long delay)
    {
        manager.sendClosePreheatSplashLightUIMsg(curTime, delay);
    }

    public static void accessSendOpenFormalSplashLightUIMsg(ScanFuManager manager, long curTime, long delay)
    {
        manager.sendOpenFormalSplashLightUIMsg(curTime, delay);
    }

    public static void accessSendCloseFormalSplashLightUIMsg(ScanFuManager manager, long curTime, long delay)
    {
        manager.sendCloseFormalSplashLightUIMsg(curTime, delay);
    }

    public static void accessSendOpenPreheatPendantUIMsg(ScanFuManager manager, long curTime, long delay)
    {
        manager.sendOpenPreheatPendantUIMsg(curTime, delay);
    }

    public static void accessSendClosePreheatPendantUIMsg(ScanFuManager manager, long curTime, long delay)
    {
        manager.sendClosePreheatPendantUIMsg(curTime, delay);
    }

    public static void accessSendOpenFormalPendantUIMsg(ScanFuManager manager, long curTime, long delay)
    {
        manager.sendOpenFormalPendantUIMsg(curTime, delay);
    }

    public static void accessSendCloseFormalPendantUIMsg(ScanFuManager manager, long curTime, long delay)
    {
        manager.sendCloseFormalPendantUIMsg(curTime, delay);
    }

    public ScanFuManager(QQAppInterface app)
    {
        // Every readiness flag starts false, so the first prepareRes call always posts
        // PrepareResTask instead of starting at once.
        this.mIsStarted = false;
        this.mHasValidConfig = false;
        this.mScanFuConfig = null;
        
        this.mIsScanFuSoExist = false;
        this.mIsResXmlConfigExist = false;
        this.mIsResFeatureFileExist = false;
        this.mIsResVideoFileExist = false;
        this.mIsResUiExist = false;
        this.mIsResAwardLogo1Exist = false;
        this.mIsResAwardLogoBgExist = false;
        this.mIsResAllExist = false;

        this.retryDelayMillis = (long)(300 * 1000);
        this.downloadingMd5s = Collections.synchronizedSet(new HashSet());
        this.pendingCheckResources = new ArrayList();
        
        QLog.i(TAG, 1, "ScanFuManager. app = " + app);
        this.mApp = app;
        // The downloader host is fetched by numeric id and cast. The next line uses it right away,
        // so a missing manager ends construction with an exception.
        precoverManager = (PrecoverManager)app.getManager(178);
        precoverManager.getDownloader().addListener(this);
        // Worker messages run on the shared sub-thread looper, off the main thread, while the UI
        // messages built next run on the main looper.
        workerHandler = new WeakReferenceHandler(ThreadManager.getSubThreadLooper(), workerCallback);
        // Every open and close step, and shower registration, goes through this handler, so those
        // steps run on the UI thread whatever thread scheduled them.
        uiHandler = new WeakReferenceHandler(Looper.getMainLooper(), uiCallback);
        // The scan screens (tool process) ask this process for the activity through the proxy's module.
        QIPCServerHelper.getInstance().register(ScanFuIPCProxy.getInstance().getModule());
    }
    
    public boolean isStarted()
    {
        return this.mIsStarted;
    }
    
    /**
     * Counts the library as present only when both native libraries load with result 0. The &&
     * skips the second load once the first fails, and a link error or out-of-memory error while
     * loading gives false instead of spreading to the caller.
     */
    private boolean isScanFuSoExist()
    {
        boolean result = false;
        try {
            if (ArFuNativeSoLoader.loadSo("squeezencnn") == 0 && ArFuNativeSoLoader.loadSo("ScanFuFilter") == 0)
            {
                result = true;
            }
            else
            {
                QLog.i(TAG, 1, "native scanfu so is not exist.");
                result = false;
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            QLog.i(TAG, 1, "isScanFuSoExist failed. msg = " + e.getMessage());
            result = false;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            QLog.i(TAG, 1, "isScanFuSoExist failed. msg = " + e.getMessage());
            result = false;
        }
        return result;
    }
    
    private void downloadScanFuSo()
    {
        QLog.i(TAG, 1, "downloadScanFuSo.");
        // The early-download manager is fetched by numeric id. If the manager or its handler is
        // missing, resource 0 is marked absent, with no retry.
        EarlyDownloadManager earlyManager = (EarlyDownloadManager)this.mApp.getManager(76);
        if (earlyManager != null)
        {
            ArFuNativeSoDownloadHandler arHandler = (ArFuNativeSoDownloadHandler)earlyManager.getHandler("qq.android.ar.fu.native.so");
            if (arHandler != null)
            {
                int version = arHandler.getVersion();
                if (QLog.isColorLevel()) 
                {
                    QLog.d(TAG, 2, "version= " + arHandler.getVersion());
                }
                // A finished download counts only when the handler's version is above 1. For
                // example, version 1 with isDownloaded true still goes to download(). Success
                // reports the loader's so path as resource 0.
                if (arHandler.isDownloaded() && version > 1)
                {
                    QLog.i(TAG, 1, "downloadScanFuSo. success. version = " + arHandler.getVersion());
                    updateResState(0, true, ArFuNativeSoLoader.getSoPath(), "");
                }
                else
                {
                    // Passes this manager as the callback, so the result comes back through
                    // onDownloadComplete, which updates resource 0 and runs the all-present check
                    // again.
                    arHandler.download(true, this);
                }
            }
            else
            {
                QLog.i(TAG, 1, "downloadScanFuSo. failed. arHandler != null");
                updateResState(0, false, "", "");
            }
        }
        else
        {
            QLog.i(TAG, 1, "downloadScanFuSo. failed. earlyManager != null");
            updateResState(0, false, "", "");
        }
    }

    @Override
    public void onDownloadComplete(boolean result, String filePath)
    {
        QLog.i(TAG, 1, "onDownloadScanFuSoComplete. result = " + result + ", filePath = " + filePath);
        // A failed download reports an empty path. Either way resource 0 is updated, so the
        // combined flag is recomputed.
        updateResState(0, result, result?ArFuNativeSoLoader.getSoPath():"", "");
    }
    
    /**
     * Synchronized on this manager, so two callers run the check-and-post step one after the
     * other. With every resource present it queues the start message with no delay; otherwise it
     * posts PrepareResTask, which gets this manager, to a ThreadManager thread.
     */
    private synchronized void prepareRes()
    {
        QLog.i(TAG, 1, "prepareRes. mIsResAllExist = " + this.mIsResAllExist);
        if (this.mIsResAllExist)
        {
            //资源都下载好，通知开始业务
            sendStartMsg(0L);
        }
        else
        {
            ThreadManager.post(new PrepareResTask(this), null, true);
        }
    }
    
    /**
     * Maps resId 0 to 6 onto the seven readiness flags: 0 native libraries, 1 XML config, 2 to 4
     * common resource types 1 to 3, and 5 and 6 the two award logos. Other ids change no flag but
     * still rerun the combined check. No call inside this class passes resId 1; it arrives only
     * through accessUpdateResState.
     */
    private void updateResState(int resId, boolean isExist, String filePath, String fileUrl) {

        if(resId == 0){
            // Logs only when the value changes, so repeated reports of the same state stay quiet.
            if(mIsScanFuSoExist != isExist){
                mIsScanFuSoExist = isExist;
                QLog.i(TAG, 1, "onPrepareResComplete. mIsResScanFuSoExist = " + mIsScanFuSoExist + ", filePath = " + filePath + ", url = " + fileUrl);
            }
        }
        else if(resId == 1)
        {
            if(mIsResXmlConfigExist != isExist){
                mIsResXmlConfigExist = isExist;
                QLog.i(TAG, 1, "onPrepareResComplete. mIsResXmlConfigExist = " + mIsResXmlConfigExist + ", filePath = " + filePath + ", url = " + fileUrl);
            }
        }
        else if(resId == 2)
        {
            if(mIsResFeatureFileExist != isExist){
                mIsResFeatureFileExist = isExist;
                QLog.i(TAG, 1, "onPrepareResComplete. mIsResFeatureFileExist = " + mIsResFeatureFileExist + ", filePath = " + filePath + ", url = " + fileUrl);
            }
        }
        else if(resId == 3)
        {
            if(mIsResVideoFileExist != isExist){
                mIsResVideoFileExist = isExist;
                QLog.i(TAG, 1, "onPrepareResComplete. mIsResVideoFileExist = " + mIsResVideoFileExist + ", filePath = " + filePath + ", url = " + fileUrl);
            }
        }
        else if(resId == 4)
        {
            if(mIsResUiExist != isExist){
                mIsResUiExist = isExist;
                QLog.i(TAG, 1, "onPrepareResComplete. mIsResUiExist = " + mIsResUiExist + ", filePath = " + filePath + ", url = " + fileUrl);
            }
        }
        else if(resId == 5)
        {
            if(mIsResAwardLogo1Exist != isExist){
                mIsResAwardLogo1Exist = isExist;
                QLog.i(TAG, 1, "onPrepareResComplete. mIsResAwardLogo1Exist = " + mIsResAwardLogo1Exist + ", filePath = " + filePath + ", url = " + fileUrl);
            }
        }
        else if(resId == 6)
        {
            if(mIsResAwardLogoBgExist != isExist){
                mIsResAwardLogoBgExist = isExist;
                QLog.i(TAG, 1, "onPrepareResComplete. mIsResAwardLogoBgExist = " + mIsResAwardLogoBgExist + ", filePath = " + filePath + ", url = " + fileUrl);
            }
        }
        
        // All seven flags must be true. A single false report, for example resId 3 after a failed
        // video unzip, keeps the start message from being queued and clears a combined flag that
        // was true.
        mIsResAllExist = (mIsScanFuSoExist && mIsResXmlConfigExist && mIsResFeatureFileExist && mIsResVideoFileExist && mIsResUiExist && mIsResAwardLogo1Exist && mIsResAwardLogoBgExist);
        QLog.i(TAG, 1, "onPrepareResComplete. mIsResAllExist = " + mIsResAllExist);
        // This runs on every call while everything is present, not only when the state flips.
        // sendStartMsg removes any pending start first, so a burst of reports still leaves only
        // one queued start.
        if (mIsResAllExist)
        {
            //资源都下载好，通知开始业务
            sendStartMsg(0L);
        }
    }
    
    /**
     * remainDelayFromNow is in seconds. A null config tears everything down and deletes the saved
     * file. A config missing required fields is only logged, and the current config, file and
     * schedule stay as they were. A complete config replaces the current one, resets the
     * per-account flags and starts resource preparation again.
     */
    public void handleScanFuConfig(ScanFuConfig cfg, int remainDelayFromNow)
    {
        QLog.i(TAG, 1, "onGetScanFuConfig. config = " + cfg + ", delayTime = " + remainDelayFromNow);
        if (cfg == null) 
        {
            QLog.i(TAG, 1, "onGetScanFuConfig. get config failed. config = null. to delete local config file and stop all.");
            this.mHasValidConfig = false;
            this.mScanFuConfig = null;
            // Removing the file while configLoaded stays true means getConfig keeps returning null
            // until a new valid config is accepted here.
            deleteConfigFile();
            // Cancels every scheduled open/close and queues an immediate close of the entry.
            stopAll();
        }
        else if (cfg.enterStartTime == 0 || cfg.formalActivityBeginTime == 0 || cfg.enterEndTime == 0 || cfg.shareUrl == null || cfg.shareUrl.equalsIgnoreCase("") || cfg.activityTitle == null || cfg.activityTitle.equalsIgnoreCase("") || cfg.activityTips == null || cfg.activityTips.equalsIgnoreCase("") || cfg.sucFindToast == null || cfg.sucFindToast.equalsIgnoreCase("") 
                || cfg.shareIconUrl == null || cfg.shareIconUrl.equalsIgnoreCase("") || cfg.preheatActivity == null || cfg.formalActivity == null || cfg.formalActivity.awardList == null || cfg.formalActivity.awardList.size() == 0 
                || cfg.formalActivity.awardList.get(0).awardLogo1Image == null || cfg.formalActivity.awardList.get(0).awardLogo1Image.equalsIgnoreCase("") || cfg.formalActivity.awardList.get(0).awardLogo1MD5 == null || cfg.formalActivity.awardList.get(0).awardLogo1MD5.equalsIgnoreCase("") 
                || cfg.formalActivity.awardList.get(0).awardLogoBgImage == null || cfg.formalActivity.awardList.get(0).awardLogoBgImage.equalsIgnoreCase("") || cfg.formalActivity.awardList.get(0).awardLogoBgMD5 == null || cfg.formalActivity.awardList.get(0).awardLogoBgMD5.equalsIgnoreCase("") || cfg.formalActivity.blessLinkUrl == null 
                || cfg.formalActivity.blessLinkUrl.equalsIgnoreCase("") || cfg.commonReses == null || cfg.commonReses.size() < 3 
                || cfg.commonReses.get(0).url == null || cfg.commonReses.get(0).url.equalsIgnoreCase("") || cfg.commonReses.get(0).md5 == null || cfg.commonReses.get(0).md5.equalsIgnoreCase("") 
                || cfg.commonReses.get(1).url == null || cfg.commonReses.get(1).url.equalsIgnoreCase("") || cfg.commonReses.get(1).md5 == null || cfg.commonReses.get(1).md5.equalsIgnoreCase("") 
                || cfg.commonReses.get(2).url == null || cfg.commonReses.get(2).url.equalsIgnoreCase("") || cfg.commonReses.get(2).md5 == null || cfg.commonReses.get(2).md5.equalsIgnoreCase("")) 
        {
            // Rejected when any of the three times is 0, or any share, title, tip or toast text is
            // null or empty. It is also rejected when either activity block is missing, the first
            // award lacks a logo url or md5, or the bless link is empty. Finally, fewer than three
            // common resources, or one of the first three lacking url or md5, rejects it. These
            // first three resources and the first award are the same ones onDownloadFinish filters
            // on.
            QLog.i(TAG, 1, "onGetScanFuConfig. get config failed. invalid config.");
        }
        else 
        {
            // The config is swapped in before it is saved, so getConfig returns the new one right
            // away.
            this.mHasValidConfig = true;
            this.mScanFuConfig = cfg;

            // 剩余秒数转换为毫秒
            if (remainDelayFromNow > 0) {
                // For example, 30 becomes 30000. The multiplication is int arithmetic, so inputs
                // above 2147483 seconds wrap before they are stored. Zero or negative inputs
                // become 0. isFormalActivityTime adds this delay to the formal begin time.
                mScanFuConfig.queryRedPackRemainDelayTime = remainDelayFromNow * 1000;
            } else {
                mScanFuConfig.queryRedPackRemainDelayTime = 0;
            }

            // 保存配置到文件
            saveConfigToFile(this.mApp.getCurrentAccountUin(), mScanFuConfig);

            // 设置各画面默认未展示过的标志
            setPreheatSplashLightHasShowed(false);
            setFormalSplashLightHasShowed(false);
            setPreheatPendantHasShowed(false);
            setFormalPendantHasShowed(false);

            // 重置已进入正式活动的标志
            this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_MULTI_PROCESS).edit().putBoolean("com.tencent.mibileqq.scanfu.hasenteredformal", false).commit();

            // Runs after all flags are reset and before resources are checked again, so no open or
            // close scheduled under the old config can still fire. The entry is then closed at
            // once.
            stopAll();

            // 重置资源状态并触发下载
            this.mIsResAllExist = false;
            // The native-library and XML-config flags keep their values. Because the combined flag
            // was just cleared, the prepareRes call below always takes the PrepareResTask path.
            this.mIsResFeatureFileExist = false;
            this.mIsResVideoFileExist = false;
            this.mIsResUiExist = false;
            this.mIsResAwardLogo1Exist = false;
            this.mIsResAwardLogoBgExist = false;

            prepareRes();
        }
    }
    
    private void loadConfigFromFile()
    {
        // 只从文件读取一次，之后直接使用内存中的配置
        if (this.mScanFuConfig == null && configLoaded == false) {
                // Reads under the current uin. A missing or unreadable file leaves the config
                // null, but the file still counts as loaded.
                this.mScanFuConfig = readConfigFromFile(this.mApp.getCurrentAccountUin());
                configLoaded = true;
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "loadConfigFromFile. mScanFuConfig = " + mScanFuConfig);
                }
        }
    }

    private String getConfigFilePath()
    {
        String strConfigFilePath = "";

        // getFileStreamPath gives an entry in the app's private files directory, named by the same
        // prefix-plus-uin rule that the read, save and delete methods use.
        File configFile = BaseApplicationImpl.getContext().getFileStreamPath("scanfu_config_" + this.mApp.getCurrentAccountUin());
        // Returns the empty string when the file is absent, so callers test for emptiness, not
        // null.
        if (!configFile.exists()) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "readFromFile. file is not exist");
        }
        else strConfigFilePath = configFile.getAbsolutePath();
        return strConfigFilePath;
    }

    // 删除文件
    private void deleteConfigFile()
    {
        File file = BaseApplicationImpl.getContext().getFileStreamPath(new StringBuilder().append("scanfu_config_").append(this.mApp.getCurrentAccountUin()).toString());
        // A missing file is a no-op. Only an existing file is deleted and logged.
        if (file.exists()) {
            file.delete();
            if (QLog.isColorLevel()) QLog.d(TAG, 2, new StringBuilder().append("deleteConfigFile. file = ").append(file.getAbsolutePath()).toString());
        }
    }

    /**
     * Static and keyed only by the uin argument. An empty uin, a missing file, or any exception
     * while reading or deserializing gives null.
     */
    private static ScanFuConfig readConfigFromFile(String strUin)
    {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "readFromFile");
        }
        if (TextUtils.isEmpty(strUin)) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "readFromFile. app is null");
            
            return null;
        }

        File file = BaseApplicationImpl.getContext().getFileStreamPath(new StringBuilder().append("scanfu_config_").append(strUin).toString());
        if (!file.exists()) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "readFromFile. file is not exist");


            return null;
            
        }
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        FileInputStream fis = null;
        try
        {
            // One read call fills a fixed buffer of 32768 bytes, and deserializing starts from its
            // beginning. A shorter file leaves zero padding that readObject does not reach. A
            // longer file is cut off, and the resulting stream error returns null.
            byte[] content = new byte[32768];
            fis = new FileInputStream(file);
            fis.read(content);
            byteArrayInputStream = new ByteArrayInputStream(content);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // Any other serialized type fails this cast, and the catch below turns that failure
            // into null as well.
            return (ScanFuConfig)objectInputStream.readObject();
        }
        catch (Exception e)
        {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, new StringBuilder().append("readFromFile. exception:").append(e.toString()).toString());
    
        }
        finally {
            // Both real streams are closed in finally, whether reading succeeded or failed, and a
            // failing close is only printed when color logging is on.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    if (QLog.isColorLevel())
                        e.printStackTrace();
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    if (QLog.isColorLevel())
                        e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Serializes the config in memory, writes it to a .tmp sibling, then deletes the old file and
     * renames the temp file into its place. An exception while writing the temp file leaves the
     * previous config file in place.
     */
    private void saveConfigToFile(String strUin, ScanFuConfig obj)
    {
        // An empty uin or a null config writes nothing. Both branches return, whether or not color
        // logging is on.
        if ((TextUtils.isEmpty(strUin)) || (obj == null)) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "saveToFile. uin is empty");
                return;
            }

            return;
        }

        
        File configFile = BaseApplicationImpl.getContext().getFileStreamPath(new StringBuilder().append("scanfu_config_").append(strUin).toString());
        File tmpFile = BaseApplicationImpl.getContext().getFileStreamPath(new StringBuilder().append("scanfu_config_").append(strUin).append(".tmp").toString());

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("saveToFile. path:").append(configFile.getAbsolutePath()).toString());
        }

        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        // A temp file left over from an earlier attempt is removed before createNewFile, so the
        // new bytes start from an empty file.
        if (tmpFile.exists())
        {
            tmpFile.delete();
        }

        try {
            tmpFile.createNewFile();
            fileOutputStream = new FileOutputStream(tmpFile);
            byteArrayOutputStream = new ByteArrayOutputStream(32768);
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            // The object stream is flushed into the byte buffer before writeTo; otherwise bytes
            // still buffered inside it would be missing from the file.
            objectOutputStream.flush();
            byteArrayOutputStream.writeTo(fileOutputStream);
            byteArrayOutputStream.flush();
            fileOutputStream.flush();

            // The old file is deleted only after the new bytes have been flushed to the temp file,
            // just before the rename.
            if (configFile.exists()) {
                configFile.delete();
            }

            tmpFile.renameTo(configFile);

            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "saveToFile. successful");
        }
        catch (IOException e) {
            e.printStackTrace();
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, new StringBuilder().append("saveToFile. Exception:").append(e.toString()).toString());
        }
        finally
        {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    if (QLog.isColorLevel())
                        e.printStackTrace();
                }
            }

            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    if (QLog.isColorLevel())
                        e.printStackTrace();
                }
            }

            if (byteArrayOutputStream != null)
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }
    
    /**
     * Loads lazily from the per-account file on first use. After that it returns the in-memory
     * value, null included, without touching the file.
     */
    public ScanFuConfig getConfig()
    {
        if (this.mScanFuConfig == null && configLoaded == false) 
        {
            loadConfigFromFile();
        }
        return this.mScanFuConfig;
    }
    
    /**
     * Gives 0 when no config is held and none can be loaded from the file.
     */
    public int getConfigVersion()
    {
        ScanFuConfig config = getConfig();
        int configVersion = (config == null ? 0 : config.version);
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, new StringBuilder().append("getConfigVersion:").append(configVersion).toString());

        return configVersion;
    }

    /**
     * Pull-parses the whole XML into a new ScanFuConfig, matching tag names case-insensitively and
     * ignoring unknown tags. Nested blocks go to sub-parsers, which read up to their own end tag
     * and return. An exception in this loop, for example a non-numeric activityId, makes the
     * result null, while an exception inside a sub-parser only leaves that one field null.
     */
    public static ScanFuConfig parseConfig(String xmlContent)
    {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("parse, xmlContent:").append(xmlContent).toString());
        }
        
        // Null or empty input returns null before any parser is created.
        if (TextUtils.isEmpty(xmlContent)) {
            QLog.d(TAG, 2, "parse failed!!!!!!!!!!!!!!!!!!!!!!!!!!!!! xmlContent is empty.");
            return null;
        }

        int eventType;
        XmlPullParser parser;
        ScanFuConfig scanFuConfig;
        ScanFuConfig$PreheatActivity preheatActivity;
        ScanFuConfig$FormalActivity formalActivity;
        ArrayList commonReses;

        String activityId;
        parser = Xml.newPullParser();
        scanFuConfig = new ScanFuConfig();
        try {
            // The parser reads the string's bytes, with UTF-8 declared as the input encoding.
            parser.setInput(new ByteArrayInputStream(xmlContent.getBytes()), "UTF-8");
            int curEventType = parser.getEventType();
            // In XmlPullParser, event 1 is END_DOCUMENT and event 2 is START_TAG. Only start tags
            // are acted on, and every other event just advances.
            while (curEventType != 1) {
            
                switch (curEventType) {
                    case 2: 
                        activityId = parser.getName();
                        if ("activityId".equalsIgnoreCase(activityId)) {
                            // nextText leaves the parser on the element's end tag, so the next()
                            // call at the bottom of the loop moves past it.
                            scanFuConfig.activityId = Integer.parseInt(parser.nextText());  
                        }
                        else {
                            if("enterStartTime".equalsIgnoreCase(activityId))
                            {
                                // Times are parsed by PortalManager.parseTime. handleScanFuConfig
                                // later rejects a config if any of these three times is still 0.
                                scanFuConfig.enterStartTime = PortalManager.parseTime(parser.nextText()); //扫福活动入口起始时间
                            }
                            else {
                                if("formalActivityBeginTime".equalsIgnoreCase(activityId))
                                {
                                    scanFuConfig.formalActivityBeginTime = PortalManager.parseTime(parser.nextText()); //正式活动开始时间
                                }
                                else {
                                    if("enterEndTime".equalsIgnoreCase(activityId))
                                    {
                                        scanFuConfig.enterEndTime = PortalManager.parseTime(parser.nextText()); //活动结束时间
                                    }
                                    else {
                                        if("shareUrl".equalsIgnoreCase(activityId))
                                        {
                                            scanFuConfig.shareUrl = parser.nextText();
                                        }
                                        else {
                                            if("shareIconUrl".equalsIgnoreCase(activityId))
                                            {
                                                scanFuConfig.shareIconUrl = parser.nextText();
                                            } 
                                            else {
                                                if("shareTitle".equalsIgnoreCase(activityId))
                                                {
                                                    scanFuConfig.shareTitle = parser.nextText();//分享标题
                                                }
                                                else {
                                                    if("shareSummery".equalsIgnoreCase(activityId))
                                                    {
                                                        scanFuConfig.shareSummery = parser.nextText();//分享摘要
                                                    }
                                                    else 
                                                    if("shareContent".equalsIgnoreCase(activityId))
                                                    {
                                                        scanFuConfig.shareContent = parser.nextText();//分享内容
                                                    }
                                                    else {
                                                        if("preheatActivity".equalsIgnoreCase(activityId))
                                                        {
                                                            // The sub-parser starts on this preheatActivity
                                                            // start tag and returns on its end tag, so the
                                                            // following next() continues after the block.
                                                            preheatActivity = parsePreheatActivity(parser);
                                                            scanFuConfig.preheatActivity = preheatActivity;//预热阶段活动
                                                        } 
                                                        else {
                                                            if("formalActivity".equalsIgnoreCase(activityId))
                                                            {   
                                                                formalActivity = parseFormalActivity(parser);
                                                                scanFuConfig.formalActivity = formalActivity;//正式阶段活动
                                                            }
                                                            else {
                                                                if("commonRes".equalsIgnoreCase(activityId))
                                                                {
                                                                    // Only entries with no platform or with android are
                                                                    // kept, so indexes in commonReses count kept
                                                                    // entries. handleScanFuConfig needs at least three
                                                                    // of them.
                                                                    commonReses = parseCommonResList(parser);
                                                                    scanFuConfig.commonReses = commonReses;//资源列表
                                                                }
                                                                else {
                                                                    if("activityTitle".equalsIgnoreCase(activityId)) 
                                                                    {
                                                                        scanFuConfig.activityTitle = parser.nextText();//入口标题
                                                                    }
                                                                    else {
                                                                        if("activityTips".equalsIgnoreCase(activityId))
                                                                        {
                                                                            scanFuConfig.activityTips = parser.nextText();//入口提示语
                                                                        }
                                                                        else {
                                                                            if("sucFindToast".equalsIgnoreCase(activityId))
                                                                            {
                                                                                scanFuConfig.sucFindToast = parser.nextText();//发现成功tips
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 0: 
                    default:
                        break;
                }
                eventType = parser.next();
                curEventType = eventType;
            }
        }
        catch (Exception e) 
        {
            // A failure anywhere in the top-level loop throws away the partly filled config, not
            // just the field being read.
            scanFuConfig = null;
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "parse failed!!!!!!!!!!!!!!!!!!!!!!!!!!!!! exception:" + e.toString());        
        }

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("parse, scanFuConfig:").append(scanFuConfig).toString());
        }
        
        return scanFuConfig;
    }
    
    /**
     * Reads the preheat block from its start tag until the matching end tag. activityTime,
     * redPackTotalCount and wording count only after a preheatActivityPage start tag has been
     * seen. section is never cleared, so those tags also count later in the block. Any exception,
     * such as a non-integer showTimes, makes the whole block null.
     */
    private static ScanFuConfig$PreheatActivity parsePreheatActivity(XmlPullParser parser)
    {
        int eventType;
        String section;
        ScanFuConfig$PreheatActivity preheatActivity;

        preheatActivity = new ScanFuConfig$PreheatActivity();
        try {
            section = "";
            eventType = parser.getEventType();
            for (boolean isEnd = false; !isEnd; ) {
                switch (eventType) {
                case 2: 
                    String str = parser.getName();
                    if("dropDownWording".equalsIgnoreCase(str))
                    {
                        preheatActivity.dropDownWording = parser.nextText();//下拉提示语
                    }
                    else {
                        if("showTimes".equalsIgnoreCase(str))
                        {
                            // Numeric fields throw NumberFormatException on bad text, which ends
                            // the block parse with null.
                            preheatActivity.showTimes = Integer.parseInt(parser.nextText());
                        }
                        else {
                            if("splashLight".equalsIgnoreCase(str))
                            {
                                preheatActivity.splashLight = Integer.parseInt(parser.nextText());//呼吸灯时间
                            }
                            else {
                                if("pendant".equalsIgnoreCase(str))
                                {
                                    preheatActivity.pendant = Integer.parseInt(parser.nextText());//悬浮挂件时间
                                }
                                else {
                                    if("refreshDelayTime".equalsIgnoreCase(str))
                                    {
                                        preheatActivity.refreshDelayTime = Integer.parseInt(parser.nextText());
                                    }
                                    else {
                                        if("preheatActivityPage".equalsIgnoreCase(str))
                                        {
                                            section ="preheatActivityPage" ;
                                        } 
                                        else {
                                            if("preheatActivityPage".equalsIgnoreCase(section))
                                            {
                                                if("activityTime".equalsIgnoreCase(str))
                                                {
                                                    preheatActivity.activityTime = parser.nextText();//提前节点开始时间
                                                }
                                                else {
                                                    if("redPackTotalCount".equalsIgnoreCase(str))
                                                    {
                                                        preheatActivity.redPackTotalCount = Long.parseLong(parser.nextText());
                                                    }
                                                    else {
                                                        if("wording".equalsIgnoreCase(str))
                                                        {
                                                            preheatActivity.activityWording = parser.nextText();//提前节点说明文字
                                                        }
                                                    }
                                                }
                                            } 
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    // Event 3 is END_TAG. Only the block's own end tag stops the loop; end tags of
                    // child elements just advance.
                    if ("preheatActivity".equalsIgnoreCase(parser.getName())) {
                        isEnd = true;
                    }
                    break;
                case 0: 
                default:
                    break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            preheatActivity = null;
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, new StringBuilder().append("parse preheatactivity failed!!!!!!!!!!!!!!!!!!!!!!!!!!!!! exception:").append(e.toString()).toString());
            }
            
        }
        return preheatActivity ;
    }
 
    /**
     * Same loop shape as parsePreheatActivity, ending on the formalActivity end tag. An integer
     * field whose text fails to parse makes the whole block null, and handleScanFuConfig then
     * rejects the config.
     */
    private static ScanFuConfig$FormalActivity parseFormalActivity(XmlPullParser parser)
    {
        int eventType;
        ScanFuConfig$FormalActivity activity ;
        activity = new ScanFuConfig$FormalActivity();
        try 
        {
            eventType = parser.getEventType();
            for (boolean isEnd = false; !isEnd; ) {
                switch (eventType) {
                case 2: 
                    String str = parser.getName();
                    if("dropDownWording".equalsIgnoreCase(str))
                    {
                        activity.dropDownWording = parser.nextText();//下拉提示语
                    }
                    else {
                        if("showTimes".equalsIgnoreCase(str))
                        {
                            activity.showTimes = Integer.parseInt(parser.nextText());
                        }
                        else {
                            if("splashLight".equalsIgnoreCase(str))
                            {
                                activity.splashLight = Integer.parseInt(parser.nextText());//呼吸灯时间
                            }
                            else {
                                if ("pendant".equalsIgnoreCase(str)) {
                                    activity.pendant = Integer.parseInt(parser.nextText());//悬浮挂件时间
                                }
                                else {
                                    if ("refreshDelayTime".equalsIgnoreCase(str)) {
                                        activity.refreshDelayTime = Integer.parseInt(parser.nextText());
                                    }
                                    else {
                                        if ("GrabReqInterval".equalsIgnoreCase(str)) {
                                            activity.grabReqInterval = Integer.parseInt(parser.nextText());//抢红包请求间隔
                                        }
                                        else {
                                            if("transparentColor".equalsIgnoreCase(str))
                                            {
                                                activity.transparentColor = parser.nextText();//透明色
                                            }
                                            else {
                                                if("threshold".equalsIgnoreCase(str))
                                                {
                                                    // Logs only the first attribute, which is also the
                                                    // only one the platform check below inspects.
                                                    if(parser.getAttributeCount()>0)
                                                    {
                                                        QLog.d(TAG, 2, new StringBuilder().append("parse threshold. getAttributeCount = ").append(parser.getAttributeCount()).append(", getAttributeName = ").append(parser.getAttributeName(0)).append(", getAttributeValue = ").append(parser.getAttributeValue(0)).toString());
                                                    }
                                                    
                                                    // 只取未指定平台或指定为 android 的阈值
                                                    if ((parser.getAttributeCount() == 0) || ((parser.getAttributeCount() > 0) && (parser.getAttributeValue(0).equalsIgnoreCase("android")))) 
                                                    {
                                                        // A threshold for another platform is skipped
                                                        // without calling nextText; its text then arrives as
                                                        // a separate event and is passed over. If several
                                                        // threshold tags are accepted, the last one wins.
                                                        activity.threshold = Integer.parseInt(parser.nextText()); //阈值
                                                    }
                                                }
                                                else {
                                                    if("scaledImgWidth".equalsIgnoreCase(str))
                                                    {
                                                        activity.scaledImgWidth = Integer.parseInt(parser.nextText());
                                                    }
                                                    else {
                                                        if("scaledImgHeight".equalsIgnoreCase(str))
                                                        {
                                                            activity.scaledImgHeight = Integer.parseInt(parser.nextText());
                                                        }
                                                        else {
                                                            if("blessLinkUrl".equalsIgnoreCase(str))
                                                            {
                                                                activity.blessLinkUrl = parser.nextText();//祝福语链接地址
                                                            }
                                                            else {
                                                                if("blessLinkWording".equalsIgnoreCase(str))
                                                                {
                                                                    activity.blessLinkWording = parser.nextText();//祝福语链接文案
                                                                }
                                                                else {
                                                                    if("sharedWord".equalsIgnoreCase(str))
                                                                    {
                                                                        activity.sharedWord = parser.nextText();//正式阶段的分享文案
                                                                    }
                                                                    else {
                                                                        if("allowPlayVideo".equalsIgnoreCase(str))
                                                                        {
                                                                            activity.allowPlayVideo = Integer.parseInt(parser.nextText());
                                                                        }
                                                                        else {
                                                                            if("blessTitle1".equalsIgnoreCase(str))
                                                                            {
                                                                                activity.blessTitle1 = parser.nextText();
                                                                            }
                                                                            else {
                                                                                if("blessTitle2".equalsIgnoreCase(str))
                                                                                {
                                                                                    activity.blessTitle2 = parser.nextText();
                                                                                }
                                                                                else {
                                                                                    if("recFailTips".equalsIgnoreCase(str))
                                                                                    {
                                                                                        activity.recFailTips = parser.nextText();//识别失败提示
                                                                                    }
                                                                                    else {
                                                                                        if("AwardList".equalsIgnoreCase(str))
                                                                                        {
                                                                                            // parseAwardList reads up to the AwardList end tag
                                                                                            // and returns null on failure. That leaves awardList
                                                                                            // null, and handleScanFuConfig then rejects the
                                                                                            // config.
                                                                                            ArrayList awardList = parseAwardList(parser);
                                                                                            activity.awardList = awardList;
                                                                                        }
                                                                                        else {
                                                                                            if("reportBadCase".equalsIgnoreCase(str))
                                                                                            {
                                                                                                activity.reportBadCase = parser.nextText();//是否上报
                                                                                            }
                                                                                            else {
                                                                                                if ("reportUrl".equalsIgnoreCase(str)) {
                                                                                                    activity.reportUrl = parser.nextText(); //上报地址
                                                                                                }
                                                                                                else {
                                                                                                    if ("maxScanLimit".equalsIgnoreCase(str)) {
                                                                                                        // The maxScanLimit tag fills the
                                                                                                        // maxScanLimit_control field, whose name differs
                                                                                                        // from the tag.
                                                                                                        activity.maxScanLimit_control = Integer.parseInt(parser.nextText());
                                                                                                    }
                                                                                                    else {
                                                                                                        if ("maxScanCount".equalsIgnoreCase(str)) {
                                                                                                            activity.maxScanCount = Integer.parseInt(parser.nextText());
                                                                                                        }
                                                                                                        else {
                                                                                                            if ("limitShareWord".equalsIgnoreCase(str)) {
                                                                                                                activity.limitShareWord = parser.nextText();
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    if("formalActivity".equalsIgnoreCase(parser.getName())) {
                        isEnd = true;
                    }
                    break;
                case 0: 
                default:
                    break;

                }
                eventType = parser.next();
            }
        }
        catch (Exception e) 
        {
            activity = null;
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, new StringBuilder().append("parse formalactivity failed!!!!!!!!!!!!!!!!!!!!!!!!!!!!! exception:").append(e.toString()).toString());
            }
        }
        return activity;
    }

    /**
     * Collects one award per Award start tag until the AwardList end tag. A failed parseAward
     * still adds a null entry, which startDownload skips. An exception at this level makes the
     * whole list null.
     */
    private static ArrayList parseAwardList(XmlPullParser parser)
    {
        ArrayList awardList;
        awardList = new ArrayList();
        int eventType ;
        boolean isEnd;

        try {
            eventType = parser.getEventType();
             isEnd = false;
            while (!isEnd) {
                switch (eventType) {
                case 2:
                    if ("Award".equalsIgnoreCase(parser.getName())) {
                        ScanFuConfig$AwardConfig award = parseAward(parser);
                        awardList.add(award);      
                    }
                    break;
                
                case 3: 
                    if ("AwardList".equalsIgnoreCase(parser.getName())) {
                        isEnd = true;
                    }
                    break;
                case 0: 
                default:
                    break;
                }
                eventType = parser.next();
            }
        }
        catch (Exception e) 
        {
            awardList = null;
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, new StringBuilder().append("parse awardlist failed!!!!!!!!!!!!!!!!!!!!!!!!!!!!! exception:").append(e.toString()).toString());
            }
            
        }
        return awardList;
    }
    
    /**
     * Fills one award from its Award start tag to its end tag. Both logo tags are read by
     * PortalManager.parseUrlAndMd5, whose pair holds the url first and the md5 second. TEXT events
     * (4) and others are ignored, and any exception makes the award null.
     */
    private static ScanFuConfig$AwardConfig parseAward(XmlPullParser parser)
    {
        ScanFuConfig$AwardConfig award;

        award = new ScanFuConfig$AwardConfig();
        int eventType;
        boolean isEnd = false;
        try { 
            eventType = parser.getEventType();
            
    
            while (!isEnd) {
                String name;

                switch (eventType) {
                case 2:
                {
                    name = parser.getName();
                    if(name.equalsIgnoreCase("AwardId"))
                    {
                        // Integer.valueOf followed by intValue throws on non-numeric text, just
                        // like parseInt.
                        award.awardId = Integer.valueOf(parser.nextText()).intValue();
                    }
                    else {
                        if (name.equalsIgnoreCase("logoId")) {
                            award.logoId = Integer.parseInt(parser.nextText());
                        }
                        else {
                            if(name.equalsIgnoreCase("AwardLogoType"))
                            {
                                award.awardType = Integer.valueOf(parser.nextText());//霸气类型
                            }
                            else {
                                if(name.equalsIgnoreCase("AwardLogo1Image"))
                                {
                                    Pair pair1 = PortalManager.parseUrlAndMd5(parser, name);
                                    award.awardLogo1Image = ((String)pair1.first);
                                    award.awardLogo1MD5 = ((String)pair1.second);
                                } 
                                else {
                                    if(name.equalsIgnoreCase("AwardLogoBGImage"))
                                    {
                                        Pair bgPair = PortalManager.parseUrlAndMd5(parser, name);
                                        award.awardLogoBgImage = ((String)bgPair.first);
                                        award.awardLogoBgMD5 = ((String)bgPair.second);
                                    }
                                    else {
                                        if(name.equalsIgnoreCase("AwardName"))
                                        {
                                            award.awardTitle = parser.nextText();//霸气类型名字
                                        }
                                        else {
                                            if(name.equalsIgnoreCase("Grettings"))
                                            {
                                                award.awardMsg = parser.nextText();//祝福语
                                            }
                                            else {
                                                if(name.equalsIgnoreCase("AddWording"))
                                                {
                                                    award.addMsg = parser.nextText();//额外提示语
                                                }
                                                else {
                                                    if(name.equalsIgnoreCase("showPublic"))
                                                    {
                                                        award.showPublic = Integer.parseInt(parser.nextText());//是否要显示公众号关注
                                                    }
                                                    else {
                                                        if(name.equalsIgnoreCase("PublicId"))
                                                        {
                                                            award.publicId = parser.nextText();//需要关注的公众号id
                                                        }
                                                        else {
                                                            if(name.equalsIgnoreCase("PublicWording"))
                                                            {
                                                                award.publicWording = parser.nextText();//关注说明文案内显示的公众号名字
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case 3:
                    if("Award".equalsIgnoreCase(parser.getName())) {
                        isEnd = true;
                    }
                    break;
                case 4:
                case 0: 
                default:
                    break;
                }
                eventType = parser.next();
            }
        }
        catch (Exception e) 
        {
            award = null;
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, new StringBuilder().append("parse award failed!!!!!!!!!!!!!!!!!!!!!!!!!!!!! exception:").append(e.toString()).toString());
            }
            
        }
        return award;
    }
    
    /**
     * Collects res entries until the commonRes end tag. An entry whose first attribute names
     * another platform is skipped entirely. Its type, url and md5 children then reach no branch
     * here, because only res start tags are matched.
     */
    private static ArrayList parseCommonResList(XmlPullParser parser)
    {
        int eventType;
        ArrayList res = new ArrayList();
        boolean isEnd = false;
         try {
             eventType = parser.getEventType();
             while (!isEnd) {

                 switch (eventType) {
                 case 2:
                     if ("res".equalsIgnoreCase(parser.getName())) {
                         if(parser.getAttributeCount()>0)
                         {
                             QLog.d(TAG, 2, new StringBuilder().append("parse res. getAttributeCount = ").append(parser.getAttributeCount()).append(", getAttributeName = ").append(parser.getAttributeName(0)).append(", getAttributeValue = ").append(parser.getAttributeValue(0)).toString());
                         }
                        
                         // 只取未指定平台或指定为 android 的资源
                         if ((parser.getAttributeCount() == 0) || ((parser.getAttributeCount() > 0) && (parser.getAttributeValue(0).equalsIgnoreCase("android")))) {
                             // parseCommonRes returns null on failure, and that null is still
                             // added here; startDownload skips such entries.
                             ScanFuConfig$CommonRes extraRes = parseCommonRes(parser);
                             res.add(extraRes);
                         }  
                     } 
                     break;           
                 case 3: 
                     if ("commonRes".equalsIgnoreCase(parser.getName())) {
                         isEnd = true;
                     }
                     break;
                    default:
                    break;
                 }
                 eventType = parser.next();     
             }
         }
         catch (Exception e) 
         {
             res = null;
             if (QLog.isColorLevel())
                 QLog.d(TAG, 2, new StringBuilder().append("parse reslist failed!!!!!!!!!!!!!!!!!!!!!!!!!!!!! exception:").append(e.toString()).toString());
          
         }
        return res;
    }

    /**
     * Reads type, url and md5 from one res element and ignores other children. The element's own
     * end tag stops the loop, and a non-numeric type makes the entry null.
     */
    private static ScanFuConfig$CommonRes parseCommonRes(XmlPullParser parser)
    {
        ScanFuConfig$CommonRes r;

        r =  new ScanFuConfig$CommonRes();
        int eventType;
        boolean isEnd = false;
        try { 
            eventType = parser.getEventType();
      
            while (!isEnd) {
                String name;

                switch (eventType) {
                case 2:
             
                    name = parser.getName();
                    if ("type".equalsIgnoreCase(name)) {
                        r.type = Integer.valueOf(parser.nextText());
                    } else if ("url".equalsIgnoreCase(name)) {
                        r.url = parser.nextText();
               
                    } else if ("md5".equalsIgnoreCase(name)) {
                        r.md5 = parser.nextText();
                    }
                    break;
                    
                 case 3:
                    if ("res".equalsIgnoreCase(parser.getName())) {
                        isEnd = true;
                     }
                    break;
                default:
                    break;
                }
                eventType = parser.next();
            }
        }
        catch (Exception e) 
        {
            r = null;
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, new StringBuilder().append("parse res failed!!!!!!!!!!!!!!!!!!!!!!!!!!!!! exception:").append(e.toString()).toString());
            }   
        }   
        return r ;
    }
    
    @Override
    public void onDestroy() 
    {
        QLog.i(TAG, 1, "onDestroy.");
        
        // Dropping every queued message on both handlers keeps pending UI changes and start
        // messages from running after destruction. The downloader listener is removed last.
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
        }

        if (this.workerHandler != null) {
            this.workerHandler.removeCallbacksAndMessages(null);
        }

        precoverManager.getDownloader().removeListener(this);
    }
    
    /**
     * All of these flags are stored per account in the mode 0 (private) preferences file named by
     * the uin. This differs from the MODE_MULTI_PROCESS file that holds the formal entered flag.
     */
    public boolean checkHasShowedPreheatSplashLight()
    {
        boolean hasShowed = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE).getBoolean("scanfu_preheat_breathe_has_showed", false);
        QLog.i(TAG, 1, "checkHasShowedPreheatSplashLight. hasShowed = " + hasShowed);
        return hasShowed;
    }
    
    /**
     * commit writes synchronously, so the flag is stored before this returns. handleScanFuConfig
     * resets it to false, and onEnterScanFu sets it true.
     */
    void setPreheatSplashLightHasShowed(boolean hasShowed)
    {
        QLog.i(TAG, 1, "setPreheatSplashLightHasShowed. hasShowed = " + hasShowed);
        this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE).edit().putBoolean("scanfu_preheat_breathe_has_showed", hasShowed).commit();
    }
    
    /**
     * Defaults to false while the key has never been written for this account.
     */
    public boolean checkHasShowedFormalSplashLight()
    {
        boolean hasShowed = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE).getBoolean("scanfu_formal_breathe_has_showed", false);
        QLog.i(TAG, 1, "checkHasShowedFormalSplashLight. hasShowed = " + hasShowed);
        return hasShowed;
    }
    
    /**
     * onEnterScanFu and onMsgTabResume set this true when they close the formal splash light, and
     * handleScanFuConfig clears it.
     */
    void setFormalSplashLightHasShowed(boolean hasShowed)
    {
        QLog.i(TAG, 1, "setFormalSplashLightHasShowed. hasShowed = " + hasShowed);
        this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE).edit().putBoolean("scanfu_formal_breathe_has_showed", hasShowed).commit();
    }

    /**
     * Read counterpart of setPreheatPendantHasShowed, and false for an account that never stored
     * it.
     */
    public boolean checkHasShowedPreheatPendant()
    {
        boolean hasShowed = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE).getBoolean("scanfu_preheat_pendant_has_showed", false);
        QLog.i(TAG, 1, "checkHasShowedPreheatPendant. hasShowed = " + hasShowed);
        return hasShowed;
    }

    /**
     * Set true only from onEnterScanFu, and set back to false by handleScanFuConfig for each
     * accepted config.
     */
    void setPreheatPendantHasShowed(boolean hasShowed)
    {
        QLog.i(TAG, 1, "setPreheatPendantHasShowed. hasShowed = " + hasShowed);
        this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE).edit().putBoolean("scanfu_preheat_pendant_has_showed", hasShowed).commit();
    }

    /**
     * Defaults to false. It turns true after the formal pendant has been closed by onEnterScanFu
     * or onMsgTabResume.
     */
    public boolean checkHasShowedFormalPendant()
    {
        boolean hasShowed = this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE).getBoolean("scanfu_formal_pendant_has_showed", false);
        QLog.i(TAG, 1, "checkHasShowedFormalPendant. hasShowed = " + hasShowed);
        return hasShowed;
    }

    /**
     * Written with a synchronous commit, like the other three show flags, into the same
     * per-account private preferences file.
     */
    void setFormalPendantHasShowed(boolean hasShowed)
    {
        QLog.i(TAG, 1, "setFormalPendantHasShowed. hasShowed = " + hasShowed);
        this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE).edit().putBoolean("scanfu_formal_pendant_has_showed", hasShowed).commit();
    }

    
    private void stopAll()
    {
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, "stopAll start.");

        // The started flag is cleared first, so isStarted already reports false while the queue is
        // being emptied.
        this.mIsStarted = false;
       
        if (this.uiHandler != null) {
            // Drops every pending open (odd id) and close (even id) for the five visuals. Message
            // 11 and the worker's start message are left alone.
            this.uiHandler.removeMessages(1);
            this.uiHandler.removeMessages(3);
            this.uiHandler.removeMessages(5);
            this.uiHandler.removeMessages(7);
            this.uiHandler.removeMessages(9);
            this.uiHandler.removeMessages(2);
            this.uiHandler.removeMessages(4);
            this.uiHandler.removeMessages(6);
            this.uiHandler.removeMessages(8);
            this.uiHandler.removeMessages(10);
        }

        // Server seconds times 1000 give a time used here only for logging. Delay 0 queues the
        // entry close at once.
        sendCloseEnterUIMsg(1000L * MessageCache.getServerTime(), 0L);

        if (QLog.isColorLevel())
            QLog.d(TAG, 2, "stopAll end.");
    }
    
    private void sendStartMsg(long delayMillis)
    {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("sendStartMsg. delayMills:").append(delayMillis).toString());
        }
     
        // Removing first keeps at most one start pending, and a newer call replaces the older
        // delay. For example, a pending 5000 ms start becomes a 0 ms one.
        this.workerHandler.removeMessages(0);
        this.workerHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    /**
     * Closes every visual the shower reports as showing and stores it as shown, so a visual the
     * user has passed is marked seen for this config. Nothing happens while no shower is
     * registered.
     */
    public void onEnterScanFu() 
    {
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, "onEnterScanFu.");

        // Only used by the close methods for logging the current and destination times.
        long curTime = 1000L * MessageCache.getServerTime();

        if (this.shower != null) {
            // 预热呼吸灯
            if (this.shower.isSplashLightShowing(0)) {
                sendClosePreheatSplashLightUIMsg(curTime, 0L);
                setPreheatSplashLightHasShowed(true);
            }
            // 正式活动呼吸灯
            if (this.shower.isSplashLightShowing(1)) {
                sendCloseFormalSplashLightUIMsg(curTime, 0L);
                setFormalSplashLightHasShowed(true);
            }
            // 预热挂坠
            if (this.shower.isPendantShowing(0)) {
                sendClosePreheatPendantUIMsg(curTime, 0L);
                setPreheatPendantHasShowed(true);
            }
            // 正式活动挂坠
            if (this.shower.isPendantShowing(1)) {
                sendCloseFormalPendantUIMsg(curTime, 0L);
                setFormalPendantHasShowed(true);
            }
        }
    }

    public void onMsgTabResume() 
    {
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, "onMsgTabResume");

        // Acts only after the multi-process formal-entered flag is set, which handleScanFuConfig
        // resets for each accepted config. Only the formal visuals are closed here; the preheat
        // ones stay as they are.
        if (this.mApp.getApplication().getSharedPreferences(this.mApp.getCurrentAccountUin(), Context.MODE_MULTI_PROCESS).getBoolean("com.tencent.mibileqq.scanfu.hasenteredformal", false)) {
            long curTime = 1000L * MessageCache.getServerTime();

            if (this.shower != null) {
                if (this.shower.isSplashLightShowing(1)) {
                    sendCloseFormalSplashLightUIMsg(curTime, 0L);
                    setFormalSplashLightHasShowed(true);
                }

                if (this.shower.isPendantShowing(1)) {
                    sendCloseFormalPendantUIMsg(curTime, 0L);
                    setFormalPendantHasShowed(true);
                }
            }
        }
    }

    public void onMsgTabStop()
    {

        if (QLog.isColorLevel())
            QLog.d(TAG, 2, "onMsgTabStop");
    }

     /**
      * Replaces any pending entry open with one due after delay ms. curTime only feeds the log:
      * with a 60000 ms delay it logs 60s and curTime plus 60000 as the destination.
      */
     private void sendOpenEnterUIMsg(long curTime, long delay)
     {
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, new StringBuilder().append("sendOpenEnterUIMsg. curTime = ").append(ArMapUtil.formatTime(curTime, "yyyy-MM-dd HH:mm:ss")).append(", delay = ").append(delay / 1000L).append("s, destTime = ").append(ArMapUtil.formatTime(curTime + delay, "yyyy-MM-dd HH:mm:ss")).toString());

        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(1);
            this.uiHandler.sendEmptyMessageDelayed(1, delay);
        }
    }
    
    private void sendCloseEnterUIMsg(long curTime, long delay) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("sendCloseEnterUIMsg. curTime = ").append(ArMapUtil.formatTime(curTime, "yyyy-MM-dd HH:mm:ss")).append(", delay = ").append(delay / 1000L).append("s, destTime = ").append(ArMapUtil.formatTime(curTime + delay, "yyyy-MM-dd HH:mm:ss")).toString());
        }

        // 只有立即关闭时才同时移除打开入口的消息
        if (this.uiHandler != null) {
            // Tests <= 0, while the other close methods test == 0, so a negative delay here also
            // cancels a pending entry open.
            if(delay <= 0) {
                this.uiHandler.removeMessages(1);
            }
            
            this.uiHandler.removeMessages(2);
            this.uiHandler.sendEmptyMessageDelayed(2, delay);
        }
    }
    
    /**
     * Same replace-then-send pattern as the entry open, using message 3, so a second call moves
     * the open time instead of adding another.
     */
    private void sendOpenPreheatSplashLightUIMsg(long curTime, long delay) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("sendOpenPreheatSplashLightUIMsg. curTime = ").append(ArMapUtil.formatTime(curTime, "yyyy-MM-dd HH:mm:ss")).append(", delay = ").append(delay / 1000L).append("s, destTime = ").append(ArMapUtil.formatTime(curTime + delay, "yyyy-MM-dd HH:mm:ss")).toString());
        }

        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(3);
            this.uiHandler.sendEmptyMessageDelayed(3, delay);
        }
    }
    
    private void sendClosePreheatSplashLightUIMsg(long curTime, long delay) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("sendClosePreheatSplashLightUIMsg. curTime = ").append(ArMapUtil.formatTime(curTime, "yyyy-MM-dd HH:mm:ss")).append(", delay = ").append(delay / 1000L).append("s, destTime = ").append(ArMapUtil.formatTime(curTime + delay, "yyyy-MM-dd HH:mm:ss")).toString());
        }

        if (this.uiHandler != null) {
            // With delay 0 the pending preheat splash open is cancelled, so it cannot reopen after
            // the close. Any nonzero delay, negative included, keeps the pending open.
            if(delay == 0) {
                this.uiHandler.removeMessages(3);
            }
            
            this.uiHandler.removeMessages(4);
            this.uiHandler.sendEmptyMessageDelayed(4, delay);
        }
    }
    
    /**
     * Message 5, replacing any pending formal splash open, so only the latest schedule remains.
     */
    private void sendOpenFormalSplashLightUIMsg(long curTime, long delay) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("sendOpenFormalSplashLightUIMsg. curTime = ").append(ArMapUtil.formatTime(curTime, "yyyy-MM-dd HH:mm:ss")).append(", delay = ").append(delay / 1000L).append("s, destTime = ").append(ArMapUtil.formatTime(curTime + delay, "yyyy-MM-dd HH:mm:ss")).toString());
        }

        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(5);
            this.uiHandler.sendEmptyMessageDelayed(5, delay);
        }
    }

    private void sendCloseFormalSplashLightUIMsg(long curTime, long delay) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("sendCloseFormalSplashLightUIMsg. curTime = ").append(ArMapUtil.formatTime(curTime, "yyyy-MM-dd HH:mm:ss")).append(", delay = ").append(delay / 1000L).append("s, destTime = ").append(ArMapUtil.formatTime(curTime + delay, "yyyy-MM-dd HH:mm:ss")).toString());
        }

        if (this.uiHandler != null) {
            // An immediate close also removes a pending formal splash open. A delayed close lets
            // that open fire first.
            if(delay == 0) {
                this.uiHandler.removeMessages(5);
            }
            
            this.uiHandler.removeMessages(6);
            this.uiHandler.sendEmptyMessageDelayed(6, delay);
        }
    }

    /**
     * Message 7, scheduled the same way as the splash-light opens, with any earlier pending
     * preheat pendant open removed.
     */
    private void sendOpenPreheatPendantUIMsg(long curTime, long delay) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("sendOpenPreheatPendantUIMsg. curTime = ").append(ArMapUtil.formatTime(curTime, "yyyy-MM-dd HH:mm:ss")).append(", delay = ").append(delay / 1000L).append("s, destTime = ").append(ArMapUtil.formatTime(curTime + delay, "yyyy-MM-dd HH:mm:ss")).toString());
        }

        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(7);
            this.uiHandler.sendEmptyMessageDelayed(7, delay);
        }
    }
    
    private void sendClosePreheatPendantUIMsg(long curTime, long delay) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("sendClosePreheatPendantUIMsg. curTime = ").append(ArMapUtil.formatTime(curTime, "yyyy-MM-dd HH:mm:ss")).append(", delay = ").append(delay / 1000L).append("s, destTime = ").append(ArMapUtil.formatTime(curTime + delay, "yyyy-MM-dd HH:mm:ss")).toString());
        }

        if (this.uiHandler != null) {
            // Delay 0 removes a pending preheat pendant open before queuing close 8. onEnterScanFu
            // always closes with delay 0.
            if(delay == 0) {
                this.uiHandler.removeMessages(7);
            }
            
            this.uiHandler.removeMessages(8);
            this.uiHandler.sendEmptyMessageDelayed(8, delay);
        }
    }
    
    /**
     * Message 9 for the formal pendant. Like the other opens, it keeps only the latest schedule.
     */
    private void sendOpenFormalPendantUIMsg(long curTime, long delay) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("sendOpenFormalPendantUIMsg. curTime = ").append(ArMapUtil.formatTime(curTime, "yyyy-MM-dd HH:mm:ss")).append(", delay = ").append(delay / 1000L).append("s, destTime = ").append(ArMapUtil.formatTime(curTime + delay, "yyyy-MM-dd HH:mm:ss")).toString());
        }

        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(9);
            this.uiHandler.sendEmptyMessageDelayed(9, delay);
        }
    }
    
    private void sendCloseFormalPendantUIMsg(long curTime, long delay) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, new StringBuilder().append("sendCloseFormalPendantUIMsg. curTime = ").append(ArMapUtil.formatTime(curTime, "yyyy-MM-dd HH:mm:ss")).append(", delay = ").append(delay / 1000L).append("s, destTime = ").append(ArMapUtil.formatTime(curTime + delay, "yyyy-MM-dd HH:mm:ss")).toString());
        }

        if (this.uiHandler != null) {
            // Delay 0 cancels a pending formal pendant open, which onEnterScanFu and
            // onMsgTabResume rely on when they close it right away.
            if(delay == 0) {
                this.uiHandler.removeMessages(9);
            }
            
            this.uiHandler.removeMessages(10);
            this.uiHandler.sendEmptyMessageDelayed(10, delay);
        }
    }
    
    public boolean isFormalActivityTime()
    {
        boolean isIn = false;
        if (this.mScanFuConfig != null) {
            long now = 1000L * MessageCache.getServerTime();
            // In the formal window means from the begin time plus the remaining delay through the
            // end time, both ends included. For example, begin 1000000, delay 30000 and end
            // 2000000 give true only for now from 1030000 to 2000000, and no config gives false.
            if ((now >= this.mScanFuConfig.formalActivityBeginTime + this.mScanFuConfig.queryRedPackRemainDelayTime) && (now <= this.mScanFuConfig.enterEndTime)) {
                isIn = true;
            }
        }
        return isIn;
    }
    
    /**
     * Instance initializers run before the constructor body wherever they are declared, so both
     * callbacks exist when the constructor builds its handlers.
     */
    private  Handler.Callback workerCallback = new WorkerCallback(this);

    private  Handler.Callback uiCallback = new UiCallback(this);

    /**
     * Returns false only inside one of two refresh windows, each inclusive: enterStartTime up to
     * enterStartTime plus the preheat refreshDelayTime, or formalActivityBeginTime up to that time
     * plus the formal refreshDelayTime. Before enterStartTime, or with no config, it returns true.
     * For example, start 1000000 with refresh 5000 gives false at 1004000, and true at 1006000
     * unless that falls in the formal window.
     */
    public boolean isOutOfActivityWindow() {
        boolean result = true;
        if (this.mScanFuConfig != null)
        {
            long curMills = 1000L * MessageCache.getServerTime();

            if (curMills >= this.mScanFuConfig.enterStartTime)
            {
                // Uses preheatActivity and formalActivity directly. In this class, configs are
                // stored in memory or in the file only after validation has made sure both blocks
                // exist.
                if ((curMills >= this.mScanFuConfig.enterStartTime) && (curMills <= this.mScanFuConfig.enterStartTime + this.mScanFuConfig.preheatActivity.refreshDelayTime))
                {
                    result = false;
                }
                else if ((curMills >= this.mScanFuConfig.formalActivityBeginTime) && (curMills <= this.mScanFuConfig.formalActivityBeginTime + this.mScanFuConfig.formalActivity.refreshDelayTime))
                {
                    result = false;
                }
            }
        }
        return result;
    }

    public void registerShower(ScanFuManager$ScanFuShower shower)
    {
        // The shower travels as the object of message 11, so this field is not written here;
        // handling it is left to the main-looper callback.
        this.uiHandler.obtainMessage(MESSAGE_ID_REGISTER_SHOWER, 0, 0, shower).sendToTarget();
    }

    public  void unregisterShower(ScanFuManager$ScanFuShower shower)
    {
        // The argument is not compared, so whichever shower is registered gets cleared.
        this.shower = null;
    }

    public void tryDownload()
    {
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, "tryDownload");

        try
        {
            // Uses only the in-memory config and never loads from the file, so with no config held
            // it does nothing. Any exception thrown by startDownload is caught and printed.
            ScanFuConfig cfg = this.mScanFuConfig;
            if (cfg != null)
            {
               startDownload(cfg);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * For every valid common resource and every award logo, it checks the download store by md5
     * and restores the unpacked copy from it where it can; otherwise it restarts the download.
     * Items that are ready are reported through updateResState at once. Downloaded ones are
     * reported later by onDownloadFinish.
     */
    public void startDownload(ScanFuConfig config)
    {
        if (QLog.isColorLevel())
        {
            QLog.d(TAG, 2, "startDownload.");
        }

        boolean allFileExists = true;
        if (config != null) 
        {
            List commonRes = config.commonReses;
            List awards = config.formalActivity == null ? null : config.formalActivity.awardList;

            if (commonRes != null) {
                for (int i = 0; i < commonRes.size(); i++) {
                    ScanFuConfig$CommonRes res = (ScanFuConfig$CommonRes)commonRes.get(i);
                    // Null entries, such as those left by a failed parseCommonRes, and entries
                    // whose type fails isTypeValid are skipped.
                    if ((res == null) || (!res.isTypeValid())) {
                        continue;
                    }

                    PrecoverResource precoverRes = res.toPrecoverResource();
                    boolean bHasMd5 = PrecoverUtils.hasResource(precoverRes.businessId, precoverRes.md5);

                    String toPath = ScanFuResUtil.getCommonResPath(res.type, res.md5);

                    boolean needDownload = false;

                    if (!bHasMd5)// 本地没有该 md5 的资源时需要下载
                    {
                        needDownload = true;
                    } else {
                        if (!ScanFuResUtil.isResExist(toPath)) // 文件已存在不需要重新解压
                        {
                            String fromPath = PrecoverUtils.getResourcePath(precoverRes.businessId, precoverRes.md5);
                            // The archive is in the store but its unpacked copy is missing, so it
                            // is unzipped in place. A failed unzip deletes the archive, so the
                            // download started below fetches a fresh one.
                            boolean isSuccess = ScanFuResUtil.uncompressZip(fromPath, toPath);
                            if (!isSuccess) {
                                needDownload = true;
                                // 解压失败，删除已下载的文件
                                if (!TextUtils.isEmpty(fromPath)) {
                                    new File(fromPath).delete();
                                }
                            }
                        }
                    }

                    allFileExists &= (!needDownload);

                    if (needDownload) {

                        // A running download for the same md5 is stopped and started again with
                        // this resource as user data, so onDownloadFinish receives the CommonRes.
                        if (precoverManager.getDownloader().isDownloading(precoverRes.md5)) {
                            precoverManager.getDownloader().stopDownload(precoverRes.md5);
                        }

                        precoverManager.getDownloader().download(precoverRes, res);

                        // The md5 is recorded only when the downloader reports it as running after
                        // the call.
                        if (precoverManager.getDownloader().isDownloading(precoverRes.md5)) {
                            this.downloadingMd5s.add(precoverRes.md5);
                        }

                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, 2, new StringBuilder().append("startDownload. res = ").append(res).append(", need=").append(needDownload).toString());
                        }
                    } else {
                        // Types 1, 2 and 3 map to resource ids 2, 3 and 4. Any other valid type
                        // reports nothing.
                        if (res.type == 1) {
                            updateResState(2, true, toPath, res.url);
                        } else if (res.type == 2) {
                            updateResState(3, true, toPath, res.url);
                        } else if (res.type == 3) {
                            updateResState(4, true, toPath, res.url);
                        }
                    }
                }
            }

            if (awards != null)
            {
                for (int i = 0; i < awards.size(); i++)
                {
                    ScanFuConfig$AwardConfig award = (ScanFuConfig$AwardConfig)awards.get(i);
                    if (award == null) {
                        continue;
                    }

                    // An award with an empty logo md5 skips that logo entirely, with no download
                    // and no state update.
                    if (!TextUtils.isEmpty(award.awardLogo1MD5))
                    {
                        PrecoverResource precoverRes = award.toPrecoverResource1();
                        boolean bHasMd5 = PrecoverUtils.hasResource(precoverRes.businessId, precoverRes.md5);

                        boolean needDownload = false;

                        if (!bHasMd5) {
                            needDownload = true;
                        } else {
                            // Stored by md5 but the copy is missing, so the copy is made from the
                            // store, and only a failed copy starts a new download.
                            boolean resExists = ScanFuResUtil.checkRedBagResource(award.awardLogo1MD5, award.awardLogo1Image);
                            if (!resExists) {
                                String fromPath = PrecoverUtils.getResourcePath(precoverRes.businessId, precoverRes.md5);
                                String toPath = ScanFuResUtil.getRedBagResPath(precoverRes.md5, award.awardLogo1Image);
                                if (QLog.isColorLevel()) {
                                    QLog.d(TAG, 2, new StringBuilder().append("startDownload. copy file. fromPath = ").append(fromPath).append(", toPath = ").append(toPath).toString());
                                }
                                needDownload = !FileUtils.copyFile(fromPath, toPath);
                                allFileExists = false;
                                if (!needDownload) {
                                    updateResState(5, true, ScanFuResUtil.getRedBagResPath(precoverRes.md5, award.awardLogo1Image), award.awardLogo1Image);
                                }
                            }
                            else {
                                allFileExists &= resExists;
                                updateResState(5, true, ScanFuResUtil.getRedBagResPath(precoverRes.md5, award.awardLogo1Image), award.awardLogo1Image);
                            }
                        }

                        if (needDownload) {
                            if (precoverManager.getDownloader().isDownloading(precoverRes.md5)) {
                                precoverManager.getDownloader().stopDownload(precoverRes.md5);
                            }
                            if (QLog.isColorLevel()) {
                                QLog.d(TAG, 2, new StringBuilder().append("startDownload. logo1=").append(award.awardLogo1Image).append(", logo1md5=").append(award.awardLogo1MD5).toString());
                            }
                            // The award itself is the user data. onDownloadFinish tells logo1 from
                            // the background logo by comparing the finished url.
                            precoverManager.getDownloader().downloadWithFlag(precoverRes, award, true);

                            if (precoverManager.getDownloader().isDownloading(precoverRes.md5)) {
                                this.downloadingMd5s.add(precoverRes.md5);
                            }

                        }

                    }

                    if (!TextUtils.isEmpty(award.awardLogoBgMD5))
                    {
                        // The background logo takes the same steps through toPrecoverResource3 and
                        // reports as resource id 6.
                        PrecoverResource precoverRes = award.toPrecoverResource3();
                        boolean bHasMd5 = PrecoverUtils.hasResource(precoverRes.businessId, precoverRes.md5);

                        boolean needDownload = false;

                        if (!bHasMd5)
                        {
                            needDownload = true;
                        }
                        else
                        {
                            boolean resExists = ScanFuResUtil.checkRedBagResource(award.awardLogoBgMD5, award.awardLogoBgImage);
                            if (!resExists) {
                                String fromPath = PrecoverUtils.getResourcePath(precoverRes.businessId, precoverRes.md5);
                                String toPath = ScanFuResUtil.getRedBagResPath(precoverRes.md5, award.awardLogoBgImage);
                                if (QLog.isColorLevel()) {
                                    QLog.d(TAG, 2, new StringBuilder().append("startDownload. copy file. fromPath = ").append(fromPath).append(", toPath = ").append(toPath).toString());
                                }
                                needDownload = !FileUtils.copyFile(fromPath, toPath);
                                allFileExists = false;

                                if (!needDownload) {
                                    updateResState(6, true, ScanFuResUtil.getRedBagResPath(precoverRes.md5, award.awardLogoBgImage), award.awardLogoBgImage);
                                }
                            }
                            else
                            {
                                allFileExists &= resExists;
                                updateResState(6, true, ScanFuResUtil.getRedBagResPath(precoverRes.md5, award.awardLogoBgImage), award.awardLogoBgImage);
                            }
                        }

                        if (needDownload)
                        {
                            if (precoverManager.getDownloader().isDownloading(precoverRes.md5)) {
                                precoverManager.getDownloader().stopDownload(precoverRes.md5);
                            }
                            if (QLog.isColorLevel()) {
                                QLog.d(TAG, 2, new StringBuilder().append("startDownload. logoBg=").append(award.awardLogoBgImage).append(", logoBgmd5=").append(award.awardLogoBgMD5).toString());
                            }
                            precoverManager.getDownloader().downloadWithFlag(precoverRes, award, true);
                            
                            if (precoverManager.getDownloader().isDownloading(precoverRes.md5)) {
                                this.downloadingMd5s.add(precoverRes.md5);
                            }
                        }
                    }
                }
            }
        }
    }
     
    /**
     * Handles three kinds of user data: a CommonRes is unzipped into place, an award logo is
     * copied into place, and an Object[] starting with "check" reports to the check pass. Ordinary
     * downloads end in updateResState with true or false, and other user data types are ignored.
     */
    @Override
    public void onDownloadFinish(int errCode, String errDesc, PrecoverResource res, Object userData) 
    {

        // Results are handled only when no config is held, or when the url is one of the first
        // three common resources or one of the first award's two logos. Results for any other url
        // are ignored.
        if ((this.mScanFuConfig == null) || (res.url.equals(this.mScanFuConfig.commonReses.get(0).url)) || (res.url.equals(this.mScanFuConfig.commonReses.get(1).url)) || (res.url.equals(this.mScanFuConfig.commonReses.get(2).url)) || (res.url.equals((this.mScanFuConfig.formalActivity.awardList.get(0)).awardLogo1Image)) || (res.url.equals((this.mScanFuConfig.formalActivity.awardList.get(0)).awardLogoBgImage))) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, new StringBuilder().append("onDownloadFinish. errCode=").append(errCode).append(", errDesc=").append(errDesc).append(", res=").append(res).append(", userData=").append(userData).toString());
            }

            if ((res != null) && (userData != null)) {
                // The md5 leaves the downloading set for every handled result, success or failure.
                this.downloadingMd5s.remove(res.md5);

                if ((userData instanceof ScanFuConfig$CommonRes)) {
                    if (errCode == 0)
                    {
                        ScanFuConfig$CommonRes commonRes = (ScanFuConfig$CommonRes)userData;
                        String toPath = ScanFuResUtil.getCommonResPath(commonRes.type, commonRes.md5);

                        String fromPath = PrecoverUtils.getResourcePath(res.businessId, res.md5);
                        boolean isSuccess = ScanFuResUtil.uncompressZip(fromPath, toPath);

                        // A failed unzip is reported like a failed download, with an empty path,
                        // so the combined flag drops to false.
                        if (isSuccess)
                        {
                            if (commonRes.type == 1) {
                                updateResState(2, true, toPath, commonRes.url);
                            }
                            else if (commonRes.type == 2) {
                                updateResState(3, true, toPath, commonRes.url);
                            }
                            else if (commonRes.type == 3) {
                                updateResState(4, true, toPath, commonRes.url);
                            }
                        }
                        else
                        {
                            if (QLog.isColorLevel()) {
                                QLog.d(TAG, 2, "onDownloadFinish. uncompress failed.");
                            }

                            if (commonRes.type == 1) {
                                updateResState(2, false, "", commonRes.url);
                            }
                            else if (commonRes.type == 2) {
                                updateResState(3, false, "", commonRes.url);
                            }
                            else if (commonRes.type == 3)
                            {
                                updateResState(4, false, "", commonRes.url);
                            }
                        }

                    }
                    else
                    {
                        if (QLog.isColorLevel())
                        {
                            QLog.d(TAG, 2, "onDownloadFinish. download failed.");
                        }

                        ScanFuConfig$CommonRes commonRes = (ScanFuConfig$CommonRes)userData;
                        if (commonRes.type == 1) {
                            updateResState(2, false, "", commonRes.url);
                        }
                        else if (commonRes.type == 2) {
                            updateResState(3, false, "", commonRes.url);
                        }
                        else if (commonRes.type == 3)
                        {
                            updateResState(4, false, "", commonRes.url);
                        }
                    }
                }
                else if ((userData instanceof ScanFuConfig$AwardConfig))
                {
                    ScanFuConfig$AwardConfig award = (ScanFuConfig$AwardConfig)userData;
                    if (errCode == 0) {
                        String fromPath = PrecoverUtils.getResourcePath(res.businessId, res.md5);
                        // The copy target is built from the finished url, so each logo keeps its
                        // own name.
                        String toPath = ScanFuResUtil.getRedBagResPath(res.md5, res.url);
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, 2, new StringBuilder().append("onDownloadFinish. copy file. fromPath = ").append(fromPath).append(", toPath = ").append(toPath).toString());
                        }

                       boolean isSuccess = FileUtils.copyFile(fromPath, toPath);

                       if (isSuccess)
                        {
                            // The finished url picks the slot: logo1 goes to resource 5 and the
                            // background logo to 6. A url matching neither updates nothing.
                            if (res.url.equals(award.awardLogo1Image)) {
                                updateResState(5, true, ScanFuResUtil.getRedBagResPath(award.awardLogo1MD5, res.url), award.awardLogo1Image);
                            }
                            else if (res.url.equals(award.awardLogoBgImage)) {
                                updateResState(6, true, ScanFuResUtil.getRedBagResPath(award.awardLogoBgMD5, res.url), award.awardLogoBgImage);
                            }

                        }
                        else {
                            if (QLog.isColorLevel()) {
                                QLog.d(TAG, 2, "onDownloadFinish. copy failed.");
                            }

                            if (res.url.equals(award.awardLogo1Image)) {
                                updateResState(5, false, "", award.awardLogo1Image);
                            }
                            else if (res.url.equals(award.awardLogoBgImage)) {
                                updateResState(6, false, "", award.awardLogoBgImage);
                            }
                        }

                    }
                    else
                    {
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, 2, "onDownloadFinish. download failed.");
                        }

                        if (res.url.equals(award.awardLogo1Image)) {
                            updateResState(5, false, "", award.awardLogo1Image);
                        }
                        else if (res.url.equals(award.awardLogoBgImage)) {
                            updateResState(6, false, "", award.awardLogoBgImage);
                        }
                    }
                }
                else if ((userData instanceof Object[]))
                {
                    Object[] params = (Object[])userData;
                    // params[1] picks the check kind: "common" unzips and "award" copies. The
                    // codes passed on are 0 for success, 5 for a failed download, 2 for a failed
                    // unzip and 4 for a failed copy.
                    if ("check".equals(params[0])) {
                        if (params.length < 2) {
                            if (QLog.isColorLevel()) {
                                QLog.d(TAG, 2, new StringBuilder().append("onDownloadFinish. check, userData.length < 2, res=").append(res).toString());
                            }
                        }
                        else {
                            String errType = params[1].toString();
                            if ("common".equals(errType)) {
                                if (errCode != 0)
                                    onItemCheckResult(res, 5);
                                else
                                {
                                    // For checks, the resource type comes from res.arg2 instead of
                                    // a CommonRes.
                                    String toPath = ScanFuResUtil.getCommonResPath(res.arg2, res.md5);
                                    String fromPath = PrecoverUtils.getResourcePath(res.businessId, res.md5);
                               
                                    if (ScanFuResUtil.uncompressZip(fromPath, toPath)) {
                                        onItemCheckResult(res, 0);
                                    } else {
                                        onItemCheckResult(res, 2);
                                    }
                                }
                            }
                            else if ("award".equals(errType)) {
                                if (errCode != 0) {
                                    onItemCheckResult(res, 5);
                                }
                                else {
                                    String fromPath = PrecoverUtils.getResourcePath(res.businessId, res.md5);
                                    String toPath = ScanFuResUtil.getRedBagResPath(res.md5, res.url);
                                    if (FileUtils.copyFile(fromPath, toPath)) {
                                        onItemCheckResult(res, 0);
                                    }
                                    else {
                                        onItemCheckResult(res, 4);
                                    }
                                }
                            }
                            else if (QLog.isColorLevel())
                                QLog.d(TAG, 2, new StringBuilder().append("onDownloadFinish. check errType=").append(errType).toString());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onUpdateProgress(PrecoverResource res, Object userData, long cur, long total) {
        // Uses the same url filter as onDownloadFinish. Progress is only logged, with no state
        // change.
        if ((this.mScanFuConfig == null) || (res.url.equals(this.mScanFuConfig.commonReses.get(0).url)) || (res.url.equals(this.mScanFuConfig.commonReses.get(1).url)) || (res.url.equals(this.mScanFuConfig.commonReses.get(2).url)) || (res.url.equals((this.mScanFuConfig.formalActivity.awardList.get(0)).awardLogo1Image)) || (res.url.equals((this.mScanFuConfig.formalActivity.awardList.get(0)).awardLogoBgImage)))
        {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, new StringBuilder().append("onUpdateProgress, res=").append(res).append(", userData=").append(userData).append(", cur=").append(cur).append(", total=").append(total).toString());
        }
    }

    /**
     * Moves the current check pass forward. Code 0 removes the resource and reports progress,
     * finishing the pass when nothing remains. Code 6 is ignored and the pass keeps waiting. Any
     * other code ends the pass as failed and clears the pending list.
     */
    private void onItemCheckResult(PrecoverResource res, int errCode)
    {
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, new StringBuilder().append("onItemCheckResult, res=").append(res).append(", errCode=").append(errCode).toString());
        
        if ((this.checking == false) || (this.pendingCheckResources == null)) {
            return;
        }

        if ((errCode == 0) || (errCode == 6)) {
            if (errCode == 0) {
                this.pendingCheckResources.remove(res);

                if (this.pendingCheckResources.size() > 0) {
                    // Progress counts finished items. For example, a total of 5 with 2 pending
                    // reports 3 of 5.
                    int progress = this.mTotalCheckCount - this.pendingCheckResources.size();
                    if (this.checkListener != null) {
                        this.checkListener.onCheckProgress(progress, this.mTotalCheckCount);
                    }
                    if (QLog.isColorLevel())
                        QLog.d(TAG, 2, new StringBuilder().append("onItemCheckResult, onCheckProgress, cur=").append(progress).append(", total=").append(this.mTotalCheckCount).toString()); 
                }
                else
                {
                    // checking turns false before the listener is called, so results arriving
                    // after completion are dropped.
                    this.checking = false;
                    if (this.checkListener != null) {
                        this.checkListener.onCheckProgress(this.mTotalCheckCount, this.mTotalCheckCount);
                        this.checkListener.onCheckComplete(true, res, 0);
                    }

                    if (QLog.isColorLevel())
                        QLog.d(TAG, 2, new StringBuilder().append("onItemCheckResult, onCheckComplete, res=").append(res).toString());
                
                }
            }
        } else {
            // The failing resource and its code go to the listener. Later results are dropped
            // because checking is now false.
            if (this.checkListener != null) {
                this.checkListener.onCheckComplete(false, res, errCode);
            }

            this.checking = false;
            this.pendingCheckResources.clear();

            if (QLog.isColorLevel())
                QLog.d(TAG, 2, new StringBuilder().append("onItemCheckResult, errCode != CODE_SUCCESS && errCode != CODE_INFO_NEED_DOWNLOAD").toString());
        }
    }
}
