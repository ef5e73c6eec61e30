/*
 * Holds only compile-time constants with no behavior of its own: task status codes, primary and
 * backup CGI addresses, setting key names, error codes grouped by numeric range, media, request
 * and event type codes, storage and cache flags, and a default JSON host configuration. Every
 * field is a static final primitive or String literal, so the compiler copies each value into the
 * classes that read it, and a change here reaches a caller only after that caller is recompiled.
 * Several groups reuse the same small numbers, so a code should be compared only with constants
 * from its own group.
 */
package com.tencent.httpproxy.api;

/**
 * 下载代理相关枚举值
 * 
 */
public class DownloadFacadeEnum {

	// -----------------------------------------------------------------------------------------------
	// 任务状态
	// -----------------------------------------------------------------------------------------------
	// 开始下载
	public static final int DOWNLOAD_STARTDOWNLOAD = 1;
	// 停止下载
	public static final int DOWNLOAD_STOPDOWNLOAD = 2;
	// 下载完成
	public static final int DOWNLOAD_FINISHEDDONLOAD = 3;
	// 下载出错
	public static final int DOWNLOAD_ERROR_CHANGE = 4;

	// -------------------------------------------------------------------------------------------------
	// 服务器地址
	// -------------------------------------------------------------------------------------------------
	/**
	 * 线上检查时间服务器
	 */
	public static final String CHECK_TIEM_SERVER = "http://vv.video.qq.com/checktime";
	/**
	 * 线上检查时间备用服务器
	 */
	public static final String CHECK_TIEM_BK_SERVER = "http://bkvv.video.qq.com/checktime";
	/**
	 * 线上获取VKEY地址
	 */
	public static final String VKEY_SERVER = "http://vv.video.qq.com/getvkey";
	/**
	 * 线上获取VKEY备用地址
	 */
	public static final String VKEY_BK_SERVER = "http://bkvv.video.qq.com/getvkey";


    /**
     * Unlike the primary and backup pairs around it, this address uses HTTPS and has no backup
     * constant in this class.
     */
    public static final String OPEN_VKEY_SERVER = "https://graph.qq.com/v3/video/get_v_key";

	/**
	 * The primary and backup addresses differ only in the host prefix, the same vv and bkvv
	 * pattern used by the checktime, getvkey and getvinfo constants.
	 */
	public static final String VBKEY_SERVER_NEW = "http://vv.video.qq.com/getvbkey";
	public static final String VBKEY_BK_SERVER_NEW = "http://bkvv.video.qq.com/getvbkey";


	/**
	 * Like OPEN_VKEY_SERVER, this is an HTTPS address with no backup counterpart, so there is no
	 * alternate host constant to fall back to.
	 */
	public static final String OPEN_VINFO_SERVER = "https://graph.qq.com/v3/video/get_v_info";


	/**
	 * 线上获取VINFO地址
	 */
	public static final String VINFO_SERVER = "http://vv.video.qq.com/getvinfo";
	/**
	 * 线上获取VINFO备用地址
	 */
	public static final String VINFO_BK_SERVER = "http://bkvv.video.qq.com/getvinfo";

	// ------------------------------------------------------------------------------------------------
	// 读取设置的名称
	// ------------------------------------------------------------------------------------------------
	/** 联通伪码 */
	public static final String USER_UPC = "unicom_pesudo_code";
	/** QQ号 */
	public static final String USER_QQ = "QQ";
	/** GUID */
	public static final String USER_GUID = "GUID";
	/**
	 * These keys are matched as exact strings, so their casing matters: "pfversion" and "platform"
	 * are lowercase, while "SSID", "BSSID", "MCC" and "MNC" below are uppercase.
	 */
	public static final String USER_PFVERSION = "pfversion";
	public static final String USER_MDVERSION = "mdversion";
	public static final String USER_PLATFORM = "platform";
	public static final String USER_SSTRENGTH = "sstrength";
	public static final String USER_MAC = "mac";
	public static final String USER_SSID = "SSID";
	public static final String USER_BSSID = "BSSID";
	public static final String USER_MCC = "MCC";
	public static final String USER_MNC = "MNC";
	/** 网络类型 */
	public static final String USER_NETWORK_TYPE = "network_type";
	public static final String USER_APP_PRIVATEKEY = "app_private_key";
	/** Android版本 */
	public static final String USER_OS_VERSION = "os_version";
	/** 设备ID */
	public static final String USER_DEVICE_ID = "device_id";
	/** 设备型号 */
	public static final String USER_DEVICE_MODEL = "device_model";
	/** 应用版本名 */
	public static final String USER_APP_VERSION = "app_version_name";
	/** 应用版本号 */
	public static final String USER_APP_VERSION_CODE = "app_version_code";
	/** 纬度 */
	public static final String USER_LATITUDE = "latitude";
	/** 经度 */
	public static final String USER_LONGITUDE = "longitude";

