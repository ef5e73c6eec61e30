/*
 * Builds layered VIP badge drawables from a level, a type, an annual flag, a display location and
 * a scale percentage, and caches each result under an integer key made from those inputs.
 * getLayers is the entry point: it copies its arguments into instance fields, and addToCache,
 * getFromCache and getLevelBitmap read those fields, so they give the intended result only right
 * after getLayers has set them. The static layout-param helpers size a view to fit the icon,
 * widening it for the annual layout. getInstance hands out the shared instance bound to the plugin
 * context, and releaseResources drops that context.
 */
package com.syteria.live.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.component.util.QZLog;
import com.syteria.live.app.LoginData;
import com.fenvotec.R;
import com.tencent.component.utils.Singleton;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.HashMap;

public class QzoneHuangzuanVipIconShow {
	public static final int LOWEST_LEVEL = 1; // 黄钻vip最低等级 

	public static final int HIGHEST_LEVEL = 8; // 黄钻vip最高等级 



	public static final int AVATAR_ICON_SHOW = 4; // 头像处展现黄钻

	public static final int SETTING_PAGE_ICON_SHOW = 5; // 我的资料处展现黄钻

	public static final int OTHER_ICON_SHOW = 6; // 各种地方的展现黄钻

	public static final int RIBBON_ICON_SHOW = 7; // 彩带展现黄钻

	/**
	 * Pixel sizes are computed once at class load from the device density, e.g. density 2 gives
	 * ICON_ANNUALVIP_WIDTH 42 and ICON_DEFAULT_SIZE 48.
	 */
	public static int ICON_ANNUALVIP_WIDTH = (int) (ViewUtils.getDensity() * 21);    // 年费vip图标的长度
	
	public static int ICON_DEFAULT_SIZE = (int) (ViewUtils.getDensity() * 24); // 图标默认为24dp

	public static int ICON_ANNUALVIP_HEIGHT = (int) (ViewUtils.getDensity() * 12); // 年费vip图标的高度

	public static int ICON_ADJUST_ANNUALVIP_MARGIN_TOP =(int) (ViewUtils.getDensity() * 9); // 加入年费vip图标后，年费vip图标的上边距
	
	public static int ICON_ADJUST_ANNUALVIP_GAP =(int) ((ViewUtils.getDensity() * 1.5)); // 加入年费vip图标后，黄钻图标左偏恢复间隙
	
	
	private Context context;
	/**
	 * The shared instance is created through create with the context passed to get.
	 */
	private static final Singleton<QzoneHuangzuanVipIconShow, Context> sSingleton = new Singleton<QzoneHuangzuanVipIconShow, Context>() {
		@Override
		protected QzoneHuangzuanVipIconShow create(Context app) {
			return new QzoneHuangzuanVipIconShow(app);
		}
	};

	public QzoneHuangzuanVipIconShow(Context _context) {
		this.context = _context;
	}

	/**
	 * The plugin context is looked up from LoginData on every call and passed to the singleton
	 * holder.
	 */
	public static QzoneHuangzuanVipIconShow getInstance() {
		Context pluginContext = LoginData.getInstance().getAppInterface().getPluginContext();
		return sSingleton.get(pluginContext);
	}

	/**
	 * Entries are never removed in this class, so each built drawable stays alive as long as the
	 * instance does.
	 */
	private HashMap<Integer, LayerDrawable> layerCache = new HashMap<Integer, LayerDrawable>();

	/**
	 * -1 marks that the display density has not been read yet.
	 */
	private float density = -1;
	private boolean isAnunalVip;
	/**
	 * Scale percentage applied to icon sizes; 100 means unscaled.
	 */
	private int per = 100;
	private int type;
	private int level;
	private int location;

	/**
	 * Reads the density once, on the first call that finds a context, and returns -1 while the
	 * context is null.
	 */
	public float getDensity() {
		if (density < 0 && context != null) {
			density = context.getResources().getDisplayMetrics().density;
		}
		return density;
	}
	
	/**
	 * The annual layout is half an icon wider than the annual badge, e.g. density 2 and per 100
	 * gives 24 + 42 = 66 wide by 48 high; per 50 gives 33 by 24.
	 */
	public static LinearLayout.LayoutParams getLinearLayoutParam(boolean isAnnualVip, int per) {
		LinearLayout.LayoutParams param = null;
		if(isAnnualVip) {
			param = new LinearLayout.LayoutParams(
					getRealSize(ICON_DEFAULT_SIZE / 2 + ICON_ANNUALVIP_WIDTH, per), 
					getRealSize(ICON_DEFAULT_SIZE, per));
		}else {
			param = new LinearLayout.LayoutParams(
					getRealSize(ICON_DEFAULT_SIZE, per), 
					getRealSize(ICON_DEFAULT_SIZE, per));
		}
		return param;
	}
	
