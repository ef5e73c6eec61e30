/*
 * Caches the results of live-room preloads so a later room entry can reuse them. It holds four
 * kinds of data: a userOnline room-info request keyed by room and user, the access-point IP
 * response for entering a room, the ret code from entering, and the outcome of a pre-enter. Each
 * kind has its own map plus get, put and clear methods, and entries move from REQUEST_STATE_START
 * through REQUEST_STATE_ING to REQUEST_STATE_END. Preload methods send requests and record state.
 * Consumer methods register a listener and either answer at once from the cache or set a wait
 * flag, which the response handler clears when it delivers the result. All state lives in one
 * lazily created singleton that keeps one listener per kind, so the latest caller replaces the
 * earlier one.
 */
package com.syteria.commoncode.module.livevideo.presenter;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.control.AVContextControl;
import com.syteria.commoncode.module.livevideo.control.QavsdkControl;
import com.syteria.commoncode.module.livevideo.service.FenvoTecVideoService;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.util.WNSChannel;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.utils.handler.BaseHandler;
import com.tencent.qzav.channel.AVAppChannel;
import com.tencent.qzav.sdk.AVRoomMulti;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 直播间的预加载请求都收归这里进行管理
 **/
public class LiveVideoPreLoadManager implements ServiceCallbackWrapper {

    private static final String TAG = "LiveVideoPreLoadManager";

    /**
     * Written under the class lock in getInstance; volatile so the unlocked first check sees the
     * published reference.
     */
    private volatile static LiveVideoPreLoadManager sInstance;

    /**
     * Global switch read by preEnterRoom; when false, pre-enter calls return without doing
     * anything.
     */
    public static boolean isOpenPreEnterRoom = true;

    /*
    请求状态
     */
    public static int REQUEST_STATE_START = 1;
    /**
     * Entries are written START before a request is sent and ING once the send call has returned;
     * END is written only when a result arrives. Fresh holder instances default to START, so a
     * missing entry reads as START.
     */
    public static int REQUEST_STATE_ING = 2;
    public static int REQUEST_STATE_END = 3;

    /**
     * Keyed by roomId + "_" + user id, so room "123" and user "456" give "123_456". The other
     * three maps are keyed by the room id string alone.
     */
    private HashMap<String, PreLoadUserOnlineRequest> mPreLoadUserOnlineRequestMap;
    private HashMap<String, PreLoadEnterRoomIpInfo> mPreLoadEnterRoomIpMap;
    private HashMap<String, PreEnterRoomRetCodeInfo> mPreEnterRoomRetCodeMap;
    private HashMap<String, PreEnterRoomCallbackInfo> mPreEnterRoomCallbackMap;

    /**
     * Each kind keeps only the listener from its most recent consumer call. The response callbacks
     * notify whatever listener is stored at the time they run.
     */
    private PreLoadUserOnlineListener mPreLoadUserOnlineListener;
    private PreLoadEnterRoomIpListener mPreLoadEnterRoomIpListener;
    private PreEnterRoomCallbackListener mPreEnterRoomCallbackListener;

    /**
     * Each wait flag is a single boolean per request kind. The userOnline and pre-enter waits
     * also record which room the caller is waiting for.
     */
    private boolean mIsWaitingUserOnlineRequest = false;
    /**
     * Compared against the key rebuilt from each arriving userOnline result, so only the awaited
     * room and user wake the waiting caller.
     */
    private String mWaitingUserOnlineKey;
    private String mWaitingPreEnterRoomId;
    /**
     * The IP wait records no room id: any IP preload response that arrives while it is set is
     * delivered to the stored listener.
     */
    private boolean mIsWaitingPreLoadEnterRoomIpRequest = false;
    private boolean mIsWaitingPreEnterRoomCallbackRequest = false;

    /**
     * Creates the instance and its four maps inside the class lock on first use; later calls
     * return the same instance without locking.
     */
    public static LiveVideoPreLoadManager getInstance() {
        if (sInstance == null ) {
            synchronized (LiveVideoPreLoadManager.class) {
                if (sInstance == null) {
                    sInstance = new LiveVideoPreLoadManager();

                    sInstance.mPreLoadUserOnlineRequestMap = new HashMap<>();
                    sInstance.mPreLoadEnterRoomIpMap = new HashMap<>();
                    sInstance.mPreEnterRoomRetCodeMap = new HashMap<>();
                    sInstance.mPreEnterRoomCallbackMap = new HashMap<>();
                }
            }
        }
        return sInstance;
    }

