package com.tencent.mobileqq.scanfu.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.qphone.base.util.QLog;

/**
 * Plays the scan-fu video over the screen from a position (ms). The original draws it through a
 * shader that makes the video's key colour see-through, with the colour ratios it is given; that
 * renderer is not rebuilt here: the video plays as it is on this surface.
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
  private final MediaPlayer player;
  private final float[] ratios;
  private final int position;

  public VideoSurfaceView(Context context, MediaPlayer player, float[] ratios, int position)
  {
    super(context);
    this.player = player;
    this.ratios = ratios;
    this.position = position;
    getHolder().addCallback(this);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
    try
    {
      this.player.setDisplay(holder);
      this.player.prepare();
      if (this.position > 0)
        this.player.seekTo(this.position);
      this.player.start();
    }
    catch (Exception e)
    {
      QLog.i("ScanFu_VideoSurfaceView", 1, "play failed: " + e);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
  }
}
