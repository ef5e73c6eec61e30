/*
 * Stand-in for the theme engine library the app and its plug-ins share (com.tencent.theme, not
 * served by any registry). It keeps the path of the chosen skin and tells the screens that
 * registered when it changes; drawables and values come from the app's own resources, as the
 * default theme gives them.
 */
package com.tencent.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SkinEngine {
	private static SkinEngine instance;

	private Context context;
	private String skinRootPath;
	private final List<SkinnableActivityProcesser> processers = new ArrayList<SkinnableActivityProcesser>();

	public static synchronized SkinEngine getInstances() {
		if (instance == null)
			instance = new SkinEngine();
		return instance;
	}

	/**
	 * Starts the engine for an app: the R classes of its drawables and colours and the bases of
	 * their ids say which resources a skin may replace.
	 */
	public static void init(Context context, Class<?> rDrawable, int drawableBase, Class<?> rColor, int colorBase,
			File skinFolder) {
		SkinEngine e = getInstances();
		e.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (skinFolder != null)
			e.skinRootPath = skinFolder.getAbsolutePath();
	}

	public void unInit() {
		synchronized (processers) {
			processers.clear();
		}
		context = null;
	}

	private Resources resources() {
		return context == null ? null : context.getResources();
	}

	/** The drawable of an id as the default theme has it. */
	public Drawable getDefaultThemeDrawable(int id) {
		Resources r = resources();
		return r == null ? null : r.getDrawable(id);
	}

	/** The value of a resource id, as the current theme gives it. */
	public void getValue(int id, TypedValue outValue) {
		Resources r = resources();
		if (r != null)
			r.getValue(id, outValue, true);
	}

	/** The folder of the chosen skin, or null while the default theme is in use. */
	public String getSkinRootPath() {
		return skinRootPath;
	}

	/** Chooses a skin by its folder (null for the default theme) and tells the registered screens. */
	public boolean setSkinRootPath(Context context, String path) {
		if (this.context == null && context != null)
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		List<SkinnableActivityProcesser> list;
		synchronized (processers) {
			list = new ArrayList<SkinnableActivityProcesser>(processers);
		}
		for (SkinnableActivityProcesser p : list)
			p.preThemeChanged();
		skinRootPath = path;
		for (SkinnableActivityProcesser p : list)
			p.postThemeChanged();
		return true;
	}

	void register(SkinnableActivityProcesser p) {
		synchronized (processers) {
			processers.add(p);
		}
	}

	void unregister(SkinnableActivityProcesser p) {
		synchronized (processers) {
			processers.remove(p);
		}
	}
}
