/*
 * Main-process singleton that pairs with the client ScanFuIPC. It receives award and
 * remaining-packet results from ScanDataTransferManager and pushes each one, packed into a Bundle,
 * to the "ScanFuIPCModule" module in the tool process through callClient2. It also builds the
 * common-resource reply: a ScanFuItem assembled from the ScanFuManager config and stored under the
 * key the client reads. The constructor adds a server connection listener and installs itself as
 * both result listeners, so results only flow once getInstance has run. dispatchResult sends a
 * result to observers on the UI thread and on the worker thread, mirroring the client side.
 */
package com.tencent.mobileqq.scanfu.ipc;

import android.os.Bundle;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.portal.ScanDataTransferManager;
import com.tencent.mobileqq.portal.ScanDataTransferManager$AwardResultListener;
import com.tencent.mobileqq.portal.ScanDataTransferManager$RemainRedPackResultlistener;
import com.tencent.mobileqq.qipc.QIPCModule;
import com.tencent.mobileqq.qipc.QIPCServerHelper;
import com.tencent.mobileqq.scanfu.ScanFuConfig;
import com.tencent.mobileqq.scanfu.ScanFuConfig$AwardConfig;
import com.tencent.mobileqq.scanfu.ScanFuConfig$CommonRes;
import com.tencent.mobileqq.scanfu.ScanFuManager;
import com.tencent.mobileqq.scanfu.resource.ScanFuItem;
import com.tencent.mobileqq.scanfu.resource.ScanFuResUtil;
import com.tencent.qphone.base.util.QLog;

import eipc.EIPCOnGetConnectionListener;
import eipc.EIPCResult;
import eipc.EIPCResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mqq.os.MqqHandler;
import mqq.util.WeakReference;

import unnamed.ScanFuIPCProxyOnGetConnectionListener;
import unnamed.ScanFuIPCProxyResultCallback;
import unnamed.ScanFuIPCProxyUiDispatchRunnable;
import unnamed.ScanFuIPCProxyWorkerDispatchRunnable;
import unnamed.ScanFuIPCServerModule;

/**
 * 负责以下工作:
 * 1) 负责向client端发送信息
 * 2) 负责接收内部QCallback提供的消息结果,直接发送到 被动client端
 */
public class ScanFuIPCProxy implements ScanDataTransferManager$AwardResultListener, ScanDataTransferManager$RemainRedPackResultlistener
{
    /**
     * Assigned once, under the class lock in getInstance; volatile so other threads see a fully
     * constructed proxy.
     */
    private static volatile ScanFuIPCProxy instance;

    //是否连接上了下面的观察者对象
    public boolean connected = false;

    /**
     * Read immediately in the constructor to fetch the ScanDataTransferManager.
     */
    private WeakReference appRef;//持有当前QQAppInterface的弱引用

    /**
     * Observers notified on the worker handler; each list is locked on itself while it is walked.
     */
    private List persistentObservers = new ArrayList();
    private List observers = new ArrayList();

    // Ipc 服务器是否挂了的回调
    EIPCOnGetConnectionListener connectionListener = new ScanFuIPCProxyOnGetConnectionListener(this);

    //调用服务,主动调用方法的回调
    EIPCResultCallback  resultCallback= new ScanFuIPCProxyResultCallback(this);

    //单例
    private ScanFuIPCProxy()
    {
        // The runtime must be a QQAppInterface, or the cast on the next lines throws
        // ClassCastException. The manager fetched by id is cast to ScanDataTransferManager, and
        // this proxy is set as both its award listener and its remaining-packet listener.
        QIPCServerHelper.getInstance().getServer().addListener(connectionListener);
        uiHandler = ThreadManager.getUIHandler();
        workerHandler = ThreadManager.getWorkerHandler();
        appRef = new WeakReference((QQAppInterface) BaseApplicationImpl.sApplication.getRuntime());
        ScanDataTransferManager scanDataTransferManager = (ScanDataTransferManager) ((QQAppInterface) appRef.get()).getManager(196);
        scanDataTransferManager.setRemainRedPackResultListener(this);
        scanDataTransferManager.setAwardResultListener(this);
        if (QLog.isColorLevel())
        {
            QLog.i("ScanFu_ScanFuIPCProxy", 2, "ScanFuIPCProxy start here");
        }
    }

