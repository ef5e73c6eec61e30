/*
 * SurfaceView set up for camera preview. Both shorter constructors delegate to the three-argument
 * one, which places the surface above other surface views as a media overlay and sets the holder
 * type.
 */
package com.tencent.mobileqq.camera.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class PreviewSurfaceView
  extends SurfaceView
{
  private Context context;
  private Paint paint;
  private Rect rect;
  
  public PreviewSurfaceView(Context context)
  {
    this(context, null);
  }
  
  public PreviewSurfaceView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public PreviewSurfaceView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    setZOrderMediaOverlay(true);
    // 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS, the type older camera preview APIs needed;
    // newer Android versions ignore this call.
    getHolder().setType(3);
    this.context = context;
    this.paint = new Paint();
    this.rect = new Rect();
  }
}
