package com.syteria.app;

import android.content.Context;

import com.tencent.component.media.image.ImageLoader;

/** The image environment of a plug-in's runtime: init readies the image loader on the app's context. */
public class ImageEnvImpl {
    private static ImageEnvImpl env;
    private static ImageLogger logger;

    public static void init(Context context, ImageEnvImpl env, ImageLogger logger) {
        ImageEnvImpl.env = env;
        ImageEnvImpl.logger = logger;
        ImageLoader.getInstance(context);
    }
}