    /**
     * Double-checked locking over the volatile instance field, the same as in
     * ScanFuIPC.getInstance.
     */
    public static ScanFuIPCProxy getInstance()
    {
        if (instance == null)
        {
            synchronized (ScanFuIPCProxy.class)
            {
                if (instance == null)
                {
                    instance = new ScanFuIPCProxy();
                }
            }
        }
        return instance;
    }

    //负责及时返回信息
    public void callClient2(String action, Bundle data)
    {
        // An asynchronous push to the module "ScanFuIPCModule" in the process named
        // toolProcessName. The reply is delivered to resultCallback, not returned. Unlike the
        // client's callServer2, this call is not gated on connected.
        QIPCServerHelper.getInstance().callClient(ScanFuIPCConstants.toolProcessName, "ScanFuIPCModule", action, data, resultCallback);
    }

    /**
     * Returns the server-side module so it can be registered with the IPC server.
     */
    public QIPCModule getModule()
    {
        return module;
    }

    private MqqHandler uiHandler;
    private MqqHandler workerHandler;

    /**
     * Server module under the same name the client targets, so client callServer calls and server
     * callClient calls reach the same module name in each process.
     */
    QIPCModule module = new ScanFuIPCServerModule(this,"ScanFuIPCModule");

    //向Client端返回异步结果
    public void dispatchResult(String action, EIPCResult data)
    {
        // Posts one runnable per observer: UI handler for ordinary observers, worker handler for
        // persistent ones. Callbacks run after the locks are released.
        int i;
        synchronized (observers)
        {
            for (i = 0; i < observers.size(); i++)
            {
                IScanfuAsyncObserver observer = (IScanfuAsyncObserver)observers.get(i);
                uiHandler.post(new ScanFuIPCProxyUiDispatchRunnable(this, observer, action, data));
            }
        }

        synchronized (persistentObservers)
        {
            for (i = 0; i < persistentObservers.size(); i++)
            {
                IScanfuAsyncObserver observer = (IScanfuAsyncObserver)persistentObservers.get(i);
                workerHandler.post(new ScanFuIPCProxyWorkerDispatchRunnable(this, observer, action, data));
            }

        }
    }

