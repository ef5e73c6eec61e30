/*
 * Serializable container for everything describing one video and how to play it, mostly plain
 * getters and setters over many fields. A few methods add logic. The format lookups scan
 * formatList, either by name or by the selected flag. getFirstUrl, getFirstUrlType and getFullUrl
 * read only the first entry of referUrls, so the order of addReferUrl calls matters. referUrls,
 * sections and formatList start empty, while defnList stays null until the first addDefn. The
 * selected-format queries throw on an empty formatList, so addFormat must run before them.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo$DefnInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频信息
 */
public class VideoInfo implements Serializable {

	private static final long serialVersionUID = -1;
	private int errCode;// 错误码
	private int retryCount; // 已重试的CGI拉流次数
	private int timeout =0;//超时时间
	private int bufferSize =0;//BufferSize
	private int playType = 0;// 播放类型
	/**
	 * Ordered candidate URLs; the first-URL helpers below read only index 0.
	 */
	private ArrayList<VideoInfo$ReferUrl> referUrls = new ArrayList<VideoInfo$ReferUrl>();
	private String[] ipList;// host解析到的ip列表
	private String headUrl;
	private int vipType;
	private int videoType = 0;// 视频类型
	private int subType = 0;// 子类型
	private ArrayList<VideoInfo$Section> sections = new ArrayList<VideoInfo$Section>();
	/**
	 * Typed as Object, but addFormat is the only method that adds to it, so the casts to
	 * VideoInfo$ReferFormat in the format lookups hold.
	 */
	private ArrayList<Object> formatList = new ArrayList<Object>();
	private String formatName;//当前码率名称
	private String[] backupIps;
	private boolean canSeek;
	/**
	 * playUrl, playKey, cdnIp, token, fileKey and sign start as empty strings rather than null.
	 */
	private String playUrl = "";
	private String playKey = "";
	private String cdnIp = "";
	private String token = "";
	private int fileSize;
	private double durationSec;
	private String ext;
	private String title;
	private String shareUrl;
	private String coverUrl;
	private String posterUrl; // 独立字段用于存放海报
	private String fileKey = "";
	private String sign = "";
	private String nonce; //ID
	private int frameRate;
	private int bitrate;
	private int startOffset;
	private long timestamp;
	private VideoInfo$logoInfo logo;// logo信息
	private String hlsUrl;//hls格式的播放链接
	private String dashUrl; //dash方式的播放链接
	private String m3u8Url;//m3u8格式的播放链接
	private int videoWidth;
	private int videoHeight;
	private String mediaTag; //标识唯一播放的的ID，如cid_vid
	private int drmType;
	private int audioCodec;
	private int videoCodec;
	/**
	 * Null until the first addDefn, so getDefnList returns null before that.
	 */
	private ArrayList<TVK_NetVideoInfo$DefnInfo> defnList;//清晰度列表
	private TVK_NetVideoInfo$DefnInfo currentDefn;
	private TVK_NetVideoInfo netInfo;
	private int rotation;
	private boolean live;
    private String errorMessage;

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

	public int getPlayType() {
		return playType;
	}
	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public void addReferUrl(VideoInfo$ReferUrl url) {
		referUrls.add(url);
	}

	/**
	 * Returns the list itself, so a caller's changes show up in this object.
	 */
	public ArrayList<VideoInfo$ReferUrl> getReferUrls() {
		return referUrls;
	}

	public String[] getIpList() {
		return this.ipList;
	}

	public void setIpList(String[] list) {
		this.ipList = list;
	}

	public void setHeadUrl(String url) {
		this.headUrl = url;
	}

	/**
	 * Maps both null and an empty headUrl to "", so it never returns null.
	 */
	public String getHeadUrl() {
		return TextUtils.isEmpty(headUrl) ? "" : headUrl;
	}

	public int getVipType() {
		return vipType;
	}

	public void setVipType(int vipType) {
		this.vipType = vipType;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int type) {
		this.subType = type;
	}

	@SuppressWarnings("unchecked")
	public void addFormat(VideoInfo$ReferFormat f) {
		formatList.add(f);

	}

	/**
	 * Looks up a format id by name and records the match as the current format name. formatName is
	 * first reset to "mp4", so after any call it holds either the matched name or "mp4". With
	 * formats (10, "sd") and (11, "hd"), getFormatId("hd") returns 11 and sets formatName to "hd";
	 * an unknown or null name returns 2 and leaves "mp4".
	 */
	public int getFormatId(String formatName) {
		this.formatName="mp4";
		if (formatList != null && formatName != null) {
			int count = formatList.size();
			for (int i = 0; i < count; i++) {
				VideoInfo$ReferFormat format = (VideoInfo$ReferFormat) formatList
						.get(i);
				// The first match wins if two formats share a name.
				if (formatName.equals(format.getFormatName())) {
					this.formatName=formatName;
					return format.getFormatId();
				}
			}
		}
		// Fallback id when no entry has this name or the name is null.
		return 2;
	}

	/**
	 * Returns the name of the first format whose selected flag is 1. An empty list throws
	 * IllegalArgumentException; a non-empty list with nothing selected logs an error and returns
	 * null.
	 */
	public String getSelectedFormatName() {
		if (formatList == null || formatList.size() == 0) {
			throw new IllegalArgumentException(
					"formatList is null, vinfo is not valiad!!");
		}
		for (Object object : formatList) {
			VideoInfo$ReferFormat format = (VideoInfo$ReferFormat) object;
			// Compared to 1 exactly; any other value counts as not selected.
			if (format.selected == 1) {
				return format.formatName;
			}
		}
		Log.e("VideoInfo", "no selected  format:");
		return null;
	}

