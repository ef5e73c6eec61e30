/*
 * Forwards the loaded APK list from the ApkManager callback stub to the main handler as a
 * SelectApkLoadTask for the SelectAdapter.
 */
package unnamed;

import com.tencent.huanji.localres.ApkManager$ApkCallback$Stub;
import com.tencent.huanji.switchphone.SelectAdapter;
import com.tencent.huanji.utils.HandlerUtils;

import java.util.List;

public class SelectApkCallbackForwarder extends ApkManager$ApkCallback$Stub {

    final SelectAdapter adapter;

    public SelectApkCallbackForwarder(SelectAdapter selectAdapter) {
        this.adapter = selectAdapter;
    }

    @Override
    public void onApkListLoaded(List list) {
        HandlerUtils.getMainHandler().post(new SelectApkLoadTask(this,list));
    }


}
