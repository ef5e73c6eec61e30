/*
 * Collects live-video telemetry on a single background HandlerThread and sends it in batches. Each
 * event method turns its raw result code into a composite error code where it needs one. It then
 * wraps the values in a CommonData, posts a Message, and returns at once. LiveReportHandler routes
 * each message to a do* method. That method builds a map from createBaseLiveEventInfo plus the
 * shared room and launcher fields, and stores it in mLiveEventList under its event id.
 * startLiveReport registers the connectivity receiver and starts a MSG_SEND_REPORT loop that swaps
 * out the pending map every interval and passes it to LiveReportService; shutDownLiveReport stops
 * that loop and flushes one last time. The setters fill session fields that these builders and
 * reportToDC00321 read.
 */
package com.syteria.commoncode.module.livevideo.report;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.network.common.ConnectionChangeReceiver;
import com.tencent.component.network.common.NetworkState;
import com.tencent.beacon.event.UserAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * live上报入口
 */
public class LiveReporter implements ConnectionChangeReceiver.ConnectionChangeListener,ILiveReporter {
	/**
	 * Log tag for every FLog call in this class, so each line can be filtered by the simple class
	 * name.
	 */
	public static final String TAG = LiveReporter.class.getSimpleName();
	//
	// 错误码拼装方式：前缀 + 中间码 + 末尾码。
	// 前缀是事件代码，通过前缀可以知道是哪一个事件!例如前缀是560000000,事件ID为live_enable_camera。
	// 末尾码为原错误码绝对值与1000000模运算的结果，符号与原错误码一致。
	//
	// 中间码表示事由：
	// 0 SDK错误码
	// 1000000 客户端错误码
	// 2000000 服务器错误码
	//
	private static final int prefix_factor = 10000000;
	/**
	 * Modulus for the tail part of a composite code: Math.abs(retCode) % 1,000,000 keeps only the
	 * last six digits. Each prefix is a multiple of prefix_factor (10,000,000), the middle code is
	 * at most 2,000,000, and the tail is below 1,000,000. Every composite code therefore stays
	 * inside its own prefix block. Example: 85 * 10,000,000 + 2,000,000 + 234,567 = 852,234,567.
	 */
	private static final int middle_factor = 1000000;
	
	/**
	 * Prefixes are products of compile-time constants. The largest here, 93 * 10,000,000 =
	 * 930,000,000, plus at most 2,999,999 still fits below Integer.MAX_VALUE (2,147,483,647), so
	 * the additions in the event methods cannot overflow.
	 */
	public static final int START_SDK_CXT_PREFIX_ERROR_CODE = 86 * prefix_factor;
	public static final int STOP_SDK_CXT_PREFIX_ERROR_CODE = 87 * prefix_factor;
	public static final int ENTER_ROOM_PREFIX_ERROR_CODE = 88 * prefix_factor;
	public static final int EXIT_ROOM_ID_PREFIX_ERROR_CODE = 89 * prefix_factor;
	public static final int LIVE_REAL_START_PREFIX_ERROR_CODE = 90 * prefix_factor;
	public static final int LIVE_REAL_END_PREFIX_ERROR_CODE = 91 * prefix_factor;
	public static final int LIVE_HARDWARE_SHIELD_PREFIX_ERROR_CODE = 93 * prefix_factor;
	/**
	 * Used by getLiveRoomInfo together with the server middle code, giving codes from 852,000,000
	 * up to 852,999,999 for positive results.
	 */
	public static final int GET_ROOM_INFO_PREFIX_ERROR_CODE = 85 * prefix_factor;
	
	//
	private static final String LIVE_BIZ_TYPE = "100001";
	/**
	 * Read once when the class is initialised, from config group "LiveSetting", key
	 * "FilterReportErrorCode", with a pipe-separated default. reportLiveRealStart,
	 * reportLiveRealEnd and reportLiveResult drop a non-zero code when its decimal text occurs in
	 * this string. Changing the config later has no effect until the process restarts.
	 */
	public static final String FILTER_REPORT_ERROR_CODE = LiveVideoEnvPolicy.g().getStringConfig(
			"LiveSetting", "FilterReportErrorCode",
			"111111|444444|-702020028|-502020033|-502020034|-702020030|-702020022");

	/**
	 * The middle codes the event methods add between prefix and tail. A method that adds none,
	 * such as enterLiveRoom, uses the SDK value of zero implicitly.
	 */
	public static final int SDK_MIDDLE_ERROR_CODE = 0;
	public static final int CLIENT_MIDDLE_ERROR_CODE = 1000000;
	public static final int SERVER_MIDDLE_ERROR_CODE = 2000000;
	public static final int MOOD_CODE = 1000000;

	/**
	 * Prefixes for touching the launch control (51) and fetching a room id (50). touchLaunchLive
	 * pairs the first with the client middle code; getLiveRoomId pairs the second with the server
	 * middle code.
	 */
	public static final int TOUCH_LAUNCH_LIVE_PREFIX_ERROR_CODE = 51 * prefix_factor;
	public static final int GET_ROOM_ID_PREFIX_ERROR_CODE = 50 * prefix_factor;

	/**
	 * Room-info prefixes. All four are used with the server middle code in createRoomInfo,
	 * deleteOldRoomInfo, deleteRoomInfo and modifyRoomInfo.
	 */
	public static final int CREATE_ROOM_INFO_PREFIX_ERROR_CODE = 53 * prefix_factor;
	public static final int DELETE_OLD_ROOM_INFO_PREFIX_ERROR_CODE = 52 * prefix_factor;
	public static final int DELETE_ROOM_INFO_PREFIX_ERROR_CODE = 63 * prefix_factor;
	public static final int MODIFY_ROOM_INFO_PREFIX_ERROR_CODE = 54 * prefix_factor;

	/**
	 * These equal 16 and 17 times prefix_factor. linkLiveCamera and receiveLiveLinkData add the
	 * whole absolute result code to them without the modulo the other events apply, so a code of
	 * 1,234,567 gives 161,234,567 rather than 160,234,567.
	 */
	public static final int LINK_CAMERA_EVENT_PREFIX_ERROR_CODE = 160000000;
	public static final int LINK_DATA_RECEIVE_PREFIX_ERROR_CODE = 170000000;

	/**
	 * The surface prefix is combined with the client middle code. The enable, disable and switch
	 * camera prefixes get no middle code, so they follow the prefix-plus-tail form.
	 */
	public static final int SURFACE_CREATE_PREFIX_ERROR_CODE = 55 * prefix_factor;
	public static final int ENABLE_CAMERA_PREFIX_ERROR_CODE = 56 * prefix_factor;
	public static final int DISABLE_CAMERA_PREFIX_ERROR_CODE = 57 * prefix_factor;

	public static final int SWITCH_CAMERA_PREFIX_ERROR_CODE = 58 * prefix_factor;

	/**
	 * Multi-video streamer and recorder prefixes, each combined with the server middle code in its
	 * start or stop method.
	 */
	public static final int MULIT_VIDEO_STREAMER_START_PREFIX_ERROR_CODE = 59 * prefix_factor;
	public static final int MULIT_VIDEO_STREAMER_STOP_PREFIX_ERROR_CODE = 60 * prefix_factor;
	public static final int MULTI_VIDEO_RECORDER_START_PREFIX_ERROR_CODE = 61 * prefix_factor;
	public static final int MULTI_VIDEO_RECORDER_STOP_PREFIX_ERROR_CODE = 62 * prefix_factor;

	/**
	 * msg.what values for LiveReportHandler.handleMessage. Each public event method posts one, and
	 * the switch maps it back to the matching do* method. A value with no case reaches the default
	 * branch and is dropped without a record.
	 */
	private static final int MSG_BASE_INDEX = 1;
	private static final int MSG_START_LIVE_REPORT = 1;
	/**
	 * MSG_SEND_REPORT drives the periodic flush. Its handler reposts the same message after
	 * mLiveReportInterval, so once started it repeats until shutDownLiveReport removes it from the
	 * queue.
	 */
	private static final int MSG_SEND_REPORT = 2;
	private static final int MSG_START_LIVE = 3;
	private static final int MSG_GET_LIVE_USER_SIG = 4;
	private static final int MSG_START_LIVE_SDK_CONTEXT = 5;
	private static final int MSG_GET_LIVE_ROOM_INFO = 6;
	private static final int MSG_GET_LIVE_ROOM_ID = 7;
	private static final int MSG_ENTER_LIVE_ROOM = 8;
	private static final int MSG_EXIT_LIVE_ROOM = 9;
	private static final int MSG_LINK_LIVE_CAMERA = 10;
	private static final int MSG_RECEIVE_LIVE_LINK_DATA = 11;
	private static final int MSG_CREATE_LIVE_SURFACE = 12;
	private static final int MSG_ENABLE_LIVE_CAMERA = 13;
	private static final int MSG_SWITCH_LIVE_CAMERA = 14;
	private static final int MSG_START_REQUEST_LIVE_MULIT_VIDEO_STREAMER = 15;
	private static final int MSG_STOP_REQUEST_LIVE_MULIT_VIDEO_STREAMER = 16;
	private static final int MSG_START_REQUEST_LIVE_MULIT_VIDEO_RECORDER = 17;
	private static final int MSG_STOP_REQUEST_LIVE_MULIT_VIDEO_RECORDER = 18;
	private static final int MSG_STOP_LIVE_SDK_CONTEXT = 19;
	private static final int MSG_BACKGROUND_LIVE = 20;
	private static final int MSG_END_LIVE = 21;
	/**
	 * Handled by doShutdownLiveReport. It queues behind any event messages already posted, so
	 * their events are part of the final flush.
	 */
	private static final int MSG_SHUT_DOWN_LIVE_REPORT = 22;
	private static final int MSG_EXIST_LIVE_VIDEO = 23;
	private static final int MSG_GET_LIVE_FRAME_DATA = 24;
	private static final int MSG_LAUNCHER_EXIT_LIVE_ROOM = 25;
	private static final int MSG_STOP_LIVE_VIDEO_PLAY = 26;
	private static final int MSG_TOUCH_LAUNCH_LIVE = 27;
	private static final int MSG_REQUEST_USER_ONLINE = 28;
	private static final int MSG_REQUEST_USER_OFFLINE = 29;
	private static final int MSG_CREATE_ROOM_INFO = 30;
	private static final int MSG_DELETE_OLD_ROOM_INFO = 31;
	private static final int MSG_DELETE_ROOM_INFO = 32;
	private static final int MSG_MODIFY_ROOM_INFO = 33;
	private static final int MSG_NOT_EXIST_LIVE_VIDEO = 34;
	private static final int MSG_BEGIN_PLAY_BACK = 35;
	private static final int MSG_STOP_PLAY_BACK = 36;
	private static final int MSG_DISABLE_LIVE_CAMERA = 37;
	private static final int MSG_REPORT_LAUNCH_RESULT = 38;
	private static final int MSG_REPORT_LIVE_RESULT = 39;
	private static final int MSG_REPORT_LIVE_REAL_START = 40;
	private static final int MSG_REPORT_LIVE_REAL_END = 41;
	private static final int MSG_REPORT_LIVE_AUDIO_POINT = 42;
	private static final int MSG_REPORT_LIVE_VIDEO_POINT = 43;
	private static final int MSG_REPORT_LIVE_FPS = 44;
	private static final int MSG_REPORT_LIVE_FIRST_TOUCH_OVER_BUTTON = 45;
	private static final int MSG_REPORT_LIVE_CAN_NOT_WAIT = 46;
	private static final int MSG_REPORT_LIVE_WRITE_MOOD = 47;
	private static final int MSG_REPORT_LIVE_LAUNCH_BTN_ENABLE = 48;
	private static final int MSG_REPORT_LIVE_ACCOMPANIMENT_MUSIC_DOWNLOAD = 49;
	private static final int MSG_REPORT_LIVE_ORIGINAL_MUSIC_DOWNLOAD = 50;
	private static final int MSG_REPORT_LIVE_MUSIC_PLAY = 51;
	private static final int MSG_REPORT_LIVE_GET_MUSIC_URL = 52;
	
