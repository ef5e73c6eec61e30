/*
 * Holds one camera flash mode together with its icon and the icon for the camera switch button,
 * both chosen once in the constructor.
 */
package unnamed;

import android.hardware.Camera;

import com.tencent.camera.CameraFlashModeSelectionView;

  public class FlashModeItem {
    public String mode;
    public int iconResId;
    public int switchIconResId;

    public FlashModeItem(String mode) {
      this.mode = mode;

      // "on" and "torch" share one icon; any other unmatched mode leaves iconResId at 0.
      if ("auto".equals(mode)) {
        iconResId = 2130840663;
      } else if ("on".equals(mode) || "torch".equals(mode)) {
        iconResId = 2130840665;
      } else if ("off".equals(mode)) {
        iconResId = 2130840664;
      }

      // With a switch button, the icon depends on whether _access$000 reports the back-facing
      // camera; otherwise one fixed icon is used.
      if (CameraFlashModeSelectionView.mHasSwitchBtn) {
        int drawableResId;
        if(CameraFlashModeSelectionView._access$000() == Camera.CameraInfo.CAMERA_FACING_BACK) {
          drawableResId = 2130840800;
        } else {
          drawableResId = 2130840872;
        }
        switchIconResId = drawableResId;
      }
      else
      {
        switchIconResId = 2130840618;
      }
    }
  }
