/*
 * Maps the device angle from the orientation sensor to one of four screen rotations and pushes it
 * to the camera, both GL video views, the layout, the tip and the hint. Angles 45–134 give 90,
 * 135–224 give 180, 225–314 give 270, and the rest give 0. Each branch stores the chosen rotation
 * in lastRotation, which the drag listener reads when a drag ends.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import com.tencent.av.activity.VideoChatActivity;

public class OrientationChangeListener
extends OrientationEventListener
{
  final VideoChatActivity activity;

  /**
   * rate is passed on as the sensor delay for OrientationEventListener.
   */
  public OrientationChangeListener(VideoChatActivity vca, Context context, int rate)
  {
    super(context, rate);
    this.activity = vca;
  }

  /**
   * Angle is in degrees, 0 to 359; OrientationEventListener reports -1 when flat, which keeps the
   * current rotation.
   */
  public void onOrientationChanged(int angle)
  {
    if (angle == ORIENTATION_UNKNOWN)
      return;
    if ((angle <= 314) && (angle >= 45))
    {
      if ((angle > 44) && (angle < 135))
      {
        this.activity.cameraController.setRotation(90);
        // Example at 100 degrees with the front camera and swapped views: the local view gets 270
        // and the remote view 90; with the back camera both get 270.
        int rotation = 0;
        boolean frontCamera = this.activity.cameraController.isFrontCamera();
        if (frontCamera) 
        {
          rotation = 90;
          if (this.activity.isSwapped)
            rotation = 270;
        }
        else
        {
          rotation = 270;
        }
        this.activity.localGlView.setGlRotation(rotation);
        
        // the remote view is only turned the other way for a swapped front camera
        rotation = 270;
        if (frontCamera && this.activity.isSwapped) {
          rotation = 90;
        }
        this.activity.remoteGlView.setGlRotation(rotation);

        this.activity.layoutForRotation(90, this.activity.layoutFlag);
        this.activity.rotateTip(90);
        this.activity.rotateHint(90);
        this.activity.lastRotation = 90;
      }
      else if ((angle > 134) && (angle < 225))
      {
        // Between 135 and 224 every part gets 180 whatever the camera or swap state.
        this.activity.cameraController.setRotation(180);
        this.activity.localGlView.setGlRotation(180);
        this.activity.remoteGlView.setGlRotation(180);
        
        this.activity.layoutForRotation(180, this.activity.layoutFlag);
        this.activity.rotateTip(180);
        this.activity.rotateHint(180);
        this.activity.lastRotation = 180;
      }
      else
      {
        this.activity.cameraController.setRotation(270);
        int rotation = 0;
        boolean frontCamera = this.activity.cameraController.isFrontCamera();
        if (frontCamera)
        {
          rotation = 270;
          if (this.activity.isSwapped) {
            rotation = 90;
          }
        }
        else
        {
          rotation = 90;
        }
        this.activity.localGlView.setGlRotation(rotation);
        
        // At 260 degrees the back camera gives 90 for both views, while a swapped front camera
        // gives 90 locally and 270 remotely.
        rotation = 90;
        if (frontCamera && this.activity.isSwapped) {
          rotation = 270;
        }
        this.activity.remoteGlView.setGlRotation(rotation);
        
        this.activity.layoutForRotation(270, this.activity.layoutFlag);
        this.activity.rotateTip(270);
        this.activity.rotateHint(270);
        this.activity.lastRotation = 270;
      }
    }
    else
    {
      // Covers 315–359 and 0–44; here every view gets 0 whatever the camera or swap state.
      this.activity.cameraController.setRotation(0);
      this.activity.localGlView.setGlRotation(0);
      this.activity.remoteGlView.setGlRotation(0);
      
      this.activity.layoutForRotation(0, this.activity.layoutFlag);
      this.activity.rotateTip(0);
      this.activity.rotateHint(0);
      this.activity.lastRotation = 0;
    }
  }
}
