package com.jalnovik.app;

import android.content.res.Resources;

/** Sizes the QZone screens of the live-video plug-in share. */
public class QzoneConstant {
    /** The screen's width in pixels. */
    public static int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
}