	/**
	 * WX_OPEN_ID
	 */
	public static final String WX_OPEN_ID = "wx_open_id";

	/**
	 * 信号强度
	 */
	public static final String USER_SIGNAL = "signal_strength";
	/**
	 * 
	 * 在线的sdtfrom
	 */
	public static final String USER_ONLINE_SDTFROM = "sdtfrom_online";
	/**
	 * 离线的sdtfrom
	 */
	public static final String USER_OFFLINE_SDTFROM = "sdtfrom_offline";
	/**
	 * 在线的sdtfrom2_fd
	 */
	public static final String USER_ONLINE_SDTFROM_2_FD = "sdtfrom_online_2_fd";
	/**
	 * 离线的sdtfrom_2_fd
	 */
	public static final String USER_OFFLINE_SDTFROM_2_FD = "sdtfrom_offline_2_fd";
	/**
	 * 启动代理的app是否vip用户
	 */
	public static final String QQ_IS_VIP = "qq_is_vip";

	/** 代理配置的名称 */
	public static final String HTTPPROXY_CONFIG = "httpproxy_config";

	// ------------------------------------------------------------------------------------------------
	// 读取设置的值
	// ------------------------------------------------------------------------------------------------
	/** 自动 */
	public static final int AUTO = 0;

	/** Android手机应用平台号 */
	public static final int platForm_AndroidPhoneApp = 10303;

	/** 标识回调状态 **/
	public static final int ERROR_NETWORK = 10001; // 网络错误
	/**
	 * Callback status codes run from 10001 to 10010 in steps of one, separate from the 2000x task
	 * codes and the six-digit DRM codes further down.
	 */
	public static final int ERROR_OUT_OF_MEMORY = 10002; // 内存不足
	public static final int ERROR_PLAYDATA_NOT_FOUND = 10003; // 播放器数据未找到
	public static final int ERROR_FORMAT_NOT_FOUND = 10004; // 清晰度错误
	public static final int ERROR_HTTP_ERROR = 10005; // http错误
	public static final int ERROR_CGI = 10006; // cgi错误
	public static final int ERROR_INVALID_VIDEO_INFO = 10007; // 点播返回异常视频信息
	public static final int ERROR_INVALID_JSON = 10008; // 点播返回异常json
	/**
	 * The identifier uses a full-width underscore character after ERROR instead of an ASCII
	 * underscore, so every reference must spell it with that exact character.
	 */
	public static final int ERROR＿INVALID_M3U8    = 10009;   // 点播返回不合法的m3u8
	/**
	 * Distinct from the DRM_ERR_ constants below, which are six-digit values from 100001 to
	 * 100004.
	 */
	public static final int ERROR_DRM = 10010; //drm

	/** 标识服务器任务错误**/
	public static final int ERROR_REC_NOT_FOUND = 20002;// 任务不存在
	/**
	 * Server task errors use the 2000x range; 20001 in that range belongs to ERROR_STORAGE, which
	 * is declared further down.
	 */
	public static final int ERROR_INVAL_URL = 20004; // 不合法的URL
	public static final int ERROR_INVAL_IP = 20005; // 不合法的IP地址
	public static final int ERROR_INVAL_GETKEY = 20006; // 获取KEY出错

