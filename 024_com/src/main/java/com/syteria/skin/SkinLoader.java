/*
 * Applies a skin to views. A SAX pass over an XML asset fills a list of CustomView configs, which
 * are indexed by the view id that their idName resolves to in package com.syteria. applySkin looks
 * up a view's id, resolves each configured resource name against SkinResources.mLocalOrRemoteRes
 * in package SkinResources.mCurrentSkin, and sets backgrounds, color filters, images, text colors
 * and sizes, and list attributes. Configs are loaded lazily by ensureViewConfigs before any bulk
 * apply, and resolved ids are memoized in resIdCache.
 */
package com.syteria.skin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.util.SkinResources;
import com.syteria.view.CustomView;
import com.syteria.view.CustomViewHandler;
import com.syteria.view.ImageViewForAddFriendMsg;
import com.tencent.qzone.config.LocalConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SkinLoader {

	/**
	 * Used only for findViewById in applyToActivity and applyToViewById; when it is null those
	 * methods change nothing.
	 */
	private Activity activity;
	
	/**
	 * Always true here, so resolveResId both reads and fills resIdCache.
	 */
	private boolean useCache = true;
	/**
	 * Maps an Integer view id to its CustomView config. A name that getIdentifier cannot resolve
	 * yields 0, so all such entries share key 0 and the last one put wins.
	 */
	private Map viewConfigs;
	/**
	 * Written only by resetToDefaultSkin, under the key skin_str.
	 */
	public SharedPreferences prefs = null;
	/**
	 * Source of the assets, the app-package id lookups and the application resources used when
	 * resetting.
	 */
	public Context context;
	/**
	 * Maps "folder/name" to a resolved id, including 0 for names not found, so misses are also
	 * looked up only once.
	 */
	private HashMap resIdCache;
	
	private SkinLoader(Context context, Activity activity, SharedPreferences prefs) {
		this.context = context;
		this.activity = activity;
		this.prefs = prefs;
		
		this.viewConfigs = new HashMap();
		this.resIdCache = new HashMap();
	}
	
	/**
	 * Rewritten by updateFontLevel inside every applySkin call that finds a config, so it follows
	 * LocalConfig at apply time.
	 */
	private int fontSizeLevel; // 0 : small, 1 : normal, 2 : large
	
	/**
	 * 获取当前的字体级别
	 * 
	 * @return 0 : small, 1 : normal, 2 : large
	 */
	private int getFontSizeLevel() {
		return fontSizeLevel;
	}
	
	/**
	 * 更新当前的字体级别
	 */
	private void updateFontLevel() {
		boolean isLargeFont = LocalConfig.getBool("fontlargeres", false);
		boolean isNormalFont = LocalConfig.getBool("fontnormalres", true);
		boolean isSmallFont = LocalConfig.getBool("fontsmallres", false);
		// Large wins whatever the other flags say. Small needs normal explicitly off, so
		// normal=true with small=true still gives 1.
		if (isLargeFont) {
			fontSizeLevel = 2;
		} else if (!isNormalFont && isSmallFont) {
			fontSizeLevel = 0;
		} else {
			// 默认设置为normal字体
			fontSizeLevel = 1;
		}
	}

	/**
	 * 解析样式配置文件
	 * 
	 * @param viewConfigPath
	 *            : 样式配置路径
	 * @return 解析得到的View配置列表，解析失败时为空列表
	 */
	private List parseViewConfig(String viewConfigPath) {
		SAXParserFactory f = SAXParserFactory.newInstance();
		SAXParser p = null;
		List list = new ArrayList();
		try {
			// Errors from parser creation, a missing asset or bad XML are all swallowed. Because
			// the list is handed to the handler before parsing, anything added to it before a
			// failure is still returned.
			p = f.newSAXParser();
			XMLReader reader = p.getXMLReader();
			CustomViewHandler lh = new CustomViewHandler(list, viewConfigPath);
			reader.setContentHandler(lh);
			// The argument is an asset name without extension; for example "SkinLoader" opens
			// assets/SkinLoader.xml.
			InputStream is = context.getResources().getAssets().open(viewConfigPath+".xml");
			reader.parse(new InputSource(is));
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 加载样式配置，方便在后期边历时快速的找到对应的View配置
	 * 
	 * @param viewConfigPath
	 *            : 样式配置路径
	 */
	private void loadViewConfigs(String viewConfigPath) {
		List list = parseViewConfig(viewConfigPath);
		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				CustomView cv = (CustomView) list.get(i);
				String viewName = cv.idName;
				// The id is resolved in package com.syteria, not the current skin package; the
				// result is what applySkin later compares with view.getId().
				Integer viewId = context.getResources().getIdentifier(viewName, "id", "com.syteria");
				int idValue = viewId.intValue();
				viewConfigs.put(idValue, cv);
			}
		}
	}

	/**
	 * 加载主题样式到当前Activity上
	 */
	private void applyToActivity() {
		// Configs must be loaded first, since the loop walks their keys. Only views whose id has a
		// config are searched for, and ids absent from the activity are skipped.
		ensureViewConfigs();
		if (viewConfigs != null && viewConfigs.size() > 0) {
			Set keys = viewConfigs.keySet();
			if (keys != null && keys.size() > 0) {
				Iterator ite = keys.iterator();
				while (ite.hasNext()) {
					int versionId = ((Integer) ite.next()).intValue();
					View view;
					if (activity != null) {
						view = activity.findViewById(versionId);
						if (view != null) {
							applySkin(view);
						}
					}
				}
			}
		}
	}

	/**
	 * 加载主题样式到当前Activity的某一指定View上
	 * 
	 * @param idvalue
	 *            : 目标View的Id
	 */
	private void applyToViewById(int idvalue) {
		// Unlike applyToActivity this does not call ensureViewConfigs, so if configs are not
		// loaded yet, applySkin finds no entry and leaves the view as it is.
		if (activity != null) {
			View view = activity.findViewById(idvalue);
			if (view != null) {
				applySkin(view);
			}
		}
	}

	/**
	 * 加载主题样式到一组View上
	 * 
	 * @param views
	 *            : 目标View的集合
	 */
	public final void applyToViews(Vector views) {
		// Every element must be a View or the cast throws; views without a config entry, and null
		// elements, pass through applySkin untouched.
		ensureViewConfigs();
		if (views != null && views.size() > 0) {
			int viewSize = views.size();
			for (int i = 0; i < viewSize; i++) {
				View view = (View) views.get(i);
				applySkin(view);
			}
		}
	}

	/**
	 * 获取资源ID，开启缓存时优先从缓存中查找
	 * 
	 * @param resName
	 *            : 资源名
	 * @param resFolder
	 *            : 资源目录名
	 * @return int 资源ID
	 */
	private int resolveResId(String resName, String resFolder) {
		// -1 marks "not resolved yet" and differs from 0, which getIdentifier returns for a
		// missing name, so a cached 0 is returned as is. For example, the first call for ("bg",
		// "color") misses the cache, looks the name up and stores the result under "color/bg"; the
		// second call returns that stored value without a lookup.
		int res = -1;
		if (useCache)
		{ // 尝试拿缓存
			Integer id = (Integer) resIdCache.get(resFolder + "/" + resName);
			if (id != null) { // 有缓存
				res = id.intValue();
			}
		}
		if (res == -1) { // 没有缓存
			res = SkinResources.mLocalOrRemoteRes.getIdentifier(resName, resFolder,
					SkinResources.mCurrentSkin);
			if (useCache) { // 写入缓存
				// The cache is keyed by folder and name, so the same name in "color" and "drawable"
				// keeps separate entries.
				resIdCache.put(resFolder + "/" + resName, res);
			}
		}
		return res;
	}
	
	/**
	 * apply the skin to given view
	 * @param view
	 */
	private void applySkin(View view) {
		Drawable drawable = null;
		// Views whose id has no config are left alone. The steps run in a fixed order and later
		// ones see the result of earlier ones, so the background color is replaced if a background
		// drawable is also configured.
		if (viewConfigs != null && view != null && viewConfigs.containsKey(view.getId())) {
			// get configs
			CustomView config = (CustomView) viewConfigs.get(view.getId());
			
			// 设置默认的背景色
			String bgColorDefault = config.backgroundColor;
			if (bgColorDefault != null && bgColorDefault.length() > 0) {
				int resId = resolveResId(bgColorDefault, "color");
				// Id 0 means the color was not found, and the background is left unchanged.
				if (resId != 0) view.setBackgroundColor(SkinResources.mLocalOrRemoteRes.getColor(resId));
			}
			
			// 设置默认的背景图片
			String bgDrawableDefault = config.backgroundDrawable;
			if (bgDrawableDefault != null && bgDrawableDefault.length() > 0) {
				int resId = resolveResId(bgDrawableDefault, "drawable");
				// A missing drawable sets a null background, which clears whatever background the
				// view had.
				drawable = resId == 0 ? null : SkinResources.mLocalOrRemoteRes.getDrawable(resId);
				view.setBackgroundDrawable(drawable);
			}
			
			// 设置背景颜色，通过MULTIPLY方式
			String bgColorMultiply = config.backgroundColorMultiply;
			if (bgColorMultiply != null && bgColorMultiply.length() > 0) {
				int resId = resolveResId(bgColorMultiply, "color");
				int bgColorMultiplyValue = SkinResources.mLocalOrRemoteRes.getColor(resId);
				// Reads the background as left by the steps above, so the filter tints the
				// drawable just set. A Drawable holds one color filter, so if MULTIPLY, SRC and
				// SRC_OVER are all configured, the filter from the last step is the one that
				// remains.
				drawable = view.getBackground();
				if (drawable != null) {
					drawable.setColorFilter(bgColorMultiplyValue, PorterDuff.Mode.MULTIPLY);
				}
				view.setBackgroundDrawable(drawable);
			}
			
			// 设置背景颜色，通过SRC方式
			String bgColorSrc = config.backgroundColorSrc;
			if (bgColorSrc != null && bgColorSrc.length() > 0) {
				int resId = resolveResId(bgColorSrc, "color");
				int bgColorSrcValue = SkinResources.mLocalOrRemoteRes.getColor(resId);
				drawable = view.getBackground();
				if (drawable != null) {
					drawable.setColorFilter(bgColorSrcValue, PorterDuff.Mode.SRC);
				}
				view.setBackgroundDrawable(drawable);
			}
			
			// 设置背景颜色，通过SRC_OVER方式
			String bgColorSrcOver = config.backgroundColorSrcOver;
			if (bgColorSrcOver != null && bgColorSrcOver.length() > 0) {
				int resId = resolveResId(bgColorSrcOver, "color");
				int bgColorSrcOverValue = SkinResources.mLocalOrRemoteRes.getColor(resId);
				drawable = view.getBackground();
				if (drawable != null) {
					drawable.setColorFilter(bgColorSrcOverValue, PorterDuff.Mode.SRC_OVER);
				}
				view.setBackgroundDrawable(drawable);
			}
			
			// 设置ImageView显示的图片
			String imageDrawable = config.imageDrawable;
			if (imageDrawable != null && imageDrawable.length() > 0) {
				// The id is resolved and cached even when the view is not an ImageView; in that
				// case nothing is applied.
				int resId = resolveResId(imageDrawable, "drawable");
				if (view instanceof ImageView) {
					drawable = resId == 0 ? null : SkinResources.mLocalOrRemoteRes.getDrawable(resId);
					((ImageView) view).setImageDrawable(drawable);
				}
			}
	
			// 设置Image的颜色，通过MULTIPLY方式
			String imageColorMultiply = config.imageColorMultiply;
			if (imageColorMultiply != null && imageColorMultiply.length() > 0) {
				int resId = resolveResId(imageColorMultiply, "color");
				int imageColorMultiplyValue = SkinResources.mLocalOrRemoteRes.getColor(resId);
				if (view instanceof ImageView) {
					// Filters the image set in the previous step, if there was one; as with
					// backgrounds, a later SRC filter replaces this one.
					drawable = ((ImageView) view).getDrawable();
					if (drawable != null) {
						drawable.setColorFilter(imageColorMultiplyValue, PorterDuff.Mode.MULTIPLY);
					}
					((ImageView) view).setImageDrawable(drawable);
				}
			}
	
			// 设置Image的颜色，通过SRC方式
			String imageColorSrc = config.imageColorSrc;
			if (imageColorSrc != null && imageColorSrc.length() > 0) {
				int resId = resolveResId(imageColorSrc, "color");
				int imageColorSrcValue = SkinResources.mLocalOrRemoteRes.getColor(resId);
				if (view instanceof ImageView) {
					drawable = ((ImageView) view).getDrawable();
					if (drawable != null) {
						drawable.setColorFilter(imageColorSrcValue, PorterDuff.Mode.SRC);
					}
					((ImageView) view).setImageDrawable(drawable);
				}
			}
	
			// 设置View中文字显示的颜色
			String txtColorDefault = config.textColor;
			// Text colors reach only TextView and its subclasses; the lookup still runs for other
			// views.
			if (txtColorDefault != null && txtColorDefault.length() > 0) {
				int resId = resolveResId(txtColorDefault, "color");
				if (view instanceof TextView) {
					((TextView) view).setTextColor(SkinResources.mLocalOrRemoteRes.getColor(resId));
				}
			}
			
			String hintTextColor = config.hintTextColor;
			if (hintTextColor != null && hintTextColor.length() > 0) {
				int resId = resolveResId(hintTextColor, "color");
				if (view instanceof TextView) {
					((TextView) view).setHintTextColor(SkinResources.mLocalOrRemoteRes.getColor(resId));
				}
			}
			
			String lincTextColor = config.linkTextColor;
			if (lincTextColor != null && lincTextColor.length() > 0) {
				int resId = resolveResId(lincTextColor, "color");
				if (view instanceof TextView) {
					((TextView) view).setLinkTextColor(SkinResources.mLocalOrRemoteRes.getColor(resId));
				}
			}
	
			// 设置View中文字显示的大小
			updateFontLevel();
			// The level comes from the LocalConfig read just above. A size of 0 or less means not
			// configured and keeps the current size; setTextSize(float) takes scaled pixels.
			switch (fontSizeLevel) {
			case 0:
				float txtSizeSmall = config.textSizeSmall;
				if (txtSizeSmall > 0 && view instanceof TextView) {
					((TextView) view).setTextSize(txtSizeSmall);
				}
				break;
			case 1:
				float txtSizeNormal = config.textSizeNormal;
				if (txtSizeNormal > 0 && view instanceof TextView) {
					((TextView) view).setTextSize(txtSizeNormal);
				}
				break;
			case 2:
				float txtSizeLarge = config.textSizeLarge;
				if (txtSizeLarge > 0 && view instanceof TextView) {
					((TextView) view).setTextSize(txtSizeLarge);
				}
				break;
			default:
				break;
			}
			
			// 设置CacheColorHint
			String cacheColorHint = config.cacheColorHint;
			// Applies to any AbsListView subclass, such as ListView and GridView.
			if (cacheColorHint != null && cacheColorHint.length() > 0) {
				int resId = resolveResId(cacheColorHint, "color");
				if (view instanceof AbsListView) {
					((AbsListView) view).setCacheColorHint(SkinResources.mLocalOrRemoteRes.getColor(resId));
				}
			}
			
			// 设置ListSelector
			String listSelector = config.listSelector;
			if (listSelector != null && listSelector.length() > 0) {
				int resId = resolveResId(listSelector, "drawable");
				if (view instanceof AbsListView) {
					drawable = resId == 0 ? null : SkinResources.mLocalOrRemoteRes.getDrawable(resId);
					((AbsListView) view).setSelector(drawable);
				}
			}
			
			// 设置ListDivider
			String listDivider = config.listDivider;
			if (listDivider != null && listDivider.length() > 0) {
				int resId = resolveResId(listDivider, "drawable");
				// ExpandableListView extends ListView, so it also receives this divider.
				if (view instanceof ListView) {
					drawable = resId == 0 ? null : SkinResources.mLocalOrRemoteRes.getDrawable(resId);
					((ListView) view).setDivider(drawable);
				}
			}
			
			// 设置ChildDivider
			String childDivider = config.childDivider;
			if (childDivider != null && childDivider.length() > 0) {
				int resId = resolveResId(childDivider, "drawable");
				// Only ExpandableListView has a child divider; it is set after the group divider
				// above.
				if (view instanceof ExpandableListView) {
					drawable = resId == 0 ? null : SkinResources.mLocalOrRemoteRes.getDrawable(resId);
					((ExpandableListView) view).setChildDivider(drawable);
				}
			}
			
			// 设置SrcColorNormal
			String srcColorNormal = config.srcColorNormal;
			if (srcColorNormal != null && srcColorNormal.length() > 0) {
				int resId = resolveResId(srcColorNormal, "color");
				if (view instanceof ImageViewForAddFriendMsg) {
					((ImageViewForAddFriendMsg) view).setSrcColorNormal(SkinResources.mLocalOrRemoteRes.getColor(resId));
				}
			}
			
			// 设置SrcColorPressed
			String srcColorPressed = config.srcColorPressed;
			if (srcColorPressed != null && srcColorPressed.length() > 0) {
				int resId = resolveResId(srcColorPressed, "color");
				if (view instanceof ImageViewForAddFriendMsg) {
					((ImageViewForAddFriendMsg) view).setSrcColorPressed(SkinResources.mLocalOrRemoteRes.getColor(resId));
				}
			}
		}
	}
	
	/**
	 * 加载真实的drawable，资源ID为0时返回null
	 */
	private static Drawable fetchDrawable(int resId) {
		return resId == 0 ? null : SkinResources.mLocalOrRemoteRes.getDrawable(resId);
	}

	/**
	 * 重置到默认皮肤
	 */
	private void resetToDefaultSkin() {
		// commit writes the preference synchronously before the static SkinResources fields are
		// switched. Those fields are global, so later resource reads through SkinResources, from
		// any SkinLoader, use the app's own resources.
		prefs.edit().putString("skin_str", "com.syteria").commit();
		SkinResources.mCurrentSkin = "com.syteria";
		SkinResources.mLocalOrRemoteRes = context.getApplicationContext().getResources();
	}
	
	/**
	 * 确保已经加载所有的style配置到内存了
	 */
	private void ensureViewConfigs() {
		// Loads only while the map is empty, from the asset named after the runtime class, for
		// example SkinLoader.xml. If that yields no entries, the map stays empty and every call
		// parses again.
		if (viewConfigs == null || viewConfigs.isEmpty()) {
			Class clz = this.getClass();
			List list = parseViewConfig(clz.getSimpleName());
			if (list != null && list.size() > 0) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					CustomView cv = (CustomView) list.get(i);
					String viewName = cv.idName;
					Integer viewId = context.getResources().getIdentifier(viewName, "id", "com.syteria");
					int idValue = viewId.intValue();
					viewConfigs.put(idValue, cv);
				}
			}
		}
	}
	
	/**
	 * Returns the color value itself, not an id, or 0 when the name is null, empty or not found. A
	 * configured fully transparent color, which is also 0, cannot be told apart from a miss.
	 */
	private static int getColor(String resName){
		int res = 0;
		if (resName != null && resName.length() > 0) {
			// 取得当前的皮肤的资源ID和资源
			res = SkinResources.mLocalOrRemoteRes.getIdentifier(resName, "color", SkinResources.mCurrentSkin);
			if(res > 0)
				res = SkinResources.mLocalOrRemoteRes.getColor(res);
		}
		return res;
		
	}
}
