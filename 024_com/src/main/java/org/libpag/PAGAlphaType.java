/*
 * Deprecated integer codes 1 to 3 for the Opaque, Premul and Unpremul alpha types.
 */
package org.libpag;

@Deprecated
public class PAGAlphaType {

    @Deprecated
    public static final int Opaque = 1;

    @Deprecated
    public static final int Premul = 2;

    @Deprecated
    public static final int Unpremul = 3;
}
