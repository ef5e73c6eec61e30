/*
 * Receives a full list of APK records, or one package's record together with a change type.
 */
package com.tencent.huanji.localres;

import com.tencent.huanji.localres.model.LocalApkInfo;

import java.util.List;

public interface ApkManager$ApkCallback {
    public void onApkListLoaded(List apkList);
    public void onApkChanged(LocalApkInfo info, int changeType);
}
