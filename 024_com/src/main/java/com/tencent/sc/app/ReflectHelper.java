/*
 * Looks up a fixed set of Android framework methods by reflection, once per process, and keeps
 * each one as a public Method field. The single instance is built when the class loads. Its
 * constructor does every lookup in its own try block, so one missing method leaves only that field
 * null, and a caller must check a field for null before invoking it. The wallpaper lookups depend
 * on wallpaperClass being resolved first. invokeGetInstance uses that same class to call a static
 * getInstance(Context) factory and returns the result, or null on any failure.
 */
package com.tencent.sc.app;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.VelocityTracker;
import android.view.View;

import java.lang.reflect.Method;

/**
 * 
 * 反射调用
 *
 */
public class ReflectHelper {
	
	private static final boolean DEBUG = false;
	
	/**
	 * Created during class initialization, so every lookup runs the first time the class is
	 * touched, and get() never returns null.
	 */
	private static ReflectHelper instance = new ReflectHelper();
	/**
	 * Each field holds the method when the lookup found it and stays null otherwise.
	 * getDeclaredMethod matches only methods declared on that exact class with exactly these
	 * parameter types.
	 */
	public Method sendWallpaperCommandMethod;
	public Method setWallpaperOffsetStepsMethod;
	public Method setWallpaperOffsetsMethod;
	public Class wallpaperClass;
	public Method suggestDesiredDimensionsMethod;
	public Method getWallpaperInfoMethod;
	public Method computeCurrentVelocityMethod;
	public Method buildDrawingCacheMethod;
	public Method setDensityMethod;
	public Method getDensityMethod;
	public Method setTargetDensityMethod;
	public Method killBackgroundProcessesMethod;

	private ReflectHelper()
	{
		System.currentTimeMillis();
	    try {
			// If the class is not found, wallpaperClass stays null. Each of the five wallpaper
			// lookups below then throws NullPointerException inside its try, and the catch
			// swallows it, leaving those fields null.
			wallpaperClass = Class.forName("android.app.WallpaperManager");
		} catch (ClassNotFoundException e) {
		}
	    try {
			// The empty catch keeps the constructor from failing. A NoSuchMethodException leaves
			// only this field null, and the next lookup still runs.
			sendWallpaperCommandMethod = wallpaperClass.getDeclaredMethod("sendWallpaperCommand", new Class[]{IBinder.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Bundle.class});
		} catch (Exception e) {
		}
	    try {
			setWallpaperOffsetStepsMethod = wallpaperClass.getDeclaredMethod("setWallpaperOffsetSteps", new Class[]{Float.TYPE, Float.TYPE});
		} catch (Exception e) {
		}
	    try {
			setWallpaperOffsetsMethod = wallpaperClass.getDeclaredMethod("setWallpaperOffsets", new Class[]{IBinder.class, Float.TYPE, Float.TYPE});
		} catch (Exception e) {
		}
	    try {
			suggestDesiredDimensionsMethod = wallpaperClass.getDeclaredMethod("suggestDesiredDimensions", new Class[]{Integer.TYPE, Integer.TYPE});
		} catch (Exception e) {
		}
	    try {
			getWallpaperInfoMethod = wallpaperClass.getDeclaredMethod("getWallpaperInfo", new Class[0]);
		} catch (Exception e) {
		}
	    try {
			// The remaining lookups do not use wallpaperClass, so they succeed or fail
			// independently of it.
			computeCurrentVelocityMethod = VelocityTracker.class.getDeclaredMethod("computeCurrentVelocity", new Class[]{Integer.TYPE, Float.TYPE});
		} catch (Exception e) {
		}
	    try {
			buildDrawingCacheMethod = View.class.getDeclaredMethod("buildDrawingCache", new Class[]{Boolean.TYPE});
		} catch (Exception e) {
		}
	    try {
			setDensityMethod = Bitmap.class.getDeclaredMethod("setDensity", new Class[]{Integer.TYPE});
		} catch (Exception e) {
		}
	    try {
			getDensityMethod = Bitmap.class.getDeclaredMethod("getDensity", new Class[0]);
		} catch (Exception e) {
		}
	    try {
			setTargetDensityMethod = BitmapDrawable.class.getDeclaredMethod("setTargetDensity", new Class[]{DisplayMetrics.class});
		} catch (Exception e) {
		}
	    try {
			killBackgroundProcessesMethod = ActivityManager.class.getDeclaredMethod("killBackgroundProcesses", new Class[]{String.class});
		} catch (Exception e) {
		}
		System.currentTimeMillis();
	}

	/**
	 * Returns the shared instance without locking; its fields are public and writable by any
	 * caller.
	 */
	public static ReflectHelper get() {
		return instance;
	}

