package com.tencent.qqpicshow.PhotoEdit;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
