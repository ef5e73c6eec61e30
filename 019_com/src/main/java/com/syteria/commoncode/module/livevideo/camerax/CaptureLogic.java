/*
 * Owns one shared legacy Android Camera for live video: it opens, configures, previews, switches
 * and closes the device, then rotates each rendered frame and passes it on. Lifecycle calls,
 * enableCapture and switchCamera go through prepareCamera or tryOpen into open. prepareCamera then
 * calls startPreview, which applies the live size and rate from mCaptureSetting through
 * setCameraPara and setupPara, binds the preview's SurfaceTexture and resizes the preview.
 * onCaptureFrame moves each RGBA frame onto a background handler thread, converts it to YUV420SP,
 * tags it with the quarter-turn index from calDegree and hands it to the video control and an
 * optional callback. mCameraDevice, mCameraId, mCameraOpened and mCameraState are shared by all
 * these paths. onCreate must run before calDegree, and onSurfaceCreated must run before a preview
 * can bind a texture.
 */
package com.syteria.commoncode.module.livevideo.camerax;

import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Display;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.control.QavsdkControl;
import com.syteria.commoncode.module.livevideo.util.avsdk.AvRoleUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.qzav.camera.CameraSizeComparator;
import com.tencent.qzav.config.ConfigSystemImpl;
import com.tencent.qzav.sdk.AVContext;
import com.tencent.qzav.sdk.AVVideoCtrl;
import com.tencent.qzav.utils.VcSystemInfo;
import com.tencent.ttpic.util.AlgoUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Only one instance exists, built lazily by obtainCaptureInterface or obtainSettingNotifyListener;
 * the constructor is private.
 */
@TargetApi(14)
public class CaptureLogic implements CaptureInterface, CameraSettingNotifyListener {

	public static final String TAG = "CaptureLogic";

	private static final boolean DEBUG = false;
	/**
	 * Sentinel for "no camera". It is the unset value of every camera id here and the failure
	 * result of tryOpen, open and switchCamera.
	 */
	public static final int CAMERA_FAIED_ID = -1001;
	
	private final static String KEY_CAPTURE_PARAM_SETTING_CACHE = "video_live_capture_param_setting_7.0";
    private final static String KEY_CAPTURE_PARAM_SETTING_WIDTH_CACHE = "video_live_capture_param_setting_width_7.0";
    private final static String KEY_CAPTURE_PARAM_SETTING_HEIGHT_CACHE = "video_live_capture_param_setting_height_7.0";
    private final static String KEY_CAPTURE_PARAM_SETTING_FPS_CACHE = "video_live_capture_param_setting_fps_7.0";

    /**
     * Values of mCameraState. The shown code only ever sets STATE_PREVIEW_STOPPED, STATE_IDLE and
     * STATE_OPEN_FAILED, starting from STATE_UNKNOW.
     */
    protected static final int STATE_OPEN_FAILED = 5;

    protected static final int STATE_SWITCHING_CAMERA = 4;

    protected static final int STATE_SNAPSHOT_IN_PROGRESS = 3;

    protected static final int STATE_FOCUSING = 2;

    protected static final int STATE_IDLE = 1;

    protected static final int STATE_PREVIEW_STOPPED = 0;

    protected static final int STATE_UNKNOW = -1;

