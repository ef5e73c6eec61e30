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

  public CameraView(Context paramContext)
  {
    super(paramContext);
    initView(paramContext);
  }

  public CameraView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }

  public CameraView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView(paramContext);
  }

  // Picks the size whose aspect ratio is within 0.1 of the target and whose height is closest;
  // falls back to the closest height regardless of ratio.
  private Camera.Size getOptimalPreviewSize(List<Camera.Size> paramList, int paramInt1, int paramInt2)
  {
    double d4 = (double) paramInt1 / paramInt2;
    Camera.Size localObject = null;
    // Null in, null out; an empty list also gives null.
    if (paramList == null)
      return localObject;
    double d5 = Double.MAX_VALUE;
    for (Camera.Size localSize2 : paramList)
    {
      double d3 = (double) localSize2.width / localSize2.height;
      // Strict comparison keeps the first size found among equal height distances.
      if ((Math.abs(d3 - d4) > 0.1D) || (Math.abs(localSize2.height - paramInt2) >= d5))
        continue;
      d5 = Math.abs(localSize2.height - paramInt2);
      localObject = localSize2;
    }
    if (localObject == null)
    {
      double d6 = Double.MAX_VALUE;
      for (Camera.Size localSize1 : paramList)
      {
        if (Math.abs(localSize1.height - paramInt2) >= d6)
          continue;
        d6 = Math.abs(localSize1.height - paramInt2);
        localObject = localSize1;
      }
    }
    return localObject;
  }

  private void initView(Context paramContext)
  {
    this.surfaceView = new SurfaceView(paramContext);
    addView(this.surfaceView, new RelativeLayout.LayoutParams(-1, -1));
    this.surfaceHolder = this.surfaceView.getHolder();
    this.surfaceHolder.addCallback(this);
    this.surfaceHolder.setType(3);
  }

  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if ((paramBoolean) && (getChildCount() > 0))
    {
      View localView = getChildAt(0);
      int i = paramInt3 - paramInt1;
      int j = paramInt4 - paramInt2;
      int k = i;
      int m = j;
      if (this.previewSize != null)
      {
        m = this.previewSize.height;
        k = this.previewSize.width;
      }
      // Compares i/j against k/m without division; the computed scaled sizes are not used, and the
      // child is always laid out at previewSize when it is set.
      if (i * m <= j * k)
      {
        int scaledHeight = m != 0 ? j * k / m : 0;
      }
      else
      {
        int scaledWidth = m * i / k;
      }
      localView.layout(0, 0, k, m);
    }
  }

  protected void onMeasure(int paramInt1, int paramInt2)
  {
    int i = resolveSize(getSuggestedMinimumWidth(), paramInt1);
    int j = resolveSize(getSuggestedMinimumHeight(), paramInt2);
    setMeasuredDimension(i, j);
    // Skipped when height is zero, which would make the target ratio divide by zero.
    if ((this.mSupportedPreviewSizes != null) && (j != 0))
      this.previewSize = getOptimalPreviewSize(this.mSupportedPreviewSizes, i, j);
  }

  public void setCamera(Camera paramCamera)
  {
    this.mCamera = paramCamera;
    if (this.mCamera != null)
    {
      // requestLayout reruns onMeasure so previewSize is picked from the new camera's sizes.
      this.mSupportedPreviewSizes = this.mCamera.getParameters().getSupportedPreviewSizes();
      requestLayout();
    }
  }

  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
    if (this.mCamera != null)
    {
      Camera.Parameters localParameters = this.mCamera.getParameters();
      // previewSize is set only in onMeasure once sizes are known, so this assumes a measure pass
      // has run after setCamera.
      localParameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
      requestLayout();
      // setDisplayOrientation exists from API 8; older releases fall back to the "orientation"
      // parameter.
      if (Build.VERSION.SDK_INT > 7)
        this.mCamera.setDisplayOrientation(90);
      else
        localParameters.set("orientation", "portrait");
      // Parameters are a copy; changes only apply once set back before startPreview.
      this.mCamera.setParameters(localParameters);
      this.mCamera.startPreview();
    }
  }

  public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    try
    {
      if (this.mCamera != null)
        this.mCamera.setPreviewDisplay(paramSurfaceHolder);
      return;
    }
    catch (IOException localIOException)
    {
      // Failure is only logged; the preview will then have no display.
      if (QLog.isColorLevel())
        QLog.e("CameraView", 2, "IOException caused by setPreviewDisplay()", localIOException);
    }
  }

  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    if (this.mCamera != null)
      this.mCamera.stopPreview();
  }
}
