/*
 * Binds the generated LocalApkCallback stub to an ApkManager instance and overrides none of the
 * stub's methods.
 */
package unnamed;

import com.tencent.huanji.localres.callback.LocalApkCallback$Stub;

import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.callback.LocalApkCallback;

public class ApkCallbackAdapter extends LocalApkCallback$Stub {
    final ApkManager manager;

    public ApkCallbackAdapter(ApkManager manager) {
        this.manager = manager;
    }
}