	/** 标识离线错误 */
	public static final int ERROR_OFFLINE_NOTFOUNTRECORD = 21248; // 任务不存在
	/**
	 * Offline errors sit in the 212xx range, together with ERROR_OFFLINE_TASKISEXIST,
	 * ERROR_OFFLINE_MCSISNULL and the switch-video codes below.
	 */
	public static final int ERROR_OFFLINE_DBDELETEFAIL = 21285; // 数据库删除失败

    /**
     * Numerically part of the 2000x server task group even though it is declared after the offline
     * codes; it is not the same as STORAGE_UNAVAILABLE, which is 2.
     */
    public static final int ERROR_STORAGE = 20001; // 存储不可用
	/** 离线播放错误 */
	public static final int ERROR_OFFLINE_TASKISEXIST = 21279; // 任务已存在
	public static final int ERROR_OFFLINE_MCSISNULL    = 21276; // mcs 为空实例
	
	/** 离线播放切换视频错误码 */
	public static final int ERROR_SWITCHVIDEO_PATHEMPTY            = 21287; // 播放路径为空
	public static final int ERROR_SWITCHVIDEO_CREATEFAILED         = 21288; // 创建失败

    /** 接口错误 **/
    public static final int ERROR_CODE_QQOPEN_ERROR = 30001; //鉴权失败，需要重新鉴权或者联系拉起方检测鉴权信息。
    public static final int ERROR_CODE_ILLEGAL_ARGUMENT = 30004;//接口传入的参数有非法数据
    public static final int ERROR_CODE_SWTICH_ORIGNAL_URL = 30005;//需要切回原url进行播放

    /** 其它错误40000 **/
    public static final int ERROR_UNKNOWN = 40000; // 未知错误

	/** CKEY根据版本号进行控制不同协议 **/
	public static final String CKEY_VERSION = "ckey_version";

    /** 播放流的开始 **/
    public static final String PLAY_START_TIME = "play_start_time";

    /** 播放流的结束 **/
    public static final String PLAY_END_TIME   = "play_end_time";

    /** 离线类型相关 **/
	public static final int OFFLINE_TYPE_MP4       = 1;
	/**
	 * Offline type codes run from 1 to 4, and the 5-minute and 20-minute HLS slice lengths are
	 * encoded in the type code itself.
	 */
	public static final int OFFLINE_TYPE_HLS       = 2;
	public static final int OFFLINE_TYPE_HLS_5MIN  = 3; // 5分钟切片
	public static final int OFFLINE_TYPE_HLS_20MIN = 4; // 20分钟切片

	/* 请求视频信息的类型 */
	public static final int CGI_TYPE_CHECKTIME = 0; // 请求checkTime
	public static final int CGI_TYPE_VINFO = 1; // 只请求vinfo
	public static final int CGI_TYPE_VKEY = 2;  // 只请求vkey
	public static final int CGI_TYPE_VINFO_ALL = 3; // 请求vkey和vinfo

	/* 不同的请求类型定义 */
	public static final int CGI_REQUEST_TYPE_ONLINE = 0;
	public static final int CGI_REQUEST_TYPE_OFFLINE = 1;

	/** CGI请求CGI返回错误类型。 */
	public static final int CGI_REQUEST_ERROR_TYPE_NON_HTTP_ERROR = 0; // 0是非HTTP错误
	/**
	 * Lets a caller tell whether a CGI failure came from the HTTP layer (1) or from elsewhere (0).
	 */
	public static final int CGI_REQUEST_ERROR_TYPE_HTTP_ERROR     = 1; // 1是HTTP错误

	/* 请求视频信息的方式方式 */
	public static final int REQUEST_URL_TARGET_TYPE_PLAY     = 0;  // 请求playurl提供给播放器
	/**
	 * The target type values are 0, 1, 8 and 16, not a contiguous sequence, so they must be
	 * compared by exact value and not used as array indices.
	 */
	public static final int REQUEST_URL_TARGET_TYPE_DLNA     = 1;  // DLNA投屏
	public static final int REQUEST_URL_TARGET_TYPE_DOWNLOAD = 8; // 请求playurl放到离线里面去下载
	public static final int REQUEST_URL_TARGET_TYPE_CAST     = 16; // 投屏

