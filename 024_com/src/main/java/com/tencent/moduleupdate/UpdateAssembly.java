/*
 * Works through a shared list of modules in ListInfo, one at a time from its head. For each module
 * it builds a query URL from the local app and device info in LoadConfig, fetches a JSON reply
 * over HTTP with retries and a fallback host, and turns a usable reply into an UpdateMode entry on
 * ListInfo's update list. A named worker thread runs this loop while holding mLockAssemblyThread,
 * and waits on that monitor when the list is empty and CheckFile reports no new request, so other
 * code must notify it to resume. After each saved entry it notifies mUpdateRev.mLockRevThread so
 * the receiving side can act. Each outcome is sent to ReportInfo with its own code.
 */
package com.tencent.moduleupdate;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.Logger;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

//模块更新拼装类
public class UpdateAssembly{
	
	/**
	 * Attempts per host pass in fetchTextFromUrl: three on the primary host, then two on the
	 * backup host.
	 */
	private final static int[] retryTimes = {3, 2};
	/**
	 * Indexed by the attempt number within a pass, not by the pass, so three entries cover the
	 * three primary attempts. For example, the third primary attempt uses 10000 ms here and 15000
	 * ms for reading, while both backup attempts use 5000 and 10000.
	 */
	private final static int[] connectTimeOut = {5000, 5000, 10000};
	private final static int[] readTimeOut = {10000, 10000, 15000};
	
	/**
	 * Put in front of the URL's host to form the backup host, so host "h" becomes "bkh".
	 */
	private final static String bakPrefix = "bk";
	private final static String FILENAME = "UpdateAssembly.java";
	
	private UpdateRev mUpdateRev;
	
	ListInfo mListInfo;
	
	private LoadConfig mLoadConfig;
	
	/**
	 * Monitor the worker holds for a whole loop pass and waits on when idle.
	 */
	public Object mLockAssemblyThread;
	CheckFile mCheckFile;
	
	public Thread thread;
	public boolean isWait;
	/**
	 * Guards the check-and-reset of CheckFile's add flag against callers that set it.
	 */
	public Lock lock;
	/**
	 * Read only at the top of each worker pass.
	 */
	boolean isClose;
	
	private ReportInfo mReportInfo;
	/**
	 * Per-module values used in reports. They are reset at the start of each module and also read
	 * by fetchTextFromUrl and SaveJsonData.
	 */
	private String moduleName = "";
	private String proxyVerionBefore = "";
	private String proxyVersionAfter = "";
	
	
	public UpdateAssembly(UpdateRev NewUpdateRev, LoadConfig NewLoadConfig, ListInfo NewListInfo, CheckFile NewCheckFile)
	{
		lock = new ReentrantLock();
		mListInfo = NewListInfo;
		mLockAssemblyThread = new Object();
		isClose = false;
		isWait = false;
		
		mReportInfo = ReportInfoFactory.getReportInfo();
		
		mUpdateRev = NewUpdateRev;
		mCheckFile = NewCheckFile;
		mLoadConfig = NewLoadConfig;
		
	}
	
	/**
	 * Only raises the flag, so a worker blocked in wait() stays blocked until mLockAssemblyThread
	 * is notified.
	 */
	public void SetClose()
	{
		isClose = true;
	}
	