	/**
	 * Same scan as getSelectedFormatName but returns the id. When nothing is selected it returns
	 * 0, whereas getFormatId falls back to 2.
	 */
	public int getSelectedFormatId() {
		if (formatList == null || formatList.size() == 0) {
			throw new IllegalArgumentException(
					"formatList is null, vinfo is not valiad!!");
		}
		for (Object object : formatList) {
			VideoInfo$ReferFormat format = (VideoInfo$ReferFormat) object;
			if (format.selected == 1) {
				return format.formatId;
			}
		}
		Log.e("VideoInfo", "no selected  format:");
		return 0;
	}

	public String[] getBackupIps() {
		return this.backupIps;
	}

	public void setBackupIps(String[] ips) {
		this.backupIps = ips;
	}

	public void setCanSeek(boolean flag) {
		this.canSeek = flag;
	}

	public void setFileKey(String fileKey) {
		this.fileKey = fileKey;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getPlayKey() {
		return playKey;
	}

	public void setPlayKey(String key) {
		this.playKey = key;
	}

	public String getCdnIp() {
		return cdnIp;
	}

	public void setCdnIp(String ip) {
		this.cdnIp = ip;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public int getBitrate() {
		return bitrate;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public int getStartOffset() {
		return startOffset;
	}

	public void setStartOffset(int offset) {
		this.startOffset = offset;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getHlsUrl() {
		return hlsUrl;
	}

	public void setHlsUrl(String url) {
		hlsUrl = url;
	}

	public String getDashUrl() {
		return dashUrl;
	}

	public void setDashUrl(String url) {
		dashUrl = url;
	}

	public String getM3u8Url() {
		return m3u8Url;
	}

	public void setM3u8Url(String url) {
		m3u8Url = url;
	}

	public void setVideoWidth(int width) {
		videoWidth = width;
	}

	public void setVideoHeight(int height) {
		videoHeight = height;
	}

	public double getDurationSec() {
		return durationSec;
	}

	public void setDurationSec(double durationSec) {
		this.durationSec = durationSec;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}



	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}


	public String getCoverUrl() {
		return coverUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public String getPosterUrl() {
		return this.posterUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	/**
	 * get first referurl's host url
	 */
	public String getFirstUrl() {
		// Null when referUrls is empty.
		return referUrls.size() > 0 ? getReferUrls().get(0).getCdnHost()
				: null;
	}

	public int getFirstUrlType() {
		// 0 when referUrls is empty.
		return referUrls.size() > 0 ? getReferUrls().get(0).getUrlType() : 0;
	}

	public void addSection(VideoInfo$Section s) {
		sections.add(s);
	}

	/**
	 * Returns the list itself, in addSection call order.
	 */
	public ArrayList<VideoInfo$Section> getSections() {
		return sections;
	}

	public boolean isVip() {
		// Only vipType 3 counts as VIP.
		return vipType == 3;
	}

	/**
	 * Builds a URL from the first refer URL: its CDN host, followed by its HLS node's title when
	 * one is set. Returns null when referUrls is empty. For host "h/" and title "a.m3u8" the
	 * result is "h/a.m3u8".
	 */
	public String getFullUrl() {
		String url = null;
		if (referUrls.size() > 0) {
			VideoInfo$ReferUrl ru = referUrls.get(0);
			url = ru.getCdnHost();
			// Without an HLS node the result is just the host.
			if (ru.getHls() != null) {
				url += ru.getHls().getTitle();
			}
		}
		return url;
	}

	public String getShareUrl() {
		return this.shareUrl;
	}

	public void setShareUrl(String url) {
		this.shareUrl = url;
	}

	public void setLogo(VideoInfo$logoInfo logo) {
		this.logo = logo;
	}

	public ArrayList<TVK_NetVideoInfo$DefnInfo> getDefnList() {
		return defnList;
	}

	public TVK_NetVideoInfo$DefnInfo getCurrentDefn(){
		return currentDefn;
	}

	public void addDefn(TVK_NetVideoInfo$DefnInfo defn){
		// Creates the list lazily, so defnList is null until the first call; after that it keeps
		// every definition in insertion order, duplicates included.
		if(defnList == null){
			defnList = new ArrayList<TVK_NetVideoInfo$DefnInfo>();
		}
		defnList.add(defn);
	}

	public void setCurrentDefn(TVK_NetVideoInfo$DefnInfo defn){
		this.currentDefn = defn;
	}

	public int getRetryCount(){
		return retryCount;
	}

	public int getBufferSize(){
		return bufferSize;
	}

	public void setBufferSize(int bufferSize){
		this.bufferSize = bufferSize;
	}
	public void setRetryCount(int count){
		this.retryCount = count;
	}

	public  int getTimeout(){
		return timeout;
	}
	public void setTimeout(int timeout){
		this.timeout = timeout;
	}

	public boolean isLive() {
		return live;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public String getMediaTag() {
		return mediaTag;
	}

	public void setMediaTag(String mediaTag) {
		this.mediaTag = mediaTag;
	}

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	@SuppressWarnings("unused")
	private int retCode;// 平台返回的原始返回码

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public TVK_NetVideoInfo getNetInfo() {
		return netInfo;
	}

	public void setNetInfo(TVK_NetVideoInfo netInfo) {
		this.netInfo = netInfo;
	}

	public int getDrmType() {
		return drmType;
	}

	public void setDrmType(int drmType) {
		this.drmType = drmType;
	}

	public int getAudioCodec() {
		return audioCodec;
	}

	public void setAudioCodec(int audioCodec) {
		this.audioCodec = audioCodec;
	}

	public int getVideoCodec() {
		return videoCodec;
	}

	public void setVideoCodec(int videoCode) {
		this.videoCodec = videoCode;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
}
