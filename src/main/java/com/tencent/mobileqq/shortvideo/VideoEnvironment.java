package com.tencent.mobileqq.shortvideo;

/** The short video environment; here its listener of the short video library's download. */
public class VideoEnvironment {
	public static final String TAG = "VideoEnvironment";
	/** -1 until init; 0 once the recorder's environment is set up. */
	public static int initStatus = -1;
	/** The recording process's runtime. */
	public static com.tencent.mobileqq.app.PeakAppInterface app;
	private static boolean forceGpuRendering;
	/** Processors of this device (loadDeviceConfig). */
	public static int cpuCount;

	/** Sets the environment up with the recording process's runtime. */
	public static void init(com.tencent.mobileqq.app.PeakAppInterface appInterface) {
		app = appInterface;
		initStatus = 0;
	}

	public static android.content.Context getContext() {
		return com.tencent.common.app.BaseApplicationImpl.getContext();
	}

	/** Whether the developer option that forces GPU rendering is on (read by refresh). */
	public static boolean isForceGpuRendering() {
		return forceGpuRendering;
	}

	/** Reads again what may change while the recorder is away: the GPU rendering option. */
	public static void refresh() {
		try {
			Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, "persist.sys.ui.hw");
			forceGpuRendering = "true".equals(value);
		} catch (Exception e) {
			forceGpuRendering = false;
		}
	}

	/** Whether the short video library is built for this device's processor (ARM), so it can be downloaded. */
	public static boolean supportShortVideoDownloadSo(com.tencent.common.app.AppInterface app) {
		for (String abi : android.os.Build.SUPPORTED_ABIS) {
			if (abi.startsWith("arm"))
				return true;
		}
		return false;
	}

	/** Group and discussion chats get the smaller video (480x360). */
	public static boolean useLowResolution(int uinType) {
		return uinType == 1 || uinType == 3000;
	}

	/** Loads the short video library name; 0 when it is loaded. */
	public static int loadSo(String name, android.content.Context context, boolean extracted) {
		return com.tencent.video.decode.ShortVideoSoLoad.LoadExtractedShortVideoSo(name, context == null ? getContext() : context);
	}

	/** Whether the preview can be drawn with GL: the short video library that renders it is loaded. */
	public static boolean supportsGLRender() {
		return com.tencent.video.decode.ShortVideoSoLoad.VIDEO_SO_LOAD_STATUS == 0;
	}

	public static void loadDeviceConfig() {
		cpuCount = Runtime.getRuntime().availableProcessors();
		refresh();
	}

	/** One-processor devices record at the low size. */
	public static void loadCodecConfig() {
		if (cpuCount == 1) {
			com.tencent.mobileqq.shortvideo.mediadevice.CodecParam.defaultVideoWidth = 480;
			com.tencent.mobileqq.shortvideo.mediadevice.CodecParam.defaultVideoHeight = 360;
		}
	}

	/**
	 * Told how the short video library's download goes (PtvSoDownLoadManager): the state (0 to 100
	 * percent, above 100 ready, -2 device not supported, -3 downloaded but QQ must restart, -4 no
	 * network or the download failed).
	 */
	public interface ShortVideoDownload {
		void onDownloadPaused(boolean paused);

		void onVideoSoProgress(int state);

		void onVideoSoStateChanged(int state, boolean changed);
	}
}
