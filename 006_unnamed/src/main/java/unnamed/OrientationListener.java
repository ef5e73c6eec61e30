/*
 * Sorts the sensor's orientation in degrees into one of four rotations: 0, 90, 180 or 270. It
 * pushes that rotation to the activity's camera manager, both GL views and the activity's layout
 * and rotation methods, then records it in the activity's rotation field. Only the GL view angles
 * depend on more than the bucket: at 90 and 270 they also depend on the camera in use and whether
 * the views are swapped.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import com.tencent.av.activity.VideoChatActivity;

public class OrientationListener
extends OrientationEventListener {
    final VideoChatActivity activity;

    public OrientationListener(VideoChatActivity activity, Context context, int rate) {
        super(context, rate);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // 315 to 359 and 0 to 44 count as upright. The -1 sent when the device lies flat keeps
        // the current rotation.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        if (orientation > 314 || orientation < 45) {
            this.activity.cameraManager.setRotation(0);
            this.activity.localView.setGlRotation(0);
            this.activity.remoteView.setGlRotation(0);
            this.activity.applyRotation(0, this.activity.rotationLocked);
            this.activity.layoutForRotation(0);
            this.activity.updateRotation(0);
            this.activity.rotation = 0;
            return;
        }
        // 45 to 134 maps to 90.
        if (orientation > 44 && orientation < 135) {
            this.activity.cameraManager.setRotation(90);
            // With the front camera the two views take opposite angles, 90 and 270, and a swap
            // exchanges them; with the back camera both take 270.
            if (this.activity.cameraManager.isFrontCamera()) {
                if (this.activity.isSwapped) {
                    this.activity.localView.setGlRotation(270);
                    this.activity.remoteView.setGlRotation(90);
                } else {
                    this.activity.localView.setGlRotation(90);
                    this.activity.remoteView.setGlRotation(270);
                }
            } else {
                this.activity.localView.setGlRotation(270);
                this.activity.remoteView.setGlRotation(270);
            }
            this.activity.applyRotation(90, this.activity.rotationLocked);
            this.activity.layoutForRotation(90);
            this.activity.updateRotation(90);
            // The field is written after the calls, so while they run it still holds the previous
            // rotation.
            this.activity.rotation = 90;
            return;
        }
        // 135 to 224 maps to 180, and every part is turned the same way.
        if (orientation > 134 && orientation < 225) {
            this.activity.cameraManager.setRotation(180);
            this.activity.localView.setGlRotation(180);
            this.activity.remoteView.setGlRotation(180);
            this.activity.applyRotation(180, this.activity.rotationLocked);
            this.activity.layoutForRotation(180);
            this.activity.updateRotation(180);
            this.activity.rotation = 180;
            return;
        }
        // What remains, 225 to 314, maps to 270, with each GL angle the mirror of the 90 case: an
        // unswapped front camera gives local 270 and remote 90, and the back camera gives 90 to
        // both.
        this.activity.cameraManager.setRotation(270);
        if (this.activity.cameraManager.isFrontCamera()) {
            if (this.activity.isSwapped) {
                this.activity.localView.setGlRotation(90);
                this.activity.remoteView.setGlRotation(270);
            } else {
                this.activity.localView.setGlRotation(270);
                this.activity.remoteView.setGlRotation(90);
            }
        } else {
            this.activity.localView.setGlRotation(90);
            this.activity.remoteView.setGlRotation(90);
        }
        this.activity.applyRotation(270, this.activity.rotationLocked);
        this.activity.layoutForRotation(270);
        this.activity.updateRotation(270);
        this.activity.rotation = 270;
    }
}
