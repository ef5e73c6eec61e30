/*
 * Shows a live camera preview on a SurfaceView and supports two capture modes: one JPEG picture,
 * or a series of frames from the preview. openCamera opens the camera, through initCamera or
 * switchCamera. Then startCameraPreview or switchCamera picks a preview size whose height is near
 * 240, sets the orientation from the screen configuration, binds the surface and installs a
 * PreviewFrameCallback. surfaceDestroyed releases the camera. Capture state lives in public fields
 * shared with the PreviewFrameCallback and PreviewPictureCallback objects, which are built with
 * this instance, and the static accessors read and write those fields. Display rotation, size
 * lookup and front-camera lookup all go through reflection.
 */
package com.syteria.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syteria.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.PreviewFrameCallback;
import unnamed.PreviewPictureCallback;

public class QZoneCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Compared with the facing value that getCameraInfo reports in openCamera; FACING_BACK instead
	 * takes the plain Camera.open() path.
	 */
	private static final int FACING_BACK = 0;
	private static final int FACING_FRONT = 1;
	
	// 0: single picture, 1: frame capture
	public int captureMode = 0;
	/**
	 * Raw list, emptied at the start of each frame capture and exposed through framesOf.
	 */
	public ArrayList frames = new ArrayList();
	public int frameWidth;
	public int frameHeight;
	/**
	 * frameRate and duration are set by startFrameCapture, where duration is widened from int;
	 * frameIndex restarts at 0 for each capture.
	 */
	public int frameRate = 0;
	public int frameIndex = 0;
	public long duration = 0;
	/**
	 * Set only when a frame capture starts with an open camera; otherwise it keeps its previous
	 * value.
	 */
	public long startTime = 0;
	public String frameDir;
	/**
	 * Goes false only in setBusy, which startFrameCapture calls when a camera is open, and true
	 * again through markIdle or setIdle.
	 */
	public boolean idle = true;
	/**
	 * Updated by openCamera: set true whenever the back camera is requested, and set false only
	 * after a front camera opens.
	 */
	public boolean useBackCamera = true;
	
	private SurfaceHolder surfaceHolder;
	public Camera camera;
	public boolean previewRunning = false;
	
	/**
	 * One instance, built with this preview, serves both takePicture and takeOnePicture.
	 */
	private Camera.PictureCallback pictureCallback = new PreviewPictureCallback(this);

	/* Accessors used by the camera callbacks. */

	public static int incrementFrameIndex(QZoneCameraPreview preview) {
		return preview.frameIndex++;
	}

	/**
	 * Setters return the value they stored, so a caller can use the assignment as an expression.
	 */
	public static int setFrameWidth(QZoneCameraPreview preview, int width) {
		preview.frameWidth = width;
		return width;
	}

	public static long startTimeOf(QZoneCameraPreview preview) {
		return preview.startTime;
	}

	public static long setStartTime(QZoneCameraPreview preview, long time) {
		preview.startTime = time;
		return time;
	}

	public static Camera cameraOf(QZoneCameraPreview preview) {
		return preview.camera;
	}

	public static QZoneCameraPreview$FramesCallback framesCallbackOf(QZoneCameraPreview preview) {
		return preview.framesCallback;
	}

	public static QZoneCameraPreview$OnePicCallback onePicCallbackOf(QZoneCameraPreview preview) {
		return preview.onePicCallback;
	}

	public static String frameDirOf(QZoneCameraPreview preview) {
		return preview.frameDir;
	}

	public static ArrayList framesOf(QZoneCameraPreview preview) {
		return preview.frames;
	}

	public static boolean isIdle(QZoneCameraPreview preview) {
		return preview.idle;
	}

	public static int captureModeOf(QZoneCameraPreview preview) {
		return preview.captureMode;
	}

	public static int setFrameHeight(QZoneCameraPreview preview, int height) {
		preview.frameHeight = height;
		return height;
	}

	public static long durationOf(QZoneCameraPreview preview) {
		return preview.duration;
	}

	public static boolean usesBackCamera(QZoneCameraPreview preview) {
		return preview.useBackCamera;
	}

	public static int frameWidthOf(QZoneCameraPreview preview) {
		return preview.frameWidth;
	}

	/**
	 * Always returns false, the value just stored.
	 */
	public static boolean clearPreviewRunning(QZoneCameraPreview preview) {
		preview.previewRunning = false;
		return false;
	}

	public static int frameHeightOf(QZoneCameraPreview preview) {
		return preview.frameHeight;
	}

	public static boolean markIdle(QZoneCameraPreview preview) {
		preview.idle = true;
		return true;
	}

	public static int frameIndexOf(QZoneCameraPreview preview) {
		return preview.frameIndex;
	}

	public static int frameRateOf(QZoneCameraPreview preview) {
		return preview.frameRate;
	}
	
	/**
	 * Registers this view for surface lifecycle events; push buffers is the surface type camera
	 * preview needs on older Android versions.
	 */
	public QZoneCameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Keeps the holder that later setPreviewDisplay calls bind to.
		surfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Frees the camera as the surface goes away, so no later call draws to a dead surface.
		releaseCamera();
		previewRunning = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Only rebinds the display of an already open camera; the preview is not restarted and its
		// size is not changed. A binding failure is printed and ignored.
		if (holder.getSurface() != null) {
			try {
				if (camera != null) {
					camera.setPreviewDisplay(holder);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private PreviewFrameCallback previewCallback;

	/* Opens the selected camera and attaches it to the surface. */
	private void initCamera() {
		// On an IOException from binding, the camera is released, so camera ends up null. The
		// preview is not started here, so startCameraPreview must follow.
		try {
			if (useBackCamera) {
				camera = openCamera(FACING_BACK);
			} else {
				camera = openCamera(FACING_FRONT);
			}
			if (camera != null) {
				camera.setPreviewDisplay(surfaceHolder);
			}
		} catch (IOException e) {
			releaseCamera();
		}
	}
	
	private void startCameraPreview() {
		
		if (camera != null) {
			// A running preview is stopped, with its callback cleared first, before the preview
			// size is changed.
			if (previewRunning) {
				camera.setPreviewCallback(null);
				camera.stopPreview();
				previewRunning = false;
			}
            Camera.Parameters parameters = camera.getParameters();  
            Size bsize = null;
            
            List<Size> supportedPreviewSizes = getSupportedSizes(camera);
            
            if (supportedPreviewSizes != null) {
            	/* Prefer a 4:3 size (within 0.1) whose height is closest to 240,
            	 * otherwise any size whose height is closest to 240. */
            	double minHDiff = Double.MAX_VALUE;;
            	double minWDiff = Double.MAX_VALUE;;
				for (Size size : supportedPreviewSizes) {
					// Example: 320x240 gives 1.333 and is kept; 352x288 gives 1.222, which is
					// 0.111 away, so it is skipped; 800x480 gives 1.667 and is skipped.
					double r = size.width / (double)size.height;
					if (Math.abs(r - (4.0/3.0)) > 0.1) {
						continue;
					}
					// Strict less-than keeps the first size seen at a given distance; with 640x480
					// and 320x240 offered, 320x240 wins at distance 0.
					if (Math.abs(size.height - 240) < minHDiff) {
						bsize = size;
						minHDiff = Math.abs(size.height - 240);
					}
				}
				
				// Fallback when no size is near 4:3: with 352x288 and 176x144 the distances are 48
				// and 96, so 352x288 is picked.
				if (bsize == null) {
					for (Size size : supportedPreviewSizes) {
						if (Math.abs(size.height - 240) < minWDiff) {
							bsize = size;
							minWDiff = Math.abs(size.height - 240);
						}
					}
				}
			}
            
            if (bsize != null) {
				parameters.setPreviewSize(bsize.width, bsize.height);
			}
            
            // Any orientation other than landscape, including undefined, is treated as portrait.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
        		parameters.set("orientation", "portrait");
        		// Rotate the preview by 90 degrees in portrait mode
        		setCameraOrientation(camera, 90);
        	} else {
        		parameters.set("orientation", "landscape");
        		setCameraOrientation(camera, 0);
        	}
            try {
            	// A RuntimeException for rejected values is printed, and the preview still starts
            	// with whatever parameters the camera already had.
            	camera.setParameters(parameters);
			} catch (Exception e) {
				e.printStackTrace();
			}
            if (camera != null) {
    			try {
    				camera.setPreviewDisplay(surfaceHolder);
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
            // A fresh callback replaces any earlier one on each start.
            previewCallback = new PreviewFrameCallback(this);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            previewRunning = true;
		}
	}
	
	/**
	 * Applies the same size rule that is written inline in startCameraPreview and switchCamera,
	 * but only returns the choice. It returns null when there is no camera, no size list or an
	 * empty list; a change to the rule has to be made in all three places.
	 */
	private Size findPreviewSize() {
		Size bsize = null;
        List<Size> supportedPreviewSizes = getSupportedSizes(camera);
        if (supportedPreviewSizes != null) {
        	double minWDiff = Double.MAX_VALUE;
        	double minHDiff = Double.MAX_VALUE;
        	
			for (Size size : supportedPreviewSizes) {
				double r = size.width / (double)size.height;
				if (Math.abs(r - (4.0/3.0)) > 0.1) {
					continue;
				}
				if (Math.abs(size.height - 240) < minHDiff) {
					bsize = size;
					minHDiff = Math.abs(size.height - 240);
				}
			}
			
			if (bsize == null) {
				for (Size size : supportedPreviewSizes) {
					if (Math.abs(size.height - 240) < minWDiff) {
						bsize = size;
						minWDiff = Math.abs(size.height - 240);
					}
				}
			}
		}
		return bsize;
	}
	
	private void takePicture() {
		if (camera != null) {
			// Passes no shutter or raw callback, only the JPEG callback. previewRunning is not
			// changed here.
			camera.takePicture(null, null, pictureCallback);
		}
	}
	
	private QZoneCameraPreview$OnePicCallback onePicCallback;

	/* Takes a single picture. */
	private void takeOnePicture(QZoneCameraPreview$OnePicCallback onePicCallback) {
		// Stores the callback and mode before the shot, so both are set before the picture
		// callback can run; they are stored even when no camera is open.
		this.onePicCallback = onePicCallback;
		captureMode = 0;
		if (camera != null) {
			camera.takePicture(null, null, pictureCallback);
		}
	}
	
	public QZoneCameraPreview$FramesCallback framesCallback;

	/**
	 * Resets the index and the frame list and stores the rate, duration and callback, but grabs no
	 * frames itself; frames arrive through the preview callback installed when the preview starts.
	 */
	private void startFrameCapture(int rate, int duration, QZoneCameraPreview$FramesCallback framesCallback) {
		captureMode = 1;
		this.frameRate = rate;
		frameIndex = 0;
		frames.clear();
		this.framesCallback = framesCallback;
		this.duration = duration;
		// Gives each capture its own folder, of the form <dir>/<millis>/, so runs started in
		// different milliseconds never share files. The result of mkdirs is not checked.
		frameDir = ImageUtil.getDir(4).toString() + "/" + System.currentTimeMillis() + "/";
		File f = new File(frameDir);
		if (!f.exists()) {
			f.mkdirs();
		}
		// Without a camera, idle stays true and startTime is left unchanged.
		if (camera != null) {
			setBusy();
			startTime = System.currentTimeMillis();
		}
	}
	
	private void setIdle() {
		idle = true;
	}
	
	private void setBusy() {
		idle = false;
	}
	
	private void releaseCamera() {
		if (camera != null) {
			// The frame callback is cleared before the preview stops, so no frame arrives during
			// teardown. Calling this with no camera is allowed, and the field always ends null.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
		}
		camera = null;
		previewRunning = false;
	}
	
	private static void setCameraOrientation(Camera camera, int orientation) {
		try {
			// Reflection lets this run where setDisplayOrientation is absent; getMethod then
			// throws, and the error is only printed, leaving the preview unrotated.
			Method method = camera.getClass().getMethod("setDisplayOrientation", new Class[] {int.class});
			if (method != null) {
				method.invoke(camera, new Object[] {orientation});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static List<Size> getSupportedSizes(Camera cAMERA) {
		if (cAMERA == null) {
			return null;
		}
		List<Size> result = null;
		try {
			// Returns null when the camera is null or when the reflective lookup or call fails, so
			// callers must handle null.
			Method method = Camera.Parameters.class.getMethod("getSupportedPreviewSizes", new Class[] {});
			if (method != null) {
				result = (List<Size>) method.invoke(cAMERA.getParameters(), new Object[] {});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private void switchCamera() {
		try {
			// Returns with no change when at most one camera exists; if the count lookup throws,
			// the error is printed and the switch goes ahead.
			if (getNumberOfCameras() <= 1) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The current camera is always released before the other one opens, since one device
		// cannot be held twice.
		if (useBackCamera) {
			releaseCamera();
			// If no front camera opens, camera stays null, useBackCamera stays true, and the block
			// below is skipped.
			camera = openCamera(FACING_FRONT);
		} else {
			releaseCamera();
			camera = openCamera(FACING_BACK);
		}
		
		if (camera != null) {
			try {
				if (camera != null) {
					if (previewRunning) {
						camera.setPreviewCallback(null);
						camera.stopPreview();
						previewRunning = false;
					}
					Camera.Parameters parameters = camera.getParameters();  
		            Size bsize = null;
		            
		            List<Size> supportedPreviewSizes = getSupportedSizes(camera);
		            
		            if (supportedPreviewSizes != null) {
		            	/* Prefer a 4:3 size (within 0.1) whose height is closest to 240,
		            	 * otherwise any size whose height is closest to 240. */
		            	double minHDiff = Double.MAX_VALUE;;
		            	double minWDiff = Double.MAX_VALUE;;
						for (Size size : supportedPreviewSizes) {
							double r = size.width / (double)size.height;
							if (Math.abs(r - (4.0/3.0)) > 0.1) {
								continue;
							}
							if (Math.abs(size.height - 240) < minHDiff) {
								bsize = size;
								minHDiff = Math.abs(size.height - 240);
							}
						}
						
						if (bsize == null) {
							for (Size size : supportedPreviewSizes) {
								if (Math.abs(size.height - 240) < minWDiff) {
									bsize = size;
									minWDiff = Math.abs(size.height - 240);
								}
							}
						}
					}
		            
		            if (bsize != null) {
						parameters.setPreviewSize(bsize.width, bsize.height);
					}
		            
		            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
		        		parameters.set("orientation", "portrait");
		        		// Rotate the preview by 90 degrees in portrait mode
		        		setCameraOrientation(camera, 90);
		        	} else {
		        		parameters.set("orientation", "landscape");
		        		setCameraOrientation(camera, 0);
		        	}
		            try {
		            	camera.setParameters(parameters);
					} catch (Exception e) {
						e.printStackTrace();
					}
		            if (camera != null) {
		    			try {
		    				camera.setPreviewDisplay(surfaceHolder);
		    			} catch (IOException e) {
		    				e.printStackTrace();
		    			}
		    		}
		            previewCallback = new PreviewFrameCallback(this);
		            camera.setPreviewCallback(previewCallback);
		            camera.startPreview();
		            previewRunning = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private static int getNumberOfCameras() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// getMethod throws rather than returning null, so where the method is missing the caller
		// gets an exception, not 0.
		Class<?> c = Class.forName("android.hardware.Camera");
		int n = 0;
		Method method = c.getMethod("getNumberOfCameras");
		if (method != null) {
			n = (Integer) method.invoke(null, new Object[] {});
		}
		return n;
	}
	
	/* Opens the back camera directly, or looks up a camera with the given facing via reflection. */
	private Camera openCamera(int type) {
		Camera cAMERA = null;
		// Camera.open() gives the first back-facing camera, or null when it throws, for example
		// when the device is busy.
		if (type == FACING_BACK) {
			useBackCamera = true;
			try {
				cAMERA = Camera.open();
			} catch (RuntimeException e) {
				
			}
		} else {
			// Walks camera ids, filling one reused CameraInfo each time, and opens the first id
			// whose facing equals type. A failure inside the reflective open reaches the outer
			// catch as an InvocationTargetException, which ends the search and returns null.
			try {
				Class<?> c = Class.forName("android.hardware.Camera");
				int n = getNumberOfCameras();
				Class<?> cInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
				Object cInfo = null;
				if (cInfoClass != null) {
					cInfo = cInfoClass.newInstance();
				}
				Field f = null;
				if (cInfo != null) {
					f = cInfo.getClass().getField("facing");
				}
				Method method = c.getMethod("getCameraInfo", new Class[] {int.class, cInfoClass});
				
				if (method != null 
						&& cInfoClass != null 
						&& f != null) {
						
					for (int i = 0; i < n; i++) {
						method.invoke(null, new Object[]{i, cInfo});
						int face = f.getInt(cInfo);	
						if (face == type) {
							try {
								Method openMethod = c.getMethod("open", new Class[] {int.class});
								if (openMethod != null) {
									cAMERA = (Camera) openMethod.invoke(null, new Object[] {i});
									// Cleared only after a successful open, so a failed front
									// lookup leaves the flag as it was.
									useBackCamera = false;
									break;
								}
							} catch (RuntimeException e) {
								cAMERA = null;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cAMERA;
	}

	private int getFrameWidth() {
		return frameWidth;
	}

	private int getFrameHeight() {
		return frameHeight;
	}

	private ArrayList getFrames() {
		return frames;
	}
}
