/*
 * Hosts a game's OpenGL ES 2 surface: it builds a GameRender, registers itself with APIManager,
 * and sizes its drawing buffer to the screen size divided by screenScale. Touch input is folded
 * into one shared TTTouchEvent that holds the live touches and the ones changed by the current
 * event, and each change is handed to the render as a copy. Every presentRenderbuffer call also
 * feeds a frame counter that reports through FPSCallback. Resume and pause queue lifecycle notices
 * for the game and toggle the render's paused flag, which onTouchEvent checks before doing any
 * work.
 */
package com.tencent.mobileqq.triton.render;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.tencent.mobileqq.triton.api.APIManager;
import com.tencent.mobileqq.triton.api.LifecycleModule;
import com.tencent.mobileqq.triton.channel.TTChannel;
import com.tencent.mobileqq.triton.engine.TTEngine;
import com.tencent.mobileqq.triton.engine.TTLog;
import com.tencent.mobileqq.triton.load.JSPreloadManager;
import com.tencent.mobileqq.triton.sdk.FPSCallback;
import com.tencent.mobileqq.triton.sdk.ITTGameSurfaceView;
import com.tencent.mobileqq.triton.sdk.utils.ThreadUtil;
import com.tencent.mobileqq.triton.touch.TTTouchEvent;
import com.tencent.mobileqq.triton.touch.Touch;

public class GameSurfaceView extends TTGLSurfaceView implements ITTGameSurfaceView {
    private static final String TAG = "GameSurfaceView";
    private Activity context;

    private TTTouchEvent mTTTouchEvent = new TTTouchEvent();

    private GameRender render;
    private int screenWidth;
    private int screenHeight;
    /**
     * Buffer size last applied by setFixedSize, written only on the main thread; it stays zero
     * until then, which makes onMeasure fall back to default measuring.
     */
    private int canvasWidth;
    private int canvasHeight;

    /**
     * Divisor from screen pixels to canvas units, used for the buffer size and for every touch
     * coordinate.
     */
    private float screenScale = 1.0f;
    private FPSCallback fpsCallback;
    private int fpsCount = 0;
    /**
     * Start of the current FPS window; because it begins at 0, the first frame closes a window at
     * once.
     */
    private long lastTime = 0;
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    public GameSurfaceView(Activity context, int screenWidth, int screenHeight, float screenScale) {
        super(context);
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.screenScale = screenScale;
        init();
    }

    private void init() {
        setEGLContextClientVersion(2);
        render = new GameRender(context, this.screenWidth, this.screenHeight, this.screenScale);
        render.setRenderView(this);
        setRenderer(render);

        APIManager.init(context, this);
        // With a 1080x1920 screen and a scale of 2 this asks for a 540x960 buffer; the int cast
        // drops any fraction.
        setFixedSize((int)(screenWidth / screenScale), (int)(screenHeight / screenScale));
        setRenderMode(1);
    }

    public void setFpsCallback(FPSCallback fpsCallback) {
        this.fpsCallback = fpsCallback;
    }

    private void calculateFPS() {
        fpsCount++;
        long now = System.currentTimeMillis();
        long dur = now - lastTime;
        // Frames are counted over windows of at least 500 ms. For example, 31 frames in 516 ms
        // give (int)(31 * 1.938) = 60.
        if(dur >= 500) {
            if (fpsCallback != null) {
                int fps = (int) (fpsCount * (1000.0f / dur));
                fpsCallback.onFPSChange(fps);
            }

            // Counter and window reset even with no callback set, so a callback added later starts
            // from a fresh window.
            fpsCount = 0;
            lastTime = now;
        }
    }

    /**
     * Counts a frame before the buffer is presented.
     */
    @Override
    public int presentRenderbuffer() {
        calculateFPS();
        return super.presentRenderbuffer();
    }

