/*
 * Manages a media player and its ad players behind the TVK_IMediaPlayer interface, covering
 * download pause and resume, parsing of video-info responses and frame capture. Pause and resume
 * both act through the global proxy play manager when proxying is on. For two cache and output
 * play modes they also act through the video proxy, using the shared currentServerType and
 * proxyPlayIndex, but only once isDownloadInit is set. parseNetVideoInfo turns an XML or JSON
 * response into a TVK_NetVideoInfo whose current definition and definition list are always filled
 * in. captureImageInTime sends a capture to the pre, mid or post ad player, whichever is active,
 * or else to the main player through a device-specific capturer.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.ad.AdPlayer;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.ad.PostAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.playback.AdPlayerHolder;
import com.tencent.qqlive.mediaplayer.playback.DecodeImageCapture;
import com.tencent.qqlive.mediaplayer.playback.DirectImageCapture;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyFactory;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.MediaStringUtils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.wrapper.AuthChecker;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * (视频播放器核心类) mainpage 播放器内核
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
	/* 日志标签 */
	String logTag;
	/* 日志文件名 */
	private static final String LOG_FORMAT = "MediaPlayerManager.java";
	
	Context						context; 
    /**
     * Passed unchanged to the capturer's captureImage, which reports results through it;
     * captureImageInTime only proceeds when playerListener reports a capture listener, not when
     * this field is set.
     */
    AdPlayerHolder.CaptureListener captureListener; // 截图的listener
    /**
     * Replaced on every main-player capture by the direct or decode capturer chosen for the
     * device, or set to null when neither applies.
     */
    AdPlayerHolder           imageCapturer;
    /**
     * Passed as the image url argument to captureImage; nothing shown here assigns it.
     */
    private String captureImageUrl;

	/**
	 * Receives a capture report before each failure exception in captureImageInTime, so it must be
	 * non-null whenever a capture can fail.
	 */
	PlayerQualityReport 			qualityReport; 

	/* Video格式 */
    int videoFormat;   
    /* 当前状态 */     
	PlayerMgrState 			playerState;
    /**
     * Play index handed to the video proxy's setPlayerState together with currentServerType when
     * pausing or resuming a download.
     */
    int 							proxyPlayIndex;

    /**
     * The three ad players are each paired with one of the VideoAdState fields below, which decide
     * which of them takes a capture.
     */
    AdPlayer					adPlayer;
    MidAdPlayer					midAdPlayer;
    PostAdPlayer				postAdPlayer;
    /**
     * Volatile so that writes from other threads are seen by methods like captureImageInTime,
     * which reads it several times in one call.
     */
    volatile IPlayerBase 			player; 
    volatile PlayerCallback			playerListener;
    IVideoViewBase 					videoView; 
    TVK_PlayerVideoInfo 			playerVideoInfo;  
    /**
     * Pre-roll ad state; in captureImageInTime PLAYING or PREPARED sends the capture to adPlayer,
     * and it is tested before the mid and post states.
     */
    VideoAdState					preAdState;
    VideoAdState					postAdState;
    VideoAdState					midAdState; 
    /* 下载是否已经初始化 */
    boolean                         isDownloadInit; 
	/**
	 * Both timeouts are only stored here by setTcpTimeOut; nothing shown reads them.
	 */
	private int connectTimeOut;
	private int readTimeOut;
	/**
	 * Server type handed to the video proxy together with proxyPlayIndex.
	 */
	private int currentServerType;
	
	/**
	 * Stops downloading in two independent steps: the proxy play manager call when use_proxy is
	 * on, then the video proxy call for qualifying play modes.
	 */
	@Override
	public void pauseDownload() { 
		Logger.log(LOG_FORMAT, 0, 40, logTag,
				"pauseDownload,network switch");
		if(MediaPlayerConfig.PlayerConfig.use_proxy == true)
		{
			// The play manager is fetched again for the call, so a null at this check simply skips
			// that step.
			if ( FactoryManager.getPlayManager() != null )
			{
				// 暂停下载
				FactoryManager.getPlayManager().pauseDownloadOn3G();
			}				
		}
		
		// Any exception from the play info or the video proxy is swallowed, so a failing video
		// proxy never stops the caller.
		try{
			// Qualifies only "cache_extend_video", or "extern_video_output" with play type 4; an
			// empty or null mode never reaches the equals calls.
			if(null != playerVideoInfo && !TextUtils.isEmpty(playerVideoInfo.getPlayMode()) && 
					( playerVideoInfo.getPlayMode().equals("cache_extend_video") ||
							(playerVideoInfo.getPlayMode().equals("extern_video_output") && playerVideoInfo.getPlayType() == 4) ) )
			{
				if(isDownloadInit){
					// 暂停下载
					VideoProxyFactory.createVideoProxy().setPlayerState(currentServerType, proxyPlayIndex, 5);
				}
			}
		}catch (Exception e){}
	}

	/**
	 * 视频恢复下载
	 * */
	@Override
	public void resumeDownload() {
		Logger.log(LOG_FORMAT, 0, 40, logTag,
				"resumeDownload,network switch");
		if(MediaPlayerConfig.PlayerConfig.use_proxy == true)
		{
			if ( FactoryManager.getPlayManager() != null )
			{
				// 开始下载
				FactoryManager.getPlayManager().resumeDownloadOn3G(); 
			}
			
		}
		try{
			if( null != playerVideoInfo && !TextUtils.isEmpty(playerVideoInfo.getPlayMode()) && 
					( playerVideoInfo.getPlayMode().equals("cache_extend_video") ||
							(playerVideoInfo.getPlayMode().equals("extern_video_output") && playerVideoInfo.getPlayType() == 4) ) ){
				if(isDownloadInit){
					// 开始下载
					VideoProxyFactory.createVideoProxy().setPlayerState(currentServerType, proxyPlayIndex, 6);
				}
			}
		}catch (Exception e){}
	}

	/**
	 * Returns a filled TVK_NetVideoInfo even for empty or failing input: a parse error is logged
	 * and whatever was set before it is kept, then the defaults at the end fill in a current
	 * definition of "hd" and a one-entry definition list where missing.
	 */
	private TVK_NetVideoInfo parseNetVideoInfo(String xmlString) {
		NodeList fnNodeList;
		NodeList fnNameNodeList;
		NodeList defnNodeList;
		TVK_NetVideoInfo netVideoInfo = new TVK_NetVideoInfo();

		if (!TextUtils.isEmpty(xmlString)) {
			try {
				// Format is chosen only by whether the text contains "<?xml"; anything else is
				// handed to the JSON parser.
				if (xmlString.contains("<?xml")) {
					// 解析Xml信息
					DocumentBuilderFactory factory = DocumentBuilderFactory
							.newInstance();
					// 禁止 DOCTYPE 与外部实体
					try {
						// If the parser does not support this feature the exception is ignored and
						// parsing goes on with only entity-reference expansion turned off.
						factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					} catch (ParserConfigurationException ignored) {
					}
					factory.setExpandEntityReferences(false);
					DocumentBuilder builder = factory.newDocumentBuilder();
					Document document = builder.parse(new InputSource(
							new StringReader(xmlString)));
					fnNodeList = document.getElementsByTagName("fn");
					fnNameNodeList = document.getElementsByTagName("fnname");
					defnNodeList = document.getElementsByTagName("defn");

					// 当前清晰度
					TVK_NetVideoInfo.DefnInfo curDefnInfo = new TVK_NetVideoInfo.DefnInfo();
					// Only the first defn element counts; its display name comes from
					// DefinitionNames and it is normalized before being stored.
					if (defnNodeList != null && defnNodeList.getLength() > 0) {
						curDefnInfo.setmDefn(defnNodeList.item(0)
								.getTextContent());
						curDefnInfo.setmDefnName(DefinitionNames.getName(defnNodeList
								.item(0).getTextContent()));
						netVideoInfo.setCurDefinition(normalizeDefinition(curDefnInfo));
					}

					// 全部清晰度
					if (fnNodeList != null && fnNameNodeList != null) {
						// fn and fnname elements are paired by index, so the i-th fnname is taken
						// as the name of the i-th fn; the fn text is used both as the numeric id
						// and as the definition string, so a non-numeric fn throws and stops the
						// rest of the XML parse.
						for (int i = 0; i < fnNodeList.getLength(); i++) {
							TVK_NetVideoInfo.DefnInfo defnInfo = new TVK_NetVideoInfo.DefnInfo();
							defnInfo.setmDefnId(Integer
									.parseInt(fnNodeList.item(i)
											.getTextContent()));
							defnInfo.setmDefn(fnNodeList.item(i)
									.getTextContent());
							defnInfo.setmDefnName(fnNameNodeList.item(i)
									.getTextContent());
				            // Definitions are compared without regard to case, so a current
				            // definition "HD" takes its name from an fn entry "hd".
				            if (netVideoInfo.getCurDefinition() != null
									&& netVideoInfo
											.getCurDefinition()
											.getmDefn()
											.equalsIgnoreCase(
													defnInfo.getmDefn())) {
								netVideoInfo.getCurDefinition().setmDefnName(
										defnInfo.getmDefnName());
							}
				            // The merge result replaces netVideoInfo, so later steps must use the
				            // returned object rather than the one from before the loop.
				            netVideoInfo = mergeHdDefinition(netVideoInfo, defnInfo);                          
						}
					}

					// 试看时长
					NodeList totalPlayTimeNodeList = document
							.getElementsByTagName("totalplaytime");
					if (totalPlayTimeNodeList != null) {
						netVideoInfo.setPrePlayTime(MediaStringUtils.optInt(
								totalPlayTimeNodeList.item(0).getTextContent(),
								0));
					}

					// 弹幕开关
					NodeList bulletFlagNodeList = document.getElementsByTagName("bullet_flag");
					// Unlike some of the checks below, this one also requires a non-empty list, so
					// a response without bullet_flag leaves both the danmu state and the global
					// flag unchanged.
					if(bulletFlagNodeList != null && bulletFlagNodeList.getLength() > 0)
					{
						netVideoInfo.setDanmuState(MediaStringUtils.optInt(
								bulletFlagNodeList.item(0).getTextContent(),
								0));
						
						// Only a parsed value of exactly 1 turns the global UIconfig.danmuEnabled
						// on; for example "2" stores danmu state 2 but disables danmu across the
						// UI.
						if(MediaStringUtils.optInt(
								bulletFlagNodeList.item(0).getTextContent(),
								0) != 1)
						{
							UIconfig.danmuEnabled = false;
						}
						else
						{
							UIconfig.danmuEnabled = true;
						}
					}
					
					// 是否需要付费
					NodeList isPayNodeList = document
							.getElementsByTagName("ispay");
					if (isPayNodeList != null) {
						netVideoInfo.setNeedPay(MediaStringUtils.optInt(
								isPayNodeList.item(0).getTextContent(), 0));
					}

					// 用户是否已付费
					NodeList isUserPayNodeList = document
							.getElementsByTagName("isuserpay");
					if (isUserPayNodeList != null) {
						netVideoInfo.setPay(MediaStringUtils.optInt(
								isUserPayNodeList.item(0).getTextContent(), 0));
					}

					// 每日试看次数
					NodeList totalPreviewCountNodeList = document
							.getElementsByTagName("previewcnt");

					if (totalPreviewCountNodeList != null) {
						netVideoInfo.setPrePlayCountPerDay(MediaStringUtils.optInt(
								totalPreviewCountNodeList.item(0)
										.getTextContent(), 0));
					}

					// 剩余试看次数
					NodeList restPreviewCountNodeList = document
							.getElementsByTagName("restpreviewcnt");

					if (restPreviewCountNodeList != null) {
						netVideoInfo.setRestPrePlayCount(MediaStringUtils.optInt(
								restPreviewCountNodeList.item(0)
										.getTextContent(), 0));
					}
					
					// 排队信息
					NodeList queue_status = document.getElementsByTagName("queue_status");
					// The queue fields are read from the first matching element, and each is
					// skipped when its tag is absent.
					if (queue_status != null && queue_status.getLength() > 0) {
						netVideoInfo.setQueue_status(MediaStringUtils.optInt(queue_status.item(0)
										.getTextContent(), 0));
					}
					NodeList queue_rank = document.getElementsByTagName("queue_rank");
					if (queue_rank != null && queue_rank.getLength() > 0) {
						netVideoInfo.setQueue_rank(MediaStringUtils.optInt(queue_rank.item(0)
										.getTextContent(), 0));
					}
					NodeList queue_vip_jump = document.getElementsByTagName("queue_vip_jump");
					if (queue_vip_jump != null && queue_vip_jump.getLength() > 0) {
						netVideoInfo.setQueue_vip_jump(MediaStringUtils.optInt(queue_vip_jump.item(0)
										.getTextContent(), 0));
					}
					NodeList queue_session_key = document.getElementsByTagName("queue_session_key");
					if (queue_session_key != null && queue_session_key.getLength() > 0) {
						netVideoInfo.setQueue_session_key(queue_session_key.item(0)
										.getTextContent());
					}
				} else {
					// 解析Json信息
					JSONObject jsonObject = new JSONObject(xmlString);

					// 返回码
					if (jsonObject.has("iretcode")) {
						netVideoInfo.setRetCode(jsonObject.optInt("iretcode"));
					}
					if (jsonObject.has("type")) {
						netVideoInfo.setSubErrType(jsonObject.optInt("type"));
					}
					if (jsonObject.has("errinfo")) {
						netVideoInfo.setErrInfo(jsonObject.optString("errinfo"));
					}
					if (jsonObject.has("errtitle")) {
						netVideoInfo.setErrtitle(jsonObject
								.optString("errtitle"));
					}

					// 当前清晰度
					if (jsonObject.has("defn")) {
						TVK_NetVideoInfo.DefnInfo curDefnInfo = new TVK_NetVideoInfo.DefnInfo();
						curDefnInfo.setmDefn(jsonObject.optString("defn"));
						curDefnInfo.setmDefnName(DefinitionNames
								.getName(jsonObject.optString("defn")));
						// Normalized here and again after parsing, so the current definition goes
						// through normalizeDefinition twice on this path.
						netVideoInfo.setCurDefinition(normalizeDefinition(curDefnInfo));
					}
					// 全部清晰度
					if (jsonObject.has("formats")) {
						JSONArray formatsObject = jsonObject
								.getJSONArray("formats");
						// Each format object can set fn, fnname, vip and id; keys that are missing
						// leave the DefnInfo fields at their defaults.
						for (int j = 0; j < formatsObject.length(); j++) {
							TVK_NetVideoInfo.DefnInfo defnInfo = new TVK_NetVideoInfo.DefnInfo();
							if (formatsObject.getJSONObject(j).has("fn")) {
								defnInfo.setmDefn(formatsObject.getJSONObject(j)
										.optString("fn"));
							}
							if (formatsObject.getJSONObject(j).has("fnname")) {
								defnInfo.setmDefnName(formatsObject
										.getJSONObject(j).optString("fnname"));
							}
							if (formatsObject.getJSONObject(j).has("vip")) {
								defnInfo.setVip(formatsObject.getJSONObject(j)
										.optInt("vip"));
							}
							if (formatsObject.getJSONObject(j).has("id")) {
								defnInfo.setmDefnId(formatsObject
										.getJSONObject(j).optInt("id"));
							}
							if (formatsObject.getJSONObject(j)
									.has("defnname")) {
								;
							}
							if (formatsObject.getJSONObject(j).has("defnrate")) {
								;
							}

							// When the current definition matches this format's fn, it takes the
							// format's display name and vip flag, which the bare defn key cannot
							// supply.
							if (netVideoInfo.getCurDefinition() != null) {
								TVK_NetVideoInfo.DefnInfo curDefnInfo = netVideoInfo
										.getCurDefinition();
								if (curDefnInfo.getmDefn().equalsIgnoreCase(
										defnInfo.getmDefn())) {
									curDefnInfo.setmDefnName(defnInfo.getmDefnName());
									curDefnInfo.setVip(defnInfo.isVip());
								}
							}

							// Each format is merged the same way as in the XML branch, reassigning
							// netVideoInfo from the returned object.
							netVideoInfo = mergeHdDefinition(netVideoInfo, defnInfo);                          
						}
					}

					// 返回详细码
					if (jsonObject.has("iretdetailcode")) {
						netVideoInfo.setIretdetailcode(jsonObject.optInt(
								"iretdetailcode", 0));
					}

					// 试看时长
					if (jsonObject.has("totalplaytime")) {
						netVideoInfo.setPrePlayTime(jsonObject
								.optInt("totalplaytime"));
					}

					// 是否需要付费
					if (jsonObject.has("ispay")) {
						netVideoInfo.setNeedPay(jsonObject.optInt("ispay"));
					}

					// 用户是否已付费
					if (jsonObject.has("isuserpay")) {
						netVideoInfo.setPay(jsonObject.optInt("isuserpay"));
					}

					// 每日试看次数
					if (jsonObject.has("previewcnt")) {
						netVideoInfo.setPrePlayCountPerDay(jsonObject
								.optInt("previewcnt"));
					}

					// 剩余试看次数
					if (jsonObject.has("restpreviewcnt")) {
						netVideoInfo.setRestPrePlayCount(jsonObject
								.optInt("restpreviewcnt"));
					}

					// These keys are read again with the same values, which leaves the results
					// from the start of the branch unchanged.
					if (jsonObject.has("iretcode")) {
						netVideoInfo.setRetCode(jsonObject.optInt("iretcode"));
					}
					if (jsonObject.has("type")) {
						netVideoInfo.setSubErrType(jsonObject.optInt("type"));
					}
					if (jsonObject.has("errinfo")) {
						netVideoInfo.setErrInfo(jsonObject.optString("errinfo"));
					}

					// 排队信息
					if (jsonObject.has("queue_status")) {
						netVideoInfo.setQueue_status(jsonObject.optInt("queue_status"));
					}
					if (jsonObject.has("queue_rank")) {
						netVideoInfo.setQueue_rank(jsonObject.optInt("queue_rank"));
					}
					if (jsonObject.has("queue_vip_jump")) {
						netVideoInfo.setQueue_vip_jump(jsonObject.optInt("queue_vip_jump"));
					}
					if (jsonObject.has("queue_session_key")) {
						netVideoInfo.setQueue_session_key(jsonObject.optString("queue_session_key"));
					}
					// 弹幕开关
					if(jsonObject.has("bullet_flag"))
					{
						netVideoInfo.setDanmuState(jsonObject.optInt("bullet_flag"));
						if(jsonObject.optInt("bullet_flag") != 1)
						{
							UIconfig.danmuEnabled = false;
						}
						else
						{
							UIconfig.danmuEnabled = true;
						}
					}
				}
			} catch (Exception e) {
				// A parse failure at any point keeps the fields set so far and still falls through
				// to the defaults below.
				Logger.logException(logTag, e); 
			}
		}

		if (netVideoInfo == null) {
			netVideoInfo = null;
		} else {
			// With no usable defn, the current definition defaults to "hd" with vip 0; for example
			// empty input or an XML response without a defn element ends up here.
			if (netVideoInfo.getCurDefinition() == null) {
				TVK_NetVideoInfo.DefnInfo curDefnInfo = new TVK_NetVideoInfo.DefnInfo();
				curDefnInfo.setmDefn("hd");
				curDefnInfo.setmDefnName(DefinitionNames
						.getName("hd"));
				curDefnInfo.setVip(0);
				netVideoInfo.setCurDefinition(curDefnInfo);
			} else {
				netVideoInfo.setCurDefinition(normalizeDefinition(netVideoInfo
						.getCurDefinition()));
			}

			// Makes sure callers always find at least the current definition when no format list
			// was parsed.
			if (netVideoInfo.getDefinitionList() == null) {
				netVideoInfo.addDefinition(netVideoInfo.getCurDefinition());
			}
		}

		return netVideoInfo;
	}
	
	/**
	 * (tcp  超时设置)
	 */
	@Override
	public void setTcpTimeOut(int connect_time_out, int read_time_out) {
		// Only stored; the values are not checked, so zero or negative values are kept as given.
		connectTimeOut = connect_time_out;
		readTimeOut = read_time_out;
	}

	/**
	 * Throws IllegalAccessException when not authorized, IllegalArgumentException for a missing
	 * listener or negative sizes, and IllegalStateException when the main player is not running; a
	 * missing ad player instead returns -1. Every failure except authorization and a missing ad
	 * player is reported to qualityReport before the exception is thrown.
	 */
	@Override
	public int captureImageInTime(int pixelsWidth, int pixelsHeight) throws IllegalAccessException {
		if (!AuthChecker.isAuthorized()){
			Logger.log(LOG_FORMAT, 0, 10, logTag, "captureImageInTime fail, because unAuthorized or authorized failed!");
			throw new IllegalAccessException("captureImageInTime fail, because unAuthorized or authorized failed!");
		}

		// 需要已设置截图回调
		if(playerListener != null && playerListener.hasCaptureImageListener())
		{
			//宽高
			if ( pixelsWidth < 0 || pixelsHeight < 0 )
			{ 
				Logger.log(LOG_FORMAT, 0, 40, logTag,
						"CaptureImageInTime, path is empty or null");
				CaptureReportParams reportParams	= new CaptureReportParams();
				reportParams.setDefinition(0);
				// The report uses the path-is-null error code and the message speaks of a path,
				// although what was checked was the size.
				reportParams.setErrorCode(CaptureReportParams.ERROR_CODE_PATH_IS_NULL_); //路径为空
				reportParams.setFrameTime(0);
				reportParams.setFrameType("jpeg");
				reportParams.setHeight(pixelsHeight);
				reportParams.setWidth(pixelsWidth); 
				reportParams.setLocalFlag(0);
				reportParams.setLogFirstSeq(0);
			    qualityReport.reportCapture(context, reportParams);
 
				throw new IllegalArgumentException("path is empty or null");
			}
			
			int result;
			
			// Routing order is pre-roll (playing or prepared), then mid-roll, then post-roll, and
			// only then the main player; the first active ad wins.
			if ( (preAdState == VideoAdState.AD_STATE_PLAYING || preAdState == VideoAdState.AD_STATE_PREPARED) )
			{  
				if ( null == adPlayer )
				{
					Logger.log(LOG_FORMAT, 0, 10, logTag,
							"CaptureImageInTime, pre ad is null");
					return -1;
				}
				
				result = adPlayer.captureImageInTime(pixelsWidth, pixelsHeight);
			}
			else if ( midAdState == VideoAdState.AD_STATE_PLAYING )
			{
				if ( null == midAdPlayer )
				{
					Logger.log(LOG_FORMAT, 0, 10, logTag,
							"CaptureImageInTime, mid ad is null");
					return -1;
				} 
				
				result = midAdPlayer.captureImageInTime(pixelsWidth, pixelsHeight); 
			}
			else if ( postAdState == VideoAdState.AD_STATE_PLAYING )
			{
				if ( null == postAdPlayer )
				{ 
					Logger.log(LOG_FORMAT, 0, 10, logTag,
							"CaptureImageInTime, postroll is null");
					return -1;
				} 
			 
				result = postAdPlayer.captureImageInTime(pixelsWidth, pixelsHeight); 
			}
            else if ( (playerState != PlayerMgrState.STATE_RUNNING) || (player == null) )
			{ 
				Logger.log(LOG_FORMAT, 0, 40, logTag,
						"CaptureImageInTime, mediaplayer is not running, mgrState: " + playerState); 
				CaptureReportParams reportParams 	= new CaptureReportParams();
				reportParams.setDefinition(0);
				reportParams.setErrorCode(CaptureReportParams.ERROR_CODE_STREAM_NOT_PLAYING_);//播放器未运行
				reportParams.setFrameTime(0);
				reportParams.setFrameType("jpeg");
				reportParams.setHeight(pixelsHeight);
				reportParams.setWidth(pixelsWidth); 
				reportParams.setLocalFlag(0);
				reportParams.setLogFirstSeq(0);
				qualityReport.reportCapture(context, reportParams); 
 
				throw new IllegalStateException("mediaplayer is not running");
			}	
			else 
			{
				// The current position is read before choosing a capturer and is passed to
				// captureImage so the capturer knows which moment of the video to grab.
				long curPosition = getCurrentPostion();
				Logger.log(LOG_FORMAT, 0, 40, logTag,
						"CaptureImageInTime, width:" + pixelsWidth +" height:"+ pixelsHeight + " position: " + curPosition);
			
				try 
				{
					// 优先使用设备直接截图
				    Context context = this.context;
					// Direct capture needs both device support and bit 0 of captureMode; for
					// example captureMode 3 gives 3 & 1 = 1 and allows it, while 2 gives 0 and
					// falls back to decode capture on SDK 14 or later.
					if (BizInfo.isDirectCaptureSupported(context) && ((MediaPlayerConfig.PlayerConfig.captureMode & 1) > 0)) 
					{
						imageCapturer = DirectImageCapture.getInstance(context);
					}
					else if (Build.VERSION.SDK_INT >= 14) 
					{
						imageCapturer = DecodeImageCapture.getInstance(context);
					}
					else
					{
						imageCapturer = null;
					}
				    if (imageCapturer == null)
				    {
				    	throw new IllegalAccessException("Device not support"); 
				    }
					
					// 未指定宽高时使用播放器自身的宽高
					if ( pixelsWidth <= 0 || pixelsHeight <= 0 )
					{  
						 pixelsWidth = player.getVideoWidth();
						 pixelsHeight = player.getVideoHeight();
					} 
					// A null videoView means the capturer gets no view to grab from.
					View captrueView = (videoView != null) ? videoView.getCurrentDisplayView():null;

					// post_seek_search_range from the global config is passed on as the capturer's
					// search range around the current position.
					result = imageCapturer.captureImage(captureListener, captrueView, captureImageUrl, videoFormat, curPosition,
							pixelsWidth, pixelsHeight, MediaPlayerConfig.PlayerConfig.post_seek_search_range); 
					// A negative capturer result is sent as the report's error code as is; the log
					// flag is 1 unless the player type is 2.
					if (result < 0) 
					{  
						CaptureReportParams reportParams = new CaptureReportParams();
						reportParams.setDefinition(0);
						reportParams.setErrorCode(result);
						reportParams.setFrameTime(0);
						reportParams.setFrameType("jpeg");
						reportParams.setHeight(pixelsHeight);
						reportParams.setWidth(pixelsWidth); 
						reportParams.setLocalFlag(0);
						if (player != null ) 
						{
							reportParams.setLogFirstSeq( (player.getPlayerType() != 2) ? 1 : 0 );
						}
						qualityReport.reportCapture(context, reportParams);  
						throw new IllegalAccessException("Create capture image class failed");
					} 
				} 
				catch (Exception e) 
				{  
					// Every exception in the block, including the unsupported-device and
					// negative-result cases above, reaches the caller as this single
					// IllegalAccessException, so callers cannot tell the causes apart by message.
					throw new IllegalAccessException("capture create failed"); 
				} 
			}

			// The result is the ad player's or capturer's non-negative return value; failures
			// never get here, except a missing ad player, which has already returned -1.
			return result;
		}else{
			// Reached when playerListener is null or has no capture listener; the report is still
			// sent before the exception.
			Logger.log(LOG_FORMAT, 0, 40, logTag,
					"CaptureImageInTime, mOnCaptureImageListener is null");

			CaptureReportParams reportParams	= new CaptureReportParams();
			reportParams.setDefinition(0); 
			reportParams.setErrorCode(CaptureReportParams.ERROR_CODE_LISTENER_IS_NULL_);//监听器为空
			reportParams.setFrameTime(0);
			reportParams.setFrameType("jpeg");
			reportParams.setHeight(pixelsHeight);
			reportParams.setWidth(pixelsWidth); 
			reportParams.setLocalFlag(0);
			reportParams.setLogFirstSeq(0);
		    qualityReport.reportCapture(context, reportParams);

			throw new IllegalArgumentException("listener is null");
		}

	}
}
