package com.gardatec.tenpayplugin;

import android.content.Context;

/** The pay plug-in's resources, found by their names in the app that runs it (0 when it has none). */
public class TenpayResourceUtil {

	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getStringId(Context context, String name) {
		return get(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getStyleId(Context context, String name) {
		return get(context, name, "style");
	}
}
