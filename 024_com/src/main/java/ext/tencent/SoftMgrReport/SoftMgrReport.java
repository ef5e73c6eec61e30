/*
 * Reports, once per app, whether each of five other packages is installed and which channel value
 * their assets carry, along with this app's own channel and device id. The first constructor call
 * gathers everything: it checks which packages are installed, reads each channel.ini, then
 * runReport builds one encoded request per installed, not-yet-reported package and posts it on its
 * own thread through HttpTask. Completion comes back on that thread via TaskObseverImpl into
 * onReportCompleted, which writes a SharedPreferences flag on success so later launches skip that
 * package. The static mInstance also feeds the tips methods, which compare the stored channels.
 */
package ext.tencent.SoftMgrReport;

import Software.ChannelReq;
import Software.CommonRsp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.qq.jce.wup.UniPacket;

import ext.tencent.common.HttpTask;
import ext.tencent.common.Task;
import ext.tencent.common.TaskObserver;
import ext.tencent.common.Utils;

import java.io.InputStream;

public class SoftMgrReport {
	private static final String TAG = "wup-SoftMgrReport";
	
	private boolean bHavaQQ;
	private boolean bHavaQQBrowser;
	private boolean bHavaSoftMgr;
	private boolean bHavaQQGameHall;
	private boolean bHavaQQPlaza;
	private String sUserId;
	private String sQQChannel;
	private String sQQBrowserChannel;
	private String sSoftMgrChannel;
	private String sCarrierChannel;
	private String sQQGameHallChannel;
	private String sQQPlazaChannel;
	private short  iProtocolVersion;
	
  	/**
  	 * Set by the first constructor call only; any later instance stays uninitialised, with a null
  	 * context and null channels.
  	 */
  	public static SoftMgrReport mInstance;
	private Context mContext;
	private TaskObseverImpl mTaskObseverImpl;
	
	private static final String PACKAGE_QQ = "com.tencent.mobileqq"; 					//QQ	
	private static final String PACKAGE_QQBROWSER = "com.tencent.mtt"; 				//QQ浏览器		
	private static final String PACKAGE_SOFT_MGR = "com.tencent.wcd.appplaza";    		//应用管家
	private static final String PACKAGE_QQGAMEHALL = "com.tencent.qqgame_buildin";		//QQ游戏
	private static final String PACKAGE_QQPLAZA = "com.tencent.android.qqplaza";		//QQ广场	
    
	private static final String FLAG_QQReported = "isQQReported";
	private static final String FLAG_QQBrowserReported = "isQQBrowserReported";
	private static final String FLAG_SoftMgrReported = "isSoftMgrReported";
	private static final String FLAG_QQGameHallReported = "isQQGameHallReported";
	private static final String FLAG_QQPlazaReported = "isQQPlazaReported";
    
	/**
	 * These ids double as task ids, so onReportCompleted can map a response back to its flag.
	 */
	private static final int APP_ID_QQ = 1; 				//QQ	
	private static final int APP_ID_QQBROWSER = 2; 		//QQ浏览器		
	private static final int APP_ID_SOFT_MGR = 149;   		//应用管家	
	/**
	 * Not final: the constructor overwrites it with carrierId, and it is sent as the reporting
	 * app's id in every request.
	 */
	private static int APP_ID_CARRIER = 2;
	private static final int APP_ID_QQGAMEHALL = 25;		//QQ游戏	
	private static final int APP_ID_QQPLAZA = 185;			//QQ广场	
	
	private static final String SOFT_MGR_WUP_URL = "http://report.example:18000";

	public SoftMgrReport(Context ctx, int carrierId) {
		if (mInstance == null) {
			mInstance = this;
			mContext = ctx;
			APP_ID_CARRIER = carrierId;
			
			// 任务回调接口监听
			mTaskObseverImpl = new TaskObseverImpl();
			// 获取已安装的应用
			bHavaQQ = Utils.checkApkInstalled(mContext, PACKAGE_QQ);
			bHavaQQBrowser = Utils.checkApkInstalled(mContext, PACKAGE_QQBROWSER);
			bHavaSoftMgr = Utils.checkApkInstalled(mContext, PACKAGE_SOFT_MGR);
			bHavaQQGameHall = Utils.checkApkInstalled(mContext, PACKAGE_QQGAMEHALL);
			bHavaQQPlaza=Utils.checkApkInstalled(mContext, PACKAGE_QQPLAZA);
			// Example: with QQ and QQ browser both installed and carrierId 2, the constructor
			// returns here, so no channels are read, nothing is reported and the tips methods see
			// a null carrier channel.
			if (bHavaQQ && bHavaQQBrowser
					&& APP_ID_CARRIER == APP_ID_QQBROWSER) {
				return;
			}
			
			iProtocolVersion = 2;
			sUserId = Utils.getAndroidId(mContext);
			sCarrierChannel = getCarrierChannel();
			// Each channel is null when the package is missing or its file or key can't be read.
			sQQChannel = getOtherSoftChannel(bHavaQQ, PACKAGE_QQ);
			sQQBrowserChannel = getOtherSoftChannel(bHavaQQBrowser, PACKAGE_QQBROWSER);
			sSoftMgrChannel = getOtherSoftChannel(bHavaSoftMgr, PACKAGE_SOFT_MGR);
			sQQGameHallChannel = getOtherSoftChannel(bHavaQQGameHall, PACKAGE_QQGAMEHALL);
			sQQPlazaChannel = getOtherSoftChannel(bHavaQQPlaza, PACKAGE_QQPLAZA);

			//对应用数据进行上报
			runReport();
		}
	}
		
