/*
 * Describes one group of the APK list: its type (0 or 1, by position) and how many items it holds,
 * with the count read through the static getCount.
 */
package unnamed;

import com.tencent.huanji.switchphone.SPApkAdapterNew;

public class ApkSection {

    final SPApkAdapterNew adapter;

    int count;

    private int type;   // 0 为第一个分组，1 为第二个分组

    public static int getCount(ApkSection apkSection) {
        return apkSection.count;
    }

    public ApkSection(SPApkAdapterNew spApkAdapterNew, int i) {

        adapter = spApkAdapterNew;
        type = i;
        count = 0;
    }
}
