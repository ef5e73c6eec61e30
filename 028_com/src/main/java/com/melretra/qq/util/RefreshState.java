/*
 * Static flags shared by the card tasks and callbacks: refreshing is cleared when a refresh ends,
 * and retryLimit holds 9.
 */
package com.melretra.qq.util;

public final class RefreshState {
    public static boolean refreshing = false;
    public static int retryLimit = 9;

}
