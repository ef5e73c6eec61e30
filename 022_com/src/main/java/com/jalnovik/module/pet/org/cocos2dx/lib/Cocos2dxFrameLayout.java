/*
 * Hosts a Cocos2d-x GL surface inside a resizable layout and acts as the helper's listener.
 * Construction initialises Cocos2dxHelper with this layout (retrying once), reads context
 * attributes from native code, then creates a translucent, top-ordered Cocos2dxGLSurfaceView and
 * gives it a Cocos2dxRenderer. Afterwards lifecycle, visibility, snapshot, surface-callback and
 * GL-thread requests are forwarded to that view, and each is skipped when the view is null. The
 * nested config chooser picks an EGL config for OpenGL ES 2. If the exact request fails, it ranks
 * all ES 2 configs by a packed score and takes the nearest one above the request.
 */
package com.jalnovik.module.pet.org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.jalnovik.module.pet.service.IWAManager;
import com.jalnovik.module.pet.service.WAManager;

import java.util.Arrays;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class Cocos2dxFrameLayout extends ResizeLayout implements Cocos2dxHelper.Cocos2dxHelperListener {

    private static final String TAG = "Cocos2dxFrameLayout";
    private Cocos2dxGLSurfaceView mGLSurfaceView;
    /**
     * Filled from the native getGLContextAttrs during init; stays null if that native method is
     * not bound, which onCreateView checks before indexing.
     */
    private int[] mGLContextAttrs = null;


    public Cocos2dxFrameLayout(Context context) {
        super(context);
        init();
    }

    public Cocos2dxFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The surface view is built with this context from WAEnvPolicy, not with the context passed to
     * the layout's constructor.
     */
    public Context getQzoneContext() {
        return WAEnvPolicy.g().getContext();
    }

    /**
     * Runs from both constructors, so the helper, native attributes and surface view all exist by
     * the time construction returns. The retry of Cocos2dxHelper.init is not wrapped, so a second
     * failure propagates out of the constructor and no surface view is added.
     */
    public void init() {
        QZLog.d(TAG, "start init");
        boolean exception = false;
        try {
            Cocos2dxHelper.init(this);
        } catch (Exception e) {
            QZLog.e(TAG, "cocos2dx helper init failed:" + QZLog.getStackTraceString(e));
            exception = true;
        }

        // one retry after a failed first attempt
        if (exception) {
            Cocos2dxHelper.init(this);
        }

        try {
            // An UnsatisfiedLinkError here means no native implementation is bound; it is reported
            // through WAManager and mGLContextAttrs keeps null.
            mGLContextAttrs = getGLContextAttrs();
        } catch (UnsatisfiedLinkError e) {
            WAManager.g().callNativeMethodFailed("getGLContextAttrs");
        }

        mGLSurfaceView = onCreateView();
        addView(mGLSurfaceView);
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        QZLog.d(TAG, "framelayout init finish");
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(getQzoneContext());
        // The null check comes first, so a failed native lookup skips this line instead of
        // throwing.
        if(mGLContextAttrs != null && mGLContextAttrs[3] > 0) glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // Requests 8 bits per RGBA channel, a 16-bit depth buffer and no stencil buffer through
        // GLSurfaceView's built-in chooser.
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // Places the surface above the window, so with the translucent format its transparent
        // pixels show what lies beneath it.
        glSurfaceView.setZOrderOnTop(true);

        return glSurfaceView;
    }

    public void doSnapShot(long uin, long time, IWAManager.ISnapShotCallback callback)
    {
        if (mGLSurfaceView != null)
        {
            // Capture is delegated to the surface view together with the callback; the position
            // lookups after it only log where the surface sits in screen and window coordinates.
            mGLSurfaceView.doSnapShot(uin, time, callback);

            int[] screen = new int[2];
            int[] window = new int[2];
            mGLSurfaceView.getLocationOnScreen(screen);
            QZLog.e(TAG, "surfaceview location screen, x:" + screen[0] + " y:" + screen[1]);
            mGLSurfaceView.getLocationInWindow(window);
            QZLog.e(TAG, "srufaceview location window, x:" + window[0] + " y:" + window[1]);
        }
    }

    @Override
    public void showDialog(String pTitle, String pMessage) {
    }

    @Override
    public void runOnGLThread(Runnable pRunnable) {
        // Defaults to queueing only, without forcing a render.
        runOnGLThread(pRunnable, false);
    }

    @Override
    public void runOnGLThread(Runnable pRunnable, boolean isInstant) {
        // Rendering is switched on through WAManager before the runnable is queued; with isInstant
        // the view is also told to render right away.
        if (mGLSurfaceView != null) {
            WAManager.g().enableRender(true);
            mGLSurfaceView.queueEvent(pRunnable);
            if (isInstant) {
                mGLSurfaceView.onDoRender();
            }
        }
    }

    public void onResume() {
        if (mGLSurfaceView != null) {
            // The helper is resumed before the view, and onPause pauses it before the view in the
            // same order.
            Cocos2dxHelper.onResume();
            mGLSurfaceView.onResume();
        }
    }

    public void onPause() {
        if (mGLSurfaceView != null) {
            Cocos2dxHelper.onPause();
            mGLSurfaceView.onPause();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only changes to this layout's own visibility are mirrored onto the surface view; a
        // change on an ancestor arrives with a different changedView and is ignored.
        if (changedView == this) {
            if (mGLSurfaceView != null) {
                mGLSurfaceView.setVisibility(visibility);
                QZLog.d(TAG, "onVisibilityChanged: view" + changedView + ", visible=" + visibility);
            }
        }
    }

    public void attachToActivity(Activity activity) {
        if (mGLSurfaceView != null) {
            mGLSurfaceView.attchToActivity(activity);
        }
    }

    /**
     * On ACTION_DOWN, clears the clickable and long-clickable flags (with a log), then defers to super.
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The log lines report the state found before the flag was cleared.
            if (isClickable()) {
                setClickable(false);
                QZLog.d(TAG, "onTouchEvent: clickable = true");
            }

            if (isLongClickable()) {
                setLongClickable(false);
                QZLog.d(TAG, "onTouchEvent: long clickable = true");
            }
        }

        return super.onTouchEvent(event);
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return this.mGLSurfaceView;
    }

    public void setSurfaceCallback(IWAManager.SurfaceCallback callback) {
        if (mGLSurfaceView != null) {
            mGLSurfaceView.setSurfaceCallback(callback);
        }
    }

    /**
     * Takes sizes in the order red, green, blue, alpha, depth, stencil; chooseConfig reads exactly
     * these six indices.
     */
    public class Cocos2dxEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {
        protected int[] configAttribs;

        public Cocos2dxEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
            configAttribs =	new int[] {redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize};
        }

        /**
         * The array is stored as given, not copied, and must hold at least six entries.
         */
        public Cocos2dxEGLConfigChooser(int[] attribs) {
            configAttribs = attribs;
        }

        /**
         * Returns defaultValue when EGL cannot report the attribute, so ConfigValue records such
         * fields as 0.
         */
        private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
            int[] value = new int[1];
            return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : defaultValue;
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            // Attribute and value pairs ending with EGL_NONE; EGL treats the sizes as minimums, so
            // a match may have larger buffers.
            int[] EGLattribs = {
                    EGL10.EGL_RED_SIZE,
                    configAttribs[0],
                    EGL10.EGL_GREEN_SIZE,
                    configAttribs[1],
                    EGL10.EGL_BLUE_SIZE,
                    configAttribs[2],
                    EGL10.EGL_ALPHA_SIZE,
                    configAttribs[3],
                    EGL10.EGL_DEPTH_SIZE,
                    configAttribs[4],
                    EGL10.EGL_STENCIL_SIZE,
                    configAttribs[5],
                    EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
                    EGL10.EGL_NONE };
            EGLConfig result = null;

            EGLConfig[] configs = new EGLConfig[1];
            int[] resultNum = new int[1];
            // Asks for at most one matching config; resultNum receives how many were returned.
            boolean b = egl.eglChooseConfig(display, EGLattribs, configs, 1, resultNum);

            // The first match is used directly; otherwise the request is relaxed to any ES 2
            // config and the nearest one is chosen.
            if(b && resultNum[0] > 0){
                result = configs[0];
            }else{
                // failed. Try 2.0 version.
                int[] EGLV2attribs = {
                        EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
                        EGL10.EGL_NONE };

                // Calling with a null array and size 0 only returns the count of ES 2 configs,
                // which sizes the arrays for the second call that fills them.
                if(egl.eglChooseConfig(display, EGLV2attribs, null, 0, resultNum) && resultNum[0] > 0){
                    int configsCount = resultNum[0];
                    ConfigValue[] cfgVals = new ConfigValue[configsCount];
                    configs = new EGLConfig[configsCount];
                    egl.eglChooseConfig(display, EGLV2attribs, configs, configsCount, resultNum);
                    for(int i=0; i < configsCount; i++){
                        cfgVals[i] = new ConfigValue(egl, display, configs[i]);
                    }
                    // The bisection below relies on this ascending order of packed values.
                    Arrays.sort(cfgVals);
                    ConfigValue val = new ConfigValue(configAttribs);
                    int idx = 0;
                    int start = 0;
                    int end = configsCount;
                    // Bisection compares packed values against cfgVals sorted in ascending order.
                    // With one config the loop is skipped and idx stays 0.
                    while(start < end - 1){
                        idx = (start + end) / 2;
                        if(val.compareTo(cfgVals[idx]) < 0 )
                            end = idx;
                        else
                            start = idx;
                    }
                    // start ends on the highest checked config not above the request, or on index
                    // 0, and the next one up is taken unless start is already last. Example:
                    // packed values 10, 20, 30 and request 25 give start 1 and end 2, so idx is 2
                    // and the config worth 30 is chosen.
                    if(start != configsCount - 1){
                        idx = start + 1;
                    }else{
                        idx = start;
                    }

                    QZLog.w("cocos2d", "Can't find EGLConfig match: " + val + ", instead of closest one:" + cfgVals[idx]);
                    result = cfgVals[idx].config;
                }else{
                    // result stays null in this case, and null is returned.
                    QZLog.e(TAG, "Can not select an EGLConfig for rendering.");
                }
            }

            return result;
        }

        /**
         * Packs the six sizes into one int so configs can be sorted and compared with the request
         * by a single number.
         */
        class ConfigValue implements Comparable<ConfigValue>{
            // rgbads
            public EGLConfig config = null;
            public int[] configAttribs = null;
            /**
             * Starts at 0 and calcValue adds to it, so calcValue must run exactly once per
             * instance; each constructor calls it once.
             */
            public int value = 0;

            public ConfigValue(EGL10 egl, EGLDisplay display, EGLConfig config){
                this.config = config;
                configAttribs = new int[6];
                this.configAttribs[0] = findConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                this.configAttribs[1] = findConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                this.configAttribs[2] = findConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                this.configAttribs[3] = findConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                this.configAttribs[4] = findConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
                this.configAttribs[5] = findConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
                this.calcValue();
            }

            /**
             * Wraps the requested sizes; config stays null, so this instance only serves as the
             * search key.
             */
            public ConfigValue(int[] attribs){
                this.configAttribs = attribs;
                this.calcValue();
            }

            /**
             * Significance from high to low: alpha present, depth present, stencil present, alpha
             * size, green, blue, red, depth size, stencil size. Colour sizes are taken modulo 16,
             * and depth and stencil sizes modulo 64. Example: 8, 8, 8, 8, 16, 0 gives 0x48000000 +
             * 0x20000400 + 0x800000 + 0x80000 + 0x8000 = 0x68888400.
             */
            private void calcValue(){
                if(this.configAttribs[4] > 0){
                    value += 0x20000000 + ((this.configAttribs[4] % 0x40) << 6);
                }
                if(this.configAttribs[5] > 0){
                    value += 0x10000000 + (this.configAttribs[5] % 0x40);
                }
                if(this.configAttribs[3] > 0){
                    value += 0x40000000 + ((this.configAttribs[3] % 0x10) << 24);
                }
                if(this.configAttribs[1] > 0){
                    value += (this.configAttribs[1] % 0x10) << 20;
                }
                if(this.configAttribs[2] > 0){
                    value += (this.configAttribs[2] % 0x10) << 16;
                }
                if(this.configAttribs[0] > 0){
                    value += (this.configAttribs[0] % 0x10) << 12;
                }
            }

            @Override
            public int compareTo(ConfigValue another) {
                return value < another.value ? -1 : (value > another.value ? 1 : 0);
            }

            @Override
            public String toString(){
                // Colour is printed as alpha, blue, green and red run together without separators,
                // so four 8-bit channels appear as 8888.
                return "{ color: "+this.configAttribs[3] + this.configAttribs[2]+this.configAttribs[1]+this.configAttribs[0]+
                        "; depth: "+this.configAttribs[4]+
                        "; stencil: "+ this.configAttribs[5]+ ";}";
            }
        }
    }

    /**
     * Implemented in native code; if no native implementation is bound, calling it throws
     * UnsatisfiedLinkError, which init catches.
     */
    private static native int[] getGLContextAttrs();

}
