/*
 * Installs itself as the process-wide default handler for uncaught exceptions, releases the camera
 * first, then maps camera error codes to recovery actions. init must run before any crash so that
 * the previous default handler is saved. uncaughtException passes an exception on to that saved
 * handler only when handleCameraException does not recognise it. collectDeviceInfo fills
 * deviceInfo with package and Build fields, and writeCrashLog turns that map and the exception's
 * cause chain into a timestamped file on external storage.
 */
package com.android.camera_sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.tencent.camera_sdk.DeviceMatchParse;
import com.tencent.camera_sdk.PhoneProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * MyCamCrashHandler
 * 1. 捕获MyCamExceptipon类型的异常，根据捕获到的异常类型作不同的处理. 
 * 2. 全局异常处理器，作为 Thread 的默认异常处理器接收那些未被捕获的异常.
 */
public class MyCamCrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "MyCamCrashHandler"; 

	// errorcode
	private static final int ERROR_CODE_RESTART = 50001;
	private static final int ERROR_CODE_EXIT = 50002;

	// MyCamCrashHandler实例
	private static MyCamCrashHandler instance = new MyCamCrashHandler();

	// 存放崩溃时的设备信息
	private Map<String, String> deviceInfo = new HashMap<String, String>();

	// 用来格式化日期,作为日志文件名的一部分
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	// context
	private Context mContext;

	private MyCamCrashHandler() {
	}

	/**
	 * 获取MyCamCrashHandler实例
	 */
	public static MyCamCrashHandler getInstance() {
		return instance;
	}

	public interface DialogCallBackInterface {
		public void OKOnClick();

		public void CancelOnClick();
	}

	public class DialogCallBack implements DialogCallBackInterface {
		@Override
		public void OKOnClick() {
		};

		@Override
		public void CancelOnClick() {
		};
	}

	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * The previous default is saved before this handler replaces it, so unrecognised crashes can
	 * still reach it. A second call stores this handler as its own default, and uncaughtException
	 * treats that case by exiting only.
	 */
	public void init(Context context) {
		mContext = context;
		// 获取系统默认的UncaughtException处理器
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置该CrashHandler为系统默认的
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		boolean handleSucc = false;
		// Any exception from releasing the camera or from handling is swallowed, so the fallback
		// below still runs.
		try {
			// 释放Camera
			CameraHolder.instance().release();
			if (ex instanceof MyCamExceptipon) {
				MyCamExceptipon myCamExceptipon = (MyCamExceptipon) ex;
				handleSucc = handleCameraException(myCamExceptipon);
			}

			// This GL configuration failure is wrapped as code 30006 so it goes through the same
			// camera-error path.
			if (ex instanceof IllegalArgumentException
					&& ex.getMessage() != null
					&& ex.getMessage().equals("No configs match configSpec")) {
				MyCamExceptipon myCamExceptipon = new MyCamExceptipon(
						30006,
						new CameraHardwareException(ex));
				handleSucc = handleCameraException(myCamExceptipon);
			}
		} catch (Exception e) {
		}
		// A handled exception returns here without delegating and without exiting.
		if (handleSucc == false && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			if (defaultHandler == this) {
				exitAfterDelay(2000L);
			} else {
				defaultHandler.uncaughtException(thread, ex);
				// The process is ended even if the saved handler returns normally.
				exitAfterDelay(1000L);
			}
		}
	}

	/**
	 * Returns true for codes 30001 to 30006 and false for any other code or for null, which makes
	 * the caller delegate. For example, 30001 turns on the front-filter close flag in
	 * PhoneProperty and stores "closeFrontFilter" = "true" through DeviceMatchParse.
	 */
	private boolean handleCameraException(MyCamExceptipon ex) {
		boolean handleSucc = false;
		if (ex != null) {
			switch (ex.errorCode) {
			case 30001:
				PhoneProperty.instance().setCloseFrontFilter(true);
				DeviceMatchParse.changeSharedPreferencesField(mContext,
						"closeFrontFilter", "true");
				break;
			case 30002:
			case 30004:
				// These callbacks end the process 500 ms after one of their click methods is
				// invoked.
				new DialogCallBack() {
					@Override
					public final void OKOnClick() {
						noOp();
						exitAfterDelay(500);
					}

					@Override
					public final void CancelOnClick() {
						exitAfterDelay(500);
					}
				};
				break;
			case 30003:
				break;
			case 30005:
				new DialogCallBack() {
					@Override
					public final void OKOnClick() {
						exitAfterDelay(500);
					}
				};
				break;
			case 30006:
				new DialogCallBack() {
					@Override
					public final void OKOnClick() {
						exitAfterDelay(500);
					}

                    @Override
                    public final void CancelOnClick() {
                        exitAfterDelay(500);
                    }
				};
				break;
			default:
				return handleSucc;
			}
			handleSucc = true;
		}
		return handleSucc;
	}

	private static void noOp() {
	}

	/**
	 * An interrupted sleep is logged and the kill still goes ahead; System.exit is reached only if
	 * killProcess returns.
	 */
	private static void exitAfterDelay(long delay) {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			Log.e(TAG, "error : ", e);
		}

		Process.killProcess(Process.myPid());
		System.exit(1);
	}

	public static void uploadNoCrashButException(Throwable ex) {
	}

	/**
	 * 收集设备参数信息
	 * 
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		// If the package name can't be found, that is logged and the Build fields below are still
		// collected.
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "an error occured when collect package info", e);
		}
		// Reads every declared static field of Build. A field whose read or toString throws, such
		// as one holding null, is logged and skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e(TAG, "an error occured when collect crash info", e);
			}
		}
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @param ex
	 * @return 返回文件名称,写文件出错时返回null
	 */
	private String writeCrashLog(Throwable ex) {
		// The output is one key=value line per device entry, followed by the stack traces.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		// Appends each cause's trace, from the direct cause downward.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The millisecond suffix keeps logs written within the same second apart.
			String fileName = "crash-" + time + "-" + timestamp + ".log";
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = "/sdcard/crash/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
			// The file name is returned even when storage isn't mounted and no file was written.
			return fileName;

		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing file...", e);
		}
		// Reached only when building or writing the file threw.
		return null;
	}
}