    /**
     * Evaluated once at class load by reflection; tryOpen checks the device policy only when this
     * is true, so the call cannot fail where the method is absent.
     */
    public static final boolean HAS_GET_CAMERA_DISABLED = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
            hasMethod(DevicePolicyManager.class, "getCameraDisabled", ComponentName.class) : false);

    /**
     * Volatile so the double-checked locking in both obtain methods never publishes a half-built
     * instance.
     */
    private static volatile CaptureLogic mInstance = null;
	
	// camera open state
	private boolean mCameraOpened;
	
	// keep before time
	private long mKeepBeforeTime;
	
	// camera parameter
	private Camera.Parameters mParameters;
	
	// camera interface.
	private CameraInterface.CameraProxy mCameraDevice;
	
	// parent context
	private WeakReference<Context> rContext = null;
	
	// preview
	private WeakReference<CameraPreview_40> rCameraPreview = null;

	// getter
	public Context getContext() {
		// Null before onCreate, or once the weakly held context has been collected.
		return rContext != null ? rContext.get() : null;
	}

	/**
	 * @return CameraPreview_40
	 */
	public CameraPreview_40 getCameraPreview() {
		// Null until onSurfaceCreated stores a preview, or after the preview has been collected.
		return rCameraPreview != null ? rCameraPreview.get() : null;
	}

	/**
	 * 获取输入的surface texture.
	 * 
	 * @return SurfaceTexture
	 */
	public SurfaceTexture getTexture() {
		// A null result makes startPreview return before binding, so the camera stays open without
		// a preview.
		CameraPreview_40 preview = getCameraPreview();
		return preview == null ? null : preview.getInputSurfaceTexture();
	}

	// camera paused state.
	protected boolean mPaused;

	/**
	 * 不可用摄像头的sizeList
	 */
	private ArrayList<Camera.Size> mCameraParamBlackList = new ArrayList<Camera.Size>();
	// mCamera id
	private int mCameraId = CAMERA_FAIED_ID;
	
	/**
	 * First camera reported as back-facing in the constructor; it stays CAMERA_FAIED_ID on devices
	 * that have none.
	 */
	private int mBackCameraId = CAMERA_FAIED_ID;
	
	/**
	 * First front-facing camera, found the same way.
	 */
	private int mFrontCameraId = CAMERA_FAIED_ID;
	
	// camera preview params
	protected boolean mCameraPreviewParamsReady = false;

	// av context.
	private AVVideoCtrl videoCtrl = null;
	/**
	 * Optional listener that receives every converted frame after the video control.
	 */
	private CaptureInterface.OnCaptureFrameCallback mCaptureFrameCalback = null;

	/**
	 * Preview size actually applied by setupPara, which may differ from the requested size; these
	 * are defaults until a camera has been configured.
	 */
	private int captureWidth = 640;
	private int captureHeight = 480;

	/**
	 * Size last requested of setupPara. startPreview compares its aspect ratio with the capture
	 * size to choose the preview size.
	 */
	private int encWidth = 640;
	private int encHeight = 480;

	/**
	 * Frame rate last applied by setupPara, always within 10 to 30.
	 */
	private int captureFps = 15;
	

	/**
	 * Holds the chosen cameraId and the live width, height and fps that startPreview requests;
	 * setCurrentRole replaces the whole object.
	 */
	public CaptureParametersSetting mCaptureSetting = new CaptureParametersSetting();
	/**
	 * Static, so it keeps the last role name across calls to the singleton.
	 */
	private static String sLastCachedRoleName;

	protected int mDisplayRotation;
	protected int mCameraDisplayOrientation;
	protected int mDisplayOrientation;

	protected int mJpegRotation;
	protected int mOriginExifOrientation;

	protected int mAdjustExifOrientation;

    protected int mLastRawOrientation;

    /**
     * Lazy singleton accessor; obtainSettingNotifyListener shares the same mInstance, so both
     * return the same object.
     */
    public static CaptureInterface obtainCaptureInterface(){
    	
    	if( mInstance == null ){
    		synchronized( CaptureLogic.class ){
    			if( mInstance == null ){
    				mInstance = new CaptureLogic();
    			}
    		}
    	}
    	return mInstance;
    }
    /**
     * Open failures only record STATE_OPEN_FAILED. The next stopPreview or startPreview overwrites
     * that state, and a reconnect failure is only logged.
     */
    private final class OpenErrorCallback implements CameraInterface.CameraOpenErrorCallback{
        @Override
        public void onCameraDisabled(int camid) {
            FLog.e("CaptureLogic", "[onCameraDisabled] + BEGIN, cameraId = " + camid);

            mCameraState = STATE_OPEN_FAILED;
        }

        @Override
        public void onCameraOpenFailure(int camid) {
            FLog.e("CaptureLogic", "[onCameraOpenFailure] + BEGIN, cameraId = " + camid);

            mCameraState = STATE_OPEN_FAILED;
        }

        @Override
        public void onCameraReconnectFailure(CameraInterface mgr) {
            FLog.e("CaptureLogic", "[onCameraReconnectFailure] + BEGIN, mgr = " + mgr);

        }
    }

    /**
     * Same singleton as obtainCaptureInterface, exposed through the settings-listener interface.
     */
    public static CameraSettingNotifyListener obtainSettingNotifyListener(){
        if( mInstance == null ){
            synchronized( CaptureLogic.class ){
                if( mInstance == null ){
                    mInstance = new CaptureLogic();
                }
            }
        }
        return mInstance;
    }

    /**
     * Starts the thread that onCaptureFrame posts to, then reads the info of every camera once so
     * the front and back ids are fixed for the instance's life.
     */
    private CaptureLogic(){
        HandlerThread capThread = new HandlerThread("CaptureThread");
        capThread.start();
        captureHandler = new Handler(capThread.getLooper());

        if (mCameraParamBlackList != null) {
            mCameraParamBlackList.clear();
        }



        // Read once; getCameraNum asks the system again instead of using this count.
        mNumberOfCameras = getNumberOfCameras();
        mInfo = new Camera.CameraInfo[mNumberOfCameras];

        for (int i = 0; i < mNumberOfCameras; i++) {
            mInfo[i] = new Camera.CameraInfo();
            Camera.getCameraInfo(i, mInfo[i]);
        }

        // Takes the first camera of each facing. For facings [back, front, back] this gives back=0
        // and front=1, and camera 2 is ignored.
        for (int i = 0; i < mNumberOfCameras; i++) {
            if(mBackCameraId == CAMERA_FAIED_ID && mInfo[i].facing == Camera.CameraInfo.CAMERA_FACING_BACK ){
                mBackCameraId = i;
            } else if( mFrontCameraId == CAMERA_FAIED_ID && mInfo[i].facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                mFrontCameraId = i;
            }
        }
    }
    
    /**
     * Must precede calDegree, which reads devDisplay without a null check; the context is held
     * weakly so this singleton does not keep it alive.
     */
    @Override
	public void onCreate(Context activity) {
        rContext = new WeakReference<Context>( activity );

        devDisplay = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        mCaptureSetting.initCameraId();
	}
    
    public static int getNumberOfCameras() {
        int nCnt = 0;
        nCnt = Camera.getNumberOfCameras();
        FLog.d(TAG, "[getNumberOfCameras] return = " + nCnt);
        return nCnt;
    }

    public int getFrontCameraId() {
        return mFrontCameraId;
    }

    public int getBackCameraId() {
        return mBackCameraId;
    }

    @Override
	public void onStart() {
	}

    /**
     * Reopens only if a camera was chosen earlier (enableCapture or switchCamera) and a preview
     * surface exists; otherwise it just clears the paused flag.
     */
    @Override
	public void onResume() {
        mPaused = false;
		
        FLog.d("CaptureLogic", "onResume " + mCaptureSetting.cameraId);

        if (mCaptureSetting.cameraId != CAMERA_FAIED_ID) {
            CameraPreview_40 preview = getCameraPreview();

            if (preview != null) {
                preview.onResume();
                prepareCamera( mCaptureSetting.cameraId );
            }
        }
	}

    /**
     * Registers the preview with the video control, then opens the camera stored in
     * mCaptureSetting. This is when the texture becomes available to startPreview.
     */
    @Override
    public void onSurfaceCreated( CameraPreview_40 preview )  {
        rCameraPreview = new WeakReference<CameraPreview_40>(preview);

        FLog.d("CaptureLogic", "onSurfaceted " + "40");
        QavsdkControl.getInstance().getAVVideoControl().setCameraPreview(preview);
        FLog.w("mars", "onSurfaceted " + "40 " + mCaptureSetting.cameraId);
        prepareCamera(mCaptureSetting.cameraId);
    }

    /**
     * mPaused is set first so any startPreview or switchCamera during the pause returns early.
     * mCaptureSetting.cameraId is kept, so onResume can reopen the same camera.
     */
    @Override
	public void onPause() {
		FLog.d( "CaptureLogic", "onPause, id==" + mCaptureSetting.cameraId );
		mPaused = true;

		// stop preview
		stopPreview();
		closeCamera();

        if( mCaptureSetting.cameraId != CAMERA_FAIED_ID ) {
            CameraPreview_40 camera_pre = getCameraPreview();
            if (camera_pre != null) {
                camera_pre.onPause();
            }
        }
	}

    @Override
	public void onStop() {

		FLog.d("CaptureLogic", "onStop, id==" + mCaptureSetting.cameraId);
	}

    @Override
	public void onDestroy() {
		FLog.d( "CaptureLogic", "onDestroy, id==" + mCaptureSetting.cameraId );
		
        if (mCameraParamBlackList != null) {
            mCameraParamBlackList.clear();
        }
	}

    @Override
	public void onWindowFocusChanged( boolean hasFocus ) {

	}

    @Override
	public boolean onBackPressed() {

		return false;
	}

    @Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {

		return false;
	}

    @Override
	public boolean onKeyUp( int keyCode, KeyEvent event ) {

		return false;
	}

    /**
     * If a camera is already open, its id is returned even when cameraId differs, so callers must
     * close first to change camera. getCameraDisabled(null) asks whether any admin has disabled
     * the camera; then the callback fires and nothing is opened.
     */
    @Override
    public int tryOpen( int cameraId, CameraInterface.CameraOpenErrorCallback openErrorCb ) {
        if ( mCameraOpened ) {
            return mCameraId;
        }
        // respect a device policy that disables the camera
        if ( HAS_GET_CAMERA_DISABLED ) {
            Context context = getContext();
            if ( context != null ) {
                DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService( Context.DEVICE_POLICY_SERVICE );
                if ( dpm.getCameraDisabled( null ) ) {
                    openErrorCb.onCameraDisabled( cameraId );
                    return CAMERA_FAIED_ID;
                }
            } else {
                FLog.w( TAG, "tryOpen context is null" );
            }
        }
        return open( cameraId, openErrorCb );
    }

	/**
	 * Synchronized with release and strongRelease, so opening and teardown do not interleave. A
	 * held device with a different id is released first. A held device with the same id is
	 * reconnected and given back its cached parameters; otherwise a new device is opened and
	 * configured.
	 */
	private synchronized int open( int cameraId, CameraInterface.CameraOpenErrorCallback openErrorCb) {
		if ( mCameraOpened ) {
            FLog.w("CaptureLogic", "double open");
			return mCameraId;
		}
        if (mCameraDevice != null && mCameraId != cameraId) {
            mCameraDevice.release();
            mCameraDevice = null;
            mCameraId = CAMERA_FAIED_ID;
            FLog.w("mars", "open -1");
        }

		if( mCameraDevice == null ){
			FLog.d("CaptureLogic", "invoke open camera " + cameraId);
			
			mCameraDevice = CameraManager.getInstance().cameraOpen(cameraId, openErrorCb);
			if( mCameraDevice == null ){
                FLog.e( TAG, "fail to connect Camera:" + cameraId + ", aborting." );
				return CAMERA_FAIED_ID;
			}
			// mCameraId must be set before setCameraPara, because the display orientation is
			// computed from it.
			mCameraId = cameraId;
            // A fresh device always starts at 640x480 and 15 fps; startPreview later re-applies
            // the live settings.
            setCameraPara(640, 480, 15);
			
			// Read after configuring, so a later reconnect restores these configured values.
			mParameters = mCameraDevice.getParameters();
            FLog.d("CaptureLogic", "open camera mCameraId " + mCameraId);
			
		} else {
			if ( !mCameraDevice.reconnect( null, openErrorCb ) ) {
                FLog.e( TAG, "fail to reconnect Camera:" + mCameraId + ", aborting." );
                return CAMERA_FAIED_ID;
			}
			
			mCameraDevice.setParameters( mParameters );
		}

        mCameraOpened = true;
		// With this at 0, the check in release always chooses the full release.
		mKeepBeforeTime = 0;

        return mCameraId;
	}

	/**
	 * Sets display orientation, then does a read-modify-write of the device parameters through
	 * setupPara. It does nothing while no device is held.
	 */
	private void setCameraPara(int w, int h, int fps) {
        if (mCameraDevice == null) {
            FLog.w(TAG, "openCamera cameraDevice == null");
        } else {
            OrientationCalHelper.setCameraDisplayOrientation(mCameraId, mCameraDevice, getContext());
            Camera.Parameters params = mCameraDevice.getParameters();
            params = setupPara(params, w, h, fps);
            mCameraDevice.setParameters(params);
        }
	}

    /**
     * 配置需要打开的Camera的各种参数
     */
    private Camera.Parameters setupPara(Camera.Parameters params, int w, int h, int fps) {
        if (params == null) {
            return params;
        }


        // The requested size is recorded before w and h are replaced by a supported size.
        encWidth = w;
        encHeight = h;
        int supportFormat = 0;
        // Reflection picks the first listed format the camera supports, in the order written. If
        // the list is null, nothing matches or reflection throws, supportFormat stays 0 and NV21
        // is applied later.
        try {
            Method method = params.getClass().getMethod("getSupportedPreviewFormats");
            List<Integer> sup = (List<Integer>) method.invoke(params);
            if(sup != null) {
                for (int i = 0; i < sup.size(); i++) {
                    FLog.d(TAG, "format: " + String.valueOf(sup.get(i)));
                }
                if (sup.contains(ImageFormat.NV21)) {
                    supportFormat = ImageFormat.NV21;
                } else if (sup.contains(ImageFormat.NV16)) {
                    supportFormat = ImageFormat.NV16;
                } else if (sup.contains(ImageFormat.YUY2)) {
                    supportFormat = ImageFormat.YUY2;
                } else if (sup.contains(ImageFormat.YV12)) {
                    supportFormat = ImageFormat.YV12;
                } else if (sup.contains(ImageFormat.RGB_565)) {
                    supportFormat = ImageFormat.RGB_565;
                } else if (sup.contains(ImageFormat.NV21)) {
                    supportFormat = ImageFormat.NV21;
                } else if (sup.contains(ImageFormat.NV16)) {
                    supportFormat = ImageFormat.NV16;
                } else if (sup.contains(3)) {
                    supportFormat = 3;
                } else if (sup.contains(2)) {
                    supportFormat = 2;
                } else if (sup.contains(ImageFormat.RGB_565)) {
                    supportFormat = ImageFormat.RGB_565;
                } else if (sup.contains(100)) {
                    supportFormat = 100;
                } else if (sup.contains(101)) {
                    supportFormat = 101;
                } else if (sup.contains(102)) {
                    supportFormat = 102;
                } else if (sup.contains(103)) {
                    supportFormat = 103;
                } else if (sup.contains(104)) {
                    supportFormat = 104;
                }
            }
        }
        catch (Exception ex) {
            FLog.w(TAG, "", ex);
        }

        // Removes blacklisted sizes from the list the parameters returned, matching on width and
        // height. It then asks for a best match; if none is found, the requested w and h are kept.
        try {
            Method method = params.getClass().getMethod("getSupportedPreviewSizes");
            if(method != null) {
            	List<Camera.Size> si = (List<Camera.Size>) method.invoke(params);
                if(si != null) {
                	if (mCameraParamBlackList != null) {
	                	for (Camera.Size blackSize : mCameraParamBlackList) {
	                		Iterator<Camera.Size> itera = si.iterator();
	                		while (itera.hasNext()) {
	                			Camera.Size size = itera.next();
	                			if (blackSize.width == size.width
	                					&& blackSize.height == size.height) {
	                				itera.remove();
	                			}
	                		}
	                	}
                	}
                    Camera.Size opSize = getOptimalEqualPreviewSize(si, w, h);
                    if(opSize != null) {
                        w = opSize.width;
                        h = opSize.height;
                    }

                }
            }
        }
        catch (Exception ex) {
            FLog.w(TAG, "", ex);
        }

        // Chooses the largest supported rate within [10, fps]. For the list [7, 15, 24, 30], a
        // request of 15 gives 15, while a request of 12 finds no rate from 10 to 12 and gives 10.
        try {
            Method method = params.getClass().getMethod("getSupportedPreviewFrameRates");
            if(method != null) {
                List<Integer> ff = (List<Integer>) method.invoke(params);

                if(ff != null) {
                    int tarFps = 10;
                    for (Integer fps1 : ff) {
                        if (fps1 <= fps && fps1 >= tarFps) {
                            tarFps = fps1;
                        }
                    }
                    fps = tarFps;
                }
            }
        }
        catch (Exception ex) {
            FLog.w(TAG, "", ex);
        }

        // Clamps the result: a request of 60 with no rate list gives 10, not 30.
        if (fps > 30 || fps < 10)
            fps = 10;
        // The final values are published here; startPreview and the getters read them.
        captureFps = fps;
        captureWidth = w;
        captureHeight = h;

        FLog.d("CaptureLogic", "setCameraPara real fps = " + fps + ", w " + w + ", h " + h);
        // A rejected size is only logged, so the rest of the parameters are still applied.
        try {
            params.setPreviewSize(w, h);
        } catch (Exception exx) {
            FLog.w(TAG, "", exx);
        }

        // A format of 0 means nothing was picked, so NV21 is set instead.
        if (supportFormat != 0 ) {
            FLog.d(TAG, "supportFormat = " +supportFormat);
            params.setPreviewFormat(supportFormat);

        }
        else {
            supportFormat = ImageFormat.NV21;
            FLog.d(TAG, "supportFormat = " + ImageFormat.NV21 + "(default value)");
            params.setPreviewFormat(supportFormat);
        }

        params.setPreviewFrameRate(fps);

        // Writes the raw "Rotation" key as 180 on every configuration, whatever the camera or
        // orientation.
        int curRota = Integer.valueOf(180);
        params.set("Rotation", curRota);
        return params;
    }


    /**
     * 获得最佳的比例相同的尺寸
     */
    protected Camera.Size getOptimalEqualPreviewSize(List<Camera.Size> sizes, int w, int h) {
        // Tries exact sizes in order and returns the first found. When
        // VcSystemInfo.isNormalSharp() is false, it forces 192x144 and then 320x240. If 320x240
        // was the size last tried, it tries 640x480 next. Otherwise it falls back to the
        // nearest-size search for the last size tried. For example, a 640x480 request on a normal
        // device missing that size goes straight to getOptimalPreviewSize(640, 480).
        Camera.Size optimalSize = null;
        boolean isGet = false; //是否已取到
        if(!VcSystemInfo.isNormalSharp() && (w != 192 || h != 144)) {
            w = 192;
            h = 144;
        }
        for (Camera.Size size : sizes) {
            if(size.width == w && size.height == h) {
                optimalSize = size;
                isGet = true;
                FLog.d(TAG, "previewsize ,w= " + w + ",h=" + h);
                break;
            }

        }
        if(!isGet) {
            if(!VcSystemInfo.isNormalSharp() && (w != 320 || h != 240)) {
                w = 320;
                h = 240;
                for (Camera.Size size : sizes) {
                    if(size.width == w && size.height == h) {
                        optimalSize = size;
                        isGet = true;
                        break;
                    }
                }
            }
        }

        if(!isGet) {
            if(w == 320 && h == 240) {
                w = 640;
                h = 480;
                for (Camera.Size size : sizes) {
                    if(size.width == w && size.height == h) {
                        optimalSize = size;
                        isGet = true;
                        break;
                    }
                }
            }
        }
        if(!isGet)
            optimalSize =  getOptimalPreviewSize(sizes, w, h);

        return optimalSize;
    }

    /**
     * 从list中选择出最接近的尺寸
     */
    protected Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {

        // Sorts the caller's list in place with CameraSizeComparator. It returns the first size in
        // that order that is at least w by h with exactly the same aspect ratio, else the first
        // size at least w by h, else null.
        Camera.Size result = null;
        if(sizes!=null){
            List<Camera.Size> ret = sizes;
            Collections.sort(ret, new CameraSizeComparator());
            Camera.Size better = null;
            for (Camera.Size size : ret) {
                FLog.i(TAG, "ordered size list width: " + size.width + "height: " + size.height);
                if (size.width >= w && size.height >= h) {
                    if (better == null) {
                        FLog.w(TAG, "better size width: " + size.width + "height: " + size.height);
                        better = size;
                    }
                    // Cross-multiplies in long to compare ratios without division or int overflow.
                    // For a 640x480 target, 800x600 matches because 800*480 and 600*640 both equal
                    // 384000.
                    if (((long) size.width * h) == ((long) size.height * w)) {
                        result = size;
                        FLog.w(TAG, "best size width: " + size.width + "height: " + size.height
                                + "w*h1: " + (long) size.width * h + "w*h2: " + (long) size.height * w);
                        break;
                    }
                }
            }
            if (result == null) {
                if (better != null)
                    result = better;
                else
                    result = null;
            }
        }
        return result;
    }

	/**
	 * 判断某个类是否包含该方法
	 */
	private static boolean hasMethod( Class<?> klass, String methodName, Class<?>... paramTypes ) {
		// Uses getDeclaredMethod, so only methods declared on klass itself count, not inherited
		// ones.
		boolean flag = false;
		try {
			klass.getDeclaredMethod( methodName, paramTypes );
			flag = true;
		} catch ( NoSuchMethodException ignored ) {
		}
		return flag;
	}

    /**
     * The target is the back camera when the front one is open, and the front camera in every
     * other case, including when no camera is open. Returns the current id unchanged while paused
     * or when the target camera does not exist.
     */
    @Override
    public int switchCamera() {
        int switchId = CAMERA_FAIED_ID;
        if( mCameraId == getFrontCameraId() ) {
            switchId = getBackCameraId();
            FLog.w("mars", "[switchCamera] isFront ");
        } else {
            switchId = getFrontCameraId();
            FLog.w("mars", "[switchCamera]  notFront");
        }

        int id = CAMERA_FAIED_ID;
        FLog.i(TAG, "[switchCamera] + BEGIN, start to switch camera. id = " + switchId);
        if (mPaused) {
            return mCameraId;
        } else if (switchId == CAMERA_FAIED_ID) {
            FLog.w("mars", "[switchCamera]  switchId is -1 " + mCameraId);
            return mCameraId;
        }
        // Saved before closeCamera, because the full release resets mCameraId to CAMERA_FAIED_ID.
        int prevId = mCameraId;
        closeCamera();


        // If the target fails to open, the previous camera is reopened, so a failed switch leaves
        // the old camera running.
        id = tryOpen(switchId, mOpenErrorCb);

        if (id == CAMERA_FAIED_ID) {
            id = tryOpen(prevId, mOpenErrorCb);
        }

        // Reached only when neither camera could be opened.
        if( mCameraDevice == null ){
            FLog.e( TAG, "Failed to open camera:" + mCameraId + ", aborting." );
            return CAMERA_FAIED_ID;
        }

        mParameters = mCameraDevice.getParameters();

        startPreview();

        // Stored in mCaptureSetting too, so onResume reopens the camera chosen here.
        mCameraId = id;

        mCaptureSetting.cameraId = mCameraId;
        FLog.i(TAG, "[switchCamera] + END, id==" + mCaptureSetting.cameraId);

        return mCameraId;
    }

    /**
     * Returns early while paused, with no device or with no texture. Any running preview is
     * stopped first, and the live settings are re-applied before binding the texture.
     */
    private void startPreview() {
        FLog.d(TAG, "[startPreview] + BEGIN");

        if( mPaused || mCameraDevice == null )
        {
            FLog.w(TAG, "[startPreview] mPaused || mCameraDevice == null " + mPaused + ", " + mCameraDevice);
            return;
        }

        if( mCameraDevice != null) {
            // Re-attached on every start, because closeCamera clears it.
            mCameraDevice.setErrorCallback(mCameraErrorCb);
        }

        if( mCameraState != STATE_PREVIEW_STOPPED )
        {
            int temp_id = mCameraId;
            FLog.d(TAG, "[startPreview] invoke stopPreview "+temp_id);
            stopPreview();
            mCameraId = temp_id;
        }

        // The size and rate come from mCaptureSetting, so onCameraSettingNotify changes take
        // effect here.
        setCameraPara(mCaptureSetting.liveWidth, mCaptureSetting.liveHeight, mCaptureSetting.liveFps);

        SurfaceTexture tex = getTexture();
        if (tex == null) {
            FLog.w(TAG, "[startPreview] surfaceTexture is not ready.");
            return;
        }

        FLog.d(TAG, "[startPreview] invoke setPreviewTexture");

        mCameraDevice.setPreviewTexture(tex);

        mCameraDevice.startPreview();

        // STATE_IDLE is what lets the next stopPreview actually stop the device.
        setCameraState(STATE_IDLE);

        int or = OrientationCalHelper.orientation;
        CameraPreview_40 preview = getCameraPreview();
        // Any camera other than the front one is treated as back-facing, and only the front image
        // is mirrored.
        boolean isBackCamera = (mCameraId != getFrontCameraId());
        preview.getFilterProcess().updatePreviewRotationAndFlip(or, true, !isBackCamera);
        // Uses the encoder size when its aspect ratio matches the capture size, else the capture
        // size. Encoder 640x480 with capture 320x240 gives 640*240 = 480*320 = 153600, so 640x480
        // is used. Encoder 640x360 with capture 640x480 gives 307200 against 230400, so 640x480 is
        // used.
        if(encWidth * captureHeight == encHeight * captureWidth) {
        	preview.changePreviewSize(encWidth, encHeight);	
        }
        else {
        	preview.changePreviewSize(captureWidth, captureHeight);
        }
        
        FLog.w("mars", "[startPreview] "+ or+", " + !isBackCamera + ", " + captureWidth + ", " + captureHeight);
		
		FLog.i(TAG, "[startPreview] + END");
	}
	
	/**
	 * Calls the device only when a preview may be running, but always leaves the state as
	 * STATE_PREVIEW_STOPPED, so calling it twice is harmless.
	 */
	private void stopPreview() {
		FLog.i(TAG, "[stopPreview] + BEGIN");
		if( mCameraDevice != null && mCameraState != STATE_PREVIEW_STOPPED ) {
	        	FLog.d(TAG, "do stopPreview");
	    		mCameraDevice.stopPreview();
	    	}

		setCameraState( STATE_PREVIEW_STOPPED );
		
		FLog.i(TAG, "[stopPreview] + END");
	}

	/**
	 * Every state change goes through here; the switch has no per-state actions.
	 */
	private void setCameraState( int state ) {
		FLog.i(TAG, "[setCameraState] state = " + state);
		mCameraState = state;

		switch ( state ) {
		case STATE_PREVIEW_STOPPED:

			break;
		case STATE_IDLE:

			break;
		case STATE_SNAPSHOT_IN_PROGRESS:

			break;
		default:

			break;
		}
	}

	/**
	 * Created once and reused for every open and every preview start.
	 */
	protected final CameraErrorCallback mCameraErrorCb = new CameraErrorCallback();
	protected final OpenErrorCallback mOpenErrorCb = new OpenErrorCallback();
    private Display devDisplay = null;
	
	/**
	 * Runtime camera errors are only logged; the camera is neither closed nor reopened here.
	 */
	private final class CameraErrorCallback implements CameraInterface.CameraRuntimeErrorCallback {

		@Override
		public void onError(int error, Camera camera) {
			FLog.w(TAG, "[onError] + BEGIN, error = " + error);
		}

		@Override
		public void onCameraRunException(int cameraId) {
			FLog.e(TAG, "[onCameraRunException] + BEGIN, cameraId = " + cameraId);
		}
	}
	
	/**
	 * The error callback is detached before release, so no error is reported against a device
	 * being torn down. The state is reset only when a device was held.
	 */
	private void closeCamera() {
		FLog.i(TAG, "[closeCamera] + BEGIN");
		if ( mCameraDevice != null ) {
            mCameraDevice.setErrorCallback(null);
			release();
			mCameraDevice = null;
			setCameraState( STATE_PREVIEW_STOPPED );
		}
		FLog.i(TAG, "[closeCamera] + END");
	}

    private final Camera.CameraInfo[] mInfo;
	
	/**
	 * A full release happens once the current time reaches mKeepBeforeTime. Before that, the
	 * device is kept and its preview stopped, and open would reconnect it.
	 */
	public synchronized void release() {
		if(mCameraDevice == null) {
			FLog.w(TAG, "[release] the mCameraDevice is null");
			return;
		}

		long now = System.currentTimeMillis();
        if (now >= mKeepBeforeTime) {
            strongRelease();
        } else if ( mCameraOpened ) {
            mCameraOpened = false;
            mCameraDevice.stopPreview();
		}
	}

	/**
	 * Frees the device and clears the cached parameters and the id, so the next open must create
	 * and configure a new device.
	 */
	public synchronized void strongRelease() {
        if(mCameraDevice == null ) {
            FLog.w(TAG, "[strongRelease] the mCameraDevice is null");
            return;
        }
		mCameraOpened = false;
		mCameraDevice.release();
		mCameraDevice = null;
		mParameters = null;
        mCameraId = CAMERA_FAIED_ID;
        FLog.w("mars", "strong release -1");
	}

	@Override
	public int getCameraNum() {
		
		return getNumberOfCameras();
	}

	@Override
	public Camera getCamera() {

        // Null when no camera is held.
        if(mCameraDevice != null) {
            return mCameraDevice.getCamera();
        }
		return null;
	}

    private final int mNumberOfCameras;

	/**
	 * Prefers the requested facing and falls back to the other one. The return is mCameraId after
	 * opening, which is CAMERA_FAIED_ID on failure. Disabling stops and closes the camera, clears
	 * the chosen id so onResume does not reopen it, and returns 0.
	 */
	@Override
	public int enableCapture( boolean enable, boolean isFront ) {
        FLog.d(TAG, "enableCapture " + enable + ", isfront " + isFront);
        int cameraId = CAMERA_FAIED_ID;
		if ( enable ) {

            if( isFront ) {
                cameraId = getFrontCameraId();
            } else {
                cameraId = getBackCameraId();
            }
            
            if ( cameraId == CAMERA_FAIED_ID ) {
                if ( !isFront ) {
                    cameraId = getFrontCameraId();
                } else {
                    cameraId = getBackCameraId();
                }
            }

            mCaptureSetting.cameraId = cameraId;

            prepareCamera(cameraId);

            FLog.d(TAG, "enableCapture return Id " + mCameraId + ", " + cameraId);
			return mCameraId;
        } else {
            stopPreview();
            closeCamera();

            mCaptureSetting.cameraId = CAMERA_FAIED_ID;
			return 0;
		}
	}

    /**
     * Success is judged by whether a device is held, not by the id returned. When a camera is
     * already open, that device is kept even if another id was asked for.
     */
    private boolean prepareCamera( int cameraId ) {
        FLog.i( TAG, "[prepareCamera] + BEGIN " + cameraId );

        mCameraId = tryOpen(cameraId, mOpenErrorCb);
        if(mCameraDevice == null ){
            FLog.e( TAG, "[prepareCamera] Failed to open camera:" + cameraId);
            return false;
        } else {
            mParameters = mCameraDevice.getParameters();
            mCameraPreviewParamsReady = true;

            FLog.d(TAG, "[prepareCamera] invoke -> startPreview()");
            startPreview();

            FLog.i(TAG, "[prepareCamera] + END");
            return true;
        }

    }

    /**
     * Maps 0, 90, 180 and 270 to indexes 0 to 3, and anything else to 0. The index is passed to
     * GetAngleForCamera with the front flag set, and the result is multiplied by 90 to give
     * degrees.
     */
    private static int getRemoteAngleForFrontCamera( int baseAngle ) {
        switch ( baseAngle ) {
            case 0 :
                baseAngle = 0;
                break;
            case 90 :
                baseAngle = 1;
                break;
            case 180 :
                baseAngle = 2;
                break;
            case 270 :
                baseAngle = 3;
                break;
            default :
                baseAngle = 0;
                break;
        }
        return ConfigSystemImpl.GetAngleForCamera( LiveVideoEnvPolicy.g().getContext(), true, false, (byte) baseAngle )
                * 90;
    }

    /**
     * Same mapping as the front-camera version, with the front flag cleared.
     */
    private static int getRemoteAngleForBackCamera( int baseAngle ) {
        switch ( baseAngle ) {
            case 0 :
                baseAngle = 0;
                break;
            case 90 :
                baseAngle = 1;
                break;
            case 180 :
                baseAngle = 2;
                break;
            case 270 :
                baseAngle = 3;
                break;
            default :
                baseAngle = 0;
                break;
        }
        return ConfigSystemImpl.GetAngleForCamera( LiveVideoEnvPolicy.g().getContext(), false, false, (byte) baseAngle )
                * 90;
    }


    /**
     * Needs devDisplay from onCreate. When the open id matches neither camera, the base is 0 and
     * isFront stays true. The base is then added to getRotation(), possibly a front-camera 180 and
     * a remote angle, and reduced to a quarter-turn index.
     */
    public int calDegree() {
        int rotation = 0;
        boolean isFront = true;
        if (mCameraId == getFrontCameraId()) {
            isFront = true;
            int displayRotation = devDisplay.getRotation() * 90;
            int targetOrientation = OrientationCalHelper.getOrientation(isFront);
            // The front camera is mirrored, so the sum is negated modulo 360; for example display
            // 90 and orientation 270 give 0.
            rotation = (displayRotation + targetOrientation) % 360;
            rotation = (360 - rotation) % 360;
        } else if (mCameraId == getBackCameraId()) {
            isFront = false;
            int displayRotation = devDisplay.getRotation() * 90;
            int targetOrientation = OrientationCalHelper.getOrientation(isFront);
            // Back camera: for display rotation 0 and sensor orientation 90 this gives
            // (360+90-0)%360 = 90.
            rotation = (360 + targetOrientation - displayRotation) % 360;
        }

        rotation += OrientationCalHelper.getRotation();

        // The front camera gets an extra 180 when getRotation() is parallel to a 90 or 270 sensor,
        // or perpendicular to a 0 or 180 sensor.
        if(OrientationCalHelper.getOrientation(isFront) == 270 || OrientationCalHelper.getOrientation(isFront) == 90) {

            if(OrientationCalHelper.getRotation() % 180 == 0 ) {
                if(isFront) {
                    rotation += 180;
                }
            }
        } else if(OrientationCalHelper.getOrientation(isFront) == 0 || OrientationCalHelper.getOrientation(isFront) == 180) {

            if(OrientationCalHelper.getRotation() == 90 || OrientationCalHelper.getRotation() == 270) {
                if(isFront) {
                    rotation += 180;
                }
            }
        }

        if(isFront)
            rotation += getRemoteAngleForFrontCamera(OrientationCalHelper.getRotation());
        else
            rotation += getRemoteAngleForBackCamera(OrientationCalHelper.getRotation());

		// Reduces to 0 to 3. With back camera 90, getRotation 0 and a remote angle of 0, this
		// gives (90%360)/90 = 1.
		rotation = ( rotation % 360 ) / 90;
		return rotation;
	}

    /**
     * Work runs on the capture thread so conversion does not block the caller. The dataLen
     * argument is ignored, and the buffer is sized as width*height*3/2 for YUV420SP: 640x480 gives
     * 460800 bytes.
     */
    @Override
    public void onCaptureFrame(final byte[] data, final int dataLen, final int width, final int height) {
        captureHandler.post(new Runnable() {
            @Override
            public void run() {
                int dataLen = width * height * 3 / 2;
                final byte[] buffer = new byte[dataLen];
                AlgoUtils.RGBA2YUV420SP3(data, buffer, width, height);

                // Computed per frame, so a camera switch changes the rotation of the very next
                // frame.
                int degree = calDegree();

                // Fields are copied to locals so a concurrent setter cannot null them between the
                // check and the call.
                AVVideoCtrl avVideoCtrl = videoCtrl;
                if (null != avVideoCtrl) {
                    avVideoCtrl.fillExternalCaptureFrame(buffer, buffer.length, width, height, degree
                            , 0, 1);
                }

                OnCaptureFrameCallback captureFrameCallback = mCaptureFrameCalback;
                if (null != captureFrameCallback) {
                    captureFrameCallback.onCaptureFrame(buffer, buffer.length, width, height, degree);
                }
            }
        });
    }

    @Override
	public void setOnCaptureFrameCallback(OnCaptureFrameCallback callback) {
		mCaptureFrameCalback = callback;
	}

	/**
	 * A null context is ignored, so the previous video control stays in use.
	 */
	@Override
	public void setAVContext(AVContext context) {
		FLog.d(TAG, "setAVContext " + context);
		if (context != null)
			videoCtrl = context.getVideoCtrl();
	}

	/**
	 * Takes the new live settings and restarts the preview at once. If paused or with no device,
	 * startPreview returns early and the values wait for the next start.
	 */
	@Override
	public void onCameraSettingNotify(int captureWidth, int captureHeight, int captureFps) {
		FLog.d(TAG, "onCameraSettingNotify " + captureWidth + ", " + captureHeight + ", " + captureFps);
		mCaptureSetting.liveWidth = captureWidth;
		mCaptureSetting.liveHeight = captureHeight;
		mCaptureSetting.liveFps = captureFps;
		startPreview();
	}
	
	@Override
	public void setMachineType(String roleName) {
		setCurrentRole(roleName);
	}

	/**
	 * Swaps in a new settings object, so the live size and fps used by startPreview come from the
	 * role.
	 */
	@Override
	public void setCurrentRole(String roleName) {
		FLog.d(TAG, "setCurrentRole " + roleName);
		sLastCachedRoleName = roleName;
		mCaptureSetting = AvRoleUtil.getCaptureSettingsByRoleName(roleName);
	}

	/**
	 * Pixel count of the live size: 640x480 gives 307200.
	 */
	@Override
	public int getEncSize() {
		return mCaptureSetting.liveWidth * mCaptureSetting.liveHeight;
	}

	/** The role whose capture settings were last taken. */
	public static String getLastCachedRoleName() {
		return sLastCachedRoleName;
	}

	/**
	 * Takes effect the next time setupPara runs, and is cleared in onDestroy.
	 */
	@Override
	public void addcameraSizeBlackItem(Camera.Size size) {
		if (mCameraParamBlackList != null) {
			mCameraParamBlackList.add(size);
		}
	}

    @Override
    public int getCaptureWidth() {
        return captureWidth;
    }

    @Override
    public int getCaptureHeight() {
        return captureHeight;
    }

    /**
     * Set in the constructor; onCaptureFrame posts work to this handler's thread.
     */
    private Handler captureHandler = null;

    /**
     * Written by setCameraState and the open-error callback; stopPreview and startPreview use it
     * to decide whether the device preview is running.
     */
    protected int mCameraState = STATE_UNKNOW; //Camera State

    protected int mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

    byte[] mDataTmp;

}