	/**
	 * Starts the worker thread; it runs until isClose is seen at the start of a pass.
	 */
	public void ThreadProc()
	{
		thread = new Thread(new Runnable(){

			@Override
			public void run() {
				
				while(true) 
				{
					synchronized(mLockAssemblyThread)
					{
						if(isClose) 
							return;
						
						try
						{	
							if(!mListInfo.getModuleInfos().isEmpty())
							{
								GetUpdateInfo();
							}	
							else
							{
								try
								{
									// The worker sleeps only if no request was added since the
									// last check, and the flag is then cleared. A request added
									// after the emptiness test therefore makes the loop run once
									// more instead of waiting.
									lock.lock();
								
									isWait = false;
						    	    if(!mCheckFile.isAddCgi())
						    	    {
						    	    	isWait = true;
						    	    }
									mCheckFile.setAddCGI(false);
								} 
							    catch(Exception e){} 
							    finally {lock.unlock();}
							    
								if(isWait)
								{
									Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "CGI队列为空，设置cgi线程为wait状态");
									// wait() releases mLockAssemblyThread, which lets other
									// threads enter and notify it.
									mLockAssemblyThread.wait();
								}
								
							}
							
						}
						catch(InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}});
		if(thread == null)
		{
			mReportInfo.Report(0x3000, 2, 1, 0, "", "", "", 0);
			Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "thread create failed");
		}
		else
		{
			thread.setName("TVK_Proc-Thread");
			thread.start();
		}
		
	}
	
	/**
	 * Handles the head module until the list is empty. Every handled case removes the head entry,
	 * here or inside SaveJsonData, so the loop moves forward.
	 */
	final void GetUpdateInfo()
	{
		if(mListInfo.getModuleInfos().isEmpty())
			return;
		
		//每次启动检查更新首先记录模块当前版本信息
		mLoadConfig.SaveLocalInfo();
		
		while(mListInfo.getModuleInfos().size() > 0)
		{
			try
			{	
				String LocalPath = "";
				moduleName = "";
				proxyVerionBefore = "";
				proxyVersionAfter = "";
				if(mListInfo.getModuleInfos().size() > 0) {
					ModuleInfo moduleInfo = (ModuleInfo)mListInfo.getModuleInfos().get(0);
					// Entries without a name or version are dropped with no request and no report.
					if(moduleInfo == null || TextUtils.isEmpty(moduleInfo.getModuleNameString()) || TextUtils.isEmpty(moduleInfo.getModuleVersionString())) {
						mListInfo.getModuleInfos().remove(0);
						continue;
					}
					LocalPath = AddUrlInfo(moduleInfo.getModuleNameString(), moduleInfo.getModuleVersionString());
					moduleName = moduleInfo.getModuleNameString();
					proxyVerionBefore = moduleInfo.getModuleVersionString();
				}
				if(TextUtils.isEmpty(LocalPath)) {
					if(mListInfo.getModuleInfos().size() > 0)
						mListInfo.getModuleInfos().remove(0);
					continue;
				}
				
				// An empty string means all five attempts failed; isValidJsonData rejects it.
				String json = fetchTextFromUrl(LocalPath);
				Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "GetUpdateInfo(): 模块 " + moduleName + " 无效json：" + json);
				
				boolean isValidJson = isValidJsonData(json);
				if(!isValidJson) {
					if(mListInfo.getModuleInfos().size() > 0)
						mListInfo.getModuleInfos().remove(0);
					
					Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "GetUpdateInfo(): 模块 " + moduleName + " 无效json：" + json);
					mReportInfo.Report(0x11e, 1, 4, 3, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
					continue;
				}
				
				// On a false result SaveJsonData has already removed the head entry, so this
				// method removes it only on success.
				boolean isSaveUpdateinfo = SaveJsonData(json);
				if(isSaveUpdateinfo) {
					// notify() needs the monitor of the same object held, or it throws
					// IllegalMonitorStateException.
					synchronized(mUpdateRev.mLockRevThread)
					{
						mUpdateRev.mLockRevThread.notify();
					}
					if(mListInfo.getModuleInfos().size() > 0)
						mListInfo.getModuleInfos().remove(0);
					
					mReportInfo.Report(0x4001, 2, 4, 1, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
				}
			}catch(Throwable error){
				if(mListInfo.getModuleInfos().size() > 0)
					mListInfo.getModuleInfos().remove(0);
				
				Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "GetUpdateInfo(): CGI request failed" + error.toString());
				mReportInfo.Report(0x200, 1, 4, 2, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
			}
		}
	}
	
	
	/**
	 * Strips the "QZOutputJson=" wrapper and then parses the rest as a JSON object. replace()
	 * removes every occurrence of the marker, not only the leading one.
	 */
	private boolean SaveJsonData(String json) {
		boolean bSuccess = false;
		try
		{			
			if(json.startsWith("QZOutputJson=")) {
				json = json.replace("QZOutputJson=", "");
			}
			
			JSONObject jsonOb = new JSONObject(json);
			// optString gives "" when the key is absent, so a reply without error_msg passes this
			// test.
			String ret = jsonOb.optString("error_msg");
			if(ret.equals("no record")) {
				Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "GetUpdateInfo(): 模块 " + moduleName + " 无对应的升级信息");
				if(mListInfo.getModuleInfos().size() > 0)
					mListInfo.getModuleInfos().remove(0);
				return bSuccess;
			}
			
			String UpdateUrl = jsonOb.optString("c_so_url");
			String ModuleName = jsonOb.optString("c_so_name");
			String ModuleVersion = jsonOb.optString("c_so_update_ver");
			String ModuleMD5 = jsonOb.optString("c_so_md5");
			String IsNeedUpdate = jsonOb.optString("ret");
			
			// Set before validation so that failure reports still carry the offered version.
			proxyVersionAfter = ModuleVersion;

			// All five fields must be present. "ret" is read here as a string, so a reply that had
			// only "code" passes isValidJsonData but is rejected at this point.
			if(TextUtils.isEmpty(UpdateUrl) || TextUtils.isEmpty(ModuleName) 
					|| TextUtils.isEmpty(ModuleVersion) || TextUtils.isEmpty(ModuleMD5) || TextUtils.isEmpty(IsNeedUpdate)) {
				Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "SaveJsonData(): json invalid");
				if(mListInfo.getModuleInfos().size() > 0)
					mListInfo.getModuleInfos().remove(0);
				
				mReportInfo.Report(0x113, 1, 4, 3, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
				return bSuccess;
			}
			
			
			UpdateMode mode = new UpdateMode();
			mode.setUpdateUrl(UpdateUrl);
			mode.setModuleNameString(ModuleName);
			mode.setModuleVersionString(ModuleVersion);				
			mode.setModuleMD5String(ModuleMD5);
			mode.setIsNeedUpdateString(IsNeedUpdate);
	
			// Queued for the update side, which is woken by the notify in GetUpdateInfo.
			mListInfo.addUpdateModuleList(mode);
			bSuccess = true;
			Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "SaveJsonData(): CGI 接收到有更新文件模块名：" + ModuleName + "；可以更新的版本号：" + ModuleVersion);			
	
		}
		catch (Throwable e)
		{
			// A parse or other error drops the head module and is reported like an invalid reply.
			if(mListInfo.getModuleInfos().size() > 0)
				mListInfo.getModuleInfos().remove(0);
			
			mReportInfo.Report(0x113, 1, 4, 3, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
			bSuccess = false;
		}
		
		return bSuccess;
	}
	
