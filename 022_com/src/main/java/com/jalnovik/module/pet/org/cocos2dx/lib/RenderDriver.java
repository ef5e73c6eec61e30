/*
 * Drives periodic rendering on its own HandlerThread. startRender posts a RenderRunnable that
 * calls the callback's onDoRender and then reposts itself after interval milliseconds for as long
 * as mIsRenderStart is set. stopRender clears the flag and removes the pending runnable. onDestroy
 * also quits the thread and drops the handler, after which start and stop do nothing. setFps
 * converts a frame rate into that interval.
 */
package com.jalnovik.module.pet.org.cocos2dx.lib;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.syteria.component.util.QZLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class RenderDriver implements Handler.Callback {

    private static final String TAG = "RenderDriver";
    private IRenderControlCallBack mRenderControlCallBack;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private RenderRunnable mRenderRunnable;
    /**
     * 50 ms between frames matches NORAM_FPS, since 1000 / 20 = 50.
     */
    protected int interval = 50;
    public static final int MSG_RENDER_STOP = 1001;
    public static final int NORAM_FPS = 20;

    /**
     * Read by RenderRunnable under this driver's lock, so once stopRender returns no frame can
     * reschedule itself.
     */
    public AtomicBoolean mIsRenderStart = new AtomicBoolean(false);
    public RenderDriver(IRenderControlCallBack callBack) {
        mRenderControlCallBack = callBack;

        mHandlerThread = new HandlerThread("PetRenderDriver", Process.THREAD_PRIORITY_DEFAULT);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), this);
        mRenderRunnable = new RenderRunnable(this);
    }

    /**
     * Returning false lets the Handler fall back to its own handleMessage for any message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 开始渲染
     */
    public synchronized void startRender() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_RENDER_STOP);
            // A repeated start while running only cancels pending stop messages and never posts a
            // second runnable.
            if (!mIsRenderStart.get()) {
                QZLog.i(TAG, "render driver start render");
                mHandler.post(mRenderRunnable);
                mIsRenderStart.set(true);
            }
        }
    }

    public synchronized void stopRender() {
        if (mHandler != null && mIsRenderStart.get()) {
            QZLog.i(TAG, "render driver stop render");
            mHandler.removeMessages(MSG_RENDER_STOP);
            mHandler.removeCallbacks(mRenderRunnable);

            mIsRenderStart.set(false);
        }
    }

    @Override
    protected void finalize() {
        onDestroy();
    }

    public void onDestroy() {
        QZLog.i(TAG, "render drive destroy");
        stopRender();
        // Quitting the looper ends further frames; nulling the fields makes later start and stop
        // calls return without work.
        if (mHandlerThread != null) {
            mHandlerThread.interrupt();
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        mHandler = null;
    }
    // fps -> interval
    public void setFps(int fps) {
        // Example: 30 gives 33 ms; 0 or a negative rate becomes 1 and gives 1000 ms.
        if (fps <= 0) {
            fps = 1;
        }
        QZLog.i(TAG, "set fps:" + fps);
        interval = 1000 / fps;
    }

    class RenderRunnable implements Runnable {
        /**
         * Held weakly so a queued runnable does not by itself keep the driver reachable.
         */
        private WeakReference<RenderDriver> mDriver;
        public RenderRunnable(RenderDriver driver) {
            mDriver = new WeakReference<>(driver);
        }

        @Override
        public void run() {
            if (mDriver != null && mDriver.get() != null) {
                RenderDriver render = mDriver.get();
                Handler handler = render != null ? render.mHandler : null;
                if (render != null && render.mRenderControlCallBack != null && handler != null) {
                    render.mRenderControlCallBack.onDoRender();
                    synchronized (render) {
                        if (render.mIsRenderStart.get()) {
                            // Removing first keeps at most one pending copy; interval is read
                            // here, so setFps takes effect from the next frame.
                            handler.removeCallbacks(this);
                            handler.postDelayed(this, interval);
                        }
                    }
                }
            }
        }
    }
}
