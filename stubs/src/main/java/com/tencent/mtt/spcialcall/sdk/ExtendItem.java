/*
 * Stands in for the outside browser's "special call" SDK (the maker's browser app, not served by
 * any registry): one item the caller gives the browser window (a theme image, a toolbar button or
 * a menu entry), kept as the caller built it.
 */
package com.tencent.mtt.spcialcall.sdk;

import java.io.InputStream;

import android.content.ComponentName;
import android.graphics.Bitmap;

public class ExtendItem {
	public final int id;
	public String text;
	public String iconName;
	public boolean isText;
	public int density;
	public int densityDpi;
	public InputStream image;
	public InputStream imagePressed;
	public InputStream background;
	public Bitmap bitmap;
	public Bitmap bitmapPressed;
	public Bitmap bitmapBackground;
	public ComponentName componentName;
	public String themePackage;
	public String themeType;

	/** A text menu entry. */
	public ExtendItem(int id, String text) {
		this.id = id;
		this.text = text;
		this.isText = true;
	}

	/** An image named in a theme package (see setThemePackage), on the given background (null: the theme's). */
	public ExtendItem(int id, String iconName, InputStream background) {
		this.id = id;
		this.iconName = iconName;
		this.background = background;
	}

	/** An image button read from streams; a null background means the theme's menu background. */
	public ExtendItem(int id, boolean isText, InputStream image, InputStream imagePressed, InputStream background) {
		this.id = id;
		this.isText = isText;
		this.image = image;
		this.imagePressed = imagePressed;
		this.background = background;
	}

	/** A theme image of the given density, with its pressed form, shown with the given text. */
	public ExtendItem(int id, int density, int densityDpi, InputStream image, InputStream imagePressed, String text) {
		this.id = id;
		this.density = density;
		this.densityDpi = densityDpi;
		this.image = image;
		this.imagePressed = imagePressed;
		this.text = text;
	}

	/** A button drawn from ready bitmaps, with its text. */
	public ExtendItem(int id, Bitmap bitmap, Bitmap bitmapPressed, Bitmap bitmapBackground, String text) {
		this.id = id;
		this.bitmap = bitmap;
		this.bitmapPressed = bitmapPressed;
		this.bitmapBackground = bitmapBackground;
		this.text = text;
	}

	/** The component the browser sends the tap of this item back to. */
	public void setComponentName(ComponentName componentName) {
		this.componentName = componentName;
	}

	/** The package and resource type the item's image name is looked up in. */
	public void setThemePackage(String packageName, String type) {
		this.themePackage = packageName;
		this.themeType = type;
	}
}
