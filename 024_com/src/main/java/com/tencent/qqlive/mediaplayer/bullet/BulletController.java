/*
 * Drives a bullet-comment (danmu) overlay for a media player. It parses login cookies into a
 * shared LoginInfo, resolves a target id, loads comments through a DanmuCommentModel, turns them
 * into BulletComment objects in a BulletSource that the chosen view draws, and sends new comments
 * and praises through a PostCommentModel. The public start(player, isLive, view) needs a target id
 * set first; it starts a 400 ms Timer whose ticks are posted to mHandler, and every tenth tick
 * asks the model to check for comments. The start, stop, toggle, seek and pause paths check the
 * shared flags mDanmuState, hasBullet and isStarted before they touch the view, and view changes
 * go to the UI thread through ThreadHelper.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.bullet.player.BulletPlayerListener;
import com.tencent.qqlive.mediaplayer.bullet.model.BulletComment;
import com.tencent.qqlive.mediaplayer.bullet.model.CommentItemProvider;
import com.tencent.qqlive.mediaplayer.bullet.model.CommentList;
import com.tencent.qqlive.mediaplayer.bullet.item.CommentRequest;
import com.tencent.qqlive.mediaplayer.bullet.data.DanmuDataManager;
import com.tencent.qqlive.mediaplayer.bullet.data.PraiseInfo;
import com.tencent.qqlive.mediaplayer.bullet.data.BulletSource;
import com.tencent.qqlive.mediaplayer.bullet.data.TopCommentQueue;
import com.tencent.qqlive.mediaplayer.bullet.view.BulletViewBase;
import com.tencent.qqlive.mediaplayer.bullet.view.BulletTextureView;
import com.tencent.qqlive.mediaplayer.bullet.view.BulletViewLite;
import com.tencent.qqlive.mediaplayer.bullet.view.BulletDrawer.BulletViewHelper;
import com.tencent.qqlive.mediaplayer.bullet.logic.BulletCallback;
import com.tencent.qqlive.mediaplayer.bullet.logic.BulletCommentList;
import com.tencent.qqlive.mediaplayer.bullet.logic.BulletPlayLogic;
import com.tencent.qqlive.mediaplayer.bullet.logic.CommentFactory;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMComment;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 弹幕交互层
 */
public class BulletController implements BulletPlayerListener ,DanmuCommentModel.DanmuDataListener,TargetIdRequest.TargetIdCallback,BulletCallback
{

	private final static String TAG="MediaPlayermgr";
	/**
	 * With TIMER_INTERVAL at 400, a check runs every 400 × 10 = 4000 ms of timer ticks.
	 */
	private final static int MULTIPLE_INTERVAL=10;//弹幕检测频率，TIMER_INTERVAL*MULTIPLE_INTERVAL=ms
	private final static int TIMER_INTERVAL=400;
	private boolean isLoadReported;
	Timer mDanmuTimer;
	ViewGroup mView;
	TVK_IMediaPlayer mPlayer;
	public static volatile boolean isready=false;
	/**
	 * loadVideo copies this into hasBullet; when it is false the view reference is dropped.
	 */
	private boolean isHaveDanmu=true;
	
	/**
	 * An empty id means none is set, and both start paths do nothing while it is empty.
	 */
	private String mTargetId="";
	private boolean mIsTryWatch=false;
	private int mCurrentTime;
	boolean mIsLive=false;
	private static final String FILENAME="BulletController";
	private final String BulletOpenFlag="BulletOpenFlag";
	private boolean isBulletOpenDefault;
	/****************************************登录TAG*************************************************************/
	private static String mCookies;
	private String mOpenId;
	private String mUin;
	private LoginInfo qqlogin; 
	
	/***************************************状态标识**************************************************************/
	boolean isStarted;
	private boolean hasBullet;
	private boolean mIsPraised=false;
	/**
	 * When this is STATE_INIT, the private start() calls loadVideo first; STATE_RUNNING blocks a
	 * repeated public start.
	 */
	private danmuState mDanmuState=danmuState.STATE_INIT;
	
	/**
	 * 弹幕View
	 */
	BulletViewBase  mBulletView;
	private BulletTextureView mBulletTextureView;
	/**
	 * 弹幕数据
	 */
	private BulletSource mBulletSource;
	/**
	 * 弹幕获取model
	 */
	private DanmuCommentModel dmCommentModel;
	/**
	 * 弹幕发射model
	 */
	private PostCommentModel dmPostCommentModel;
	
	/**
	 * 评论的赞点击动画
	 */
	View mPraiseAnimTv;
	/**
	 * 定时器计数
	 */
	private long mInteruptTick=0;
	/**
	 * 评论赞动画
	 */
	private AnimationSet maAnimationSet;
	
