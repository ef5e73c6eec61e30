/*
 * Runs the video process's app runtime. At creation it opens the account's entity store, listens
 * for network and account broadcasts, applies a stored SSO server, restores the command sequence
 * number, binds the VideoController singleton and starts VideoServlet. It serves contact avatars
 * by trying a hashed HD file, then a per-uin file, then a built-in image. Shared state is the
 * static seq, saved to "videotest" preferences on each increment, and the ISVIDEOING flag in
 * "mobileQQ" preferences. Account kick or exit broadcasts end the process through exitProcess,
 * which cancels a notification first.
 */
package com.tencent.av.app;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.av.VideoController;
import com.tencent.av.VideoServlet;
import com.tencent.common.app.AbsAppInter;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

import mqq.app.NewIntent;

/**
 * 视频进程的AppRuntime, 运行在独立进程
 */
public class VideoAppInterface extends AbsAppInter{
	private static String TAG = "VideoAppInterface";

	private VideoController videoController; // 视频通话业务controller
	private EntityManagerFactory entityManagerFactory;
	private final BaseApplicationImpl baseApplication;
	public String label;

	/** 全局命令SEQ */
    public static int seq = 0; 
    /**
     * Writes ISVIDEOING into the shared "mobileQQ" preferences; commit() writes synchronously, so
     * the value is on disk before the caller goes on, which matters in the kick handler where the
     * process exits right after.
     */
    public static void setVideoingFlag(Context context, boolean flag) {
		SharedPreferences sp = context.getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("ISVIDEOING", flag);
		editor.commit();
    }
    /** UI线程Handler */
    private Handler uiHandler = new Handler();
    /**
     * Built when the object is constructed, so the worker thread and its looper already exist
     * before onCreate runs.
     */
    private Handler workerHandler = newWorkerHandler();