    /**获取预拉取房间信息实例 结果处理 userOnline
     */
    public void getPreLoadUserOnLineResult(String roomId, String userId, PreLoadUserOnlineListener preLoadUserOnlineListener) {

        // Answers from the cache by state. A finished entry with a stored result calls
        // preLoadSuccess now. An in-flight entry sets the wait flag and key so onResult delivers
        // later. Anything else calls preLoadError. Because the getter returns a fresh START
        // instance when nothing is cached, an unknown room and user take the START branch.
        this.mPreLoadUserOnlineListener = preLoadUserOnlineListener;

        PreLoadUserOnlineRequest temp = getPreLoadUserOnlineRequest(roomId, userId);

        if (temp != null && temp.roomResult != null && temp.requestState == REQUEST_STATE_END) {
            if (mPreLoadUserOnlineListener != null) {
                mPreLoadUserOnlineListener.preLoadSuccess(temp.roomResult);
            }
        } else if (temp != null && temp.requestState == REQUEST_STATE_ING) {
            // No listener call here; onResult calls it when the matching response arrives, on
            // success or failure.
            mIsWaitingUserOnlineRequest = true;
            mWaitingUserOnlineKey = roomId + "_" + userId;
        } else if (temp != null && temp.requestState == REQUEST_STATE_START) {
            //已经请求过了 不重拉了
            if (mPreLoadUserOnlineListener != null) {
                // onResult stores a failed response back as START, so a lookup after a failure
                // also lands here.
                mPreLoadUserOnlineListener.preLoadError();
            }
        } else {
            //根据规则来重拉了
            if (mPreLoadUserOnlineListener != null) {
                // Reached for END without a stored result, or for a state value other than the
                // three constants.
                mPreLoadUserOnlineListener.preLoadError();
            }
        }
    }

    /**获取预拉取加房间接口机 IP 的响应结果
     */
    public void getPreLoadEnterRoomIp(String roomId, byte[] reqPackage, PreLoadEnterRoomIpListener preLoadEnterRoomIpListener) {
        // Stored before the null check, so passing null also drops the previous listener.
        this.mPreLoadEnterRoomIpListener = preLoadEnterRoomIpListener;

        if (mPreLoadEnterRoomIpListener == null) {
            return;
        }

        // A room with no entry comes back as a fresh START instance with isSuccess false. It fails
        // the expiry check and takes the last branch.
        PreLoadEnterRoomIpInfo temp = getPreLoadEnterRoomIpInfo(roomId);
        if (temp == null) {
            //根据规则来重拉了
            if (mPreLoadEnterRoomIpListener != null) {
                LiveVideoUtil.debugLog("房间" + roomId + " 的无缓存数据，进入重拉逻辑");
                mPreLoadEnterRoomIpListener.preLoadError();
            }
        }
        else if (temp.requestState == REQUEST_STATE_ING) {
            LiveVideoUtil.debugLog("房间" + roomId + " 预加载请求的正在进行中，稍等");
            // Only the flag is set; the callbacks in preLoadEnterRoomIp deliver the response or
            // the error when the request finishes.
            mIsWaitingPreLoadEnterRoomIpRequest = true;
        }
        else if (checkEnterRoomIpIsNotExpired(temp)) {
            LiveVideoUtil.debugLog("房间" + roomId + " 的IP数据还在1分钟时效之类，直接使用数据");
            mPreLoadEnterRoomIpListener.preLoadCallbackSuccess(temp.response);
        } else {
            //重新拉取
            LiveVideoUtil.debugLog("房间" + roomId + " 的IP数据过期，进入重拉逻辑");
            // After clearing, the next preLoadEnterRoomIp call finds no usable entry and sends a
            // new request.
            mPreLoadEnterRoomIpListener.preLoadError();
            clearPreLoadEnterRoomIpInfo(roomId);
        }
    }

