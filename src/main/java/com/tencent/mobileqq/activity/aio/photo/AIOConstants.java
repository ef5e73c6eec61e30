package com.tencent.mobileqq.activity.aio.photo;

/** Values the chat's picture gallery shares. */
public class AIOConstants {
    /** Screen density, stored by AIOGalleryActivity when it is created. */
    public static float density = 1.0f;

    /** String array: paths of the pictures to show. */
    public static final String EXTRA_IMAGE_PATHS = "extra.IMAGE_PATHS";
    /** int: the picture shown first. */
    public static final String EXTRA_CURRENT_INDEX = "extra.CURRENT_INDEX";
}
