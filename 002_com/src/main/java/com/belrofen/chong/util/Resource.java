/*
 * Maps resource names to ids at run time. Each method asks Resources.getIdentifier for the given
 * name under one fixed type (layout, drawable, string, id, color, style or dimen) in the context's
 * own package. A name with no match yields 0, which callers must check before using the id, since
 * 0 is never a valid resource id.
 */
package com.belrofen.chong.util;

import android.content.Context;

public class Resource {
    public static int getLayoutId(Context c, String name) {
        return c.getResources().getIdentifier(name, "layout", c.getPackageName());
    }

    public static int getDrawableId(Context c, String name) {
        return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }

    public static int getStringId(Context c, String name) {
        return c.getResources().getIdentifier(name, "string", c.getPackageName());
    }

    public static int getId(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    public static int getColorId(Context c, String name) {
        return c.getResources().getIdentifier(name, "color", c.getPackageName());
    }
    
    public static int getStyleId(Context c, String name) {
        return c.getResources().getIdentifier(name, "style", c.getPackageName());
    }
    
    public static int getDimenId(Context c, String name) {
        return c.getResources().getIdentifier(name, "dimen", c.getPackageName());
    }
}