    /**
     * 检测入口IP 缓存拉取的结果记录是否在可用时效内
     */
    public boolean checkEnterRoomIpIsNotExpired(PreLoadEnterRoomIpInfo temp) {
        // True only for a successful entry holding a response whose age is under the configured
        // limit.
        boolean result = false;

        //没有缓存数据或者缓存数据有问题 直接按过期处理
        if (temp == null || !temp.isSuccess || temp.response == null) {
            return false;
        }

        long timeStamp = temp.timeStamp;

        //读配置项 默认30秒；配置的时间单位为秒，比较时换算成毫秒
        int expiredCfg = LiveVideoEnvPolicy.g().getIntConfig(
                "LiveSetting", "LiveVideoEnterRoomIpExpiredTime", 30);

        // The configured seconds become milliseconds. With the default 30, an entry written 20000
        // ms ago passes and one written 31000 ms ago does not; exactly 30000 ms counts as expired
        // because the comparison is strict.
        if (System.currentTimeMillis() - timeStamp < expiredCfg * 1000) {
            result = true;
        }

        return result;
    }

    /**
     * 预拉取房间信息实例 userOnline
     */
    public PreLoadUserOnlineRequest getPreLoadUserOnlineRequest(String roomId, String uin) {
        // Both ids must be non-empty. An empty one skips the lookup and yields a fresh START
        // instance rather than null, so callers can read requestState directly.
        if (mPreLoadUserOnlineRequestMap != null && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(uin)) {
            String key = roomId + "_" + uin;
            if (mPreLoadUserOnlineRequestMap.containsKey(key)) {
                return mPreLoadUserOnlineRequestMap.get(key);
            }
        }
        //没有找到的话返回一个空实例出去
        return new PreLoadUserOnlineRequest();
    }

