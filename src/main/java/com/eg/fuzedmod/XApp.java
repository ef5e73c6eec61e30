package com.eg.fuzedmod;

import android.content.Context;

import com.tencent.common.app.BaseApplicationImpl;

/**
 * The key mapper's application. Its classes are built into this app, so its context is the
 * app's own.
 */
public class XApp {

    public static Context getContext() {
        return BaseApplicationImpl.getContext();
    }
}
