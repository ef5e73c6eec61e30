/*
 * Sorts APK lists in place with shared comparator instances created once in the static
 * initialiser. Each sort method leaves a null or empty list untouched and returns the same list it
 * received. Any exception thrown while comparing is printed and swallowed.
 */
package com.tencent.huanji.localres;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.InstallDateComparator;
import unnamed.InstallStateComparator;
import unnamed.LastLaunchComparator;
import unnamed.LastModifiedComparator;
import unnamed.PackageNameComparator;
import unnamed.VersionCodeComparator;

public class ApkSortUtil {
    /**
     * Field names and comparator classes are paired as assigned in the static block, so read that
     * block to know which class each field holds.
     */
    public static Comparator sizeComparator;
    public static Comparator versionComparator;
    public static Comparator updateTimeComparator;
    public static Comparator installDateComparator;
    public static Comparator appNameComparator;
    public static Comparator packageNameComparator;

    static {
        ApkSortUtil.sizeComparator = new LastModifiedComparator();
        ApkSortUtil.versionComparator = new VersionCodeComparator();
        ApkSortUtil.updateTimeComparator = new InstallStateComparator();
        ApkSortUtil.installDateComparator = new LastLaunchComparator();
        ApkSortUtil.appNameComparator = new InstallDateComparator();
        ApkSortUtil.packageNameComparator = new PackageNameComparator();
    }

    public static List sortBySize(final List list) {
        if (list != null && list.size() != 0) {
            try {
                // Sorts with the InstallStateComparator held in updateTimeComparator.
                Collections.sort(list, ApkSortUtil.updateTimeComparator);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static List sortByVersion(final List list) {
        if (list != null && list.size() != 0) {
            try {
                // Sorts with the LastLaunchComparator held in installDateComparator.
                Collections.sort(list, ApkSortUtil.installDateComparator);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
