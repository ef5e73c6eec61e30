/*
 * Sends live-video commands through a single shared channel, each wrapped in an SSO bypass
 * request. App and info requests use the sdkType prefix. App requests first try the preloaded
 * enter-room data and call requestCmd only when preloading fails. requestCmd wraps the payload in
 * a relay body, except for quality reports, and sends it through the environment with itself as
 * the listener. onSucceed unpacks the relay response into the ResultWrapper and calls
 * task.sendResult. MyServiceCallback turns a ResultWrapper into a CsCmdCallback success or error.
 * Three shared fields time the fallback enter-room request so its cost can be reported once.
 */
package com.syteria.commoncode.module.livevideo.util;

import EVBEBEX.BypassSSOReq;
import EVBEBEX.BypassSSORsp;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.model.SSOBypassInfo;
import com.syteria.commoncode.module.livevideo.presenter.LiveVideoPreLoadManager;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.util.pb.quality_report;
import com.syteria.commoncode.module.livevideo.util.pb.relay;
import com.syteria.proxy.livevideocomponent.adapter.ResponseWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.adapter.TaskWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qzav.channel.AVAppChannel;

import java.util.Random;

//wns请求发送通道的封装
public class WNSChannel extends AVAppChannel implements ILiveVideoManager.RequestCallbackListener {
    private static final int ACTION_GET_VIDEO_APP = 100;
    private static final int ACTION_GET_VIDEO_INFO = 101;
    private static final int ACTION_SSO_REQUEST = 102;
    /**
     * ERR_SUCCEED is compared with the server's sso_code. ERR_FAILED is the return code set for
     * failures detected locally.
     */
    public static final int ERR_SUCCEED = 0;
    public static final int ERR_FAILED = -1;
    /**
     * SSO透传命令名
     */
    public static final String SSO_BYPASS = "bypassSso";

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    private static volatile WNSChannel sInstance;
    public static String TAG = WNSChannel.class.getSimpleName();
    /**
     * This prefix builds command names such as "openim.pbvideoapp". The timing checks match that
     * literal string, so they apply only while sdkType keeps this value.
     */
    public String sdkType = "openim";
    /**
     * This holds the start time in milliseconds of a fallback enter-room request. A value of 0
     * means no timing is pending.
     */
    public long mGetEnterRoomIdTimeCost;
    /**
     * This flag is recomputed on every pbvideoapp request. The response handler reads it to decide
     * whether to report the elapsed time.
     */
    private boolean needReportGetEnterRoomIdEvnet = false;
    public boolean mNeedReportTimeCost;
    public Random mRandom = new Random();

    private WNSChannel() {
    }

    public String getSdkType() {
        return sdkType;
    }

    public static WNSChannel getInstance() {
        if (sInstance == null) {
            synchronized (WNSChannel.class) {
                if (sInstance == null) {
                    sInstance = new WNSChannel();
                }
            }
        }
        return sInstance;
    }

    /**
     * The tiny id passed to the channel is the account uin from LiveVideoAccountUtil.
     */
    @Override
    public long getTinyId() {
        FLog.i(TAG, "tinyid:" + LiveVideoAccountUtil.getInstance().getUinSafe());
        return LiveVideoAccountUtil.getInstance().getUinSafe();
    }


