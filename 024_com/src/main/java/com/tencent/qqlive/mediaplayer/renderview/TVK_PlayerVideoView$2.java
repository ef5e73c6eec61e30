/*
 * Acts as the SurfaceHolder callback for each surface view the owning player view creates, keeping
 * the owner's readiness flag and renderer in step with the surface lifecycle. Creation marks the
 * surface ready. A size change forwards the new size to any existing renderer and, in display view
 * 3, refreshes it. Destruction clears readiness, then stops and drops the renderer so the next
 * drawFrame builds a fresh one. Each event then goes on to the owner's listeners, after the
 * renderer has been updated.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.utils.Logger;

class TVK_PlayerVideoView$2
  implements SurfaceHolder.Callback
{
  final TVK_PlayerVideoView playerView;

  TVK_PlayerVideoView$2(TVK_PlayerVideoView paramTVK_PlayerVideoView)
  {
    this.playerView = paramTVK_PlayerVideoView;
  }

  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
    Logger.log("TVK_PlayerVideoView.java", 0, 40, this.playerView.TAG, "surfaceView surfaceChanged, NO: " + this.playerView.mSeriableNO + ", w: " + paramInt2 + ", h: " + paramInt3 + ", pw: " + this.playerView.getWidth() + ", ph: " + this.playerView.getHeight());
    // Passes the width and height arguments, which may differ from the view's own width and height
    // logged above.
    if (this.playerView.mGLRenderMgr != null)
      this.playerView.mGLRenderMgr.setSize(paramInt2, paramInt3);
    try
    {
      // A refresh failure is logged and swallowed, so listeners are still told of the change.
      if ((this.playerView.mDispViewID == 3) && (this.playerView.mGLRenderMgr != null))
        this.playerView.mGLRenderMgr.refresh();
    }
    catch (Exception localException)
    {
      Logger.logException(this.playerView.TAG, localException);
    }
    this.playerView.callOnSurfaceChanged(paramSurfaceHolder);
  }

  public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    this.playerView.mSurfaceViewIsReady = true;
    Logger.log("TVK_PlayerVideoView.java", 0, 40, this.playerView.TAG, "surfaceView onsurfaceCreated, NO: " + this.playerView.mSeriableNO);
    this.playerView.callOnSurfaceCreate(paramSurfaceHolder);
  }

  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    Logger.log("TVK_PlayerVideoView.java", 0, 40, this.playerView.TAG, "surfaceView surfaceDestroyed, NO: " + this.playerView.mSeriableNO);
    // Cleared before the renderer is stopped, so getRenderObject returns null and drawFrame stops
    // creating a renderer for this surface.
    this.playerView.mSurfaceViewIsReady = false;
    try
    {
      if (this.playerView.mGLRenderMgr != null)
      {
        Logger.log("TVK_PlayerVideoView.java", 0, 40, this.playerView.TAG, "surfaceDestroyed, stop glrender, NO: " + this.playerView.mSeriableNO);
        this.playerView.mGLRenderMgr.stop();
      }
    }
    catch (Exception localException)
    {
      Logger.logException(this.playerView.TAG, localException);
    }
    // Dropped even if stop threw, so a later drawFrame never reuses a renderer bound to the
    // destroyed surface.
    this.playerView.mGLRenderMgr = null;
    this.playerView.callOnSurfaceDestory(paramSurfaceHolder);
  }
}
