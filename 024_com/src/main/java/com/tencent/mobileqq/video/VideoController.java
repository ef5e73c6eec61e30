/*
 * Drives one peer-to-peer video call by wrapping a VcController engine. It sends outgoing
 * signalling packets over the message service or a broadcast, and feeds incoming packets to the
 * engine through receiveVideo. Engine callbacks update a static two-slot state array (current and
 * previous state), queue received frames for the chat screen, and close the call through
 * endVideoChat with a message string. The controller is obtained lazily from the application and
 * configured on first use, and every engine call first goes through getController, which may
 * return null. Pending incoming requests are kept per peer uin in a Vector, and requestLock is the
 * monitor endVideoChat holds while tearing down the screen or notify activity.
 */
package com.tencent.mobileqq.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;

import com.tencent.mobileqq.activity.ChatVideoActivity;
import com.tencent.mobileqq.activity.ChatVideoActivity$8;
import com.tencent.mobileqq.activity.ChatWindowActivity;
import com.tencent.mobileqq.activity.HomeActivity;
import com.tencent.mobileqq.activity.VideoRequestNotifyActivity;
import com.tencent.mobileqq.app.AppSetting;
import com.tencent.mobileqq.app.QQApplication;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.log.ExceptionHandler;
import com.tencent.mobileqq.log.ReportLog;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.service.message.MessageUtil;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qq.video.AbstractNetChannel;
import com.tencent.qq.video.IVideoEventListener;
import com.tencent.qq.video.VcController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Vector;

import unnamed.VideoActionListener;
import unnamed.VideoDataTask;
import unnamed.VideoFrame;
import unnamed.VideoReceiveTask;

/**
 * 视频主控类
 * 
 */