	public static LinearLayout.LayoutParams getLinearLayoutParam(boolean isAnnualVip) {
		return getLinearLayoutParam(isAnnualVip, 100);
	}
	
	/**
	 * Same sizes as getLinearLayoutParam but always unscaled.
	 */
	public RelativeLayout.LayoutParams getRelativeLayoutParam(boolean isAnnualVip) {
		RelativeLayout.LayoutParams param = null;
		if(isAnnualVip) {
			param = new RelativeLayout.LayoutParams(ICON_DEFAULT_SIZE / 2 + ICON_ANNUALVIP_WIDTH, ICON_DEFAULT_SIZE);
		}else {
			param = new RelativeLayout.LayoutParams(ICON_DEFAULT_SIZE, ICON_DEFAULT_SIZE);
		}
		return param;
	}
	
	public void addToCache(LayerDrawable layerDrawable) {
		// Key = per*10000 + level*1000 + location*100 + (10 annual, 20 not) + type; e.g. per 100,
		// level 3, location 4, annual, type 1 gives 1,003,411. Keys stay distinct only while
		// level, location and type are single digits.
		int key = 1000 * level + 10000 * per;
		key += 100 * location;
		if (isAnunalVip)
			key += 10 * 1;
		else
			key += 10 * 2;
		key += type;
		layerCache.put(key, layerDrawable);
	}

	/**
	 * Must build exactly the same key as addToCache, or lookups will miss what was stored.
	 */
	public LayerDrawable getFromCache() {
		int key = 1000 * level +  10000 * per;
		key += 100 * location;
		if (isAnunalVip)
			key += 10 * 1;
		else
			key += 10 * 2;
		key += type;
		return layerCache.get(key);
	}
	
	public LayerDrawable getLayers(int level, int type, boolean isAnunalVip, int LOCATION) {
		return getLayers(level, type, isAnunalVip, LOCATION, 100);
	}

	/**
	 * The fields are set before anything else because the cache key and getLevelBitmap read them
	 * rather than the parameters.
	 */
	public synchronized LayerDrawable getLayers(int level, int type, boolean isAnunalVip, int LOCATION, int per) {

		this.level = level;
		this.type = type;
		this.isAnunalVip = isAnunalVip;
		this.location = LOCATION;
		this.per = per;
		LayerDrawable layer = getFromCache();
		if (layer != null) {
			return layer;
		}
		if (context == null) {
			context = LoginData.getInstance().getAppInterface().getPluginContext();
		}
		Drawable[] layers = null;

		// Ribbon icons are a single layer chosen only by type 1 or 2; level and the annual flag do
		// not change the drawable, and any other type returns null without caching.
		if (location == RIBBON_ICON_SHOW) {
			switch (type) {
			case 1:
				layer = new LayerDrawable(new Drawable[] { context.getResources().getDrawable(R.drawable.ys_huangzuan) });
				break;
			case 2:
				layer = new LayerDrawable(new Drawable[] { context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_haohua) });
				break;

			default:
				break;
			}
			if (layer != null) {
				addToCache(layer);
			}

			return layer;
		}

		Drawable background = null;
		Drawable levelbitmap = null;
		// Type 1 and 2 each pick a background, using the crown variant at the highest level.
		switch (type) {
		case 1:
			if (HIGHEST_LEVEL == level) {
				background = context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_guan);
			} else {
				background = context.getResources().getDrawable(R.drawable.ys_huangzuan);
			}