    /**
     * 保存预拉取的房间信息实例
     */
    public boolean putPreLoadUserOnlineRequest(String roomId, String uin, int requestState, ResultWrapper result) {
        // Reuses an existing entry so a stored result survives later state changes; the result and
        // its timestamp are replaced only when END comes with a non-null result. Returns true
        // whenever the map exists, even if an empty id meant nothing was written.
        if (mPreLoadUserOnlineRequestMap != null) {
            if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(uin)) {
                String key = roomId + "_" + uin;
                PreLoadUserOnlineRequest temp = mPreLoadUserOnlineRequestMap.get(key);
                if (temp == null) {
                    temp = new PreLoadUserOnlineRequest();
                }
                temp.roomId = roomId;
                temp.loginUin = uin;
                temp.requestState = requestState;
                if (requestState == REQUEST_STATE_END && result != null) {
                    temp.timeStamp = System.currentTimeMillis();
                    temp.roomResult = result;
                }
                mPreLoadUserOnlineRequestMap.put(key, temp);
            }
            return true;
        }
        return false;
    }

    /**
     * 清除预拉取的房间信息实例
     */
    public boolean clearPreLoadUserOnlineRequest(String roomId, String uin) {
        // Returns true only when an entry with this key existed and was removed.
        if (mPreLoadUserOnlineRequestMap != null && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(uin)) {
            String key = roomId + "_" + uin;
            if (mPreLoadUserOnlineRequestMap.containsKey(key)) {
                mPreLoadUserOnlineRequestMap.remove(key);
                return true;
            }
        }
        return false;
    }

    /**
     * Handles only the userOnline response code and ignores all others. The Bundle in the result
     * carries the room and user ids, which rebuild the map key and are compared with the waiting
     * key.
     */
    @Override
    public void onResult(ResultWrapper result) {
        if (result == null) {
            return;
        }
        int what = result.getWhat();
        switch (what) {
            case 1000413:
                LiveVideoUtil.debugLog("预拉取房间信息成功");
                if (result.getSucceed()) {
                    if (result.getData() != null) {
                        Bundle bundle = (Bundle) result.getData();
                        String roomId = bundle.getString("key_room_id");
                        String uin = bundle.getString("key_request_uin");
                        // Stored as END with the result, so later getPreLoadUserOnLineResult calls
                        // answer immediately.
                        putPreLoadUserOnlineRequest(roomId, uin, REQUEST_STATE_END, result);

                        if (mIsWaitingUserOnlineRequest && TextUtils.equals(mWaitingUserOnlineKey, roomId + "_" + uin)) {
                            LiveVideoUtil.debugLog("mIsWaitingUserOnlineRequest preload success");
                            mIsWaitingUserOnlineRequest = false;
                            if (mPreLoadUserOnlineListener != null) {
                                mPreLoadUserOnlineListener.preLoadSuccess(result);
                            }
                        }
                    }
                } else {
                    if (result.getData() != null) {
                        Bundle bundle = (Bundle) result.getData();
                        String roomId = bundle.getString("key_room_id");
                        String uin = bundle.getString("key_request_uin");
                        // Failure is recorded as START with no stored result, so later lookups
                        // report preLoadError.
                        putPreLoadUserOnlineRequest(roomId, uin, REQUEST_STATE_START, result);

                        if (mIsWaitingUserOnlineRequest && TextUtils.equals(mWaitingUserOnlineKey, roomId + "_" + uin)) {
                            LiveVideoUtil.debugLog("mIsWaitingUserOnlineRequest preload failed");
                            mIsWaitingUserOnlineRequest = false;
                            if (mPreLoadUserOnlineListener != null) {
                                mPreLoadUserOnlineListener.preLoadError();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 预拉取房间信息
     */
    public void preLoadUserOnline(String roomId, String userId, int type, int relativeTime, String anchorId) {
        // START is written before the service call and ING after it returns, so the entry exists
        // for the whole call.
        putPreLoadUserOnlineRequest(roomId, userId, REQUEST_STATE_START, null);
        FenvoTecVideoService.getInstance().userOnline(roomId, userId, type, relativeTime, anchorId, this);
        putPreLoadUserOnlineRequest(roomId, userId, REQUEST_STATE_ING, null);
    }

    /**
     * 预进入房间
     */
    public void preEnterRoom(String roomId, final String ownerId) {
        try {
            if (!isOpenPreEnterRoom || TextUtils.isEmpty(roomId)) {
                return;
            }
            // A non-numeric room id throws here; the catch below logs it, and nothing is posted.
            final int roomIdInt = Integer.valueOf(roomId);
            // The enter call is posted to the main looper rather than run on the calling thread.
            new BaseHandler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    QavsdkControl.getInstance(LiveVideoEnvPolicy.g().getContext()).enterRoom(roomIdInt, false, ownerId);
                }
            });
        } catch (Throwable e) {
            FLog.e(TAG, "preEnterRoom", e);
        }
    }

    /**
     * 获取预加载获取接口机IP结果
     */
    public PreLoadEnterRoomIpInfo getPreLoadEnterRoomIpInfo(String roomId) {
        // Returns a fresh instance, not null, when the id is empty or no entry exists.
        if (mPreLoadEnterRoomIpMap != null && !TextUtils.isEmpty(roomId)) {
            String key = roomId;
            if (mPreLoadEnterRoomIpMap.containsKey(key)) {
                return mPreLoadEnterRoomIpMap.get(key);
            }
        }
        //没有找到的话返回一个空实例出去
        return new PreLoadEnterRoomIpInfo();
    }

    /**
     * 保存预加载获取接口机IP的返回结果
     */
    public boolean putPreLoadEnterRoomIpInfo(String roomId, int requestState, byte[] response, boolean isSuccess, int code, String info) {
        // Any write without a successful response clears the cached response and marks the entry
        // unsuccessful, while keeping the old timestamp. This includes the START and ING writes
        // from preLoadEnterRoomIp. Returns true whenever the map exists.
        if (mPreLoadEnterRoomIpMap != null) {
            if (!TextUtils.isEmpty(roomId)) {
                String key = roomId;
                PreLoadEnterRoomIpInfo temp = mPreLoadEnterRoomIpMap.get(key);
                if (temp == null) {
                    temp = new PreLoadEnterRoomIpInfo();
                }
                temp.roomId = roomId;
                temp.requestState = requestState;

                if (response != null && isSuccess) {
                    temp.timeStamp = System.currentTimeMillis();
                    temp.response = response;
                    temp.isSuccess = true;
                } else {
                    //预拉取请求失败一律清除数据
                    temp.isSuccess = false;
                    temp.response = null;
                    temp.code = code;
                    temp.info = info;
                }
                mPreLoadEnterRoomIpMap.put(key, temp);
                LiveVideoUtil.debugLog("房间" + temp.roomId  + " 的接口机IP缓存写入成功");
            }
            return true;
        }
        return false;
    }

    /**
     * 清除预加载的接口机IP 结果
     */
    public boolean clearPreLoadEnterRoomIpInfo(String roomId) {
        // Returns true only if an entry existed and was removed.
        if (mPreLoadEnterRoomIpMap != null && !TextUtils.isEmpty(roomId)) {
            String key = roomId;
            if (mPreLoadEnterRoomIpMap.containsKey(key)) {
                mPreLoadEnterRoomIpMap.remove(key);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取预入房间的 ret code 信息
     */
    public int getPreEnterRoomRetCode(String roomId) {
        // A ret code is served only for 3000 ms after it was stored. Stored 2000 ms ago, it is
        // returned; stored 4000 ms ago, the method returns -1. Stale entries stay in the map until
        // cleared or overwritten.
        if (mPreEnterRoomRetCodeMap != null && !TextUtils.isEmpty(roomId)) {
            String key = roomId;
            if (mPreEnterRoomRetCodeMap.containsKey(key)) {
                PreEnterRoomRetCodeInfo temp = mPreEnterRoomRetCodeMap.get(key);
                if (temp != null && System.currentTimeMillis() - temp.timeStamp < 3000) {
                    return temp.retCode;
                }
            }
        }
        //没有找到或者已超过3秒时返回 -1
        return -1;
    }

    /**
     * 保存预入房间的 ret code 信息
     */
    public boolean putPreEnterRoomRetCode(String roomId, int retCode) {
        // Each write refreshes the timestamp, restarting the 3000 ms window read by
        // getPreEnterRoomRetCode.
        if (mPreEnterRoomRetCodeMap != null) {
            if (!TextUtils.isEmpty(roomId)) {
                String key = roomId;
                PreEnterRoomRetCodeInfo temp = mPreEnterRoomRetCodeMap.get(key);
                if (temp == null) {
                    temp = new PreEnterRoomRetCodeInfo();
                }
                temp.roomId = roomId;
                temp.retCode = retCode;
                temp.timeStamp = System.currentTimeMillis();
                mPreEnterRoomRetCodeMap.put(key, temp);
            }
            return true;
        }
        return false;
    }

    /**
     * 清除预加载的预入房间的 ret code 信息
     */
    public boolean clearPreEnterRoomRetCode(String roomId) {
        if (mPreEnterRoomRetCodeMap != null && !TextUtils.isEmpty(roomId)) {
            String key = roomId;
            if (mPreEnterRoomRetCodeMap.containsKey(key)) {
                mPreEnterRoomRetCodeMap.remove(key);
                return true;
            }
        }
        return false;
    }


    /**
     * 预加载获取接口机IP
     */
    public void preLoadEnterRoomIp(int roomid) {
        // The int room id becomes the string key shared with getPreLoadEnterRoomIp.
        final String roomIdstr = roomid + "";

        PreLoadEnterRoomIpInfo temp = getPreLoadEnterRoomIpInfo(roomIdstr);

        // An unexpired successful entry means no request is sent.
        if (temp != null && checkEnterRoomIpIsNotExpired(temp)) {
            LiveVideoUtil.debugLog("房间" + roomIdstr  + " 的接口机IP数据还未过期，不用预拉取");
        } else {
            final byte[] reqPackage = getEnterRoomReqBuff(roomid);

            // With no request buffer, for example when no AV context exists, nothing is stored and
            // no request is made.
            if (reqPackage != null) {
                putPreLoadEnterRoomIpInfo(roomIdstr, REQUEST_STATE_START, null, false, 0, "");
                // The callbacks write the final state. The wait flag is set only by
                // getPreLoadEnterRoomIp while the entry is ING, and these callbacks clear it
                // before calling the stored listener.
                WNSChannel.getInstance().requestCmd("openim.pbvideoapp", reqPackage, new AVAppChannel.CsCmdCallback() {
                    @Override
                    public void onError(int code, String info) {
                        LiveVideoUtil.debugLog("预拉取接口机IP失败");
                        // On error the entry is removed rather than marked failed, and a waiting
                        // caller is told to refetch. Its next lookup gets the refetch path too.
                        clearPreLoadEnterRoomIpInfo(roomIdstr);
                        if (mIsWaitingPreLoadEnterRoomIpRequest) {
                            mIsWaitingPreLoadEnterRoomIpRequest = false;
                            if (mPreLoadEnterRoomIpListener != null) {
                                mPreLoadEnterRoomIpListener.preLoadError();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(byte[] response) {
                        LiveVideoUtil.debugLog("预拉取接口机IP成功");
                        // END with the response stamps the current time, starting the window
                        // checked by checkEnterRoomIpIsNotExpired.
                        putPreLoadEnterRoomIpInfo(roomIdstr, REQUEST_STATE_END, response, true, 0, "");
                        if (mIsWaitingPreLoadEnterRoomIpRequest) {
                            mIsWaitingPreLoadEnterRoomIpRequest = false;
                            if (mPreLoadEnterRoomIpListener != null) {
                                mPreLoadEnterRoomIpListener.preLoadCallbackSuccess(response);
                            }
                        }
                    }
                });
                // Marks the request as in flight once requestCmd has returned, so
                // getPreLoadEnterRoomIp callers wait instead of being told to refetch.
                putPreLoadEnterRoomIpInfo(roomIdstr, REQUEST_STATE_ING, null, false, 0, "");
            }
        }

    }

    /**
     * 获取进房 buff
     */
    public byte[] getEnterRoomReqBuff(int roomId) {

        // These auth values and the builder options below go to the AV SDK as they stand; no auth
        // buffer is supplied.
        long authBits = 170L;
        byte[] authBuffer = null;
        // This buffer stays null unless an AV context exists to generate it.
        ByteBuffer byteBuffer = null;

        AVRoomMulti.EnterParam.Builder builder = new AVRoomMulti.EnterParam.Builder(roomId);
        builder.auth(authBits, authBuffer).avControlRole("userclient")
                .audioCategory(0).autoCreateRoom(true).videoRecvMode(1);
        // The SDK builds the request buffer only when an AV context exists; otherwise the method
        // returns null.
        if(AVContextControl.getInstance().hasAVContext()){
            byteBuffer = AVContextControl.getInstance().getAVContext().genEnterRoomReqBuff(builder.build());
        }
        byte[] bs = null;
        // Copies the bytes from the buffer's current position to its limit, and reading them
        // advances that position. An empty buffer also yields null.
        if (byteBuffer != null && byteBuffer.remaining() > 0) {
            bs = new byte[byteBuffer.remaining()];
            byteBuffer.get(bs, 0, bs.length);
        }
        return bs;
    }


    /**
     * 获取预进入房间的回调
     */
    public PreEnterRoomCallbackInfo getPreEnterRoomCallback(String roomId) {
        // Unlike the other getters, this one returns null when nothing is stored, which
        // getPreEnterRoomCallbackResult treats as nothing to report.
        if (mPreEnterRoomCallbackMap != null && !TextUtils.isEmpty(roomId)) {
            String key = roomId;
            if (mPreEnterRoomCallbackMap.containsKey(key)) {
                return mPreEnterRoomCallbackMap.get(key);
            }
        }
        //没有找到的话返回null
        return null;
    }

    /**
     * 保存预进入房间的 回调
     */
    public boolean putPreEnterRoomCallback(String roomId, int requestState, int result) {
        // Every write restamps the entry. When END arrives for the room a caller is waiting on,
        // the listener gets the result at once and the entry is removed, so the result is
        // delivered only once. Otherwise the entry stays for a later
        // getPreEnterRoomCallbackResult.
        if (mPreEnterRoomCallbackMap != null) {
            if (!TextUtils.isEmpty(roomId)) {
                String key = roomId;
                PreEnterRoomCallbackInfo temp = mPreEnterRoomCallbackMap.get(key);
                if (temp == null) {
                    temp = new PreEnterRoomCallbackInfo();
                }
                temp.roomId = roomId;
                temp.result = result;
                temp.requestState = requestState;
                temp.timeStamp = System.currentTimeMillis();
                mPreEnterRoomCallbackMap.put(key, temp);
                if (requestState == REQUEST_STATE_END && mIsWaitingPreEnterRoomCallbackRequest
                        && TextUtils.equals(roomId, mWaitingPreEnterRoomId)) {
                    mIsWaitingPreEnterRoomCallbackRequest = false;
                    if (mPreEnterRoomCallbackListener != null) {
                        mPreEnterRoomCallbackListener.preEnterRoomCallbackComplete(result);
                    }
                    mPreEnterRoomCallbackMap.remove(key);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 清除预加载的预入房间的 回调
     */
    public boolean clearPreEnterRoomCallback(String roomId) {
        if (mPreEnterRoomCallbackMap != null && !TextUtils.isEmpty(roomId)) {
            String key = roomId;
            if (mPreEnterRoomCallbackMap.containsKey(key)) {
                mPreEnterRoomCallbackMap.remove(key);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取预进入房间回调的结果处理
     */
    public void getPreEnterRoomCallbackResult(String roomId, PreEnterRoomCallbackListener preEnterRoomCallbackListener) {
        // The listener is replaced even if no entry exists. With no entry, or an entry still at
        // START, the method returns without calling the listener or setting a wait.
        mPreEnterRoomCallbackListener = preEnterRoomCallbackListener;

        if (mPreEnterRoomCallbackListener != null) {
            PreEnterRoomCallbackInfo temp = getPreEnterRoomCallback(roomId);
            if (temp == null) {
                return;
            }
            if (temp.requestState == REQUEST_STATE_ING) {
                LiveVideoUtil.debugLog("房间" + roomId  + " 预进入房间 正在进行中，稍等");
                // putPreEnterRoomCallback delivers the result when END is written for this room.
                mIsWaitingPreEnterRoomCallbackRequest = true;
                mWaitingPreEnterRoomId = roomId;
            }
            else if (temp.requestState == REQUEST_STATE_END) {
                LiveVideoUtil.debugLog("房间" + roomId  + " 预进入房间 回调已经成功，直接调用回调");
                mPreEnterRoomCallbackListener.preEnterRoomCallbackComplete(temp.result);

                //调用完就清掉吧
                clearPreEnterRoomCallback(roomId);
            }
        }
    }

    /**
     * 预拉取房间信息里面取的实例
     */
    public static class PreLoadUserOnlineRequest {
        String roomId; // 直播间号
        String loginUin; //请求的用户号
        long timeStamp; //创建时间
        /**
         * Defaults to START, so the fresh instance the getter returns for a miss reads as not yet
         * finished.
         */
        int requestState = REQUEST_STATE_START;
        ResultWrapper roomResult; //到登录房间为止的结果信息

        PreLoadUserOnlineRequest() {}
    }


    /**
     * 预拉取房间的回调
     */
    public interface PreLoadUserOnlineListener {
        void preLoadSuccess(ResultWrapper result);
        void preLoadError();
    }

    /**
     * 获取预拉取接口机IP 的回调
     */
    public interface PreLoadEnterRoomIpListener {
        /**
         * Called both on a cache hit in getPreLoadEnterRoomIp and by the success callback of
         * preLoadEnterRoomIp, with the raw response bytes.
         */
        void preLoadCallbackSuccess(byte[] response);
        void preLoadCallbackError(int code, String info);
        /**
         * Tells the caller to send its own request, because there is no valid cache entry, the
         * entry has expired, or the preload failed.
         */
        void preLoadError();
    }

    /**
     * 预进入房间的回调
     */
    public interface PreEnterRoomCallbackListener {
        /**
         * Receives the result integer stored by putPreEnterRoomCallback.
         */
        void preEnterRoomCallbackComplete(int result);
    }

    /**
     * 预进入房间的回调事件记录
     */
    public static class PreEnterRoomCallbackInfo {
        String roomId; //直播间号
        long timeStamp; //创建时间
        int requestState = REQUEST_STATE_START;
        int result;

        PreEnterRoomCallbackInfo() {}
    }

    /**
     * 获取IP的用类
     */
    public static class PreLoadEnterRoomIpInfo {
        String roomId; //直播间号
        long timeStamp; //创建时间
        /**
         * Defaults to START. A fresh instance also has isSuccess false and no response, so it
         * never passes checkEnterRoomIpIsNotExpired.
         */
        int requestState = REQUEST_STATE_START;
        byte[] response;
        boolean isSuccess;
        int code;
        String info;

        PreLoadEnterRoomIpInfo() {}
    }

    /**
     * 进入房间后获取的 ret code
     */
    public static class PreEnterRoomRetCodeInfo {
        String roomId;
        int retCode;
        long timeStamp; // 刷新时间

        PreEnterRoomRetCodeInfo() {}
    }

    /**
     * Only the userOnline listener is released; the other two listeners stay until replaced.
     */
    public void setListenerNull() {
        if(mPreLoadUserOnlineListener != null){
            mPreLoadUserOnlineListener = null;
        }
    }
}
