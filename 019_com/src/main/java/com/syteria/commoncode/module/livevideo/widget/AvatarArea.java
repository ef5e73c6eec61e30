/*
 * Draws one circular 27dp avatar onto a canvas supplied by a host widget, showing a default icon
 * until a downloaded portrait is ready. loadAvatar builds a portrait URL from the uin and asks
 * ImageLoader for an oval-clipped image. A synchronous hit is stored at once; otherwise
 * PicListener stores it later and asks the AreaListener to redraw. The iKey field ties each
 * callback to the latest request, so a result for an earlier uin is dropped once the area is
 * rebound.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.jalnovik.utils.QZonePortraitData;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageLoader.ImageLoadListener;
import com.tencent.component.media.image.ImageLoader.Options;
import com.tencent.component.media.image.processor.OvalProcessor;
import com.tencent.mobileqq.utils.ViewUtils;

/**
 * 接口说明：<br>
 *   单个头像的Area<br>
*/

public class AvatarArea {
	public static final String TAG = AvatarArea.class.getSimpleName();
	
	public static final int DEFAULT_SIZE = ViewUtils.dpToPx(27);
	public static final OvalProcessor DEFAULT_OVAL_PROCESSOR = new OvalProcessor();
	
	private PicListener downloadListener = new PicListener();
	/**为防止用户滑动太快导致绑错列表，使用key标辨，注意：不一定重复。*/
	private long iKey;
	private volatile Drawable mAvatarDrawable;
	private Drawable mDefaultDrawable;
	
	protected AreaListener mAreaListener;
	public void setAreaListener(AreaListener listener){
		mAreaListener = listener;
	}
	
	/**每个area要实现自己draw()的方法，由Widget中的area自己调用*/
	public boolean draw(Canvas canvas, Paint paint) {
		if(mAvatarDrawable != null){
			mAvatarDrawable.setBounds(0,0, DEFAULT_SIZE, DEFAULT_SIZE);
			mAvatarDrawable.draw(canvas);
		}else if(mDefaultDrawable != null){
			mDefaultDrawable.setBounds(0,0, DEFAULT_SIZE, DEFAULT_SIZE);
			mDefaultDrawable.draw(canvas);
		}
		return true;
	}
	
	public AvatarArea() {
		mDefaultDrawable = LiveVideoEnvPolicy.g().getContext().getResources().getDrawable(R.drawable.icon_default_avatar);
	}
	
	public void loadDefaultAvatar(){
		// Zeroing the key makes a pending callback for an earlier uin fail the key check, so it
		// cannot replace the default icon.
		iKey = 0;
		mAvatarDrawable = null;
	}
	
	public Drawable loadAvatar(long uin) {
		String avatarUrl = QZonePortraitData.generatePortraitUrl(uin, (short)AvatarArea.DEFAULT_SIZE);
		return loadAvatar(avatarUrl, uin);
	}
	
	private Drawable loadAvatar(String url, long tag) {
		Options options = Options.obtain();
		// The key is set before loadImage so that a callback fired during the call already matches
		// it.
		iKey = tag;
		options.obj = iKey;
		options.extraProcessor = DEFAULT_OVAL_PROCESSOR;
		options.clipHeight = DEFAULT_SIZE;
		options.clipWidth = DEFAULT_SIZE;
		
		Drawable result = ImageLoader.getInstance(LiveVideoEnvPolicy.g().getContext()).loadImage(url, downloadListener, options);
		if(result != null){
			mAvatarDrawable = result;
		}else{
			mAvatarDrawable = null;
		}
		return result;
	}
	
	public class PicListener implements ImageLoadListener {

		@Override
		public void onImageCanceled(String url, Options options) {
			FLog.w(TAG,"onImageCanceled, " + url);
		}

		@Override
		public void onImageFailed(String url, Options options) {
			FLog.w(TAG,"onImageFailed, " + url);
		}

		@Override
		public void onImageLoaded(String url, Drawable drawable, Options options) {
			if(options != null && options.obj != null && options.obj instanceof Long && 
					iKey == (Long)options.obj){
				mAvatarDrawable = drawable;
				// Resetting the key makes a repeated callback for the same request fail the check.
				// invalidate is only requested when a real drawable arrived.
				iKey = 0;
				if(drawable != null && mAreaListener != null){
					mAreaListener.invalidate();
				}
			}
		}

		@Override
		public void onImageProgress(String url, float progress, Options options) {
		}
		
	}
	
}