	// 最大使用内存
	public static final String MAX_USE_MEMORY = "max_use_memory";

	/** 标识直播类型 **/
	public static final int MP4_LIVE      = 1;  // RTMP直播
	/**
	 * Live codes are odd (1 and 3) and the VOD codes below are 0, 2, 4, 5 and 6, so together the
	 * live and VOD constants cover 0 to 6 with no repeated value.
	 */
	public static final int HLS_LIVE      = 3;  // HLS直播

    /** 标识点播类型 **/
	public static final int MP4_VOD        = 0; // 点播
	public static final int HLS_VOD        = 2; // HLS点播
	public static final int MP4_PLAY_DOWNLOAD = 6;  // 按下载的MP4的方式来播放（伪rtmp）
	public static final int MP4_5MIN = 4; // MP4文件5分钟下载模式
	public static final int MP4_20MIN = 5; // MP4文件20分钟下载模式

	/** 下载类型 **/
	public static final int HLS   = 3;
	/**
	 * These equal IPlayManager.TYPE_HLS (3) and TYPE_HTTP (1), and AUTO above (0) equals
	 * IPlayManager.TYPE_AUTO, so either set of names gives the same number.
	 */
	public static final int HTTP = 1;

	/** 事件类型 **/
	public static final int EVENT_NETWORK_OFF = 1;
	/**
	 * Event IDs pair up on consecutive numbers, but the order within a pair varies: 1 is off and 2
	 * is on, while 9 is on and 10 is off, and 17 is on and 18 is off, so the opposite event cannot
	 * be found by parity; 7 and 8 are not assigned here.
	 */
	public static final int EVENT_NETWORK_ON = 2;
	public static final int EVENT_OFFLINE_FORBIDDEN = 3;
	public static final int EVENT_OFFLINE_ALLOWED = 4;
	public static final int EVENT_PLAY_FORBIDDEN = 5;
	public static final int EVENT_PLAY_ALLOWED = 6;
	public static final int EVENT_NETWORK_ISWIFION = 9;
	public static final int EVENT_NETWORK_ISWIFIOFF = 10;
	public static final int EVENT_DOWNLOAD_PAUSE = 11;
	public static final int EVENT_DOWNLOAD_RESUME = 12;
	public static final int EVENT_APPTOBACK = 13;
	public static final int EVENT_APPTOFRONT = 14;
	public static final int EVENT_ON_PLAYING = 15;
	public static final int EVENT_NOT_PLAYING = 16;
	public static final int EVENT_P2PUPLOAD_ON = 17;
	public static final int EVENT_P2PUPLOAD_OFF = 18;

	/** 播放显示的环境信息 */
	public static final String DLNA_PROJECTION = "projection";
	/** 用户触发了一次播放 */
	public static final String DOWNLOAD_AND_PLAY     = "download_and_play";

	/**播放器错误状态相关*/
	public static final int ePlayerError_RequestRepeatTs = 1;// 请求重复ts错误
	public static final int ePlayerError_NoRequest       = 2;// 没有请求分片的错误

	/** hevc mp4 HEVC相关 */
	public static final String PLAY_HEVC                     = "play_hevc";

	public static final String Play_CAPACITY_LEVEL                     = "play_capacity_level";
	public static final String TV_TASK_TYPE                  = "tv_task_type";
	public static final String TV_FIRST_PRE_COUNT            = "tv_first_pre_count";
	/** DRM增加error相关 */
	public static final int DRM_ERR_NoToken    = 100001;//缺少Token
	/**
	 * DRM error codes are six-digit values from 100001 to 100004, outside every other error range
	 * in this class.
	 */
	public static final int DRM_ERR_NoLicense  = 100002;//缺少License
	public static final int DRM_ERR_InvalidULR = 100003;//Token解析出错或者ule无效
	public static final int DRM_ERR_FailedLoaded = 100004;//加载drm请求或者数据失败

