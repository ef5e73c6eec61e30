/*
 * Reads the display metrics once, in a static initializer, the first time the class is used, and
 * exposes them through static fields and getters.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import com.tencent.mobileqq.utils.ViewUtils;
import android.util.DisplayMetrics;

import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;

public class BaseConfig {
    public static float density;
    public static int screenHeight;

    public static int screenWidth;
    public static int densityDpi;

	static 
	{
		DisplayMetrics localDisplayMetrics = ReadInJoyAppInterface.getRuntime().getApplication().getApplicationContext().getResources().getDisplayMetrics();
        density = localDisplayMetrics.density;
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;
        densityDpi = localDisplayMetrics.densityDpi;
	}

    public BaseConfig()
    {
    }

    public static float getDensityDpi() {
        return densityDpi;
    }

    public static float getDensity(){return density;}

    /**
     * The width and height getters ask ViewUtils on each call instead of returning the cached
     * fields, so the results can differ from screenWidth and screenHeight.
     */
    public static int getScreenWidth(){
        return ViewUtils.getScreenWidth();
    }

    public static int getScreenHeight(){return ViewUtils.getScreenHeight(); }

}
