/*
 * Main remote video surface. On each surface change it binds its holder to the activity's video
 * controller as surface 1, where the floating ChatWinRemoteView uses 2. Unless the video state is
 * 2, it paints a bitmap background with a translucent band and the controller's notice text, using
 * the same layout as the floating window. The context must be a ChatVideoActivity, because it is
 * cast to reach the controller.
 */
package com.tencent.mobileqq.video.surfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.mobileqq.activity.ChatVideoActivity;
import com.tencent.mobileqq.video.VideoController;

public class RemoteView extends SurfaceView implements SurfaceHolder.Callback {

	private Context context;

	public RemoteView(Context context) {
		super(context);
		this.context = context;		
		getHolder().addCallback(this);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The state is read before binding, and the notice is drawn only when it is not 2.
		int videoState = VideoController.getVideoState();
		((ChatVideoActivity) context).videoController.bindSurface(1, holder);
		// 视频通话中时不绘制提示背景
		if(videoState!=2){
			Bitmap _noticemsg = null;					
			_noticemsg = BitmapFactory.decodeResource(getResources(), 2130838550);						
		
		try {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
			int fontsizelarge = 18;
			int noticeheight = 25;
			int noticetxtpadding = 8;			
			String _notice = VideoController.getNoticeText();	
			Rect rect = canvas.getClipBounds();				
			canvas.drawBitmap(_noticemsg, null, rect, null);
			// Font, band height and padding are 5%, 7% and 2% of the surface bottom, with floors
			// of 18, 25 and 8: a bottom of 800 gives 40, 56 and 16.
			fontsizelarge = rect.bottom * 5 / 100;
			noticeheight = rect.bottom *7 / 100;
			noticetxtpadding = rect.bottom *2 / 100;
			if (fontsizelarge < 18)
				fontsizelarge = 18;
			if (noticeheight < 25)
				noticeheight = 25;
			if (noticetxtpadding < 8)
				noticetxtpadding = 8;
			Paint mPaint = new Paint();
			
			mPaint.setStyle(Paint.Style.FILL);			
			// 0x80000000 is black at half alpha, darkening the strip behind the white text.
			mPaint.setColor(0x80000000);
			canvas.drawRect(rect.left, rect.bottom - noticeheight, rect.right,
					rect.bottom, mPaint);
			mPaint.setColor(Color.WHITE);			
			mPaint.setTextSize(fontsizelarge);
			canvas.drawText(_notice, rect.left + 5,
					rect.bottom - noticetxtpadding, mPaint);
			}
			// Posting sits inside the try, so failures while locking, drawing or posting are all
			// swallowed.
			holder.unlockCanvasAndPost(canvas);
		} catch (Exception e) {
		}
	}
	}

	public void surfaceCreated(SurfaceHolder holder) {

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
