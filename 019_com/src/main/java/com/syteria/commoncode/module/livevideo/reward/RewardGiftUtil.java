/*
 * Static helpers and static state for the live-video reward gift feature. Two launchers read the
 * room from the view controller and start the gift or praise-selection screen with room id, anchor
 * id, a normal-anchor flag and the user's grow level as extras. They also record the anchor id and
 * identity, which the getters return later. Callers share the last clicked grid page, network
 * state and bubble container through these statics. Other helpers post jobs to the main thread or
 * to one background looper, build a frame animation from drawables, and read timing and size
 * limits from config once, when the class loads.
 */
package com.syteria.commoncode.module.livevideo.reward;

import EVBEBEX.Gift;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.commoncode.module.livevideo.reward.anim.FrameAnimation;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.handler.HandlerThreadFactory;

import java.util.List;

/**
 * 工具类
 */
public class RewardGiftUtil {
	public static final int BUBLE_VIEW_DISPLAY_TIME = 1000;   //气泡显示时间
	public static final String LIVE_VIDEO_ROOM_ID = "liveVideoRoomId";
	public static final String LIVE_VIDEO_ANCHOR_ID = "liveVideoAnchorId";
   	public static final String LIVE_VIDEO_IS_NORMAL_ANCHOR = "liveVideoIsNormalAnchor";
   	public static final String LIVE_VIDEO_USER = "livevideousergrowlevel";
   	/********************************与网路连接相关的****************************************************/
   	public static final int NETWORK_WIFI = 0;       //wifi连接
   	public static final int NETWORK_MOBILE = 1;     //2g/3g流量连接
   	public static final int NETWORK_OFFLINE = 2;    //离线状态
   	/**
   	 * Holds one of the NETWORK_* values and stays offline until setCurrentNetWorkState is called.
   	 */
   	private static int mCurrentNetWorkState = NETWORK_OFFLINE;        //最新网络的状态,开始都为离线状态
   	/********************************与网路连接相关的****************************************************/
   	
   	
   	//连续发送气泡显示的频率:默认2000
   	public static final int NORMAL_CLICK_REWARD_CONTINUE_FREQUENCY = LiveVideoEnvPolicy.g()
			.getIntConfig("LiveSetting", "normalClickContinueFrequency", 2000);
   	//长按发送的频率:默认250
   	public static final int LONG_CLICK_SEND_FREQUENCY = LiveVideoEnvPolicy.g()
			.getIntConfig("LiveSetting", "longClickRewardFrequency", 250);
   	//最后一次气泡显示的弹框时间
   	public static final int STOP_CONTINUE_REWARD_BUBLE_DISPLAY_TIME = LiveVideoEnvPolicy.g()
			.getIntConfig("LiveSetting", "stopContinueRewardBubleDisplayTime", 2000);
   	//动画礼物大动画显示等待队列长度默认到达10
   	public static final int BIG_ANIM_WAITING_LIST_SIZE = LiveVideoEnvPolicy.g()
			.getIntConfig("LiveSetting", "rewardBigAnimWaitingSize", 10);
   	//接收礼物的等待队列,默认最多能容纳50个
   	public static final int GIFT_RECEIVE_MAX_NUMBER = LiveVideoEnvPolicy.g()
			.getIntConfig("LiveSetting", "giftReceiveMaxNum", 50);
   	//接收礼物等待气泡的显示时间(毫秒)
   	public static final int GIFT_RECEIVE_WAITING_BUBLE_SHOWTIME = LiveVideoEnvPolicy.g()
			.getIntConfig("LiveSetting", "waitingGiftShowtime", 500);
   	////////////用于UI线程的通信////
	private static Handler UIHandler=new Handler(Looper.getMainLooper());
	//全局的后台线程
	private static android.os.Handler NormalThreadHandler = new android.os.Handler(HandlerThreadFactory
			.getHandlerThread("Qzone_Normal_HandlerThread").getLooper());
   	/**
   	 * Empty until a launcher runs or setAnchorId is called; getAnchorId returns it.
   	 */
   	private static String mAnchroId = "";
   	/**
   	 * Bit field taken from the room owner; the launchers treat the bit with value 4 as marking a
   	 * non-normal anchor.
   	 */
   	private static int mAnchorIdentity = 0;
   	/**
   	 * Kept across launches; if the controller gives no login user, the value from the earlier call
   	 * is sent again.
   	 */
   	private static int mGrowLevel = 0;
   	/**
   	 * Page index that the grid adapters compare with their own page to decide which cell is
   	 * highlighted.
   	 */
   	private static int mLastClickRewardPage;   //用来区分当时选中的是哪一个viewpage
    public static boolean bContinueSendNoticeShow = false;      //判断礼物的连击标志是否显示
    private static ViewGroup mBubleContainer;                      //弹框显示的容器
    
