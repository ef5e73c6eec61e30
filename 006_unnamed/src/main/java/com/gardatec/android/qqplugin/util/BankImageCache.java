/*
 * Resolves the picture for a bank code and sets it as a view's background, trying in turn a
 * drawable bundled in the app, a drawable already decoded in memory, a PNG in the app cache
 * directory, and last a download run by BankImageLoadTask. The cache is a single instance, and it
 * keeps the context passed to its first getInstance call. The download task reaches back into this
 * class: it reads cacheDirPath and the static density, puts decoded drawables into
 * loadedDrawables, and takes the waiting view out of the static pendingViews map once its file
 * arrives. It also holds a table from bank code to the name of a coloured background drawable.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.gardatec.android.qqplugin.request.ResponseChecker;

import java.io.File;
import java.util.HashMap;

public class BankImageCache {

	protected Context context;
	/**
	 * Created lazily by getInstance and never reset here.
	 */
	protected static BankImageCache instance;

	/**
	 * Holds at most one view per image id, so a second request for the same id before its download
	 * ends replaces the first view, and that view gets no image from the download.
	 */
	protected static HashMap<String, View> pendingViews = new HashMap<String, View>();// key为银行图片id，value为需要该图像的view

	/**
	 * Bundled bank pictures, keyed as code + "_xh" and mapped to drawable ids; getDrawableId gives
	 * 0 for a name the package does not contain.
	 */
	protected HashMap<String, Integer> resourceIds = new HashMap<String, Integer>();

	/**
	 * Drawables decoded from cache files or downloads, keyed by image id and kept with no size
	 * limit for as long as this instance lives.
	 */
	protected HashMap<String, Drawable> loadedDrawables = new HashMap<String, Drawable>();

	// 缓存目录路径，末尾带"/"
	String cacheDirPath;

	/**
	 * Screen density, read again on every setBankImage2 call; static so BankImageLoadTask can
	 * scale its downloaded bitmap the same way.
	 */
	public static float density;

	private BankImageCache(Context context) {
		this.context = context;
		// Ends in "/" so a file name can be appended directly, e.g. the cache path followed by
		// "20001_xh.png".
		cacheDirPath = context.getCacheDir().getAbsolutePath() + "/";

		// 内置在resources下的银行图片
		resourceIds.put("20001_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20001_xh"));
		resourceIds.put("20002_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20002_xh"));
		resourceIds.put("20003_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20003_xh"));
		resourceIds.put("20004_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20004_xh"));
		resourceIds.put("20005_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20005_xh"));
		resourceIds.put("20006_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20006_xh"));
		resourceIds.put("20007_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20007_xh"));
		resourceIds.put("20009_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20009_xh"));
		resourceIds.put("20010_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20010_xh"));
		resourceIds.put("20013_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20013_xh"));
		resourceIds.put("20014_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20014_xh"));
		resourceIds.put("20015_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20015_xh"));
		resourceIds.put("20017_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20017_xh"));
		resourceIds.put("20018_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20018_xh"));
		resourceIds.put("20020_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20020_xh"));
		resourceIds.put("20021_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20021_xh"));
		resourceIds.put("20022_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20022_xh"));
		resourceIds.put("20023_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20023_xh"));
		resourceIds.put("20024_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20024_xh"));
		resourceIds.put("20025_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20025_xh"));
		resourceIds.put("20026_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20026_xh"));
		resourceIds.put("20027_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20027_xh"));
		resourceIds.put("20028_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20028_xh"));
		resourceIds.put("20029_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20029_xh"));
		resourceIds.put("20030_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20030_xh"));
		resourceIds.put("20031_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20031_xh"));
		resourceIds.put("20032_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20032_xh"));
		resourceIds.put("20033_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20033_xh"));
		resourceIds.put("20034_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20034_xh"));
		resourceIds.put("20039_xh", ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20039_xh"));

		// bankBackgrounds is declared below the constructor, but instance field initializers run
		// before the constructor body, so the map already exists here.
		bankBackgrounds.put("20002", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20004", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20009", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20012", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20018", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20020", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20021", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20022", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20023", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20024", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20029", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20033", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20036", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20042", "qb_tenpay_bank_bg_red");
		bankBackgrounds.put("20005", "qb_tenpay_bank_bg_yellow");
		bankBackgrounds.put("20011", "qb_tenpay_bank_bg_yellow");
		bankBackgrounds.put("20026", "qb_tenpay_bank_bg_yellow");
		bankBackgrounds.put("20032", "qb_tenpay_bank_bg_yellow");
		bankBackgrounds.put("20034", "qb_tenpay_bank_bg_yellow");
		bankBackgrounds.put("20043", "qb_tenpay_bank_bg_yellow");
		bankBackgrounds.put("20001", "qb_tenpay_bank_bg_blue");
		bankBackgrounds.put("20006", "qb_tenpay_bank_bg_blue");
		bankBackgrounds.put("20010", "qb_tenpay_bank_bg_blue");
		bankBackgrounds.put("20013", "qb_tenpay_bank_bg_blue");
		bankBackgrounds.put("20016", "qb_tenpay_bank_bg_blue");
		bankBackgrounds.put("20025", "qb_tenpay_bank_bg_blue");
		bankBackgrounds.put("20027", "qb_tenpay_bank_bg_blue");
		bankBackgrounds.put("20028", "qb_tenpay_bank_bg_blue");
		bankBackgrounds.put("20030", "qb_tenpay_bank_bg_blue");
		bankBackgrounds.put("20031", "qb_tenpay_bank_bg_blue");
		bankBackgrounds.put("20035", "qb_tenpay_bank_bg_blue");
		bankBackgrounds.put("20037", "qb_tenpay_bank_bg_blue");
		bankBackgrounds.put("20039", "qb_tenpay_bank_bg_blue");
		bankBackgrounds.put("20003", "qb_tenpay_bank_bg_green");
		bankBackgrounds.put("20007", "qb_tenpay_bank_bg_green");
		bankBackgrounds.put("20008", "qb_tenpay_bank_bg_green");
		bankBackgrounds.put("20014", "qb_tenpay_bank_bg_green");
		bankBackgrounds.put("20015", "qb_tenpay_bank_bg_green");
		bankBackgrounds.put("20017", "qb_tenpay_bank_bg_green");
		bankBackgrounds.put("20040", "qb_tenpay_bank_bg_green");
		
	}

	/**
	 * Later calls ignore their context argument and return the instance built by the first call.
	 */
	public static BankImageCache getInstance(Context context) {
		if (instance == null)
			instance = new BankImageCache(context);
		return instance;
	}
	
	/**
	 * 设置银行图片：先查内置资源，再查内存缓存和缓存目录，都没有则从网络下载。
	 * 高密度屏幕下载bankcode_xh图片，其他下载bankcode_s图片。
	 * @param bankcode 银行编码
	 * @param imageview 要设置背景的view
	 */
	public void setBankImage2(String bankcode, View imageview){
		// An empty bank code shows the default bank drawable and skips every lookup and download.
		if (CommonUtil.isEmpty(bankcode)) {
			imageview.setBackgroundResource(ResourceUtil.getDrawableId(context, "qb_tenpay_bank_default"));
		} else {
			String image_id;
			String image_id2;
			density = CommonUtil.getDensity(context);
			// Above 1.5 the download asks for the _xh picture, otherwise for the _s one; e.g.
			// bankcode "20008" at density 1.0 gives image_id "20008_s".
			if (density > 1.5) {
				image_id = bankcode + "_xh";
			} else {
				image_id = bankcode + "_s";
			}
			// The resource lookup, the memory lookup, the cache file name and the pendingViews key
			// all use this _xh id whatever the density; only the download request uses image_id.
			image_id2 = bankcode + "_xh";
			DebugLog.logInfo("bankimg", "setBankImage() called,image_id=", image_id2);
			// 1.优先看下resources下有木有这个资源图片
			if (resourceIds.containsKey(image_id2)) {
				imageview.setBackgroundResource(resourceIds.get(image_id2));
			} else if (loadedDrawables.containsKey(image_id2)) {
				Drawable drawable = loadedDrawables.get(image_id2);
				imageview.setBackgroundDrawable(drawable);
			} else {
				String image_path = cacheDirPath + image_id2 + ".png";
				File imagefile = new File(image_path);
				// A cache file found on disk is decoded, scaled to the current density and put in
				// loadedDrawables, so the next call for this id skips the disk.
				if (imagefile.exists()) {
					Bitmap bg = BitmapFactory.decodeFile(image_path);
					// decodeFile returns null for a file it cannot decode; such a file is deleted
					// and fetched again so it is not decoded again on later calls.
					if(bg != null){
						//把缓存文件加载到内存缓存
						Drawable drawable = new BitmapDrawable(context.getResources(),
								CommonUtil.scaleBitmap(context, bg, density));
						imageview.setBackgroundDrawable(drawable);
						loadedDrawables.put(image_id2, drawable);
					}else{
						//如果解析出错，删除本地文件，从网络下载
						imagefile.delete();
						// The view waits in pendingViews until the task's onPostExecute looks it
						// up; each miss starts its own task, even when one for the same id is
						// already running.
						pendingViews.put(image_id2, imageview);
						new BankImageLoadTask(this, ResponseChecker.check(context)).execute(image_id);
					}
				} else {
					// 2.缓存区也没有，从网络下载
					pendingViews.put(image_id2, imageview);
					new BankImageLoadTask(this, ResponseChecker.check(context)).execute(image_id);
				}
			}
		}
	}
	
	/**
	 * Bank code to the name of a red, yellow, blue or green background drawable; a code with no
	 * entry gives null.
	 */
	public HashMap<String, String> bankBackgrounds = new HashMap<String, String>();
}
