// Stands in for the AR SDK's camera parameter helper (com.drasarex.sdk, outside code no registry serves).
package com.drasarex.sdk.camera;

import android.hardware.Camera;

import java.util.List;

/** Camera parameter helpers of the AR SDK. */
public class CameraParameters
{
  /** Puts params back to steady focus after a tap: continuous focus where supported, no focus or metering areas. */
  public static void a(Camera.Parameters params)
  {
    List<String> modes = params.getSupportedFocusModes();
    if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
      params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    else if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
      params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    if (params.getMaxNumFocusAreas() > 0)
      params.setFocusAreas(null);
    if (params.getMaxNumMeteringAreas() > 0)
      params.setMeteringAreas(null);
  }
}