    //启动打赏礼物页面
    public static boolean startRewardGiftActivity(LiveVideoViewController activity)
    {
    	String roomId = "";  
        String anchorId = "";
        boolean isNormalAnchor = true;
        // The identity is reset to 2 before the room is read, so when roomInfo is null the method
        // returns false and leaves 2 behind.
        mAnchorIdentity = 2;
        
        User loginUser = new User();
        if(activity instanceof LiveVideoViewController)
        {
        	LiveVideoViewController liveVideoViewController  = activity;
        	
            LiveShowRoomInfo roomInfo = liveVideoViewController.getLiveShowRoomInfo();
            // The relative time is pushed into the service before the null check, so it is updated
            // even when the launch is abandoned.
            RewardGiftService.getInstance().setRelativeTime(liveVideoViewController.getRelativeTime());   //获取时间
            //当前用户
            loginUser = liveVideoViewController.getLoginUser();
            if(roomInfo == null)
               return false;
            roomId = roomInfo.roomID; 
            anchorId = roomInfo.owner.uid;
            mAnchorIdentity = roomInfo.owner.anchorIdentity;
            // For example, anchorIdentity 6 (binary 110) has bit 4 set, so the anchor is not
            // normal; 3 (binary 011) does not, so it is.
            if((roomInfo.owner.anchorIdentity & 4)!=0)
            {
            	isNormalAnchor = false;
            }else
            {
                isNormalAnchor = true;
            }
            if(null != loginUser)
            	mGrowLevel = loginUser.growLevel;
        }
        // Stored even when the controller branch was skipped, which leaves the anchor id empty.
        mAnchroId = anchorId;
        
        Intent intent = new Intent();
        intent.putExtra(LIVE_VIDEO_ROOM_ID, roomId);//传递room id参数
        intent.putExtra(LIVE_VIDEO_ANCHOR_ID,anchorId);
        intent.putExtra(LIVE_VIDEO_IS_NORMAL_ANCHOR, isNormalAnchor);
        intent.putExtra(LIVE_VIDEO_USER, mGrowLevel);
        // Both launchers use request code 1001, so the result cannot tell the two screens apart by
        // code alone.
        LiveVideoEnvPolicy.g().startRewardGiftActivityForResult(activity.getShellActivity(), intent, 1001);
        return true;
    }
    
    /**
     * Sends the same extras and updates the same statics as startRewardGiftActivity, but starts
     * the praise-selection screen.
     */
    public static boolean startPraiseSelectActivity(LiveVideoViewController activity){
    	String roomId = "";  
        String anchorId = "";
        User loginUser = new User();
        boolean isNormalAnchor = true;
        mAnchorIdentity = 2;
        if(activity instanceof LiveVideoViewController)
        {
        	LiveVideoViewController liveVideoViewController  = activity;
            LiveShowRoomInfo roomInfo = liveVideoViewController.getLiveShowRoomInfo();
            loginUser = liveVideoViewController.getLoginUser();
            RewardGiftService.getInstance().setRelativeTime(liveVideoViewController.getRelativeTime());   //获取时间
            if(roomInfo == null)
               return false;
            roomId = roomInfo.roomID; 
            anchorId = roomInfo.owner.uid;
            mAnchorIdentity = roomInfo.owner.anchorIdentity;
            if((roomInfo.owner.anchorIdentity & 4)!=0)
            {
            	isNormalAnchor = false;
            }else
            {
                isNormalAnchor = true;
            }
            if(null != loginUser)
            	mGrowLevel = loginUser.growLevel;
        }
        
        mAnchroId = anchorId;
        
        Intent intent = new Intent();
        intent.putExtra(LIVE_VIDEO_ROOM_ID, roomId);//传递room id参数
        intent.putExtra(LIVE_VIDEO_ANCHOR_ID,anchorId);
        intent.putExtra(LIVE_VIDEO_IS_NORMAL_ANCHOR, isNormalAnchor);
        intent.putExtra(LIVE_VIDEO_USER, mGrowLevel);
        LiveVideoEnvPolicy.g().startGiftPraiseSelectActivityForResult(activity.getShellActivity(), intent, 1001);
        
    	return true;
    }
    
    public static int getAnchorIdentity()
    {
    	return mAnchorIdentity;
    }
    
    public static void setAnchorId(String anchorId)
    {
    	mAnchroId = anchorId;
    }
    
    public static String getAnchorId() 
    {
    	return mAnchroId;
    }
    
    public static void setLastClickRewardPage(int clickRewardPage)
    {
    	mLastClickRewardPage = clickRewardPage;
    }
    
