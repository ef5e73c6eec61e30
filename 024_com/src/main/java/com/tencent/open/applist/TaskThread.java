/*
 * Runs as a single background loop that takes integer task codes from a shared bounded queue and
 * dispatches them. Code 102 copies bundled icons once, code 1 runs a resource update, and code 2
 * copies the bundled "Page" assets to the home path and then sends 101 to the activity's handler.
 * addTask is static, so callers can enqueue work whether or not the thread has started.
 */
package com.tencent.open.applist;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.tencent.open.applist.framework.img.ImageCache;
import com.tencent.open.applist.framework.worker.JsWebWorker;
import com.tencent.open.applist.util.Common;
import com.tencent.open.applist.util.FileUtils;
import com.tencent.open.applist.util.Logger;
import com.tencent.open.base.LogUtility;
import com.tencent.open.util.CommonDataAdapter;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;

public class TaskThread extends Thread{
	
	/**
	 * Static, so every instance shares this queue, which holds at most five pending codes.
	 */
	private static ArrayBlockingQueue taskQueue = new ArrayBlockingQueue(5);
	private final QZoneAppListActivity act;
	private ResourceUpdater resourceUpdater;
	String version = "";
	String ua;
	String qscreen;
	
	public TaskThread(QZoneAppListActivity act){
		this.act = act;

		// The updater reports to the activity's handler, the same handler task 2 signals.
		resourceUpdater = new ResourceUpdater(act.handler);
		try {
			version = act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static void addTask(int intVal){
		try{
			// Codes already queued are skipped; once five are pending, add throws
			// IllegalStateException, which is logged and the task dropped.
			if ( !taskQueue.contains(intVal))
				taskQueue.add(intVal);
		}catch(IllegalStateException e){
			Logger.error("Morgan", "addTask exception", e);
		}
	}
	public void run(){
		int intVal = -1; 
		while(true){
			try{
				// If interrupted, intVal keeps its previous value, so after the 10 s sleep the
				// last task runs again, or the default case runs when none has run yet.
				intVal = (Integer)taskQueue.take();
			}catch(InterruptedException e){
				Logger.error("Morgan", "runTask exception", e);
				try {
					// 异常就sleep下吧, 程序不会退出的
					Thread.sleep(10000);
				} catch (InterruptedException e1) {
					
				}
			}
			try{
				switch(intVal){
					case 102:
						realCopy(CommonDataAdapter.getInstance().getContext());
						break;
					
					case 1:
						resourceUpdater.update();
						break;
						
					case 2:
						FileUtils.copyAssets(CommonDataAdapter.getInstance().getContext(), "Page", Common.getHomePath());
						act.handler.sendEmptyMessage(101);
	        	    	break;
	        	    	
	        	    default:
					
				}
			}catch(Exception e){
				// Exceptions in a task are logged and the loop continues, so one failure never
				// ends the thread.
				Logger.error("Morgan", "runTask exception", e);
			}
		}
	}
	/**
	 * 尝试复制 拷贝
	 * */
	public static void copyIcon(final Context context) {
		realCopy(context);
	}

	private static void realCopy(final Context context) {
		SharedPreferences sp = context.getSharedPreferences("applist", 0);
		// Copies only while the "hasCopyAppImg" flag is unset and external storage is mounted; the
		// flag is set afterwards, so later calls do nothing.
		if (!sp.getBoolean("hasCopyAppImg", false)
				&& Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			FileUtils.copyAssets(context, "app_icon", ImageCache.LOCAL_PATH + "app");
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean("hasCopyAppImg", true);
			edit.commit();
			LogUtility.i("applist", "copy icon success");
		}
	}
	
	private static void startCheck(Context context){
		String path = Common.getSystemFolderPath()+File.separator+"start.htm";
		
		// The StartCheck script call is made only when start.htm exists in the resource folder.
		if ((new File(path)).exists()){
			JsWebWorker worker = new JsWebWorker(context, null);
			worker.async_work(path, "MainPlugin", "StartCheck", null);
		}
	}
}