    //返回组件信息
    public EIPCResult buildScanFuResult(Bundle data, int portId)
    {
        // Returns code -102 with no data when ScanFuManager is not started or has no config.
        // Otherwise it returns code 0 with a Bundle holding a ScanFuItem. The data and portId
        // arguments are not read by this method.
        EIPCResult result = null;
        Bundle bundle = new Bundle();
        //检查扫福组件是否开启
        ScanFuManager scanFuManager = (ScanFuManager) BaseApplicationImpl.sApplication.getRuntime().getManager(195);
        if (!scanFuManager.isStarted())
        {
            if (QLog.isColorLevel()){
                QLog.d("ScanFu_ScanFuIPCProxy", 2, "ScanFuManager isEnableScanFu false");
            }
            result = EIPCResult.createResult(-102, null);
        }else{
            //检查扫福配置信息是否存在
            ScanFuConfig scanFuConfig = scanFuManager.getConfig();
            if (scanFuConfig == null){
                if (QLog.isColorLevel()){
                    QLog.d("ScanFu_ScanFuIPCProxy", 2, "getResource scanFuConfig == null");
                }
                result = EIPCResult.createResult(-102, null);
            }else{
                String featurePath = "";
                String modelPath = "";
                String UiPath = "";
                // Each resource path is the directory for its type, a file separator, then the
                // md5. For example, type 2 with md5 "ab12" gives getResourceDirByType(2) + "/" +
                // "ab12" on Android. A later entry of the same type overwrites an earlier one, a
                // type with no entry stays "", and other type values are ignored.
                for (ScanFuConfig$CommonRes commonRes : scanFuConfig.commonReses)
                {
                    if (commonRes.type == 1)
                    {
                        featurePath = new String(ScanFuResUtil.getResourceDirByType(1)+File.separator + commonRes.md5);
                    } else if (commonRes.type == 2)
                    {
                        modelPath = new String(ScanFuResUtil.getResourceDirByType(2)+File.separator + commonRes.md5);
                    } else if (commonRes.type == 3)
                    {
                        UiPath = new String(ScanFuResUtil.getResourceDirByType(3)+File.separator + commonRes.md5);
                    }
                }
                QLog.d("ScanFu_ScanFuIPCProxy", 2, "feature path is "+ featurePath + ",modelpath is" + modelPath + "UiPath is" + UiPath );
                String AwardLogo1Image = "";
                String AwardLogoBgImage = "";
                String AwardTitle = "";
                String AwardMsg = "";
                String AddMsg = "";
                int showPublic = -1;
                String publicId = "";
                String publicWording = "";

                //取出第0项作为推广礼包
                ScanFuConfig$AwardConfig awardConfig = scanFuConfig.formalActivity.awardList.get(0);
                if (awardConfig!=null)
                {
                    AwardLogo1Image = ScanFuResUtil.getRedBagResPath(awardConfig.awardLogo1MD5, awardConfig.awardLogo1Image);
                    AwardLogoBgImage = ScanFuResUtil.getRedBagResPath(awardConfig.awardLogoBgMD5, awardConfig.awardLogoBgImage);
                    AwardTitle = awardConfig.awardTitle;
                    AwardMsg = awardConfig.awardMsg;
                    AddMsg = awardConfig.addMsg;
                    showPublic = awardConfig.showPublic;
                    publicId = awardConfig.publicId;
                    publicWording = awardConfig.publicWording;
                }

                QLog.d("ScanFu_ScanFuIPCProxy", 2, "PromotionId is,logo1 image is" + AwardLogo1Image +
                        ",AwardLogo2Image " + AwardLogoBgImage + ",awardName is " + AwardTitle +
                        ".awardGrettings " + AwardMsg + ",addWording " + AddMsg +
                        ",showPublic " + showPublic +",publicId " + publicId +
                        ",publicwording " + publicWording
                );

                int grabHongBaoReqInterval = scanFuConfig.formalActivity.grabReqInterval;
                int grabhongBaoInterval = scanFuConfig.formalActivity.grabReqInterval;
                QLog.d("ScanFu_ScanFuIPCProxy", 2, "grabHongBaoInterval Interval is " + grabHongBaoReqInterval);
                //背景色
                String transparentColor = scanFuConfig.formalActivity.transparentColor;
                QLog.d("ScanFu_ScanFuIPCProxy", 2, "transparentColor "+transparentColor);
                //活动时间

                long formalActivityBeginTime = scanFuConfig.formalActivityBeginTime;
                long enterEndTime = scanFuConfig.enterEndTime;
                long queryRedPackRemainDelayTime = scanFuConfig.queryRedPackRemainDelayTime;
                //wording
                String activityWording = scanFuConfig.preheatActivity.activityWording;
                String dropDownWording = scanFuConfig.formalActivity.dropDownWording;

                long redPackTotalCount = scanFuConfig.preheatActivity.redPackTotalCount;

                // activityId is sent as its decimal string form.
                String activityId = String.valueOf(scanFuConfig.activityId);

                String shareUrl = scanFuConfig.shareUrl;

                String shareIconUrl = scanFuConfig.shareIconUrl;

                String shareTitle = scanFuConfig.shareTitle;

                String shareSummery = scanFuConfig.shareSummery;

                String shareContent = scanFuConfig.shareContent;
                String blessLinkWording = scanFuConfig.formalActivity.blessLinkWording;
                String blessLinkUrl = scanFuConfig.formalActivity.blessLinkUrl;
                String activityTime = scanFuConfig.preheatActivity.activityTime;

                int greetThreshold = scanFuConfig.formalActivity.threshold;
                int scaledImgWidth = scanFuConfig.formalActivity.scaledImgWidth;
                int scaledImgHeight = scanFuConfig.formalActivity.scaledImgHeight;

                // A null sharedWord falls back to a fixed literal. An allowPlayVideo of 0 becomes
                // 1, and any other value passes through (2 stays 2).
                String greet = scanFuConfig.formalActivity.sharedWord != null?scanFuConfig.formalActivity.sharedWord:"测试";
                int allowPlayVideo = scanFuConfig.formalActivity.allowPlayVideo != 0?scanFuConfig.formalActivity.allowPlayVideo:1;
                String blessTitle1 = scanFuConfig.formalActivity.blessTitle1;
                String blessTitle2 = scanFuConfig.formalActivity.blessTitle2;
                String recFailTips = scanFuConfig.formalActivity.recFailTips;
                String reportBadCase = scanFuConfig.formalActivity.reportBadCase;
                String reportUrl = scanFuConfig.formalActivity.reportUrl;
                String activityTitle = scanFuConfig.activityTitle;
                String activityTips = scanFuConfig.activityTips;
                String sucFindToast = scanFuConfig.sucFindToast;

                int maxScanLimit_control = scanFuConfig.formalActivity.maxScanLimit_control;
                int maxScanCount = scanFuConfig.formalActivity.maxScanCount;

                String limitShareWord = scanFuConfig.formalActivity.limitShareWord;

                // The ScanFuItem constructor takes its arguments by position, so a new field must
                // be inserted at the matching position in that constructor's parameter list.
                ScanFuItem scanFuItem = new ScanFuItem(featurePath,modelPath,UiPath,activityId,AwardLogo1Image,AwardLogoBgImage,
                        AwardTitle,AwardMsg,grabHongBaoReqInterval,grabhongBaoInterval,transparentColor,AddMsg,showPublic,
                        publicId,publicWording, formalActivityBeginTime,enterEndTime,queryRedPackRemainDelayTime,activityWording,dropDownWording,redPackTotalCount,
                        shareUrl,shareIconUrl,shareTitle,shareSummery,shareContent,blessLinkWording,blessLinkUrl,activityTime,greetThreshold,scaledImgWidth,scaledImgHeight,
                greet,allowPlayVideo,blessTitle1,blessTitle2,recFailTips,reportBadCase,reportUrl,activityTitle,activityTips,sucFindToast,maxScanLimit_control,maxScanCount,limitShareWord);

                // The key is the action name itself; the client reads the parcelable with the same
                // constant.
                bundle.putParcelable(ScanFuIPCConstants.actionQueryCommonResource, scanFuItem);

                result = EIPCResult.createResult(0, bundle);
            }
        }
        return result;
    }