	/**
	 * Makes up to five attempts and returns the first non-blank body whose status is not above
	 * 300. It returns "" if every attempt fails.
	 */
	private String fetchTextFromUrl(String urlData)
	{
		// Sets JVM-wide system properties, so they affect every HttpURLConnection in the process.
		setHttpProPerty();

		for(int mode = 0; mode < 2; ++mode) {
			if(mode == 1) {
				// Rewritten once at the start of the second pass; the backup attempts all use this
				// URL.
				urlData = getBkDomain(urlData);
				Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "请求备份域名:" + urlData);
			}
			for(int i = 0; i < retryTimes[mode]; ++i) {
				HttpClient client = null;
				try {
					Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", " 第" + (i+1) + " 次CGI请求:" + urlData);
					
					HttpGet get = new HttpGet(urlData);
					// A new client for each attempt; the finally block shuts it down, so
					// connections are not carried over between attempts.
					client = new DefaultHttpClient();
					
					HttpParams httpParams = client.getParams();
					httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeOut[i]);
					httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, readTimeOut[i]);
					
					long connectTime = System.currentTimeMillis();
					HttpResponse response = client.execute(get);
					
					int httpRespnseCode = response.getStatusLine().getStatusCode();
					// Codes above 300 move on to the next attempt, while 300 itself is accepted.
					if(httpRespnseCode > HttpStatus.SC_MULTIPLE_CHOICES){
						Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", " 返回代码code：" + httpRespnseCode + " 不可用");
						continue;
					}
					
					HttpEntity entity = response.getEntity();
					
					String result = EntityUtils.toString(entity, "utf-8");
					
					Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "【connect】连接时间："+ (System.currentTimeMillis() - connectTime) +"返回数据：" + result);
					
					// A blank or whitespace-only body counts as a failed attempt.
					if(TextUtils.isEmpty(result) || TextUtils.isEmpty(result.trim()))
						continue;
					
