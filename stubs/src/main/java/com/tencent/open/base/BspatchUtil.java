package com.tencent.open.base;

import java.io.IOException;

/**
 * Stand-in for the open platform's native bspatch library (the maker's, not rebuilt): it is not
 * loaded here, so patching fails as the library's error does.
 */
public final class BspatchUtil {
    private BspatchUtil() {
    }

    public static boolean patch(String oldFile, String patchFile, String newFile) throws IOException {
        throw new IOException("bspatch library not loaded");
    }
}