    @Override
    public boolean requestAppCmd(final byte[] reqData, final int roomId, final CsCmdCallback callback) {

        // The room id goes to the preload manager as a string. A preloaded result or error goes
        // straight to the caller's callback. Only preLoadError starts timing and sends a real
        // network request.
        LiveVideoPreLoadManager.getInstance().getPreLoadEnterRoomIp(roomId + "", reqData, new LiveVideoPreLoadManager.PreLoadEnterRoomIpListener() {
            @Override
            public void preLoadCallbackSuccess(byte[] value) {

                if (callback != null) {
                    LiveVideoUtil.debugLog("房间" + roomId + " 获取预加载的IP 回调数据成功");
                    callback.onSuccess(value);
                }
            }

            @Override
            public void preLoadCallbackError(int errCode, String errMessage) {

                if (callback != null) {
                    LiveVideoUtil.debugLog("房间" + roomId + " 获取预加载的IP 的回调数据失败");
                    callback.onError(errCode, errMessage);
                }
            }

            @Override
            public void preLoadError() {
                LiveVideoUtil.debugLog("房间" + roomId + " 预加载失败，走普通的IP加载流程");
                mGetEnterRoomIdTimeCost = System.currentTimeMillis();
                mNeedReportTimeCost = true;
                requestCmd(getSdkType() + ".pbvideoapp", reqData, callback);
            }
        });
        // The return value is true even though the result arrives asynchronously through the
        // callback.
        return true;
    }

    @Override
    public boolean requestInfoCmd(byte[] reqData, CsCmdCallback callback) {
        requestCmd(getSdkType() + ".pbvideoinfo", reqData, callback);
        return true;
    }

    @Override
    public boolean requestReportCmd(int type, byte[] reqData, CsCmdCallback callback) {
        quality_report.ReqBody body = new quality_report.ReqBody();
        // The sdkappid is a fixed constant. The sender is the current tiny id, and the timestamp
        // is in whole seconds truncated to int.
        body.uint32_sdkappid.set(1400007595);
        body.uint64_from_uin.set(getTinyId());
        body.uint32_timestamp.set((int) (System.currentTimeMillis() / 1000));
        // The sequence is a random int over the full int range, negative values included.
        body.uint32_seq.set(mRandom.nextInt());
        body.msg_common_info.setHasFlag(true);
        body.msg_common_info.msg_device_info.setHasFlag(true);
        body.msg_common_info.msg_device_info.enum_device_type.set(getDeviceType());
        body.msg_common_info.msg_device_info.str_device_board.set(Build.BOARD);
        body.msg_common_info.msg_device_info.str_device_brand.set(Build.BRAND);
        body.msg_common_info.msg_device_info.str_device_model.set(Build.MODEL);
        body.msg_common_info.msg_device_info.str_device_cpu_abi.set(Build.CPU_ABI);
        body.msg_common_info.msg_system_info.setHasFlag(true);
        body.msg_common_info.msg_system_info.enum_os_type.set(1);
        body.msg_common_info.msg_system_info.str_os_version.set(Build.VERSION.RELEASE);
        body.msg_common_info.msg_network_info.setHasFlag(true);
        body.msg_common_info.msg_network_info.enum_network_type.set(LiveVideoUtil.getNetWorkType(LiveVideoEnvPolicy.g().getContext()));
        body.msg_report_content.setHasFlag(true);
        body.msg_report_content.uint32_type.set(type);
        // The caller's bytes are copied into the report body. The whole serialized body becomes
        // the command payload.
        body.msg_report_content.bytes_report_data.set(ByteStringMicro.copyFrom(reqData));
        // requestCmd recognizes this command name and sends the payload without relay wrapping.
        requestCmd("AVQualityReportSvc.C2S", body.toByteArray(), callback);
        return true;
    }

