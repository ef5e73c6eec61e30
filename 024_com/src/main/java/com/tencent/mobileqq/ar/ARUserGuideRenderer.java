/*
 * Hands each frame to an ARUserGuideScene. Each frame resets the clear colour and the write masks,
 * clears, lets the scene update and draw, then waits for GL to finish. It also copies the surface
 * size into the scene and forwards release to it.
 */
package com.tencent.mobileqq.ar;

import android.opengl.GLES20;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ARUserGuideRenderer
  implements ARRender
{
  ARUserGuideScene scene = null;
  
  public ARUserGuideRenderer(ARUserGuideScene scene)
  {
    // reads the hotpatch class-verification flag
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
    this.scene = scene;
  }
  
  @Override
  public void onDrawFrame(GL10 gl)
  {
    GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
    // Write masks are switched on before the clear because glClear respects them.
    GLES20.glDepthMask(true);
    GLES20.glColorMask(true, true, true, true);
    GLES20.glClear(16640);
    GLES20.glDisable(2929);
    if (this.scene != null) {
      this.scene.update();
    }
    GLES20.glFinish();
  }
  
  @Override
  public void onPause() {}
  
  @Override
  public void onResume() {}
  
  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height)
  {
    this.scene.surfaceWidth = width;
    this.scene.surfaceHeight = height;
  }
  
  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {}
  
  @Override
  public void releaseScene()
  {
    if (this.scene != null) {
      this.scene.release();
    }
  }
}
