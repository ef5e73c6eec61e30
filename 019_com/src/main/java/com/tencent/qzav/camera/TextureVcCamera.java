/*
 * Runs a device camera for video chat and turns its preview frames into sized, rotated captures.
 * open() starts a single "CAMERA" HandlerThread and passes the opening to the preview listener.
 * setCameraPara chooses a preview size and frame rate near the request and writes the values in
 * effect into the static VideoChatSettings. captureFrameData moves each frame onto the camera
 * thread, where handleCaptureData recomputes the static sDegree and matches the buffer length to a
 * frame size before calling afterCapture. open() must run before frames arrive, because
 * captureFrameData reads mCameraThread.
 */
package com.tencent.qzav.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qzav.sdk.AVUILoopProxy;
import com.tencent.qzav.sdk.AVVideoCtrl;
import com.tencent.qzav.utils.QLog;

import java.lang.reflect.Method;
import java.util.List;

public class TextureVcCamera extends XVcCamera implements AVVideoCtrl.ExternalFrameDataCallback{

	public TextureVcCamera()
	{
	    super();
	}
	
	public TextureVcCamera(Context context)
	{
	    super(context);
	}
	
	public static long time = 0;
	String mModelInLowerCase = null;
	/**
	 * Builds the trimmed, lower-cased model once and caches it; a null Build.MODEL becomes an
	 * empty string, so callers never compare against null.
	 */
	private String getModelStr()
	{
		if( mModelInLowerCase == null ){
			mModelInLowerCase = ( Build.MODEL == null ? "" :Build.MODEL.trim().toLowerCase() );
		}
		
		return mModelInLowerCase;
	}
	
	@Override
	public void setCameraParaDynamic(int iW, int iH) throws RuntimeException{
		QLog.d("XVcCamera", 0, "setCameraParaDynamic w: " + iW + " h: " + iH );	
		if (null != mCameraHandler) {
			String sModel = getModelStr();
			
			// The three listed models and a missing listener land in the empty branch, so nothing
			// is forwarded; in every other case the listener gets the new size together with this
			// camera.
			if ( ("mx4 pro".equalsIgnoreCase(sModel)
					||"sm-n9100".equalsIgnoreCase(sModel)
					||"sm-g9200".equalsIgnoreCase(sModel))
					||null == afterPreviewListener ) {
			} else {
				((AVVideoCtrl.AfterPreviewListener) afterPreviewListener).setCameraParaDynamic(iW, iH, this);
			}
		}
	}
	
	
	/**
	 * Returns the supported range whose maximum reaches fps*1000 and is the smallest such maximum.
	 * Example: fps 25 with ranges [15000,30000] then [30000,30000] needs a maximum of at least
	 * 25000; both have 30000, and the <= test lets the later one win. Returns null when no range
	 * reaches the target or parameters are missing.
	 */
	@TargetApi(9)
	public int [] getFpsRange( Camera.Parameters params, int fps ) {
		if ( params == null || params.getSupportedPreviewFpsRange() == null) {
			return null;
		}
			
		List<int[]> FpsRanges = params.getSupportedPreviewFpsRange();	
		int [] fittest = null;
		for ( int [] range: FpsRanges ) {
			if ( range[1] >= fps * 1000 && ( fittest == null || range[1] <= fittest[1] ) ) {
				fittest = range;
			}
		}
		return fittest;
	}
	