    /**
     * Forwards an award result to the client as actionGrabResult. binggolimit is sent as a decimal
     * string under "scanfu_result_binggo_limit0", and isFollow under "key_req_follow". The push is
     * sent whatever connected holds; the flag only appears in the log.
     */
    @Override
    public void onAwardResult(int errorcode, int value, String url, int interval, int binggolimit, boolean isFollow)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("scanfu_result_code", errorcode);
        bundle.putInt("scanfu_result_value", value);
        bundle.putString("scanfu_result_URL", url);
        bundle.putInt("scanfu_result_interval", interval);
        bundle.putString("scanfu_result_binggo_limit0", String.valueOf(binggolimit));
        bundle.putBoolean("key_req_follow", isFollow);
        callClient2(ScanFuIPCConstants.actionGrabResult, bundle);
        if(QLog.isColorLevel()){
            QLog.d("ScanFu_ScanFuIPCProxy", 2, "onReceiveAwardResult call here result code is " + errorcode +
                    ", awardMoney is " + value +
                    " url is" + url + ",intervalTime is " + interval +
            ",isBingGoLimit " + String.valueOf(binggolimit)
                    + ",connected result is" + connected+",follow " + isFollow);
        }
    }

    /**
     * Forwards the remaining count to the client as actionFetchRemainResult, with remainPacks as a
     * decimal string under "scanfu_result_value0". "scanfu_result_interval" is a long here but an
     * int in onAwardResult, so the receiver must use getLong for this action and getInt for the
     * award action. Bundle returns the default value when the getter does not match the stored
     * type.
     */
    @Override
    public void onRemainResult(int errorcode, long remainPacks, long nextInterval)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("scanfu_result_code", errorcode);
        bundle.putString("scanfu_result_value0", String.valueOf(remainPacks));
        bundle.putLong("scanfu_result_interval", nextInterval);
        callClient2(ScanFuIPCConstants.actionFetchRemainResult, bundle);
        if(QLog.isColorLevel()){
            QLog.d("ScanFu_ScanFuIPCProxy", 2, "onReceiveRemainRedPack call here code is " + errorcode + ", RemainPacks is " + remainPacks +
                    " nextInterval is" + nextInterval
                    + ",connected result is" + connected);
        }
    }
}
