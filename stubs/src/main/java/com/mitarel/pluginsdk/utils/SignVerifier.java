package com.mitarel.pluginsdk.utils;

/**
 * Stand-in for the plug-in loader's signature check against the maker's plug-in signing key (its
 * key is not here): it refuses, so no downloaded package counts as signed.
 */
public final class SignVerifier {
    private SignVerifier() {
    }

    public static boolean verify(String pluginDir, String bid) {
        return false;
    }
}