	/**
	 * Among the HLS task types 0 to 3, the Loop variants are the odd values (1 and 3) and the
	 * non-loop ones are the even values (0 and 2).
	 */
	public static final int eDOWNLOAD_TASK_TYPE_HLS_VOD = 0;// 点播HLS视频
	public static final int eDOWNLOAD_TASK_TYPE_HLS_VOD_LOOP = 1;// 点播HLS视频Loop
	public static final int eDOWNLOAD_TASK_TYPE_HLS_ADV = 2;// 点播HLS广告
	public static final int eDOWNLOAD_TASK_TYPE_HLS_ADV_LOOP = 3;// 点播HLS广告Loop

	/**
	 * Live tasks use 9999, far outside 0 to 3, so a range check on the other task types excludes
	 * it.
	 */
	public static final int eDOWNLOAD_TASK_TYPE_HLS_LIVE = 9999;//直播视频


	/**
	 * 点播sdtfrom
	 */
	public static final String SDTFROM_PLAY  = "v5000";
	/**
	 * 离线sdtfrom
	 */
	public static final String SDTFROM_OFFLINE    = "v5020";

	/**
	 * 点播sdtfrom
	 */
	public static final String SDTFROM_PLAY_DF = "v5000";
	/**
	 * 点播sdtfrom 二期
	 */
	public static final String SDTFROM_2_FD_PLAY    = "fceg";

	/**
	 * 离线sdtfrom 二期
	 */
	public static final String SDTFROM_2_FD_OFFLINE    = "fcgg";
	/**
	 * Storage flags use 1 for available and 2 for unavailable, and no storage constant has the
	 * value 0, unlike the cache flags below.
	 */
	public static final int STORAGE_UNAVAILABLE = 2;// 存储不可用

	public static final int STORAGE_AVAILABLE = 1;// 存储可用

	/**
	 * For the cache flags, 0 leaves the choice to the default scheme, 1 turns caching on and 2
	 * turns it off.
	 */
	public static final int CACHE_NO_USE = 2;// 不使用缓存

	public static final int CACHE_USE = 1;// 使用缓存

	public static final int CACHE_DEFAULT = 0;// 不设置，使用默认方案

	/**
	 * A JSON object whose single top-level key equals HTTPPROXY_CONFIG. Inside it, most endpoint
	 * keys have a matching _bk backup key; the time, vkey, bkey and vinfo CGI pairs hold identical
	 * primary and backup addresses, while the server address pairs point at different hosts.
	 */
	public static final String HOST = "{\"httpproxy_config\":{\"time_cgi_host\":\"http://vv.play.ott.video.qq.com/checktime\",\"time_cgi_host_bk\":\"http://vv.play.ott.video.qq.com/checktime\",\"vkey_cgi_host\":\"http://vv.play.ott.video.qq.com/getvkey\",\"vkey_cgi_host_bk\":\"http://vv.play.ott.video.qq.com/getvkey\",\"bkey_cgi_host\":\"http://vv.play.ott.video.qq.com/getvbkey\",\"bkey_cgi_host_bk\":\"http://vv.play.ott.video.qq.com/getvbkey\",\"vinfo_cgi_host\":\"http://vv.play.ott.video.qq.com/getvinfo\",\"vinfo_cgi_host_bk\":\"http://vv.play.ott.video.qq.com/getvinfo\",\"btrace_boss_cgi\":\"http://btrace.play.ott.video.qq.com/kvcollect\",\"tpt_server_address\":\"http://downloadtpt.play.ott.video.qq.com\",\"tpt_server_address_bk\":\"http://bk-downloadtpt.play.ott.video.qq.com\",\"redirect_server_address\":\"http://ps-p2p.play.ott.video.qq.com\",\"redirect_server_address_bk\":\"http://bk-ps.play.ott.video.qq.com\",\"stun_server_address\":\"http://stun.play.ott.video.qq.com\",\"stun_server_address_bk\":\"http://bk-stun.play.ott.video.qq.com\",\"punch_server_address\":\"http://punch-p2p.play.ott.video.qq.com\",\"punch_server_address_bk\":\"http://bk-punch.play.ott.video.qq.com\",\"uptest_server_address\":\"http://uptest.play.ott.video.qq.com\",\"video_dispatch\":\"http://video-dispatch.play.ott.video.qq.com\",\"mdevstat_address\":\"mdevstat.conn.ott.video.qq.com\"}}";
}
