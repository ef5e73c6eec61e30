/*
 * Static helpers for the player UI: loading drawables from asset subfolders, caching display
 * metrics in public static fields, opening a video URL or launching an app by package, and setting
 * a field by reflection. loadDrawable picks an AssetManager on first use, preferring one pointed
 * at AssetPaths.externalPath when that path exists, and reuses it afterwards. In this class the
 * density and screen-size fields are filled only by initDisplayMetrics, so it must run before they
 * are read. setFieldValue relies on findField to search up the class chain.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.settings.ConfigProvider;
import com.tencent.qqlive.mediaplayer.uicontroller.assets.AssetPaths;
import com.tencent.qqlive.mediaplayer.utils.Logger;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class Utils {
	public static float density;
	public static float ydpi;
	public static float xdpi;
	public static float densityDpi;
	public static int minScreenSize;
	public static int maxScreenSize;
	/**
	 * Cached AssetManager. Once it is set, to the external one or the context's, it is reused and
	 * the external path is not tried again.
	 */
	private static AssetManager externalAssets = null;
	/**
	 * Set by the first initDisplayMetrics call that has a non-null context, so the metrics are
	 * read only once per process.
	 */
	private static boolean assetsInitialized = false;
	
	public static enum DIRECTORY{COMMON, CONTROLLERBASE,RECOMMOND,DLNA}
	/**
	 * Returns null when the context is null, the name is empty, or loading fails. A .9.png with a
	 * valid chunk becomes an unscaled NinePatchDrawable; anything else becomes a BitmapDrawable
	 * scaled by scale.
	 */
	public static Drawable loadDrawable(String drawableFile, DIRECTORY dir, Context context, float scale){
		Drawable drawable = null;
		Bitmap bmp = null;
		try{
			if(null != context && !TextUtils.isEmpty(drawableFile)){
				String dirPath = "";
				// A null or unmatched dir leaves dirPath empty, so the file is opened from the
				// asset root.
				if (null != dir) {
				switch (dir) {
				case COMMON:
					dirPath = "Common/";
					break;

				case CONTROLLERBASE:
					dirPath = "ControllerBase/";
					break;
					
				case RECOMMOND:
					dirPath = "Recommend/";
					break;
	            case DLNA:
	            	dirPath = "Dlna/";
	            	break;
	            	
				default:
					break;
				}
				}
				
                if (null == externalAssets && !(TextUtils.isEmpty(AssetPaths.externalPath))) {
                	try{
                    	File ef = new File(AssetPaths.externalPath);
                        if (ef.exists()) {
                            // A fresh AssetManager is created reflectively and pointed at the
                            // external path through the non-public addAssetPath method. That
                            // method's int result is only logged.
                            externalAssets = AssetManager.class.newInstance();
                            Method assetPathMethod = externalAssets.getClass().getDeclaredMethod("addAssetPath",String.class);
                            assetPathMethod.setAccessible(true);
                            int result = (Integer)assetPathMethod.invoke(externalAssets, AssetPaths.externalPath);
                            Logger.log("Utils.java", 100,
                            50, "MediaPlayerMgr", "load external assets success, ret: " + result + ", path: "
                            + AssetPaths.externalPath);
                        }
                	} catch (Exception e) {
        				// Any failure resets the field to null, so the check below falls back to
        				// the context's assets.
        				externalAssets = null;
        				Logger.log("Utils.java", 100,
                        20, "MediaPlayerMgr", "load external assets failed, using default assets");
        				e.printStackTrace();
        			}
                }
				// Also falls back when the external path is empty, caching the context's
				// AssetManager in the same field.
				if (null == externalAssets || TextUtils.isEmpty(AssetPaths.externalPath))
					externalAssets = context.getAssets();
				// With COMMON and play.png this opens Common/play.png. The stream is closed in
				// finally even when decoding throws.
				InputStream is = externalAssets.open(dirPath + drawableFile);
				try {
					bmp = BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}
				
				// indexOf > 0 needs at least one character before the .9.png suffix, and only
				// all-lower or all-upper case matches. A valid nine-patch is returned at once and
				// ignores scale.
				if(null != bmp && (drawableFile.indexOf(".9.png") > 0 || drawableFile.indexOf(".9.PNG") > 0)){
					byte[] chunk = bmp.getNinePatchChunk();
			        boolean result = NinePatch.isNinePatchChunk(chunk);
			        if(result){
			        	Rect padding = new Rect();
			        	return new NinePatchDrawable(context.getResources(), bmp, chunk, padding, null);
			        }					
				}
				if(1.0f != scale && null != bmp){
					// Sizes truncate toward zero: a 33x20 bitmap at scale 1.5 becomes 49x30.
					int width = (int)(bmp.getWidth()*scale);
					int height = (int)(bmp.getHeight()*scale);
					
					Bitmap bmp2 = Bitmap.createScaledBitmap(bmp, width, height, true);          	
		        	// createScaledBitmap may hand back the source bitmap itself
		        	if(bmp2 != bmp) {
		        		// Frees the source pixels right away instead of leaving them for garbage
		        		// collection.
		        		bmp.recycle();                        		
		        		bmp = bmp2;
		        	}					
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e1){
			e1.printStackTrace();
		}
		
		// Also reached after a caught exception: if bmp was decoded before the failure, it is
		// still wrapped and returned.
		if(null == drawable && null != bmp)
			drawable = new BitmapDrawable(context.getResources(), bmp);
			
		return drawable;
	}
	
	/**
	 * Returns 3 for a square display, 1 when width is less than height, and 2 otherwise. For
	 * example, 1080x1920 gives 1.
	 */
	public static int getScreenType(Context context){
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int screenType = 0;
		if(display.getWidth() == display.getHeight())
			screenType = 3;
		else
			screenType = (display.getWidth() < display.getHeight())?1:2;
		
		return screenType;
	}
	
    /**
     * Returns false only when startActivity throws. The query keys come from a HashMap, so their
     * order in the URL is not fixed.
     */
    public static boolean openVideoScheme(String action, String packageName,Context context,String vid,String iconfimg) {

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("confid", ConfigProvider.getConfId());
        paramsMap.put("cover_id", iconfimg);        
        paramsMap.put("v", vid);
        paramsMap.put("video_id", vid);
        
        // Starts from a fixed scheme and base query, then appends confid, cover_id, v and
        // video_id; vid is sent under both v and video_id.
        Uri.Builder uriBuilder = Uri.parse("tenvideo2://?action=7&vip=0&drm=0").buildUpon();
        for (String key : paramsMap.keySet()) {
            uriBuilder.appendQueryParameter(key, paramsMap.get(key));
        }
        
        String strUrl =uriBuilder.toString();

        // Open the built tenvideo2 URL, otherwise fall back to launching the app
        if (strUrl != null && strUrl.length() > 0) {
            Uri uri = Uri.parse(strUrl);
            Intent intBase = new Intent(Intent.ACTION_VIEW, uri);
            intBase.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            try {
                context.startActivity(intBase);
            } catch (Exception e) {
            	return false;
            }
        } else {
            if ("com.tencent.qqlive" != null && "com.tencent.qqlive".length() > 0) {
            	launchApp("com.tencent.qqlive",context);
            }
        }

        return true;
    }
    
	/**
	 * Uses the package's launch intent when one exists. Otherwise the package name itself becomes
	 * the intent action, with the DEFAULT category. Returns false and shows a short toast when
	 * starting fails.
	 */
	public static boolean launchApp(String pkg,Context context){
		boolean ret = false;
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(pkg);
		if (null == intent) {
			intent = new Intent(pkg);
			intent.addCategory("android.intent.category.DEFAULT");
		}
		
		try {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// NO_HISTORY keeps the launched activity out of the back stack once the user leaves
			// it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			context.startActivity(intent);
			ret = true;
		} catch (Exception e) {
			Toast.makeText(context, "启动失败", Toast.LENGTH_SHORT).show();
		}
		
		return ret;
	}
	
	public static void initDisplayMetrics(Context context){
		// A null context leaves the flag unset, so a later call can still initialise the metrics.
		if(null != context && !assetsInitialized){
			assetsInitialized = true;
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display dis = wm.getDefaultDisplay();
            dis.getMetrics(dm);
            // Stores the shorter and longer sides rather than width and height, so rotation does
            // not change them.
            minScreenSize = Math.min(dm.heightPixels, dm.widthPixels);
            maxScreenSize = Math.max(dm.heightPixels, dm.widthPixels);
            // Rounds to two decimals: 2.625 becomes round(262.5) = 263, which then gives 2.63.
            density = Math.round(dm.density*100)/100.0f;
            densityDpi = dm.densityDpi;
            xdpi = dm.xdpi;
            ydpi = dm.ydpi;
		}	
	}
    
    public static void setFieldValue(Object targetObject, String fieldName, Object value){
		// Throws IllegalArgumentException when neither the class nor its superclasses declare the
		// field. Access is forced when the field or its declaring class is not public. A null
		// targetObject fails at getClass.
		Field field = findField(targetObject.getClass(), fieldName);
		if (field == null)
			throw new IllegalArgumentException("Could not find field [" + fieldName + "] on target [" + targetObject + "]");

		if(!Modifier.isPublic(field.getModifiers()) ||
		        !Modifier.isPublic(field.getDeclaringClass().getModifiers())){
		    field.setAccessible(true);
		}

		try {
			field.set(targetObject, value);
		} catch (IllegalAccessException ex) {
		}		
	}
	
	/**
	 * Walks from clazz up through its superclasses and returns the first declared field with that
	 * name, so a subclass field hides a parent's. The search stops before Object and returns null
	 * when nothing matches.
	 */
	protected static Field findField(Class clazz, String name) {
		Class searchType = clazz;
		
			while (searchType != Object.class) {
				try{
					Field field = searchType.getDeclaredField(name);
					return field;
				}catch(NoSuchFieldException fe){					
				}
				searchType = searchType.getSuperclass();
			}
		
		return null;
	}
}