	/**
	 * Repeats the constructor's lookups. A successful lookup overwrites its field, while a failed
	 * one keeps the field's current value instead of clearing it.
	 */
	private void resolveMethods() {
	    try {
			sendWallpaperCommandMethod = wallpaperClass.getDeclaredMethod("sendWallpaperCommand", new Class[]{IBinder.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Bundle.class});
		} catch (Exception e) {
		}
	    try {
			setWallpaperOffsetStepsMethod = wallpaperClass.getDeclaredMethod("setWallpaperOffsetSteps", new Class[]{Float.TYPE, Float.TYPE});
		} catch (Exception e) {
		}
	    try {
			setWallpaperOffsetsMethod = wallpaperClass.getDeclaredMethod("setWallpaperOffsets", new Class[]{IBinder.class, Float.TYPE, Float.TYPE});
		} catch (Exception e) {
		}
	    try {
			suggestDesiredDimensionsMethod = wallpaperClass.getDeclaredMethod("suggestDesiredDimensions", new Class[]{Integer.TYPE, Integer.TYPE});
		} catch (Exception e) {
		}
	    try {
			getWallpaperInfoMethod = wallpaperClass.getDeclaredMethod("getWallpaperInfo", new Class[0]);
		} catch (Exception e) {
		}
	    try {
			computeCurrentVelocityMethod = VelocityTracker.class.getDeclaredMethod("computeCurrentVelocity", new Class[]{Integer.TYPE, Float.TYPE});
		} catch (Exception e) {
		}
	    try {
			buildDrawingCacheMethod = View.class.getDeclaredMethod("buildDrawingCache", new Class[]{Boolean.TYPE});
		} catch (Exception e) {
		}
	    try {
			setDensityMethod = Bitmap.class.getDeclaredMethod("setDensity", new Class[]{Integer.TYPE});
		} catch (Exception e) {
		}
	    try {
			getDensityMethod = Bitmap.class.getDeclaredMethod("getDensity", new Class[0]);
		} catch (Exception e) {
		}
	    try {
			setTargetDensityMethod = BitmapDrawable.class.getDeclaredMethod("setTargetDensity", new Class[]{DisplayMetrics.class});
		} catch (Exception e) {
		}
	    try {
			killBackgroundProcessesMethod = ActivityManager.class.getDeclaredMethod("killBackgroundProcesses", new Class[]{String.class});
		} catch (Exception e) {
		}
	 }

	/**
	 * Does the same lookups as resolveMethods, field for field, with the same keep-on-failure
	 * behaviour.
	 */
	private void resolveAllMethods() {
	    try {
			sendWallpaperCommandMethod = wallpaperClass.getDeclaredMethod("sendWallpaperCommand", new Class[]{IBinder.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Bundle.class});
		} catch (Exception e) {
		}
	    try {
			setWallpaperOffsetStepsMethod = wallpaperClass.getDeclaredMethod("setWallpaperOffsetSteps", new Class[]{Float.TYPE, Float.TYPE});
		} catch (Exception e) {
		}
	    try {
			setWallpaperOffsetsMethod = wallpaperClass.getDeclaredMethod("setWallpaperOffsets", new Class[]{IBinder.class, Float.TYPE, Float.TYPE});
		} catch (Exception e) {
		}
	    try {
			suggestDesiredDimensionsMethod = wallpaperClass.getDeclaredMethod("suggestDesiredDimensions", new Class[]{Integer.TYPE, Integer.TYPE});
		} catch (Exception e) {
		}
	    try {
			getWallpaperInfoMethod = wallpaperClass.getDeclaredMethod("getWallpaperInfo", new Class[0]);
		} catch (Exception e) {
		}
	    try {
			computeCurrentVelocityMethod = VelocityTracker.class.getDeclaredMethod("computeCurrentVelocity", new Class[]{Integer.TYPE, Float.TYPE});
		} catch (Exception e) {
		}
	    try {
			buildDrawingCacheMethod = View.class.getDeclaredMethod("buildDrawingCache", new Class[]{Boolean.TYPE});
		} catch (Exception e) {
		}
	    try {
			setDensityMethod = Bitmap.class.getDeclaredMethod("setDensity", new Class[]{Integer.TYPE});
		} catch (Exception e) {
		}
	    try {
			getDensityMethod = Bitmap.class.getDeclaredMethod("getDensity", new Class[0]);
		} catch (Exception e) {
		}
	    try {
			setTargetDensityMethod = BitmapDrawable.class.getDeclaredMethod("setTargetDensity", new Class[]{DisplayMetrics.class});
		} catch (Exception e) {
		}
	    try {
			killBackgroundProcessesMethod = ActivityManager.class.getDeclaredMethod("killBackgroundProcesses", new Class[]{String.class});
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the object from the static getInstance(Context) on wallpaperClass. It returns null
	 * when that class was not found or when the lookup or the call throws.
	 */
	public final Object invokeGetInstance(Context ctx)
	{
		if (wallpaperClass == null)
			return null;
		try {
			// Looked up again on every call rather than stored in a field.
			Method instanceMethod = wallpaperClass.getDeclaredMethod("getInstance", new Class[]{Context.class});
			Object[] arrayOfObject = new Object[1];
			arrayOfObject[0] = ctx;
			// For a static method the receiver argument is ignored, so passing the Class object
			// works. An exception thrown inside getInstance arrives wrapped in
			// InvocationTargetException and is caught below.
			return instanceMethod.invoke(wallpaperClass, arrayOfObject);
		} catch (Exception e) {
			// The failure is only printed, and the caller receives null.
			e.printStackTrace();
		}
		return null;
	}
}
