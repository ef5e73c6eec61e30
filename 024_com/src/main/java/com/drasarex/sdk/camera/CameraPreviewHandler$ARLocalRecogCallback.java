/*
 * Callback that receives a local recognition result: success flag, marker path and one more flag.
 */
package com.drasarex.sdk.camera;

public abstract interface CameraPreviewHandler$ARLocalRecogCallback
{
    public abstract void onLocalRecog(final boolean success, final String markerPath, boolean b);
}
