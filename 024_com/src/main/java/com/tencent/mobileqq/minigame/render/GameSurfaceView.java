/*
 * Hosts the game renderer in a GL surface view and turns Android input, lifecycle and sensor
 * events into engine calls. init builds the GameRender, registers this view with it and with
 * APIManager, and fixes the buffer size; the constructors must set the activity and size before
 * calling it. Touches are kept as a running list in density-independent units and handed to the
 * renderer through queueEvent. Pause and resume both flag the renderer and queue foreground
 * callbacks, accelerometer events push orientation in degrees, and each presented frame feeds the
 * FPS counter.
 */
package com.tencent.mobileqq.minigame.render;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.tencent.mobileqq.minigame.api.APIManager;
import com.tencent.mobileqq.minigame.api.AppForegroundApi;
import com.tencent.mobileqq.minigame.api.OrientationApi;
import com.tencent.mobileqq.minigame.data.Touch;
import com.tencent.mobileqq.minigame.data.TouchEvent;
import com.tencent.mobileqq.minigame.game.GameConfig;
import com.tencent.mobileqq.minigame.interf.FPSCallback;
import com.tencent.mobileqq.minigame.interf.GameSurfaceViewInterface;
import com.tencent.mobileqq.minigame.interf.MiniGameInfo;
import com.tencent.mobileqq.minigame.interf.UICallback;
import com.tencent.mobileqq.minigame.load.JSPreloadManager;
import com.tencent.mobileqq.minigame.qqEnv.QQEnvManager;

import java.util.List;

public class GameSurfaceView extends EglSurfaceView implements GameSurfaceViewInterface {
    // 处理触摸事件
    private TouchEvent touchEvent = new TouchEvent();
    private MiniGameInfo gameInfo;
    private GameRender render;
    private Activity activity;
    private GameSurfaceViewInterface parentView;

    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Overwritten in both constructors with the display density; touch coordinates are divided by
     * it.
     */
    private float density = 1.0f;
    private int fpsFrameCount = 0;
    private long fpsLastTime = 0;

    private FPSCallback fpsCallback;

    private GameConfig gameConfig;

