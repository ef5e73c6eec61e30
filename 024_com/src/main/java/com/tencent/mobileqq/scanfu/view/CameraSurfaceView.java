/*
 * Wraps a camera preview surface with tap-to-focus. The owner passes an open Camera to setCamera
 * and clears it with releaseCamera. In between, focusAt turns a touch point into focus and
 * metering areas and starts an auto-focus cycle, whose result comes back through onAutoFocus. Each
 * setCamera call restarts a 3-second delayed message on the handler, and the static resetFocus can
 * restart it from outside. Auto-focus calls are skipped on devices in the no-auto-focus
 * compatibility list, and a static helper picks a preview size from a supported-size list.
 */
package com.tencent.mobileqq.scanfu.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceView;

import com.drasarex.sdk.camera.CameraParameters;
import com.tencent.mobileqq.shortvideo.mediadevice.CameraCompatibleList;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraSurfaceHandler;

/**
 * 相机预览SurfaceView，实现自动对焦功能
 */
public class CameraSurfaceView extends SurfaceView
        implements Camera.AutoFocusCallback
{
    private static final String TAG = "CameraSurfaceView";

    /**
     * Public and shared with the owning code; null means no camera, and both focusAt and
     * releaseCamera check for null before touching it.
     */
    public Camera camera = null;
    Display display = null;
    boolean initialized = false;

    /** 自动对焦中（正在对焦中）*/
    public boolean autoFocusing = false;

    /**
     * 定时器
     */
    Handler handler = new CameraSurfaceHandler(this);

    /**
     * 重新安排定时消息
     */
    public static void resetFocus(CameraSurfaceView cameraView)
    {
        // Static entry point that lets code outside the class restart the private focus-reset
        // timer.
        cameraView.scheduleFocusReset();
    }

    public CameraSurfaceView(Context context)
    {
        super(context);
        resetState();
    }

    public CameraSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        resetState();
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        resetState();
    }

    /**
     * 重置
     */
    void resetState()
    {
        initialized = false;
    }

    /**
     * 赋相机
     * @param obj
     */
    public void setCamera(Camera obj)
    {
        this.camera = obj;
        autoFocusing = false;

        // A new camera restarts the 3-second timer, so a message still pending from an earlier
        // camera is dropped.
        scheduleFocusReset();
    }

    /**
     * 置空相机
     */
    public void releaseCamera()
    {
        if(camera != null)
        {
            try
            {
                // Cancelling is skipped on devices listed as lacking auto-focus; any exception is
                // only printed, so the reference is still cleared below.
                if (isAutoFocusAllowed()) camera.cancelAutoFocus();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            camera = null;
        }

        autoFocusing = false;
    }

    /**
     * 根据点击区域获取合适的自动对焦感应矩形区域
     * @param x
     *        点击区域横坐标
     * @param y
     *        点击区域纵坐标
     * @param focusAreaSize
     *        对焦区域尺寸
     * @param coefficient
     *        系数
     * @return
     *        感应矩形区域
     */
    private Rect computeFocusRect(float x, float y, float focusAreaSize, float coefficient)
    {
        // The side length is focusAreaSize times the coefficient, truncated to an int.
        int side = Float.valueOf(focusAreaSize * coefficient).intValue();

        int surfaceWidth = getWidth();
        int surfaceHeight = getHeight();

        // Camera areas use a -1000..1000 space turned against the view, so the view's y sets the
        // area's left and the negated x sets its top. For example, on a 1080x1920 view a tap at
        // (540, 960) with side 200 gives left = 0 - 100 = -100 and top = -0 - 100 = -100.
        int left = clamp((int) (y / surfaceHeight * 2000 - 1000) - side / 2, -1000, 1000);
        int top = clamp((int) -(x / surfaceWidth * 2000 - 1000) - side / 2, -1000, 1000);

        // Right and bottom are capped at 1000, so a tap near the far edge shrinks the rect rather
        // than leaving the valid range; the centre tap above yields (-100, -100, 100, 100).
        RectF rect = new RectF(left, top, Math.min(left + side, 1000), Math.min(top + side, 1000));

        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    /**
     * 辅助方法，剪短
     */
    private int clamp(int x, int min, int max)
    {
        if(x > max) return max;
        if(x < min) return min;
        return x;
    }

    /**
     * 对焦
     * @param x
     *        点击区域横坐标
     * @param y
     *        点击区域纵坐标
     * @param focusAreaSize
     *        对焦区域尺寸
     */
    public void focusAt(float x, float y, float focusAreaSize)
    {
        if(camera != null && isAutoFocusAllowed())
        {
            //Start Focus Logic
            try
            {
                Camera.Parameters parameters = camera.getParameters();
                List<String> focusModes = parameters.getSupportedFocusModes();
                // Nothing happens unless FOCUS_MODE_AUTO is supported; any exception in these
                // steps, including one from a null mode list, lands in the catch below.
                if(focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
                {
                    Rect focusRect = computeFocusRect(x, y, focusAreaSize, 1.0f);
                    // The metering area is 1.2 times the focus side around the same point, e.g.
                    // 240 instead of 200.
                    Rect meteringRect = computeFocusRect(x, y, focusAreaSize, 1.2f);

                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

                    // Each area is set only when the device reports room for at least one; weight
                    // 600 lies within the 1..1000 range that Camera.Area accepts.
                    if(parameters.getMaxNumFocusAreas() > 0)
                    {
                        List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                        focusAreas.add(new Camera.Area(focusRect, 600));
                        parameters.setFocusAreas(focusAreas);
                    }

                    if(parameters.getMaxNumMeteringAreas() > 0)
                    {
                        List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                        meteringAreas.add(new Camera.Area(meteringRect, 600));
                        parameters.setMeteringAreas(meteringAreas);
                    }

                    // Cancel previous auto-focus, and reset all parameters
                    //
                    camera.cancelAutoFocus();
                    // Any running focus is cancelled before the new parameters are applied, and
                    // autoFocus then reports back to onAutoFocus on this view.
                    camera.setParameters(parameters);

                    camera.autoFocus(this);
                }
            }
            catch(Exception e)
            {
                // Clear auto focus state
                //
                try
                {
                    // On failure the focus cycle is cancelled and the current parameters go
                    // through CameraParameters.a before being written back; a second failure is
                    // only printed.
                    camera.cancelAutoFocus();
                    Camera.Parameters suppp = camera.getParameters();
                    CameraParameters.a(suppp);
                    camera.setParameters(suppp);
                }
                catch (RuntimeException e1)
                {
                    e1.printStackTrace();
                }
            }
            //End Focus Logic
        }
    }

    /**
     * 置定时器
     */
    private void scheduleFocusReset()
    {
        // Removing pending message 1 before posting it again keeps at most one outstanding, so
        // repeated calls push the 3000 ms deadline forward instead of stacking messages.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * 实现自动对焦确认行为
     *
     * @param success
     *        对焦成功与否
     * @param camera
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        if (QLog.isColorLevel()) QLog.d(TAG, 2, "onAutoFocus. success = " + success);

        // Only a successful focus is followed up, using the callback's camera argument: focus is
        // cancelled and the parameters are rewritten after CameraParameters.a. A failed focus
        // leaves the camera as it is.
        if (success)
        {
            try
            {
                camera.cancelAutoFocus();

                Camera.Parameters suppp = camera.getParameters();
                CameraParameters.a(suppp);
                camera.setParameters(suppp);
            }
            catch(RuntimeException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否允许自动对焦
     *
     * @return true:允许；false:不允许
     */
    boolean isAutoFocusAllowed()
    {
        // Returns false when the device appears in CameraCompatibleList.noAutoFocusList, which
        // gates both focusAt and the cancel in releaseCamera.
        if(CameraCompatibleList.isListed(CameraCompatibleList.noAutoFocusList)) return false;
        return true;
    }

    /**
     * Picks the size in three passes. First it looks for an exact w x h match. Failing that, it
     * takes the size whose ratio is within 0.05 of w/h and whose height is closest to h. Failing
     * that too, it takes the closest height regardless of ratio. Null or empty input returns null,
     * and on ties the earlier size is kept. For example, with a 1920x1080 target, 1440x1080 (ratio
     * 1.33) is rejected and 1280x720 (1.78) is chosen.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h)
    {
        if(sizes==null) return null;
        for(Camera.Size size : sizes)
        {
            if(size.width==w && size.height==h)
            {
                return size;
            }
        }

        double targetRatio = (double) w / h;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : sizes)
        {
            // 按目标方向比较宽高比
            boolean sameOrientation = w > h && size.width > size.height || w < h && size.width < size.height;
            // A size oriented against the target is compared by its inverted ratio; for a square
            // target sameOrientation is false, so height/width is always used.
            double ratio = sameOrientation ? (double) size.width / size.height : (double) size.height / size.width;

            if (Math.abs(ratio - targetRatio) > 0.05) continue;

            if (Math.abs(size.height - h) < minDiff)
            {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        if (optimalSize == null)
        {
            minDiff = Double.MAX_VALUE;

            for (Camera.Size size : sizes)
            {
                if (Math.abs(size.height - h) < minDiff)
                {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }

        return optimalSize;
    }
}