    public GameRender getRender() {
        return render;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // While paused, touches are dropped, but the method still returns true, so the view keeps
        // consuming the gesture.
        if (!render.isPaused()) {
            int index = motionEvent.getActionIndex();
            int id = motionEvent.getPointerId(index);

            // Divided by screenScale so positions are in canvas coordinates, not screen pixels.
            float curX = motionEvent.getX(index) / screenScale;
            float curY = motionEvent.getY(index) / screenScale;

            //action的值，底八位表示手势，高八位表示触摸点index
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            //清空CHANGE的touch
            mTTTouchEvent.changedTouches.clear();
            // changedTouches was just cleared, so each branch reports only the touches this event
            // affected.
            switch (action) {
                //如果是非多点触摸，事件一般由MotionEvent.ACTION_DOWN开始，且此时，index为0
                //如果是多点触摸，除了第一个点之外的点的down事件为MotionEvent.ACTION_POINTER_DOWN
                case MotionEvent.ACTION_DOWN:
                    Touch touchStart = new Touch(id, curX, curY);
                    mTTTouchEvent.touches.add(touchStart);
                    mTTTouchEvent.changedTouches.add(touchStart);
                    onTouch(action);
                    break;

                //如果是非多点触摸，事件一般由MotionEvent.ACTION_UP结束，且此时，index为0
                //如果是多点触摸，除了第一个点之外的点的up事件为MotionEvent.ACTION_POINTER_UP
                case MotionEvent.ACTION_UP:
                    // 移动end
                    for (int i = 0; i < mTTTouchEvent.touches.size(); i++) {
                        // Only the lifted pointer is reported as changed, yet all tracked touches
                        // are cleared because the last finger is up.
                        Touch touch = mTTTouchEvent.touches.get(i);
                        if (touch.identifier == id) {
                            mTTTouchEvent.changedTouches.add(touch);
                        }
                    }

                    mTTTouchEvent.touches.clear();
                    onTouch(action);
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    //处理多点触控
                    Touch curTouch = new Touch(id, curX, curY);
                    mTTTouchEvent.touches.add(curTouch);
                    mTTTouchEvent.changedTouches.add(curTouch);
                    onTouch(action);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //处理多点触控
                    for (int i = 0; i < motionEvent.getPointerCount(); i++) {
                        int cId = motionEvent.getPointerId(i);

                        for (int m = 0; m < mTTTouchEvent.touches.size(); m++) {
                            Touch touch = mTTTouchEvent.touches.get(m);
                            if (touch.identifier == cId) {
                                float x = motionEvent.getX(i) / screenScale;
                                float y = motionEvent.getY(i) / screenScale;

                                // Moves under 0.01 on both axes count as no change, and the event
                                // is sent only if at least one pointer changed.
                                if (Math.abs(touch.screenX - x) < 0.01f && Math.abs(touch.screenY - y) < 0.01f) {

                                } else {
                                    //有变化的touch
                                    touch.setLocation(x, y);
                                    mTTTouchEvent.changedTouches.add(touch);
                                }
                            }
                        }
                    }

                    if (mTTTouchEvent.changedTouches.size() > 0) {
                        onTouch(action);
                    }
                    break;

                //如果是非多点触摸，事件一般由MotionEvent.ACTION_UP结束，且此时，index为0
                //如果是多点触摸，除了第一个点之外的点的up事件为MotionEvent.ACTION_POINTER_UP
                case MotionEvent.ACTION_POINTER_UP:
                    // If the id is not found, no touch is removed from the list.
                    int triggerIndex = -1;

                    // If the id appears more than once, every match is reported as changed but
                    // only the last one is removed.
                    for (int i = 0; i < mTTTouchEvent.touches.size(); i++) {
                        Touch touch = mTTTouchEvent.touches.get(i);
                        if (touch.identifier == id) {
                            //移动end
                            mTTTouchEvent.changedTouches.add(touch);
                            triggerIndex = i;
                        }
                    }

                    if (triggerIndex >= 0) {
                        mTTTouchEvent.touches.remove(triggerIndex);
                    }
                    onTouch(action);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // Cancel ends every tracked touch at once: all of them become changed and none
                    // remain.
                    mTTTouchEvent.changedTouches.addAll(mTTTouchEvent.touches);
                    mTTTouchEvent.touches.clear();
                    onTouch(action);
                    break;
                default:
                    break;
            }
        }

        return true;
    }

