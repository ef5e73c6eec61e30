/*
 * Implements the public media player interface: it routes playback URLs through a local caching
 * proxy, answers questions about what is already cached, and gathers timing and error details for
 * reports. buildProxyUrl initialises the proxy for the requested server type and keeps that state
 * in isDownloadInit, currentServerType and cacheDir. It then opens a proxy play session, stores
 * its id in proxyPlayId, and returns a local proxy URL, or a CLIPMP4 XML description for
 * multi-section videos, in place of the remote one. isVideoCached and setDownloadNetworkChange
 * reach the proxy only after isDownloadInit has been set. getPlayDetailsTime merges JSON play
 * details into the shared PlayDetailsStats before reading them back as Properties, and
 * updateReportInfo copies player counters and parsed extraInfo into ErrorInfo before reporting it.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.FileUtils;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.MediaStringUtils;
import com.tencent.qqlive.mediaplayer.player.FirstFrameTimedPlayer;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyFactory;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.io.File;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Properties;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对外视频播放入口
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {

    /**
     * Used by buildProxyUrl to locate the default download folder and to initialise the proxy.
     */
    Context context;

    // 本地代理 startPlay 返回的播放 id
    int proxyPlayId;

    /**
     * Copied into errorInfo.playIndex by updateReportInfo when a player exists.
     */
    int playIndex;

    /**
     * Set to true only after a proxy init call returns 0, and reset to false just before
     * re-initialising for a different server type; while false, buildProxyUrl returns the URL
     * untouched and isVideoCached reports 0.
     */
    boolean isDownloadInit;
    TVK_UserInfo userInfo;

    /**
     * Parsed as Properties text (key=value lines) by updateReportInfo for codec, profile,
     * bit-rate, sample-rate and channel fields.
     */
    private String extraInfo;
    /**
     * Read from several methods without holding a lock, so each use checks it for null first.
     */
    volatile IPlayerBase player;
    IPlayManager playManager;
    ErrorInfo errorInfo;

    String logTag;
    /**
     * JSON text whose recognised keys getPlayDetailsTime copies into configHolder before building
     * its result.
     */
    String playDetailsJson;
    /**
     * Collects elapsed time from buildProxyUrl and network details from playDetailsJson;
     * getPlayDetailsTime reads it without a null check, so it must be set before that call.
     */
    PlayDetailsStats configHolder;
    volatile PlayerCallback playerListener;
    /**
     * Registered with the proxy for currentServerType after a successful init, and detached from
     * the old type when the type changes.
     */
    private TVK_IDownloadMgr.ICallBackListener callBackListener;
    TVK_IMediaPlayer.OnDownloadCallbackListener downloadCallbackListener;


    /**
     * Copied into errorInfo.playerState by updateReportInfo.
     */
    int currentPlayerState;
    TVK_PlayerVideoInfo playerVideoInfo;
    VideoInfoListener eventDispatcher;
    /**
     * Timestamp of the previous tick; buildProxyUrl passes now minus this value to configHolder
     * and then moves it to now.
     */
    long lastTickMillis;
    private TVK_NetVideoInfo netVideoInfo;

    private boolean cacheEnabled;
    /**
     * Server type the proxy was last initialised with successfully; buildProxyUrl compares it with
     * the requested type to decide whether to re-initialise.
     */
    private int currentServerType;
    private String cacheDir;
    /**
     * Definition suffix for the cache file name; it keeps the last non-empty definition seen in
     * netVideoInfo, so a later call without one reuses it.
     */
    private String currentDefinition2;

    /**
     * Rewrites a remote URL into a proxy URL. It records elapsed time, makes sure the proxy is
     * initialised for the wanted server type, then picks one of three layouts: single file,
     * multi-section XML, or plain URL. Because Throwable is caught, any failure returns url as it
     * stood, and url is only reassigned at the end of each branch, so that is the caller's
     * original URL.
     */
    private String buildProxyUrl(String url, VideoInfo videoInfo) {
        try {
            if (configHolder != null) {
                // Elapsed time is recorded only when configHolder exists, and lastTickMillis
                // advances only in that case.
                long now = System.currentTimeMillis();
                configHolder.recordElapsed(now - lastTickMillis);
                lastTickMillis = now;
            }
            if (!cacheEnabled) {
                cacheEnabled = true;
            }
            // Starts from the default type; the config map's "cache_servers_type" overrides it,
            // and "file_dir" is taken only when both keys are non-empty. For example,
            // {cache_servers_type:"3"} with no file_dir gives type 3 with an empty folder, which
            // later falls back to the download directory.
            int serverType = MediaPlayerConfig.PlayerConfig.cache_default_service_type;
            String folder = "";
            if (playerVideoInfo != null && playerVideoInfo.getConfigMap() != null && !TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("file_dir")) && !TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("cache_servers_type"))) {
                folder = playerVideoInfo.getConfigMap().get("file_dir");
                serverType = MediaStringUtils.parseInt(playerVideoInfo.getConfigMap().get("cache_servers_type"), MediaPlayerConfig.PlayerConfig.cache_default_service_type);
            }

            if (playerVideoInfo != null && playerVideoInfo.getConfigMap() != null && !TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("cache_servers_type"))) {
                serverType = MediaStringUtils.parseInt(playerVideoInfo.getConfigMap().get("cache_servers_type"), MediaPlayerConfig.PlayerConfig.cache_default_service_type);
            }

            // On a type change the listener is detached from the previously initialised type
            // first, so it stays registered on only one type.
            if (currentServerType != serverType) {
                if (isDownloadInit) {
                    VideoProxyFactory.createVideoProxy().removeCallBackListener(currentServerType, callBackListener, 1);
                    isDownloadInit = false;
                }

                if (TextUtils.isEmpty(folder)) {
                    folder = FileUtils.getDownloadDir(context, MediaPlayerConfig.PlayerConfig.preload_download_folder).getAbsolutePath();
                }

                // A return of 0 is treated as success; on any other result isDownloadInit stays
                // false and currentServerType is unchanged, so the URL passes through untouched.
                if (VideoProxyFactory.createVideoProxy().init(context, serverType, folder) == 0) {
                    isDownloadInit = true;
                    currentServerType = serverType;
                    cacheDir = folder;
                    VideoProxyFactory.createVideoProxy().setCallBackListener(currentServerType, callBackListener, 1);
                    setupVideoProxy();
                }
            } else {
                // Same type but not yet initialised: this path always uses the default service
                // type and the default download folder and ignores any configured folder.
                if (!isDownloadInit) {
                    File cacheFolder = FileUtils.getDownloadDir(context, MediaPlayerConfig.PlayerConfig.preload_download_folder);
                    if (VideoProxyFactory.createVideoProxy().init(context, MediaPlayerConfig.PlayerConfig.cache_default_service_type, cacheFolder.getAbsolutePath()) == 0) {
                        Logger.log("MediaPlayerManager.java", 0, 40, logTag, "getProxyUrl() serverTypeSet, \tisDownloadInit:" + isDownloadInit + "\tmCurrentServerType:" + currentServerType +
                                "serverType:" + serverType + "\n stack:" + Log.getStackTraceString(new Throwable()));
                        isDownloadInit = true;
                        currentServerType = MediaPlayerConfig.PlayerConfig.cache_default_service_type;
                        cacheDir = cacheFolder.getAbsolutePath();
                        VideoProxyFactory.createVideoProxy().setCallBackListener(currentServerType, callBackListener, 1);
                        setupVideoProxy();
                    }
                }
            }

            if (isDownloadInit) {
                String filename;
                // The file name is the vid plus the definition, e.g. vid "abc" with definition
                // "shd" gives "abc.shd", otherwise "abc.msd". isVideoCached builds the same
                // vid.cqid or vid.msd form, so its lookups match the files written here.
                if (netVideoInfo != null && netVideoInfo.getCurDefinition() != null && !TextUtils.isEmpty(netVideoInfo.getCurDefinition().getmDefn())) {
                    currentDefinition2 = netVideoInfo.getCurDefinition().getmDefn();
                }
                if (!TextUtils.isEmpty(currentDefinition2)) {
                    filename = playerVideoInfo.getVid() + "." + currentDefinition2;
                } else {
                    filename = playerVideoInfo.getVid() + ".msd";
                }

                // Single-file layout for the three listed play modes when the URL is non-empty and
                // not already XML: one clip, number 1, is registered with netVideoInfo's file size
                // and duration, and the URL becomes the proxy's MP4 play URL. The keep_last_frame
                // branch makes the same calls.
                if (playerVideoInfo != null && !TextUtils.isEmpty(playerVideoInfo.getPlayMode()) && (playerVideoInfo.getPlayMode().equals("extern_video_output") || playerVideoInfo.getPlayMode().equals("cache_video") || playerVideoInfo.getPlayMode().equals("cache_extend_video")) && !TextUtils.isEmpty(url) && !url.contains("<?xml")) {
                    if (playerVideoInfo != null && playerVideoInfo.getConfigMap() != null && !TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("keep_last_frame")) && playerVideoInfo.getConfigMap().get("keep_last_frame").equalsIgnoreCase("true")) {
                        proxyPlayId = VideoProxyFactory.createVideoProxy().startPlay(currentServerType, 1, filename, true, 0);
                        VideoProxyFactory.createVideoProxy().setPlayerState(currentServerType, proxyPlayId, 6);
                        // CDN cookies are handed to the proxy for this server type before the clip
                        // info, and only when they are non-empty.
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getCdnCookies())) {
                            VideoProxyFactory.createVideoProxy().setCookie(currentServerType, userInfo.getCdnCookies());
                        }
                        VideoProxyFactory.createVideoProxy().setClipInfo(proxyPlayId, 1, url, netVideoInfo.getFileSize(), netVideoInfo.getDuration());
                        url = VideoProxyFactory.createVideoProxy().buildPlayURLMp4(proxyPlayId);
                    } else {
                        proxyPlayId = VideoProxyFactory.createVideoProxy().startPlay(currentServerType, 1, filename, true, 0);
                        VideoProxyFactory.createVideoProxy().setPlayerState(currentServerType, proxyPlayId, 6);
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getCdnCookies())) {
                            VideoProxyFactory.createVideoProxy().setCookie(currentServerType, userInfo.getCdnCookies());
                        }
                        VideoProxyFactory.createVideoProxy().setClipInfo(proxyPlayId, 1, url, netVideoInfo.getFileSize(), netVideoInfo.getDuration());
                        url = VideoProxyFactory.createVideoProxy().buildPlayURLMp4(proxyPlayId);
                    }
                } else if (videoInfo != null && videoInfo.getSections() != null && videoInfo.getSections().size() > 0) {
                    proxyPlayId = VideoProxyFactory.createVideoProxy().startPlay(currentServerType, 1, filename, true, 0);
                    VideoProxyFactory.createVideoProxy().setPlayerState(currentServerType, proxyPlayId, 6);
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getCdnCookies())) {
                        VideoProxyFactory.createVideoProxy().setCookie(currentServerType, userInfo.getCdnCookies());
                    }

                    for (int i = 0; i < videoInfo.getUrls().length; i++) {
                        VideoProxyFactory.createVideoProxy().setClipInfo(proxyPlayId, i + 1, videoInfo.getUrls()[i], videoInfo.getSections().get(i).getSize(), (int) videoInfo.getSections().get(i).getDuration());
                    }

                    // 多分片时拼接 CLIPMP4 描述，每个分片指向本地代理地址
                    StringBuffer xml = new StringBuffer();
                    xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                    xml.append("<CLIPMP4>");
                    xml.append("<VERSION>2</VERSION>");
                    xml.append("<CLIPSINFO>");
                    for (int i = 0; i < videoInfo.getUrls().length; i++) {
                        xml.append("<CLIPINFO>");
                        xml.append("<DURATION>");
                        // The section duration is multiplied by 1,000,000 and truncated; e.g. 12.5
                        // becomes 12500000.
                        xml.append(String.valueOf((long) (videoInfo.getSections().get(i).getDuration() * 1000.0 * 1000.0)));
                        xml.append("</DURATION>");
                        xml.append("<CLIPSIZE>");
                        xml.append(String.valueOf(videoInfo.getSections().get(i).getSize()));
                        xml.append("</CLIPSIZE>");
                        xml.append("<URL>");
                        // Each clip URL comes from the proxy for clip i+1 and is wrapped in CDATA
                        // so characters such as & do not break the XML.
                        xml.append("<![CDATA[" + VideoProxyFactory.createVideoProxy().buildClipPlayURL(proxyPlayId, i + 1) + "]]>");
                        xml.append("</URL>");
                        xml.append("</CLIPINFO>");
                    }
                    xml.append("</CLIPSINFO>");
                    xml.append("</CLIPMP4>");
                    // The returned value is now XML text describing all clips, not a URL.
                    url = xml.toString();
                } else {
                    // Fallback for other modes: an empty or plain URL gets a single-clip session,
                    // while a URL that already holds XML is returned unchanged.
                    if (TextUtils.isEmpty(url) || !url.contains("<?xml")) {
                        proxyPlayId = VideoProxyFactory.createVideoProxy().startPlay(currentServerType, 1, filename, true, 0);
                        VideoProxyFactory.createVideoProxy().setPlayerState(currentServerType, proxyPlayId, 6);
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getCdnCookies())) {
                            VideoProxyFactory.createVideoProxy().setCookie(currentServerType, userInfo.getCdnCookies());
                        }

                        VideoProxyFactory.createVideoProxy().setClipInfo(proxyPlayId, 1, url, netVideoInfo.getFileSize(), netVideoInfo.getDuration());
                        url = VideoProxyFactory.createVideoProxy().buildPlayURLMp4(proxyPlayId);
                    }
                }
            }
        } catch (Throwable e) {
            Logger.logException(logTag, e);
        }
        return url;
    }

    @Override
    public void setOnDownloadCallback(OnDownloadCallbackListener callbackListener) {
        // Only stored here; nothing in this class invokes it.
        downloadCallbackListener = callbackListener;
    }

    @Override
    public synchronized void removeAllListener() {
        if (playerListener != null) {
            playerListener.clear();
        }

        videoFrameListener = null;
        audioFrameListener = null;
    }

    /**
     * Returns 0 when nothing is cached, the proxy is not initialised, the name cannot be built, or
     * an exception occurs; 1 when part of the clip is on disk; 2 when clip 1 is complete. The file
     * name is vid.cqid, vid.msd, or the file id taken from the URL when there is no vid.
     */
    @Override
    public int isVideoCached(Context context, String url,
                             TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo, String cqid) {
        int localDownloadState = 0;
        String filename = null;
        try {
            if (isDownloadInit) {
                if ((playerVideoInfo != null) && !TextUtils.isEmpty(playerVideoInfo.getVid())) {

                    if (!TextUtils.isEmpty(cqid)) {
                        filename = playerVideoInfo.getVid() + "." + cqid;
                    } else {
                        filename = playerVideoInfo.getVid() + ".msd";
                    }
                } else {
                    if (TextUtils.isEmpty(url)) {
                        return localDownloadState;
                    }
                    filename = MediaStringUtils.getFileIdFromUrl(url);
                }
                Logger.log("MediaPlayerManager.java", 0, 40, logTag, ": isVideoCached: url= " + url + "mdefn=" + cqid + "mFiled=" + filename);
                // A missing cache_servers_type leaves 0, and any value not above 0 falls back to
                // the default service type in both proxy queries.
                int serverType = 0;
                if (playerVideoInfo != null && playerVideoInfo.getConfigMap() != null && !TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("cache_servers_type"))) {
                    serverType = MediaStringUtils.parseInt(playerVideoInfo.getConfigMap().get("cache_servers_type"), MediaPlayerConfig.PlayerConfig.cache_default_service_type);
                }
                // Completeness is checked first, so a fully cached clip reports 2 even though its
                // size is also above 0.
                if (VideoProxyFactory.createVideoProxy().isClipCompleteOnDisk(serverType > 0 ? serverType : MediaPlayerConfig.PlayerConfig.cache_default_service_type, filename, 1)) {
                    localDownloadState = 2;
                } else if (VideoProxyFactory.createVideoProxy().getClipFileSizeOnDisk(serverType > 0 ? serverType : MediaPlayerConfig.PlayerConfig.cache_default_service_type, filename, 1) > 0L) {
                    localDownloadState = 1;
                }
            }
        } catch (Exception e) {
            Logger.log("MediaPlayerManager.java", 0, 10, logTag, e.toString());
        }
        return localDownloadState;
    }

    /**
     * Builds a fresh play manager into the playManager field from this instance's playerVideoInfo
     * field and the given cqid, then asks it about the CGI cache; any exception yields false.
     */
    @Override
    public boolean isCgiCached(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo, String cqid) {
        boolean cached = false;
        try {
            new GetVideoInfoWrapper(eventDispatcher, playerVideoInfo);
            playManager = PlayManagerFactory.create(this.playerVideoInfo, cqid);
            cached = playManager.isCgiCached(context, userInfo, this.playerVideoInfo, cqid);
        } catch (Exception e) {
            Logger.log("MediaPlayerManager.java", 0, 10, logTag, e.toString());
        }
        return cached;
    }

    /**
     * Only keys present in the JSON overwrite configHolder, so absent keys keep their earlier
     * values. A JSONException stops the copy at that key, but the Properties are still built from
     * whatever configHolder holds.
     */
    @Override
    public Properties getPlayDetailsTime() {
        Properties properties = new Properties();
        try {
            if (!TextUtils.isEmpty(playDetailsJson)) {
                JSONObject playDetailsInfo = new JSONObject(playDetailsJson);
                if (playDetailsInfo.has("httpRedirectCostMs")) {
                    configHolder.setHttpRedirectCost(playDetailsInfo.optLong("httpRedirectCostMs"));
                }
                if (playDetailsInfo.has("httpDNSCostMs")) {
                    configHolder.setHttpDnsCost(playDetailsInfo.optLong("httpDNSCostMs"));
                }
                if (playDetailsInfo.has("httpFirstRecvCostMs")) {
                    configHolder.setHttpFirstRecvCost(playDetailsInfo.optLong("httpFirstRecvCostMs"));
                }
                if (playDetailsInfo.has("errorCode")) {
                    configHolder.setErrorCode(playDetailsInfo.optInt("errorCode"));
                }
                if (playDetailsInfo.has("errorDetailCode")) {
                    configHolder.setErrorDetailCode(playDetailsInfo.optInt("errorDetailCode"));
                }
                if (playDetailsInfo.has("errorMsg")) {
                    configHolder.setErrorMsg(playDetailsInfo.getString("errorMsg"));
                }
                if (playDetailsInfo.has("httpRedirectNum")) {
                    configHolder.setRedirectCount(playDetailsInfo.optInt("httpRedirectNum"));
                }
                if (playDetailsInfo.has("contentType")) {
                    configHolder.setContentType(playDetailsInfo.getString("contentType"));
                }
                if (playDetailsInfo.has("httpConnectCostMs")) {
                    configHolder.setHttpConnectCost(playDetailsInfo.optLong("httpConnectCostMs"));
                }
                if (playDetailsInfo.has("speedKBS")) {
                    configHolder.setSpeedKbs(playDetailsInfo.optInt("speedKBS"));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Output keys are fixed lowercase names ending in MS for costs; every numeric value is
        // turned into a string.
        properties.put("vidtourlMS", String.valueOf(configHolder.getVidToUrlCost()));
        properties.put("getmp4headerMS", String.valueOf(configHolder.getMp4HeaderCost()));
        properties.put("cacheframeMS", String.valueOf(configHolder.getCacheFrameCost()));
        properties.put("httpredirectMS", String.valueOf(configHolder.getHttpRedirectCost()));
        properties.put("httpfirstrecvMS", String.valueOf(configHolder.getHttpFirstRecvCost()));
        properties.put("httpconnectMS", String.valueOf(configHolder.getHttpConnectCost()));
        properties.put("httpdnsMS", String.valueOf(configHolder.getHttpDnsCost()));
        properties.put("errcode", String.valueOf(configHolder.getErrorCode()));
        properties.put("errdetailcode", String.valueOf(configHolder.getErrorDetailCode()));
        properties.put("errmsg", configHolder.getErrorMsg());
        properties.put("contenttype", configHolder.getContentType());
        properties.put("redirectcount", String.valueOf(configHolder.getRedirectCount()));
        return properties;
    }

    @Override
    public void setDownloadNetworkChange(int networkChange) {
        // Forwarded only once the proxy is initialised; any exception from the proxy is dropped.
        if (isDownloadInit) {
            try {
                VideoProxyFactory.createVideoProxy().setNetWorkState(networkChange);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public long getFirsFrameCost() {
        // Yields 0 when there is no player or the player does not time the first frame.
        if (null != player && player instanceof FirstFrameTimedPlayer) {
            return ((FirstFrameTimedPlayer) player).getFirstFrameCost();
        }
        return 0;
    }

    /**
     * Fills errorInfo with the current time and, when a player exists, its index, state, type,
     * buffering, seek and first-frame figures, then reports it with isKeep. Nothing happens when
     * errorInfo is null.
     */
    private void updateReportInfo(boolean isKeep) {
        if (null != errorInfo) {
            errorInfo.reportTime = System.currentTimeMillis();
            if (null != player) {
                errorInfo.playIndex = playIndex;
                errorInfo.playerState = currentPlayerState;
                errorInfo.playerType = player.getPlayerType();
                errorInfo.bufferingCount = player.getBufferingCount();
                errorInfo.bufferingDuration = player.getBufferingDuration();
                errorInfo.seekCount = player.getSeekCount();
                errorInfo.seekBufferingDuration = player.getSeekBufferingDuration();
                errorInfo.firstFrameCost = getFirsFrameCost();
            }

            if (extraInfo != null && extraInfo.length() > 0) {
                Properties properties = new Properties();
                try {
                    // If a numeric key is missing, Long.valueOf(null) throws
                    // NumberFormatException, which is caught and logged; fields before that key
                    // stay set and later ones keep their old values.
                    properties.load(new StringReader(extraInfo));
                    if (properties != null) {
                        errorInfo.videoCodec = properties.getProperty("VideoCodec");
                        errorInfo.videoProfile = properties.getProperty("VideoProfile");
                        errorInfo.videoBitRate = Long.valueOf(properties.getProperty("VideoBitRate"));
                        errorInfo.audioCodec = properties.getProperty("AudioCodec");
                        errorInfo.audioProfile = properties.getProperty("AudioProfile");
                        errorInfo.audioBitRate = Long.valueOf(properties.getProperty("AudioBitRate"));
                        errorInfo.sampleRate = Long.valueOf(properties.getProperty("SampleRate"));
                        errorInfo.channels = Integer.valueOf(properties.getProperty("Channels"));
                    }
                } catch (Exception e) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag, e.toString());
                }
            }
            // Called even when extraInfo parsing failed, so a report always goes out once
            // errorInfo exists.
            errorInfo.report(isKeep);
        }
    }

    /**
     * Both listeners are set to null by removeAllListener.
     */
    TVK_IMediaPlayer.OnVideoOutputFrameListener videoFrameListener;
    TVK_IMediaPlayer.onAudioOutputFrameListener audioFrameListener;

    @Override
    public void setExtractFrameModeInfo(boolean isExtract, HashSet<Integer> extractFrameTypeSet) {
        // Ignored when no player exists yet; the setting is not kept for a later player.
        if (null != player) {
            player.setExtractFrameModeInfo(isExtract, extractFrameTypeSet);
        }
    }

    @Override
    public void setOnExtractFrameListener(OnExtractFrameListener listener) {
        // Forwards directly with no null check, so playerListener must be set before this is
        // called.
        playerListener.setOnExtractFrameListener(listener);
    }
}
