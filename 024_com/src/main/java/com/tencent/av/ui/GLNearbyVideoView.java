/*
 * Renders video with an optional focus blur. On each frame with video shown and blurEnabled set,
 * onRender uses startFocusBlur to build a blur bitmap from the last frame when the view is not the
 * self video and no face is detected; otherwise it stops the blur. startFocusBlur downsamples an
 * I420 frame to ARGB through the native helper and passes the bitmap to setBlurBitmap, which also
 * sizes blurTexture. The outcome is kept in blurActive and copied to the controller's
 * focusBlurActive only when it changes.
 */
package com.tencent.av.ui;

import android.graphics.Bitmap;

import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.opengl.glrenderer.GLCanvas;
import com.tencent.mobileqq.troop.utils.TroopNativeUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.ttpic.util.youtu.VideoPreviewFaceOutlineDetector;

public class GLNearbyVideoView extends GLVideoView {

	protected boolean blurActive;
	protected boolean blurEnabled;
	/**
	 * Reused across frames and reallocated only when a frame needs more pixels than it holds.
	 */
	int[] argbBuffer;

	 VideoAppInterface        appInterface;
	 @Override
	 protected void finalize() {
	 	super.finalize();
	 	appInterface = null;
	 }
	 
	 public boolean startFocusBlur() {
         try {
             byte[] frame = videoTexture.getLastFrame();
             if (frame == null) {
                 QLog.d("GLVideoView", 2, "doStartRenderFouceGround  get last frame failed");
                 return false;
             }
             if (TroopNativeUtils.getInstance().soLoaded == false) {
                 QLog.d("GLVideoView", 2, "TroopNativeUtils sso load failed");
                 return false;
             }
             int nWidth = videoTexture.getImgWidth();
             int nHeight = videoTexture.getImgHeight();
             int type = videoTexture.getFrameType();
             // Only frame type 0 is converted; other types fall through and return false.
             if (type == 0) {
                 // 缩小 4 倍后的 ARGB 像素数
                 int size = nWidth * nHeight / 4 / 4;
                 if (argbBuffer == null || argbBuffer.length < size) {
                     argbBuffer = new int[size];
                 }
                 TroopNativeUtils.getInstance().convertI420ToArgb(frame, argbBuffer, nWidth, nHeight, 4, 10);
                 if (argbBuffer == null) {
                     QLog.d("GLVideoView", 2, "doStartRenderFouceGround  I420toARGB failed, type=" + type);
                     return false;
                 }
                 Bitmap bmp = null;
                 try {
                     // OutOfMemoryError or any other exception leaves bmp null, and the method
                     // then returns false.
                     bmp = Bitmap.createBitmap(argbBuffer, nWidth / 4, nHeight / 4, Bitmap.Config.ARGB_8888);
                 } catch (OutOfMemoryError e) {
                     QLog.d("GLVideoView", 2, "doStartRenderFouceGround OOM exception e.stack " + e.getStackTrace());
                 } catch (Exception e) {
                     QLog.d("GLVideoView", 2, "doStartRenderFouceGround exception e.stack " + e.getStackTrace(), e);
                 }
                 if (bmp == null) {
                     QLog.d("GLVideoView", 2, "doStartRenderFouceGround createBitmap failed");
                     return false;
                 }
                 this.setBlurBitmap(bmp);
                 QLog.d("GLVideoView", 2, "doStartRenderFouceGround nWidth=" + nWidth + ", nHeight=" + nHeight + ", nWidth=" + nWidth);
                 return true;
             }
         } catch (Exception e) {
             if (QLog.isColorLevel()) {
                 QLog.d("GLVideoView", 2, "doStartRenderFouceGround exception e.stack " + e.getStackTrace());
             }
         }
         return false;
     }
	 
	    @Override
	    public void setBlurBitmap(Bitmap bmp) {
	        
	        super.setBlurBitmap(bmp);
	        
	        // Sized after the superclass receives the bitmap, so the texture matches the
	        // downsampled bitmap, not the video frame.
	        blurTexture.setSize(bmp.getWidth(), bmp.getHeight());
	    }
	 
	@Override
	protected void onRender(GLCanvas canvas) {
		
		if (videoTexture != null && videoTexture.updateCurFrame() == true && videoTexture.canRender()) {
	
			if (showVideo) {
				boolean enableBlur = false;
				if (blurEnabled) {
					if (!isSelfVideo() && VideoPreviewFaceOutlineDetector.getInstance().getFaceCount() == 0) {
					    long st = System.currentTimeMillis();
					    
					    // A false result also stops any blur left from an earlier frame.
					    enableBlur = startFocusBlur();
	
					    if (!enableBlur) {
					        stopFocusBlur();
					    }
					    
					    long end = System.currentTimeMillis();
					    if (QLog.isDebugVersion()) {
					        QLog.e("GLVideoView", 4, "blur timestamp:" + (end - st));
					    }
					
					} else {
					    stopFocusBlur();
					    
					}
					
					// Compared with the previous frame's result so the controller flag is written
					// only when it changes.
					if (blurActive != enableBlur) {
					    blurActive = enableBlur;
					    appInterface.getVideoController().focusBlurActive = blurActive;
					}
				}
				
				// The effect path is used only when effectEnabled and effectReady are both set.
				setDirty(false);
				
				if (effectEnabled && effectReady) {
					drawWithEffect(canvas);
				} else{
					drawNormal(canvas);
				}
			}
		}
		
		drawDecorations(canvas);
		
		drawOverlay(canvas);
	}
	
	private boolean isSelfVideo() {
		// Throws NullPointerException when uin is null.
		return uin.equals(getUin(0));
	}

	protected GLNearbyVideoView() {
		super(null, null, null);
	}
}