					return result;
					
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					mReportInfo.Report(0x1100, 1, 4, 2, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
					Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "CGI请求失败:【ClientProtocolException】" + e.toString());
				} catch (ParseException e) {
					e.printStackTrace();
					mReportInfo.Report(0x1101, 1, 4, 2, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
					Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "CGI请求失败:【ParseException】" + e.toString());
				} catch (IOException e) {
					e.printStackTrace();
					mReportInfo.Report(0x1102, 1, 4, 2, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
					Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "CGI请求失败:【IOException】" + e.toString());
				} catch (Throwable e) {
					e.printStackTrace();
					mReportInfo.Report(0x1103, 1, 4, 2, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
					Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "CGI请求失败:【Throwable】" + e.toString());
				} finally {
					if(client != null)
						client.getConnectionManager().shutdown();
				}
			}

		}
		return "";
	}
	
	private String getBkDomain(String url) {
		if(TextUtils.isEmpty(url)) {
			return "";
		}
		try {
			String normalUrl;
			String domian;
			Uri uri = Uri.parse(url);
			domian = uri.getHost();
			if(domian != null) {
				normalUrl = url.replace(domian, bakPrefix + domian);
				return normalUrl;
			}
		} catch(Throwable e) {
			return url;
		}
		// A URL with no parsable host is returned unchanged.
		return url;
	}
	
	private void setHttpProPerty() {
	    System.setProperty("http.keepAlive", "true");
	    System.setProperty("http.maxConnections", "100");
	}
	
	/**
	 * Accepts a reply that parses as an object and whose "ret", or else "code", is 0, or that has
	 * neither key. For example, {"ret":1} is rejected while {} is accepted. optInt gives 0 for
	 * non-numeric values, so {"ret":"x"} is also accepted.
	 */
	private boolean isValidJsonData(String json) {
		boolean isValidJson = false;
		try {
			if(!TextUtils.isEmpty(json)) {
				if(json.startsWith("QZOutputJson=")) {
					json = json.replace("QZOutputJson=", "");
				}
				JSONObject jsonOb = new JSONObject(json);
				int ret = 0;
				if(jsonOb.has("ret")) {
					ret = jsonOb.optInt("ret", 0);
					if(ret == 0)
						isValidJson = true;
				} else if(jsonOb.has("code")) {
					ret = jsonOb.optInt("code", 0);
					if(ret == 0)
						isValidJson = true;
				} else {
					isValidJson = true;
				}
			}
		} catch(Throwable e) {
			// Any parse failure leaves the result false.
			Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "[isValidJsonData] when close stream, throw exception = " + e.toString());
		}
		return isValidJson;
	}
	
	/**
	 * Parameters are joined with "&" directly after the host and path strings taken from
	 * LoadConfig's local info, with each value appended as it is.
	 */
	private String AddUrlInfo(String moduleName, String moduleString)
	{	
			String newUrl = "https://"
					+ mLoadConfig.getLocalInfo().getRequestURLString() + mLoadConfig.getLocalInfo().getSrvPathString()
					+ "&app_version_name=" + mLoadConfig.getLocalInfo().getAppVersionNameString()
					+ "&app_version_build=" + mLoadConfig.getLocalInfo().getAppVersionBuildString()
					+ "&so_name=" + moduleName
					+ "&so_ver=" + moduleString
					+ "&app_id=" + mLoadConfig.getLocalInfo().getAppIDString()
					+ "&sdk_version=" + mLoadConfig.getLocalInfo().getSdkVersionString()
					+ "&imei=" + mLoadConfig.getLocalInfo().getImeiString()
					+ "&imsi=" + mLoadConfig.getLocalInfo().getImsiString()
					+ "&mac=" + mLoadConfig.getLocalInfo().getMacString()
					+ "&numofcpucore=" + mLoadConfig.getLocalInfo().getNumofcpucoreString()
					+ "&cpufreq=" + mLoadConfig.getLocalInfo().getCpufreqString()
					+ "&cpuarch=" + mLoadConfig.getLocalInfo().getCpuarchString()
					+ "&market_id=" + mLoadConfig.getLocalInfo().getMarketIDString()
					+ "&randnum=" + mLoadConfig.getLocalInfo().getRandnum()
					+ "&model=" + mLoadConfig.getLocalInfo().getModelString()
					+ "&sysver=" + mLoadConfig.getLocalInfo().getSysverString()
					+ "&qq=" + mLoadConfig.getLocalInfo().getQqString()
					+ "&device_id=" + mLoadConfig.getLocalInfo().getDeviceIDString()
					+ "&guid=" + mLoadConfig.getLocalInfo().getGuidString()
					+ "&platform=" + mLoadConfig.getLocalInfo().getPlatformString()
					+ "&sdtfrom=" + mLoadConfig.getLocalInfo().getSdtformString()
					;
					
			Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate", "添加请求CGI *** ：" + newUrl);
					
			return newUrl;
	}
	
}