    /**
     * The result is 2 when the device has a phone radio and its screen size class is below large,
     * and 3 otherwise. For example, a large-screen device with a phone radio gets 3.
     */
    int getDeviceType() {
        Context context = LiveVideoEnvPolicy.g().getContext();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        int type = tm.getPhoneType();
        if (type != TelephonyManager.PHONE_TYPE_NONE
                && ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE)) {
            return 2;
        } else {
            return 3;
        }
    }

    private ILiveVideoManager.IEnvironment getEnv() {
        return LiveVideoEnvPolicy.g().getEnv("WNSChannel");
    }

    @Override
    public boolean requestCmd(String cmd, byte[] reqData, CsCmdCallback callback) {
        FLog.i(TAG, "requestCmd:" + cmd);
        // This flag is a single shared field, so only enter-room IP requests change its
        // reporting state.
        if (cmd.equals("openim.pbvideoapp")) {
            // The flag is cleared on every enter-room request, so a value left from an earlier
            // request cannot trigger a report.
            needReportGetEnterRoomIdEvnet = false;
        }
        boolean needRelayReq = true;
        //进房获取IP的耗时打点
        if (mNeedReportTimeCost && mGetEnterRoomIdTimeCost != 0 && cmd.equals("openim.pbvideoapp")) {

            // This is set only when preLoadError has started timing. A direct pbvideoapp request
            // without the fallback leaves it false.
            needReportGetEnterRoomIdEvnet = true;
        }
        //质量上报包不需要relay封装
        if ("AVQualityReportSvc.C2S".equalsIgnoreCase(cmd)) {
            needRelayReq = false;
        }
        //远程请求
        relay.ReqBody reqBody = new relay.ReqBody();
        reqBody.reqbody.set(ByteStringMicro.copyFrom(reqData));
        reqBody.reqbody.setHasFlag(true);
        //打包
        BypassSSOReq ssoReq = new BypassSSOReq();
        ssoReq.cmd = cmd;
        if (needRelayReq) {
            ssoReq.sso_data = reqBody.toByteArray();
        } else {
            ssoReq.sso_data = reqData;
        }
        MyServiceCallback myCallback = new MyServiceCallback(callback);
        // The request goes out under the bypass command name. This object receives onSucceed or
        // onFailed, and myCallback later receives the final ResultWrapper.
        getEnv().sendRequest(SSO_BYPASS, ssoReq, null, null, myCallback, this);
        return true;
    }


    /**
     * Checks run in a fixed order: a missing response body, a protocol-level failure, a non-zero
     * sso_code, an unparsable relay body, then an absent or empty payload. Each of these branches
     * marks the result failed and calls task.sendResult once. Only a non-empty payload succeeds.
     */
    private void onGetSSOBypassResponse(TaskWrapper task, ResultWrapper result, ResponseWrapper response,
                                        int requestType) {
        FLog.e(TAG, "onGetSSOBypassResponse");
        BypassSSORsp rsp = (BypassSSORsp) response.getBusiRsp();
        if (null != rsp) {
            if (result.getSucceed()) { // 协议级别
                SSOBypassInfo ssoBypassInfo = new SSOBypassInfo(rsp.sso_data, rsp.cmd, rsp.sso_code);
                if (ssoBypassInfo != null) {
                    FLog.i(TAG, "cmd:" + ssoBypassInfo.cmd + " error_code:" + ssoBypassInfo.sso_code + " datalenght:" + ssoBypassInfo.sso_data.length);
                    if (ERR_SUCCEED == ssoBypassInfo.sso_code) { // 业务级别，通过PB
                        relay.RspBody rspBody = new relay.RspBody();
                        try {
                            rspBody.mergeFrom(ssoBypassInfo.sso_data);
                            if (rspBody.rspbody.has()) {
                                if (rspBody.rspbody.get().toByteArray().length > 0) {
                                    FLog.i(TAG, "result ERR_SUCCEED");
                                    // The unwrapped relay payload becomes the result data that
                                    // MyServiceCallback casts to byte[].
                                    result.setData(rspBody.rspbody.get().toByteArray());
                                    task.sendResult(result);
                                    // The time cost is reported after the result is sent,
                                    // converted to seconds; for example, 1500 ms is reported as
                                    // 1.5. Both timing fields are then reset, so each fallback is
                                    // reported at most once.
                                    if (needReportGetEnterRoomIdEvnet && mGetEnterRoomIdTimeCost != 0
                                            && "openim.pbvideoapp".equals(ssoBypassInfo.cmd)) {
                                        long costTime = System.currentTimeMillis() - mGetEnterRoomIdTimeCost;
                                        LiveReporter.getInstance().getLiveEnterRoomIP(0, ((double) costTime) / 1000);
                                        mGetEnterRoomIdTimeCost = 0;
                                        mNeedReportTimeCost = false;
                                    }

                                } else {
                                    FLog.i(TAG, "server return data null");
                                    result.setSucceed(false);
                                    result.setFailReason("server return data null");
                                    result.setReturnCode(ERR_FAILED);
                                    task.sendResult(result);
                                }
                            } else {
                                result.setSucceed(false);
                                result.setReturnCode(ERR_FAILED);
                                result.setFailReason("server return data null");
                                task.sendResult(result);
                            }


                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                            FLog.i(TAG, "invalid protocol buffer");
                            result.setSucceed(false);
                            result.setReturnCode(ERR_FAILED);
                            result.setFailReason("invalid protocol buffer");
                            task.sendResult(result);
                        }
                    } else {
                        FLog.i(TAG, "sso fail");
                        result.setSucceed(false);
                        // The server's sso_code is passed through as the return code, so callers
                        // see the real SSO error rather than ERR_FAILED.
                        result.setReturnCode(ssoBypassInfo.sso_code);
                        result.setFailReason("sso fail");
                        task.sendResult(result);
                    }
                } else {
                    FLog.i(TAG, "ssoBypassInfo is null");
                    result.setSucceed(false);
                    result.setReturnCode(ERR_FAILED);
                    result.setFailReason("ssoBypassInfo is null");
                    task.sendResult(result);
                }
            } else {
                FLog.i(TAG, "result fail");
                result.setSucceed(false);
                result.setReturnCode(ERR_FAILED);
                // The fail reason already on the result is kept as is.
                result.setFailReason(result.getFailReason());
                task.sendResult(result);
            }


            FLog.e(TAG, "onGetVideoResponse():success!!");
        } else {
            result.setSucceed(false);
            result.setReturnCode(ERR_FAILED);
            result.setFailReason(result.getFailReason());
            task.sendResult(result);
            FLog.e(TAG, "onGetVideoResponse():Fail!");
        }
    }

    @Override
    public void onFailed(TaskWrapper task, ResultWrapper result, ResponseWrapper responseWrapper, int requestType) {
        FLog.e(
                TAG,
                "BypassSSOReq on onFailed resultCode=" + result.getReturnCode() + "; failMessage="
                        + result.getFailReason());
        // A transport failure is forwarded without change, keeping its own return code and reason.
        task.sendResult(result);
    }

    @Override
    public void onSucceed(TaskWrapper task, ResultWrapper result, ResponseWrapper response, int requestType) {
        FLog.e(TAG, "BypassSSOReq on onSucceed, requestType=" + requestType);
        // Only request type 110 is handled. For any other type no result is sent from here.
        if (110 == requestType) {//透传
            onGetSSOBypassResponse(task, result, response, requestType);
        }

    }

    /**
     * This adapts a ResultWrapper to a CsCmdCallback. Success delivers the data as byte[], and
     * failure delivers the return code and reason. A null callback is ignored.
     */
    public static class MyServiceCallback implements ServiceCallbackWrapper {

        protected CsCmdCallback mCallback;

        public MyServiceCallback(CsCmdCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onResult(ResultWrapper result) {
            FLog.i(TAG, "MyServiceCallback, onResult, succeed=" + result.getSucceed() + ", mCallback=" + mCallback);
            if (mCallback != null && mCallback != null) {
                if (result.getSucceed()) {
                    mCallback.onSuccess((byte[]) result.getData());
                } else {
                    mCallback.onError(result.getReturnCode(), result.getFailReason());
                }
            }
        }
    }

    public interface WNSCallBack {
        void onSuccess();

        void onError(int code, String errorString);
    }

    public interface WNSValueCallBack<T> {
        void onSuccess(T value);

        void onError(int code, String errorString);
    }
}
