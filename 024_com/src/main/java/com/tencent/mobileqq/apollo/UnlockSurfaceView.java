/*
 * A SurfaceView whose GL drawing runs on a GLRenderThread and is configured the way GLSurfaceView
 * is. Setters store the EGL config chooser, the context and window surface factories, the client
 * version, the wrapper, the debug flags and the preserve-on-pause flag. The chooser, factory and
 * version setters throw once setRenderer has started a thread. setRenderer fills in default
 * factories, stores the renderer and starts the thread, which receives only a weak reference to
 * this view; the static getters read a view's settings back. Holder callbacks are forwarded to the
 * thread. Detaching asks the thread to exit, and reattaching starts a new thread with the previous
 * render mode.
 */
package com.tencent.mobileqq.apollo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.EGLConfigChooser;
import android.opengl.GLSurfaceView.EGLContextFactory;
import android.opengl.GLSurfaceView.EGLWindowSurfaceFactory;
import android.opengl.GLSurfaceView.GLWrapper;
import android.opengl.GLSurfaceView.Renderer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback2;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;

import unnamed.SimpleEGLConfigChooser;
import unnamed.EGLContextFactoryImpl;
import unnamed.EGLWindowSurfaceFactoryImpl;
import unnamed.GLRenderThread;
import unnamed.GLThreadManager;
import unnamed.BooleanEGLConfigChooser;

/**
 * SurfaceView whose drawing is done by a separate GLRenderThread.
 */
public class UnlockSurfaceView extends SurfaceView implements Callback2 {
	
	/**
	 * The render thread is given this weak reference rather than the view itself.
	 */
	private final WeakReference weakThis = new WeakReference(this);
	/**
	 * 不同平台的版本,渲染配置等
	 */
	private int eglContextClientVersion;
	private EGLConfigChooser eglConfigChooser;
	private EGLContextFactory eglContextFactory;
	private EGLWindowSurfaceFactory eglWindowSurfaceFactory;
	private GLWrapper glWrapper;
	private boolean preserveEGLContextOnPause;
	private int debugFlags;
	
	private GLRenderThread renderThread;
	private Renderer renderer;
	private boolean detached;
    
	/**
	 * One manager is shared by every instance and is exposed through getDefaultThreadManager.
	 */
	private static final GLThreadManager DEFAULT_THREAD_MANAGER = new GLThreadManager(null);
	
	
	/**
	 * The static accessors return whatever the setters stored, or null, zero or false for a
	 * setting that was never set.
	 */
	public static int getEGLContextClientVersion(UnlockSurfaceView target){
		return target.eglContextClientVersion;
	}
	public static EGLConfigChooser getEGLConfigChooser(UnlockSurfaceView target){
		return target.eglConfigChooser;
	}
	public static EGLContextFactory getEGLContextFactory(UnlockSurfaceView target){
		return target.eglContextFactory;
	}
	public static EGLWindowSurfaceFactory getEGLWindowSurfaceFactory(UnlockSurfaceView target){
		return target.eglWindowSurfaceFactory;
	}
	public static GLWrapper getGLWrapper(UnlockSurfaceView target){
		return target.glWrapper;
	}
	public static Renderer getRenderer(UnlockSurfaceView target){
		return target.renderer;
	}
	
	public static GLThreadManager getDefaultThreadManager(){
		return DEFAULT_THREAD_MANAGER;
	}
	public static boolean isPreserveEGLContextOnPause(UnlockSurfaceView target){
		return target.preserveEGLContextOnPause;
	}
	public static int getDebugFlags(UnlockSurfaceView target){
		return target.debugFlags;
	}
	
	public UnlockSurfaceView(Context context) {
		super(context);
		registerCallback();
	}
	
	
	public UnlockSurfaceView(Context context,AttributeSet attrs) {
		super(context,attrs);
		registerCallback();
	}
	
	/**
	 * When the view is collected, any existing thread is asked to exit, and super.finalize runs
	 * even if that request throws.
	 */
	protected void finalize() throws Throwable {
        try {
            if(renderThread != null) {
            	renderThread.requestExit();
            }
        } finally {
            super.finalize();
        }
    }
	
	 private void registerCallback() {
	        SurfaceHolder holder = getHolder();
	        // The view is its own holder callback, so surface creation, changes, destruction and
	        // redraw requests reach the methods below.
	        holder.addCallback(this);
	 }
	 
	 
	 public void setGLWrapper(GLWrapper glWrapper) {
	        this.glWrapper = glWrapper;
	    }

