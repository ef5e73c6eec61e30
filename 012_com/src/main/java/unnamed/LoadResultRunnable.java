/*
 * Runs with three loaded lists. It registers the adapter's APK callback with the ApkManager
 * singleton and calls release on it. It then puts each list and its size into the matching adapter
 * items, and redraws once at the end.
 */
package unnamed;

import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.switchphone.SelectAdapter;

import java.util.ArrayList;

// 将加载结果写入 32、128、2048 三类条目并刷新列表
class LoadResultRunnable implements Runnable {

    final /* synthetic */ LoadBackupItemsTask host;
    final /* synthetic */ ArrayList appList;
    final /* synthetic */ ArrayList contactList;
    final /* synthetic */ ArrayList smsList;

    LoadResultRunnable(LoadBackupItemsTask host, ArrayList appList, ArrayList contactList, ArrayList smsList) {
        this.host = host;
        this.appList = appList;
        this.contactList = contactList;
        this.smsList = smsList;
    }

    @Override
    public void run() {
        // addCallback comes before release, so the adapter's callback is already registered when
        // release runs.
        ApkManager.getInstance().addCallback(SelectAdapter.getApkCallback(host.adapter));
        ApkManager.getInstance().release();
        SelectItemInfo appInfo = host.adapter.getItemByType(32);
        // For example, an appList of 5 entries sets count to 5, while a null appList sets count to
        // 0 and items to null.
        appInfo.count = appList == null ? 0 : appList.size();
        appInfo.items = appList;
        SelectItemInfo contactInfo = host.adapter.getItemByType(128);
        contactInfo.count = contactList == null ? 0 : contactList.size();
        contactInfo.items = contactList;
        SelectItemInfo smsInfo = host.adapter.getItemByType(2048);
        smsInfo.count = smsList == null ? 0 : smsList.size();
        smsInfo.items = smsList;
        // A single notifyDataSetChanged after all three updates avoids redrawing between them.
        host.adapter.notifyDataSetChanged();
    }
}