    public static int getLastClickRewardPage()
    {
    	return mLastClickRewardPage;
    }
    
   
    /**
	 * 接口说明：	在主线程中延时运行Runnable
	 * 参数说明：（1）Runnable类型job			->Runnable对象
	 * 返回值：Null
	 * 注意：		-
	 */
	public static void postRunnableToUIThread(Runnable job,long delay) {
		// The job runs inline only when the caller is already on the main thread and the delay is
		// 0. A zero delay from any other thread is still posted and runs later.
		if(Thread.currentThread()==Looper.getMainLooper().getThread()&&delay==0)
			job.run();
		else
			UIHandler.postDelayed(job, delay);
	}
	
	/**
	 * 接口说明：	从消息队列中移掉任务
	 * 参数说明：（1）	Runnable类型job		->任务对象
	 * 返回值：		-
	 * 注意：		-
	 */
	public static void removeRunnableOfUIThread(Runnable job) {
		// Only pending posts are removed; a job that already ran inline cannot be cancelled here.
		UIHandler.removeCallbacks(job);
	}
	
	/**
	 * 接口说明：	将Runnable添加到一个单独的线程延时处理
	 * 参数说明：（1）	Runnable类型job		->任务对象
	 * 返回值：			Null
	 * 注意：			-
	 */
	public static void postRunnableToNormalThread(Runnable job,long delay){
		// All jobs share one background looper thread, so they never run in parallel with each
		// other.
		NormalThreadHandler.postDelayed(job,delay);
	}
	
	/**
	 * 接口说明：	将Runnable从其单独处理线程中移除
	 * 参数说明：（1）	Runnable类型job		->任务对象
	 * 返回值：			Null
	 * 注意：			-
	 */
	public static void removeRunnableOfNormalThread(Runnable job){
		NormalThreadHandler.removeCallbacks(job);
	}
    
    /**
     * 返回相应H5界面的购买星星的链接地址
     */
	public static String getBuyStarPageUrl(){
		// The default is built with the current account uin; a configured purchaseurl value
		// replaces it.
		String defaultUrl = "http://h5.qzone.qq.com/topicGroup/payStar?uin=" + LiveVideoAccountUtil.getInstance().getUinSafe() + "&_wv=3&_ws=1&pay_env=liveVideo";
		String reUrl =  LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "purchaseurl", defaultUrl);
		return reUrl;
	}
	
	/**
	 * 将dp转换为像素
	 */
	public static int dpToPx(int value)
	{
		// Rounds dp times screen density; at density 3.0, 9 gives 27 and -12 gives -36, which
		// suits the negative margins used by the adapter.
		return Math.round(value * ViewUtils.getDensity());
	}
	
	/**
	 * 设置气泡的容器
	 * @param viewContainer
	 */
	public static void setBubleContainer(ViewGroup viewContainer)
	{
		mBubleContainer = viewContainer;
	}
	
	/**
	 * 获取气泡的容器
	 */
	public static ViewGroup getBubleContainer()
	{
		return mBubleContainer;
	}
	/**
	 * Callback that delivers the decoded frames together with their size and total play time.
	 */
	public interface GetAnimPictureListener
	{
		/**
		 * 礼物动画图片信息获取完成回调
		 */
		void onAnimPictureGetFinish(final List<Drawable> pictures, int width, int height, final int totalTime);
	}
	
	/**
	 * 1.创建动画对象
	 */
	public static FrameAnimation createFrameAnimation(List<Drawable> mRes,int animationTime)
	{
		// Returns null when the list is null or empty, or when animationTime is not positive.
		FrameAnimation mAnimation = null;
        if(mRes != null && mRes.size() > 0 && animationTime > 0)
        {
        	mAnimation = new FrameAnimation();
	        // Integer division over all entries, null ones included; 1000 ms over 3 drawables
	        // gives 333 ms each. If one drawable is null it is skipped, so the remaining two
	        // frames last 666 ms in total.
	        int nFrameTime = animationTime/mRes.size();
	        for(Drawable drawable : mRes)
	        {
	        	if(drawable != null){
	        		mAnimation.addFrame(drawable, nFrameTime);
	        	}
	        }
        }
        return mAnimation;
	}
	
    public static boolean isSpecialAniGift(Gift mGift)
    {
    	//比较特殊的礼物
    	return (mGift.anim_resource != null && mGift.anim_resource.url!=null && mGift.anim_resource.url.startsWith("http://"));
    }
    
    /********************************与网路连接相关的****************************************************/
    public static void setCurrentNetWorkState(int networkState)
    {
    	RewardGiftUtil.mCurrentNetWorkState = networkState;
    }
    
    public static int getCurrentNetWorkState()
    {
    	return RewardGiftUtil.mCurrentNetWorkState;
    }
    
    /********************************与网路连接相关的****************************************************/
    public static boolean isNormalUserNewPraisePannel(){
    	// A missing config falls back to 1, so the new panel is used; any other configured value
    	// turns it off.
    	int userPraiseNewPannel = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "livevideoPraisePannel", 1);
    	return (userPraiseNewPannel == 1);
    }
    
}
