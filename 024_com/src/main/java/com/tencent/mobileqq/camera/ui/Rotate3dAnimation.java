/*
 * Flips a view about its vertical axis in 3D, building each frame's matrix from a Y rotation plus
 * a depth push centred on a pivot. The animation framework calls initialize, which creates the
 * Camera, before applyTransformation runs per frame. An optional listener sees every interpolated
 * time before the matrix is built.
 */
package com.tencent.mobileqq.camera.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation
  extends Animation
{
  private Camera camera;
  private final float depth;
  private final float endAngle;
  /**
   * Selects the sweep: 1 turns from 0 to 180 degrees, 2 from 360 to 180, and any other value stays
   * at 0.
   */
  private int mode;
  private Rotate3dAnimation$InterpolatedTimeListener listener;
  private final float pivotX;
  private final float pivotY;
  private final float startAngle;
  
  public Rotate3dAnimation(float startAngle, float endAngle, float pivotX, float pivotY, float depth, int mode)
  {
    this.startAngle = startAngle;
    this.endAngle = endAngle;
    this.pivotX = pivotX;
    this.pivotY = pivotY;
    this.depth = depth;
    this.mode = mode;
  }
  
  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight)
  {
    super.initialize(width, height, parentWidth, parentHeight);
    this.camera = new Camera();
  }
  
  public void setInterpolatedTimeListener(Rotate3dAnimation$InterpolatedTimeListener interpolatedTimeListener)
  {
    this.listener = interpolatedTimeListener;
  }
  
  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    if (this.listener != null) {
      this.listener.onInterpolatedTime(interpolatedTime);
    }
    float angleTo;
    float angleFrom;
    if (this.mode == 1)
    {
      angleTo = 180.0F;
      angleFrom = 0.0F;
    }
    else if (this.mode == 2)
    {
      angleFrom = 360.0F;
      angleTo = 180.0F;
    }
    else
    {
      angleTo = 0.0F;
      angleFrom = 0.0F;
    }
    // Linear interpolation between the two angles: mode 1 at time 0.75 gives 135, and the shift
    // below turns it into -45.
    float angle = (angleTo - angleFrom) * interpolatedTime + angleFrom;
    // past the midpoint the rotation is shifted back by half a turn
    if (interpolatedTime > 0.5F) {
      angle -= 180.0F;
    }
    // depth peaks at the midpoint of the animation
    float translateZ = (0.5F - Math.abs(interpolatedTime - 0.5F)) * this.depth;
    Matrix matrix = transformation.getMatrix();
    // Save and restore keep the reused Camera's state from carrying over between frames.
    this.camera.save();
    this.camera.translate(0.0F, 0.0F, translateZ);
    this.camera.rotateY(angle);
    this.camera.getMatrix(matrix);
    this.camera.restore();
    // Moving the pivot to the origin first and back afterwards makes the rotation and depth act
    // around pivotX and pivotY instead of the view's top-left corner.
    matrix.preTranslate(-this.pivotX, -this.pivotY);
    matrix.postTranslate(this.pivotX, this.pivotY);
  }
}