    /**
     * Queued onto the render thread by onResume. The foreground notice is skipped while the module
     * is missing or JS has not been injected.
     */
    private Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if (APIManager.getModule(AppForegroundApi.class) != null && JSPreloadManager.hadInjectJS()) {
                APIManager.getModule(AppForegroundApi.class).onForeground();
            }
        }
    };
    private Runnable pauseTask = new Runnable() {
        @Override
        public void run() {
            if (APIManager.getModule(AppForegroundApi.class) != null && JSPreloadManager.hadInjectJS()) {
                APIManager.getModule(AppForegroundApi.class).onBackground();
            }
        }
    };
    /**
     * Accelerometer and magnetic readings are kept; each accelerometer event forwards the
     * orientation computed from both, only after JS injection.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (Sensor.TYPE_MAGNETIC_FIELD == event.sensor.getType()) {
                System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            }
            if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
                System.arraycopy(event.values, 0, gravity, 0, 3);
                if (APIManager.getModule(OrientationApi.class) != null && JSPreloadManager.hadInjectJS()) {
                    APIManager.getModule(OrientationApi.class).onOrientationChange(getOritation());
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    private SensorManager sensorManager;

    /**
     * Reused buffers: gravity and geomagnetic hold the latest raw readings, and rotationMatrix and
     * orientation receive the results of getOritation.
     */
    private float[] gravity = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] geomagnetic = new float[3];
    private float[] orientation = new float[3];


    // 计算实时 FPS
    private void calculateFPS() {
        fpsFrameCount++;
        long now = System.currentTimeMillis();

        // Reports once per window of at least 500 ms. For example, 31 frames over 520 ms gives
        // 1000/520*31 = 59.6, cast down to 59. fpsLastTime starts at 0, so the first call closes a
        // window at once with a value near 0.
        if (now - fpsLastTime >= 500) {
            // 计算FPS
            if (fpsCallback != null) {
                int fps = (int) (1000f / (now - fpsLastTime) * fpsFrameCount);
                fpsCallback.onFPSChange(fps);
            }

            // The count and the window start reset even without a callback, so a callback set
            // later starts from a fresh window.
            fpsFrameCount = 0;
            fpsLastTime = now;
        }
    }


    /**
     * Returns the shared orientation array, overwritten on each call, holding azimuth, pitch and
     * roll converted from radians to degrees.
     */
    private float[] getOritation() {
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
        SensorManager.getOrientation(rotationMatrix, orientation);
        orientation[0] = (float) Math.toDegrees(orientation[0]);
        orientation[1] = (float) Math.toDegrees(orientation[1]);
        orientation[2] = (float) Math.toDegrees(orientation[2]);
        return orientation;
    }

    // 初始化
    private void init() {
        // Needs activity, viewWidth and viewHeight already set, which both constructors do before
        // calling here. The renderer gets its density from the environment, while this view uses
        // the display density.
        setEGLContextClientVersion(2);
        render = new GameRender(activity, viewWidth, viewHeight, QQEnvManager.getQqEnvInterface().getDensity(activity.getApplicationContext()));

        // Registers this view before setRenderer, so the renderer's static view reference is in
        // place for its surface callbacks.
        render.setRenderView(this);
        setRenderer(render);
        APIManager.init(activity, this);
        getHolder().setFixedSize(viewWidth, viewHeight);

        // 连续渲染模式
        setRenderMode(1);
    }

    public GameSurfaceView(Activity activity, int width, int height) {
        super(activity);
        this.activity = activity;
        this.viewWidth = width;
        this.viewHeight = height;
        density = activity.getResources().getDisplayMetrics().density;
        init();
    }

    public GameSurfaceView(Activity activity, int width, int height, GameConfig config) {
        super(activity);
        this.activity = activity;
        this.viewWidth = width;
        this.viewHeight = height;
        this.gameConfig = config;
        density = activity.getResources().getDisplayMetrics().density;
        init();
    }

    private native void nativeDestroySurfaceView();

    /**
     * The queued task runs later on the render thread, while the next MotionEvent may already
     * rewrite touchEvent, so the snapshot taken here is what reaches GameRender.onTouch.
     */
    private void onTouch(final int type) {
        touchEvent.type = type;
        final TouchEvent event = touchEvent.snapshot();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                render.onTouch(event);
            }
        });
    }

    @Override
    public void addFPSCallback(FPSCallback callback) {

    }

    @Override
    public void createUserInfoButton(long key, String jsonString) {

    }

    @Override
    public void destroyUserInfoButton(long key) {

    }

    @Override
    public void exitMiniProgram() {
        // Leaves the game by finishing the hosting activity.
        activity.finish();
    }

    @Override
    public MiniGameInfo getGameInfo() {
        return gameInfo;
    }

    @Override
    public GameSurfaceViewInterface getParentView() {
        return parentView;
    }

    public GameRender getRender() {
        return render;
    }

    public native void nativeSetSurfaceView(GameSurfaceView obj);


    @Override
    public void onDestroy() {
    }

    /**
     * The notice goes through queueEvent so that it runs on the render thread. setPaused takes
     * effect from the next onDrawFrame.
     */
    @Override
    public void onPause() {
        queueEvent(pauseTask);
        render.setPaused(true);
    }

    @Override
    public void onResume() {
        queueEvent(resumeTask);
        render.setPaused(false);
    }


    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // While paused, events are consumed but not recorded, so touches does not follow pointers
        // that go down or up during the pause.
        if (render.isPaused()) {
            return true;
        }

        int actionIndex = motionEvent.getActionIndex();
        final int touchIndex = actionIndex;
        int pointerId = motionEvent.getPointerId(actionIndex);

        float x1 = motionEvent.getX(actionIndex);
        float y1 = motionEvent.getY(actionIndex);
        // Converted to density-independent units: x 540 px at density 3.0 becomes 180.
        final float pixelX = x1 / density;
        final float pixelY = y1 / density;

        // Masking with 0xff drops the pointer index bits and leaves the action, as
        // MotionEvent.ACTION_MASK does.
        final int type = motionEvent.getAction() & 0xff;
        touchEvent.changedTouches.clear();
        int i;
        switch (type) {
            // A first pointer down starts a new gesture, so any stale touches are dropped.
            case MotionEvent.ACTION_DOWN:
                touchEvent.touches.clear();
                touchEvent.touches.add(new Touch(pointerId, pixelX, pixelY));
                touchEvent.changedTouches.add(touchEvent.touches.get(touchIndex));
                onTouch(type);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Inserted at the action index, so list positions keep matching the event's
                // pointer indices.
                touchEvent.touches.add(touchIndex, new Touch(pointerId, pixelX, pixelY));
                touchEvent.changedTouches.add(touchEvent.touches.get(touchIndex));
                onTouch(type);
                break;
            case MotionEvent.ACTION_UP:
                // The last pointer's touch is reported as changed, then the gesture's list is
                // emptied.
                touchEvent.changedTouches.add(touchEvent.touches.get(touchIndex));
                touchEvent.touches.clear();
                onTouch(type);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchEvent.changedTouches.add(touchEvent.touches.get(touchIndex));
                // Removal shifts later touches down one place, matching the indices of the next
                // event.
                touchEvent.touches.remove(touchIndex);
                onTouch(type);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel reports every active touch as changed and ends the gesture.
                touchEvent.changedTouches.addAll(touchEvent.touches);
                touchEvent.touches.clear();
                onTouch(type);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each tracked touch is updated in place from the pointer at the same index, and
                // every updated touch is reported as changed, whether it moved or not. Touches
                // beyond the event's pointer count keep their old position.
                for (i = 0; i < touchEvent.touches.size(); i++) {
                    Touch touch = touchEvent.touches.get(i);
                    if (i < motionEvent.getPointerCount()) {
                        touch.update(motionEvent.getX(i) / density, motionEvent.getY(i) / density);
                        touchEvent.changedTouches.add(touch);
                    }
                }
                onTouch(type);
                break;
        }

        // Returning true for every event, including actions the switch ignores, keeps this view
        // receiving the rest of the gesture.
        return true;
    }

    @Override
    public int presentRenderbuffer() {
        // Counts the frame before delegating, so the FPS figure measures presents.
        calculateFPS();

        return super.presentRenderbuffer();
    }

    @Override
    public void removeFPSCallback(FPSCallback callback) {

    }

    public void setFpsCallback(FPSCallback fpsCallback) {
        this.fpsCallback = fpsCallback;
    }

    @Override
    public void setGameInfo(MiniGameInfo game) {
        gameInfo = game;
        // Keeps the renderer's copy in step, because its static path lookups read the renderer's
        // game info.
        render.setGameInfo(game);
    }

    @Override
    public void setKeepScreen(final boolean keep) {
        // post runs the flag change on the view's UI thread, whichever thread calls this.
        post(new Runnable() {
            @Override
            public void run() {
                if (keep) {
                    activity.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    activity.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    @Override
    public void setOnCreateFinishCallback(UICallback uiCallback) {
        render.setUiCallback(uiCallback);
    }

    @Override
    public void setParentView(GameSurfaceViewInterface surfaceView) {
        this.parentView = surfaceView;
    }

    @Override
    public void setUserInfoButtonVisible(long key, boolean visible) {

    }


    @Override
    public int startAccelerometer() {
        // Returns 0 when an accelerometer exists and -1 otherwise. The magnetic sensor is
        // optional; without it only the gravity readings change. Both sensors register with the
        // same listener at the fastest rate.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        }
        List<Sensor> sensors = sensorManager.getSensorList(
                Sensor.TYPE_ACCELEROMETER);
        if (sensors.size() > 0) {
            // has sensor
            Sensor sensor = sensors.get(0);
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (magnetic != null) {
                sensorManager.registerListener(sensorListener, magnetic, SensorManager.SENSOR_DELAY_FASTEST);
            }
            return 0;
        } else {
            Log.e("GameSurfaceView", "startAccelerometer: NO SENSORS!");
            return -1;
        }
    }

    @Override
    public void stopAccelerometer() {
        // Unregistering the listener stops it for every sensor it was registered with. Nothing
        // happens if startAccelerometer never ran.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }
}