	private static final int MSG_REPORT_LIVE_SHOW_TIME_OUT = 53;
	private static final int MSG_REPORT_LIVE_GET_ENTER_ROOM_IP = 54;
	/**
	 * Only posted when reportLiveHardwareShield receives a zero code; non-zero codes bypass the
	 * queue entirely.
	 */
	private static final int MSG_REPORT_LIVE_HARDWARE_SHIELD = 55;
	private static final int MSG_REPORT_LIVE_TEST = 56;
	private static final int MSG_REPORT_DOWNGRADE_HANDLE = 57;
	private static final int MSG_REPORT_LIVE_FPS_NEW = 58;
	private static final int MSG_REPORT_LIVE_ZERO_FPS = 59;
	private static final int MSG_REPORT_LIVE_LOSS = 60;
	

	// ----- 用户上下线 ----- //
	public static final int REQUEST_USER_ONLINE_PREFIX_ERROR_CODE = 70 * prefix_factor;
	/**
	 * Both user online and offline requests combine their prefix with the server middle code.
	 * Example: an offline result of -1,000,005 gives tail 5 and report code -752,000,005.
	 */
	public static final int REQUEST_USER_OFFLINE_PREFIX_ERROR_CODE = 75 * prefix_factor;

	// ----- 获取视频帧数据相关----- //
	public static final int GET_FRAME_DATA_PREFIX_ERROR_CODE = 72 * prefix_factor;
	
	// ----- 主播退出房间 ----- //
	public static final int LAUNCHER_EXIT_ROOM_PREFIX_ERROR_CODE = 73 * prefix_factor;
	
	// ----- 播的视频是否存在 ----- //
	public static final int EXIST_VIDEO_PREFIX_ERROR_CODE = 71 * prefix_factor;
	/**
	 * Video-exists (71) and video-does-not-exist (74) events use prefix plus tail, with no middle
	 * code.
	 */
	public static final int NO_EXIST_VIDEO_PREFIX_ERROR_CODE = 74 * prefix_factor;
	
	// ----- 回放 ----- //
	public static final int BEGIN_PLAY_BACK_PREFIX_ERROR_CODE = 78 * prefix_factor;
	/**
	 * Playback begin (78) and stop (79) both take the client middle code. Example: stop with -2
	 * gives -(790,000,000 + 1,000,000 + 2) = -791,000,002.
	 */
	public static final int STOP_PLAY_BACK_PREFIX_ERROR_CODE = 79 * prefix_factor;
	
	/**
	 * Launch-button enable uses prefix plus tail only; write-mood adds the client middle code.
	 */
	public static final int LAUNCH_BTN_ENABLE_PREFIX_ERROR_CODE = 65 * prefix_factor;
	public static final int WRITE_MOOD_PREFIX_ERROR_CODE = 64 * prefix_factor;
	
	//下载原声伴奏
	public static final int DOWNLOAD_ORIGINAL_MUSIC_PREFIX_ERROR_CODE = 67 * prefix_factor;
	/**
	 * Both music download prefixes and the music-URL prefix take the server middle code. Music
	 * play takes the client middle code. Enter-room IP takes the server middle code.
	 */
	public static final int DOWNLOAD_ACCOMPANIMENT_MUSIC_PREFIX_ERROR_CODE = 66 * prefix_factor;
	public static final int LIVE_MUSIC_PLAY_PREFIX_ERROR_CODE = 68 * prefix_factor;
	public static final int LIVE_GET_MUSIC_URL_PREFIX_ERROR_CODE = 69 * prefix_factor;
	public static final int LIVE_GET_ENTER_ROOM_IP_PREFIX_ERROR_CODE = 92 * prefix_factor;
	
	private static final int INVALID_TIME_COST = 86400;

	/**
	 * Report-type selectors for reportToDC00321's switch. WRITE and READ have no case of their
	 * own, so like DEFAULT they take the default branch, which uses the caller's action and
	 * subaction strings.
	 */
	public static final int LIVE_REPORT_FOR_DC00321_DEFAULT = -1;
	public static final int LIVE_REPORT_FOR_DC00321_WRITE = 1;
	public static final int LIVE_REPORT_FOR_DC00321_READ = 2;
	public static final int LIVE_REPORT_FOR_DC00321_EXPOSURE = 3;
	public static final int LIVE_REPORT_FOR_DC00321_PLAY = 4;
	public static final int LIVE_REPORT_FOR_DC00321_REPLAY = 5;
	public static final int LIVE_REPORT_FOR_DC00321_DELETE = 6;
	public static final int LIVE_REPORT_FOR_DC00321_UPLOAD = 7;
	public static final int LIVE_REPORT_FOR_DC00321_ONLINE_TIME = 8;
	
	
	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a reference to an
	 * object whose constructor has not finished.
	 */
	private static volatile LiveReporter sInstance = null;
	/**
	 * Bound to mHandlerThread's looper. Every do* method reached through a message runs serially
	 * on that single thread, which is what lets them share mLiveEventList and the session fields
	 * without locks.
	 */
	private volatile LiveReportHandler mLiveReportHandler;
	/**
	 * Flush period in milliseconds, fixed when the instance is built; it is used both for the
	 * first delay and for every repost of MSG_SEND_REPORT.
	 */
	private long mLiveReportInterval;
	/**
	 * Created in the constructor but only registered in startLiveReport and unregistered in
	 * shutDownLiveReport. While registered it delivers connectivity broadcasts to onNetworkChange.
	 */
	private ConnectionChangeReceiver mConnectionChangeReceiver;
	/**
	 * Network label for the current connection: one of 2G, 3G, 4G, WIFI, UNKNOWN or NO_NETWORK.
	 * The constructor and onNetworkChange write it, and every event copies it into network_type.
	 */
	public String mCurrentNetworkState;
	/**
	 * Accumulated " <time,label> |" entries from onNetworkChange. MSG_SEND_REPORT turns a
	 * non-empty value into one live_network_change event and then clears it.
	 */
	private volatile String mNetWorkInfo = "";
	/**
	 * Pending events keyed by event id. Each id holds at most one map per flush window, so a
	 * second event with the same id before the next flush replaces the first. The field is
	 * reassigned, not cleared, on each flush.
	 */
	private volatile Map<String, Map<String, String>> mLiveEventList;

	/**
	 * Session fields read when a message is handled, not when it is posted. An event queued before
	 * a setter runs but handled after it carries the new value.
	 */
	private String mLivePlayId;
	private String mRoomId;
	private String mUrl;
	private String mLauncherUin;
	private String mRoomState;
	private String mLivePage;
	private String mLiveSource;
	private String mRoomPermission;

	// add for dc321
	private String mLiveState;
	/**
	 * DC00321 fields read only by reportToDC00321 and doStopLiveVideoPlay. Setters that take an
	 * int store its decimal text, because the report maps hold strings. Fields never set stay null
	 * and are left out of the logged JSON.
	 */
	private String mLiveUserType;
	private String mShuoShuoId;
	private String mRepostUin;
	private String mIsAutoPlay;
	private String mVideoTotalTime;
	private String mVideoSource;
	private String mVideoId;
	private String mFeedsType;
	private String mFeedsUrl;
	private String mVideoPlayScene;
	private String mVideoPlaySource;
	private String mVideoSize;
	private String mVideoWidth;
	private String mVideoHeight;
	/**
	 * Epoch milliseconds at which playback began, with 0 meaning no playback in progress.
	 * MSG_SEND_REPORT and doStopLiveVideoPlay both test for 0. Volatile because callers set it on
	 * their own thread while the handler thread reads and resets it.
	 */
	public volatile long mLivePlayStartPosition;
	/**
	 * Epoch milliseconds at which the live page was entered; getStayTime subtracts it from the
	 * current clock.
	 */
	private long mEnterLivePagePosition;

	/**
	 * Both are read only in the UPLOAD branch of reportToDC00321, as the keys refer and live_name.
	 */
	private String mRefer;
	private String mLiveName;
	
	/**
	 * Named "LiveReporter" and started in the constructor. Its looper backs mLiveReportHandler for
	 * the lifetime of the singleton.
	 */
	private HandlerThread mHandlerThread;

	/**
	 * Runs once, from getInstance. It reads the flush interval, prepares the receiver and the
	 * pending map, starts the worker thread, and seeds the network label.
	 */
	private LiveReporter() {
		// The config value is in seconds, and multiplying by the long literal keeps the product
		// long. With the default of 30 the interval is 30,000 ms.
		mLiveReportInterval = LiveVideoEnvPolicy.g().getIntConfig("QZoneSetting", "liveReportInterval", 30) * 1000L;
		mConnectionChangeReceiver = new ConnectionChangeReceiver(this);
		mLiveEventList = new HashMap<String, Map<String, String>>();

		mHandlerThread = new HandlerThread("LiveReporter");
		// start() must come before getLooper(), since getLooper waits until the thread has
		// prepared its looper; without start it would never return.
		mHandlerThread.start();
	    mLiveReportHandler = new LiveReportHandler(mHandlerThread.getLooper());
		// The boolean result is not used here. onNetworkChange makes the same call before reading
		// the network type.
		NetworkState.g().isNetworkConnected(LiveVideoEnvPolicy.g().getContext());
		mCurrentNetworkState = getNetworkType();
	}

	/**
	 * 返回要处理信息的handler
	 */
	public Handler getHandler(){
		// Any message sent through this handler is processed on the reporter's worker thread, in
		// order with all queued event messages.
		return mLiveReportHandler;
	}
	/**
	 * 1、设置livePlayId标识码
	 */
	public void setLivePlayId(String livePlayId) {
		// Feeds live_play_id and the middle part of order_index for events built after this call.
		mLivePlayId = livePlayId;
	}

	/**
	 * 2、设置roomId标识码
	 */
	public void setRoomId(String roomId) {
		// Copied as room_id into nearly every event map.
		mRoomId = roomId;
	}

	public String getRoomId() {
		return mRoomId;
	}

	public void setUrl(String url) {
		// Read only by the multi-video streamer start and stop events, under the key url.
		this.mUrl = url;
	}

