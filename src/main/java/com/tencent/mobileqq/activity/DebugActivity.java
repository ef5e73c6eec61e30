package com.tencent.mobileqq.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.StrictMode;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.TextView;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

/**
 * The debug switches screen. It shows what the intent's extras carry.
 */
public class DebugActivity extends BaseActivity
{
	/** The labels of the debug switches; callers rewrite an entry when they flip its switch. */
	public static final String[] ITEMS = new String[16];
	public static boolean mBStrictModeOpen;

	/** The list of the debug switches; its adapter shows ITEMS. */
	public ListView listView;
	/** Posts the memory report a moment after a garbage collection. */
	public Handler handler;
	public Runnable memoryInfoRunnable;
	/** The dialog that shows a report, and the builder that makes it. */
	public AlertDialog.Builder dialogBuilder;
	public AlertDialog dialog;

	/** Item 1: writes the Java heap (hprof) to the SD card and tells where. */
	public void onDebugItem1Click()
	{
		try {
			File file = debugFile("heap_", ".hprof");
			Debug.dumpHprofData(file.getAbsolutePath());
			Toast.makeText(this, file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	/** Item 2: shows how much memory the process takes (proportional set size, in KB). */
	public void onDebugItem2Click()
	{
		Debug.MemoryInfo info = new Debug.MemoryInfo();
		Debug.getMemoryInfo(info);
		String text = "dalvik: " + info.dalvikPss + "KB\nnative: " + info.nativePss + "KB\nother: " + info.otherPss
				+ "KB\ntotal: " + info.getTotalPss() + "KB";
		if (this.dialogBuilder == null) {
			this.dialogBuilder = new AlertDialog.Builder(this);
		}
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		this.dialog = this.dialogBuilder.setTitle("内存占用").setMessage(text).create();
		this.dialog.show();
	}

	/** Item 3: writes the stacks of all the threads to the SD card and tells where. */
	public void onDebugItem3Click()
	{
		try {
			File file = debugFile("traces_", ".txt");
			FileWriter out = new FileWriter(file);
			try {
				for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
					out.write("\"" + e.getKey().getName() + "\" " + e.getKey().getState() + "\n");
					for (StackTraceElement el : e.getValue()) {
						out.write("\tat " + el + "\n");
					}
					out.write("\n");
				}
			} finally {
				out.close();
			}
			Toast.makeText(this, file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	private static File debugFile(String prefix, String suffix)
	{
		File dir = new File(AppConstants.SDCARD_PATH + "debug/");
		dir.mkdirs();
		return new File(dir, prefix + System.currentTimeMillis() + suffix);
	}

	/** Turns strict mode on: disk and network use on the main thread and leaked objects are logged. */
	public void openStrictMode()
	{
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
		mBStrictModeOpen = true;
	}

	/** Turns strict mode off again. */
	public void closeStrictMode()
	{
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		mBStrictModeOpen = false;
	}

	/** Bytes the runtime has allocated outside the Java heap (native heap). */
	public static long getRuntimeExternalBytesAllocated()
	{
		return Debug.getNativeHeapAllocatedSize();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		StringBuilder sb = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		text.setText(sb);
		setContentView(text);
	}
}
