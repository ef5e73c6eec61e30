/*
 * No-op implementation of the APK callback, so a subclass can override only the notification it
 * needs.
 */
package com.tencent.huanji.localres;

import com.tencent.huanji.localres.model.LocalApkInfo;

import java.util.List;

public class ApkManager$ApkCallback$Stub implements ApkManager$ApkCallback {
    @Override
    public void onApkListLoaded(final List apkList) {
    }

    @Override
    public void onApkChanged(final LocalApkInfo info, final int changeType) {
    }
}