	/**
	 * 3、设置主播uin
	 */
	public void setLauncherUin(String launcherUin) {
		// Copied into events as launcher_uin and into every DC00321 report as author_uin.
		mLauncherUin = launcherUin;
	}

	public String getLaucherUin() {
		return mLauncherUin;
	}

	/**
	 * 4、设置直播房间的状态
	 */
	public void setRoomStatus(int roomStatus) {
		// Stored as decimal text and sent in events under the key "launcher", not "room_state".
		mRoomState = String.valueOf(roomStatus);
	}

	/**
	 * 5、设置视频总时长
	 */
	public void setVideoTotalTime(long videoTotalTime) {
		// Read only by the DELETE branch of reportToDC00321, as video_total_time.
		mVideoTotalTime = String.valueOf(videoTotalTime);
	}

	/**
	 * 6、设置视频来源
	 */
	public void setLiveVideoSource(int videoSource) {
		// Sent as video_sources by the EXPOSURE, PLAY, DELETE, UPLOAD and default branches.
		mVideoSource = String.valueOf(videoSource);
	}

	/**
	 * 7、视频大小
	 */
	public void setVideoSize(int videoSize) {
		// Read only by the DELETE branch, under the key photocubage.
		mVideoSize = String.valueOf(videoSize);
	}

	/**
	 * 8、视频宽
	 */
	public void setVideoWidth(int videoWidth) {
		// Width and height are read only by the DELETE branch.
		mVideoWidth = String.valueOf(videoWidth);
	}

	/**
	 * 9、视频高
	 */
	public void setVideoHeight(int videoHeight) {
		mVideoHeight = String.valueOf(videoHeight);
	}

	/**
	 * 10、视频id
	 */
	public void setVideoId(String vid) {
		// Sent as vid in every branch except REPLAY and ONLINE_TIME, which add no session fields.
		mVideoId = vid;
	}

	/**
	 * 11、feeds类型
	 */
	public void setFeedsType(int feedsType) {
		// Sent as feeds_type by the EXPOSURE, PLAY, DELETE and default branches.
		mFeedsType = String.valueOf(feedsType);
	}

	/**
	 * 12、feeds的url
	 */
	public void setFeedsUrl(String feedsUrl) {
		mFeedsUrl = feedsUrl;
	}

	/**
	 * 13、是否是自动播放的视频
	 */
	public void setIsAutoPlay(int isAutoPlay) {
		// Read only by the PLAY branch, as is_auto_play.
		mIsAutoPlay = String.valueOf(isAutoPlay);
	}

	/**
	 * 14、直播所在的页面
	 */
	public void setLivePage(int livePage) {
		// Page and source are sent as live_page and live_source by the PLAY and default branches.
		mLivePage = String.valueOf(livePage);
	}

	/**
	 * 15、直播来源
	 */
	public void setLiveSource(int liveSource) {
		mLiveSource = String.valueOf(liveSource);
	}

	/**
	 * 16、直播状态
	 */
	public void setLiveState(int liveState) {
		// Besides being sent as live_state, doStopLiveVideoPlay compares this text with "1" to
		// decide whether to send its fallback report.
		this.mLiveState = String.valueOf(liveState);
	}

	/**
	 * 17、直播用户类型
	 */
	public void setLiveUserType(int liveUserType) {
		// Sent as live_user_type by the PLAY, DELETE and default branches.
		mLiveUserType = String.valueOf(liveUserType);
	}

	/**
	 * 18、转发的mood的uin
	 */
	public void setRepostUin(String repostUin) {
		// The repost uin and shuoshuo id are sent by the EXPOSURE, PLAY, DELETE and default
		// branches.
		mRepostUin = repostUin;
	}

	/**
	 * 19、转发的mood的shuoshuoid
	 */
	public void setShuoShuoId(String shuoshuoId) {
		mShuoShuoId = shuoshuoId;
	}

	/**
	 * 20、视频播放的场景
	 */
	public void setVideoPlayScene(int videoPlayScene) {
		// Read only by the PLAY branch, as video_play_scene.
		mVideoPlayScene = String.valueOf(videoPlayScene);
	}

	/**
	 * 21、视频播放源头
	 */
	public void setVideoPlaySource(int videoPlaySource) {
		// Sent as video_play_source by the EXPOSURE, PLAY and default branches.
		mVideoPlaySource = String.valueOf(videoPlaySource);
	}

	/**
	 * 22、记录进入直播的时刻
	 */
	public void setEnterLivePagePosition(long enterLivePagePosition) {
		// Expected in epoch milliseconds, since getStayTime subtracts it from
		// System.currentTimeMillis().
		this.mEnterLivePagePosition = enterLivePagePosition;
	}

	/**
	 * 23、记录直播开始播放的时刻
	 */
	public void setLiveStartPlayPosition(long livePlayStartPosition) {
		// A non-zero value turns on the play report sent with each flush. doStopLiveVideoPlay sets
		// it back to 0.
		this.mLivePlayStartPosition = livePlayStartPosition;
	}

	/**
	 * 24、获取直播播放时长
	 */
	public long getLivePlayTime() {
		// Elapsed milliseconds since the recorded start; for example, start 1,000 and now 31,000
		// gives 30,000. If the start is 0, the result is the raw clock value. That is why both
		// play reports in this class first check for non-zero.
		return System.currentTimeMillis() - mLivePlayStartPosition;
	}

	/**
	 * 25、获取进入直播的时长
	 */
	public long getStayTime() {
		// Elapsed milliseconds since the page was entered, sent as stay_time in PLAY reports.
		return System.currentTimeMillis() - mEnterLivePagePosition;
	}

	/**
	 * 26、入口
	 */
	public void setRefer(int refer) {
		// Sent as refer by the UPLOAD branch only.
		this.mRefer = String.valueOf(refer);
	}

	/**
	 * 27、设置livename
	 */
	public void setLiveName(String liveName) {
		this.mLiveName = liveName;
	}

	/**
	 * 28、权限
	 */
	public void setRoomPermission(String permission) {
		// Passed as reserves_1 of the PLAY reports sent on each flush and when playback stops.
		this.mRoomPermission = permission;
	}