	 public void setDebugFlags(int debugFlags) {
	        this.debugFlags = debugFlags;
	  }

	 public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
	        preserveEGLContextOnPause = preserveOnPause;
	    }
	 
	 /**
	  * setRenderer can succeed only once, because a second call finds renderThread set and throws.
	  * Defaults are created only for factories and a chooser that were never set; the default
	  * chooser is a BooleanEGLConfigChooser with depth requested.
	  */
	 public void setRenderer(Renderer renderer) {
	        checkRenderThreadState();
	        if (eglConfigChooser == null) {
	            eglConfigChooser = new BooleanEGLConfigChooser(this, true);
	        }
	        if (eglContextFactory == null) {
	            eglContextFactory = new EGLContextFactoryImpl(this,null);
	        }
	        if (eglWindowSurfaceFactory == null) {
	            eglWindowSurfaceFactory = new EGLWindowSurfaceFactoryImpl(null);
	        }
	        this.renderer = renderer;
	        renderThread = new GLRenderThread(weakThis);
	        renderThread.start();
	    }
	 
	 
	 public void setEGLContextFactory(EGLContextFactory factory) {
	        checkRenderThreadState();
	        eglContextFactory = factory;
	    }
	 public void setEGLWindowSurfaceFactory(EGLWindowSurfaceFactory factory) {
	        checkRenderThreadState();
	        eglWindowSurfaceFactory = factory;
	    }
	 
	 public void setEGLConfigChooser(EGLConfigChooser configChooser) {
	        checkRenderThreadState();
	        eglConfigChooser = configChooser;
	    }
	 
	 /**
	  * Both convenience overloads go through the chooser setter, so they share its
	  * before-setRenderer rule.
	  */
	 public void setEGLConfigChooser(boolean needDepth) {
	        setEGLConfigChooser(new BooleanEGLConfigChooser(this, needDepth));
	   }
	 
	 public void setEGLConfigChooser(int redSize, int greenSize, int blueSize,
	            int alphaSize, int depthSize, int stencilSize) {
	        setEGLConfigChooser(new SimpleEGLConfigChooser(this,
	                redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize));
	  }
	 
	 public void setEGLContextClientVersion(int version) {
	        checkRenderThreadState();
	        eglContextClientVersion = version;
	  }
	 
	 /**
	  * This works only after setRenderer, since it forwards straight to the thread.
	  */
	 public void setRenderMode(int rendermode) {
        renderThread.setRenderMode(rendermode);
    }

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Like the changed and destroyed callbacks, this expects setRenderer to have created the
		// thread.
		renderThread.onSurfaceCreated();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		renderThread.onSurfaceDestroyed();
	}

	@Override
	public void surfaceChanged(SurfaceHolder h, int format, int w, int h2) {
		// Only the width and height are passed on; the format argument is not used.
		renderThread.onSurfaceChanged(w, h2);
	}

	@Override
	public void surfaceRedrawNeeded(SurfaceHolder holder) {
		if(renderThread != null){
			renderThread.onSurfaceRedrawNeeded();
		}
	}

	@Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new thread starts only after an earlier detach and only if a renderer exists. The
        // first attach does nothing extra, because detached starts out false. The old thread's
        // mode is copied, but only when it is not RENDERMODE_CONTINUOUSLY; for example,
        // RENDERMODE_WHEN_DIRTY is carried over.
        if (detached && (renderer != null)) {
            int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
            if (renderThread != null) {
                renderMode = renderThread.getRenderMode();
            }
            renderThread = new GLRenderThread(weakThis);
            if (renderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
                renderThread.setRenderMode(renderMode);
            }
            renderThread.start();
        }
        detached = false;
    }

	 @Override
	    protected void onDetachedFromWindow() {
	        if(renderThread != null) {
	        	renderThread.requestExit();
	        }
	        // Setting this flag makes the next attach build a fresh thread.
	        detached = true;
	        super.onDetachedFromWindow();
	  }
	 
	 /**
	  * A non-null renderThread means setRenderer has run. The field stays set after a detach, so
	  * these setters keep throwing from then on.
	  */
	 private void checkRenderThreadState() {
	        if (renderThread != null) {
	            throw new IllegalStateException(
	                    "setRenderer has already been called for this instance.");
	        }
	  }

	
}
