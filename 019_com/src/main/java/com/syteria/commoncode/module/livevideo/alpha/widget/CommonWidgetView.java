/*
 * A RelativeLayout that plays a frame animation and shows a text label holding either a percentage
 * or an mm:ss countdown. setTextContent applies colour, size and bottom margin on the main thread,
 * then starts the clock for type 2 or shows a progress value for any other type. The countdown
 * runs as clockRunnable on a main-looper handler, redrawing every 100 ms from the start time and
 * total until it reaches zero. At zero it sends message 1 to the handler given to setHandler, if
 * one was set. realeaseResource drops every post still pending on that handler.
 */
package com.syteria.commoncode.module.livevideo.alpha.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.model.base.Resource;
import com.syteria.commoncode.module.livevideo.widget.mokeview.CommonFrameView;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;

public class CommonWidgetView extends RelativeLayout
{
	CommonFrameView imageView;
	TextView textView;
	
	public CommonWidgetView(Context context)
	{
		this(context, null);
	}

	public CommonWidgetView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CommonWidgetView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		// These stay null if the view is not inflated from a layout holding these ids, so most
		// methods check for null before using them.
		imageView = (CommonFrameView) findViewById(R.id.qz_commonWidget_image);
		textView = (TextView) findViewById(R.id.qz_commonWidget_text);

		super.onFinishInflate();
	}

	public void setResourceWidget(Resource resource){
		if (imageView != null && resource != null && !TextUtils.isEmpty(resource.url))
		{
			// A frame_interval_ms of 0 falls back to 250 ms per frame; for example, 0 becomes 250
			// while 100 stays 100.
			int frameRate= 0 == resource.frame_interval_ms ? 250 : resource.frame_interval_ms;
			log("@commonWidget frameRate"+ frameRate);
			imageView.setZipResourceLoc("qzone_live_video_common_widegt_res_pic");
			imageView.setHightQuality(true);
			imageView.setAnimationRes(resource.url, frameRate, 0);
			imageView.setHeightFlag(true);
			imageView.restartAnimation();
		}
	}
	
	final String defualtColor="#fff4c4";
	final long defualtsize=12;
	public void setTextContent(int type, int process, long timetotal, long timestart, int bottompx ){
		setTextContent(defualtColor, defualtsize, type, process, timetotal, timestart, bottompx);
	}
	/**
	 * Styling goes through runOnUiThread, so it runs at once on the main thread or is posted from
	 * any other thread. The text update below is also posted or run there, so it follows the
	 * styling in call order.
	 */
	public void setTextContent(final String color, final long textsize, int type, final int process, long timetotal, long timestart , final int bottompx){
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				if (textView != null ){			
					try{
						textView.setTextColor(Color.parseColor(color));
					}catch (IllegalArgumentException e){
						
					}
					textView.setTextSize(textsize);
					RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)textView.getLayoutParams();
					// bottompx is halved and then treated as dp, so a value of 40 becomes a 20 dp
					// margin converted to pixels.
					params.bottomMargin= ViewUtils.dpToPx((float)(bottompx/2.0));
					textView.setLayoutParams(params);
					CommonWidgetView.this.setVisibility(View.VISIBLE);
					setContentVisble();
					requestLayout();	
				}
			}
		});	
		if (type==2){
			setClockContent(timetotal, timestart);
		}else {
			setProcessContent(process);
		}	
	}	
	
	/**
	 * The text is shown only while imageVisble is false and the image is visible; textView itself
	 * is not null-checked here.
	 */
	public void setContentVisble(){
		if (!imageVisble && imageView != null && imageView.getVisibility() == View.VISIBLE)		
			textView.setVisibility(View.VISIBLE);		
	}	
	
	long timestart,timetotal;
	public void setClockContent(long timetotal, long timestart){   // timetotal 单位秒，timestart 为 uptimeMillis
		this.timetotal=timetotal;
		this.timestart=timestart;
		// Clearing the flag lets the tick keep rescheduling itself for the new countdown.
		this.resultFlag=false;
		if (uiHandler != null) {
			uiHandler.postDelayed(clockRunnable, 0);
		}
	}
		
	public void setProcessContent(final int process){
		runOnUiThread(new Runnable()
		{			
			@Override
			public void run()
			{
				if (textView != null){
					textView.setText(process + "%");
					setContentVisble();
				}
			}
		});
	}
	
	private Handler outHandler;
	public void setHandler(Handler handler){
		this.outHandler = handler;
	}

	private Handler uiHandler = new Handler(Looper.getMainLooper());
	private boolean resultFlag=false;

	/**
	 * Views must be touched on the main thread, so calls from other threads are posted to
	 * uiHandler.
	 */
	private void runOnUiThread(Runnable runnable){
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			uiHandler.post(runnable);
		}
		else
		{
			runnable.run();
		}
	}

	long curServerTime=0,mtotalTime=0;
	public boolean imageVisble=false;
	public long curShowTime=0;
	private void showCurText(long totaltime, long starttime){
		long realtotaltime=totaltime;
		// Remaining seconds come from the elapsed milliseconds, truncated and clamped at zero. For
		// example, with a total of 90 and 2500 ms elapsed, 90 - 2 = 88, which displays as "01:28".
		long realcurShowTime=Math.max(0, realtotaltime-(long)((SystemClock.uptimeMillis()-starttime)/1000.0));
		curShowTime=realcurShowTime;	
		int second=(int)realcurShowTime%60;
		int min=(int)realcurShowTime/60;
		String curStr="";
		if (min<10){
			curStr="0"+min+":";
		} else {
			curStr=min+":";
		}
		if (second<10){
			curStr +="0"+second;
		} else {
			curStr+=second;
		}
		if (textView!=null){
			if (min<=0 && second<=0){
				if (min==0 && second==0) {
					// Without an outHandler, resultFlag stays false, so the tick keeps repeating
					// at zero.
					if (outHandler!=null){
						outHandler.sendEmptyMessage(1);
						resultFlag=true;
					}
				} else {
					resultFlag=true;
					CommonWidgetView.this.setVisibility(View.GONE);		
				}		
			} else {
				textView.setText(curStr);
				setContentVisble();
			}		
		}
	}
	
	private  Runnable clockRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (uiHandler != null)
			{
				// Dropping queued copies first keeps a single pending tick even when
				// setClockContent posts again during a countdown.
				uiHandler.removeCallbacks(clockRunnable);
				showCurText(timetotal, timestart);
				// The tick reposts itself every 100 ms until showCurText sets resultFlag. The flag
				// is cleared when setClockContent starts a new countdown.
				if (!resultFlag){
					uiHandler.postDelayed(clockRunnable, 100);		
				}
			}
		}
	};
	
	/**
	 * This removes every pending post on uiHandler, including the clock tick and queued text
	 * updates.
	 */
	public void realeaseResource(){
		if (uiHandler != null)
			uiHandler.removeCallbacksAndMessages(null);
	}
	/**
	 * Returns the remaining seconds from the last tick, or 0 before any tick has run.
	 */
	public long getCurShowTime(){
		return curShowTime;
	}
	
	public static void log(String msg)
	{
		FLog.i(CommonWidgetView.class.getSimpleName(),msg);
	}
}
