package com.tencent.mobileqq.search;

/**
 * Returns true when called again within 400 ms of the last call that returned false.
 */
public class OldSimpleContentEntranceLayout$Utils
{
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A call within 400 ms of the last recorded call counts as a double click and does not
        // reset the timer; a zero or negative difference, as after a clock change, counts as a new
        // click.
        if ( 0 < timeD && timeD < 400) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
