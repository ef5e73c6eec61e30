package com.tencent.livevideo.theme.utils;

import com.fenvotec.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The drawables a live-video skin may replace: every drawable of the live-video plug-in.
 */
public class ThemeDrawableList {
    public static final int[] drawableIds = collect();

    private static int[] collect() {
        Field[] fields = R.drawable.class.getFields();
        int[] ids = new int[fields.length];
        int n = 0;
        for (Field f : fields) {
            if (f.getType() == int.class && Modifier.isStatic(f.getModifiers())) {
                try {
                    ids[n++] = f.getInt(null);
                } catch (IllegalAccessException e) {
                    // public static fields of R are always readable
                }
            }
        }
        int[] result = new int[n];
        System.arraycopy(ids, 0, result, 0, n);
        return result;
    }
}
