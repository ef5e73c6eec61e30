/*
 * Shows a camera preview on a SurfaceView child that fills the view, using a Camera passed in
 * through setCamera. setCamera reads the camera's supported preview sizes and requests layout.
 * onMeasure then picks the size best matching the measured view, and onLayout sizes the child to
 * it. The surface callbacks attach the camera to the surface, apply the chosen size and a portrait
 * orientation, start the preview and stop it. setPreviewDisplay is only called if a camera was set
 * before the surface was created.
 */
package com.tencent.widget;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.qphone.base.util.QLog;

import java.io.IOException;
import java.util.List;

public class CameraView extends ViewGroup
  implements SurfaceHolder.Callback
{
  SurfaceHolder surfaceHolder;
  private SurfaceView surfaceView;
  protected Camera.Size previewSize;
  protected Camera mCamera;
  protected List<Camera.Size> mSupportedPreviewSizes;

  public CameraView(Context context)
  {
    super(context);
    initView(context);
  }

  public CameraView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }

  public CameraView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context);
  }

  // Picks the size whose aspect ratio is within 0.1 of the target and whose height is closest;
  // falls back to the closest height regardless of ratio.
  private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int targetWidth, int targetHeight)
  {
    // Example: target 640x480 gives ratio 1.333; a 640x480 size (ratio 1.333, height diff 0) is
    // kept, while 800x480 (ratio 1.667) is rejected by the 0.1 tolerance.
    double targetRatio = (double) targetWidth / targetHeight;
    Camera.Size optimalSize = null;
    // An empty list also returns null, since neither loop assigns anything.
    if (sizes == null)
      return optimalSize;
    double minDiff = Double.MAX_VALUE;
    for (Camera.Size size : sizes)
    {
      double ratio = (double) size.width / size.height;
      // Because an equal height difference is skipped, the earliest of equally close sizes wins.
      if ((Math.abs(ratio - targetRatio) > 0.1D) || (Math.abs(size.height - targetHeight) >= minDiff))
        continue;
      minDiff = Math.abs(size.height - targetHeight);
      optimalSize = size;
    }
    // This second pass ignores aspect ratio entirely and runs only when no size passed the ratio
    // test.
    if (optimalSize == null)
    {
      double fallbackMinDiff = Double.MAX_VALUE;
      for (Camera.Size candidate : sizes)
      {
        if (Math.abs(candidate.height - targetHeight) >= fallbackMinDiff)
          continue;
        fallbackMinDiff = Math.abs(candidate.height - targetHeight);
        optimalSize = candidate;
      }
    }
    return optimalSize;
  }

  private void initView(Context context)
  {
    this.surfaceView = new SurfaceView(context);
    // -1 is MATCH_PARENT; the child's bounds are still set explicitly in onLayout.
    addView(this.surfaceView, new RelativeLayout.LayoutParams(-1, -1));
    this.surfaceHolder = this.surfaceView.getHolder();
    this.surfaceHolder.addCallback(this);
    this.surfaceHolder.setType(3);
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    // Only changed layouts with a child reposition it; otherwise the child keeps its previous
    // bounds.
    if ((changed) && (getChildCount() > 0))
    {
      View child = getChildAt(0);
      int width = right - left;
      int height = bottom - top;
      int childWidth = width;
      int childHeight = height;
      // Until onMeasure has chosen a size, the child simply fills the view.
      if (this.previewSize != null)
      {
        childHeight = this.previewSize.height;
        childWidth = this.previewSize.width;
      }
      // Compares width/height against childWidth/childHeight without division; the computed scaled sizes are not used, and the
      // child is always laid out at previewSize when it is set.
      if (width * childHeight <= height * childWidth)
      {
        int scaledHeight = childHeight != 0 ? height * childWidth / childHeight : 0;
      }
      else
      {
        int scaledWidth = childHeight * width / childWidth;
      }
      child.layout(0, 0, childWidth, childHeight);
    }
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    setMeasuredDimension(width, height);
    // A zero height would make targetRatio infinite, so selection is skipped and previewSize keeps
    // its last value.
    if ((this.mSupportedPreviewSizes != null) && (height != 0))
      this.previewSize = getOptimalPreviewSize(this.mSupportedPreviewSizes, width, height);
  }

  public void setCamera(Camera camera)
  {
    this.mCamera = camera;
    if (this.mCamera != null)
    {
      // A null camera leaves the previously read size list in place.
      this.mSupportedPreviewSizes = this.mCamera.getParameters().getSupportedPreviewSizes();
      // The relayout re-runs onMeasure, so previewSize is recomputed from the new camera's sizes.
      requestLayout();
    }
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    if (this.mCamera != null)
    {
      Camera.Parameters parameters = this.mCamera.getParameters();
      // Uses the size chosen at the most recent measure pass.
      parameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
      requestLayout();
      // On API levels above 7 the display is rotated 90 degrees through the Camera API; older
      // levels instead get an "orientation" parameter string.
      if (Build.VERSION.SDK_INT > 7)
        this.mCamera.setDisplayOrientation(90);
      else
        parameters.set("orientation", "portrait");
      // Parameters are committed before startPreview so the preview starts with the new size and
      // orientation.
      this.mCamera.setParameters(parameters);
      this.mCamera.startPreview();
    }
  }

  public void surfaceCreated(SurfaceHolder holder)
  {
    try
    {
      if (this.mCamera != null)
        this.mCamera.setPreviewDisplay(holder);
      return;
    }
    catch (IOException e)
    {
      if (QLog.isColorLevel())
        QLog.e("CameraView", 2, "IOException caused by setPreviewDisplay()", e);
    }
  }

  public void surfaceDestroyed(SurfaceHolder holder)
  {
    if (this.mCamera != null)
      this.mCamera.stopPreview();
  }
}
