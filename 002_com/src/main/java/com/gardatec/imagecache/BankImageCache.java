/*
 * Picks a background for a view from a code string by trying four sources in order: a packaged
 * drawable id, an in-memory drawable, a PNG in the app cache directory, and finally an
 * asynchronous ImageLoadTask. One shared instance, created on the first getInstance call, holds
 * the lookup tables that the constructor fills. Decoded files are scaled to the screen density and
 * kept in memory. Views still waiting for an image are parked in a static map keyed by the same
 * "<code>_xh" key.
 */
package com.gardatec.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.gardatec.common.util.NetworkUtil2;
import com.gardatec.tenpayplugin.TenpayResourceUtil;

import java.io.File;
import java.util.HashMap;

public class BankImageCache {
	/**
	 * Created lazily by getInstance and never cleared here, so it keeps the Context of the first
	 * caller.
	 */
	protected static BankImageCache instance = null;
	protected Context context;
	/**
	 * Maps "<code>_xh" keys to packaged resource ids, resolved once in the constructor; codes
	 * missing here fall through to the memory, disk and download path.
	 */
	protected HashMap drawableIds = new HashMap();
	/**
	 * Holds drawables decoded from disk under the same "<code>_xh" key, so each cache file is
	 * decoded at most once per instance.
	 */
	protected HashMap drawableCache = new HashMap();
	/**
	 * Static and holds one view per key, so a second request for a key that is still loading
	 * replaces the earlier view.
	 */
	protected static HashMap pendingViews = new HashMap();
	/**
	 * Maps codes to one of four colored background resource names; several codes share each name.
	 */
	protected HashMap bankBgNames = new HashMap();
	String cacheDir;
	/**
	 * Overwritten by every setBankBackground call with a non-empty code, before any decoding takes
	 * place.
	 */
	public static float density;
	private BankImageCache(Context context) {
		this.context = context;
		// The trailing slash lets file names be appended directly, as done when building the disk
		// cache path.
		cacheDir = context.getCacheDir().getAbsolutePath()+"/";
		// Each id is looked up by resource name at construction time, so this lookup cost is paid
		// once, when the singleton is built.
		drawableIds.put("20001_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20001_xh"));
		drawableIds.put("20002_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20002_xh"));
		drawableIds.put("20003_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20003_xh"));
		drawableIds.put("20004_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20004_xh"));
		drawableIds.put("20005_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20005_xh"));
		drawableIds.put("20006_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20006_xh"));
		drawableIds.put("20007_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20007_xh"));
		drawableIds.put("20009_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20009_xh"));
		drawableIds.put("20010_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20010_xh"));
		drawableIds.put("20013_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20013_xh"));
		drawableIds.put("20014_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20014_xh"));
		drawableIds.put("20015_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20015_xh"));
		drawableIds.put("20017_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20017_xh"));
		drawableIds.put("20018_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20018_xh"));
		drawableIds.put("20020_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20020_xh"));
		drawableIds.put("20021_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20021_xh"));
		drawableIds.put("20022_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20022_xh"));
		drawableIds.put("20023_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20023_xh"));
		drawableIds.put("20024_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20024_xh"));
		drawableIds.put("20025_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20025_xh"));
		drawableIds.put("20026_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20026_xh"));
		drawableIds.put("20027_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20027_xh"));
		drawableIds.put("20028_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20028_xh"));
		drawableIds.put("20029_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20029_xh"));
		drawableIds.put("20030_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20030_xh"));
		drawableIds.put("20031_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20031_xh"));
		drawableIds.put("20032_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20032_xh"));
		drawableIds.put("20033_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20033_xh"));
		drawableIds.put("20034_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20034_xh"));
		drawableIds.put("20039_xh", TenpayResourceUtil.getDrawableId(context, "qb_tenpay_android_b20039_xh"));
		// Filled here but not read by setBankBackground.
		bankBgNames.put("20002", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20004", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20009", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20012", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20018", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20020", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20021", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20022", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20023", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20024", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20029", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20033", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20036", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20042", "qb_tenpay_bank_bg_red");
		bankBgNames.put("20005", "qb_tenpay_bank_bg_yellow");
		bankBgNames.put("20011", "qb_tenpay_bank_bg_yellow");
		bankBgNames.put("20026", "qb_tenpay_bank_bg_yellow");
		bankBgNames.put("20032", "qb_tenpay_bank_bg_yellow");
		bankBgNames.put("20034", "qb_tenpay_bank_bg_yellow");
		bankBgNames.put("20043", "qb_tenpay_bank_bg_yellow");
		bankBgNames.put("20001", "qb_tenpay_bank_bg_blue");
		bankBgNames.put("20006", "qb_tenpay_bank_bg_blue");
		bankBgNames.put("20010", "qb_tenpay_bank_bg_blue");
		bankBgNames.put("20013", "qb_tenpay_bank_bg_blue");
		bankBgNames.put("20016", "qb_tenpay_bank_bg_blue");
		bankBgNames.put("20025", "qb_tenpay_bank_bg_blue");
		bankBgNames.put("20027", "qb_tenpay_bank_bg_blue");
		bankBgNames.put("20028", "qb_tenpay_bank_bg_blue");
		bankBgNames.put("20030", "qb_tenpay_bank_bg_blue");
		bankBgNames.put("20031", "qb_tenpay_bank_bg_blue");
		bankBgNames.put("20035", "qb_tenpay_bank_bg_blue");
		bankBgNames.put("20037", "qb_tenpay_bank_bg_blue");
		bankBgNames.put("20039", "qb_tenpay_bank_bg_blue");
		bankBgNames.put("20003", "qb_tenpay_bank_bg_green");
		bankBgNames.put("20007", "qb_tenpay_bank_bg_green");
		bankBgNames.put("20008", "qb_tenpay_bank_bg_green");
		bankBgNames.put("20014", "qb_tenpay_bank_bg_green");
		bankBgNames.put("20015", "qb_tenpay_bank_bg_green");
		bankBgNames.put("20017", "qb_tenpay_bank_bg_green");
		bankBgNames.put("20040", "qb_tenpay_bank_bg_green");
	}
	/**
	 * 当屏幕密度与给定密度不同时，按屏幕密度与给定密度之比缩放位图；否则返回原位图。
	 * @param ctx
	 * @param bitmap
	 * @param d
	 * @return Bitmap 
	 */
	public static Bitmap scaleBitmap(Context ctx, Bitmap bitmap, float d) {
		// A new bitmap is built only when the screen density differs from d. The computed size
		// is the original size times the screen density divided by d.
		float originD = ctx.getResources().getDisplayMetrics().density;
		// This is an exact float comparison. Example: a 100x40 bitmap, screen density 3.0 and d
		// 2.0 give 150x60. The int cast truncates fractional sizes.
		if (originD != d) {
			int w = (int)(bitmap.getWidth() * originD / d );
			int h = (int)(bitmap.getHeight() * originD / d );
			// The true flag requests filtered scaling, which smooths the enlarged or reduced
			// image.
			return Bitmap.createScaledBitmap(bitmap, w, h, true);
		}
		
		// When the densities match, the same bitmap object is returned rather than a copy.
		return bitmap;
	}
	public static BankImageCache getInstance(Context context) {
		// There is no synchronization, and a Context passed after the first call is ignored.
		if (instance == null)
			instance = new BankImageCache(context);
		
		return instance;
	}
	/**
	 * 根据当前{@link Context}获得屏幕密度
	 * @param context
	 * @return float
	 */
	public static float getScreenDensity(Context context) {
		// Reads the metrics of the default display through the window service, unlike scaleBitmap,
		// which reads them from the resources.
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.density;
	}
	/**
	 * 设置背景图片
	 * @param bank
	 * @param v
	 */
	public void setBankBackground(String bank, View v) {
		// A null or empty code gets the default drawable and returns early, so density is left
		// unchanged.
		if (bank == null || "".equals(bank)) {
			v.setBackgroundResource(TenpayResourceUtil.getDrawableId(context, "qb_tenpay_bank_default"));
			return;
		}
		density = getScreenDensity(context);
		
		String imagename;
		// This name is used only for the download. For example, density 2.0 with code "20003"
		// gives "20003_xh", while density 1.5 gives "20003_s" because the test is strictly greater
		// than 1.5.
		if (density > 1.5) {
			imagename = bank + "_xh";
		} else {
			imagename = bank +"_s";
		}
		// The lookup key always uses "_xh", whatever the density, so memory and disk entries are
		// stored under "_xh" even when the download name ends in "_s".
		String suffix = "_xh";
        String k = bank + suffix;
        
        // Sources are tried in this order: packaged resource first, then the memory cache, then
        // the disk file, then a download.
        if (drawableIds.containsKey(k)) {
            v.setBackgroundResource((Integer)drawableIds.get(k));
        } else {
            if (drawableCache.containsKey(k)) {
                v.setBackgroundDrawable((Drawable)drawableCache.get(k));
            } else {
                // For example, code "20050" resolves to the file "<cacheDir>20050_xh.png".
                String diskCacheName = this.cacheDir + k + ".png";
                File f = new File(diskCacheName);
                if (f.exists()) {
                    // decodeFile returns null when the file cannot be decoded as an image.
                    Bitmap bm = BitmapFactory.decodeFile(diskCacheName);
                    if (bm != null) {
                        // The bitmap is rescaled only when the resource density differs from the
                        // value just read from the display metrics.
                        Drawable d = new BitmapDrawable(this.context.getResources(), scaleBitmap(this.context, bm, density));
                        v.setBackgroundDrawable(d);
                        // Storing the drawable lets the next call for this key skip the disk read.
                        drawableCache.put(k, d);
                    } else {
                        // An undecodable file is removed, so the next call does not find it on
                        // disk.
                        f.delete();
                        // The view is parked under the key before the task starts; the task
                        // receives this cache, the network check result and the density-dependent
                        // image name.
                        pendingViews.put(k, v);
                        new ImageLoadTask(this, NetworkUtil2.checkNetwork(this.context)).execute(new String[]{imagename});
                    }
                } else {
                    // With no file on disk the same parking and task launch happen, without a
                    // delete.
                    pendingViews.put(k, v);
                    new ImageLoadTask(this, NetworkUtil2.checkNetwork(this.context)).execute(new String[]{imagename});
                }
            }
        }
	}
}
