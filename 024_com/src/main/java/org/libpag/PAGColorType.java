package org.libpag;

/**
 * Constants for the color formats of image buffers.
 */
@Deprecated
public class PAGColorType {

    /**
     * Indicates that the color type is an 8-bit Alpha format.
     */
    @Deprecated
    public static final int Alpha_8 = 1;

    /**
     * Indicates that the color type is a 16-bit RGB format.
     */
    @Deprecated
    public static final int RGB_565 = 2;

    /**
     * Indicates that the color type is a 16-bit ARGB format.
     */
    @Deprecated
    public static final int ARGB_4444 = 3;

    /**
     * Indicates that the color type is a 32-bit RGBA format.
     */
    @Deprecated
    public static final int RGBA_8888 = 4;

    /**
     * Indicates that the color type is a 32-bit BGRA format.
     */
    @Deprecated
    public static final int BGRA_8888 = 5;

    /**
     * Indicates that the color type is an 8-bit Index format.
     */
    @Deprecated
    public static final int Index_8 = 6;

    /**
     * Indicates that the color type is an 8-bit Gray format.
     */
    @Deprecated
    public static final int Gray_8 = 7;

    /**
     * Indicates that the color type is a 64-bit RGBA format.
     */
    @Deprecated
    public static final int RGBA_F16 = 8;
}
