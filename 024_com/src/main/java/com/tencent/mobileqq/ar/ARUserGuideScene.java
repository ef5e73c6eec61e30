/*
 * Guide scene run as a three-state machine by the renderer's per-frame update call. The first call
 * moves from init to loading and starts loadScene. setupScene then marks the scene running and
 * plays the enter clip followed by the first idle clip. While running, each update builds a fresh
 * projection-times-view matrix and renders with it.
 */
package com.tencent.mobileqq.ar;

import android.opengl.Matrix;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.qphone.base.util.QLog;

public class ARUserGuideScene
  extends ARScene
{
  public static final String CLIP_AFTER_FIRE = "ClipAfterFire";
  public static final String CLIP_BEFORE_FIRE = "ClipBeforeFire";
  public static final String CLIP_ENTER = "ClipEnter";
  public static final String CLIP_IDLE1 = "ClipIdle1";
  public static final String CLIP_IDLE2 = "ClipIdle2";
  public static final int STATE_INIT = 1;
  public static final int STATE_LOADING = 2;
  public static final int STATE_RUNNING = 3;
  public static final String TAG = "ARUserGuideScene";
  int state = 1;
  
  public ARUserGuideScene(ARGLSurfaceView view)
  {
    super(view);
    // reads the hotpatch class-verification flag
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  @Override
  public void setupScene()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ARUserGuideScene", 2, "setupScene");
    }
    long startTime = System.currentTimeMillis();
    super.setupScene();
    long endTime = System.currentTimeMillis();
    // Update starts rendering only after setup finishes; while the state is loading, update does
    // nothing.
    this.state = 3;
    if (QLog.isColorLevel()) {
      QLog.d("ARUserGuideScene", 2, "setupScene span = " + (endTime - startTime));
    }
    playClips("ClipEnter", "ClipIdle1");
  }
  
  public void update()
  {
    switch (this.state)
    {
    case 1: 
      this.state = 2;
      loadScene();
      return;
    case 3: 
      float[] projectionMatrix = new float[16];
      // Float width is divided by height; a 1080x1920 surface gives 0.5625, so the frustum spans
      // ±0.5625 horizontally and ±1 vertically, with near 4 and far 7000.
      float aspect = (float)this.surfaceView.getWidth() / this.surfaceView.getHeight();
      Matrix.frustumM(projectionMatrix, 0, -aspect, aspect, -1.0F, 1.0F, 4.0F, 7000.0F);
      float[] viewMatrix = new float[16];
      Matrix.setLookAtM(viewMatrix, 0, 0.0F, 30.0F, -1.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F, -1.0F);
      float[] mvpMatrix = new float[16];
      Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
      render(mvpMatrix, null);
      return;
    default: 
      return;
    }
  }
}
