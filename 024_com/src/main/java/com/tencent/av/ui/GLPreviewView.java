/*
 * Adapts the GL video view for the beauty preview and keeps the render manager and the key its
 * frames render under. reset also flushes that key and clears buffered camera frames, so
 * setRenderKey must come first.
 */
package com.tencent.av.ui;

import android.content.Context;

import com.tencent.av.opengl.GraphicRenderMgr;
import com.tencent.av.opengl.texture.YUVTexture;

public class GLPreviewView extends GLVideoView
{
  private String renderKey;
  private GraphicRenderMgr renderMgr;

  public GLPreviewView(Context paramContext, GraphicRenderMgr paramGraphicRenderMgr)
  {
    super(null, paramContext);
    this.renderMgr = paramGraphicRenderMgr;
  }

  @Override
  public void reset(boolean paramBoolean)
  {
    super.reset(paramBoolean);
    this.renderMgr.flushGlRender(this.renderKey);
    this.renderMgr.clearCameraFrames();
  }

  public YUVTexture getYuvTexture()
  {
    // Exposes the inherited YUV texture so it can be registered with the render manager.
    return this.yuvTexture;
  }

  public void setAccountUin(String paramString)
  {
    this.accountUin = paramString;
  }

  public void setRenderKey(String paramString)
  {
    this.renderKey = paramString;
  }
}
