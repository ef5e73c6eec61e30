/*
 * Holds one doodle stroke: its id, the touch points gathered for it, its render points, and the GL
 * state for an offscreen texture. createFrame allocates the texture and frame, clear releases
 * them, and onTouchEnd raises the render flags. The frame, texture id and flags are transient, so
 * serialization keeps only the id and the two point lists.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter.doodles;

import android.opengl.GLES20;

import com.tencent.filter.Frame;
import com.tencent.view.RendererUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class DoodleLinePath
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public String doodleId;
  public transient Frame mRenderFrame;
  public transient int mTempTexture;
  /**
   * Thread-safe list that the manager appends points to while touches arrive; iterating it reads a
   * snapshot.
   */
  public CopyOnWriteArrayList mTouchPoints = new CopyOnWriteArrayList();
  public transient boolean mHasCreateTex;
  public transient boolean mHasRenderOver;
  public ArrayList mRenderPoints = new ArrayList();
  public transient boolean mHasRenderPoints;
  public transient boolean mTouchEnd;
  
  public DoodleLinePath(String paramString)
  {
    this.doodleId = paramString;
  }
  
  /**
   * Creates a texture and a frame bound to it at the given width and height, binds that frame's
   * FBO, sets a full-size viewport and clears to fully transparent. The FBO stays bound on return,
   * and mHasCreateTex is not set here.
   */
  public Frame createFrame(int paramInt1, int paramInt2)
  {
    this.mTempTexture = RendererUtils.createTexture();
    this.mRenderFrame = new Frame();
    this.mRenderFrame.bindFrame(this.mTempTexture, paramInt1, paramInt2, 1.0D);
    GLES20.glBindFramebuffer(36160, this.mRenderFrame.getFBO());
    GLES20.glViewport(0, 0, paramInt1, paramInt2);
    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
    GLES20.glClear(16640);
    GLES20.glFlush();
    return this.mRenderFrame;
  }
  
  public void onTouchEnd()
  {
    this.mHasRenderPoints = true;
    this.mHasRenderOver = true;
  }
  
  /**
   * Does nothing unless a frame exists. The point lists, mHasRenderPoints and the old mTempTexture
   * value are kept.
   */
  public void clear()
  {
    if (this.mRenderFrame != null)
    {
      this.mRenderFrame.clear();
      RendererUtils.clearTexture(this.mTempTexture);
      this.mRenderFrame = null;
      this.mHasCreateTex = false;
      this.mHasRenderOver = false;
    }
  }
  
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("DoodleLinePath{");
    localStringBuilder.append("doodleId='").append(this.doodleId).append('\'');
    localStringBuilder.append(", mHasCreateTex=").append(this.mHasCreateTex);
    localStringBuilder.append(", mHasRenderOver=").append(this.mHasRenderOver);
    localStringBuilder.append(", mHasRenderPoints=").append(this.mHasRenderPoints);
    localStringBuilder.append(", mTouchEnd=").append(this.mTouchEnd);
    localStringBuilder.append(", mTempTexture=").append(this.mTempTexture);
    localStringBuilder.append('}');
    return localStringBuilder.toString();
  }
}
