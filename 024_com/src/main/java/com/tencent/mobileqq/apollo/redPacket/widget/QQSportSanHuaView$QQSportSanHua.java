/*
 * Models one confetti piece: create picks a random size, tilt, launch angle and speed at an
 * emission point, setup prepares a 3D flip around the bitmap centre, and getTransformMatrix turns
 * the time since startTime into a spin about the Y axis. The owning view reads angle, velocityX
 * and velocityY to move the piece and writes position, alpha and alive. setup must run before
 * getTransformMatrix, because the camera is only created there.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;

import com.tencent.mobileqq.activity.aio.AIOUtils;

public class QQSportSanHuaView$QQSportSanHua
{
  double angle;
  float rotation;
  int width;
  long startTime;
  Bitmap bitmap;
  private Camera camera;
  private Matrix transformMatrix;
  float[] position;
  float speed;
  int height;
  private boolean flipped;
  float velocityX;
  float velocityY;
  private float startAngle;
  private float endAngle;
  private float pivotX;
  private float pivotY;
  private float depth;
  private float progress;
  boolean alive = true;
  float alpha = 1.0F;
  public int rotationSpeed = 1;

  /**
   * Width is 5 to 7 dp, height keeps the bitmap's aspect ratio, and angle is uniform in [-pi, pi).
   */
  static QQSportSanHuaView$QQSportSanHua create(Bitmap bitmap, float x, float y, Resources res)
  {
    QQSportSanHuaView$QQSportSanHua sanHua = new QQSportSanHuaView$QQSportSanHua();
    float aspect = (float)bitmap.getHeight() / bitmap.getWidth();
    sanHua.width = (int)(AIOUtils.dp2px(5.0F, res) + AIOUtils.dp2px(2.0F, res) * (float)Math.random());
    sanHua.height = (int)(aspect * sanHua.width);
    sanHua.position = new float[2];
    sanHua.position[0] = x;
    sanHua.position[1] = y;
    // A dp-scaled value centred on zero, which the view applies as a fixed canvas tilt in degrees.
    sanHua.rotation = (AIOUtils.dp2px(90.0F, res) * (float)Math.random() - AIOUtils.dp2px(45.0F, res));
    sanHua.angle = (2.0D * Math.random() * 3.141592653589793D - 3.141592653589793D);
    // Speed takes the sign of the angle, so velocityY is never negative: angle -pi/2 with speed
    // -50 gives velocityY = -50 * -1 = 50. The view branches on the angle's sign to choose the
    // motion formula.
    if (sanHua.angle >= 0.0D)
      sanHua.speed = (AIOUtils.dp2px(10.0F, res) + (float)Math.random() * AIOUtils.dp2px(200.0F, res));
    else
      sanHua.speed = (-AIOUtils.dp2px(10.0F, res) - (float)Math.random() * AIOUtils.dp2px(200.0F, res));
    sanHua.velocityX = (float)(sanHua.speed * Math.cos(sanHua.angle));
    sanHua.velocityY = (float)(sanHua.speed * Math.sin(sanHua.angle));
    sanHua.bitmap = bitmap;
    return sanHua;
  }

  /**
   * Keeps an existing camera but draws a new rotationSpeed of 1 to 10 turns per second on every
   * call. The pivot is the bitmap centre in source pixels.
   */
  public void setup()
  {
    if (this.camera == null)
      this.camera = new Camera();
    this.startAngle = 0.0F;
    this.endAngle = 360.0F;
    this.pivotX = (this.bitmap.getWidth() >> 1);
    this.pivotY = (this.bitmap.getHeight() >> 1);
    this.depth = 100.0F;
    this.flipped = false;
    this.rotationSpeed = (1 + (int)(10.0D * Math.random()));
  }

  public Matrix getTransformMatrix()
  {
    // Example: rotationSpeed 3 at 250 ms past a whole second gives progress 0.75, which is 810
    // degrees. The modulo restarts the spin every second.
    this.progress = (this.rotationSpeed * ((System.currentTimeMillis() - this.startTime) % 1000L) / 1000.0F);
    float degrees = this.startAngle + (this.endAngle - this.startAngle) * this.progress;
    float centerX = this.pivotX;
    float centerY = this.pivotY;
    Camera cam = this.camera;
    if (this.transformMatrix == null)
      this.transformMatrix = new Matrix();
    else
      this.transformMatrix.reset();
    // Save and restore stop camera moves from piling up across frames. The depth push shrinks as
    // progress grows unless flipped is set.
    this.camera.save();
    if (this.flipped)
      cam.translate(0.0F, 0.0F, this.depth * this.progress);
    else
      cam.translate(0.0F, 0.0F, this.depth * (1.0F - this.progress));
    cam.rotateY(degrees);
    cam.getMatrix(this.transformMatrix);
    this.camera.restore();
    // Shifting by the pivot before and after the camera matrix makes the Y rotation turn about the
    // bitmap centre, not its top-left corner.
    this.transformMatrix.preTranslate(-centerX, -centerY);
    this.transformMatrix.postTranslate(centerX, centerY);
    return this.transformMatrix;
  }
}
