/*
 * A floating SurfaceView in a system window that shows the remote side of a video chat.
 * surfaceChanged binds the holder to the activity as surface 2. Unless the video state is 2, it
 * also paints a notice background with a translucent caption band and text. One finger drags the
 * window, and two fingers pinch-scale it between 160x120 and 320x240. A second tap without a drag,
 * within one second, removes the window and starts ChatVideoActivity for a result. The context
 * must be a ChatVideoActivity, and every instance shares the static params passed to
 * updateViewLayout.
 */
package com.tencent.mobileqq.video.surfaceview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.tencent.mobileqq.activity.ChatVideoActivity;
import com.tencent.av.VideoController;

public class ChatWinRemoteView extends SurfaceView implements
		SurfaceHolder.Callback {
	/**
	 * Static, so size and position set by one instance carry over to any other.
	 */
	public static WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	public static int TOOL_BAR_HIGH=0;
	WindowManager windowManager;	
	private Context context;
	private long lastTapTime;	
	private float downX;
	private float downY;
	private float rawX;
	private float rawY;
	private float secondRawX;// 双指的第二个手指x ，y
	private float secondRawY;
	/**
	 * Divisor of the pinch ratio; it is set on ACTION_POINTER_DOWN, so it must come before the
	 * two-finger ACTION_MOVE.
	 */
	private float initialSpan;//初始时双指的间距
	private float downRawX;
	private float downRawY;
	private boolean dragged;

	private float centerX;
	private float centerY;

	public ChatWinRemoteView(Context context) {
		super(context);
		windowManager = (WindowManager) getContext().getApplicationContext()
				.getSystemService(getContext().WINDOW_SERVICE);
		this.context = context;		
		getHolder().addCallback(this);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
	    	int height) {
	    	int videoState = VideoController.getVideoState();
		((ChatVideoActivity) context).bindSurface(2, holder);
		// 视频通话中时不绘制提示背景
		if(videoState!=2){
		    	Bitmap _noticemsg = null;
			_noticemsg = BitmapFactory.decodeResource(getResources(), com.tencent.mobileqq.R.drawable.chatwin_remote_notice_bg);
		try {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
			int fontsizelarge = 18;
			int noticeheight = 25;
			int noticetxtpadding = 8;
			String _notice = VideoController.getNoticeText();				
			Rect rect = canvas.getClipBounds();				
			canvas.drawBitmap(_noticemsg, null, rect, null);
			// Text sizes follow the canvas height. A bottom of 800 gives font 40, band 56 and
			// padding 16. A bottom of 300 gives 15, 21 and 6, which the minimums raise to 18, 25
			// and 8.
			fontsizelarge = rect.bottom * 5 / 100;
			noticeheight = rect.bottom * 7 / 100;
			noticetxtpadding = rect.bottom * 2 / 100;
			if (fontsizelarge < 18)
				fontsizelarge = 18;
			if (noticeheight < 25)
				noticeheight = 25;
			if (noticetxtpadding < 8)
				noticetxtpadding = 8;
			Paint mPaint = new Paint();				
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(0x80000000);
			canvas.drawRect(rect.left, rect.bottom - noticeheight,
					rect.right, rect.bottom, mPaint);
			mPaint.setColor(Color.WHITE);				
			mPaint.setTextSize(fontsizelarge);
			canvas.drawText(_notice, rect.left + 5, rect.bottom - noticetxtpadding,
					mPaint);
			}
				holder.unlockCanvasAndPost(canvas);			
			} catch (Exception e) {
			}				
		}		
	}

	public void surfaceCreated(SurfaceHolder holder) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public boolean onTouchEvent(MotionEvent event) {
		
		int pointerCount = event.getPointerCount();
		rawX = event.getRawX();
		rawY = event.getRawY();
		if (pointerCount > 1) {
			// Converts the last pointer's view-local position to screen coordinates by adding the
			// first pointer's view-to-screen offset (rawX - getX()).
			secondRawX = event.getX(pointerCount - 1) + rawX - event.getX();
			secondRawY = event.getY(pointerCount - 1) + rawY - event.getY();
		}
		// Masking drops the pointer index, so ACTION_POINTER_DOWN matches whichever finger is
		// added.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {			
		case MotionEvent.ACTION_DOWN:
			// The touch offset inside the view is kept so that, while moving, raw minus offset
			// places the window with the touched point under the finger.
			downX = event.getX();
			downY = event.getY();
			downRawX = rawX;
			downRawY = rawY;
			dragged = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			initialSpan = (float) Math.sqrt((rawX - secondRawX)
					* (rawX - secondRawX) + (rawY - secondRawY)
					* (rawY - secondRawY)) / 2;
			break;
		case MotionEvent.ACTION_MOVE:					
			int slop = ViewConfiguration.get(context).getScaledTouchSlop();
			// A second finger, or movement beyond the touch slop from the down point, marks a drag
			// and so blocks the double-tap on release.
			if (pointerCount > 1 || Math.abs(rawX - downRawX) > slop
					|| Math.abs(rawY - downRawY) > slop)
				dragged = true;
			if(pointerCount>1){
			float span2 =(float) Math.sqrt((rawX - secondRawX)
						* (rawX - secondRawX) + (rawY - secondRawY)
						* (rawY - secondRawY)) / 2;				
				// With initialSpan 100 and span2 150, the window becomes 240x180. A span2 of 300
				// would give 480x360, clamped to 320x240. If initialSpan is 0, the float result is
				// Infinity or NaN, which casts to Integer.MAX_VALUE or 0 and clamps to the largest
				// or smallest size.
				params.width =(int) (160*span2/initialSpan);
				params.height = (int) (120*span2/initialSpan);
				if(params.width > 320)
					params.width = 320;
				else if (params.width < 160)
					params.width = 160;
				if(params.height > 240)
					params.height =240;
				else if(params.height < 120)
					params.height =120;
				// While pinching, the window origin follows the midpoint between the two fingers.
				centerX = (rawX + secondRawX) / 2;
				params.x = (int) centerX;
				centerY = (rawY + secondRawY) / 2;
				params.y = (int) centerY;
				windowManager.updateViewLayout(this, params);
		}
		else{
			
			// For one finger, the origin is the screen touch point minus the offset recorded on
			// ACTION_DOWN.
			centerX = rawX - downX;
			params.x = (int) centerX;
			centerY = rawY - downY;
			params.y = (int) centerY;
			windowManager.updateViewLayout(this, params);
		}
			break;
		case MotionEvent.ACTION_UP:
			long currentTime = System.currentTimeMillis();
			// An ACTION_UP without a drag within 1000 ms of the recorded tap counts as a double
			// tap. Otherwise this release becomes the recorded tap unless it ended a drag, and the
			// drag offset is reset.
			if (!dragged && currentTime - lastTapTime < 1000) {
				ChatVideoActivity activity = (ChatVideoActivity) context;
				activity.removeRemoteWindow();
				Intent intent = new Intent(activity, ChatVideoActivity.class);
				// Request code 20 identifies this launch in the activity's result callback.
				activity.startActivityForResult(intent,20);
			} else {
				downX = downY = 0;
				// A release that ended a drag resets the tap time to 0, so the next tap cannot
				// pair with it.
				lastTapTime = dragged ? 0 : currentTime;
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Same placement as the single-finger branch of ACTION_MOVE.
	 */
	private void moveWindow() {
		centerX = rawX - downX;
		params.x = (int) centerX;
		centerY = rawY - downY;
		params.y = (int) centerY;
		windowManager.updateViewLayout(this, params);
	}	
	
	/**
	 * Same span ratio, clamps and midpoint placement as the two-finger branch of ACTION_MOVE.
	 */
	private void scaleWindow(){
		float span2 =(float) Math.sqrt((rawX - secondRawX)
				* (rawX - secondRawX) + (rawY - secondRawY)
				* (rawY - secondRawY)) / 2;				
		params.width =(int) (160*span2/initialSpan);
		params.height = (int) (120*span2/initialSpan);
		if(params.width > 320)
			params.width = 320;
		else if (params.width < 160)
			params.width = 160;
		if(params.height > 240)
			params.height =240;
		else if(params.height < 120)
			params.height =120;
		centerX = (rawX + secondRawX) / 2;
		params.x = (int) centerX;
		centerY = (rawY + secondRawY) / 2;
		params.y = (int) centerY;
		windowManager.updateViewLayout(this, params);
	}
	
	
	/**
	 * Both clamps allow a scale factor of 1 to 2, so a size scaled from 160x120 keeps its 4:3
	 * shape apart from int truncation.
	 */
	private static void StandardizeSize(){
		if(params.width > 320)
			params.width = 320;
		else if (params.width < 160)
			params.width = 160;
		if(params.height > 240)
			params.height =240;
		else if(params.height < 120)
			params.height =120;
	}
}