	/**
	 * 弹幕获取的回调接口
	 */
	private TVK_IMediaPlayer.OnDanmuStateCallBack mCallBack;
	
	/**
	 * Built without a looper argument, so it is bound to the looper of the thread that constructs
	 * the controller; timer ticks from the Timer thread are posted here so that
	 * updateBulletPlayMills runs on that thread.
	 */
	Handler mHandler =new Handler(){
		public void handleMessage(Message msg){
			int message=msg.what;
		}
	};
	/**
	 * 是否马上启动弹幕
	 */
	private boolean mUserStart=false;
	/**
	 * requestTargetId sets GETTING and onGetTargetFinshed sets GETTED; if it is NEEDSTART when the
	 * id arrives, comments are started at once.
	 */
	private TargetIdState mState=TargetIdState.TARGETID_NONE;
	
	/**
	 * A single shared instance lets destroyTimer drop any pending posts with removeCallbacks.
	 */
	Runnable mTimerTaskRunnable = new Runnable() {
		public void run() {
			updateBulletPlayMills();

		}
	};
	/**
	 * In the grouping pass of onLoadCommentListFinish, a comment whose play time is a multiple of
	 * 3 can close a group.
	 */
	private final int praisedTimeInterval=3;
	/**
	 * Share of comments counted as top by up votes: 30 comments give (int) 2.4 = 2, and 10
	 * comments give 0, which is raised to 1.
	 */
	private final float topComentRatio=0.08f;
	/**
	 * Least up count a comment needs for the hot icon mask, except in live mode during the
	 * grouping pass.
	 */
	private final int popularInterval=5;
	/****************************************UI线程TAG**************************************************/
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private Animation mFadeUpAnimation;
	/**
	 * Used to load the praise drawable; the bullet views themselves are built with the application
	 * context.
	 */
	private final Context activity;
	
	@Override
	public void settargetid(String targetid){
		mTargetId=targetid;
	}
	
	@Override
	public void setOnDanmakuClickListener(TVK_IMediaPlayer.DanmuCallback callback) {
		;
	}
	
	/**
	 * Keeps the raw string in the static mCookies and parses it into the shared LoginInfo.
	 */
	@Override
	public void SetCookies(String cookies){
		mCookies=cookies;
		setCookie(cookies);
	}

	@Override
	public void setlogin(String uin,String openid,String cookies) {
		Logger.log("bulletController", 0, 50, "Mediaplayermgr", "uin="+uin+"openid="+openid);
		mUin=uin;
		mOpenId=openid;
		mCookies=cookies;
		setCookie(cookies);
	}
	
	
	public void setCookie(String cookies) {
		mCookies=cookies;
		// Cookie segments without '=' are skipped, and an empty value is stored as an empty string.
		// The cookie string itself must not be null.
		String[] split=cookies.split(";");
		// LoginInfo is one shared instance, so keys missing from a later cookie string keep their
		// earlier values.
		qqlogin=LoginInfo.getInstance();
		for(int i=0;i<split.length;i++){
			if(split[i].indexOf("=")<0){
				continue;
			}
			// Names are matched as substrings anywhere in a segment, so order matters: "luin" is
			// tested before "uin" and "lskey" before "skey", because each shorter name is
			// contained in the longer one.
			if(split[i].indexOf("luin")>=0){
				// The value is the text between the first and second '='; the -1 limit keeps an
				// empty trailing value, so index 1 exists even for "luin=".
				String fixuin=split[i].split("=",-1)[1];
				// Leading '0' and 'o' characters are stripped, so "o0012345" becomes "12345"; a
				// value made only of those characters ends as an empty string, and the loop then
				// stops.
				while(fixuin.startsWith("0")||fixuin.startsWith("o")){
					fixuin=fixuin.substring(1);
					
				}
				
				qqlogin.setLuin(fixuin);
			}else if(split[i].indexOf("lskey")>=0){
				String fixlskey=split[i].split("=",-1)[1];
				qqlogin.setLskey(fixlskey);
			}else if(split[i].indexOf("skey")>=0){
				String fixskey=split[i].split("=",-1)[1];
				qqlogin.setSkey(fixskey);
			}else if(split[i].indexOf("uin")>=0){
				String fixuin=split[i].split("=",-1)[1];
				while(fixuin.startsWith("0")||fixuin.startsWith("o")){
					fixuin=fixuin.substring(1);
					
				}
				qqlogin.setUin(fixuin);
			}else if(split[i].indexOf("openid")>=0){
				String fixopenid=split[i].split("=",-1)[1];
				qqlogin.setOpenId(fixopenid);
			}else if(split[i].indexOf("access_token")>=0){
				String fixaccesstoken=split[i].split("=",-1)[1];
				qqlogin.setAccessToken(fixaccesstoken);
			}else if(split[i].indexOf("vuid")>=0){
				String fixvuid=split[i].split("=",-1)[1];
				qqlogin.setVuid(fixvuid);
			}else if(split[i].indexOf("sessionKey")>=0){
				String fixsessionkey=split[i].split("=",-1)[1];
				qqlogin.setSessionKey(fixsessionkey);
			}
		}
		
		
	}

