/*
 * Holds one process-wide Context in a lazily created singleton. builder stores the context it is
 * given, replacing any earlier one, and getContext returns it, which is null until builder has
 * been called.
 */
package com.garvenor.library.utils;

import android.content.Context;

public class ContextUtil {
    private static class SingleTon {
        private static final ContextUtil util = new ContextUtil();
    }

    private Context context;

    public static ContextUtil builder(Context context) {
        SingleTon.util.context = context;
        return SingleTon.util;
    }

    public static Context getContext() {
        return SingleTon.util.context;
    }
}
