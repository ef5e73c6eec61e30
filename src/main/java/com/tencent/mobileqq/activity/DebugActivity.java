package com.tencent.mobileqq.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.StrictMode;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import unnamed.DebugItemClickListener;

/**
 * The debug screen: a list of debug actions and switches (ITEMS) whose taps DebugItemClickListener
 * handles: memory and image cache reports, heap and thread dumps, the log files, strict mode, and
 * switches kept in the "mobileQQ" settings (file logging, the message thread, the message tab's
 * delayed refresh), whose rows show their state.
 */
public class DebugActivity extends BaseActivity
{
	/** The labels of the debug list; the click listener rewrites an entry when it flips its switch. */
	public static final String[] ITEMS = new String[12];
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

	/** Item 4: lists the log files, newest first, with their sizes. */
	public void onDebugItem4Click()
	{
		File[] files = new File(QLog.getLogPath()).listFiles();
		StringBuilder sb = new StringBuilder(QLog.getLogPath()).append('\n');
		if (files != null) {
			java.util.Arrays.sort(files, new java.util.Comparator<File>() {
				@Override
				public int compare(File a, File b)
				{
					return Long.valueOf(b.lastModified()).compareTo(Long.valueOf(a.lastModified()));
				}
			});
			for (File f : files) {
				sb.append('\n').append(f.getName()).append("  ").append(f.length() / 1024L).append("KB");
			}
		}
		if (this.dialogBuilder == null) {
			this.dialogBuilder = new AlertDialog.Builder(this);
		}
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		this.dialog = this.dialogBuilder.setTitle("日志文件").setMessage(sb.toString()).create();
		this.dialog.show();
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

	/** The labels of the list, the switches' ones from the state they are in now. */
	private void fillItems()
	{
		SharedPreferences sp = getSharedPreferences("mobileQQ", Context.MODE_PRIVATE);
		ITEMS[0] = "内存占用（GC后）";
		ITEMS[1] = "导出Java堆（hprof）";
		ITEMS[2] = "进程内存（PSS）";
		ITEMS[3] = "导出线程堆栈";
		ITEMS[4] = "日志文件";
		ITEMS[5] = "MSF调试信息";
		ITEMS[6] = "StrictMode [" + (mBStrictModeOpen ? "ON" : "OFF") + "]";
		ITEMS[7] = "图片缓存占用情况";
		ITEMS[8] = "OnCreate GC [" + (BaseActivity.sDebugOOM ? "ON" : "OFF") + "]";
		ITEMS[9] = "写日志文件[" + (sp.getBoolean("writeLogFile", true) ? "ON" : "OFF") + "]";
		ITEMS[10] = "多线程处理代理消息[" + (sp.getBoolean("isUsedMessageHandleThread", true) ? "ON" : "OFF") + "]";
		ITEMS[11] = AppSetting.useMsgRefleshDelayMode ? "当前使用消息TAB跳变优化" : "当前不使用消息TAB跳变优化";
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		fillItems();
		this.listView = new ListView(this);
		this.listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ITEMS));
		this.listView.setOnItemClickListener(new DebugItemClickListener(this));
		setContentView(this.listView);
		return true;
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.handler != null && this.memoryInfoRunnable != null) {
			this.handler.removeCallbacks(this.memoryInfoRunnable);
		}
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		super.doOnDestroy();
	}
}
