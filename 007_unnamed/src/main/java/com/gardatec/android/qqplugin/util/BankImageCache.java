/*
 * Puts a bank logo on a view as its background. It tries four sources in order: an image bundled
 * in the app, a drawable already decoded in memory, a PNG file in the app cache directory, and
 * finally a background ImageLoadTask download. There is one instance, built from the first Context
 * it is given. The constructor fills the bundled-image table and a table of bank background
 * colours. A view waiting for a download is kept in the static pendingViews map. ImageLoadTask
 * reads that map, together with the cache, the cacheDir and the static density, when it applies
 * the result.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.gardatec.android.qqplugin.config.ConfigManager;

import java.io.File;
import java.util.HashMap;

public class BankImageCache
{
  /**
   * Maps an image id to the view waiting for it. Each id holds one view, so a newer request for
   * the same id replaces the older view.
   */
  protected static HashMap<String, View> pendingViews = new HashMap<String, View>();
  /**
   * Decoded, scaled drawables keyed by image id. Entries are added here and in
   * ImageLoadTask.applyResult.
   */
  protected HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();
  /**
   * Resource ids of bundled images, keyed as "<bankCode>_xh" to match the image_id built in
   * setBankImage2.
   */
  protected HashMap<String, Integer> drawableIds = new HashMap<String, Integer>();
  
  /**
   * Maps a bare bank code, without a suffix, to the name of a background colour resource. Each
   * code appears in exactly one colour group below.
   */
  public HashMap<String, String> bankColorResources = new HashMap<String, String>();
  protected Context context;
  /**
   * Rewritten by each setBankImage2 call and read by ImageLoadTask when it scales a downloaded
   * bitmap.
   */
  public static float density;
  /**
   * Ends with "/" so that file names can be added directly, for example "<cacheDir>20099_xh.png".
   */
  String cacheDir;
  protected static BankImageCache instance = null;

  /**
   * Creates the instance lazily. The Context from the first call is kept for the cache's lifetime,
   * and later arguments are ignored.
   */
  public static BankImageCache getInstance(Context context)
  {
    if (instance == null)
      instance = new BankImageCache(context);
    return instance;
  }

  private BankImageCache(Context context)
  {
    this.context = context;
    this.cacheDir = (context.getCacheDir().getAbsolutePath() + "/");
    drawableIds.put("20001_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20001_xh")));
    drawableIds.put("20002_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20002_xh")));
    drawableIds.put("20003_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20003_xh")));
    drawableIds.put("20004_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20004_xh")));
    drawableIds.put("20005_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20005_xh")));
    drawableIds.put("20006_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20006_xh")));
    drawableIds.put("20007_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20007_xh")));
    drawableIds.put("20009_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20009_xh")));
    drawableIds.put("20010_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20010_xh")));
    drawableIds.put("20013_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20013_xh")));
    drawableIds.put("20014_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20014_xh")));
    drawableIds.put("20015_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20015_xh")));
    drawableIds.put("20017_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20017_xh")));
    drawableIds.put("20018_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20018_xh")));
    drawableIds.put("20020_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20020_xh")));
    drawableIds.put("20021_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20021_xh")));
    drawableIds.put("20022_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20022_xh")));
    drawableIds.put("20023_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20023_xh")));
    drawableIds.put("20024_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20024_xh")));
    drawableIds.put("20025_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20025_xh")));
    drawableIds.put("20026_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20026_xh")));
    drawableIds.put("20027_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20027_xh")));
    drawableIds.put("20028_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20028_xh")));
    drawableIds.put("20029_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20029_xh")));
    drawableIds.put("20030_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20030_xh")));
    drawableIds.put("20031_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20031_xh")));
    drawableIds.put("20032_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20032_xh")));
    drawableIds.put("20033_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20033_xh")));
    drawableIds.put("20034_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20034_xh")));
    drawableIds.put("20039_xh", Integer.valueOf(ResourceUtil.getDrawableId(context, "qb_tenpay_android_b20039_xh")));
    
    this.bankColorResources.put("20002", "qb_tenpay_bank_bg_red");
    this.bankColorResources.put("20004", "qb_tenpay_bank_bg_red");
    this.bankColorResources.put("20009", "qb_tenpay_bank_bg_red");
    this.bankColorResources.put("20012", "qb_tenpay_bank_bg_red");
    this.bankColorResources.put("20018", "qb_tenpay_bank_bg_red");
    this.bankColorResources.put("20020", "qb_tenpay_bank_bg_red");
    this.bankColorResources.put("20021", "qb_tenpay_bank_bg_red");
    this.bankColorResources.put("20022", "qb_tenpay_bank_bg_red");
    this.bankColorResources.put("20023", "qb_tenpay_bank_bg_red");
    this.bankColorResources.put("20024", "qb_tenpay_bank_bg_red");
    this.bankColorResources.put("20029", "qb_tenpay_bank_bg_red");
    this.bankColorResources.put("20033", "qb_tenpay_bank_bg_red");
    this.bankColorResources.put("20036", "qb_tenpay_bank_bg_red");
    this.bankColorResources.put("20042", "qb_tenpay_bank_bg_red");
    
    this.bankColorResources.put("20005", "qb_tenpay_bank_bg_yellow");
    this.bankColorResources.put("20011", "qb_tenpay_bank_bg_yellow");
    this.bankColorResources.put("20026", "qb_tenpay_bank_bg_yellow");
    this.bankColorResources.put("20032", "qb_tenpay_bank_bg_yellow");
    this.bankColorResources.put("20034", "qb_tenpay_bank_bg_yellow");
    this.bankColorResources.put("20043", "qb_tenpay_bank_bg_yellow");
    
    this.bankColorResources.put("20001", "qb_tenpay_bank_bg_blue");
    this.bankColorResources.put("20006", "qb_tenpay_bank_bg_blue");
    this.bankColorResources.put("20010", "qb_tenpay_bank_bg_blue");
    this.bankColorResources.put("20013", "qb_tenpay_bank_bg_blue");
    this.bankColorResources.put("20016", "qb_tenpay_bank_bg_blue");
    this.bankColorResources.put("20025", "qb_tenpay_bank_bg_blue");
    this.bankColorResources.put("20027", "qb_tenpay_bank_bg_blue");
    this.bankColorResources.put("20028", "qb_tenpay_bank_bg_blue");
    this.bankColorResources.put("20030", "qb_tenpay_bank_bg_blue");
    this.bankColorResources.put("20031", "qb_tenpay_bank_bg_blue");
    this.bankColorResources.put("20035", "qb_tenpay_bank_bg_blue");
    this.bankColorResources.put("20037", "qb_tenpay_bank_bg_blue");
    this.bankColorResources.put("20039", "qb_tenpay_bank_bg_blue");
    
    this.bankColorResources.put("20003", "qb_tenpay_bank_bg_green");
    this.bankColorResources.put("20007", "qb_tenpay_bank_bg_green");
    this.bankColorResources.put("20008", "qb_tenpay_bank_bg_green");
    this.bankColorResources.put("20014", "qb_tenpay_bank_bg_green");
    this.bankColorResources.put("20015", "qb_tenpay_bank_bg_green");
    this.bankColorResources.put("20017", "qb_tenpay_bank_bg_green");
    this.bankColorResources.put("20040", "qb_tenpay_bank_bg_green");
    
  }

  /**
   * Sets dstView's background from the first source that has the bank's image. If none has it, the
   * view waits for a download and keeps its current background until the download finishes.
   */
  public void setBankImage2(String bankCode, View dstView)
  {
	  // An empty bank code gets the default bank drawable and never reaches the cache or the
	  // network.
	  if(StringUtil2.isEmpty(bankCode)){
		  dstView.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "qb_tenpay_bank_default"));
		  return;
	  }
	  
	  density = StringUtil2.getDensity(this.context);
      
	  // image variant requested from the server depends on screen density
	  String setCode;
	  // A density of 2.0 gives "<code>_xh", while 1.5 or lower gives "<code>_s", because the test
	  // is strictly greater than 1.5.
	  if (density > 1.5F)
		  setCode = bankCode + "_xh";
	  else {
		  setCode = bankCode + "_s";
	  }
	  // Lookups in the bundled table, the memory cache and the cache file always use the "_xh" id,
	  // whatever the density; only the download below uses setCode.
	  String image_id = (String)bankCode+"_xh";
	  LogUtil.log("devlog", new Object[] { "setBankImage() called,image_id=", image_id });

      // A bundled image is used directly, with no disk read, decoding or scaling.
      if (this.drawableIds.containsKey(image_id)) {
        dstView.setBackgroundResource(((Integer)this.drawableIds.get(image_id)).intValue());
        return;
      }
      // A drawable decoded earlier is reused as is, with no new disk read.
      if (this.drawableCache.containsKey(image_id)) {
        dstView.setBackgroundDrawable((Drawable)this.drawableCache.get(image_id));
        return;
      }
      String imgPath = this.cacheDir + image_id + ".png";
      File imgFile = new File(imgPath);
      if (imgFile.exists()) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, which leads to
        // the delete-and-download path.
        Bitmap bank_bmp = BitmapFactory.decodeFile(imgPath);
        if (bank_bmp != null)
        {

          // The bitmap is scaled using the density read at the start of this call.
          BitmapDrawable dr = new BitmapDrawable(this.context.getResources(), StringUtil2.scaleBitmap(this.context, bank_bmp,density));
          dstView.setBackgroundDrawable(dr);
          // Cached so that later calls for this id stop at the memory-cache check.
          this.drawableCache.put(image_id, dr);
          return;
        }
        // unreadable cached file: drop it and download again
        imgFile.delete();
      }
      // If this id is already pending, this view takes the place of the earlier one, and the next
      // line starts another task.
      pendingViews.put(image_id, dstView);
      // The mobile-network permission is read from ConfigManager at call time and passed on to
      // HttpDownloader.
      new ImageLoadTask(this, ConfigManager.isMobileAllowed(this.context)).execute(new String[] { setCode });
      return;
  }
}
