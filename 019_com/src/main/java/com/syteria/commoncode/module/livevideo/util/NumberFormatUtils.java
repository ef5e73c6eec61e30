/*
 * Holds fixed rank labels and turns a numeric rank into display text capped at two digits.
 */
package com.syteria.commoncode.module.livevideo.util;

public class NumberFormatUtils {
    public static String sPersonalRank = "个人排名";
    public static String sNoPersonalRank = "暂无个人排名";
    public static String sFamilyRank = "家族排名";
    public static String sNoFamilyRank = "暂无家族排名";
    public static String sNoRankInRoom = "暂无";
    private static int sMaxNumber = 99;

    public static String rankFormat(int rank) {
        // Examples: 5 gives "5", 0 or -3 gives "", and 150 gives "99+".
        return (rank <= 0 || rank > sMaxNumber) ? rank > sMaxNumber ? "99+" : "" : rank + "";
    }
}
