/*
 * Receives the loaded APK list through the ApkManager callback stub and posts an ApkListLoadTask
 * with that list to the main handler, so the adapter's lists are rebuilt on the main thread.
 */
package unnamed;

import com.tencent.huanji.localres.ApkManager$ApkCallback$Stub;
import com.tencent.huanji.switchphone.SPApkAdapterNew;
import com.tencent.huanji.utils.HandlerUtils;

import java.util.List;

public class ApkCallbackForwarder extends ApkManager$ApkCallback$Stub {

    final SPApkAdapterNew adapter;

    public ApkCallbackForwarder(SPApkAdapterNew spApkAdapterNew) {
        this.adapter = spApkAdapterNew;
    }

    @Override
    public void onApkListLoaded(List list) {
        HandlerUtils.getMainHandler().post(new ApkListLoadTask(this,list));
    }

}