	/**
	 * Double-checked lazy creation: the unlocked check skips the monitor once the instance exists,
	 * and the locked check stops two racing threads from each building one.
	 */
	public static LiveReporter getInstance() {
		if (sInstance == null) {
			synchronized (LiveReporter.class) {
				if (sInstance == null) {
					sInstance = new LiveReporter();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 初始化一个事件上报所用到的essential
	 * 
	 * @param eventId
	 * @return
	 */
	private Map<String, String> createBaseLiveEventInfo(String eventId) {
		// Fields shared by every DC00944 event. Host uin and QUA come from account and environment
		// helpers, and a fresh sequence number is taken per event. The client time is formatted to
		// milliseconds. Event id, play id, app id and the fixed biz type 100001 are added too.
		// Callers add ret_code, room fields and extras on top.
		Map<String, String> baseInfo = new HashMap<String, String>();
		String hostUin = String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe());
		// The sequence is fetched once and used in both order_index and event_index, so the two
		// always agree within an event.
		int report_seq = LiveReportSeqGenerator.getNextLiveReportSeq();
		baseInfo.put("host_uin", hostUin);
		baseInfo.put("qua", LiveVideoEnvPolicy.g().getQUA());
		// Example: host 123, play id "p" and sequence 7 give "123_p_10000007", since the sequence
		// is added to prefix_factor. A null play id appears as the text "null" through string
		// concatenation.
		String order_index = hostUin + "_" + mLivePlayId + "_" + (prefix_factor + report_seq);
		baseInfo.put("order_index", order_index);
		baseInfo.put("network_type", mCurrentNetworkState);
		Date date = new Date(System.currentTimeMillis());
		// A new formatter per call means no SimpleDateFormat instance is shared, since that class
		// is not thread-safe. The result looks like "2000-01-01 12:00:00.000".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String client_time = sdf.format(date);
		baseInfo.put("client_time", client_time);
		baseInfo.put("event_id", eventId);
		baseInfo.put("event_index", String.valueOf(report_seq));

		String livePlayId = mLivePlayId;
		// HashMap accepts a null value, so an unset play id is stored as null here, unlike in
		// order_index.
		baseInfo.put("live_play_id", livePlayId);
		baseInfo.put("appid", String.valueOf(LiveVideoEnvPolicy.g().getReportAppId()));
		baseInfo.put("biz_type", LIVE_BIZ_TYPE);

		return baseInfo;
	}

	/**
	 * Maps the four network type values that the switch lists to labels; any other value,
	 * including no connection, yields UNKNOWN.
	 */
	private String getNetworkType() {
		String currentNetworkType = "UNKNOWN";
		switch (NetworkState.g().getNetworkType()) {
		case 3:
			currentNetworkType = "2G";
			break;
		case 2:
			currentNetworkType = "3G";
			break;
		case 6:
			currentNetworkType = "4G";
			break;
		case 1:
			currentNetworkType = "WIFI";
			break;
		}
		return currentNetworkType;
	}

	/**
	 * Joins seven Build fields with "_", brand first and product last, into one device description
	 * for the mobile_type key.
	 */
	private String getMobileType() {
		StringBuilder sb = new StringBuilder();
		sb.append(Build.BRAND);
		sb.append("_");
		sb.append(Build.DEVICE);
		sb.append("_");
		sb.append(Build.DISPLAY);
		sb.append("_");
		sb.append(Build.HARDWARE);
		sb.append("_");
		sb.append(Build.MANUFACTURER);
		sb.append("_");
		sb.append(Build.MODEL);
		sb.append("_");
		sb.append(Build.PRODUCT);
		return sb.toString();
	}

	// 上报，供调用
	public void reportToDC00321(int reportType, String actionType, String subActionType, String reserves_1,
			HashMap<String, String> reserves_2, boolean need_sum, boolean need_user_click) {
		// Convenience overload that forwards with an empty result_code.
		reportToDC00321(reportType, actionType, subActionType, reserves_1, "", reserves_2, need_sum, need_user_click);
	}

	/**
	 * Builds and sends one DC00321 click report on the caller's thread; nothing is batched or
	 * queued. reserves_2 gains common keys plus the session fields that reportType selects.
	 * liveClickReport then receives the map, and the same map is logged as JSON.
	 */
	public void reportToDC00321(int reportType, String actionType, String subActionType, String reserves_1, String result_code,
			HashMap<String, String> reserves_2, boolean need_sum, boolean need_user_click) {
		String info = "";
		// Every report from this method uses table type 5.
		int tableType = 5;
		// A null map is replaced. A caller's map is written in place, so after the call it also
		// holds the keys added here.
		if (reserves_2 == null) {
			reserves_2 = new HashMap<String, String>();
		}
		// Added for every report type before the switch. A type-specific branch could overwrite
		// them if it reused the same keys.
		reserves_2.put("mobile_type", getMobileType());
		reserves_2.put("device", "2");
		reserves_2.put("author_uin", mLauncherUin);

		String action_type;
		String subaction_type;
		// EXPOSURE, DELETE and UPLOAD replace the caller's action and subaction with fixed values.
		// PLAY, REPLAY, ONLINE_TIME and default pass the caller's values through.
		switch (reportType) {

		// Exposure is always sent as action 4, subaction 7, whatever strings the caller passed.
		case LIVE_REPORT_FOR_DC00321_EXPOSURE:
			action_type = "4";
			subaction_type = "7";
			reserves_2.put("video_sources", mVideoSource);
			reserves_2.put("vid", mVideoId);
			reserves_2.put("feeds_type", mFeedsType);
			reserves_2.put("shuoshuoid", mShuoShuoId);
			reserves_2.put("repost_uin", mRepostUin);
			reserves_2.put("video_play_source", mVideoPlaySource);
			reserves_2.put("live_state", mLiveState);
			break;

		// Play reports carry elapsed play and stay times computed now, plus a separate DC00321
		// sequence number.
		case LIVE_REPORT_FOR_DC00321_PLAY:
			action_type = actionType;
			subaction_type = subActionType;
			reserves_2.put("video_play_time", String.valueOf(getLivePlayTime()));
			reserves_2.put("video_play_scene", mVideoPlayScene);
			reserves_2.put("video_sources", mVideoSource);
			reserves_2.put("is_auto_play", mIsAutoPlay);
			reserves_2.put("vid", mVideoId);
			reserves_2.put("feeds_type", mFeedsType);
			reserves_2.put("stay_time", String.valueOf(getStayTime()));
			reserves_2.put("play_id", mLivePlayId);
			reserves_2.put("shuoshuoid", mShuoShuoId);
			// The next number is taken from a counter separate from the DC00944 event sequence.
			reserves_2.put("seq", LiveReportSeqGenerator.getNextLiveReportSeqForDC00321() + "");
			reserves_2.put("repost_uin", mRepostUin);
			reserves_2.put("video_play_source", mVideoPlaySource);
			reserves_2.put("live_user_type", mLiveUserType);
			reserves_2.put("live_state", mLiveState);
			reserves_2.put("live_page", mLivePage);
			reserves_2.put("live_source", mLiveSource);
			break;

		// Replay and online-time reports add nothing beyond the common keys and the caller's own
		// reserves_2 entries.
		case LIVE_REPORT_FOR_DC00321_REPLAY:
			action_type = actionType;
			subaction_type = subActionType;
			break;

		// Delete is always action 2, subaction 2, and is the only branch that sends size, width,
		// height and total time.
		case LIVE_REPORT_FOR_DC00321_DELETE:
			action_type = "2";
			subaction_type = "2";
			reserves_2.put("video_total_time", mVideoTotalTime);
			reserves_2.put("video_sources", mVideoSource);
			reserves_2.put("photocubage", mVideoSize);
			reserves_2.put("width", mVideoWidth);
			reserves_2.put("height", mVideoHeight);
			reserves_2.put("vid", mVideoId);
			reserves_2.put("feeds_type", mFeedsType);
			reserves_2.put("shuoshuoid", mShuoShuoId);
			reserves_2.put("repost_uin", mRepostUin);
			reserves_2.put("live_user_type", mLiveUserType);
			reserves_2.put("live_state", mLiveState);
			break;

		// Upload is always action 1, subaction 5.
		case LIVE_REPORT_FOR_DC00321_UPLOAD:
			action_type = "1";
			subaction_type = "5";
			reserves_2.put("refer", mRefer);
			reserves_2.put("video_sources", mVideoSource);
			reserves_2.put("vid", mVideoId);
			reserves_2.put("live_name", mLiveName);
			break;

		case LIVE_REPORT_FOR_DC00321_ONLINE_TIME:
			action_type = actionType;
			subaction_type = subActionType;
			break;

		// Used for DEFAULT, WRITE, READ and any unlisted type value.
		default:
			action_type = actionType;
			subaction_type = subActionType;
			reserves_2.put("video_sources", mVideoSource);
			reserves_2.put("vid", mVideoId);
			reserves_2.put("feeds_type", mFeedsType);
			reserves_2.put("shuoshuoid", mShuoShuoId);
			reserves_2.put("repost_uin", mRepostUin);
			reserves_2.put("live_user_type", mLiveUserType);
			reserves_2.put("live_state", mLiveState);
			reserves_2.put("live_page", mLivePage);
			reserves_2.put("live_source", mLiveSource);
			reserves_2.put("video_play_source", mVideoPlaySource);
			break;
		}

		// The JSON text serves only the log line below. liveClickReport receives the map itself,
		// including any null values.
		info = convertHashMapToJSONString(reserves_2);
		LiveVideoEnvPolicy.g().liveClickReport(tableType, action_type, subaction_type, reserves_2, need_sum, true, reserves_1);
		printEventDetailToDC00321(tableType, action_type, subaction_type, reserves_1, info);
	}

	/**
	 * Produces a JSON object string from the map and skips entries with a null key or value; for
	 * example, {vid=null, device=2} becomes {"device":"2"}. A null map or a JSONException yields
	 * the empty string.
	 */
	public String convertHashMapToJSONString(HashMap<String, String> map) {
		String info = "";
		if (map != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				for (String k : map.keySet()) {
					if (k != null && map.get(k) != null) {
						jsonObject.put(k, map.get(k));
					}
				}
				info = jsonObject.toString();
			} catch (JSONException e) {
				FLog.e(TAG, "JSONException when convert hashmap data." + e.getMessage(), e);
				info = "";
			}
		}
		return info;
	}

	/**
	 * Logs the reserves_2 JSON only in debug builds; otherwise only the table, actions and
	 * reserves_1 appear.
	 */
	private void printEventDetailToDC00321(int tableType, String action_type, String subaction_type, String reserves_1,
			String reserves_2) {
		if (FLog.isDebug) {
			FLog.i(TAG, "printEventDetailToDC00321: tableType: " + tableType + " actionType: " + action_type + " subactionType: "
					+ subaction_type + " reserves: " + reserves_1 + " info->" + reserves_2);
		} else {
			FLog.i(TAG, "printEventDetailToDC00321: tableType: " + tableType + " actionType: " + action_type + " subactionType: "
					+ subaction_type + " reserves: " + reserves_1);
		}
	}

	/**
	 * 开始直播上报
	 */
	public void startLiveReport() {
		
		// Registration starts onNetworkChange callbacks. shutDownLiveReport unregisters with the
		// same context.
		mConnectionChangeReceiver.registerReceiver(LiveVideoEnvPolicy.g().getContext(),
				new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		FLog.i(TAG, "LiveReport instance inited! every " + mLiveReportInterval + "ms will report once!");
		// The first MSG_START_LIVE_REPORT is delayed by one interval, and its handler posts
		// MSG_SEND_REPORT at once. With the default interval, flushes happen at about 30 s, 60 s,
		// 90 s and so on after this call.
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_START_LIVE_REPORT;
		msg.obj = new CommonData(null);
		mLiveReportHandler.sendMessageDelayed(msg, mLiveReportInterval);
	}

	/**
	 * Called on the handler thread when the delayed start message arrives. It posts the first
	 * MSG_SEND_REPORT, which then reposts itself.
	 */
	private void doStartLiveReport() {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_SEND_REPORT;
		msg.obj = new CommonData(null);
		msg.sendToTarget();
	}

	/**
	 * 正式DC00944上报数据
	 * 
	 * @param eventList
	 */
	public void reportLiveEventToDc00944(Map<String, Map<String, String>> eventList) {
		// Collects the non-null event maps into a list and hands the list to LiveReportService in
		// one call. The map keys are dropped, since each event map already carries its event_id.
		ArrayList<Map<String, String>> params = new ArrayList<Map<String, String>>();
		FLog.i(TAG, "begin reportLiveEventToDC00944: " + "total_size:" + eventList.keySet().size());
		for (String eventId : eventList.keySet()) {
			Map<String, String> event = eventList.get(eventId);
			if (event != null) {
				params.add(eventList.get(eventId));
			}
		}
		FLog.i(TAG, "end reportLiveEventToDC00944");
		// On the flush paths this runs on the handler thread, so sending happens off the callers'
		// threads.
		LiveReportService.getInstance().reportLiveEvent(params);
	}

	/**
	 * Swaps in a new empty map and returns the old one, so events stored after the swap go into
	 * the next batch. The field is volatile, so the new map is visible to any thread that reads it
	 * next.
	 */
	private Map<String, Map<String, String>> createNewLiveEventListAndReturnOld() {
		Map<String, Map<String, String>> oldVideoEventList = mLiveEventList;
		mLiveEventList = new HashMap<String, Map<String, String>>();
		return oldVideoEventList;
	}

	/**
	 * In debug builds the whole map is logged. Otherwise only the network label, event id,
	 * ret_code and time_cost appear, with an empty string for a missing key.
	 */
	private void printEventDetailTODC00944(String eventId, Map<String, String> event) {
		if (FLog.isDebug) {
			FLog.i(TAG, "printEventDetailTODC00944: eventId: " + eventId + "->" + event);
		} else {
			String retCode = "";
			if (event != null && event.containsKey("ret_code")) {
				retCode = event.get("ret_code");
			}
			String timeCost = "";
			if (event != null && event.containsKey("time_cost")) {
				timeCost = event.get("time_cost");
			}
			FLog.i(TAG, "printEventDetailTODC00944: networkState: " + mCurrentNetworkState + ", eventId: " + eventId
					+ ", retCode: " + retCode + ", time_cost:" + timeCost);
		}
	}

	/**
	 * 组装并封入实时网络切换的事件
	 * 
	 * @param retCode
	 * @param attachInfo
	 */
	private void reportLiveNetworkChange(int retCode, String attachInfo) {
		// Invoked only from MSG_SEND_REPORT with code 0 and the accumulated transition text. The
		// event therefore goes into the batch that is swapped out right after.
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_network_change");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_network_change", baseLiveEventInfo);
		printEventDetailTODC00944("live_network_change", baseLiveEventInfo);
	}

	@Override
	public void startLive(int retCode, String attachInfo) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_START_LIVE;
		msg.obj = new CommonData(retCode, attachInfo);
		msg.sendToTarget();
	}

	private void doStartLive(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_start");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_start", baseLiveEventInfo);
		printEventDetailTODC00944("live_start", baseLiveEventInfo);
	}

	@Override
	public void getLiveRoomInfo(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = GET_ROOM_INFO_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE
					+ Math.abs(retCode) % middle_factor;
			// The composite is built from the absolute value, so this step gives it the sign of
			// the original code.
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_GET_LIVE_ROOM_INFO;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}

