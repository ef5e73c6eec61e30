/*
 * Loads fonts/<name>.ttf from the app's assets and caches each Typeface by name in a static map
 * shared across callers. A successful load is read from assets only once, while a failed one is
 * not cached and is retried on the next call.
 */
package com.tencent.huanji.component.iconfont;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceUtil {

    private static final Hashtable typefaceCache = new Hashtable();

	public TypefaceUtil() {
		
	}
    public static Typeface loadTypeface(Context context, String fontName) {
        // The lock is held across the whole load, so concurrent callers for the same name wait and
        // then reuse the cached result.
        synchronized (TypefaceUtil.typefaceCache) {
            if (!TypefaceUtil.typefaceCache.containsKey(fontName)) {
                System.currentTimeMillis();
                // up to three attempts to load the font from assets
                for (int cnt = 0; cnt < 3; ++cnt) {
                    try {
                        // For example, fontName "icons" resolves to the asset path
                        // "fonts/icons.ttf"; any failure falls through to the next attempt.
                        Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", fontName));
                        TypefaceUtil.typefaceCache.put(fontName, typeface);             
                        break;
                    }
                    catch(Throwable e) {
                    }
                }
                System.currentTimeMillis();
            }                     
            // Returns null when all three attempts failed. A null fontName makes the Hashtable
            // lookup throw.
            return (Typeface)(TypefaceUtil.typefaceCache.get(fontName));

        }
    }
}