    /**
     * Starts the thread before asking for its looper: getLooper() blocks until the started thread
     * has prepared one, and returns null for a thread that was never started.
     */
    private static Handler newWorkerHandler() {
        HandlerThread t = new HandlerThread("VideoWorker");
        t.start();
        return new Handler(t.getLooper());
    }
    /**
     * One worker thread, created at priority NORM_PRIORITY - 1 (5 - 1 = 4), so its jobs rank below
     * threads at default priority.
     */
    private ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(1, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r);
			t.setPriority(Thread.NORM_PRIORITY - 1);
			return t;
		}
	});
	
	public Handler getUiHandler() {
		return uiHandler;
	}

	public Handler getWorkerHandler() {
		return workerHandler;
	}

    /**
     * Keeps the concrete BaseApplicationImpl so getBaseApplication and getAppContext can return it
     * without a cast.
     */
    public VideoAppInterface(BaseApplicationImpl application, String processName) {
		super(application, processName);
		baseApplication = application;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
    	QLog.d(TAG, 2, "Video process launch: " + System.currentTimeMillis() + " UIN " + getAccount());
        // Called for its side effect: the entity manager factory is created now for the current
        // account, ahead of the rest of startup; the override below does not use the argument.
        getEntityManagerFactory(null);

    	Context context = this.getApplication();
        // The handler's callbacks only log; a network change triggers no other action in this
        // class.
        AppNetConnInfo.registerConnectionChangeReceiver(context, netInfoHandler);
        SharedPreferences sp = baseApplication.getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
        String hostAddr = sp.getString("sso_server", "");
        // An empty stored value means no override, so setSsoServer is not called.
        if(!"".equals(hostAddr)) {
        	this.setSsoServer(hostAddr);
        }
        this.registerAccountReceiver();
        sp = baseApplication.getSharedPreferences("videotest", Context.MODE_PRIVATE);
        // Restores the static seq from "videotest" so numbering carries on across process
        // restarts; incrementSeq writes it back.
        seq=sp.getInt("seq", 0);
        
        this.initVideoController();

        // 启动servlet
        startServlet(new NewIntent(getApplication(), VideoServlet.class));
    }
    
    

    /**
     * Increments the static counter and commits it at once; with seq at 41 the counter becomes 42
     * and 42 is stored.
     */
    public void incrementSeq() {
    	seq++;
    	SharedPreferences sp = baseApplication.getSharedPreferences("videotest", Context.MODE_PRIVATE);
    	SharedPreferences.Editor edit = sp.edit();
    	edit.putInt("seq", seq);
    	edit.commit();
    }
    /**
     * Only the first call binds the VideoController singleton to this runtime; later calls leave
     * the existing controller untouched.
     */
    public void initVideoController() {
		if (videoController == null) {
            videoController = VideoController.getInstance();
            videoController.setAppInterface(this);
        }
	}
    
    @Override
    public int getAppId(){
        return AppSetting.APP_ID;
    }

    @Override
    public BaseApplication getBaseApplication(){
        return baseApplication;
    }

    public String getAccountName(){
        return getAccount();
    }

    /** This process's application, as the video screens ask for it. */
    public BaseApplicationImpl getAppContext() {
        return baseApplication;
    }

    public VideoController getVideoController() {
		return videoController;
	}

    /**
     * Hashes three times, feeding the uin back in each round: h1 = MD5(uin), h2 = MD5(h1 + uin),
     * name = MD5(h2 + uin); for uin "10001" the path is PATH_HEAD_HD + MD5(MD5(MD5("10001") +
     * "10001") + "10001") + ".png".
     */
    public String getHeadPath(String friendUin){
        String headFname = MD5.toMD5(MD5.toMD5(MD5.toMD5(friendUin)+friendUin)+friendUin);
        return AppConstants.PATH_HEAD_HD+headFname+".png";
    }
    /**
	 * 获取头像, 找不到时使用默认头像
	 * 
	 * @param uin
	 * @return Bitmap
	 */
    public Bitmap getHeadBitmap(int type, String uin) {
		int idx = 0;
		if (type > 0) {
			idx = type / 3 + 1;
			if (idx < 0)
				idx += 2;
		}
        Bitmap tm = null;
        // A null uin skips every file lookup and falls through to the default image below.
        if(uin != null){
        	String headFname;
        	// The QQBROADCAST_MSG_UIN, LBS_HELLO_UIN and VOTE_MSG_UIN accounts share one built-in
        	// image and return at once, so the default fallback at the end is not applied to them.
        	if (uin.equals(String.valueOf(AppConstants.QQBROADCAST_MSG_UIN))) {
        		int resId = 2130840625;
        		return BitmapFactory.decodeResource(baseApplication.getResources(),resId);
        	}
            else if(uin.equals(String.valueOf(AppConstants.LBS_HELLO_UIN))){
            	int resId = 2130840625;
            	return BitmapFactory.decodeResource(baseApplication.getResources(),resId);
        	} else if(uin.equals(String.valueOf(AppConstants.VOTE_MSG_UIN))){
            	int resId = 2130840625;
            	return BitmapFactory.decodeResource(baseApplication.getResources(),resId);
            } else{
          	    // First choice for an ordinary uin is the hashed HD file from getHeadPath.
          	    tm = BitmapManager.decodeFile(getHeadPath(uin));
        	}
        	if(tm==null){
        	    // Second choice is a relative path built from the raw uin, for example
        	    // "head/10001.png".
        	    headFname = "head/"+uin+".png";
        	    tm = BitmapManager.decodeFile(headFname);
        	}
        }

        if (tm == null) //没有头像时显示客户端资源图片
        {
            int resId = 2130838952;
            tm = BitmapFactory.decodeResource(baseApplication.getResources(),resId);
        }

        return tm;
    }
    
    public Drawable getHeadDrawable(int type, String uin) {
		// Passing the resources lets BitmapDrawable scale the bitmap for the screen density.
		BitmapDrawable headBMP = new BitmapDrawable(baseApplication.getResources(), this.getHeadBitmap(type, uin));
		return headBMP;
	}

    /**
     * Registers four actions, but accountReceiver acts only on ACCOUNT_KICKED and EXIT;
     * ACCOUNT_CHANGED and ACCOUNT_EXPIRED reach it and are only logged at color level.
     */
    private void registerAccountReceiver(){
        QLog.d(TAG,2, "regist QQ Account Receiver");
        IntentFilter intentFilter = new IntentFilter();
        //当前QQ登录账号已被另一设备踢下线
        intentFilter.addAction("mqq.intent.action.ACCOUNT_KICKED");
        //QQ退出
        intentFilter.addAction("mqq.intent.action.EXIT");
        //QQ账号切换
        intentFilter.addAction("mqq.intent.action.ACCOUNT_CHANGED");
        intentFilter.addAction("mqq.intent.action.ACCOUNT_EXPIRED");
        baseApplication.registerReceiver(accountReceiver, intentFilter);
    }

    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an action is dropped before it is even logged.
            if (intent.getAction() == null) {
                return;
            }
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "receive a action:" + intent.getAction());
            }
            // Only the kick branch clears ISVIDEOING; the EXIT branch below ends the process and
            // leaves the flag as it was.
            if ("mqq.intent.action.ACCOUNT_KICKED".equals(intent.getAction())) {
            	//被踢时，清除正在视频的标识并结束视频进程
        		setVideoingFlag(baseApplication, false);
        		exitProcess();
             } else if ("mqq.intent.action.EXIT".equals(intent.getAction())) {
            	//用户退出，需要关闭所有Video
            	exitProcess();
             }
        }
    };

    private INetInfoHandler netInfoHandler = new INetInfoHandler() {

        @Override
        public void onNetMobile2None() {
            //断开移动网络
        	if(QLog.isColorLevel()){
                QLog.d(TAG, 2, "onNetMobile2None");
            }
        }

        @Override
        public void onNetMobile2Wifi(String network) {
            //切换到wifi
        	if(QLog.isColorLevel()){
                QLog.d(TAG, 2, "onNetMobile2Wifi");
            }
        }

        @Override
        public void onNetNone2Mobile(String network) {
            //连接到移动网络
        	if(QLog.isColorLevel()){
                QLog.d(TAG, 2, "onNetNone2Mobile");
            }
        }

        @Override
        public void onNetNone2Wifi(String network) {
            //连接到wifi
        	if(QLog.isColorLevel()){
                QLog.d(TAG, 2, "onNetNone2Wifi");
            }
        }

        @Override
        public void onNetWifi2Mobile(String network) {
            //wifi切断
        	if(QLog.isColorLevel()){
                QLog.d(TAG, 2, "onNetWifi2Mobile");
            }
        }

        @Override
        public void onNetWifi2None() {
            //断开链接
        	if(QLog.isColorLevel()){
                QLog.d(TAG, 2, "onNetWifi2None");
            }
        }

    };

    /** Ends the video process a second from now (the video service does so when its last client leaves). */
    public void exitVideoProcessLater() {
        // Posted to uiHandler, so exitProcess runs on the thread whose looper that handler was
        // created with, after 1000 ms.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitProcess();
            }
        }, 1000L);
    }

    public void exitProcess() {
        QLog.d(TAG, 2, "exit video process");
        NotificationManager nm = (NotificationManager) getApplication().getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification with this fixed id before the process ends, so it does not stay
        // in the status bar afterwards.
        nm.cancel(2130839391);
        getApplication().otherProcessExit(true);
    }

    @Override
    public EntityManagerFactory getEntityManagerFactory(String uin) {
        // Created once, for the account logged in at the first call; later calls return that same
        // factory whatever uin they pass.
        if(entityManagerFactory==null){
            entityManagerFactory = new QQEntityManagerFactory(getAccount());
        }
        return entityManagerFactory;
    }
}