	@Override
	@TargetApi(9)
	@SuppressWarnings("deprecation")
	public void setCameraPara(int iInWidth, int iInHeight) throws RuntimeException
	{
		if(mCamera == null){
			QLog.d("XVcCamera", 0, "openCamera camera == null");
		}
		// Display orientation is applied while holding the Info lock, through
		// setCameraDisplayOrientation or adjustDirection depending on fitSdkVersion.
		synchronized(Info){
			if( fitSdkVersion() ){
				setCameraDisplayOrientation( CameraId, mCamera );
			}
			else{
				adjustDirection( mCamera );
			}
		}
		
		Camera.Parameters p = null;          
		try {
			p = mCamera.getParameters();
		} catch( Exception e ) {
			QLog.d("XVcCamera", 0, "getParameters exception", e);
		}
		// When parameters cannot be read, nothing is applied to the camera; the requested size is
		// stored only if both dimensions exceed the stored ones.
		if( p == null ) {
			QLog.d("XVcCamera", 0, "getParameters parameters == null ");
			if( iInWidth > VideoChatSettings.width && iInHeight > VideoChatSettings.height )
			{
				QLog.d("XVcCamera", 0, "save parasw" + iInWidth + "h" + iInHeight);
				VideoChatSettings.width = iInWidth;
				VideoChatSettings.height = iInHeight;	            			
			}
			sDegree = calDegree();
		}
		else {
			try {	
	            Method m;
	            // Called through reflection; the list is kept in mFrameSizes so handleCaptureData
	            // can later find a size by buffer length.
	            m = p.getClass().getMethod("getSupportedPreviewSizes");
	            if( m != null ) {
	                @SuppressWarnings("unchecked")
	                List<Camera.Size> l = (List<Camera.Size>)m.invoke(p, (Object[]) null);
	                if( l != null ) {
	                	mFrameSizes = l ;
	                	Camera.Size sOptimalEqualPreviewSize = getOptimalEqualPreviewSize( mFrameSizes, iInWidth, iInHeight);
	                	if( sOptimalEqualPreviewSize != null) {
	                		VideoChatSettings.width = sOptimalEqualPreviewSize.width;
	                		VideoChatSettings.height = sOptimalEqualPreviewSize.height;
	                	}
					}
	            }
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			if ( nInFPS >30 || nInFPS < 10)  //如果帧率不对，修正为25
					nInFPS = 25;		
			
			try {
				Method m = p.getClass().getMethod("getSupportedPreviewFrameRates");
				if( m != null ) {
					@SuppressWarnings("unchecked")
					List<Integer> l = (List<Integer>)m.invoke(p, (Object[]) null);
					if( l != null ) {
						// Keeps the largest supported rate that is between 10 and nInFPS. Example:
						// nInFPS 25 and supported {15, 24, 30} gives 24; if no rate falls in
						// range, the result stays 10.
						int fitfps = 10;
						for (Integer fps : l) {
							if (fps.intValue() <= nInFPS && fps.intValue() >= fitfps) {
								fitfps = fps.intValue();
							}
						}
						nInFPS = fitfps;
					}
				}
			} catch (Exception e){
			}

			if ( nInFPS >30 || nInFPS < 10) //再次检查帧率，如果帧率不对，修正为15
				nInFPS = 15;

			int iFrameRate = nInFPS;
			
			// These three device models get a fixed 320x240 preview, whatever size was chosen
			// above.
			if( (DEV_MANUFACTURER.equalsIgnoreCase("samsung") && DEV_MODEL.equalsIgnoreCase("GT-I9003")
					|| (DEV_MANUFACTURER.equalsIgnoreCase("samsung") && DEV_MODEL.equalsIgnoreCase("GT-I9220")
                            || (DEV_MANUFACTURER.equalsIgnoreCase("samsung") && DEV_MODEL.equalsIgnoreCase("GT-I7000")))))
			{
				p.setPreviewSize(320, 240);
			}
			else{
            	p.setPreviewSize(VideoChatSettings.width, VideoChatSettings.height);
			}

			// A matching fps range is preferred; the single frame rate is used only when
			// getFpsRange returns null.
			int[] range = getFpsRange( p, iFrameRate );
			if ( range != null ) {
                p.setPreviewFpsRange( range[0], range[1] );
			} else {
                  p.setPreviewFrameRate(iFrameRate );
			}

			p.set("Rotation", 180);

			
			// Records whether the camera accepted the whole parameter set, which decides below
			// whether the stored values must be read back.
			boolean result = false; //设置预览分辨率和皮肤尺寸是否正确的标志
			try {
				mCamera.setParameters( p );
				result = true;
			} catch (Exception ex) {
				ex.printStackTrace();
				result = false;
			}
			
            Camera.Size previewSize = p.getPreviewSize();
            int iVideoFormat = p.getPreviewFormat();
            if (QLog.isColorLevel())
            {
            	QLog.d("XVcCamera", 0, "videoFormat = " + iVideoFormat);
            }
            
            // These come from p, so they hold the requested values even if setParameters threw;
            // the format is fixed at 100.
            VideoChatSettings.width = previewSize.width;
            VideoChatSettings.height = previewSize.height;
            VideoChatSettings.format = 100;
            
            // After a rejected parameter set, the size and format the camera actually uses are
            // read back so that frame-length checks compare against real values.
            if (result == false) {//未设置成功时需要读取实际的预览数据
            	try {
					p = mCamera.getParameters();
					if (p != null) {
						VideoChatSettings.width = p.getPreviewSize().width;
						VideoChatSettings.height = p.getPreviewSize().height;
						VideoChatSettings.format = p.getPreviewFormat();
					}					
				} catch(Exception exception) {
					exception.printStackTrace();
					
				}				
			}
			
			// The listener learns the final preview size only after any read-back has run.
			if (null != afterPreviewListener ) {
				((AVVideoCtrl.AfterPreviewListener)afterPreviewListener).onPreviewSizeChange(mCamera,VideoChatSettings.width, VideoChatSettings.height);
			}
		    
			
			QLog.d("XVcCamera", 0, "width: "+VideoChatSettings.width
					+ "height: "+VideoChatSettings.height
					+ "format: "+VideoChatSettings.format );
			//-----------------------------得到具体的信息，以此为依据------------------------------//
			sDegree = calDegree();
		}
	}

	  /**
	   * Checks both context and holder before returning, so each missing one is logged in a single
	   * call.
	   */
	  public boolean checkOpenState()
	  {
	    boolean bAddTask = true;
	    if (this.mContext == null)
	    {
	      QLog.d("XVcCamera", 0, "openCamera context == null");
			bAddTask = false;
		}
	    if (this.mHolder == null)
	    {
	      QLog.d("XVcCamera", 0, "openCamera mHolder == null");
			bAddTask = false;
		}
		return bAddTask;
	}

	public boolean isCameraOpen()
	{
	    return isCameraOpened;
	}
	
	public void setIsCameraOpen(boolean isOpen)
	{
		isCameraOpened = isOpen;
	}
	

	
	/**
	 * A NUM_CAMERA of 0 means the count has not been fetched yet. Id 0 tries the front camera
	 * first and the back one second, and any other id does the reverse. Even when an open call
	 * reports success, a null mCamera still yields false.
	 */
	public boolean openRealCamera( int iCameraId )
	{
		boolean bResult = true;
        if ( NUM_CAMERA == 0 ) {
            NUM_CAMERA = GetNumberOfCamera();
        }
        if ( iCameraId == 0 ) {	// 优先开启前置摄像头
			if ( !openFrontCamera() ) {
				if ( !openBackCamera() ) {
				  QLog.d("XVcCamera", 0, "openCamera failed");
					bResult = false;
				}
			}
		} else {        		// 优先开启后置摄像头
            if ( !openBackCamera() ) {
				if ( !openFrontCamera() ) {
				  QLog.d("XVcCamera", 0, "openCamera failed");
					bResult = false;
				}
			}
        }

		if(mCamera == null){
			QLog.d("XVcCamera", 0, "openCamera camera == null");
			bResult = false;
		}
		return bResult;
	}
			
	/**
	 * Stores the state at once, then posts OpenCompleteRunnable so that completion is handled on
	 * the main looper.
	 */
	public void onOpenComplete( boolean isOpen )
	{
		  isCameraOpened = isOpen;
		  AVUILoopProxy.postTaskToMainLooper(new XVcCamera.OpenCompleteRunnable(this, isOpen));
		  QLog.d("XVcCamera", 0, "openCamera end.");
	}

	/**
	 * The handler thread is created on the first call only and reused afterwards; without a
	 * listener this method only sets up that thread.
	 */
	@Override
	public void open(int iCameraId) {
		QLog.d("XVcCamera", 0, "openCamera begin.");
        if (mCameraThread == null)
        {
        	mCameraThread = new HandlerThread("CAMERA");
    		mCameraThread.start();
    		mCameraHandler = new Handler(mCameraThread.getLooper());
        }
	    if (afterPreviewListener != null) {
	    	((AVVideoCtrl.AfterPreviewListener)afterPreviewListener).onOpenCamera(iCameraId, this, this, mCameraHandler);
	    }
	}
	
	@Override
	public void switchCamera(int iCameraId) {
		if (afterPreviewListener != null ) {
			((AVVideoCtrl.AfterPreviewListener)afterPreviewListener).switchCamera(iCameraId, this);
		}
	}
	
	/**
	 * True only when at least two cameras exist, one is open, and the requested id differs from
	 * CUR_CAMERA.
	 */
	@SuppressWarnings("deprecation")
	public boolean checkCameraSwitch( int iCameraId ) {
		return ( NUM_CAMERA >= 2 && mCamera != null && iCameraId != CUR_CAMERA );
	}
	
	/**
	 * Unlike openRealCamera there is no fallback to the other camera. On success the parameters
	 * are applied again with the current VideoChatSettings size, so the new camera asks for the
	 * same resolution.
	 */
	public boolean changeCamera( int iCameraId ) {
		boolean bChangeRet = true;
        if(iCameraId == 0)
        {// 开启前置摄像头
        	if( !openFrontCamera() )
			{
				bChangeRet = false;
			}
        	else
        	{
        		setCameraPara( VideoChatSettings.width, VideoChatSettings.height);
        	}
		}
		else
		{        		// 开启后置摄像头
			if( !openBackCamera() )
			{
				bChangeRet = false;
			}
			else
			{
        		setCameraPara( VideoChatSettings.width, VideoChatSettings.height);
			}
		}
		
		return bChangeRet;
	}
	
	/**
	 * Returns the frame rotation in quarter turns (0 to 3). Example on the first path: front
	 * camera, display rotation 1, orientation 270, getRotation() 0, mFrontCameraAngle 90. The base
	 * is (360-(90+270)%360)%360 = 0; the 270 orientation adds 180 unless the property reads "ZTE";
	 * the front correction adds 270; 450 % 360 / 90 gives 1.
	 */
	public int calDegree() {
		
		if ( fitSdkVersion() ) {
			int iCameraAngle = 0;
			if ( CUR_CAMERA == 0 ) {
				// For the front camera the sum of display and sensor angle is taken away from 360;
				// for the back camera the display angle is subtracted and 360 added first, so the
				// result stays non-negative.
				iCameraAngle = ( 360 - ( (devDisplay.getRotation() * 90 + getOrientation()) % 360) ) % 360;
			} else if (CUR_CAMERA == 1) {
		    	iCameraAngle =(getOrientation() - devDisplay.getRotation() * 90 + 360) % 360; // 加了360再求余，免得出现负数
		    }
			iCameraAngle = iCameraAngle + getRotation();  //在相机旋转角的基础上加上rotation值
			
			// Adds a half turn in certain sensor, rotation and device cases: a front camera on a
			// 90/270 sensor, or a 0/180 sensor that depends on whether the device is a tablet.
			if (( getOrientation() == 270 || getOrientation() == 90) ) {
				if ( getRotation() % 180 == 0 && CUR_CAMERA == 0) {
					if ( !get(mContext,"ro.qq.orientation").equalsIgnoreCase("ZTE") ) {
						iCameraAngle += 180;
					}	
				}
			} else if ( getOrientation() == 0 || getOrientation() == 180 ) {
				if ( getRotation() == 90 || getRotation() == 270 ) {
					if ( CUR_CAMERA == 0 && !mbIsTablet ) {
						iCameraAngle += 180 ;
					}
				} else if ( CUR_CAMERA == 0 && mbIsTablet ) {
					iCameraAngle += 180;
				}
			}
			
			// A positive configured angle takes priority over the remote-angle helpers; the front
			// angle is applied as 360 minus its value, while the back angle is added.
			if (CUR_CAMERA == 0) {  //front
				if (mFrontCameraAngle > 0) {
					iCameraAngle += 360 - mFrontCameraAngle;
				} else {
					iCameraAngle += getRemoteAngleForFrontCamera(getRotation());
				}
			}else {
				if (mBackCameraAngle > 0) {
					iCameraAngle += mBackCameraAngle;
		    	}else{
		    		iCameraAngle += getRemoteAngleForBackCamera(getRotation());
		    	}
			}	    
			
			// The sum can exceed 360 after the additions; modulo, then integer division by 90,
			// gives 0 to 3.
			return iCameraAngle % 360 / 90;
		}
		else {
			// Older-SDK path: it starts from getRotation() plus CompenSateRecvAngle plus 90, then
			// applies the same kind of per-camera half-turn and angle corrections.
			int iRealRotation = (getRotation() + CompenSateRecvAngle + 90)%360;//get real rotation
			
			if(getOrientation() == 270 || getOrientation() == 90){
				if (CUR_CAMERA == 0) {
					iRealRotation = iRealRotation + 90;
				} else {
					iRealRotation = iRealRotation + 180;  
				}
		    }
			if (CUR_CAMERA == 0) {
				if(!get(mContext,"ro.qq.orientation").equalsIgnoreCase("ZTE"))
					iRealRotation = iRealRotation + 180 ;  //front camera need to rotated by 180
			} else {
				iRealRotation = iRealRotation + 180;  
			}
			
			if (CUR_CAMERA == 0) {  //front
				if (mFrontCameraAngle > 0) {
					iRealRotation = iRealRotation + 360 - mFrontCameraAngle;
				} else {
					iRealRotation += getRemoteAngleForFrontCamera(getRotation());
				}
			}else{
				if (mBackCameraAngle > 0) {
					iRealRotation = iRealRotation + mBackCameraAngle;
		    	}else{
		    		iRealRotation += getRemoteAngleForBackCamera(getRotation());
		    	}
			}
			
			return iRealRotation % 360 / 90;
		}
	}
	/**
	 * Static, so every instance shares it; it holds the latest quarter-turn value from calDegree.
	 */
	public static int sDegree = 0;
	/**
	 * Frames are ignored unless nInFPS is positive. The degree is computed before the null check,
	 * so sDegree updates even for a null frame.
	 */
	private void handleCaptureData( byte[] camera_frame_data, Camera cam ) {
		
		if( nInFPS > 0 ) {	// 当帧率为0时不回调数据
			sDegree = calDegree();
			int degree = sDegree;	
			if( camera_frame_data == null ) {
				QLog.d("XVcCamera", 0, "onPreviewFrame data null");
				return;
			}
			
			// Posts CameraPreviewChangeRunnable once for each switch, then syncs LAST_CAMERA so
			// later frames do not post it again.
			if (LAST_CAMERA != CUR_CAMERA) {
				AVUILoopProxy.postTaskToMainLooper(new XVcCamera.CameraPreviewChangeRunnable(CUR_CAMERA));
				LAST_CAMERA = CUR_CAMERA;
            }

			int DataLen = camera_frame_data.length;
			// Expects 1.5 bytes per pixel; for example, 640x480 gives 460800 bytes.
			int content_len = VideoChatSettings.width * VideoChatSettings.height * 3 / 2;
			if( DataLen != content_len ) {
				
				QLog.d("XVcCamera", 0, "camera param is not the same as setting, real data_width:"
						+ VideoChatSettings.width
						+ "data_heght:"  + VideoChatSettings.height
						+ "data_format:" + VideoChatSettings.format
						+ "real length: "+DataLen);
				
				//根据数据查找出对应的尺寸，以修正错误
            	boolean bFound = false;
            	// Takes the first supported size whose 1.5-byte-per-pixel length equals the
            	// buffer. Sizes with equal area, such as 640x480 and 480x640, resolve to whichever
            	// is listed first.
            	if ( mFrameSizes != null ) {
					for( Camera.Size size : mFrameSizes ) {
            			int data_len = size.height * size.width * 3/2;
            			if( data_len == DataLen ) {
            				QLog.d("XVcCamera", 0, "get real size form support sizes, width: "
                					+ size.width
                					+ "data_height:" + size.height
                					+ "data_format:" + VideoChatSettings.format
                					+ "real length: "+DataLen);
            				bFound = true;
            					afterCapture(camera_frame_data, DataLen, size.width, size.height, degree, VideoChatSettings.format);
            				break;
            			}
            		}
            	}
            	
            	// A second fallback reads the camera's live parameters and, if their length
            	// matches, uses their format instead of the stored one.
            	if ( !bFound && cam != null) {
            		try{
						Camera.Parameters p = cam.getParameters();
					
						if( p != null ) {
							int data_width = p.getPreviewSize().width;
							int data_height = p.getPreviewSize().height;  
							int data_format = p.getPreviewFormat();
							
		            		QLog.d("XVcCamera", 0, "get preview camera info, data_width: "
		                       	+ data_width
		                       	+ "data_height: " + data_height
		                       	+ "data_format: " + data_format
		                           + "real length: "+DataLen);
							int data_len = data_width * data_height * 3 / 2;
		            
							if( data_len == DataLen) {
								bFound = true;
								afterCapture(camera_frame_data, DataLen, data_width, data_height, degree, data_format);
							}
						}	
            		}catch( Exception e ) {
            			e.printStackTrace();
            		}
            	}
            	
            	// If neither lookup matches, the frame is dropped and only logged.
            	if( !bFound ) {
            		  QLog.d("XVcCamera", 0, "data len is not matched");
            	}
			} else {
					afterCapture(camera_frame_data, DataLen, VideoChatSettings.width, VideoChatSettings.height, degree, VideoChatSettings.format);
			}
		}
	}
	
	/**
	 * Runs handleCaptureData directly on the camera thread and posts it there from any other
	 * thread, so frame handling and sDegree updates stay on that one thread.
	 */
	@Override
	public void captureFrameData(byte[] data, Camera arg1) {
		if (Thread.currentThread().getId() == mCameraThread.getId()) {
			handleCaptureData(data, arg1);
		} else {
			mCameraHandler.post(new Runnable()
			{
			  @Override
			  public void run()
			  {
			    TextureVcCamera.this.handleCaptureData(data, arg1);
			  }
			});
		}
	}

}
