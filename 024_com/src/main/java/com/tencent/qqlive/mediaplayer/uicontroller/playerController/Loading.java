/*
 * Shows a buffering indicator: a looping frame animation next to a label and a live download-rate
 * readout, all built in code inside this FrameLayout. The constructor records a baseline of
 * received bytes and then builds the views. start() runs the animation and a Timer whose ticks go
 * through mHandler, so the speed text is updated on the handler's thread. stop() halts both.
 * computeNetworkSpeed and the handler share mLastReadByte as the baseline between readings.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.playerController;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.uicontroller.Utils;
import com.tencent.qqlive.mediaplayer.uicontroller.playerController.base.PlayerViewController;

import java.util.Timer;
import java.util.TimerTask;

public class Loading extends FrameLayout implements PlayerViewController{
	
	private static final int  UPDATE_RATE 				= 1;
	private static final int  REFRESH_RATE 				= 2;
	/**
	 * Readings at or above 100 MiB (104,857,600 bytes) per interval are printed as raw bytes
	 * instead of being scaled.
	 */
	private static final long MAX_SPEED_SIZE			= 100 * 1024 * 1024;
	private AnimationDrawable mFrameDrawable;
	private Timer			  mTimer;
	private Context			  mContext;
	
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg != null){
				switch (msg.what) {
				case UPDATE_RATE:
					mLoadingSpeed.setText(computeNetworkSpeed());
					break;
				case REFRESH_RATE:
					// Resets the baseline so the first tick after start() does not count bytes
					// received while the view was idle.
					mLastReadByte = TrafficStats.getTotalRxBytes();
					break;
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * Baseline total of received bytes. Both the handler and computeNetworkSpeed write it.
	 */
	long mLastReadByte 	= 0;
	TextView mLoadingSpeed;
	
	public Loading(Context context) {
		super(context);
		// The baseline must be set before initViewFrameAnimal, which calls computeNetworkSpeed for
		// the initial text. Without it, the first reading would be every byte received since the
		// counter began.
		refreshLastReadByte();
		mContext = context;
		initViewFrameAnimal();
	}
	
	public RotateAnimation getRotateAnimation()
	{
		// Makes one full turn about the view's own centre (pivot 0.5, 0.5) in one second, slowing
		// toward the end.
		RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setInterpolator(new DecelerateInterpolator());
        ra.setDuration(1000);
		return ra;
	}
	
	private void addFrameForAnimal(AnimationDrawable frameDrawable,Drawable drawable, int duration) 
	{	 
		// A frame whose image fails to load is skipped, which shortens the loop instead of
		// failing.
		if (frameDrawable != null && drawable != null) {
			frameDrawable.addFrame(drawable, duration);
		}
	}
	
	
	private void initViewFrameAnimal() {
		mFrameDrawable = new AnimationDrawable();
		// Thirty frames at 50 ms each make one loop last 1.5 seconds.
		int duration = 50;
		// Frames are loaded at three quarters of Utils.density.
		float density = Utils.density * 3 /4 ;
											
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading00.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading01.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading02.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading03.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading04.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading05.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading06.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading07.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading08.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading09.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading10.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading11.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading12.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading13.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading14.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading15.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading16.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading17.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading18.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading19.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading20.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading21.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading22.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading23.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading24.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading25.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading26.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading27.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading28.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		addFrameForAnimal(mFrameDrawable, Utils.loadDrawable("loading29.png",Utils.DIRECTORY.CONTROLLERBASE,mContext,density), duration);
		
		
		// The outer container fills this frame and centres an inner horizontal row that holds the
		// image, the label and the speed text, in that order.
		LinearLayout container = new LinearLayout(mContext);
		LinearLayout contain   = new LinearLayout(mContext);
		contain.setOrientation(LinearLayout.HORIZONTAL);
		contain.setGravity(Gravity.CENTER);
		ImageView loadingView = new ImageView(mContext);
		
		loadingView.setImageDrawable(mFrameDrawable);

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins are given in dp and converted to pixels with Utils.density, so 4 dp becomes 6 px
		// at a density of 1.5.
		lp1.rightMargin = (int) (4f * Utils.density);
		lp1.leftMargin  = (int) (2f * Utils.density);
		contain.addView(loadingView, lp1);
		
		TextView loadingDecs = new TextView(mContext);
		android.widget.LinearLayout.LayoutParams lp0 = new android.widget.LinearLayout.LayoutParams(-2,-2);
		lp0.gravity = 17;
		loadingDecs.setEllipsize(TruncateAt.END );
		loadingDecs.setShadowLayer(1, 2, 2, 0xff000000);
		loadingDecs.setTextSize(14);
		loadingDecs.setText("正在缓冲...");
		loadingDecs.setTextColor(Color.WHITE);
		
		mLoadingSpeed = new TextView(mContext);
		android.widget.LinearLayout.LayoutParams lp4 = new android.widget.LinearLayout.LayoutParams(-2,-2);
		lp4.gravity = 17;
		mLoadingSpeed.setEllipsize(TruncateAt.END );
		mLoadingSpeed.setShadowLayer(1, 2, 2, 0xff000000);
		mLoadingSpeed.setTextSize(14);
		// This first reading uses the baseline set in the constructor, so it covers only the time
		// taken to build the views.
		mLoadingSpeed.setText(computeNetworkSpeed());
		mLoadingSpeed.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		// One LayoutParams instance serves both text views, since both wrap their content with no
		// margins.
		contain.addView(loadingDecs, lp2);
		contain.addView(mLoadingSpeed, lp2);
		container.addView(contain);
		    
		container.setGravity(Gravity.CENTER);
		// -1 is MATCH_PARENT and 17 is Gravity.CENTER.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1,-1);
		lp.gravity = 17;
		
		this.addView(container,lp);
		
	}
	
	@Override
	public void start()
	{
		if (mFrameDrawable != null && !mFrameDrawable.isRunning()) {
			mFrameDrawable.start();
			// Setting one-shot to false makes the drawable loop instead of halting on the last
			// frame.
			mFrameDrawable.setOneShot(false);
		}
		// Sent before the timer starts, so the baseline reset sits ahead of any tick in the
		// handler's queue.
		mHandler.sendEmptyMessage(REFRESH_RATE);
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(UPDATE_RATE);
			}
		}, 200, 1000);
	}
	
	@Override
	public void stop()
	{
		if (mFrameDrawable != null && mFrameDrawable.isRunning()) {
			mFrameDrawable.stop();
		}		
		if(mTimer != null){
			// A cancelled Timer cannot be reused, which is why start() creates a new one each
			// time.
			mTimer.cancel();
		}
	}
	
	/**
	 * Returns bytes received since the previous call as text, then moves the baseline to now, so
	 * each call consumes the interval. With the timer this runs every second, so the figure
	 * labelled per second covers one second. Calling it twice in a row shows a near-zero
	 * reading the second time.
	 */
	final String computeNetworkSpeed() {
		String netSpeed;
		long read = 0;
		long nowReadByte = TrafficStats.getTotalRxBytes();
		// If TrafficStats reports the counter as unsupported (-1) at both readings, the difference
		// is 0 and the text shows 0Bytes/s.
		read = nowReadByte - mLastReadByte;
		// A negative difference, for example after the counter falls below the baseline, is shown
		// as a raw byte count.
		if(read < 0 || read >= MAX_SPEED_SIZE){
			netSpeed = read + "Bytes/s";
		}else{
			// The test is strictly greater, so exactly 1,048,576 bytes goes to the KB branch and
			// shows 1024KB/s.
			if(read > 1024*1024){
				// Example with 1,572,864 bytes: the whole part is 1, and (1536 * 10) / 1024 = 15,
				// whose last digit is 5, giving 1.5MB. A tenths digit of 0 is left out.
				netSpeed = (read/1024/1024) + "";
				if(((read/1024*10)/1024) % 10 > 0 )
					netSpeed += "."+(((read/1024*10)/1024) % 10)+"MB";
				else
					netSpeed += "MB";
			}else if(read > 1024){
				// Integer division truncates, so 2,047 bytes shows as 1KB/s.
				netSpeed = (read/1024) + "KB/s";
			}else{
				netSpeed = read + "Bytes/s";
			}
		}
		// Moving the baseline here makes each call measure only the time since the previous call.
		mLastReadByte = nowReadByte;
		return  netSpeed;
	}
	
	private void refreshLastReadByte(){
		mLastReadByte = TrafficStats.getTotalRxBytes();
	}
	
	@Override
	public void addViewTo(ViewGroup parent) {
		// Adds this view to the parent with default layout parameters.
		parent.addView(this);
	}


	@Override
	public void removeViewFrom(ViewGroup parent) {
		// Detaches this view from the parent given.
		parent.removeView(this);
	}

	@Override
	public void setViewVisibility(int visibility) {
		// Changes only visibility; the animation and the timer keep running until stop() is
		// called.
		this.setVisibility(visibility);
	}
	
}