	/**
	 * Stores time_cost without a range check, so a negative value is sent as is.
	 */
	private void doGetLiveRoomInfo(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_get_room_info");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_get_room_info", baseLiveEventInfo);
		printEventDetailTODC00944("live_get_room_info", baseLiveEventInfo);
	}

	@Override
	public void beginPlayBack(int retCode, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = BEGIN_PLAY_BACK_PREFIX_ERROR_CODE + CLIENT_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_BEGIN_PLAY_BACK;
		msg.obj = new CommonData(reportErrorCode, attachInfo);
		msg.sendToTarget();
	}

	/**
	 * The attach text is stored under the key url, not attach_info.
	 */
	private void doBeginPlayBack(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_begin_play_back");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("url", attachInfo);
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_begin_play_back", baseLiveEventInfo);
		printEventDetailTODC00944("live_begin_play_back", baseLiveEventInfo);
	}

	@Override
	public void stopPlayBack(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = STOP_PLAY_BACK_PREFIX_ERROR_CODE + CLIENT_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_STOP_PLAY_BACK;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}

	private void doStopPlayBack(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_stop_play_back");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_stop_play_back", baseLiveEventInfo);
		printEventDetailTODC00944("live_stop_play_back", baseLiveEventInfo);
	}

	@Override
	public void getLiveUserSig(int retCode, String attachInfo) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_GET_LIVE_USER_SIG;
		msg.obj = new CommonData(retCode, attachInfo);
		msg.sendToTarget();
	}

	private void doGetLiveUserSig(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_get_usersig");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_get_usersig", baseLiveEventInfo);
		printEventDetailTODC00944("live_get_usersig", baseLiveEventInfo);
	}

	@Override
	public void startLiveSdkContext(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = START_SDK_CXT_PREFIX_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_START_LIVE_SDK_CONTEXT;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}

	private void doStartLiveSdkContext(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_start_sdk_cxt");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		// Negative time costs are left out; there is no upper bound on this event.
		if (timeCost >= 0) {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_start_sdk_cxt", baseLiveEventInfo);
		printEventDetailTODC00944("live_start_sdk_cxt", baseLiveEventInfo);
	}

	@Override
	public void requestLiveUserOnline(int retCode, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = REQUEST_USER_ONLINE_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REQUEST_USER_ONLINE;
		msg.obj = new CommonData(reportErrorCode, attachInfo);
		msg.sendToTarget();
	}

	/**
	 * Shares the room and launcher fields with the other events and adds the caller's attach text.
	 */
	private void doRequestLiveUserOnline(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_request_user_online");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_request_user_online", baseLiveEventInfo);
		printEventDetailTODC00944("live_request_user_online", baseLiveEventInfo);
	}

	@Override
	public void requestLiveUserOffline(int retCode, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = REQUEST_USER_OFFLINE_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REQUEST_USER_OFFLINE;
		msg.obj = new CommonData(reportErrorCode, attachInfo);
		msg.sendToTarget();
	}

	private void doRequestLiveUserOffline(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_request_user_offline");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_request_user_offline", baseLiveEventInfo);
		printEventDetailTODC00944("live_request_user_offline", baseLiveEventInfo);
	}

	@Override
	public void getLiveRoomId(int retCode, double timeCost, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = GET_ROOM_ID_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_GET_LIVE_ROOM_ID;
		msg.obj = new CommonData(reportErrorCode, timeCost, attachInfo);
		msg.sendToTarget();
	}

	/**
	 * Unlike the music and frame events, this one sends time_cost unfiltered.
	 */
	private void doGetLiveRoomId(int retCode, double timeCost, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_get_room_id");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_get_room_id", baseLiveEventInfo);
		printEventDetailTODC00944("live_get_room_id", baseLiveEventInfo);
	}

	@Override
	public void getLiveEnterRoomIP(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = LIVE_GET_ENTER_ROOM_IP_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_GET_ENTER_ROOM_IP;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}

	private void doGetLiveEnterRoomIP(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_get_enter_room_ip");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		// time_cost is left out when negative or above 86,400 (3600 * 24). A cost of 90,000 is
		// dropped, while 86,400 itself is kept.
		if (timeCost < 0 || timeCost > (3600 * 24)) {

		} else {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_get_enter_room_ip", baseLiveEventInfo);
		printEventDetailTODC00944("live_get_enter_room_ip", baseLiveEventInfo);
	}
	
	@Override
	public void reportLiveLaunchBtnEnable(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = LAUNCH_BTN_ENABLE_PREFIX_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_LAUNCH_BTN_ENABLE;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}
	
	private void doReportLiveLaunchBtnEnable(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_launch_btn_enable");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		// Same 0 to 86,400 window for time_cost as the other range-checked events.
		if (timeCost < 0 || timeCost > (3600 * 24)) {

		} else {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_launch_btn_enable", baseLiveEventInfo);
		printEventDetailTODC00944("live_launch_btn_enable", baseLiveEventInfo);
		
	}
	@Override
	public void reportLiveWriteMood(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = WRITE_MOOD_PREFIX_ERROR_CODE + CLIENT_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_WRITE_MOOD;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}
	
	/**
	 * time_cost is sent without a range check here.
	 */
	private void doReportLiveWriteMood(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_write_mood");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_write_mood", baseLiveEventInfo);
		printEventDetailTODC00944("live_write_mood", baseLiveEventInfo);
		
	}

	@Override
	public void touchLaunchLive(int retCode) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = TOUCH_LAUNCH_LIVE_PREFIX_ERROR_CODE + CLIENT_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_TOUCH_LAUNCH_LIVE;
		msg.obj = new CommonData(reportErrorCode);
		msg.sendToTarget();
	}

	private void doTouchLaunchLive(int retCode) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_touch_start_launch");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_touch_start_launch", baseLiveEventInfo);
		printEventDetailTODC00944("live_touch_start_launch", baseLiveEventInfo);
	}
	
	@Override
	public void reportLiveRealStart(int retCode, double timeCost, String attachInfo) {
		if(retCode != 0 && FILTER_REPORT_ERROR_CODE.contains(String.valueOf(retCode))){
			return;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_REAL_START;
		msg.obj = new CommonData(retCode, timeCost, attachInfo);
		msg.sendToTarget();
	}

	private void doReportLiveRealStart(int retCode, double timeCost, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_real_start");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		// Out-of-range time costs are left out, but the event itself is still recorded.
		if (timeCost < 0 || timeCost > (3600 * 24)) {

		} else {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_real_start", baseLiveEventInfo);
		printEventDetailTODC00944("live_real_start", baseLiveEventInfo);
	}

	@Override
	public void reportLiveRealEnd(int retCode, double timeCost, String attachInfo) {
		if(retCode != 0 && FILTER_REPORT_ERROR_CODE.contains(String.valueOf(retCode))){
			return;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_REAL_END;
		msg.obj = new CommonData(retCode, timeCost, attachInfo);
		msg.sendToTarget();
	}

	private void doReportLiveRealEnd(int retCode, double timeCost, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_real_end");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		if (timeCost < 0 || timeCost > (3600 * 24)) {

		} else {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_real_end", baseLiveEventInfo);
		printEventDetailTODC00944("live_real_end", baseLiveEventInfo);
	}

	@Override
	public void reportLaunchResult(int retCode, String attachInfo) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LAUNCH_RESULT;
		msg.obj = new CommonData(retCode, attachInfo);
		msg.sendToTarget();
	}

	private void doReportLaunchResult(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_launch_result");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_launch_result", baseLiveEventInfo);
		printEventDetailTODC00944("live_launch_result", baseLiveEventInfo);
	}

	@Override
	public void createRoomInfo(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = CREATE_ROOM_INFO_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_CREATE_ROOM_INFO;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}

	private void doCreateRoomInfo(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_create_room_info");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		// Only the non-negative check applies to this event's time cost.
		if (timeCost >= 0) {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_create_room_info", baseLiveEventInfo);
		printEventDetailTODC00944("live_create_room_info", baseLiveEventInfo);
	}

	@Override
	public void deleteOldRoomInfo(int retCode, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = DELETE_OLD_ROOM_INFO_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_DELETE_OLD_ROOM_INFO;
		msg.obj = new CommonData(reportErrorCode, attachInfo);
		msg.sendToTarget();
	}

	private void doDeleteOldRoomInfo(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_delete_old_room_info");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_delete_old_room_info", baseLiveEventInfo);
		printEventDetailTODC00944("live_delete_old_room_info", baseLiveEventInfo);
	}

	@Override
	public void deleteRoomInfo(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = DELETE_ROOM_INFO_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_DELETE_ROOM_INFO;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}

	private void doDeleteRoomInfo(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_delete_room_info");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_delete_room_info", baseLiveEventInfo);
		printEventDetailTODC00944("live_delete_room_info", baseLiveEventInfo);
	}

	@Override
	public void modifyRoomInfo(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = MODIFY_ROOM_INFO_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_MODIFY_ROOM_INFO;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}

	private void doModifyRoomInfo(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_modify_room_info");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_modify_room_info", baseLiveEventInfo);
		printEventDetailTODC00944("live_modify_room_info", baseLiveEventInfo);
	}

	@Override
	public void enterLiveRoom(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = ENTER_ROOM_PREFIX_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_ENTER_LIVE_ROOM;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}

	private void doEnterLiveRoom(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_enter_room");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		// Negative time costs are omitted.
		if (timeCost >= 0) {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_enter_room", baseLiveEventInfo);
		printEventDetailTODC00944("live_enter_room", baseLiveEventInfo);
	}

	@Override
	public void exitLiveRoom(int retCode) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = EXIT_ROOM_ID_PREFIX_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_EXIT_LIVE_ROOM;
		msg.obj = new CommonData(reportErrorCode);
		msg.sendToTarget();
	}

	private void doExitLiveRoom(int retCode) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_exit_room");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_exit_room", baseLiveEventInfo);
		printEventDetailTODC00944("live_exit_room", baseLiveEventInfo);
	}

	@Override
	public void linkLiveCamera(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode =  LINK_CAMERA_EVENT_PREFIX_ERROR_CODE + Math.abs(retCode);
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_LINK_LIVE_CAMERA;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}

	private void doLinkLiveCamera(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_link_camera_event");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_link_camera_event", baseLiveEventInfo);
		printEventDetailTODC00944("live_link_camera_event", baseLiveEventInfo);
	}

	@Override
	public void receiveLiveLinkData(int retCode) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = LINK_DATA_RECEIVE_PREFIX_ERROR_CODE + Math.abs(retCode);
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_RECEIVE_LIVE_LINK_DATA;
		msg.obj = new CommonData(reportErrorCode);
		msg.sendToTarget();
	}

	private void doReceiveLiveLinkData(int retCode) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_link_data_receive");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_link_data_receive", baseLiveEventInfo);
		printEventDetailTODC00944("live_link_data_receive", baseLiveEventInfo);
	}

	@Override
	public void existLiveVideo(int retCode, double timeCost, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = EXIST_VIDEO_PREFIX_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_EXIST_LIVE_VIDEO;
		msg.obj = new CommonData(reportErrorCode, timeCost, attachInfo);
		msg.sendToTarget();
	}

	private void doExistLiveVideo(int retCode, double timeCost, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_exist_video");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		if (timeCost < 0 || timeCost > (3600 * 24)) {

		} else {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_exist_video", baseLiveEventInfo);
		printEventDetailTODC00944("live_exist_video", baseLiveEventInfo);
	}

	@Override
	public void notExistLiveVideo(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = NO_EXIST_VIDEO_PREFIX_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_NOT_EXIST_LIVE_VIDEO;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}

	private void doNotExistLiveVideo(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_not_exist_video");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		if (timeCost < 0 || timeCost > (3600 * 24)) {

		} else {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_not_exist_video", baseLiveEventInfo);
		printEventDetailTODC00944("live_not_exist_video", baseLiveEventInfo);

	}

	@Override
	public void getLiveFrameData(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = GET_FRAME_DATA_PREFIX_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}

		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_GET_LIVE_FRAME_DATA;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}

	private void doGetLiveFrameData(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_get_frame_data");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		if (timeCost < 0 || timeCost > (3600 * 24)) {

		} else {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_get_frame_data", baseLiveEventInfo);
		printEventDetailTODC00944("live_get_frame_data", baseLiveEventInfo);
	}
	
	@Override
	public void reportLiveShowTimeOut(int retCode) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_SHOW_TIME_OUT;
		msg.obj = new CommonData(retCode);
		msg.sendToTarget();
	}

	private void doReportLiveShowTimeOut(int retCode) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_show_time_out");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_show_time_out", baseLiveEventInfo);
		printEventDetailTODC00944("live_show_time_out", baseLiveEventInfo);
	}

	@Override
	public void launcherExitLiveRoom(int retCode) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = LAUNCHER_EXIT_ROOM_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_LAUNCHER_EXIT_LIVE_ROOM;
		msg.obj = new CommonData(reportErrorCode);
		msg.sendToTarget();
	}

	private void doLauncherExitLiveRoom(int retCode) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_launcher_exit_room");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_launcher_exit_room", baseLiveEventInfo);
		printEventDetailTODC00944("live_launcher_exit_room", baseLiveEventInfo);
	}

	@Override
	public void createLiveSurface(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = SURFACE_CREATE_PREFIX_ERROR_CODE + CLIENT_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_CREATE_LIVE_SURFACE;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}

	private void doCreateLiveSurface(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_surface_create");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		if (timeCost >= 0) {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_surface_create", baseLiveEventInfo);
		printEventDetailTODC00944("live_surface_create", baseLiveEventInfo);
	}

	@Override
	public void enableLiveCamera(int retCode, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = ENABLE_CAMERA_PREFIX_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_ENABLE_LIVE_CAMERA;
		msg.obj = new CommonData(reportErrorCode, attachInfo);
		msg.sendToTarget();
	}

	private void doEnableLiveCamera(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_enable_camera");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_enable_camera", baseLiveEventInfo);
		printEventDetailTODC00944("live_enable_camera", baseLiveEventInfo);
	}

	@Override
	public void disableLiveCamera(int retCode, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = DISABLE_CAMERA_PREFIX_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_DISABLE_LIVE_CAMERA;
		msg.obj = new CommonData(reportErrorCode, attachInfo);
		msg.sendToTarget();
	}

	private void doDisableLiveCamera(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_disable_camera");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_disable_camera", baseLiveEventInfo);
		printEventDetailTODC00944("live_disable_camera", baseLiveEventInfo);
	}

	@Override
	public void switchLiveCamera(int retCode, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = SWITCH_CAMERA_PREFIX_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_SWITCH_LIVE_CAMERA;
		msg.obj = new CommonData(reportErrorCode, attachInfo);
		msg.sendToTarget();
	}

	private void doSwitchLiveCamera(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_switch_camera");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_switch_camera", baseLiveEventInfo);
		printEventDetailTODC00944("live_switch_camera", baseLiveEventInfo);
	}

	@Override
	public void startRequestLiveMulitVideoStreamer(int retCode, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = MULIT_VIDEO_STREAMER_START_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_START_REQUEST_LIVE_MULIT_VIDEO_STREAMER;
		msg.obj = new CommonData(reportErrorCode, attachInfo);
		msg.sendToTarget();
	}

	private void doStartRequestLiveMulitVideoStreamer(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_request_mulit_video_streamer_start");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		// The stored mUrl is added here alongside the caller's attach text, so it reflects setUrl
		// as of handling time.
		baseLiveEventInfo.put("url", mUrl);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_request_mulit_video_streamer_start", baseLiveEventInfo);
		printEventDetailTODC00944("live_request_mulit_video_streamer_start", baseLiveEventInfo);
	}

	@Override
	public void stopRequestLiveMulitVideoStreamer(int retCode, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = MULIT_VIDEO_STREAMER_STOP_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_STOP_REQUEST_LIVE_MULIT_VIDEO_STREAMER;
		msg.obj = new CommonData(reportErrorCode, attachInfo);
		msg.sendToTarget();
	}

	private void doStopRequestLiveMulitVideoStreamer(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_request_mulit_video_streamer_stop");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("url", mUrl);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_request_mulit_video_streamer_stop", baseLiveEventInfo);
		printEventDetailTODC00944("live_request_mulit_video_streamer_stop", baseLiveEventInfo);
	}

	@Override
	public void startRequestLiveMulitVideoRecorder(int retCode, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = MULTI_VIDEO_RECORDER_START_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_START_REQUEST_LIVE_MULIT_VIDEO_RECORDER;
		msg.obj = new CommonData(reportErrorCode, attachInfo);
		msg.sendToTarget();
	}

	private void doStartRequestLiveMulitVideoRecorder(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_request_multi_video_recorder_start");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_request_multi_video_recorder_start", baseLiveEventInfo);
		printEventDetailTODC00944("live_request_multi_video_recorder_start", baseLiveEventInfo);
	}

	@Override
	public void stopRequestLiveMulitVideoRecorder(int retCode, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = MULTI_VIDEO_RECORDER_STOP_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_STOP_REQUEST_LIVE_MULIT_VIDEO_RECORDER;
		msg.obj = new CommonData(reportErrorCode, attachInfo);
		msg.sendToTarget();
	}

	private void doStopRequestLiveMulitVideoRecorder(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_request_multi_video_recorder_stop");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_request_multi_video_recorder_stop", baseLiveEventInfo);
		printEventDetailTODC00944("live_request_multi_video_recorder_stop", baseLiveEventInfo);
	}
	
	@Override
	public void stopLiveVideoPlay(int retCode) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_STOP_LIVE_VIDEO_PLAY;
		msg.obj = new CommonData(retCode);
		msg.sendToTarget();
	}
	
	/**
	 * While playing, sends the closing play report (action 3, subaction 7) and resets the start
	 * time. If nothing is playing and the live state is "1", it sends a default-type report with
	 * action 8, subaction 101 and reserves_1 "6" instead.
	 */
	private void doStopLiveVideoPlay(int retCode) {
		if (mLivePlayStartPosition != 0) {
			//普通的播放结束
			reportToDC00321(LIVE_REPORT_FOR_DC00321_PLAY, "3", "7", mRoomPermission, null, false, false);
			// The reset stops later flushes from sending further play reports for this session.
			mLivePlayStartPosition = 0L;
		}else{
			// getInstance() returns this same singleton, so both checks here read this object's
			// own fields.
			if("1".equals(mLiveState) && LiveReporter.getInstance().mLivePlayStartPosition == 0){
				LiveReporter.getInstance().reportToDC00321(LIVE_REPORT_FOR_DC00321_DEFAULT, "8", "101", "6", null, false, false);
			}
		}
	}
	
	@Override
	public void stopLiveSdkContext(int retCode, double timeCost) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = STOP_SDK_CXT_PREFIX_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_STOP_LIVE_SDK_CONTEXT;
		msg.obj = new CommonData(reportErrorCode, timeCost);
		msg.sendToTarget();
	}

	private void doStopLiveSdkContext(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_stop_sdk_cxt");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_stop_sdk_cxt", baseLiveEventInfo);
		printEventDetailTODC00944("live_stop_sdk_cxt", baseLiveEventInfo);
	}

	@Override
	public void backgroundLive(int retCode) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_BACKGROUND_LIVE;
		msg.obj = new CommonData(retCode);
		msg.sendToTarget();
	}

	private void doBackgroundLive(int retCode) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_background");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_background", baseLiveEventInfo);
		printEventDetailTODC00944("live_background", baseLiveEventInfo);
	}

	@Override
	public void reportLiveTouchOverButton(int retCode) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_FIRST_TOUCH_OVER_BUTTON;
		msg.obj = new CommonData(retCode);
		msg.sendToTarget();
	}

	private void doReportLiveTouchOverButton(int retCode) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_first_touch_over_button");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_first_touch_over_button", baseLiveEventInfo);
		printEventDetailTODC00944("live_first_touch_over_button", baseLiveEventInfo);
	}

	@Override
	public void reportLiveFps(int retCode, double timeCost) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_FPS;
		msg.obj = new CommonData(retCode, timeCost);
		msg.sendToTarget();
	}

	private void doReportLiveFps(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_fps_report");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_fps_report", baseLiveEventInfo);
		printEventDetailTODC00944("live_fps_report", baseLiveEventInfo);
	}
	
	@Override
	public void reportLiveFpsNew(int retCode, double timeCost, String attachInfo) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_FPS_NEW;
		msg.obj = new CommonData(retCode, timeCost, attachInfo);
		msg.sendToTarget();
	}
	
	private void doReportLiveFpsNew(int retCode, double timeCost, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_fps_report_new");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_fps_report_new", baseLiveEventInfo);
		printEventDetailTODC00944("live_fps_report_new", baseLiveEventInfo);
	}
	
	@Override
	public void reportLiveZeroFps(int retCode, double timeCost, String attachInfo) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_ZERO_FPS;
		msg.obj = new CommonData(retCode, timeCost ,attachInfo);
		msg.sendToTarget();
	}
	
	private void doReportLiveZeroFps(int retCode, double timeCost, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_zero_fps_report");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_zero_fps_report", baseLiveEventInfo);
		printEventDetailTODC00944("live_zero_fps_report", baseLiveEventInfo);
	}
	
	@Override
	public void reportLiveLoss(int retCode, double timeCost, String attachInfo) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_LOSS;
		msg.obj = new CommonData(retCode, timeCost, attachInfo);
		msg.sendToTarget();
	}
	
	private void doReportLiveLoss(int retCode, double timeCost, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_loss_report");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_loss_report", baseLiveEventInfo);
		printEventDetailTODC00944("live_loss_report", baseLiveEventInfo);
	}
	

	@Override
	public void reportLiveCanNotWait(int retCode, double timeCost) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_CAN_NOT_WAIT;
		msg.obj = new CommonData(retCode, timeCost);
		msg.sendToTarget();
	}
	
	private void doReportLiveCanNotWait(int retCode, double timeCost) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_cannot_wait");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		if (timeCost < 0 || timeCost > (3600 * 24)) {

		} else {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_cannot_wait", baseLiveEventInfo);
		printEventDetailTODC00944("live_cannot_wait", baseLiveEventInfo);
	}
	
	@Override
	public void reportLiveAudioPoint(int retCode, double timeCost, String attachInfo) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_AUDIO_POINT;
		msg.obj = new CommonData(retCode, timeCost, attachInfo);
		msg.sendToTarget();
	}
	
	private void doReportLiveAudioPoint(int retCode, double timeCost, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_audio_point_report");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_audio_point_report", baseLiveEventInfo);
		printEventDetailTODC00944("live_audio_point_report", baseLiveEventInfo);
	}
	
	@Override
	public void reportLiveVideoPoint(int retCode, double timeCost, String attachInfo) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_VIDEO_POINT;
		msg.obj = new CommonData(retCode, timeCost, attachInfo);
		msg.sendToTarget();
	}

	private void doReportLiveVideoPoint(int retCode, double timeCost, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_video_point_report");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_video_point_report", baseLiveEventInfo);
		printEventDetailTODC00944("live_video_point_report", baseLiveEventInfo);
	}
	
	@Override
	public void reportLiveResult(int retCode, String attachInfo) {
		if(retCode != 0 && FILTER_REPORT_ERROR_CODE.contains(String.valueOf(retCode))){
			return;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_RESULT;
		msg.obj = new CommonData(retCode, attachInfo);
		msg.sendToTarget();
	}

	private void doReportLiveResult(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_result");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_result", baseLiveEventInfo);
		printEventDetailTODC00944("live_result", baseLiveEventInfo);
	}

	@Override
	public void endLive(int retCode, double timeCost, String attachInfo) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_END_LIVE;
		msg.obj = new CommonData(retCode, timeCost, attachInfo);
		msg.sendToTarget();
	}

	private void doEndLive(int retCode, double timeCost, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_end");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_end", baseLiveEventInfo);
		printEventDetailTODC00944("live_end", baseLiveEventInfo);
	}

	/**
	 * 硬屏蔽，错误码为前缀加客户端中间码；非0时在当前线程直接记录，并立即上报已缓存的事件
	 */
	@Override
	public void reportLiveHardwareShield(int retCode, String attachInfo) {
		// A zero code goes through the handler like any other event. A non-zero input of 5 becomes
		// 930,000,000 + 1,000,000 + 5 = 931,000,005. The flush that follows neither unregisters
		// the receiver nor removes queued flush messages, unlike shutDownLiveReport.
		if (retCode == 0) {
			Message msg = Message.obtain(mLiveReportHandler);
			msg.what = MSG_REPORT_LIVE_HARDWARE_SHIELD;
			msg.obj = new CommonData(retCode, attachInfo);
			msg.sendToTarget();
		} else {
			int reportErrorCode = LIVE_HARDWARE_SHIELD_PREFIX_ERROR_CODE + CLIENT_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			doReportLiveHardwareShield(reportErrorCode, attachInfo);
			doShutdownLiveReport(0);
		}

	}

	private void doReportLiveHardwareShield(int retCode, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_hardware_shield");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_hardware_shield", baseLiveEventInfo);
		printEventDetailTODC00944("live_hardware_shield", baseLiveEventInfo);
	}

	@Override
	public void reportLiveAccompanimentMusicDownload(int retCode, double timeCost, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = DOWNLOAD_ACCOMPANIMENT_MUSIC_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_ACCOMPANIMENT_MUSIC_DOWNLOAD;
		msg.obj = new CommonData(reportErrorCode, timeCost, attachInfo);
		msg.sendToTarget();
	}
	private void doReportLiveAccompanimentMusicDownload(int retCode, double timeCost, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_download_accompaniment_music");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		if (timeCost < 0 || timeCost > (3600 * 24)) {

		} else {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_download_accompaniment_music", baseLiveEventInfo);
		printEventDetailTODC00944("live_download_accompaniment_music", baseLiveEventInfo);
	}
	
	@Override
	public void reportLiveOriginalMusicDownload(int retCode, double timeCost, String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = DOWNLOAD_ORIGINAL_MUSIC_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_ORIGINAL_MUSIC_DOWNLOAD;
		msg.obj = new CommonData(reportErrorCode, timeCost, attachInfo);
		msg.sendToTarget();
	}
	private void doReportLiveOriginalMusicDownload(int retCode, double timeCost, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_download_original_music");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		if (timeCost < 0 || timeCost > (3600 * 24)) {

		} else {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_download_original_music", baseLiveEventInfo);
		printEventDetailTODC00944("live_download_original_music", baseLiveEventInfo);
	}

	
	@Override
	public void reportLiveGetMusicUrl(int retCode, double timeCost, String url) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = LIVE_GET_MUSIC_URL_PREFIX_ERROR_CODE + SERVER_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_GET_MUSIC_URL;
		msg.obj = new CommonData(reportErrorCode, timeCost, url);
		msg.sendToTarget();
	}
	
	private void doReportLiveGetMusicUrl(int retCode,double timeCost, String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_get_music_url");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		if (timeCost < 0 || timeCost > (3600 * 24)) {

		} else {
			baseLiveEventInfo.put("time_cost", String.valueOf(timeCost));
		}
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("url", attachInfo);
		mLiveEventList.put("live_get_music_url", baseLiveEventInfo);
		printEventDetailTODC00944("live_get_music_url", baseLiveEventInfo);
	}
	
	@Override
	public void reportLiveMusicPlay(int retCode,String attachInfo) {
		int reportErrorCode = 0;
		if (retCode != 0) {
			reportErrorCode = LIVE_MUSIC_PLAY_PREFIX_ERROR_CODE + CLIENT_MIDDLE_ERROR_CODE + Math.abs(retCode) % middle_factor;
			reportErrorCode *= retCode > 0 ? 1 : -1;
		}
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_MUSIC_PLAY;
		msg.obj = new CommonData(reportErrorCode,attachInfo);
		msg.sendToTarget();
	}
	
	private void doReportLiveMusicPlay(int retCode,String attachInfo) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_music_play");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		baseLiveEventInfo.put("attach_info", attachInfo);
		mLiveEventList.put("live_music_play", baseLiveEventInfo);
		printEventDetailTODC00944("live_music_play", baseLiveEventInfo);
	}
	
	@Override
	public void reportLiveTest(int retCode) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_LIVE_TEST;
		msg.obj = new CommonData(retCode,null);
		msg.sendToTarget();
	}
	@Override
	public void reportDowngradeHandle(int retCode) {
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_REPORT_DOWNGRADE_HANDLE;
		msg.obj = new CommonData(retCode,null);
		msg.sendToTarget();
	}
	
	/**
	 * Public, so a direct call skips the handler and writes mLiveEventList on the caller's thread.
	 */
	public void doReportLiveTest(int retCode) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_test");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		baseLiveEventInfo.put("room_id", mRoomId);
		baseLiveEventInfo.put("launcher_uin", mLauncherUin);
		baseLiveEventInfo.put("launcher", mRoomState);
		mLiveEventList.put("live_test", baseLiveEventInfo);
		printEventDetailTODC00944("live_test", baseLiveEventInfo);
	}
	
	/**
	 * Stores only the base fields and ret_code; room and launcher fields are not added to this
	 * event.
	 */
	public void doReportDowngradeHandle(int retCode) {
		Map<String, String> baseLiveEventInfo = createBaseLiveEventInfo("live_downgrade_handle");
		baseLiveEventInfo.put("ret_code", String.valueOf(retCode));
		mLiveEventList.put("live_downgrade_handle", baseLiveEventInfo);
		printEventDetailTODC00944("live_downgrade_handle", baseLiveEventInfo);
	}

	/**
	 * A key-value event of the event statistics (record service killed, PiTu loading and the like).
	 */
	public void reportMta(String key, Map<String, String> params) {
		// Runs on the caller's thread and passes the key and params straight to
		// UserAction.onUserAction. Nothing is batched or added to mLiveEventList.
		FLog.i(TAG, "reportMta: " + key + " " + params);
		UserAction.onUserAction(key, true, 0, 0, params, false);
	}

	/**
	 * 关闭直播上报
	 */
	public void shutDownLiveReport(int retCode) {
		// Stops the periodic loop and connectivity tracking, then queues one final flush.
		mConnectionChangeReceiver.unregisterReceiver(LiveVideoEnvPolicy.g().getContext());
		FLog.i(TAG, "LiveReport ready to shut down!");
		// Removing both the start message and the self-reposting send message stops the loop.
		// Event messages queued earlier stay in the queue and are handled before the shutdown
		// message.
		if (mLiveReportHandler.hasMessages(MSG_START_LIVE_REPORT))
			mLiveReportHandler.removeMessages(MSG_START_LIVE_REPORT);
		if (mLiveReportHandler.hasMessages(MSG_SEND_REPORT))
			mLiveReportHandler.removeMessages(MSG_SEND_REPORT);
		Message msg = Message.obtain(mLiveReportHandler);
		msg.what = MSG_SHUT_DOWN_LIVE_REPORT;
		msg.obj = new CommonData(retCode);
		msg.sendToTarget();
	}

	/**
	 * Flushes whatever is pending through the same swap as a regular flush. retCode does not
	 * change the behaviour.
	 */
	private void doShutdownLiveReport(int retCode) {
		FLog.i(TAG, "Last reportLiveEventToDC00944 before shutdown!");
		Map<String, Map<String, String>> waitReportEventList = createNewLiveEventListAndReturnOld();
		// An empty map is only logged; no empty batch is sent.
		if (waitReportEventList.size() > 0)
			reportLiveEventToDc00944(waitReportEventList);
		else
			FLog.i(TAG, "reportLiveEventToDC00944:eventList is empty!direct pass!");

		FLog.i(TAG, "LiveReport really shut down!");
	}

	/**
	 * 网络切换上报
	 * 
	 * @param intent
	 * @param isNetworkConnected
	 */
	@Override
	public void onNetworkChange(Intent intent, boolean isNetworkConnected) {
		// Called by the registered receiver. It updates the current label and appends a
		// timestamped entry that the next flush reports.
		String prevNetworkState = mCurrentNetworkState;
		// Two disconnected callbacks in a row add only one NO_NETWORK entry; a change to a
		// connected state is always recorded.
		if(prevNetworkState.equals("NO_NETWORK") && !isNetworkConnected )
		{
			//避免连续上报NO_NETWORK
			return;
		}
		if (isNetworkConnected) {
			// As in the constructor, this call comes before the label is read; its result is not
			// used.
			NetworkState.g().isNetworkConnected(LiveVideoEnvPolicy.g().getContext());
			mCurrentNetworkState = getNetworkType();
		} else {
			mCurrentNetworkState = "NO_NETWORK";
		}
		FLog.i(TAG, "NetworkState changed! " + prevNetworkState + " -> " + mCurrentNetworkState);
		// Each change appends text like " <14:03:05,WIFI> |", so several changes in one window
		// arrive as one attach string.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String timeString = sdf.format(System.currentTimeMillis());
		mNetWorkInfo += " <" + timeString + "," + mCurrentNetworkState + "> |";
	}

	/**
	 * Runs on the HandlerThread. Every do* method and every flush reached through a message
	 * executes here, one message at a time.
	 */
	private class LiveReportHandler extends Handler {

		public LiveReportHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Every message posted in this class carries a CommonData. A message without one is
			// logged and ignored.
			if (msg != null) {
				CommonData commonData = (CommonData) msg.obj;
				if (commonData == null) {
					FLog.e(TAG, "commonData is null!!!");
				} else {
					switch (msg.what) {
					// The delayed start only triggers the first send; from then on MSG_SEND_REPORT
					// keeps the loop going.
					case MSG_START_LIVE_REPORT:
						doStartLiveReport();
						break;

					case MSG_SEND_REPORT:
						// The network-change event is stored before the swap below, so it goes out
						// in this same batch.
						if (!TextUtils.isEmpty(mNetWorkInfo)) {
							String attachInfo = mNetWorkInfo;
							reportLiveNetworkChange(0, attachInfo);
							// Cleared only after the event is built, so entries appended later
							// start a fresh string.
							mNetWorkInfo = "";
						}
						Map<String, Map<String, String>> waitReportEventList = createNewLiveEventListAndReturnOld();
						if (waitReportEventList.size() > 0)
							reportLiveEventToDc00944(waitReportEventList);
						else
							FLog.i(TAG, "reportLiveEventToDC00944:eventList is empty!direct pass!");
						
						// While playback is active, each flush also sends a DC00321 play report
						// with the current elapsed time.
						if(mLivePlayStartPosition != 0L){
							reportToDC00321(LIVE_REPORT_FOR_DC00321_PLAY, "3", "7", mRoomPermission, null, false, false);
						}

						// Reposting at the end of the handling sets the spacing between flushes,
						// so each one follows the previous by at least mLiveReportInterval.
						Message sendMsg = Message.obtain(mLiveReportHandler);
						sendMsg.what = MSG_SEND_REPORT;
						sendMsg.obj = new CommonData(null);
						sendMessageDelayed(sendMsg, mLiveReportInterval);
						break;

					case MSG_START_LIVE:
						doStartLive(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_GET_LIVE_USER_SIG:
						doGetLiveUserSig(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_START_LIVE_SDK_CONTEXT:
						doStartLiveSdkContext(commonData.retCode, commonData.timeCost);
						break;

					case MSG_GET_LIVE_ROOM_INFO:
						doGetLiveRoomInfo(commonData.retCode, commonData.timeCost);
						break;

					case MSG_GET_LIVE_ROOM_ID:
						doGetLiveRoomId(commonData.retCode, commonData.timeCost, commonData.attachInfo);
						break;

					case MSG_ENTER_LIVE_ROOM:
						doEnterLiveRoom(commonData.retCode, commonData.timeCost);
						break;

					case MSG_EXIT_LIVE_ROOM:
						doExitLiveRoom(commonData.retCode);
						break;

					case MSG_LINK_LIVE_CAMERA:
						doLinkLiveCamera(commonData.retCode, commonData.timeCost);
						break;

					case MSG_RECEIVE_LIVE_LINK_DATA:
						doReceiveLiveLinkData(commonData.retCode);
						break;

					case MSG_CREATE_LIVE_SURFACE:
						doCreateLiveSurface(commonData.retCode, commonData.timeCost);
						break;

					case MSG_ENABLE_LIVE_CAMERA:
						doEnableLiveCamera(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_SWITCH_LIVE_CAMERA:
						doSwitchLiveCamera(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_START_REQUEST_LIVE_MULIT_VIDEO_STREAMER:
						doStartRequestLiveMulitVideoStreamer(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_STOP_REQUEST_LIVE_MULIT_VIDEO_STREAMER:
						doStopRequestLiveMulitVideoStreamer(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_START_REQUEST_LIVE_MULIT_VIDEO_RECORDER:
						doStartRequestLiveMulitVideoRecorder(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_STOP_REQUEST_LIVE_MULIT_VIDEO_RECORDER:
						doStopRequestLiveMulitVideoRecorder(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_STOP_LIVE_SDK_CONTEXT:
						doStopLiveSdkContext(commonData.retCode, commonData.timeCost);
						break;

					case MSG_BACKGROUND_LIVE:
						doBackgroundLive(commonData.retCode);
						break;

					case MSG_END_LIVE:
						doEndLive(commonData.retCode, commonData.timeCost, commonData.attachInfo);
						break;

					// This is the queued shutdown path; the non-zero hardware-shield path calls
					// the same method directly.
					case MSG_SHUT_DOWN_LIVE_REPORT:
						doShutdownLiveReport(commonData.retCode);
						break;

					case MSG_EXIST_LIVE_VIDEO:
						doExistLiveVideo(commonData.retCode, commonData.timeCost, commonData.attachInfo);
						break;

					case MSG_GET_LIVE_FRAME_DATA:
						doGetLiveFrameData(commonData.retCode, commonData.timeCost);
						break;
					case MSG_LAUNCHER_EXIT_LIVE_ROOM:
						doLauncherExitLiveRoom(commonData.retCode);
						break;

					case MSG_STOP_LIVE_VIDEO_PLAY:
						doStopLiveVideoPlay(commonData.retCode);
						break;

					case MSG_TOUCH_LAUNCH_LIVE:
						doTouchLaunchLive(commonData.retCode);
						break;

					case MSG_REQUEST_USER_ONLINE:
						doRequestLiveUserOnline(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_REQUEST_USER_OFFLINE:
						doRequestLiveUserOffline(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_CREATE_ROOM_INFO:
						doCreateRoomInfo(commonData.retCode, commonData.timeCost);
						break;

					case MSG_DELETE_OLD_ROOM_INFO:
						doDeleteOldRoomInfo(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_DELETE_ROOM_INFO:
						doDeleteRoomInfo(commonData.retCode, commonData.timeCost);
						break;

					case MSG_MODIFY_ROOM_INFO:
						doModifyRoomInfo(commonData.retCode, commonData.timeCost);
						break;

					case MSG_NOT_EXIST_LIVE_VIDEO:
						doNotExistLiveVideo(commonData.retCode, commonData.timeCost);
						break;

					case MSG_BEGIN_PLAY_BACK:
						doBeginPlayBack(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_STOP_PLAY_BACK:
						doStopPlayBack(commonData.retCode, commonData.timeCost);
						break;

					case MSG_DISABLE_LIVE_CAMERA:
						doDisableLiveCamera(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_REPORT_LAUNCH_RESULT:
						doReportLaunchResult(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_REPORT_LIVE_RESULT:
						doReportLiveResult(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_REPORT_LIVE_REAL_START:
						doReportLiveRealStart(commonData.retCode, commonData.timeCost, commonData.attachInfo);
						break;

					case MSG_REPORT_LIVE_REAL_END:
						doReportLiveRealEnd(commonData.retCode, commonData.timeCost, commonData.attachInfo);
						break;
					case MSG_REPORT_LIVE_AUDIO_POINT:
						doReportLiveAudioPoint(commonData.retCode, commonData.timeCost, commonData.attachInfo);
						break;

					case MSG_REPORT_LIVE_VIDEO_POINT:
						doReportLiveVideoPoint(commonData.retCode, commonData.timeCost, commonData.attachInfo);
						break;

					case MSG_REPORT_LIVE_FPS:
						doReportLiveFps(commonData.retCode, commonData.timeCost);
						break;

					case MSG_REPORT_LIVE_FIRST_TOUCH_OVER_BUTTON:
						doReportLiveTouchOverButton(commonData.retCode);
						break;

					case MSG_REPORT_LIVE_CAN_NOT_WAIT:
						doReportLiveCanNotWait(commonData.retCode, commonData.timeCost);
						break;

					case MSG_REPORT_LIVE_WRITE_MOOD:
						doReportLiveWriteMood(commonData.retCode, commonData.timeCost);
						break;
					case MSG_REPORT_LIVE_LAUNCH_BTN_ENABLE:
						doReportLiveLaunchBtnEnable(commonData.retCode, commonData.timeCost);
						break;
						
					case MSG_REPORT_LIVE_ACCOMPANIMENT_MUSIC_DOWNLOAD:
						doReportLiveAccompanimentMusicDownload(commonData.retCode, commonData.timeCost, commonData.attachInfo);
						break;
					case MSG_REPORT_LIVE_ORIGINAL_MUSIC_DOWNLOAD:
						doReportLiveOriginalMusicDownload(commonData.retCode, commonData.timeCost, commonData.attachInfo);
						break;
					case MSG_REPORT_LIVE_MUSIC_PLAY:
						doReportLiveMusicPlay(commonData.retCode, commonData.attachInfo);
						break;
					case MSG_REPORT_LIVE_GET_MUSIC_URL:
						doReportLiveGetMusicUrl(commonData.retCode, commonData.timeCost, commonData.attachInfo);
						break;
					case MSG_REPORT_LIVE_SHOW_TIME_OUT:
						doReportLiveShowTimeOut(commonData.retCode);
						break;
					case MSG_REPORT_LIVE_GET_ENTER_ROOM_IP:
						doGetLiveEnterRoomIP(commonData.retCode, commonData.timeCost);
						break;
					// Reached only for zero codes; non-zero ones are recorded directly by
					// reportLiveHardwareShield.
					case MSG_REPORT_LIVE_HARDWARE_SHIELD:
						doReportLiveHardwareShield(commonData.retCode, commonData.attachInfo);
						break;

					case MSG_REPORT_LIVE_TEST:
						doReportLiveTest(commonData.retCode);
						break;
						
					case MSG_REPORT_DOWNGRADE_HANDLE:
						doReportDowngradeHandle(commonData.retCode);
						break;
						
					case MSG_REPORT_LIVE_FPS_NEW:
						doReportLiveFpsNew(commonData.retCode, commonData.timeCost, commonData.attachInfo);
						break;
					case MSG_REPORT_LIVE_ZERO_FPS:
						doReportLiveZeroFps(commonData.retCode, commonData.timeCost, commonData.attachInfo);
						break;
					case MSG_REPORT_LIVE_LOSS:
						doReportLiveLoss(commonData.retCode, commonData.timeCost, commonData.attachInfo);
						break;
					// Unknown what values are ignored and leave no record.
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Carries one message's arguments to the handler thread. The constructors set only retCode,
	 * timeCost and attachInfo. Anything not passed keeps its Java default of 0, 0.0 or null, which
	 * the matching do* methods never read.
	 */
	private static class CommonData {
		int retCode;
		double timeCost;
		String attachInfo;
		long time1;
		long time2;
		boolean flag1;
		List<String> list;
		String text2;
		String text3;
		String text4;
		boolean flag2;
		boolean flag3;
		int spareInt;
		Map<String, String> map;

		public CommonData(int retCode) {
			this.retCode = retCode;
		}

		/**
		 * Used with null for the start and send messages, which need a non-null obj only to pass
		 * the check in handleMessage.
		 */
		public CommonData(String attachInfo) {
			this.attachInfo = attachInfo;
		}

		public CommonData(int retCode, String attachInfo) {
			this.retCode = retCode;
			this.attachInfo = attachInfo;
		}

		public CommonData(int retCode, double timeCost) {
			this.retCode = retCode;
			this.timeCost = timeCost;
		}

		public CommonData(int retCode, double timeCost, String attachInfo) {
			this.retCode = retCode;
			this.timeCost = timeCost;
			this.attachInfo = attachInfo;
		}
	}

}
