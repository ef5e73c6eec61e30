/*
 * Computes the camera preview display angle from the camera's mounting orientation, its facing and
 * the display rotation, adds a per-device correction from ConfigSystemImpl, and applies the result
 * to the camera. The camera and display data are read through reflection. The final angle is kept
 * in the static orientation field, and the facing and mounting orientation are kept in Info for
 * getOrientation to read later.
 */
package com.syteria.commoncode.module.livevideo.camerax;

import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.qzav.config.ConfigSystemImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OrientationCalHelper 
{
    public static final String TAG = "OrientationCalHelper";
    
    // 最近一次计算保存的相机信息
    static CameraInformation Info = new CameraInformation();
    public static int orientation = 0;

    // set image show orientation is correct
    public static boolean setCameraDisplayOrientation(int cameraId, CameraInterface.CameraProxy camera, Context context) {
        // The camera and display data are read again on every call, and the method returns true on
        // every path that finishes.
        CameraInformation tempInfo = getCameraDisplayOrientation(cameraId, context);
        // The display rotation of this computation; -1 (not computed) counts as 0, as in getRotation.
        int rotation = tempInfo.rotation == -1 ? 0 : tempInfo.rotation;

        int result;
        // Front-facing example: orientation 270 and rotation 90 give (270+90)%360=0, and then
        // (360-0)%360=0. Back-facing example: orientation 90 and rotation 270 give
        // (90-270+360)%360=180; adding 360 keeps the value non-negative.
        if(tempInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (tempInfo.orientation + rotation) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {
            result = (tempInfo.orientation - rotation + 360) % 360;
        }
        // The correction is added and the sum reduced mod 360. For example, a front result of 0
        // with correction 270 becomes 270.
        if (tempInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            result += getPreviewAngleForFrontCamera(context);
            result = result % 360;
        }
        else
        {
            result += getPreviewAngleForBackCamera(context);
            result = result % 360;
        }

        setDisplayOrientation(camera, result);
        // keep the cal result
        orientation = result;
        // Only facing and orientation are copied into Info; Info.rotation is not assigned here.
        Info.facing = tempInfo.facing;
        Info.orientation = tempInfo.orientation;
        return true;
    }

    private static void setDisplayOrientation(CameraInterface.CameraProxy camera, int degree) {
        camera.setDisplayOrientation(degree);
    }

    /**
     * Camera.getCameraInfo is static, so it is invoked with a null receiver. A value of -1 marks
     * data that was not read, and getOrientation then falls back to its defaults. Any exception
     * sets rotation to 0 and leaves facing and orientation at whatever was assigned before it, or
     * 0 if nothing was.
     */
    private static CameraInformation getCameraDisplayOrientation(int cameraId, Context context)
    {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display devDisplay = mWindowManager.getDefaultDisplay();

        // 最后设置相机显示的角度
        CameraInformation tempInfo = new CameraInformation();

        try {
            // class.method.field 操作
            Class<?> classCamera = Class.forName("android.hardware.Camera");
            Class<?> classInfo = Class.forName("android.hardware.Camera$CameraInfo");

            if (classInfo != null) {
                Object objInfo = classInfo.newInstance();

                if (objInfo != null) {
                    Field fFacing = objInfo.getClass().getField("facing");
                    Field forientation = objInfo.getClass()
                            .getField("orientation");

                    if (fFacing != null && forientation != null) {
                        Method methodgetCameraInfo = classCamera.getMethod("getCameraInfo", int.class, classInfo);

                        if (methodgetCameraInfo != null) {
                            methodgetCameraInfo.invoke(null, cameraId, objInfo);
                            tempInfo.facing = fFacing.getInt(objInfo);
                            tempInfo.orientation = forientation.getInt(objInfo);

                            if (devDisplay != null) {
                                Method methodgetRotation = devDisplay.getClass()
                                        .getMethod("getRotation");

                                if (methodgetRotation != null) {
                                    Object rotation = methodgetRotation.invoke(devDisplay, (Object[]) null);

                                    // Display.getRotation gives a Surface.ROTATION_* constant from
                                    // 0 to 3, and each step is 90 degrees, so 1 becomes 90. Any
                                    // other value leaves rotation at 0.
                                    switch (Integer.parseInt(rotation.toString())) {
                                        case 0:
                                            tempInfo.rotation = 0;
                                            break;
                                        case 1:
                                            tempInfo.rotation = 90;
                                            break;
                                        case 2:
                                            tempInfo.rotation = 180;
                                            break;
                                        case 3:
                                            tempInfo.rotation = 270;
                                            break;
                                    }
                                } else {
                                    tempInfo.rotation = -1; // 不使用这个变量
                                }
                            } else {
                                tempInfo.rotation = -1; // 不使用这个变量
                            }
                        } else {
                            tempInfo.rotation = -1; // 不使用这个变量
                            tempInfo.orientation = -1; // 不使用这个变量
                        }
                    } else {
                        tempInfo.rotation = -1;
                        tempInfo.orientation = -1;
                    }
                } else
                {
                    tempInfo.rotation = -1; // 不使用这个变量
                    tempInfo.orientation = -1; // 不使用这个变量
                }
            } else
            {
                tempInfo.rotation = -1; // 不使用这个变量
                tempInfo.orientation = -1; // 不使用这个变量
            }
        } catch (Exception e) {
            tempInfo.rotation = 0;
        }
        
        return tempInfo;
    }
    
    // camera旋转的角度，未设置(-1)时返回0
    public static int getRotation()
    {
        return Info.rotation == -1 ? 0 : Info.rotation;
    }
    
    // 根据接口返回的方向，根据是否前置摄像头进行效验
    public static int getOrientation(boolean bFrontCamera)
    {
        // A value of -1 means the camera info could not be read; the fallback is 270 for the front
        // camera and 90 for the back camera.
        if (Info.orientation == -1)
            return bFrontCamera ? 270 : 90; 
        else 
            return Info.orientation;
    }
    
    /**
     * 前置摄像头校正角度
     */
    static int getPreviewAngleForFrontCamera(Context context)
    {
        // The correction is 360 - k*90, where k is the value from GetAngleForCamera. For example,
        // k=1 gives 270, and k=0 gives 360, which the caller's mod 360 turns into no change.
        return 360 - ConfigSystemImpl.GetAngleForCamera(context, true, true, (byte)0) * 90;
    }
    /**
     * 后置摄像头校正角度
     */
    static int getPreviewAngleForBackCamera(Context context)
    {
        // The back camera adds k*90 directly, so k=1 gives 90 and k=0 gives 0.
        return ConfigSystemImpl.GetAngleForCamera(context, false, true, (byte)0) * 90;
    }

    // 相机信息
    public static class CameraInformation
    {
        /**
         * This holds a Camera.CameraInfo facing constant; orientation and rotation are in degrees,
         * and -1 means the value was not read.
         */
        int facing;
        int orientation;    // 相机和手机的差值，旋转回来就是希望得到的画面
        int rotation;
    }
}
