package com.tencent.av;

import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.core.VcControllerImpl;
import com.tencent.qphone.base.util.QLog;

/**
 * The video call's controller in the video process: one per process (getInstance), bound to that
 * process's runtime by VideoAppInterface. It drives the video engine (VcControllerImpl: camera,
 * codec, audio device and call server, a device stand-in here) and ends the video process when
 * video chat is left.
 */
public class VideoController {
	static final String TAG = "VideoController";
	private static VideoController instance;

	VideoAppInterface app;
	VcControllerImpl engine;
	boolean exiting;

	public static synchronized VideoController getInstance() {
		if (instance == null)
			instance = new VideoController();
		return instance;
	}

	/** Binds the controller to the video process's runtime; what an earlier runtime left is dropped. */
	public void setAppInterface(VideoAppInterface app) {
		this.app = app;
		engine = null;
		exiting = false;
	}

	/** Opens the video engine for this account, if it is not open yet. */
	public void initVChat() {
		if (engine == null)
			engine = new VcControllerImpl();
		if (engine.init(app.getApplication(), app.getAccount()))
			QLog.d(TAG, 2, "engine opened for " + app.getAccount());
	}

	/**
	 * Leaves video chat: the engine is closed, the "videoing" flag that the main process reads is
	 * cleared and the video process ends.
	 */
	public void exitVideoChat() {
		QLog.d(TAG, 2, "exitVideoChat");
		exiting = true;
		if (engine != null) {
			engine.uninit();
			engine = null;
		}
		VideoAppInterface.setVideoingFlag(app.getApplication(), false);
		app.exitProcess();
	}
}
