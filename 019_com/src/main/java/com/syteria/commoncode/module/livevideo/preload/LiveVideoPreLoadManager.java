/*
 * Caches the results of work done before a user enters a live video room, so the room-entry path
 * can reuse them instead of waiting. It keeps separate per-room caches: user-online replies,
 * interface-machine IP response bytes, pre-enter return codes, pre-enter callback results, and a
 * unified PreloadRequest map for simple room info. Each preload method marks its entry as started,
 * sends the asynchronous request, then marks it in flight. Replies arrive through onResult or a
 * channel callback, set the entry to finished and, if a caller asked in the meantime, deliver the
 * result to that caller. Getters answer at once from a finished entry, wait on one still in
 * flight, or report an error so the caller falls back to a normal fetch. The singleton's maps,
 * flags and single listener fields are plain fields with no locking apart from instance creation.
 */
package com.syteria.commoncode.module.livevideo.preload;

import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.control.AVRoomControl;
import com.syteria.commoncode.module.livevideo.control.QavsdkControl;
import com.syteria.commoncode.module.livevideo.debug.frame.LiveVideoRoomTimeMarker;
import com.syteria.commoncode.module.livevideo.service.FenvoTecVideoService;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.util.WNSChannel;
import com.syteria.commoncode.module.livevideo.util.avsdk.PreEnterRoomUtil;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.av.channel.AVAppChannel;
import com.tencent.mobileqq.qzoneplayer.proxy.VideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedVideoEnv;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 直播间预拉取管理类
 *
 */
public class LiveVideoPreLoadManager implements ServiceCallbackWrapper {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private volatile static LiveVideoPreLoadManager sInstance = null;
    /**
     * Each listener field holds one slot. Every get...Result call overwrites it, so only the most
     * recent caller is told when an in-flight request finishes.
     */
    private PreLoadUserOnlineListener mPreLoadUserOnlineListener;
    private PreLoadEnterRoomIpListener mPreLoadEnterRoomIpListener;
    private PreEnterRoomCallbackListener mPreEnterRoomCallbackListener;

    /**
     * Set with mWaitingUserOnlineKey when a caller asks while the user-online request is in
     * flight. onResult clears it when the reply with the same key arrives. Only one waiting key is
     * held at a time.
     */
    private boolean mIsWaitingUserOnlineRequest = false;
    private String mWaitingUserOnlineKey;
    private String mWaitingPreEnterRoomId;
    /**
     * This flag stores no room id, so the next reply from any room's IP request clears it and goes
     * to the stored listener.
     */
    private boolean mIsWaitingPreLoadEnterRoomIpRequest = false;
    private boolean mIsWaitingPreEnterRoomCallbackRequest = false;

    /**
     * START marks a request that was issued or that failed (a failed user-online reply is written
     * back as START). ING marks one still in flight. These values equal REQUEST_STATE_UNINITED,
     * PENDING and ENDED below, so the two sets compare equal.
     */
    public static int REQUEST_STATE_START = 1;
    public static int REQUEST_STATE_ING = 2;
    public static int REQUEST_STATE_END = 3;  //只有接口成功才会进入该状态
    //是否开启预进入的逻辑
    public static boolean isOpenPreEnterRoom = false;


    /**
     * Keyed by roomId + "_" + uin. For example, room "1001" and user "42" give the key "1001_42".
     */
    private HashMap<String, PreLoadUserOnlineRequest> mPreLoadUserOnlineRequestMap = new HashMap<String, PreLoadUserOnlineRequest>();

    /**
     * Keyed by the room id string. Each entry holds the raw channel response bytes and the time
     * they were stored, which checkEnterRoomIpIsNotExpired uses.
     */
    private HashMap<String, PreLoadEnterRoomIpInfo> mPreLoadEnterRoomIpMap = new HashMap<String, PreLoadEnterRoomIpInfo>();
    //保存最后一次进入房间所用的UIN
    public String mLastLoginUin = "";

    //缓存预进入房间返回码
    private HashMap<String, PreEnterRoomRetCodeInfo> mPreEnterRoomRetCodeMap = new HashMap<String, PreEnterRoomRetCodeInfo>();

    /**
     * Holds pre-enter results per room until a caller collects them. Each entry is removed once it
     * has been delivered.
     */
    private HashMap<String, PreEnterRoomCallbackInfo> mPreEnterRoomCallbackMap = new HashMap<String, PreEnterRoomCallbackInfo>();

    private LiveVideoPreLoadManager() {

    }