	/**
	 * The parameter shadows the field, which stays unchanged here; the id is sent alone in a list,
	 * and the answer comes back through onGetTargetFinshed on this object.
	 */
	@Override
	public void requestTargetId(String mTargetId,int mVid) {
		TargetIdRequest request=new TargetIdRequest();
		ArrayList<String> mList=new ArrayList<String>();
		mList.add(mTargetId);
		request.init(mList, mVid);
		mState=TargetIdState.TARGETID_GETTING;
		request.send(this);
	}

	/**
	 * Chooses a texture-backed or lite bullet view; both are built with the application context,
	 * and ScreenUtils is set up from the given context.
	 */
	public BulletController(Context context,boolean needTextureView) {
		this.activity=context;
		isStarted=false;
		hasBullet=false;
		if(needTextureView){
			mBulletView=new BulletTextureView(this.activity.getApplicationContext());
		}else{
			mBulletView=new BulletViewLite(this.activity.getApplicationContext());
		}
		

		ScreenUtils.init(context);
		
	}
	
	@Override
	public void setCallBack(TVK_IMediaPlayer.OnDanmuStateCallBack outerCallBack){
		mCallBack=outerCallBack;
	}
	
	/**
	 * Runs on each timer tick, and ticks 0, 10, 20 and so on trigger a forward check: at position
	 * 12,500 ms the model checks second 12 + 3 = 15. The tick count only advances while bullets
	 * are enabled, and mPlayer must already be set, which the public start does before it starts
	 * the timer.
	 */
	public void updateBulletPlayMills() {
		if (UIconfig.bulletEnabled) {
			long curPosition = mPlayer.getCurrentPostion();
			if (mInteruptTick % MULTIPLE_INTERVAL == 0)	{
				checkBulletComment(curPosition, false, true);
			}
			++mInteruptTick;
		}
	}
	/**
	 * Applies the try-watch or normal config, then refreshes and lays out the view and hides it.
	 * When bullets are on, it resets the data source, binds the view, builds the praise animation
	 * and icon once, and replaces the fetch model and post model keyed by buildTargetid. Otherwise
	 * it drops the view, so later view calls are skipped by their null checks.
	 */
	private void loadVideo(){
		Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "loadVideo():hasBullet:"+hasBullet+",isBulletOpen:"+""+",isStarted:"+isStarted+"mBulletView:"+""+",isPortrait: "+toString());
		isLoadReported = false;
		if (mIsTryWatch){
			
			DanmuDataManager.getInstance().applyConfig(DanmuDataManager.getInstance().tryWatchConfig);
			BulletViewHelper.refresh();
			DanmuRequestlayout(); 
		}else{
			DanmuDataManager.getInstance().applyConfig(DanmuDataManager.getInstance().normalConfig);
			BulletViewHelper.refresh();
			DanmuRequestlayout(); 
			
		}
		// Kept hidden until the private start makes it visible.
		DanmuSetvisible(View.GONE);
		// Assigns isHaveDanmu to hasBullet, then branches on the assigned value.
		if(hasBullet=isHaveDanmu){
			isStarted=false;
			// The source object is reused across loads; clear drops the comments of the earlier
			// video.
			if(mBulletSource==null){
				mBulletSource=new BulletSource();
			}else{
				mBulletSource.clear();
			}
			mBulletView.setCallback(this);
			mBulletView.setDataSource(mBulletSource);
			// Built once: over 1200 ms the icon rises 50 dp and fades to transparent, for example
			// 150 px at density 3.
			if (maAnimationSet == null) {
				TranslateAnimation translateAnimation = new TranslateAnimation(
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -50
								* ScreenUtils.getDisplayMetrics(TencentVideo
										.getApplicationContext()).density);
				translateAnimation.setDuration(1200);
				translateAnimation.setFillBefore(true);

				AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(1200);

				maAnimationSet = new AnimationSet(true);
				maAnimationSet.addAnimation(translateAnimation);
				maAnimationSet.addAnimation(alphaAnimation);
			}
			// Created once at 2/3 of display density and added to the container on the UI thread
			// only when one is set; it starts hidden.
			if (mPraiseAnimTv == null) {
				mPraiseAnimTv = new ImageView(TencentVideo.getApplicationContext());
				((ImageView)mPraiseAnimTv).setImageDrawable(ScreenUtils.loadDrawable("bullet_praise.png",this.activity,ScreenUtils.getDisplayMetrics(TencentVideo
						.getApplicationContext()).density * 2 / 3));
				if (mView != null) {
					ThreadHelper.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mView.addView(
										mPraiseAnimTv,
										new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
												FrameLayout.LayoutParams.WRAP_CONTENT));

							mPraiseAnimTv.setVisibility(View.GONE);

						}
					});
				}
			}
			// The old model's listener is detached so its late results cannot reach this
			// controller.
			if (dmCommentModel != null) {
				dmCommentModel.setListener(null);
				dmCommentModel = null;
			}
			String currentTargetId = buildTargetid(mTargetId);
			dmCommentModel = new DanmuCommentModel(currentTargetId,mIsLive);
			dmCommentModel.setListener(this);
			dmCommentModel.start();
			dmPostCommentModel = new PostCommentModel(currentTargetId);
		}else{
			hasBullet=false;
			mBulletView = null;
		}
	}

	/**
	 * Live uses type 1 and anything else type 2, so "abc" on demand gives "targetid=abc&type=2".
	 */
	private String buildTargetid(String mTargetId2) {
		if (mIsLive){
			return "targetid="+mTargetId2+"&type=1";
		}else{
			return "targetid="+mTargetId2+"&type=2";
		}
	}

	@Override
	public void seek(long curPositoin){
		Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "seek():hasBullet:"+hasBullet+",isBulletOpen:"+""+",isStarted:"+isStarted+"mBulletView:"+""+",isPortrait:"+""+",time:"+curPositoin);
		// Runs only after comments have started; toggle(true) then restarts drawing from the
		// current position.
		if(hasBullet && isStarted ) {
			if(mBulletView!=null){
				mBulletView.seekTo(Long.valueOf(curPositoin));
				toggle(true);
			}
		}
	}

	/**
	 * The first run from INIT loads comments. On the first start the view is prepared
	 * asynchronously and begins in onPrepared; later starts call startFrom directly. Live playback
	 * starts from server time, other playback from the player position.
	 */
	private void start(){
		if(!TextUtils.isEmpty(mTargetId)){
		if(mDanmuState==danmuState.STATE_INIT){
			loadVideo();
		}
		Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "start():hasBullet:"+hasBullet+",isBulletOpen:"+""+",isStarted:"+isStarted+"mBulletView:"+""+",isPortrait:"+"");
		// Without a model from an earlier or the current loadVideo, for example after the model
		// was released, nothing is started.
		if(dmCommentModel==null){
			return;
		}
		dmCommentModel.setLoadDirection(1);
		if(hasBullet && mBulletView!=null) {
			if(mBulletView.getBulletVisibility()!=View.VISIBLE){
				DanmuSetvisible(View.VISIBLE);
			}
			// stop() always resets isStarted, so every start after a stop goes through prepare
			// again.
			if(!isStarted){
				mBulletView.setPrepareListener(new BulletPlayLogic.PrepareListener(){

					@Override
					public void onCommentsUpdated(BulletCommentList list) {
						
					}
					@Override
					public void onPrepared() {
						isStarted=true;
						mBulletView.resume();
						if(mIsLive){
							mBulletView.startFrom(getLiveTime());
						}else{
							mBulletView.startFrom(mPlayer.getCurrentPostion());
						}
					}

				});
				mBulletView.prepare();
			}else{
				if(mIsLive){
					mBulletView.startFrom(getLiveTime());
				}else{
					mBulletView.startFrom(mPlayer.getCurrentPostion());
				}
				isStarted=true;
				
			}
		}
		}
	}
	/**
	 * With isClearFrame it clears the screen, stops the view and empties the source; without it,
	 * it only pauses and keeps the data. Both paths hide the view and reset isStarted.
	 */
	private void stop(boolean isClearFrame){
		Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "stop():hasBullet:"+hasBullet+",isBulletOpen:"+""+",isStarted:"+isStarted+"mBulletView:"+""+",isClear:"+isClearFrame+",isPortrait:"+"");
		if(hasBullet ) {
			if(mBulletView!=null){
				if(isClearFrame){
					mBulletView.clearScreen(true);
					mBulletView.stop();
							
					isStarted = false;
				}else{
					mBulletView.pause();
				}
				if(mBulletView.getBulletVisibility()!=View.GONE){
					DanmuSetvisible(View.GONE);
				}
				isStarted=false;
				
			}
			if(mBulletSource!=null && isClearFrame){
				
				mBulletSource.clear();
			}
		}	
	}
	
	@Override
	public void pause(){
		Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "pause():hasBullet:"+hasBullet+",isBulletOpen:"+""+",isStarted:"+isStarted+"mBulletView:"+""+",isPortrait:"+"");
		if(hasBullet && mBulletView!=null ) {
			mBulletView.pause();
		}
	}

	
	private void releaseModel() {
		if (dmCommentModel != null) {
			dmCommentModel.setListener(null);
			dmCommentModel = null;
		}
	}
    
	
	/**
	 * Acts only when both the view and the fetch model exist; afterwards the private start returns
	 * early until loadVideo builds a new model.
	 */
	public void release(){
		Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "release():hasBullet:"+hasBullet+",isBulletOpen:"+""+",isStarted:"+isStarted+"mBulletView:"+""+",isPortrait:"+"");
		if(mBulletView!=null && dmCommentModel!=null){
			mBulletView.release();
			dmCommentModel.setListener(null);
			dmCommentModel=null;
		}
	}


	@SuppressLint("NewApi")
	private void praise(PraiseInfo param) {
		Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "praise():hasBullet:"+hasBullet+",isBulletOpen:"+""+",isStarted:"+isStarted+"mBulletView:"+"");
		if (!hasBullet ) {
			return;
		}
		showFadeUpAnimation((int) param.x, (int) param.y - ScreenUtils.dip2px(TencentVideo.getApplicationContext(), 20));
		
		if(!TextUtils.isEmpty(TencentVideo.getQQ())||!TextUtils.isEmpty(TencentVideo.getWxOpenID()))
		{
		dmPostCommentModel.praise(param.commentId);
		}
		
		if (param.data instanceof CommentItemProvider) {
			int itemType = ((CommentItemProvider) param.data).itemType;
		}
	}
	
	/**
	 * Places the icon through top-left padding inside a wrap-content frame rather than through
	 * margins.
	 */
	private void showFadeUpAnimation(int x,int y) {
		if(maAnimationSet == null || mPraiseAnimTv == null) {
			return;
		}
		
		int[] location=new int[2];
		
		mPraiseAnimTv.getLocationOnScreen(location);
		// Resetting lets a new tap restart an animation that is still running.
		maAnimationSet.reset();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		
		mPraiseAnimTv.setPadding( x,y,0,0);
		
		mPraiseAnimTv.setLayoutParams(lp);
		mPraiseAnimTv.setVisibility(View.VISIBLE);
		mPraiseAnimTv.startAnimation(maAnimationSet);
		// The 1200 ms delay matches the animation length, so the icon is hidden once it has fully
		// faded.
		uiHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(mPraiseAnimTv != null && mPraiseAnimTv.getVisibility() != View.GONE) {
					mPraiseAnimTv.setVisibility(View.GONE);
				}
			}
		}, 1200);
	}
	
	
	@SuppressLint("NewApi")
	private void changeBulletEnable(boolean isEnable){
		
	}


	/**
	 * Portrait pauses and hides the bullets; landscape starts them through toggle(true).
	 */
	private void onOrantationChanged(boolean portrait) {
		Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "onOrantationChanged():hasBullet:"+hasBullet+",isBulletOpen:"+""+",isStarted:"+isStarted+"mBulletView:"+""+",isPortrait:"+portrait+" "+toString());
		if(hasBullet && mBulletView!=null){
			if(portrait){
				pause();
				DanmuSetvisible(View.GONE);
			}else{
				toggle(!portrait);
			}
		}
	}
	@Override
	public void toggle(boolean isOpen){
		Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "toggle():hasBullet:"+hasBullet+",isBulletOpen:"+""+",isStarted:"+isStarted+"mBulletView:"+""+",isPortrait:"+""+",isStart:"+isOpen);
		if(!isOpen){
			stop(false);
		}else{
			start();
		}
	}
	
	/**
	 * Milliseconds; a server time of 0 is taken as unavailable and the device clock is used
	 * instead.
	 */
	final long getLiveTime(){
		long time=ServerTime.getTime();
		if(time==0){
			time=System.currentTimeMillis();
		}
		return time;
	}
	

	@Override
	public void onClick(PraiseInfo info) {
		mIsPraised=true;
		praise(info);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		mIsPraised=false;
		if(mBulletView!=null)mBulletView.handleTouchEvent(event);
		return mIsPraised;
		
	}

	@Override
	public void start(TVK_IMediaPlayer mPlayer,boolean isLive,ViewGroup mView) {
		mIsLive =isLive;
		this.mPlayer=mPlayer;
		this.mView=mView;
		if(!TextUtils.isEmpty(mTargetId) && !(mDanmuState==danmuState.STATE_RUNNING)){
			if (mDanmuTimer != null) {
				destroyTimer();
			}
			startTimer();
			if (mDanmuState != danmuState.STATE_INIT) {
				stop();
			}
			start();
			mDanmuState = danmuState.STATE_RUNNING;
		}
	}

	@Override
	public void stop() {
		if (mDanmuState != danmuState.STATE_INIT) {
			stop(true);
			mDanmuState = danmuState.STATE_INIT;
			if (mDanmuTimer != null) {
				destroyTimer();
			}
		}
		
	}

	/**
	 * True from preparation or startFrom until the next stop.
	 */
	public boolean isOpend() {
		return isStarted;
	}

	@Override
	public void resume() {
		if(mBulletView!=null)mBulletView.resume();
		
	}

	@Override
	public View getBulletView() {
		return (View)mBulletView;
	}

	@Override
	public void addComment(String cookies, String content) {
		setCookie(cookies);
		onCommentSubmit(content);
	}
	/**
	 * Draws the comment at once as level 3 for 9 s with the user's own style, then posts it with a
	 * time in seconds. Posting needs hasBullet but not a view. The player position 65,432 ms is
	 * sent as 65.
	 */
	public void onCommentSubmit(String content) {
		Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "onCommentSubmit():hasBullet:"+hasBullet+",isBulletOpen:"+""+",isStarted:"+isStarted+"mBulletView:"+""+",isPortrait:"+""+",content:"+content);
		if(!hasBullet){
			return;
		}
		
		if(mBulletView!=null){
			CommentRequest addCommentRequest = CommentFactory.create(1);
			addCommentRequest.content = content;
			addCommentRequest.level = 3;
			addCommentRequest.showDuration = 9000;// 设置弹幕加载时长为9s
			addCommentRequest.smoothScroll =false;
			addCommentRequest.textStyle = DanmuDataManager.getInstance().getSelfTextStyle();
			addCommentRequest.iconMask =  -1;
			addCommentRequest.fontSize = -1;
			mBulletView.addComment(addCommentRequest);
			
			
				
		}
		if(mIsLive){
			dmPostCommentModel.post(content, getLiveTime() / 1000);
		}else{
			dmPostCommentModel.post(content, mPlayer.getCurrentPostion() / 1000);
		}
		
	}
	
	
	/**
	 * Same local display as onCommentSubmit, but nothing is posted.
	 */
	public void onCommentSubmitLocal(String content) {
		Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "onCommentSubmit():hasBullet:"+hasBullet+",isBulletOpen:"+""+",isStarted:"+isStarted+"mBulletView:"+""+",isPortrait:"+""+",content:"+content);
		if(!hasBullet){
			return;
		}
		
		if(mBulletView!=null){
			CommentRequest addCommentRequest = CommentFactory.create(1);
			addCommentRequest.content = content;
			addCommentRequest.level = 3;
			addCommentRequest.showDuration = 9000;// 设置弹幕加载时长为9s
			addCommentRequest.smoothScroll =false;
			addCommentRequest.textStyle = DanmuDataManager.getInstance().getSelfTextStyle();
			addCommentRequest.iconMask =  -1;
			addCommentRequest.fontSize = -1;
			mBulletView.addComment(addCommentRequest);
			
				
		}

	}

	public void onCommentCancel() {
		Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "onCommentCancel():hasBullet:"+hasBullet+",isBulletOpen:"+""+",isStarted:"+isStarted+"mBulletView:"+""+",isPortrait:"+"");
		
	}
	
	@Override
	public void onLoadCommentListFinish(){
		Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "onLoadCommentListFinish():hasBullet:"+hasBullet+",isBulletOpen:"+""+",isStarted:"+isStarted+"mBulletView:"+""+",isPortrait:"+"");
		if(dmCommentModel!=null){
			if(dmCommentModel.getResultCode()==0){
				if(dmCommentModel.getCommentList()!=null && !dmCommentModel.getCommentList().isEmpty() && mBulletSource!=null){
					Logger.log(FILENAME, 0, 50, "MediaPlayermgr", "onLoadCommentListFinish:"+dmCommentModel.getCommentList().size());
					long offset=0;
					if(mIsLive){
						// In live mode the offset is the first comment's time point minus the
						// live time in seconds. For example, 1000 - 990 = 10, so every play time
						// below is moved back by 10 and the first comment lines up with now.
						offset = (dmCommentModel.getCommentList().get(0).timePoint -getLiveTime()/1000);
					}
					CommentList adds = new CommentList();
						for (DMComment comment : dmCommentModel.getCommentList()) {
							BulletComment bulletComment = new BulletComment();
							// Type 4 comments get priority 10, and all others get 1.
							bulletComment.setPriority((comment.commentType ==4? 10:1));
							// An avatar is kept only for non-zero types that have one; types 1 and
							// 2 with a nickname are shown as "nick:content".
							if (comment.commentType!=0 && !TextUtils.isEmpty(comment.userIcon)){
								bulletComment.setUserIcon(comment.userIcon);
							}else{
								bulletComment.setUserIcon("");
							}
							if ((comment.commentType==1 || comment.commentType==2) && !TextUtils.isEmpty(comment.nickName)){
								bulletComment.setContent(comment.nickName + ":" +comment.content);
							}else{
								bulletComment.setContent(comment.content);
							}
							bulletComment.setHighlight(comment.highlight ==1);
							bulletComment.setUpCount(comment.upCount);
							bulletComment.setCommentType(comment.commentType);
							bulletComment.setVip(comment.vipFlag == 1);
							if (!mIsLive){
								bulletComment.setPlayTime((long)comment.timePoint);
							}else{
								bulletComment.setPlayTime((long)(comment.timePoint-offset));
							}
							
							bulletComment.setIconMask(-1);

							bulletComment.setCommentId(comment.commentId);
							adds.add(bulletComment);
						}
						// 取评论中的top N
				        List<BulletComment> mAllBulletComment = adds.getComments();
				        // Icon selection runs only for more than 3 comments; smaller lists are
				        // added with mask -1.
				        if(mAllBulletComment!=null && !mAllBulletComment.isEmpty() && mAllBulletComment.size()>3){
				        	// 计算评论total数目中的必要取的TopN数目
				            int topcount = (int)(mAllBulletComment.size() * topComentRatio);
				            if (topcount < 1) {
				                topcount = 1;
				            }
				            if(topcount > 0){
				                // 统计Total评论中的前N个总数的Icon
				                TopCommentQueue<BulletComment> topQueue = new TopCommentQueue<BulletComment>(topcount);
				                for(BulletComment bulletComment : mAllBulletComment){
				                    if(topQueue.size() < topcount){
				                        topQueue.offer(bulletComment);
				                    }else{
				                        if(topQueue.peek().getUpCount() < bulletComment.getUpCount()){
				                            topQueue.poll();
				                            topQueue.offer(bulletComment);
				                        }
				                    }
				                }
				                // 设置IconMask
				                for(BulletComment bulletComment : mAllBulletComment){
				                    // A comment gets the hot mask when its up count is at least
				                    // the head's and at least 5; every other comment is reset to
				                    // -1.
				                    if(bulletComment.getUpCount() >= topQueue.peek().getUpCount() && bulletComment.getUpCount() >= popularInterval){
				                        bulletComment.setIconMask(DanmuDataManager.getInstance().getHotIconMask());
				                    }else{
				                        bulletComment.setIconMask(-1);
				                    }
				                }
				            }
				        	// Walks the list in order and tracks the most up-voted comment since
				        	// the last group ended. A group ends at a comment whose play time is a
				        	// multiple of 3 and whose next comment has a different time, or which
				        	// is last. For times 3,3,4,6 with ups 2,7,1,9, the groups end at the
				        	// second and fourth comments, and the comments with 7 and 9 get the
				        	// hot mask.
				        	BulletComment topComment = null;
				        	int index = 0;
				        	int totalsize = mAllBulletComment.size();
				        	for(; index<totalsize; index++){
				        		BulletComment bulletComment = mAllBulletComment.get(index);
				        		long playMills = bulletComment.getPlayTime();
				        		if(topComment == null){
				        			topComment = bulletComment;
				        		}else if(topComment.getUpCount()<bulletComment.getUpCount()){
				        			topComment = bulletComment;
				        		}
				        		if(playMills % praisedTimeInterval == 0){
				        			if(index + 1 >= totalsize){
				        				// 最终设置图标
				        				if(topComment.getUpCount()>= popularInterval || mIsLive)topComment.setIconMask(DanmuDataManager.getInstance().getHotIconMask());
				        				topComment = null;
				        			}else{
				        				BulletComment nextBulletComment = mAllBulletComment.get(index + 1);
				        				long nextPlayMills = nextBulletComment.getPlayTime();
				        				if(nextPlayMills != playMills){
				        					// 最终设置图标
				        					if(topComment.getUpCount()>= popularInterval || mIsLive)topComment.setIconMask(DanmuDataManager.getInstance().getHotIconMask());
				        					topComment = null;
				        				}
				        			}
				        		}
				        	}
				        }
					// Added to the source whatever the list size.
					mBulletSource.addComments(adds);
				}
			}else if(dmCommentModel.getResultCode()==1){
				changeBulletEnable(false);
				release();
			}else if(dmCommentModel.getResultCode()==2){
				changeBulletEnable(false);
			}
		}
	}

	@Override
	public boolean beforeClick() {
		return true;
	}
	
	
	/**
	 * Does nothing without a model or with bullets off. Live mode checks the model's next request
	 * time; on demand it checks the position in seconds, plus 3 when onlyForward is set.
	 */
	public void checkBulletComment(long currentPosition, boolean isJumping, boolean onlyForward){
		Log.i("debug", "checkBulletComment");
		if(dmCommentModel!=null && hasBullet){
			if(mIsLive){
				dmCommentModel.checkComments(dmCommentModel.getNextRequestTime());
			}else{
				if(onlyForward){
					dmCommentModel.checkComments(currentPosition/1000+3);
				}else{
					dmCommentModel.checkComments(currentPosition/1000);
				}
			}
		}
	}
	
	@Override
	public void onGetUserCfgFinish(int code) {

	}

	@Override
	public void addComment(String content) {
		onCommentSubmitLocal(content);
	}
	
	@Override
	public void onGetTargetFinshed(String targetid,boolean isSucessful) {
		mTargetId =targetid;
		
		if(mCallBack!=null){
			mCallBack.OnGetDanmuState(isSucessful, targetid);
		}
		if(mState==TargetIdState.TARGETID_NEEDSTART){
			start();
			mDanmuState=danmuState.STATE_RUNNING;
		}
		mState=TargetIdState.TARGETID_GETTED;
		
		
			
		
	}
	
	/**
	 * Posted to the UI thread, with the null check inside the run because loadVideo may drop the
	 * view first.
	 */
	private void DanmuSetvisible(final int visable){
		ThreadHelper.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if(mBulletView!=null)mBulletView.setBulletVisibility(visable);
			}
			
		});
	}
	
	
	private void DanmuRequestlayout(){
		ThreadHelper.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if(mBulletView!=null)mBulletView.requestBulletLayout();
			}
			
		});
	}
	/**
	 * Does nothing if a timer exists. Ticks start at once and repeat every 400 ms on the Timer
	 * thread, and the field check skips posting once destroyTimer has cleared it.
	 */
	private void startTimer() {
		if (mDanmuTimer == null) {
			mDanmuTimer = new Timer("TVK_MediaPlayerManager.startTimer");
			TimerTask timerTask = new TimerTask() {

				@Override
				public void run() {
					if (mDanmuTimer != null) {
						mHandler.post(mTimerTaskRunnable);
					}
				}
			};
			mDanmuTimer.schedule(timerTask, 0, TIMER_INTERVAL);
		}
	}
	
	/**
	 * Cancels the timer and removes ticks already posted but not yet run.
	 */
	private void destroyTimer() {

		if (mDanmuTimer != null) {
			mDanmuTimer.cancel();
			mDanmuTimer = null;
			mHandler.removeCallbacks(mTimerTaskRunnable);
		}
	}

	/**
	 * One lazily created instance shared across the process, filled by setCookie.
	 */
	public static class LoginInfo {
		
		private static LoginInfo instance=null;
		
		public static LoginInfo getInstance(){
			if(instance==null){
				synchronized(LoginInfo.class){
					if(instance==null){
						instance=new LoginInfo();
					}
				}
			}
			return instance;
		}
		private String luin;
		private String lskey;
		private String skey;
		private String uin;
		private String sessionKey;
		private String accessToken;
		private String openId;
		private String vuid;
		
		public String getVuid(){
			return vuid;
		}

		public void setVuid(String vuid) {
			this.vuid = vuid;
		}

		public String getSessionKey(){
			return sessionKey;
		}
		
		public void setSessionKey(String sessionKey){
			this.sessionKey = sessionKey;
		}
		public String getOpenId(){
			return openId;
		}
		
		public void setOpenId(String openId){
			this.openId = openId;
		}
		
		public String getAccessToken(){
			return accessToken;
		}
		
		public void setAccessToken(String accessToken){
			this.accessToken = accessToken;
		}
		
		public String getUin(){
			return uin;
		}
		
		public void setUin(String uin){
			this.uin = uin;
		}
		
		public void setLuin(String luin){
			this.luin = luin;
		}
		
		public String getSkey(){
			return skey;
		}
		
		public void setSkey(String skey){
			this.skey = skey;
		}
		
		public String getLskey(){
			return lskey;
		}
		
		public void setLskey(String lskey){
			this.lskey = lskey;
		}

	}

	public enum TargetIdState {	TARGETID_GETTING,
		TARGETID_GETTED,
		TARGETID_NONE,
		TARGETID_NEEDSTART;
	}

	/**
	 * Tracks whether comments are running; INIT means the next private start reloads.
	 */
	public enum danmuState {STATE_RUNNING,
		STATE_PAUSE,STATE_INIT;
		}
	
}