	/**
	*read carrier channel info in property file.
	* */
	private String getCarrierChannel(){
		// Returns null when the asset or the CHANNEL key is absent; the error is only printed.
		String sChannel = null;
		try {
			InputStream is = mContext.getAssets().open("channel.ini");
			sChannel = Utils.getProperty(is, "CHANNEL");
		} catch (Exception e) {
			e.printStackTrace();
		}
        return sChannel;
	}
	
	private String getOtherSoftChannel(boolean bHavaSoft, String sPackage) {
		String sReportChannel = null;
		try {
			if(bHavaSoft) {
	        	// Reads the other package's own assets through a package context; any failure,
	        	// such as the package having been removed since the check, yields null.
	        	Context otherSoftContext = mContext.createPackageContext(sPackage, Context.CONTEXT_IGNORE_SECURITY); 
	        	if(otherSoftContext != null) {
		        	// The game hall keeps its channel.ini under a different asset path.
		        	if(sPackage.equals(PACKAGE_QQGAMEHALL)) {
		        		InputStream isOtherSoft = otherSoftContext.getAssets().open("hall/Common/channel.ini");
		        		sReportChannel = Utils.getProperty(isOtherSoft, "CHANNEL");
		        	}else {
			        	InputStream isOtherSoft = otherSoftContext.getAssets().open("channel.ini");
			        	sReportChannel = Utils.getProperty(isOtherSoft, "CHANNEL");
		        	}
	        	} 
	        }       
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sReportChannel;    
	}

	private byte[] createRequest(String sOtherSoftID, String  sOtherSoftChannel, boolean bHavaOtherSoft) {
        ChannelReq req = new ChannelReq();
        req.setIProtocolVersion(iProtocolVersion);   
        req.setSUserId(sUserId);
    	// The reporting id is the carrier id set in the constructor, while the other-soft id is
    	// the per-package app id passed in.
    	req.setSReportSoftID(String.valueOf(APP_ID_CARRIER));//上报软件ID
    	req.setSOtherSoftID(sOtherSoftID); //其他软件ID
    	
    	if (bHavaOtherSoft){
        	req.setBHavaOtherSoft((short)1);  //是否安装其他软件
        } else{
        	req.setBHavaOtherSoft((short)0);
        }  
    	req.setSReportSoftChannel(sCarrierChannel);		//上报软件渠道号
    	req.setSOtherSoftChannel(sOtherSoftChannel); 	//其他软件渠道号
    	
        UniPacket packet = new UniPacket();  
        packet.setEncodeName("UTF-8");
        packet.setServantName("smreport");    
        packet.setFuncName("reportChannel");  
        	
        try{
            packet.put("req", req);
        }catch(Exception e){
        	e.printStackTrace();
        	// A null result makes request send nothing for this package.
        	return null;
        }
        byte[] postData = packet.encode(); 
        return postData;
	}
    
	private void request(int taskId, byte[] postData, TaskObserver observer) {
		Log.d(TAG, "--- wup request--- taskId="+taskId);
        if (postData != null) {
        	// Each call starts its own thread, so the five reports run concurrently and finish in
        	// any order; observer callbacks arrive on that worker thread.
        	final HttpTask tempTask = new HttpTask(postData, SOFT_MGR_WUP_URL);
        	tempTask.mTaskId = taskId;
        	tempTask.setTaskObserver(observer);
        	//在线程中执行请求，防止阻塞界面
        		new Thread() {
        			public void run() {
        				tempTask.run();
        			}
        		}.start();
        }
    }
	
    public void onReportCompleted(byte[] data, int taskId) {
    	Log.d(TAG, "onReportCompleted");
        UniPacket packet = new UniPacket();  
        packet.setEncodeName("UTF-8");            
        try {
			packet.decode(data);        
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
        
		// The empty key holds the call's return code; only a code of 0 together with a response
		// iRet of 0 counts as success.
		Integer result = (Integer)packet.get("");
		Log.d(TAG,"=================================Rsp Data List==========================================");
		if (result != null && result.intValue() == 0) {			
			CommonRsp rsp  = (CommonRsp)packet.get("rsp");
			int ret = rsp.getIRet();
			if (ret == 0) {
				Log.d(TAG, "ret = succeed");
				// taskId is the app id given to request, so each case marks the matching package's
				// flag; an id matching no case marks nothing.
				switch(taskId) {
				case APP_ID_QQ: 
					Log.d(TAG, "rsp = QQReport");
					setSoftReported(mContext,FLAG_QQReported);
					break;
				case APP_ID_QQBROWSER: 
					Log.d(TAG, "rsp = QQBrowserReport");
					setSoftReported(mContext,FLAG_QQBrowserReported);
					break;
				case APP_ID_SOFT_MGR: 
					Log.d(TAG, "rsp = SoftMgrReport");
					setSoftReported(mContext,FLAG_SoftMgrReported);
					break;
				case APP_ID_QQGAMEHALL: 
					Log.d(TAG, "rsp = QQGameHallReport");
					setSoftReported(mContext,FLAG_QQGameHallReported);
					break;
				case APP_ID_QQPLAZA: 
					Log.d(TAG, "rsp = QQPlazaReport");
					setSoftReported(mContext,FLAG_QQPlazaReported);
					break;
				default : 
					break;
				}
			}
		} else {
			Log.d(TAG, "result = fail");
		}
		Log.d(TAG,"===========================================================================");
    }
    
    /**
     * Tries all five packages in a fixed order; each call decides on its own whether to send.
     */
    public void runReport() {
      	//QQ--------------------------------------------------------------------------
      	runReport(FLAG_QQReported, APP_ID_QQ, sQQChannel, bHavaQQ);
			 
      	//QQBrowser--------------------------------------------------------------------------
		runReport(FLAG_QQBrowserReported, APP_ID_QQBROWSER, sQQBrowserChannel, bHavaQQBrowser);
    	
		//SoftMgr-------------------------------------------------------------------------
    	runReport(FLAG_SoftMgrReported, APP_ID_SOFT_MGR, sSoftMgrChannel, bHavaSoftMgr);
    	
    	//QQGameHall--------------------------------------------------------------------------
    	runReport(FLAG_QQGameHallReported, APP_ID_QQGAMEHALL, sQQGameHallChannel, bHavaQQGameHall);
    	
    	//QQPlaze--------------------------------------------------------------------------
    	runReport(FLAG_QQPlazaReported, APP_ID_QQPLAZA, sQQPlazaChannel, bHavaQQPlaza); 
    }
 
	public void runReport(String reportFlagID, int appID, String otherSoftChannel, boolean bHavaOtherSoft) {
		// Only installed packages without a stored flag are sent, so a failed or unanswered report
		// is tried again the next time a first instance is built.
		if(bHavaOtherSoft && !isSoftReported(mContext,reportFlagID)) {
			Log.d(TAG, "appid:" + appID + ",channel:" + otherSoftChannel + ",installed:" + bHavaOtherSoft);
			byte[] postData = createRequest(String.valueOf(appID), otherSoftChannel, bHavaOtherSoft);
			request(appID, postData, mTaskObseverImpl);					
		}
	}

    public static boolean isSoftReported(Context ctx,String sIsReported) {
    	// Mode 0 is private; a missing key reads as 0, meaning not yet reported.
    	SharedPreferences sp = ctx.getSharedPreferences("OtherSoftReport",0);
    	int iOnceReported = sp.getInt(sIsReported, 0);
    	return (iOnceReported == 1)?true:false;
    }
   
    public static void setSoftReported(Context ctx,String sIsReported) {
    	SharedPreferences sp = ctx.getSharedPreferences("OtherSoftReport",0);
    	SharedPreferences.Editor e = sp.edit();
    	e.putInt(sIsReported, 1);
    	// commit writes synchronously on the calling thread, here the HTTP worker thread.
    	e.commit();
    }
    
    /**
     * Only completion is handled; creation, start, pause, progress and failure are ignored, so a
     * failed request leaves its flag unset.
     */
    private class TaskObseverImpl implements TaskObserver {    
        public void onTaskCreate(Task task) {}
        public void onTaskStart(Task task) {}
        public void onTaskPause(Task task) {}
        public void onTaskProgress(Task task) {}
        public void onTaskComplete(Task task) {
        	if (task instanceof HttpTask) {
        		HttpTask httpTask = (HttpTask)task;        		
        		onReportCompleted(httpTask.getData(), httpTask.mTaskId);
        	}
        }
        public void onTaskFail(Task task) {}
    }
    
    /**
     * Matches only when the carrier channel is non-null and equals sSoftMgrChannel
     * case-sensitively; for example "A1" and "A1" match, while "A1" and null do not.
     */
    public static String getTipsSoftMgrIsMatched() {
    	return (mInstance != null && mInstance.sCarrierChannel != null && mInstance.sCarrierChannel.equals(mInstance.sSoftMgrChannel)) ? "正确(与QQ应用圈匹配!)" : "错误(与QQ应用圈不匹配!)" ;
    }
    
    /**
     * Same test, against the game hall channel.
     */
    public static String getTipsQQGameHallIsMatched() {
    	return (mInstance != null && mInstance.sCarrierChannel != null && mInstance.sCarrierChannel.equals(mInstance.sQQGameHallChannel)) ? "正确(与QQ游戏大厅匹配!)" : "错误(与QQ游戏大厅不匹配!)" ;
    }
    
    /**
     * Without an instance it shows NULL; with one, a null channel prints as null.
     */
    public static String getTipsChannel() {
    	return mInstance != null ? ("渠道号："+mInstance.sCarrierChannel) : "渠道号：NULL";
    }
}