    private void onTouch(int action) {
        // The shared event keeps the raw action. Only the copy maps POINTER_DOWN and POINTER_UP
        // onto DOWN and UP, so the render sees just down, move, up and cancel.
        mTTTouchEvent.action = action;

        TTTouchEvent copyEvent = mTTTouchEvent.copy();
        if (copyEvent.action == MotionEvent.ACTION_POINTER_DOWN) {
            copyEvent.action = MotionEvent.ACTION_DOWN;
        } else if (copyEvent.action == MotionEvent.ACTION_POINTER_UP) {
            copyEvent.action = MotionEvent.ACTION_UP;
        }

        render.handleTouchEvent(copyEvent);
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public void onDestroy() {
        TTLog.i(TAG, "============onDestroy==============");
    }

    public void setFormat(int format) {}

    private Runnable onResumeRunnable = new Runnable() {
        @Override
        public void run() {
            // The foreground notice goes out only when the LifecycleModule is registered and the
            // game's JS has been injected.
            if(APIManager.getModule(LifecycleModule.class) != null && JSPreloadManager.hadInjectJS()) {
                APIManager.getModule(LifecycleModule.class).onForeground();
            }
        }
    };

    private Runnable onPauseRunnable = new Runnable() {
        @Override
        public void run() {
            if(APIManager.getModule(LifecycleModule.class) != null && JSPreloadManager.hadInjectJS()) {
                APIManager.getModule(LifecycleModule.class).onBackground();
            }
        }
    };

    public void onResume() {
        TTLog.i(TAG, "============onResume==============");
        // The notice is queued with queueEvent, and then the render's paused flag is cleared so
        // touches flow again.
        queueEvent(onResumeRunnable);
        render.setPaused(false);
    }

    public void gameEnterBackground() {
        // Sends the tt.onHide command with an empty JSON body through TTChannel; if TTEngine is
        // not initialised, it only logs an error.
        if (TTEngine.hasInit) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    TTLog.i(TAG, "EnterBackground ,cmd:tt.onHide");
                    TTChannel.callbackSsoRequest(0, "tt.onHide", "{}");
                }
            });
        } else {
            TTLog.e(TAG, "receive EnterBackground cmd:tt.onHide but TTEngine not Init!");
        }
    }

    public void onPause() {
        TTLog.i(TAG, "============onPause==============");
        // Asks to keep the EGL context across the pause, then tells the game it is hidden, then
        // pauses the render so later touches are ignored.
        setPreserveEGLContextOnPause(true);
        gameEnterBackground();
        render.setPaused(true);
    }

    public native void nativeSetSurfaceView(GameSurfaceView gameSurfaceView);
    private native void nativeDestroySurfaceView();

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default measuring applies before any canvas size is known, or when the canvas size
        // equals the screen size.
        if(canvasHeight == 0 || canvasWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if(canvasWidth != screenWidth || screenHeight != canvasHeight) {
            float screenAspect = screenWidth * 1.0f / screenHeight;
            float canvasAspect = canvasWidth * 1.0f / canvasHeight;
            // Scales the view to the canvas aspect so it covers the screen. For example, a
            // 1080x1920 screen (0.5625) with a 1000x1000 canvas (1.0) keeps height 1920 and widens
            // to 1920, so one axis may extend past the screen.
            if (canvasAspect > screenAspect) {
                int viewHeight = screenHeight;
                int viewWidth = (int) (viewHeight * canvasAspect);
                setMeasuredDimension(viewWidth, viewHeight);
            } else {
                int viewWidth = screenWidth;
                int viewHeight = (int) (viewWidth / canvasAspect);
                setMeasuredDimension(viewWidth, viewHeight);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setFixedSize(final int width, final int height) {
        // Off the main thread the call reposts itself to the main looper, so the canvas fields and
        // the holder are only changed there.
        if (ThreadUtil.isMainThread()) {
            canvasWidth = width;
            canvasHeight = height;
            getHolder().setFixedSize(width, height);
        } else {
            if (mUIHandler != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setFixedSize(width, height);
                    }
                });
            }
        }
    }
}
