/*
 * Holds process-wide SDK settings in static fields, including the application context, package
 * name, QQ number, STA guid, report port and timeout, configuration ids, login details and a
 * cached common query string. init must be called first, because getApplicationContext returns
 * null until then and getStaGuid and the URL builders depend on it. init loads the STA guid
 * asynchronously. Until that task runs, getStaGuid may fill and cache the guid from
 * DeviceInfo.getGuid, and the later non-overwriting setStaGuid then leaves it in place. Only init
 * is synchronized.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.DeviceInfo;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

 public class TencentVideo
{
	/**
	 * tag
	 */
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "SdkConfigHelper.java";

	/**
	 * QQ号
	 * */
	private static String mQQ = "";

	/**
	 * sta guid
	 * */
	private static String mStaGuid = "";
	
	public static String upc = "";

	/** 应用程序上下文 **/
	private static Context mApplicationContext = null;

	/**
	 * 包名
	 * **/
	private static String mPackageName = "";

	private static final short DEFAULT_STATISTIC_PORT = 1863;

	private static final int DEFAULT_REPORT_TIMEOUT = 3000;

	/***
	 * 上报端口
	 */
	private static short mStaPort = DEFAULT_STATISTIC_PORT;

	/***
	 * 上报数据包的超时时间
	 */
	private static int mStaTimeout = DEFAULT_REPORT_TIMEOUT;	

	/**
	 * confid
	 * **/
	private static int mConfId = 0;
	
	/***
	 * 播放器上报confid
	 */
	private static int mPlayerConfId = 0;
	
	/**
	 * extraInfo用户自定义上报数据
	 */
	private static String extraInfo = "";
	
	/**
	 * 微信openid
	 */
	private static String wxOpenID = "";
	
	/**
	 * mainLoginType
	 */
	private static int mMainLoginType = 0;
	
	
	/**
	 * uservid
	 * 
	 */
	private static String vuserId="";

	/**
	 * KP的OpenID
	 */
	private static String kpOpenID = "";

	/**
	 * KP的AccessToken
	 */
	private static String kpAccessToken = "";
	
	/**
	 * 自定义信息
	 */
	private static String subModel = "";

	/**
	 * The caller's map is stored as given, so later changes made by the caller show through
	 * getReportInfoMap.
	 */
	private static Map<String,String> reportInfoMap;

    /**
     * This flag is reset to 0 by every init call.
     */
    private static int ottFlag = 0;

	/**
	 * 初始化SDK配置
	 * 
	 * @param context
	 *            应用程序的上下文
	 */
	public static synchronized void init(Context context, String qq)
	{
		// A null context is logged and returns with every field left unchanged, including the QQ
		// number.
		if (null == context)
		{
            String log = "context is null";
            Logger.log(FILE_NAME,0,20,TAG, log);
			return;
		}

		// Only the application-level context is kept, never the context that was passed in.
		mApplicationContext = context.getApplicationContext();
		mPackageName = context.getPackageName();
        ottFlag = 0;
		//初始化QQnum
		if(TextUtils.isEmpty(qq))
		{
			mQQ = "";
		}
		else
		{
			mQQ = qq;
		}
		
		//初始化STA
		try
		{
			// The guid read runs later on the helper thread. With overwrite set to false, it fills
			// mStaGuid only if the guid is still empty when the task runs.
			ThreadHelper.getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					String guid = DeviceInfo.readStaGuid(getApplicationContext());
					setStaGuid(guid, false);
				}
			});
		}
		catch (Exception e)
		{
			// If posting fails, the failure is logged and init still returns with the context and
			// QQ number already set.
			Logger.logException(TAG, e);
		}
		catch (StackOverflowError oe)
		{
			Logger.logException(TAG, oe);
		}
	}

	/**
	 * 获取应用程序上下文
	 */
	public static Context getApplicationContext()
	{
		return mApplicationContext;
	}

	/** ---------- 设置/获取 用户QQ号 ---------- **/
	public static String getQQ()
	{
		return mQQ;
	}

	public static void setQQ(String qq)
	{
		// A null or empty value is ignored, so this method cannot clear the QQ number. A later
		// init call can.
		if(!TextUtils.isEmpty(qq))
		{
			mQQ = qq;
		}
	}

	/** ---------- 设置/获取 STA绑定的GUID ---------- **/
	public static void setStaGuid(String guid, boolean isOverwirted)
	{
		// An empty or null guid is never stored. Otherwise the guid replaces the current one when
		// isOverwirted is true or the current guid is empty. For example, current "" and new "abc"
		// gives "abc", while current "x" and new "abc" with false keeps "x".
		if ((isOverwirted || (null == mStaGuid || TextUtils.isEmpty(mStaGuid)))
				&& !TextUtils.isEmpty(guid))
		{
			mStaGuid = guid;
			return;
		}
	}

	public static String getStaGuid()
	{
		// On the first empty read, the device guid is fetched and cached in mStaGuid. If init has
		// not run, the context passed here is null.
		if(!TextUtils.isEmpty(mStaGuid))
		{
			return mStaGuid;
		}
		else
		{
			Context context = getApplicationContext();
			mStaGuid = DeviceInfo.getGuid(context);
			return mStaGuid;
		}
	}

	public static String getPackageName()
	{
		return mPackageName;
	}

	public static short getStaPort()
	{
		return mStaPort;
	}

	public static void setStaPort(short port)
	{
		mStaPort = port;
	}

	public static int getStaTimeout()
	{
		return mStaTimeout;
	}

	public static void setStaTimeout(int staTimeout)
	{
		TencentVideo.mStaTimeout = staTimeout;
	}
	
	public static void setConfid(int confid)
	{
		mConfId = confid;
	}
	
	public static int getConfid()
	{
		return mConfId;
	}
	
	public static void setPlayerConfId(int confid)
	{
		mPlayerConfId = confid;
	}
	
	public static int getPlayerConfId()
	{
		return mPlayerConfId;
	}	
	public static int getMainLoginType()
	{
		return mMainLoginType;
	}
	public static void setMainLoginType(int mainLoginType)
	{
		mMainLoginType = mainLoginType;
	}
	
	public static String getVuserId()
	{
		return vuserId;
	}
	public static void setVuserId(String uservid)
	{
		// Null and empty values are both stored as "".
		if (!TextUtils.isEmpty(uservid)) {
			vuserId = uservid;
		} else {
			vuserId = "";
		}
	}

	public static void setExtraInfo(String extraInfo)
	{
		// Empty input is ignored and the previous value is kept. Longer input is cut to its first
		// 1024 characters, so a 1500-character string keeps characters 0 to 1023.
		if(!TextUtils.isEmpty(extraInfo))
		{
			if(extraInfo.length() > 1024){
				try{
					extraInfo = extraInfo.substring(0, 1024);
				}
				catch (Exception e)
				{
					Logger.logException(TAG, e);
				}
			}
			TencentVideo.extraInfo = extraInfo;
		}
	}
	
	public static String getExtraInfo()
	{
		return extraInfo;
	}

	public static String getWxOpenID()
	{
		// The setter can store null, so this getter returns "" for both null and empty.
		if(TextUtils.isEmpty(wxOpenID))
			return "";
		return wxOpenID;
	}
	
	public static void setWxOpenID(String wxOpenID)
	{
		TencentVideo.wxOpenID = wxOpenID;
	}
	
	public static void setReportInfoMap(Map<String,String> reportInfoMap)
	{
		TencentVideo.reportInfoMap = reportInfoMap;
	}

	public static String getKpOpenID() {
		return kpOpenID;
	}

	public static void setKpOpenID(String kpOpenID) {
		TencentVideo.kpOpenID = kpOpenID;
	}

	public static String getKpAccessToken() {
		return kpAccessToken;
	}

	public static void setKpAccessToken(String kpAccessToken) {
		TencentVideo.kpAccessToken = kpAccessToken;
	}

	public static String getSubModel() {
		return subModel;
	}

	public static void setSubModel(String subModel) {
		TencentVideo.subModel = subModel;
	}

	public static Map<String,String> getReportInfoMap() {
		return reportInfoMap;
	}

    public static void setOttFlag(int ottFlag){
        TencentVideo.ottFlag = ottFlag;
    }

    public static int getOttFlag(){
        return ottFlag;
    }

	public static String getCommonCgiParams(int platform) {
		// The common part is built once and reused, while the platform is appended on each call.
		// For platform 3 the result is "&sysver=...&device=...&lang=...&platform=3", starting with
		// '&'. If the cached string is still empty it is rebuilt on the next call.
		if (TextUtils.isEmpty(mCommonCgiParams)) {
			initCommonCgiParams();
		}

		return mCommonCgiParams + "&platform=" + platform;
	}

	private static String mCommonCgiParams;

	private static void initCommonCgiParams() {
		// Resetting the field to "" first means the += steps never append to a null field, which
		// would otherwise produce a leading "null". If encoding fails partway, the parts already
		// appended are kept.
		mCommonCgiParams = "";
		try {
			String sysver = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
			mCommonCgiParams += "&sysver=" + sysver;
			String device = URLEncoder.encode(Build.MODEL, "UTF-8");
			mCommonCgiParams += "&device=" + device;
			String lang = URLEncoder
					.encode(Locale.getDefault().getLanguage(), "UTF-8");
			mCommonCgiParams += "&lang=" + lang;

		} catch (UnsupportedEncodingException e) {
			String log = " [initCommonCgiParams] throw exception "
					+ e.toString();
            Logger.log(FILE_NAME,0,20,TAG, log);
		}
	}
}
