/*
 * Hosts the binder side of the preload API, which the main process binds to. onBind makes sure an
 * AV context exists, preferring the logged-in uin over the "uin" intent extra. It then runs the
 * RAM check and returns the single stub instance. onCreate builds the preload manager and installs
 * the AV channel and logger. Stub methods arrive on binder threads and either hand the request to
 * LiveVideoPreLoadManager or build a MicOperationMsg for MicLogic.
 */
package com.syteria.commoncode.module.livevideo.process;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.control.AVContextControl;
import com.syteria.commoncode.module.livevideo.mic.MicLogic;
import com.syteria.commoncode.module.livevideo.model.base.MicOperationMsg;
import com.syteria.commoncode.module.livevideo.presenter.LiveVideoPreLoadManager;
import com.syteria.commoncode.module.livevideo.service.LiveVideoHardwareDetector;
import com.syteria.commoncode.module.livevideo.util.AvsdkLogUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.util.WNSChannel;
import com.jalnovik.app.internal.ILiveVideoPreLoadApi;
import com.tencent.component.utils.Singleton;
import com.tencent.qzav.channel.AVChannelManager;
import com.tencent.qzav.logger.AVLoggerManager;

import java.util.Map;

public class LiveVideoProcessService extends Service {

    private static final String TAG = "LiveVideoProcessService";

    @Override
    public IBinder onBind(Intent intent){
        // The intent built by FenvoTecVideoPreLoadApi.initiate carries no extras, so on that path
        // strUin is null and a context starts only if the login uin passes the check below.
        String strUin = intent.getStringExtra("uin");

        // Skipped when a context already exists, so a later bind does not start it again.
        if (!AVContextControl.getInstance().hasAVContext()) {

            long loginUin = LiveVideoAccountUtil.getInstance().getUinSafe();
            // 登录UIN有效时优先使用，否则使用绑定时传入的UIN
            if (loginUin > 10000) {
                AVContextControl.getInstance().startContext(loginUin + "");
                FLog.w(TAG, "init av context control! loginUin = " + loginUin);
            } else if(!TextUtils.isEmpty(strUin)) {
                AVContextControl.getInstance().startContext(strUin);
                FLog.w(TAG, "init av context control! loginUin = " + loginUin);
            }
        }
        //检测机器性能
        LiveVideoHardwareDetector.Detector.getMaxRam();
        // Every bind receives the same stub, so all clients share one server object.
        return FenvoTecVideoPreLoadServer.getInstance();
    }

    @Override
    public void onCreate(){
        super.onCreate();
        int pid = android.os.Process.myPid();
        FLog.i(TAG, "Process start" + " pid=" + pid);

        // Each setup step has its own catch, so a failure building the preload manager does not
        // stop the channel and logger from being installed.
        try{
            LiveVideoPreLoadManager.getInstance();
        }catch(Throwable throwable){
            FLog.w(TAG,"LiveVideoPreLoadManager", throwable);
        }
        try{
            AVChannelManager.setAppChannel(WNSChannel.getInstance());
            AVLoggerManager.setLoger(AvsdkLogUtil.getInstance());
        }catch(Throwable throwable){
            FLog.w(TAG,"AVLoggerManager", throwable);
        }

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        FLog.i(TAG, "Process Destroy");
    }

    /**
     *
     * <P>
     *   Server For Host Process.
     * </P>
     */
    static final  class FenvoTecVideoPreLoadServer extends ILiveVideoPreLoadApi.Stub {

        /**
         * Lazily creates the one server instance that onBind returns.
         */
        private static final Singleton<FenvoTecVideoPreLoadServer, Void> sSingleton = new Singleton<FenvoTecVideoPreLoadServer, Void>() {
            @Override
            protected FenvoTecVideoPreLoadServer create(Void param) {
                return new FenvoTecVideoPreLoadServer();
            }
        };

        private FenvoTecVideoPreLoadServer(){}

        public static FenvoTecVideoPreLoadServer getInstance() {
            return sSingleton.get(null);
        }

        @Override
        public void preLoadUserOnline(String roomId, String userId,  String anchorId,int type, int relativeTime){
            LiveVideoUtil.debugLog("跨进程调用开始，预拉取房间信息 anchorId="+anchorId);
            // The argument order differs from this method's: anchorId moves to the last position
            // in the manager call.
            LiveVideoPreLoadManager.getInstance().preLoadUserOnline(roomId,userId,type,relativeTime,anchorId);
        }

        @Override
        public void preLoadEnterRoomIp(int roomId){
            LiveVideoUtil.debugLog("跨进程调用开始，预拉取接口机ip");
            LiveVideoPreLoadManager.getInstance().preLoadEnterRoomIp(roomId);
        }

        @Override
        public void preEnterRoom(int roomId,String ownerId){
            LiveVideoUtil.debugLog("跨进程调用开始，预先进入房间");
            // The manager takes the room id as a string, so the int is converted here. For
            // example, 42 becomes "42".
            LiveVideoPreLoadManager.getInstance().preEnterRoom(roomId+"",ownerId);
        }

        @Override
        public void processMicPush(String strOpUid, String strToUid, int opType, String seq , Map TagBuffer,  String micOpRtmpUrl, int relativeTime, String bigScreenUid){
            LiveVideoUtil.debugLog("@@跨进程调用开始， 处理连麦Push@@@@@@@");
            // Copies the binder arguments into a fresh message for each push, so MicLogic never
            // shares an object between calls.
            MicOperationMsg msg = new MicOperationMsg();
            msg.strOpUid = strOpUid;
            msg.strToUid = strToUid;
            msg.opType = opType;
            msg.seq = seq;
            msg.micRtmpUrl = micOpRtmpUrl;
            msg.relativeTime = relativeTime;
            msg.bigScreenUid = bigScreenUid;
            MicLogic.getInstance().processMicOperationMsg(msg);
        }

        @Override
        public void preLoadVideoPlayback(String originalUrl, long preloadBytes, long videoDurationMs, int preloadDurationMs) {
        }

    }
}