    /**
     * Double-checked locking: the unsynchronized test avoids locking after the first call, and the
     * second test inside the lock stops two threads from both creating an instance.
     */
    public static LiveVideoPreLoadManager getInstance() {
        if (sInstance == null) {
            synchronized (LiveVideoPreLoadManager.class) {
                if (sInstance == null) {
                    sInstance = new LiveVideoPreLoadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Answers from the user-online cache. A finished entry that has a result is delivered at once,
     * with no expiry check. An in-flight entry makes this caller wait for onResult. A started
     * entry or no entry reports preLoadError. getPreLoadUserOnlineRequest never returns null: a
     * missing key yields a fresh START object, which takes the error branch.
     */
    public void getPreLoadUserOnLineResult(String roomId, String userId, PreLoadUserOnlineListener preLoadUserOnlineListener) {
        mPreLoadUserOnlineListener = preLoadUserOnlineListener;
        PreLoadUserOnlineRequest temp = getPreLoadUserOnlineRequest(roomId, userId);
        if (temp != null && temp.roomResult != null && temp.requestState == REQUEST_STATE_END) {
            if (mPreLoadUserOnlineListener != null) {
                mPreLoadUserOnlineListener.preLoadSuccess(temp.roomResult);
            }
        } else if (temp != null && temp.requestState == REQUEST_STATE_ING) {
            mIsWaitingUserOnlineRequest = true;
            // The key must be built exactly as putPreLoadUserOnlineRequest builds it, or
            // onResult's TextUtils.equals check never matches and the waiting caller is never
            // called back.
            mWaitingUserOnlineKey = roomId + "_" + userId;
        } else if (temp != null && temp.requestState == REQUEST_STATE_START) {
            if (mPreLoadUserOnlineListener != null) {
                mPreLoadUserOnlineListener.preLoadError();
            }
        } else {
            if (mPreLoadUserOnlineListener != null) {
                mPreLoadUserOnlineListener.preLoadError();
            }
        }
    }

    public void getPreLoadEnterRoomIp(String roomId, byte[] reqPackage, PreLoadEnterRoomIpListener preLoadEnterRoomIpListener) {
        this.mPreLoadEnterRoomIpListener = preLoadEnterRoomIpListener;
        if (mPreLoadEnterRoomIpListener != null) {
            PreLoadEnterRoomIpInfo temp = getPreLoadEnterRoomIpInfo(roomId);
            if (temp != null) {
                if (temp.requestState == REQUEST_STATE_ING) {
                    FLog.i("liveDebug", "房间" + roomId + " 预加载请求的正在进行中，稍等");
                    mIsWaitingPreLoadEnterRoomIpRequest = true;
                } else {
                    // A START entry has no response yet, and an old finished entry is past its
                    // lifetime, so both fail this check. Both report an error and are removed.
                    if (checkEnterRoomIpIsNotExpired(temp)) {
                        FLog.i("liveDebug", "房间" + roomId + " 的IP数据还在1分钟时效之类，直接使用数据");
                        mPreLoadEnterRoomIpListener.preLoadCallbackSuccess(temp.response);
                    } else {
                        FLog.i("liveDebug", "房间" + roomId + " 的IP数据过期，进入重拉逻辑");
                        mPreLoadEnterRoomIpListener.preLoadError();
                        // Removal after the error means the next preLoadEnterRoomIp call finds no
                        // valid entry and sends a fresh request.
                        clearPreLoadEnterRoomIpInfo(roomId);
                    }
                }
            } else {
                if (mPreLoadEnterRoomIpListener != null) {
                    FLog.i("liveDebug", "房间" + roomId + " 的无缓存数据，进入重拉逻辑");
                    mPreLoadEnterRoomIpListener.preLoadError();
                }
            }
        }
    }


    /**
     * Only ING and END entries do anything. An absent room or a START entry calls nothing back,
     * but the listener stays stored in case putPreEnterRoomCallback later finishes a waiting
     * request.
     */
    public void getPreEnterRoomCallbackResult(String roomId, PreEnterRoomCallbackListener preEnterRoomCallbackListener) {
        this.mPreEnterRoomCallbackListener = preEnterRoomCallbackListener;
        if (mPreEnterRoomCallbackListener != null) {
            PreEnterRoomCallbackInfo temp = getPreEnterRoomCallback(roomId);
            if (temp != null) {
                // ING sets the waiting flag; putPreEnterRoomCallback delivers the result later.
                if (temp.requestState == REQUEST_STATE_ING) {
                    FLog.i("liveDebug", "房间" + roomId + " 预进入房间 正在进行中，稍等");
                    mIsWaitingPreEnterRoomCallbackRequest = true;
                    mWaitingPreEnterRoomId = roomId;
                } else if(temp.requestState == REQUEST_STATE_END){
                    FLog.i("liveDebug", "房间" + roomId + " 预进入房间 回调已经成功，直接调用回调");
                    mPreEnterRoomCallbackListener.preEnterRoomCallbackComplete(temp.result);
                    // Removing the entry after delivery means each pre-enter result is handed out
                    // once.
                    clearPreEnterRoomCallback(roomId);
                }
            }
        }
    }


    /**
     * 接口机IP是否未过期
     */
    public boolean checkEnterRoomIpIsNotExpired(PreLoadEnterRoomIpInfo temp) {
        // Valid only for a successful entry with response bytes that is younger than the
        // configured lifetime.
        boolean result = false;
        if (temp != null && temp.isSuccess && temp.response != null) {
            long timeStamp = temp.timeStamp;
            // The lifetime is in seconds, read from the LiveSetting config with a default of 60.
            // For example, an entry stored at time t and checked at t+59999 ms is valid, but
            // checked at t+60000 ms it has expired.
            int expiredCfg = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "LiveVideoEnterRoomIpExpiredTime", 60);
            if ((System.currentTimeMillis() - timeStamp) < expiredCfg * 1000) {
                result = true;
            }
        }
        return result;
    }

    public void preLoadVideoPlayback(String originalUrl, long preloadBytes, long videoDurationMs, int preloadDurationMs) {
        // Preloading happens only when the player environment has a video loader. Otherwise the
        // call does nothing.
        if (FeedVideoEnv.externalFunc.getVideoLoader() != null) {
            VideoManager.getInstance().preload(originalUrl, preloadBytes, videoDurationMs, preloadDurationMs);
        }
    }


    /****************************************************预加载直播用户在线状态********************************************************/

    public PreLoadUserOnlineRequest getPreLoadUserOnlineRequest(String roomId, String uin) {
        // Never returns null. A blank roomId or uin, or an unknown key, yields a new START object
        // that is not stored in the map.
        PreLoadUserOnlineRequest result;
        if (mPreLoadUserOnlineRequestMap == null || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(uin)) {
            result = new PreLoadUserOnlineRequest();
        } else {
            String key = roomId + "_" + uin;
            if (mPreLoadUserOnlineRequestMap.containsKey(key)) {
                result = mPreLoadUserOnlineRequestMap.get(key);
            } else {
                result = new PreLoadUserOnlineRequest();
            }
        }
        return result;
    }


    /**
     * Returns true whenever the map exists, even for a blank roomId or uin where nothing is
     * stored. An existing entry is reused, so its result and timestamp are replaced only on END
     * with a non-null result. A later START keeps the old result, but getPreLoadUserOnLineResult
     * ignores it because the state is not END.
     */
    public boolean putPreLoadUserOnlineRequest(String roomId, String uin, int requestState, ResultWrapper result) {
        boolean success = false;
        if (mPreLoadUserOnlineRequestMap != null) {
            success = true;
            if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(uin)) {
                success = true;
            } else {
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
        }
        return success;
    }

    /**
     * Returns true only when an entry for "roomId_uin" existed and was removed.
     */
    public boolean clearPreLoadUserOnlineRequest(String roomId, String uin) {
        boolean result = false;
        if (mPreLoadUserOnlineRequestMap == null || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(uin)) {
            result = false;
        } else {
            String key = roomId + "_" + uin;
            if (mPreLoadUserOnlineRequestMap.containsKey(key)) {
                result = true;
                mPreLoadUserOnlineRequestMap.remove(key);
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onResult(final ResultWrapper result) {
        if (result != null) {
            int what = result.getWhat();
            switch (what) {
                // Reply to userOnline. Success stores END with the result, and failure stores
                // START. In both cases a caller waiting on the same "roomId_uin" key is notified
                // once and the waiting flag is cleared.
                case 1000413: {
                    LiveVideoUtil.debugLog("预拉取房间信息成功");
                    if (result.getSucceed()) {
                        if (result.getData() != null) {
                            Bundle bundle = (Bundle) result.getData();
                            String roomId = bundle.getString("key_room_id");
                            String uin = bundle.getString("key_request_uin");
                            putPreLoadUserOnlineRequest(roomId, uin, REQUEST_STATE_END, result);
                            // Only the key recorded by getPreLoadUserOnLineResult triggers the
                            // callback. A reply for another room or user only updates the cache.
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
                            // Writing START rather than removing the entry makes a later
                            // getPreLoadUserOnLineResult report preLoadError straight away.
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
                }
                break;
                // This code answers getLiveRoomSimpleInfo. Success marks the request ENDED, and
                // failure resets it to UNINITED, so a later caller is told the request failed.
                case 1000454: {
                    LiveVideoUtil.debugLog("预拉取房间信息(SIMPLE)成功");
                    if (result.getData() != null) {
                        Bundle bundle = (Bundle) result.getData();
                        String roomId = bundle.getString("key_room_id");
                        String uin = bundle.getString("key_request_uin");
                        final PreloadRequest request = updatePreloadRequest(roomId, uin, result.getSucceed() ? REQUEST_STATE_ENDED : REQUEST_STATE_UNINITED, result);
                        if (request != null && request.preLoadListener != null) {
                            // The listener runs on the UI thread, where
                            // getPreLoadSimpleRoomInfoResult may also set it.
                            PreLoadUtil.postRunnableToUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The listener is checked again and set to null before it is
                                    // called, so a listener registered on this entry is notified
                                    // once, even if several replies post runnables.
                                    if (request.preLoadListener != null) {
                                        OnPreLoadListener loadListener = request.preLoadListener;
                                        request.preLoadListener = null;
                                        if (result.getSucceed()) {
                                            LiveVideoUtil.debugLog("mIsWaiting User Simple Room info Request preload success");
                                            loadListener.onPreLoadSuccess(request.resultWrapper);
                                        } else {
                                            LiveVideoUtil.debugLog("mIsWaiting User Simple Room info Request preload failed");
                                            loadListener.onPreLoadFailed();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                break;


                default:
                    break;

            }
        }
    }

    /**
     * 预拉取在线用户信息
     *
     * @param roomId   房间号
     * @param userId   用户uin
     * @param anchorId 主播uin
     */

    public void preLoadUserOnline(String roomId, String userId, int type, int relativeTime, String anchorId) {
        // START is written before the service call and ING after it returns, so the entry exists
        // for onResult to update when the reply comes back through this object's callback.
        putPreLoadUserOnlineRequest(roomId, userId, REQUEST_STATE_START, null);
        FenvoTecVideoService.getInstance().userOnline(roomId, userId, type, relativeTime, anchorId, this);
        putPreLoadUserOnlineRequest(roomId, userId, REQUEST_STATE_ING, null);
    }

    /************************************************预进入房间操作****************************************************/

    /**
     * 调用avsdk的预进入房间
     *
     * @param roomId   房间号
     * @param ownerId  房主uin
     */
    public void preEnterRoom(final String roomId, final String ownerId) {
        // Does nothing when the current account owns the room. Any failure, including
        // Integer.valueOf on a non-numeric roomId, is caught and logged.
        try {
            String currentUin = LiveVideoAccountUtil.getInstance().getUin();
            if (!TextUtils.equals(ownerId, currentUin)) {

                // When the account uin differs from the one last seen (including the first call,
                // since mLastLoginUin starts empty), cached IP entries are dropped and the uin is
                // recorded, but the room is not entered. Only a later call with the same uin
                // reaches enterRoom.
                if (!TextUtils.equals(mLastLoginUin, currentUin)) {
                    if (mPreLoadEnterRoomIpMap != null) {
                        mPreLoadEnterRoomIpMap.clear();
                    }
                    mLastLoginUin = currentUin;
                } else {
                    mLastLoginUin = currentUin;
                    // The flag has just been set, so only whether roomId is empty decides if
                    // enterRoom runs.
                    isOpenPreEnterRoom = true;

                    if (isOpenPreEnterRoom && !TextUtils.isEmpty(roomId)) {
                        // Parsed before posting, so a non-numeric or out-of-range id throws here
                        // inside the try block, not on the UI thread.
                        final int roomIdInt = Integer.valueOf(roomId);
                        if (LiveVideoRoomTimeMarker.DEBUG) {
                            LiveVideoRoomTimeMarker.getInstance().recordEnterRoomRealStart();
                        }
                        // enterRoom is called with false and the owner id on the UI thread,
                        // through QavsdkControl built from the application context.
                        PreLoadUtil.postRunnableToUIThread(new Runnable() {
                            @Override
                            public void run() {
                                QavsdkControl.getInstance(LiveVideoEnvPolicy.g().getApplicationContext()).enterRoom(roomIdInt, false, ownerId);
                            }
                        });
                    }
                }

            }
        } catch (Throwable e) {
            FLog.e("LiveVideoPreLoadManager", "preEnterRoom", e);
        }
    }


    /************************************************预拉取接口机IP****************************************************/


    public PreLoadEnterRoomIpInfo getPreLoadEnterRoomIpInfo(String roomId) {
        // Never returns null. For a missing or blank room it returns a fresh START object with
        // isSuccess false, which is not stored.
        PreLoadEnterRoomIpInfo result;
        if (mPreLoadEnterRoomIpMap == null || TextUtils.isEmpty(roomId)) {
            result = new PreLoadEnterRoomIpInfo();
        } else {

            String key = roomId;
            if (mPreLoadEnterRoomIpMap.containsKey(key)) {
                result = mPreLoadEnterRoomIpMap.get(key);
            } else {
                result = new PreLoadEnterRoomIpInfo();
            }
        }
        return result;
    }


    public boolean putPreLoadEnterRoomIpInfo(String roomId, int requestState, byte[] response, boolean isSuccess, int code, String info) {
        // Returns false only when the map is null. A blank roomId returns true without storing
        // anything.
        boolean result = true;
        if (mPreLoadEnterRoomIpMap != null) {
            if (TextUtils.isEmpty(roomId)) {
                result = true;
            } else {
                String key = String.valueOf(roomId);
                PreLoadEnterRoomIpInfo temp = mPreLoadEnterRoomIpMap.get(key);
                if (temp == null) {
                    temp = new PreLoadEnterRoomIpInfo();
                }
                temp.roomId = roomId;
                temp.requestState = requestState;
                //如果返回的response存在，并且请求成功
                if (response != null && isSuccess) {
                    temp.timeStamp = System.currentTimeMillis();
                    temp.response = response;
                    temp.isSuccess = true;
                } else {
                    temp.isSuccess = false;
                    temp.response = null;
                    temp.code = code;
                    temp.info = info;
                }
                mPreLoadEnterRoomIpMap.put(key, temp);
                LiveVideoUtil.debugLog("房间" + temp.roomId + " 的接口机IP缓存写入成功");
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns true only when an entry for the room existed and was removed.
     */
    public boolean clearPreLoadEnterRoomIpInfo(String roomId) {
        boolean result = false;
        if (mPreLoadEnterRoomIpMap == null || TextUtils.isEmpty(roomId)) {
            result = false;
        } else {

            String key = roomId;
            if (mPreLoadEnterRoomIpMap.containsKey(key)) {
                result = true;
                mPreLoadEnterRoomIpMap.remove(key);
            } else {
                result = false;
            }
        }
        return result;
    }


    /****************************************************预拉取进入房间返回码相关********************************************************/
    /**
     * 获取预进入房间结果码
     *
     * @param roomId 房间号
     * @return -1 缓存没有数据
     */
    public int getPreEnterRoomRetCode(String roomId) {
        // Returns a stored code only within 3 seconds of storing it. Otherwise, or when the room
        // is blank or unknown, it returns -1. For example, code 0 stored at t reads 0 at t+2000 ms
        // and -1 at t+3000 ms. Stale entries are not removed here.
        int result = -1;
        if (mPreEnterRoomRetCodeMap == null || TextUtils.isEmpty(roomId)) {
            result = -1;
        } else {
            String key = roomId;
            if (mPreEnterRoomRetCodeMap.containsKey(key)) {
                PreEnterRoomRetCodeInfo temp = mPreEnterRoomRetCodeMap.get(key);
                if (temp == null) {
                    result = -1;
                } else {
                    if ((System.currentTimeMillis() - temp.timeStamp) < 3 * 1000) {
                        result = temp.retCode;
                    } else {
                        result = -1;
                    }
                }
            } else {
                result = -1;
            }
        }
        return result;
    }

    /**
     * 保存进入房间结果码到缓存
     */
    public boolean putPreEnterRoomRetCode(String roomId, int retCode) {
        // Each write refreshes the timestamp, so the 3-second window in getPreEnterRoomRetCode
        // restarts from the latest code.
        boolean result = true;
        if (mPreEnterRoomRetCodeMap != null) {
            if (TextUtils.isEmpty(roomId)) {
                result = true;
            } else {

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
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 清空进入房间返回码
     */
    public boolean clearPreEnterRoomRetCode(String roomId) {
        // Returns true only when an entry for the room existed and was removed.
        boolean result = false;
        if (mPreEnterRoomRetCodeMap == null || TextUtils.isEmpty(roomId)) {
            result = false;
        } else {
            String key = roomId;
            if (mPreEnterRoomRetCodeMap.containsKey(key)) {
                result = true;
                mPreEnterRoomRetCodeMap.remove(key);
            } else {
                result = false;
            }
        }
        return result;
    }

    public void clearPreEnterRoomRetCodeMap() {
        if (mPreEnterRoomRetCodeMap != null) {
            mPreEnterRoomRetCodeMap.clear();
        }
    }

    /**
     * 重拉IP
     *
     * @param roomid
     */
    public void preLoadEnterRoomIp(int roomid) {
        // Skips the request while a successful, unexpired response is cached. Otherwise it builds
        // the request bytes and, only if they are non-null, marks START, sends the
        // "openim.pbvideoapp" command through WNSChannel, then marks ING.
        final String roomIdstr = roomid + "";
        PreLoadEnterRoomIpInfo temp = getPreLoadEnterRoomIpInfo(roomIdstr);
        if (temp != null && checkEnterRoomIpIsNotExpired(temp)) {
            LiveVideoUtil.debugLog("房间" + roomIdstr + " 的接口机IP数据还未过期，不用预拉取");
        } else {
            byte[] reqPackage = getEnterRoomReqBuff(roomid);
            if (reqPackage != null) {
                putPreLoadEnterRoomIpInfo(roomIdstr, REQUEST_STATE_START, null, false, 0, "");
                if (LiveVideoRoomTimeMarker.DEBUG) {
                    LiveVideoRoomTimeMarker.getInstance().recordEnterRoomIpRealStart();
                }
                WNSChannel.getInstance().requestCmd("openim.pbvideoapp", reqPackage, new AVAppChannel.CsCmdCallback() {
                    @Override
                    public void onError(int i, String s) {
                        LiveVideoUtil.debugLog("预拉取接口机IP失败");
                        // On failure the entry is removed entirely rather than marked failed. A
                        // later getPreLoadEnterRoomIp therefore takes the no-cache path and
                        // reports preLoadError. A caller already waiting on the ING flag is told
                        // through preLoadError here.
                        clearPreLoadEnterRoomIpInfo(roomIdstr);
                        if (mIsWaitingPreLoadEnterRoomIpRequest) {
                            mIsWaitingPreLoadEnterRoomIpRequest = false;
                            if (mPreLoadEnterRoomIpListener != null) {
                                mPreLoadEnterRoomIpListener.preLoadError();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(byte[] bytes) {
                        if (LiveVideoRoomTimeMarker.DEBUG) {
                            LiveVideoRoomTimeMarker.getInstance().recordEnterRoomIpRealEnd();
                        }
                        LiveVideoUtil.debugLog("预拉取接口机IP成功");
                        // Writing END with the bytes stamps the time that
                        // checkEnterRoomIpIsNotExpired measures the lifetime from.
                        putPreLoadEnterRoomIpInfo(roomIdstr, REQUEST_STATE_END, bytes, true, 0, "");
                        // Only a caller that arrived while the request was in flight gets these
                        // bytes here. Later callers read them from the cache.
                        if (mIsWaitingPreLoadEnterRoomIpRequest) {
                            mIsWaitingPreLoadEnterRoomIpRequest = false;
                            if (mPreLoadEnterRoomIpListener != null) {
                                mPreLoadEnterRoomIpListener.preLoadCallbackSuccess(bytes);
                            }
                        }
                    }
                });
                // ING is written after requestCmd returns. Until a reply arrives,
                // getPreLoadEnterRoomIp makes callers wait.
                putPreLoadEnterRoomIpInfo(roomIdstr, REQUEST_STATE_ING, null, false, 0, "");
            }
        }
    }

    /**
     * 生成进入房间的请求包
     */
    public byte[] getEnterRoomReqBuff(int roomid) {
        // Builds the enter-room parameters for this room with fixed role, audio, auto-create and
        // receive-mode options plus the hardware settings from AVRoomControl.setUpHw2. It
        // serializes them with PreEnterRoomUtil and copies the remaining bytes into a new array.
        // It returns null when serialization gives null or no bytes.
        byte[] result = null;
        ByteBuffer pbReq = ByteBuffer.allocate(256);

        PreEnterRoomUtil.EnterParam.Builder builder = new PreEnterRoomUtil.EnterParam.Builder(roomid);
        AVRoomControl.setUpHw2(builder);
        builder.auth(170L, null)
                .avControlRole("userclient").audioCategory(0)
                .autoCreateRoom(true).videoRecvMode(1);

        ByteBuffer textData = PreEnterRoomUtil.genEnterRoomReqBuff(builder.build());
        if (textData != null && textData.remaining() > 0) {
            result = new byte[textData.remaining()];
            // Copies from the buffer's current position and advances it, so the returned array
            // holds exactly the serialized request.
            textData.get(result, 0, result.length);
        }
        return result;
    }

    public PreEnterRoomCallbackInfo getPreEnterRoomCallback(String roomId) {
        // Unlike the other getters, this returns null for a missing or blank room.
        // getPreEnterRoomCallbackResult relies on that null check.
        PreEnterRoomCallbackInfo result = null;
        if (mPreEnterRoomCallbackMap != null && !TextUtils.isEmpty(roomId)) {
            String key = roomId;
            if (mPreEnterRoomCallbackMap.containsKey(key)) {
                result = mPreEnterRoomCallbackMap.get(key);
            }
        }
        return result;
    }

    /**
     * Stores the state, result and time for the room. When the state is END and a caller is
     * waiting on this same room, the result is delivered at once and the entry removed, so it is
     * not delivered again. Returns true whenever the map exists.
     */
    public boolean putPreEnterRoomCallback(String roomId, int requestState, int result) {
        boolean success = false;
        if (mPreEnterRoomCallbackMap != null) {
            success = true;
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
        }
        return success;
    }

    /**
     * Returns true only when an entry for the room existed and was removed.
     */
    public boolean clearPreEnterRoomCallback(String roomId) {
        boolean result = false;
        if (mPreEnterRoomCallbackMap == null || TextUtils.isEmpty(roomId)) {
            result = false;
        } else {
            String key = roomId;
            if (mPreEnterRoomCallbackMap.containsKey(key)) {
                result = true;
                mPreEnterRoomCallbackMap.remove(key);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * One cached user-online request. It starts as START, and roomResult is only meaningful once
     * requestState is END.
     */
    public static class PreLoadUserOnlineRequest {
        String roomId;
        String loginUin;
        ResultWrapper roomResult;
        long timeStamp;
        int requestState = REQUEST_STATE_START;

        PreLoadUserOnlineRequest() {
        }
    }

    /**
     * One cached IP request. response and timeStamp are set only on success. code and info are
     * recorded only on failure.
     */
    public static class PreLoadEnterRoomIpInfo {
        String roomId;
        byte[] response;
        int code;
        String info;
        long timeStamp;
        boolean isSuccess;
        int requestState = REQUEST_STATE_START;

        PreLoadEnterRoomIpInfo() {
        }
    }

    /**
     * Receives cached or freshly fetched response bytes, or an error telling the caller to fetch
     * them itself.
     */
    public interface PreLoadEnterRoomIpListener {
        void preLoadCallbackSuccess(byte[] result);

        void preLoadError();
    }

    public interface PreLoadUserOnlineListener {
        void preLoadSuccess(ResultWrapper result);

        void preLoadError();
    }

    /**
     * Return code stored with the time it was stored, for the 3-second window in
     * getPreEnterRoomRetCode.
     */
    public static class PreEnterRoomRetCodeInfo {
        String roomId;
        int retCode;
        long timeStamp;

        PreEnterRoomRetCodeInfo() {
        }
    }

    /**************预进入房间回调结果相关***************************/
    public static class PreEnterRoomCallbackInfo {
        String roomId;
        int result;
        long timeStamp;
        int requestState = REQUEST_STATE_START;

        PreEnterRoomCallbackInfo() {
        }
    }

    /**
     * Receives the int result stored by putPreEnterRoomCallback.
     */
    public interface PreEnterRoomCallbackListener{
        void preEnterRoomCallbackComplete(int result);
    }

    /************************************************预拉取统一request使用变量****************************************************/

    public static int REQUEST_STATE_UNINITED = 1;
    /**
     * These values equal START, ING and END, so a new PreloadRequest, whose default is
     * REQUEST_STATE_START, reads as UNINITED.
     */
    public static int REQUEST_STATE_PENDING = 2;
    public static int REQUEST_STATE_ENDED = 3;


    /**
     * Keyed by getPreloadHash(roomId, uin). Unlike the older caches, each entry carries its own
     * waiting listener.
     */
    private HashMap<String, PreloadRequest> mPreloadRequestMap = new HashMap<String, PreloadRequest>();



    public static interface OnPreLoadListener {
        void onPreLoadSuccess(ResultWrapper result);

        void onPreLoadFailed();
    }


    /**
     * One simple-room-info request. startTimeStamp is set on UNINITED and endTimeStamp on ENDED.
     * preLoadListener is set while PENDING and is consumed once by onResult.
     */
    public static class PreloadRequest<T> {
        String roomId;
        String loginUin;
        ResultWrapper resultWrapper;
        long startTimeStamp;  //请求开始的时间戳
        long endTimeStamp;    //请求结束的时间戳
        int requestState = REQUEST_STATE_START;
        public OnPreLoadListener preLoadListener;

        PreloadRequest() {
        }
    }

    public boolean isUsingSimpleRoomInfoMode() {
        // Config LvUsingSimpleRoom defaults to 1, so simple room mode is on unless the config says
        // otherwise.
        return LiveVideoUtil.getIntConfig("LvUsingSimpleRoom", 1) == 1;
    }

    public void preLoadSimpleRoomInfo(String roomId, String loginUid) {
        // UNINITED clears any old result and stamps the start time. PENDING is written after the
        // service call returns, and updatePreloadRequest keeps any listener already on the entry.
        updatePreloadRequest(roomId, loginUid, REQUEST_STATE_UNINITED, null);
        FenvoTecVideoService.getInstance().getLiveRoomSimpleInfo(roomId, loginUid, this);
        updatePreloadRequest(roomId, loginUid, REQUEST_STATE_PENDING, null);
    }

    /**
     * A null listener does nothing. PENDING stores the listener on the entry, replacing any
     * earlier one, and returns. An unexpired ENDED entry answers at once. An expired ENDED entry
     * is removed and reported as failed. UNINITED or missing entries also report failure.
     */
    public void getPreLoadSimpleRoomInfoResult(String roomId, String userId, OnPreLoadListener listener) {
        if (listener != null) {
            String hash = getPreloadHash(roomId, userId);
            PreloadRequest request = getPreloadRequest(hash);
            if (request != null) {
                if (request.requestState == REQUEST_STATE_PENDING) {
                    request.preLoadListener = listener;   //设置回调，请求结束后会执行这个回调
                    return;
                } else if (request.requestState == REQUEST_STATE_ENDED) {
                    // Expiry is measured from endTimeStamp, the time the reply was stored, not
                    // from when the request started.
                    if (!isRequestExpired(request)) {
                        listener.onPreLoadSuccess(request.resultWrapper);
                        return;
                    }
                    if (mPreloadRequestMap != null) {
                        mPreloadRequestMap.remove(hash);
                    }
                }
            }
            listener.onPreLoadFailed();
        }
    }

    /**
     * 自动移除过期数据
     */
    public void autoRemoveExpirePreloadData() {
        // Must not run during iteration elsewhere: it removes entries through the iterator so the
        // HashMap is not modified while being walked.
        if (mPreloadRequestMap != null) {
            Iterator<Map.Entry<String, PreloadRequest>> iterator = mPreloadRequestMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, PreloadRequest> item = iterator.next();
                PreloadRequest value = item.getValue();
                // Entries that are still pending are kept, since their reply and any registered
                // listener are still expected.
                if (isRequestExpired(value) && (value == null || value.requestState != REQUEST_STATE_PENDING)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Plain concatenation. For example, ("1001", "42") gives "1001_42", and a null part becomes
     * the text "null".
     */
    public static String getPreloadHash(String roomId, String id) {
        return roomId + "_" + id;
    }

    /**
     * A null request counts as expired. The lifetime comes from LvPreloadSimpleRoomExpriedTime in
     * seconds, default 60. An entry that never ended has endTimeStamp 0 and is always expired,
     * which is why autoRemoveExpirePreloadData also checks the state.
     */
    public static boolean isRequestExpired(PreloadRequest request) {
        boolean result = true;
        if (request != null) {
            long timeStamp = request.endTimeStamp;
            int expiredCfg = LiveVideoUtil.getIntConfig("LvPreloadSimpleRoomExpriedTime", 60);
            if ((System.currentTimeMillis() - timeStamp) < expiredCfg * 1000) {
                result = false;
            }
        }
        return result;
    }

    public PreloadRequest getPreloadRequest(String hash) {
        // Returns null for an unknown hash. getPreLoadSimpleRoomInfoResult treats that as a
        // failure.
        return mPreloadRequestMap == null ? null : mPreloadRequestMap.get(hash);
    }

    /**
     * Creates or reuses the entry for roomId_uin. ENDED stamps the end time and stores the result.
     * UNINITED stamps the start time and clears the result. PENDING changes only the state. A
     * registered listener survives every update, so onResult can reach it through the returned
     * entry. Returns null only if the map is null.
     */
    public PreloadRequest updatePreloadRequest(String roomId, String uin, int requestState, ResultWrapper result) {
        PreloadRequest request = null;
        if (mPreloadRequestMap != null) {
            String hash = getPreloadHash(roomId, uin);
            request = mPreloadRequestMap.get(hash);
            if (request == null) {
                request = new PreloadRequest();
            }
            request.roomId = roomId;
            request.loginUin = uin;
            request.requestState = requestState;
            if (requestState == REQUEST_STATE_ENDED) {
                request.endTimeStamp = System.currentTimeMillis();
                request.resultWrapper = result;
            } else if (requestState == REQUEST_STATE_UNINITED) {
                request.startTimeStamp = System.currentTimeMillis();
                request.resultWrapper = null;
            }
            mPreloadRequestMap.put(hash, request);
        }
        return request;
    }


    public void setListenerNull() {
        // Clears only the user-online listener. The IP, pre-enter and per-request simple room
        // listeners stay set.
        if (mPreLoadUserOnlineListener != null) {
            mPreLoadUserOnlineListener = null;
        }
    }

}
