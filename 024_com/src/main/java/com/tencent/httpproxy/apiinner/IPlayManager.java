package com.tencent.httpproxy.apiinner;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

import java.util.Map;

/**
 * TYPE_* values match DownloadFacadeEnum.HTTP and HLS (1 and 3), with 0 meaning automatic.
 */
public interface IPlayManager {
    public static final int TYPE_AUTO    = 0;         // 自动类型
    public static final int TYPE_HTTP    = 1;         // HTTP下载
    public static final int TYPE_HLS     = 3;          // HLS下载

    /**
     * 启动播放
     *
     * @param videoTaskMgrId videoTaskMgrId
     * @param videoId
     * @param type
     * @param extraParam     Json打包视频相关参数
     * @param format
     * @param definition
     * @param isDlna         是否是dlan推流的地址
     * @param cookie
     * @param drmType
     * @param clipType
     * @param cdnRequestUrl
     * @return
     */
    int StartPlayByUrl(int videoTaskMgrId, int videoId, int type, String extraParam, String format,
                              int definition, boolean isDlna, String cookie, int drmType,
                              int clipType, String cdnRequestUrl);

    /**
     * Builds the local proxy URL the player reads from for this task; SupportHttps selects the
     * scheme requested upstream.
     */
    String buildPlayURLMP4(int videoTaskMgrId, boolean SupportHttps);


    boolean isLocalVideo(int videoTaskMgrId);


    /**
     * 是否强制online播放
     *
     * @param videoTaskMgrId
     * @return
     */
    boolean isPermitForceOnline(int videoTaskMgrId);


    /**
     * 获取视频播放信息
     *
     * @param videoTaskMgrId
     * @return
     */
    long getCurrentDuration(int videoTaskMgrId);

    long getCurrentOffset(int videoTaskMgrId);

    long getTotalOffset(int videoTaskMgrId);

    /**
     * 停止播放停止下载
     *
     * @param videoTaskMgrId
     */
    void stopPlay(int videoTaskMgrId);


    /**
     * 获取当前下载速度
     *
     * @param videoId
     * @param playType
     * @return
     */
    int GetDownloadSpeed(int videoId, int playType);


    /**
     * 开始播放
     *
     * @param videoTaskMgrId
     */
    void prepareMP4(int videoTaskMgrId);


    /**
     * After this the manager should not be used until set up again.
     */
    void deinit();

    void setConfig(String configInfo);

    /**
     * @param n 设置最大内存
     */
    void setMaxUseMemory(int n);

    /**
     * 设置cookie
     *
     * @param cookie
     */
    void setCookie(String cookie);

    void setUpc(String upc);

    // 设置用户设置的Userdata数据
    void setUserData(Map<String, Object> userData);

    int getCkeyVer();

    /**
     * nEventID takes a DownloadFacadeEnum EVENT_* value.
     */
    void pushEvent(int nEventID);

    void pauseDownloadOn3G();

    void resumeDownloadOn3G();

    void appToBack();

    void appToFront();

    String getCurrentVersion();

    /**
     * @param videoTaskMgrId
     * @return
     */
    String[] buildPlayURLMP4Back(int videoTaskMgrId);

    void setPlayListener(PlayListener fn);

    void setIsVip(boolean isVip);

    void setServerConfig(String serverConfig);

    int setLiveLibraryPath(String liveLibsPath);

    /**
     * Two setNextVid overloads exist; this one takes isHSL and isLocal, while the other takes
     * isAdv, hls_encrypt and DRM info.
     */
    int setNextVid(Context context, String vid, String format, boolean isHSL, boolean isLocal,
                          long start, long end);


    String buildCaptureImageURLMP4(int videoTaskMgrId, boolean SupportHttps);

    boolean isExistP2P();

    void setPlayCapacity(int capacityLevel);


    void setModuleUpdateP2PVersion(String version_str);

    void setOpenApi(String openid, String openkey, String pf, String pfkey);

    String getCurrentPlayURL();

    /**
     * Both error code calls take a task id, so each task keeps its own code, normally a
     * DownloadFacadeEnum ERROR_* value.
     */
    int setErrorCode(int videoTaskMgrId, int errCode);

    int getErrorCode(int videoTaskMgrId);

    /**
     * @param videoId        vid
     * @param formatId       清晰度
     * @param clipId         音轨语言
     * @param skin           皮肤
     * @param optionParam    请求参数
     * @return
     */
    int startLivePlay(String videoId, final String formatId, String clipId, int skin, String optionParam);

    /**
     * Takes the task id that startLivePlay returned.
     */
    void stopLivePlay(int taskMgrId);

    /**
     * @param context
     * @param dwPlayerMgrId
     * @param videoId
     * @param formatId 目标清晰度
     * @param cookieStr web传过来的cookie 串
     * @param supportHttps 是否请求https 地址
     * @param hls_encrypt 是否加密
     * @param fileIdSoure
     * @param extraParams
     * @return
     */
    int startOnlineOrOfflinePlay(final Context context, final int dwPlayerMgrId, final String videoId, final String formatId,
                                        final String cookieStr, final boolean supportHttps, final boolean hls_encrypt,
                                        final int fileIdSoure, final Map<String, String> extraParams);

    /**
     * Returns a proxy URL for an advert from its CDN information, not a task id.
     */
    String startAdvPlay(String cdnUrlInfo);

    /**
     *
     * @param context
     * @param videoId
     * @param formatId
     * @param isAdv
     * @param hls_encrypt
     * @param startTime
     * @param endTime
     * @param drmInfo
     * @return
     */
    int setNextVid(Context context, String videoId, String formatId, boolean isAdv, boolean hls_encrypt,
                          long startTime, long endTime, Map<String, String> drmInfo);

    /**
     *
     * @param videoTaskMgrId
     * @param videoId
     * @param extraParam
     * @param format
     * @param definition
     * @param isDlna
     * @param cdnRequestUrl
     * @param scAttachInfo
     * @return
     */
    int setNextVidByUrl(int videoTaskMgrId, int videoId, String extraParam, String format, int definition,
                               boolean isDlna, String cdnRequestUrl, String scAttachInfo);

    /**
     * 获取mp4离线任务的已下载的播放时长
     *
     * @param vid
     * @param format
     * @return
     */
    int getRecordDuration(String vid, String format);

    /**
     * 判断离线任务是否存在
     *
     * @param videoId
     * @param format
     * @return
     */
    boolean isOfflineRecord(String videoId, String format);


    /**
     *
     * @param context
     * @param userInfo
     * @param videoInfo
     * @param formatId
     * @return 是否已缓存CGI结果
     */
    boolean isCgiCached(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String formatId);

    /**
     * 获取DW的类型说明
     *
     * @return
     */
    int getDWType();

    /**
     * 获取播放链接供投屏的业务使用
     *
     * @param videoTaskMgrId
     * @param vid           视频ID
     * @param clipId        音轨ID
     * @param optPram
     * @param hls_encrypt
     * @param animated
     * @param playUrl       如果VKey请求失败的兜底播放链接
     * @param httpConfig    额外参数
     * @return
     */
    int getDlnaUrl(int videoTaskMgrId, String vid, String clipId, String optPram, boolean hls_encrypt, boolean animated,
                          String playUrl, Map<String, String> httpConfig);
}