public class VideoController extends AbstractNetChannel implements
		IVideoSession, IVideoEventListener  {

	/**
	 * Returns false for three specific manufacturer and model pairs and true for every other
	 * device; onRequestVideo uses it to reject incoming requests on those devices without showing
	 * any prompt.
	 */
	public static boolean bDeviceSupport() {
        String brand = Build.MODEL;
        String mf = Build.MANUFACTURER;

        if(mf.equalsIgnoreCase("HUAWEI") && brand.equalsIgnoreCase("C8500")) {
            return false;
        } else if(mf.equalsIgnoreCase("Samsung") && brand.equalsIgnoreCase("GT-I5508")) {
            return false;
        } else if(mf.equalsIgnoreCase("FIH") && brand.equalsIgnoreCase("SH8128U")) {
        	return false;
        }

        return true;
    }
	
	/**
	 * Values stored in isVideoing[0]; the rest of the class compares against the literal numbers,
	 * for example 2 for connected and 3 for paused.
	 */
	public static final int VIDEO_INITL = 0;
	public static final int VIDEO_CONNT = 2;
	public static final int VIDEO_PAUSE = 3;
	public static final int VIDEO_CLOSE = 4;
	public static final int VIDEO_REQST = 5;
	public static final int VIDEO_ACTIV = 1;
	public static final int VIDEO_ACPTD = 6;

	/**
	 * Holds VideoController$VideoRequestPara entries, at most one per peer uin string because
	 * addRequest updates a matching entry instead of appending a new one.
	 */
	private Vector requestParas = new Vector(); // VideoController$VideoRequestPara
	/**
	 * Static, so it holds the application passed to the most recently built controller, and static
	 * helpers such as addVideoMsg depend on a controller having been built first.
	 */
	public static QQApplication app; // 应用程序
	private VcController vcController = null; // 视频控制类
	public ChatVideoActivity chatActivity = null; // 视频聊天主界面
	public boolean paused = false; // 视频是否暂停
	/**
	 * Cleared by resetVideoState; no other method here reads it.
	 */
	public byte[] pendingData = null;
	public Context context; // 应用程序上下文
	public int videoMode = 0; 
	// 以下为从qc进入视频聊天时使用
	public static boolean fromQC = false;
	public static int requestTimeFromQC = 0;
	/**
	 * A zero-length array used only as a lock object by endVideoChat.
	 */
	int[] requestLock = new int[0];
	BaseActionListener actionListener = new VideoActionListener(this); // 视频动作监听者
	private Runnable dataTask = new VideoDataTask(this); // 画面更新任务
	private VcCamera camera; // 摄像头处理类
	// 存放待处理帧队列
	public Vector frameQueue;
	public Bitmap frameBitmap; // 待显示的帧位图
	/**
	 * isVideoing below holds the current state in slot 0 and the state to restore after a pause in
	 * slot 1; being static, it is shared by every controller instance.
	 */
	public static boolean hasVideoData = false;
	// [0]当前状态／[1]之前状态
	public static int[] isVideoing = new int[2];
	public static boolean isCut = false;

	// 裁切图片中心点坐标
	public static int curX = 0;
	/**
	 * Set together with curX through setCurClipRect.
	 */
	public static int curY = 0;

	public static final int FROM_VIDEOACTIVITY = 1;
	public static final int FROM_OTHERACTIVITY = 2;

	public SurfaceHolder surfaceHolder;
	public int surfaceFormat;

	private int callStatus;
	private long peerUin;

	public final Context getContext() {
		return context;
	}
    /**
     * Sets the shared static app and the processor's app before building the camera, so code that
     * reads VideoController.app sees this application from then on.
     */
    public VideoController( QQApplication paramQQApplication)
    {
      app = paramQQApplication;
      VideoProcessor.setApp(paramQQApplication);
      this.context = app.getApplicationContext();
      this.camera = new VcCamera(this);
      this.frameQueue = new Vector();
    }
	private static void setHandle(Handler paramHandler)
	{
	    VideoProcessor.setHandler(paramHandler);
	}
	/**
	 * Looks up TelephonyManager.getDefault by reflection and returns its device id; any failure
	 * during lookup or invocation returns null.
	 */
	private static String getDeviceIMEI() {
		Method localMethod;
		String str = null;
		try {
			localMethod = Class.forName("android.telephony.TelephonyManager")
					.getMethod("getDefault", new Class[0]);
			str = ((TelephonyManager) localMethod.invoke(
					android.telephony.TelephonyManager.class,
					new Object[] {  })).getDeviceId();
			return str;
		} catch (Exception localException) {
      return str;
    }
    }
	private static long getSelfUin() {
		return Long.parseLong(app.selfUin);
	}
	/**
	 * A call counts as started in states 1, 2, 5 and 6, that is active, connected, requested or
	 * accepted; isVideoClose covers 0, 3 and 4.
	 */
	public static boolean isVideoStart()
	{
	    if ((1 == isVideoing[0]) || (2 == isVideoing[0]) || (5 == isVideoing[0]) || (6 == isVideoing[0])) {
	        return true;
	    }
	    return false;
  }
	public static boolean isVideoing()
	{
	    return 2 == isVideoing[0];
	}
	private static String getLc() {
		return 537032410 == AppSetting.APP_ID ? AppSetting.LC2
				: AppSetting.LC1;
	}

	/**
	 * Fetches the engine from the application and configures it only once: net channel, event
	 * listener, app id, lc, terminal id, product id and a 320x240 encoder and decoder. If the
	 * application has no engine yet, it returns null and the next call tries again, so every
	 * caller must handle null.
	 */
	private VcController getController() {
		if (app == null) {
			return null;
		}
		if (vcController == null) {

			vcController = app.getVcController();

			if (vcController == null) {
				return null;
			}
			vcController.setNetChannel(this);
			vcController.addEventListener(this);
			vcController.setAppid(String.valueOf(AppSetting.APP_ID));
			vcController.setLc(537032410 == AppSetting.APP_ID ? AppSetting.LC2
					: AppSetting.LC1);
			vcController.setTerminalID(getDeviceIMEI());
			vcController.setProductID("130");
			vcController.mCapa.setDecoder((byte) 4, 320, 240, true);
			vcController.mCapa.setEncoder((byte) 4, 320, 240, true);

		}

		return vcController;
	}

	private void setImageFormat(int fmt) {
		if (getController() != null) {
			getController().setCameraImageFromat(fmt);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public final VcCamera getCamera() {
		return camera;
	}

	/**
	 * Sends an outgoing video request to the given peer and records it as peerUin. Returns -2 when
	 * no network is available, -1 when there is no engine, otherwise the engine result; only a 0
	 * result moves the state to 5 and callStatus to 1.
	 */
	@Override
	public final int getUserState(long paramLong)
	{
	    peerUin = paramLong;
	    int i = 0;
	    hasVideoData = false;
	    if (BaseApplication.isNetSupport() == false)
	    	i = -2;
	    else
	    {
	      VcController localVcController = getController();
	      if (localVcController == null)
	      {
	        i = -1;
	      }
	      else
	      {
	        // The capability is reapplied on every request, not only when the engine is first
	        // configured in getController.
	        localVcController.mCapa.setEncoder((byte)4, 320, 240, true);
	        localVcController.mCapa.setDecoder((byte)4, 320, 240, true);
	        int k = getNetworkType();

	        
	        i = localVcController.requestVideo(Long.parseLong(app.selfUin),paramLong, 0L, null, k);
	        ReportLog.appendLog("Video","VideoEngine send video request: selfUin = " + app.selfUin + " toUin = " + String.valueOf(paramLong) + " result = " + String.valueOf(i));
	      	if (i == 0) {
	        	isVideoing[0] = 5;
	        	callStatus = 1;
	      	}
	      }
	    }
	    return i;
	  }
	/**
	 * Accepts a request from the given peer. It returns the same -2 and -1 codes as getUserState,
	 * and on a 0 result it sets both state slots to 1 and starts a VideoReceiveTask thread.
	 */
	@Override
	public final int getUserMode(long paramLong)
	{
	    int i = 0;
	    hasVideoData = false;
	    peerUin = paramLong;
	    if (BaseApplication.isNetSupport() == false)
	      i = -2;
	    else
	    {
	      VcController localVcController = getController();
	      if (localVcController == null)
	      {
	        i = -1;
	      }
	      else
	      {
	        localVcController.mCapa.setEncoder((byte)4, 320, 240, true);
	        localVcController.mCapa.setDecoder((byte)4, 320, 240, true);
	        int k = getNetworkType();
	        i = localVcController.acceptVideo(Long.parseLong(app.selfUin),paramLong, 0L, k);
	        ReportLog.appendLog("Video","VideoEngine accept video request: selfUin = " + app.selfUin + " toUin = " + String.valueOf(paramLong) + " result = " + String.valueOf(i));
	      	if (i == 0) {
	        	isVideoing[0] = 1;
	        	isVideoing[1] = 1;
	        	new Thread(new VideoReceiveTask(this)).start();
	      	}
	      }
	    }
	    return i;
	  }
	/**
	 * Tells the engine to reject the peer's request; only the result is logged, and the local
	 * state is not changed.
	 */
	public final void rejectVideoRequest(long paramLong)
	{
	    peerUin = paramLong;
	    VcController localVcController = getController();
	    if (localVcController != null)
	    {
	      int i = localVcController.rejectVideo(Long.parseLong(app.selfUin),paramLong);
	      ReportLog.appendLog("Video","VideoEngine reject video request: selfUin = " + app.selfUin + " toUin = " +String.valueOf(paramLong) + " result = " + String.valueOf(i));
	    }
	}
	
	private void closeVideo(long paramLong)
	{
	    peerUin = paramLong;
	    VcController localVcController = getController();
	    if (localVcController != null)
	    {
	      int i = localVcController.closeVideo(Long.parseLong(app.selfUin), paramLong);
	      ReportLog.appendLog("Video","VideoEngine close video: selfUin = " + app.selfUin + " toUin = " + String.valueOf(paramLong) + " result = " + String.valueOf(i));
	    }
	}

	/**
	 * The camera preview is paused only when the engine reports 0, so a failed engine pause leaves
	 * the preview running; resumeVideo follows the same rule.
	 */
	public final void pauseVideo(long uin) {
		peerUin = uin;
		VcController controller = getController();
		if (controller != null) {
			if (controller.pauseVideo(uin) == 0)
				camera.pausePreview();
		}
	}

	@Override
	public final int getNotifyCode() {
		return 0;
	}

	@Override
	public final int getInterruptCode() {
		return 0;
	}

	public final void resumeVideo(long uin)
	{
	    peerUin = uin;
	    VcController localVcController = getController();
	    if ((localVcController != null) && (localVcController.resumeVideo(uin) == 0)) {
	    	camera.resumePreview();
	    }
	}

	/**
	 * Creates a new frame queue and a 320x240 RGB_565 bitmap matching the codec size;
	 * onRecvVideoData drops frames while the queue is null, so this must run before frames can be
	 * shown.
	 */
	public final void setChatActivity(ChatVideoActivity activity) {
		chatActivity = activity;
		frameQueue = new Vector();
		frameBitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.RGB_565);
	}

	/**
	 * Clears the queue and detaches the activity, but leaves the call state and the engine
	 * untouched, unlike resetVideoState.
	 */
	public final void release() {
		if (frameQueue != null) {
			frameQueue.clear();
			frameQueue = null;
		}
		if (frameBitmap != null) {
			frameBitmap.recycle();
		}
		chatActivity = null;
	}

	/**
	 * Marks the call closed (4), turns the engine loudspeaker off, drops the queue, the bitmap and
	 * pending data, and resets the camera; setChatActivity is needed afterwards to receive frames
	 * again.
	 */
	private void resetVideoState() {
		isVideoing[0] = 4;
		VcController controller = getController();
		if (controller != null) {
			controller.setAudioLoudspeakerStatus(false);
		}
		if (frameQueue != null) {
			frameQueue.clear();
			frameQueue = null;
		}
		if (frameBitmap != null) {
			frameBitmap.recycle();
			frameBitmap = null;
		}
		pendingData = null;
		videoMode = 0; 
		camera.resetCamera();
	}
	private void setState(int state) {
		callStatus = state;
	}

	/**
	 * Returns callStatus: 1 after a request the engine accepted, 5 once the channel is ready,
	 * otherwise whatever setState last stored.
	 */
	@Override
	public final int getState() {
		return callStatus;
	}

	@Override
	public final void reset() {
	}

	public static int getVideoState() {
		return (int) isVideoing[0];
	}

	private static boolean isVideoClose() {
	    return (0 == isVideoing[0]) || (4 == isVideoing[0]) || (3 == isVideoing[0]);
	}

	/**
	 * Frames are sent only while connected (2) or paused (3), using the format and size from
	 * VideoChatSettings; in every other state the data is dropped.
	 */
	public final void sendVideoData(byte[] data, int cameraId, long timeStamp) {
		if ((isVideoing[0] == 2) || (isVideoing[0] == 3)) {
			VcController controller = getController();
			if (controller != null) {
				controller.sendVideoData(Long.parseLong(app.selfUin), 0L, data, VideoChatSettings.getFormat(), 
						VideoChatSettings.getWidth(), VideoChatSettings
								.getHeight(), cameraId, timeStamp);
			}
		}
	}
	/**
	 * Passes a signalling packet to the engine. Returns -1 when the engine gives a non-OK
	 * result or throws; exceptions are printed.
	 */
	public final int receiveVideo(byte[] paramArrayOfByte)
	{
	    // Called only for its side effect, so the engine is configured with this object as its net
	    // channel before the packet is handed on.
	    getController();
	    try
	    {
	    	AbstractNetChannel.Recv ok2 = receiveVideoCall(Long.valueOf(app.selfUin), paramArrayOfByte, null);
	    	// buf[2] is logged only when the packet has more than two bytes, so shorter packets do
	    	// not cause an index error.
	    	ReportLog.appendLog("Video","VideoEngine receiveVideoCall(): selfUin = " + app.selfUin + " result = " + String.valueOf(ok2) + " buf[2] = " + (paramArrayOfByte.length > 2 ? String.valueOf(paramArrayOfByte[2]) : ""));
	      	if (ok2 != AbstractNetChannel.Recv.OK) {
	        	return -1;
	      	}
	    }
	    catch (Exception localException) {
	    	localException.printStackTrace();
	    	return -1;
	    }
	    return 0;
	}

	public final void resetCapability() {
		VcController controller = getController();
		if (controller != null) {
			controller.mCapa.resetDefault();
		}
	}

	/**
	 * Sends the engine's outgoing signalling packet to peerUin, and sends nothing while peerUin is
	 * 0. The timestamp is in seconds: (current millis + message correction interval) / 1000, so
	 * 1000500 ms plus a 500 ms correction gives 1001. With fromQC set it broadcasts within the
	 * app's own package; otherwise it goes through the message service with actionListener.
	 */
	@Override
	public void sendVideoCall(byte[] paramArrayOfByte) {
		ReportLog.appendLog("Video","VideoEngine sendVideoCall: selfUin = " + app.selfUin + " toUin = " + String.valueOf(peerUin));
		if (peerUin != 0L) {
			int i = (int) ((System.currentTimeMillis() + MessageCache
					.getMessageCorrectInteval()) / 1000L);
			if (fromQC) {
				Intent localIntent = new Intent(
						"tencent.notify.send.video.request");
				localIntent.putExtra("selfUin", app.selfUin);
				localIntent.putExtra("toUin", String.valueOf(peerUin));
				localIntent.putExtra("msg", paramArrayOfByte);
				localIntent.putExtra("time", i);
				localIntent.setPackage(app.getPackageName());
				app.sendBroadcast(localIntent);
				ReportLog.appendLog("Video","VideoEngine send broadcast: selfUin = " + app.selfUin + " toUin = " + String.valueOf(peerUin));
			} else {
				MessageUtil.sendVideoRequest(app.getMessageService(), 
						actionListener, 
						app.selfUin, 
						String.valueOf(peerUin), 
						i, 
						paramArrayOfByte);
			}
		}
	}

	/**
	 * Rotation example: seq 1 with a camera rotation of 90 gives (90 + 540) % 360 = 270. The queue
	 * is read into a local so that a concurrent release or reset setting it to null cannot fail
	 * between the check and the add; frames are dropped while paused (3).
	 */
	@Override
	public void onRecvVideoData(long paramLong, byte[] data, int seq) {
		if ((null != data) && (data.length > 0)) {
			// 帧旋转角度：对方方向加上本地摄像头方向
			int o = (seq * 90 + (360 - VcCamera.getRotation() + 270)) % 360;
			synchronized (data) {
				Vector queue = frameQueue;
				if ((queue == null) || (isVideoing[0] == 3))
					return;
				VideoFrame f = new VideoFrame(this, data, o);
				queue.add(f);
			}
			if (dataTask != null)
				dataTask.run();
		}
	}

	/**
	 * Ignores requests while in the QC flow, rejects on unsupported devices, and otherwise opens
	 * the request notification activity with the sender's uin as senderUin.
	 */
	@Override
	public void onRequestVideo(long paramLong) {
		ReportLog.appendLog("Video","VideoEngine onRequestVideo(): fromUin = " + String.valueOf(paramLong));
		if ((fromQC) || (HomeActivity.launchByQC))
			return;

		if (!bDeviceSupport()) {
			rejectVideoRequest(paramLong);
			return;
		}

		Intent localIntent = new Intent(app.getApplicationContext(),
				VideoRequestNotifyActivity.class);
		localIntent.setFlags(268435456);
		localIntent.putExtra("senderUin", paramLong);
		app.startActivity(localIntent);
	}

	/**
	 * This and the other failure callbacks below all end the call through endVideoChat, each with
	 * its own resource string as the message to record.
	 */
	@Override
	public void onRejectVideo(long paramLong) {
		ReportLog.appendLog("Video","VideoEngine onRejectVideo(): fromUin = " + paramLong);
		String str = context.getString(2131362020);
		endVideoChat(paramLong, str);
	}

	@Override
	public void onNotSupportVersion(long paramLong) {
		ReportLog.appendLog("Video","VideoEngine onNotSupportVersion(): fromUin = " + paramLong);
		String str = context.getString(2131362021);
		endVideoChat(paramLong, str);
	}

	@Override
	public void onFriendOffline(long paramLong) {
		ReportLog.appendLog("Video","VideoEngine onFriendOffline(): fromUin = " + String.valueOf(paramLong));
		String str = context.getString(2131362022);
		endVideoChat(paramLong, str);
	}

	@Override
	public void onCancelRequest(long paramLong) {
		ReportLog.appendLog("Video","VideoEngine onCancelRequest(): fromUin = " + String.valueOf(paramLong));
		String str = context.getString(2131362023);
		endVideoChat(paramLong, str);
	}

	@Override
	public void onVideoConflict(long paramLong) {
		ReportLog.appendLog("Video","VideoEngine onVideoConflict(): fromUin = " + String.valueOf(paramLong));
		String str = context.getString(2131362024);
		endVideoChat(paramLong, str);
	}

	/**
	 * Moves to state 6 and asks the chat screen, when present, to draw the preview frame.
	 */
	@Override
	public void onAcceptedVideo(long paramLong) {
		isVideoing[0] = 6;
		if (chatActivity != null) {
			chatActivity.drawPreviewFrame();
		}
		ReportLog.appendLog("Video","VideoEngine onAcceptedVideo(): fromUin = " + String.valueOf(paramLong));
	}

	/**
	 * Marks the call connected (2, callStatus 5) before anything else, then ends it at once if no
	 * chat screen is attached. Otherwise it sets up audio on the screen's stream: microphone mute,
	 * output mute when the stream volume is 0, pause or resume according to the paused flag,
	 * headset-dependent speaker, audio processing and volumes. It then posts a UI task and runs
	 * the frame task once.
	 */
	@Override
	public void onChannelReady(long paramLong) {
		ReportLog.appendLog("Video","VideoEngine onChannelReady(): fromUin = " + String.valueOf(paramLong));
		isVideoing[0] = 2;
		callStatus = 5;
		if (chatActivity == null)
		{
			endVideoChat(paramLong, context.getString(2131362025));
		  return;
	    }
		chatActivity.audioManager.setStreamSolo(chatActivity.streamType, true);
	    int m;
	    int n;
		m = chatActivity.audioManager.getStreamMaxVolume(chatActivity.streamType);
	    n = chatActivity.audioManager.getStreamVolume(chatActivity.streamType);
		chatActivity.videoController.setAudioInputMute(chatActivity.isFrontCamera, chatActivity.uid);

	    if (n == 0) {
	    	chatActivity.videoController.setAudioOutputMute(true);
	    }
	    else {
	    	chatActivity.videoController.setAudioOutputMute(false);
	    }
	    
	    if (chatActivity.videoController.paused)
	    	chatActivity.videoController.pauseVideo(chatActivity.uid);
	    else
	    	chatActivity.videoController.resumeVideo(chatActivity.uid);

	    // isWiredHeadsetOn 通过反射调用
	    boolean bWiredHeadsetOn = false;
	    // isWiredHeadsetOn is called through reflection; any exception, including a null result,
	    // counts as no headset, which turns the speakerphone on.
	    try {
		    Method mIsWiredHeadsetOn = chatActivity.audioManager.getClass().getMethod(new String("isWiredHeadsetOn"),new Class[0]);
	        Object objIsWiredHeadsetOn = mIsWiredHeadsetOn.invoke(chatActivity.audioManager, new Object[0]);
            bWiredHeadsetOn=Boolean.parseBoolean(objIsWiredHeadsetOn.toString());
	    }catch(Exception e)
	    {
	    		bWiredHeadsetOn = false;
	    }
	    if (bWiredHeadsetOn)
	    {
	    	chatActivity.audioManager.setSpeakerphoneOn(false);
	    	chatActivity.videoController.setLoudspeakerStatus(false);
	    }
	    else
	    {
	    	chatActivity.audioManager.setSpeakerphoneOn(true);
	    	chatActivity.videoController.setLoudspeakerStatus(true);
	    }
	    

	    	chatActivity.videoController.enableAutoGainControl();
	    	chatActivity.videoController.enableNoiseSuppression();
	    	chatActivity.videoController.enableEchoCancel();
 
	    // Scales the stream volume to the engine's 0 to 255 range, for example volume 5 of a
	    // maximum of 15 gives 5 * 255 / 15 = 85.
	    int iSpeakerVol = n * 255 / m;
	    chatActivity.videoController.setSpeakerVolume(iSpeakerVol);
	    chatActivity.videoController.setMicVolume();
	    chatActivity.runOnUiThread(new ChatVideoActivity$8(chatActivity));
	    
	    if (dataTask != null)
	    	dataTask.run();
	}

	@Override
	public void onCloseVideo(long paramLong) {
		ReportLog.appendLog("Video","VideoEngine onCloseVideo(): fromUin = " + String.valueOf(paramLong));
		String str = context.getString(2131362025);
		endVideoChat(paramLong, str);
	}

	@Override
	public void onNetworkError(long paramLong1, long paramLong2) {
		ReportLog.appendLog("Video","VideoEngine onNetworkError(): fromUin = " + String.valueOf(paramLong1) + " errorCode = " + String.valueOf(paramLong2));
		String str = context.getString(2131362025);
		endVideoChat(paramLong1, str);
	}

	@Override
	public void onOperationTimeOut(long paramLong) {
		ReportLog.appendLog("Video","VideoEngine onOperationTimeOut(): fromUin = " + String.valueOf(paramLong));
		String str = context.getString(2131362052);
		endVideoChat(paramLong, str);
	}

	@Override
	public void onNetworkTimeOut(long paramLong) {
		ReportLog.appendLog("Video","VideoEngine onNetworkTimeOut(): fromUin = " + String.valueOf(paramLong));
		String str = context.getString(2131362053);
		endVideoChat(paramLong, str);
	}

	@Override
	public void onUnknownReasonClosed(long paramLong) {
		ReportLog.appendLog("Video","VideoEngine onUnknownReasonClosed(): fromUin = " + String.valueOf(paramLong));
		String str = context.getString(2131362054);
		endVideoChat(paramLong, str);
	}

	/**
	 * Only logged; the call continues.
	 */
	@Override
	public void onNetworkBufferFull(long paramLong1, long paramLong2) {
		ReportLog.appendLog("Video","VideoEngine onNetworkBufferFull(): fromUin = " + String.valueOf(paramLong1) + " reason = " + String.valueOf(paramLong2));
	}

	public final int setAudioInputMute(boolean paramBoolean, long paramLong) {
		VcController localVcController = getController();
		if (localVcController == null)
			return -1;
		return localVcController.setAudioInputMute(paramBoolean, paramLong);
	}

	public final int setAudioOutputMute(boolean paramBoolean) {
		VcController localVcController = getController();
		if (localVcController == null)
			return -1;
		return localVcController.setAudioOutputMute(paramBoolean);
	}

	public final int setLoudspeakerStatus(boolean paramBoolean) {
		VcController localVcController = getController();
		if (localVcController == null)
			return -1;
		return localVcController.setAudioLoudspeakerStatus(paramBoolean);
	}

	public final int enableEchoCancel() {
		VcController localVcController = getController();
		if (localVcController == null)
			return -1;
		return localVcController.setAudioECStatus(true, 2, 2);
	}

	public final int enableNoiseSuppression() {
		VcController localVcController = getController();
		if (localVcController == null)
			return -1;
		return localVcController.setAudioNSStatus(true, 2);
	}

	/**
	 * Passes false with level 3 to setAudioAGCStatus, while the echo and noise methods above pass
	 * true.
	 */
	public final int enableAutoGainControl() {
		VcController localVcController = getController();
		if (localVcController == null)
			return -1;
		return localVcController.setAudioAGCStatus(false, 3);
	}

	public final int setSpeakerVolume(int paramInt) {
		VcController localVcController = getController();
		if (localVcController == null)
			return -1;
		return localVcController.setAudioSpeakerVolume(paramInt);
	}

	public final int setMicVolume() {
		VcController localVcController = getController();
		if (localVcController == null)
			return -1;
		return localVcController.setAudioMicVolume(127);
	}

	  private int getSpeakerVolume()
	  {
	    VcController localVcController = getController();
	    if (localVcController == null) {
	      return -1;
	    }
	    return localVcController.getAudioSpeakerVolume();
	  }
	  private void setConfig(Context paramContext, String paramString)
	  {
	    VcController localVcController = getController();
	    if (localVcController != null)
	      localVcController.setConfig(paramContext, paramString);
	  }
    

	/**
	 * Looks up the pending request before closing, then always asks the engine to close the
	 * session. Under requestLock, a chat screen for this peer gets the message, a state reset, its
	 * orientation listener disabled and is finished. Otherwise a pending request's notify activity
	 * is finished only when it is not waiting. A null message skips only the chat record.
	 */
	public final void endVideoChat(long paramLong, String paramString)
	{
	  final VideoController$VideoRequestPara para = findRequest(String.valueOf(paramLong));
	  this.peerUin = paramLong;
	  String str = paramString;
	  VcController localVcController = getController();
	  if (localVcController != null)
	  {
	    int i = localVcController.closeVideo(Long.parseLong(app.selfUin), paramLong);
	    ReportLog.appendLog("Video","VideoEngine close video: selfUin = " + app.selfUin + " toUin = " + String.valueOf(paramLong) + " result = " +String.valueOf(i));
	  }
	  synchronized (requestLock)
	  {
		if ((chatActivity != null) && (paramLong == chatActivity.uid))
		{
	      if (str != null)
	      addVideoMsg(paramLong, str);
	      resetVideoState();
	      if (chatActivity.orientationListener != null)
	    	  chatActivity.orientationListener.disable();
	      chatActivity.finish();
	      chatActivity = null;
	    }
	    else if (para != null)
	    {
	        if ((para.notifyActivity != null) && (!para.waiting))
	        {
		      if (str != null)
		        addVideoMsg(paramLong, str);
		      para.notifyActivity.finish();
		      para.notifyActivity = null;
	        }
	    }
	  }
	}

	/**
	 * Maps the active network to a code for the engine: type 1 gives 1, and otherwise the APN name
	 * from getExtraInfo selects 2 to 9. No manager, no active network, a null APN or an unknown
	 * APN gives 0.
	 */
	private int getNetworkType() {
		int i = 0;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService("connectivity");

		if (cm == null) {
			i = 0;
		} else {
			NetworkInfo localNetworkInfo = cm.getActiveNetworkInfo();
			if (localNetworkInfo == null) {
				i = 0;
			} else if (localNetworkInfo.getType() == 1) {
				i = 1;
			} else {
				String str = localNetworkInfo.getExtraInfo();
				if (str == null)
					i = 0;
				else if (str.equalsIgnoreCase(PkgTools.APN_TYPE_CMNET))
					i = 3;
				else if (str.equalsIgnoreCase(PkgTools.APN_TYPE_CMWAP))
					i = 2;
				else if (str.equalsIgnoreCase(PkgTools.APN_TYPE_CTNET))
					i = 7;
				else if (str.equalsIgnoreCase(PkgTools.APN_TYPE_CTWAP))
					i = 6;
				else if (str.equalsIgnoreCase(PkgTools.APN_TYPE_UNINET))
					i = 5;
				else if (str.equalsIgnoreCase(PkgTools.APN_TYPE_UNIWAP))
					i = 4;
				else if (str.equalsIgnoreCase(PkgTools.APN_TYPE_3GNET))
					i = 9;
				else if (str.equalsIgnoreCase(PkgTools.APN_TYPE_3GWAP)) {
					i = 8;
				} else {
					i = 0;
				}
			}
		}
		return i;
	}

	public final BaseActionListener getActionListener() {
		return actionListener;
	}

	  private void clearRequests()
	  {
	    requestParas.clear();
	  }

	/**
	 * Stops after the first match, so the Vector is never changed while the loop goes on iterating
	 * over it.
	 */
	private void removeRequest(String uin) {
		Iterator itor = requestParas.iterator();
		while (itor.hasNext()) {
			VideoController$VideoRequestPara para = (VideoController$VideoRequestPara) itor.next();
			if (para.peerUin.equals(uin)) {
				requestParas.removeElement(para);
				break;
			}
		}
	}

	private boolean isRequestEmpty() {
		return requestParas.isEmpty();
	}

	public final boolean hasRequest(String uin) {
		return findRequest(uin) != null;
	}

	/**
	 * Returns the first entry whose peerUin equals the argument; vp is reset to null on each miss,
	 * so an empty list or no match returns null.
	 */
	public final VideoController$VideoRequestPara findRequest(String uin) {
		VideoController$VideoRequestPara vp = null;
		Iterator itor = requestParas.iterator();
		while (itor.hasNext()) {
			vp = (VideoController$VideoRequestPara) itor.next();
			if (vp.peerUin.equals(uin))
				break;
			vp = null;
		}
		return vp;
	}

	/**
	 * An existing entry for the uin gets the new type and has waiting cleared instead of being
	 * duplicated; otherwise a new entry is appended.
	 */
	public final void addRequest(String uin, int type) {
		Iterator itor = requestParas.iterator();
		while (itor.hasNext()) {
			VideoController$VideoRequestPara para = (VideoController$VideoRequestPara) itor.next();
			if (para.peerUin.equals(uin)) {
				para.requestType = type;
				para.waiting = false;
				return;
			}
		}
		requestParas.add(new VideoController$VideoRequestPara(this, uin, type));
	}

	/**
	 * An index past the end returns null; a negative index is not checked and goes straight to
	 * elementAt.
	 */
	private VideoController$VideoRequestPara getRequest(int index) {
		if (index > requestParas.size() - 1) {
			return null;
		}
		return (VideoController$VideoRequestPara) requestParas.elementAt(index);
	}

	@Override
	public void sendSessionLog(String sessionLog)
	{
		ExceptionHandler.triggerReportSessionLog(sessionLog);
	}

	/**
	 * Appends one line to a log file on external storage; every exception is ignored.
	 */
	private static void writeLog2sd(String paramString) {
		try {
			String str = "/mnt/sdcard/com.tencent.qq.videochat.log";
			PrintWriter pw = new PrintWriter(new FileOutputStream(new File(str), true));
			pw.println(paramString);
			pw.flush();
			pw.close();
		} catch (Exception localException) {			
			}
		return;
		}
	

	// 设置显示、关闭相关参数
	public final int setBackground(boolean paramBoolean1, boolean paramBoolean2)
	{
	    // The first flag true means going to the background: the current state is saved to slot 1
	    // unless already paused, so a repeated call does not overwrite it with 3. Then the state
	    // becomes 3, queued frames are dropped, and the engine and the camera preview are paused.
	    if (paramBoolean1)
	    {
	    	if (isVideoing[0] != 3)
	    		isVideoing[1] = isVideoing[0];
	    	isVideoing[0] = 3;
	    	if (frameQueue != null) {
	    		frameQueue.clear();
	     }
	    	
	      long uin = peerUin;

	       
	      VcController controller = getController();
	   

	      if (controller != null)
	      {
	        int k = controller.pauseVideo(uin);
	        if (k == 0) {
	        	camera.pausePreview();
	        }
	      }
	    }
	    else
	    {
	      // A call that closed while in the background is finished through onCloseVideo, and 1 is
	      // returned without informing the engine of the background change.
	      if (isVideoing[0] == 4)
	      {
	    	  onCloseVideo(peerUin);
	        return 1;
	      }
	      // A connected state (2) is kept; any other state is restored from slot 1.
	      if (isVideoing[0] != 2) {
	        isVideoing[0] = isVideoing[1];
	      }
	      // The second flag true leaves the engine and the camera paused even though the state has
	      // been restored.
	      if (!paramBoolean2) {
		        long lPeerUin = peerUin;
		        VcController vc = getController();
		        if (vc != null) {
		          int j = vc.resumeVideo(lPeerUin);
		          if (j == 0) {
		            camera.resumePreview();
		          }
		        }
	      }
	    }
	    // Reached by every path except the closed-call return, so the engine's background flag
	    // matches the first argument.
	    VcController localVcController = getController();
	    if (localVcController != null)
	      localVcController.setBackground(paramBoolean1);
	    return 0;
	  }
	
	/**
	 * The peer paused: saves the state using the same rule as setBackground, clears the queue, and
	 * runs the frame task once on the emptied queue.
	 */
	@Override
	public void onPauseVideo(long paramLong)
	  {
	    ReportLog.appendLog("Video", "VideoEngine onPauseVideo(): arg = " + paramLong);

	    if (isVideoing[0] != 3)
	      isVideoing[1] = isVideoing[0];
	    isVideoing[0] = 3;
	    if (frameQueue != null) {
	      frameQueue.clear();
	    }
	    if (dataTask != null)
	      dataTask.run();
	  }

	  /**
	   * Restores the saved state unless already connected, and does not touch the camera.
	   */
	  @Override
	  public void onResumeVideo(long paramLong)
	  {
	    ReportLog.appendLog("Video", "VideoEngine onResumeVideo(): arg = " + paramLong);

	    if (isVideoing[0] != 2) {
	      isVideoing[0] = isVideoing[1];
	    }
	  }

	  @Override
	  public void onApptypeNotSuit(long paramLong)
	  {
	    ReportLog.appendLog("Video", "VideoEngine onApptypeNotSuit(): arg = " + paramLong);

	    String str = context.getString(2131362021);
	    endVideoChat(paramLong, str);
	  }

	  @Override
	  public void onNetworkDisconnect(long paramLong)
	  {
	    ReportLog.appendLog("Video", "VideoEngine onNetworkDisconnect(): arg = " + paramLong);
	  }

	  @Override
	  public void onRequestAudio(long paramLong)
	  {
	    ReportLog.appendLog("Video", "VideoEngine onRequestAudio(): arg = " + paramLong);
	  }

	  /**
	   * Forwards byte counts to the application's traffic statistics under category 3.
	   */
	  @Override
	  public void dataTransfered(int paramInt, long paramLong)
	  {
	    app.trafficStats.record(3, paramInt, paramLong);
	  }
  
	public final void setSurface(int imageformat, SurfaceHolder surfaceHolder) {
		surfaceFormat = imageformat;
		this.surfaceHolder = surfaceHolder;
	}
	public static void setIsCut(boolean isCut) {
		VideoController.isCut = isCut;
	}
	public static void setCurClipRect(int x, int y) {
		VideoController.curX = x;
		VideoController.curY = y;
	}
	private void runDataTask() {
		if (dataTask != null) {
			dataTask.run();
		}
	}
	/**
	 * Picks the notice string by state: one for connected (2), one for paused (3), and a default
	 * for all others.
	 */
	public static String getNoticeText()
	{
		String str1;
		switch (VideoController.getVideoState())
		{
		default:
			str1 = QQApplication.getContext().getString(2131362527);
			break;
		case 2:
			str1 = QQApplication.getContext().getString(2131362525);
			break;
		case 3:
			str1 = QQApplication.getContext().getString(2131362526);
		}
		return str1;
	}


	/**
	 * Records the message in the chat history as a read message sent from self to the peer, with
	 * extraflag 3, then sends message 8 to the chat window's handler if one is registered.
	 */
	public static void addVideoMsg(long paramLong, String paramString)
	{
		String msg = TransfileUtile.makeTransFileProtocolData(paramString, 0L, 3, true);
		MessageRecord record = new MessageRecord();
		record.selfuin = app.selfUin;
		record.frienduin = String.valueOf(paramLong);
		record.senderuin = app.selfUin;
		record.msg = msg;
		record.isread = true;
		record.issend = 1;
		record.istroop = 0;
		record.extraflag = 3;
		QQMessageFacade facade = app.getMessageFacade();
		String selfUin = app.selfUin;
		facade.addMessages(new MessageRecord[] { record }, selfUin);
		Handler handler = QQApplication.getHandler(ChatWindowActivity.class);
		if (handler != null) {
			handler.sendEmptyMessage(8);
		}
	}
}