			break;
		case 2:
			if (HIGHEST_LEVEL == level) {
				background = context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_haohua_guan);
			} else {
				background = context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_haohua);
			}

			break;
		default:
			// For any other type, OTHER_ICON_SHOW yields no icon; at level 0, avatar yields none,
			// the setting page gets the grey background, and other locations leave background null
			// so the build below fails.
			if (LOCATION == OTHER_ICON_SHOW) {
				return null;
			}
			if (HIGHEST_LEVEL == level) {
				background = context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_guan_gq);
			} else if (level == 0) {
				if (LOCATION == AVATAR_ICON_SHOW || LOCATION == OTHER_ICON_SHOW) {
					return null;
				} else {
					if (LOCATION == SETTING_PAGE_ICON_SHOW) {
						background = context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq);
					}
				}
			} else {
				background = context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq);
			}
			break;
		}
		// The grey level set is used when level is 0 or type is 0; level 0 has no case in
		// getLevelBitmap, so it returns null there.
		levelbitmap = getLevelBitmap(isAnunalVip, level, (level == 0 || (type == 0)));

		// Annual members at OTHER_ICON_SHOW or SETTING_PAGE_ICON_SHOW get a three-layer icon with
		// the annual badge drawn underneath at index 0.
		if ((LOCATION == OTHER_ICON_SHOW || LOCATION == SETTING_PAGE_ICON_SHOW) && isAnunalVip) {   // 年费黄钻
			
			QZLog.d("vipIcon", "come to annual vip icon show");
			Drawable nameplateIcon = context.getResources().getDrawable(com.oblarel.qzone.R.drawable.qzone_annualvip_icon); 
			layers = new Drawable[] { nameplateIcon, background, levelbitmap };
			
			if (nameplateIcon != null && background != null && levelbitmap != null) {
				layer = new LayerDrawable(layers);
				// With density 2 and per 100 the view is 66 by 48: layers 1 and 2 are right-inset
				// by 42 - 24 = 18, leaving a 48 by 48 square on the left, while layer 0 is inset
				// left 24, top 18 and bottom 48 - 18 - 24 = 6, leaving a 42 by 24 badge.
				layer.setLayerInset(2, 0, 0, getRealSize(ICON_ANNUALVIP_WIDTH -  ICON_DEFAULT_SIZE / 2, per), 0);
				layer.setLayerInset(1, 0, 0, getRealSize(ICON_ANNUALVIP_WIDTH -  ICON_DEFAULT_SIZE / 2, per), 0);
				layer.setLayerInset(0, getRealSize(ICON_DEFAULT_SIZE / 2, per), 
									getRealSize(ICON_ADJUST_ANNUALVIP_MARGIN_TOP, per), 0, 
									getRealSize(ICON_DEFAULT_SIZE - ICON_ADJUST_ANNUALVIP_MARGIN_TOP - ICON_ANNUALVIP_HEIGHT, per));
				addToCache(layer);
			} else {
				// A failed build is not cached, so the next call with the same inputs tries again;
				// the method then returns the still-null layer.
				QZLog.e("vipIconShow", "background or levelbitmap is null");
			}
		} else {
			
			// Level 0 may show its background alone; any other level needs a level drawable.
			if (background != null && (level == 0 || levelbitmap != null)) {
				if (levelbitmap == null) {
					layers = new Drawable[] { background };
				} else {
					layers = new Drawable[] { background, levelbitmap };

				}
				layer = new LayerDrawable(layers);
				addToCache(layer);
			} else {
				layer = null;
				QZLog.e("vipIconShow", "background or levelbitmap is null");
			}
		}

		return layer;
	}

	
	/**
	 * Truncates toward zero, e.g. size 48 at per 75 gives 36.
	 */
	private static int getRealSize(int size, int per) {
		return (int) (size * (per / 100.0));
	}
	
	/**
	 * Only levels 1 to 8 map to a drawable; other levels return null. The annual variant is picked
	 * only when the location field is AVATAR_ICON_SHOW, so this depends on getLayers having set
	 * that field.
	 */
	private Drawable getLevelBitmap(boolean isAnunalVip, int level, boolean fromGreyBg) {
		Drawable drawable = null;

		if (fromGreyBg) {
			switch (level) {
			case 1:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_nianfei_level1) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_level1);
				break;
			case 2:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_nianfei_level2) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_level2);
				break;
			case 3:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_nianfei_level3) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_level3);
				break;
			case 4:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_nianfei_level4) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_level4);
				break;
			case 5:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_nianfei_level5) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_level5);
				break;
			case 6:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_nianfei_level6) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_level6);
				break;
			case 7:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_nianfei_level7) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_level7);
				break;
			case 8:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_nianfei_level8) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_gq_level8);
				break;

			default:
				break;
			}
		} else {
			switch (level) {
			case 1:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_nianfei_level1) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_level1);
				break;
			case 2:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_nianfei_level2) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_level2);
				break;
			case 3:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_nianfei_level3) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_level3);
				break;
			case 4:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_nianfei_level4) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_level4);
				break;
			case 5:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_nianfei_level5) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_level5);
				break;
			case 6:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_nianfei_level6) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_level6);
				break;
			case 7:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_nianfei_level7) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_level7);
				break;
			case 8:
				drawable = isAnunalVip && (location == AVATAR_ICON_SHOW) ? context.getResources().getDrawable(com.oblarel.qzone.R.drawable.ys_nianfei_level8) : context.getResources()
						.getDrawable(com.oblarel.qzone.R.drawable.ys_huangzuan_level8);
				break;
			default:
				break;
			}
		}
		return drawable;

	}


	/**
	 * Once context is null, a miss in getLayers fetches the plugin context again before use.
	 */
	public void releaseResources() {
		// Cached drawables are kept; only the context reference is dropped.
		context = null;
	}

}
