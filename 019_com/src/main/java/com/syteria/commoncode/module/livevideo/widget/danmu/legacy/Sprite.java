/*
 * Draws one scrolling comment (avatar, nickname, optional level icon and text on a background)
 * into a bitmap and shows it as a textured OpenGL quad that slides from the right edge to the
 * left. setData lays out and paints the bitmap and keeps its pixels in a ByteBuffer. The first
 * update on the GL thread turns those pixels into a texture. Each later update moves the quad left
 * by the speed and tells the listener once it has left the view. When the avatar or text area
 * calls invalidate, a volatile flag makes the next update repaint and re-upload the texture, and
 * draw is skipped until that is done.
 */
package com.syteria.commoncode.module.livevideo.widget.danmu.legacy;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.widget.AreaListener;
import com.syteria.commoncode.module.livevideo.widget.AvatarArea;
import com.syteria.commoncode.module.livevideo.widget.FeedTextArea;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.ttpic.gles.Drawable2d;
import com.tencent.ttpic.gles.GlUtil;
import com.tencent.ttpic.gles.Sprite2d;
import com.tencent.ttpic.gles.Texture2dProgram;

import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class Sprite implements AreaListener {
	
	private static final String TAG = Sprite.class.getSimpleName();
	
	private Sprite2d mSprite;
	private Texture2dProgram mTexProgram;
	private SpriteGenerator.MetaData meta;
	
	private int mViewportWidth;
	private int mViewportHeight;
	private int mSpriteWidth;
	private int mSpriteHeight;

	/**
	 * Static, so every Sprite shares this Paint; each constructor sets anti-aliasing on it again.
	 */
	private static final Paint PAINT = new Paint();
	/**
	 * Size of the pixels now held in buffer or the texture; updateTexture compares a new layout
	 * against it to choose between an in-place upload and a new texture.
	 */
	private int bitmapWidth;
	private int bitmapHeight;
	
	private Canvas mCanvas = new Canvas();
	/**
	 * Carries pixels from setData to createTexture on the GL thread; it is set to null once
	 * uploaded.
	 */
	private ByteBuffer buffer;
	
	private FeedTextArea mTextArea = new FeedTextArea();
	private AvatarArea mAvatar = new AvatarArea();
	
	/**
	 * Level-icon token from setData, kept so updateTexture rebuilds the same rich text.
	 */
	private String imgUrl;
	
	/**
	 * Loaded once when the class initializes and shared by all sprites; its bounds are set again
	 * before each paint.
	 */
	private static final Drawable BG_DRAWABLE = LiveVideoEnvPolicy.g().getContext().getResources().getDrawable(R.drawable.qz_livevideo_bg_comments);

	/**
	 * Same as the avatar size, so the background covers only the top band of the bitmap, which is
	 * half the viewport tall.
	 */
	private static final int BG_HEIGHT = AvatarArea.DEFAULT_SIZE;
	private static final int AVATAR_TEXT_GAP = ViewUtils.dpToPx(4.0F);
	private static final int TEXT_EXTEND_GAP = ViewUtils.dpToPx(8.0F);
	
	/**
	 * Written by invalidate callbacks and read on the GL thread, hence volatile.
	 */
	private volatile boolean mIsInvalidating = false;
	
	/**
	 * -1 means no texture yet; update keeps calling createTexture while it is below 0.
	 */
	private volatile int mTexture = -1;
	
	public Sprite() {
		
		PAINT.setAntiAlias(true);
		
		// init FeedTextArea
		mTextArea.setTextSize(14.0F);
		mTextArea.setFontHeight(38.0F);
		// One line with no wrapping, so the measured width follows the text length, and the bitmap
		// width follows it.
		mTextArea.setLineBreakNeeded(false);
		mTextArea.setMaxLine(1);
		mTextArea.setTextColor(Color.WHITE);	
		mTextArea.setLinkColor(Color.parseColor("#fff0c1"));
	}

	public interface OnDisappearListener {
		void onDisapper(Sprite sprite);
	}
	private OnDisappearListener mListener;
	
	public void setOnDisappearListener(OnDisappearListener l) {
		mListener = l;
	}
	
	/**
	 * uin must parse as a long or Long.parseLong throws NumberFormatException. The avatar and text
	 * area get this sprite as listener, so their late loads call invalidate.
	 */
	public void setData(SpriteGenerator.MetaData data, int viewPortWidth, int viewPortHeight) {
		FLog.d(TAG, "setData");
		
		mTextArea.setAreaListener(this);
		
		meta = data;
		
		mAvatar.setAreaListener(this);
		mAvatar.loadAvatar(Long.parseLong(data.uin));
		
		String url = "";
		int imgW = LiveVideoUtil.DEFULT_LEVEL_SINGLE_HEIGHT;
		int imgH = LiveVideoUtil.DEFULT_LEVEL_SINGLE_WITH;
		// Levels 10 and up use the double-width icon constant; level 0 gets no icon at all.
		if(data.profilelevel >= 10) {
			imgH = LiveVideoUtil.DEFULT_LEVEL_DOUBBLE_WITH;
		}
		if(data.profilelevel != 0) {
			url = LiveVideoUtil.getGrowLevelIconUrl(data.profilelevel, true);
			try {
				// If encoding throws, the unencoded URL from getGrowLevelIconUrl is kept.
				url = URLEncoder.encode(url, "UTF-8");
			} catch (Exception e) {
				FLog.i(TAG, "geturl failed");
			}
		}
		imgUrl = "";
		if (url != null && url.length() != 0) {
			imgUrl = " {img:" + url + ",w:" + imgH + ",h:" + imgW + "} ";
		}
		// Braces in the nickname become fullwidth braces so they cannot open or close a rich-text
		// token; String.valueOf turns a null nickname into "null".
		String text = "{text:" + String.valueOf(data.nickname).replace('{', '\uFF5B').replace('}', '\uFF5D') + ",color:#fff0c1} " + imgUrl + data.text;
		mTextArea.setRichText(text);
		
		// measure text area
		int spec1 = View.MeasureSpec.makeMeasureSpec(viewPortWidth, View.MeasureSpec.AT_MOST);
		int spec2 = View.MeasureSpec.makeMeasureSpec(viewPortHeight/2, View.MeasureSpec.AT_MOST);
		mTextArea.measure(spec1, spec2);
		
		int bmpH = viewPortHeight/2;
		// Example: text measured at 200 px with a 4 dp gap of 12 px and 8 dp of 24 px at density 3
		// gives 200 + 12 + avatar size + 24.
		int bmpW = mTextArea.getMeasuredWidth() + AVATAR_TEXT_GAP + AvatarArea.DEFAULT_SIZE + TEXT_EXTEND_GAP; 

		// Bitmap.createBitmap throws for a zero size, so the viewport must be at least 2 px tall.
		Bitmap bitmap = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888);
		mCanvas.setBitmap(bitmap);
		BG_DRAWABLE.setBounds(0, 0, bmpW, BG_HEIGHT);
		BG_DRAWABLE.draw(mCanvas);
		mAvatar.draw(mCanvas, PAINT);
		// Text starts past the avatar and gap, 8 px down; the reverse translate returns the reused
		// canvas to its origin.
		mCanvas.translate(AvatarArea.DEFAULT_SIZE + AVATAR_TEXT_GAP, 8.0F);
		mTextArea.draw(mCanvas, PAINT);
		mCanvas.translate(-AvatarArea.DEFAULT_SIZE - AVATAR_TEXT_GAP, -8.0F);
		
		meta.scaleX = bmpW;
		meta.scaleY = bmpH;

		// x is the quad's center, so this puts the left edge on the right border: width 400 and
		// viewport 1080 give x = 1280.
		meta.x = bmpW/2 + viewPortWidth;
		meta.y = viewPortHeight - (AvatarArea.DEFAULT_SIZE+16);
		
		mSpriteWidth = bmpW;
		mSpriteHeight = bmpH;
		
		// Copying the pixels lets the bitmap be recycled at once; the texture is made later in
		// update on the GL thread.
		attachBitmap(bitmap, bmpW, bmpH);
		
		bitmap.recycle();
		
		mViewportWidth = viewPortWidth;
		mViewportHeight = viewPortHeight;
		
		FLog.d(TAG, "mSpriteWidth=" + mSpriteWidth + ", serial=" + data.serial);
	}
	
	public void draw(float[] projectionMatrix) {
		// Nothing is drawn before the texture exists or while a repaint is pending.
		if (mTexture >= 0 && mSprite != null && mTexProgram != null && !mIsInvalidating)
			mSprite.draw(mTexProgram, projectionMatrix);
	}
	
	public void attachBitmap(Bitmap bmp, int bmpW, int bmpH) {
		// A null or recycled bitmap leaves any earlier buffer as it was.
		if (bmp != null && !bmp.isRecycled()) {
			buffer = ByteBuffer.allocate(getBitmapByteSize(bmp));
			bmp.copyPixelsToBuffer(buffer);
			((Buffer) buffer).position(0);
			
			bitmapWidth = bmpW;
			bitmapHeight = bmpH;
		} 
	}
	
	/**
	 * Issues GL calls, so it must run on the GL thread, and needs setData to have filled buffer
	 * and meta first.
	 */
	private void createTexture() {
		if (buffer != null && meta != null) {
			Drawable2d mRectDrawable = new Drawable2d(Drawable2d.Prefab.RECTANGLE);
			
			mSprite = new Sprite2d(mRectDrawable);
			mTexProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D);
			
			mTexture = GlUtil.createImageTexture(buffer, bitmapWidth, bitmapHeight, GLES20.GL_RGBA);
			mSprite.setTexture(mTexture);
			mSprite.setScale(meta.scaleX, meta.scaleY);
			
			((Buffer) buffer).clear();
			buffer = null;
		}
	}
	
	/**
	 * Call once per frame on the GL thread. The listener may recycle this sprite, which clears it,
	 * so the callback comes last. Example: x 1280 with speed 5 becomes 1275.
	 */
	public void update() {
		if (mTexture < 0) {
			createTexture();
		}
		
		if (mTexture >= 0 && mSprite != null) {
			if (mIsInvalidating) {
				updateTexture();
				
				// Cleared only after the upload, so draw stays paused until the new pixels are in
				// place.
				mIsInvalidating = false;
			}
			
			meta.x -= meta.speed;
			mSprite.setPosition(meta.x, meta.y);
		
			if (isDisappear() && mListener != null) {
				mListener.onDisapper(this);
			}
		}
	}

	/**
	 * Repeats the setData layout with the stored viewport size. When the bitmap size is unchanged,
	 * the pixels go into the current texture. Otherwise the texture is replaced and the position
	 * reset.
	 */
	public void updateTexture() {

		mAvatar.loadAvatar(Long.parseLong(meta.uin));

		String text = "{text:" + String.valueOf(meta.nickname).replace('{', '\uFF5B').replace('}', '\uFF5D') + ",color:#fff0c1} " + imgUrl + meta.text;
		mTextArea.setRichText(text);

		int spec1 = View.MeasureSpec.makeMeasureSpec(mViewportWidth, View.MeasureSpec.AT_MOST);
		int spec2 = View.MeasureSpec.makeMeasureSpec(mViewportHeight/2, View.MeasureSpec.AT_MOST);
		mTextArea.measure(spec1, spec2);
		
		int bmpH = mViewportHeight/2;
		int bmpW = mTextArea.getMeasuredWidth() + AVATAR_TEXT_GAP + AvatarArea.DEFAULT_SIZE + TEXT_EXTEND_GAP;

		Bitmap bitmap = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888);
		mCanvas.setBitmap(bitmap);
		BG_DRAWABLE.setBounds(0, 0, bmpW, BG_HEIGHT);
		BG_DRAWABLE.draw(mCanvas);
		mAvatar.draw(mCanvas, PAINT);
		mCanvas.translate(AvatarArea.DEFAULT_SIZE + AVATAR_TEXT_GAP, 8.0F);
		mTextArea.draw(mCanvas, PAINT);
		mCanvas.translate(-AvatarArea.DEFAULT_SIZE - AVATAR_TEXT_GAP, -8.0F);
		
		// Local buffer that shadows the field; the field stays null after createTexture.
		ByteBuffer buffer = ByteBuffer.allocate(getBitmapByteSize(bitmap));
		bitmap.copyPixelsToBuffer(buffer);
		((Buffer) buffer).position(0);
		
		if (bmpW == bitmapWidth && bmpH == bitmapHeight) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
			GlUtil.checkGlError("glBindTexture");
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GlUtil.checkGlError("glTexParameteri");
			// mSpriteWidth and mSpriteHeight equal bitmapWidth and bitmapHeight here, so the
			// upload covers the whole texture.
			GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, mSpriteWidth, mSpriteHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
			GlUtil.checkGlError("loadImageTexture");
		} else {
			// detected size change, delete current texture, regenerate new one.
			if (GLES20.glIsTexture(mTexture)) {
	            int[] temphandler = new int[]{mTexture};
	            GLES20.glDeleteTextures(1, temphandler, 0);
	        }
			
			mTexture = GlUtil.createImageTexture(buffer, bmpW, bmpH, GLES20.GL_RGBA);
			
			mSprite.setTexture(mTexture);
			mSprite.setScale(bmpW, bmpH);
			
			bitmapWidth = bmpW;
			bitmapHeight = bmpH;
			
			meta.scaleX = bmpW;
			meta.scaleY = bmpH;
			// A resized comment starts over from the right edge, as in setData.
			meta.x = mViewportWidth + bmpW/2;
			meta.y = mViewportHeight - (AvatarArea.DEFAULT_SIZE+16);
			
			mSpriteWidth = bmpW;
			mSpriteHeight = bmpH;
		}
		
		((Buffer) buffer).clear();
		bitmap.recycle();
	}
	
	public boolean isDisappear() {
		// Integer math on the center: width 400 gives true once x < -200, when the right edge has
		// passed 0.
		return meta.x < -mSpriteWidth/2;
	}
	
	public boolean isShowComplete() {
		boolean isShowComplete = false;
		// Example: viewport 1080 and width 400 give true once x < 680, when the right edge (x +
		// 200) is already 200 px inside the view.
		if(meta.x < mViewportWidth-mSpriteWidth) {	
			FLog.d(TAG, "isShowComplete true");
			isShowComplete = true;
		}
		return isShowComplete;
	}

	/**
	 * Resets state for reuse by SpriteList and deletes the GL texture; must run on the GL thread.
	 */
	public void clear() {
		Log.d("Sprite", "clear");
		
		if (mTexture >= 0) {
			GLES20.glDeleteTextures(1, new int[]{mTexture}, 0);
		}
		// Set back to -1 even if nothing was deleted, so the next update after setData makes a new
		// texture.
		mTexture = -1;
		
		if (mTexProgram != null) {
			mTexProgram.release();
			mTexProgram = null;
		}
		
		if (buffer != null) {
			((Buffer) buffer).clear();
			buffer = null;
		}
		
		if (mTextArea != null) {
			mTextArea.setAreaListener(null);
		}
		
		mSprite = null;
		
		mListener = null;
	}
	
	public int getPositionX() {
		return meta == null ? 0 : meta.x;
	}
	
	public int getSpeed() {
		return meta == null ? 0 : meta.speed;
	}
	
	public void setSpeed(int speed) {
		if (meta != null)
			meta.speed = speed;
	}
	
	public int getPositionY() {
		return meta == null ? 0 : meta.y;
	}
	
	public int getHeight() {
		return mSpriteHeight;
	}
	
	public int getWidth() {
		return mSpriteWidth;
	}

	public int SuggestTexSize(int size) {
		// Smallest power of two at or above size, never below 2: 100 gives 128, 128 gives 128, and
		// 1 gives 2.
		int texSize = 1;
		do {
			texSize <<= 1;
		} while (texSize < size);
		return texSize;
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
    public static int getBitmapByteSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

	@Override
	public void invalidate() {
		mIsInvalidating = true;
	}
}
