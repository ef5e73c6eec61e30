/*
 * Animation subclass that keeps view-style properties (rotation, scale, translation, pivot, alpha)
 * in fields and turns them into a Transformation. initialize records the view size, which the
 * scale step in transformMatrix divides by. applyTransformation only updates alpha;
 * transformMatrix writes the matrix and alpha and must be called separately.
 */
package com.tencent.biz.pubaccount.readinjoy.view.appinpush;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewPropertyAnimation
  extends Animation
{
  private final Camera camera = new Camera();
  /**
   * A negative value here or in startAlpha turns off alpha interpolation in applyTransformation.
   */
  private float endAlpha = -1.0F;
  public float rotationX = 0.0F;
  protected float rotationZ = 0.0F;
  protected float scaleY = 1.0F;
  private float startAlpha = -1.0F;
  public float translationX = 0.0F;
  protected float translationZ = 0.0F;
  public int viewHeight;
  public int viewWidth;
  protected float alpha = 1.0F;
  public float locationZ = -8.0F;
  public float pivotX = 0.0F;
  public float pivotY = 0.0F;
  protected float locationX = 0.0F;
  protected float scaleX = 1.0F;
  protected float locationY = 0.0F;
  public float rotationY = 0.0F;
  public float translationY = 0.0F;
  
  @Override
  public void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    super.applyTransformation(interpolatedTime, transformation);
    if ((this.startAlpha >= 0.0F) && (this.endAlpha >= 0.0F)) {
      // Linear interpolation, e.g. start 0, end 1 and time 0.25 give alpha 0.25.
      this.alpha = (this.startAlpha + interpolatedTime * (this.endAlpha - this.startAlpha));
    }
  }
  
  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight)
  {
    super.initialize(width, height, parentWidth, parentHeight);
    this.viewWidth = width;
    this.viewHeight = height;
  }
  
  public void transformMatrix(Transformation transformation)
  {
    Matrix matrix = transformation.getMatrix();
    float width = this.viewWidth;
    float height = this.viewHeight;
    float pivotX = this.pivotX;
    float pivotY = this.pivotY;
    float rotationX = this.rotationX;
    float rotationY = this.rotationY;
    float rotationZ = this.rotationZ;
    Camera camera;
    // With all rotations zero the camera is skipped, so locationZ and translationZ then have no
    // effect.
    if ((rotationX != 0.0F) || (rotationY != 0.0F) || (rotationZ != 0.0F))
    {
      camera = this.camera;
      // Save and restore keep the shared camera's state from building up across frames.
      camera.save();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
        camera.setLocation(this.locationX, this.locationY, this.locationZ);
      }
      if (this.translationZ != 0.0F) {
        camera.translate(0.0F, 0.0F, this.translationZ);
      }
      camera.rotateX(rotationX);
      camera.rotateY(rotationY);
      camera.rotateZ(-rotationZ);
      camera.getMatrix(matrix);
      camera.restore();
      // The pre and post translations make the rotation turn about (pivotX, pivotY) instead of the
      // origin.
      matrix.preTranslate(-pivotX, -pivotY);
      matrix.postTranslate(pivotX, pivotY);
    }
    float scaleX = this.scaleX;
    float scaleY = this.scaleY;
    if ((scaleX != 1.0F) || (scaleY != 1.0F))
    {
      // Scaling runs about the origin, so the next shift moves the pivot back: width 100, pivotX
      // 50, scaleX 2 give an offset of -50. A zero width or height makes this offset non-finite.
      matrix.postScale(scaleX, scaleY);
      // keep the pivot point in place after scaling
      matrix.postTranslate(-(pivotX / width) * (scaleX * width - width), -(pivotY / height) * (scaleY * height - height));
    }
    // Applied last, so translation is neither scaled nor rotated.
    matrix.postTranslate(this.translationX, this.translationY);
    transformation.setAlpha(this.alpha);
  }
}
