/*
 * Main-thread step that turns the loaded APK list into the package names for the type-16 select
 * item. It filters to visible APKs, keeps those the cached server response lists as selected, and
 * stores the names and their count on the item.
 */
package unnamed;

import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.manager.BaseJceCacheManager;
import com.tencent.huanji.manager.JceCacheManager;
import com.tencent.huanji.protocol.jce.AppClassifyResponse;
import com.tencent.huanji.protocol.jce.UserAppInfo;

import java.util.ArrayList;
import java.util.List;

class SelectApkLoadTask implements Runnable {

    final SelectApkCallbackForwarder callback;

    final List apkList;

    SelectApkLoadTask(SelectApkCallbackForwarder selectApkCallbackForwarder, List list) {
        this.callback = selectApkCallbackForwarder;
        this.apkList = list;
    }

    @Override
    public void run() {

        List filteredList = ApkManager.getInstance().filterVisibleApks(this.apkList);

        AppClassifyResponse jceResponse = ((BaseJceCacheManager) JceCacheManager
                .getInstance()).getCachedResponse();

        ArrayList targetApks = new ArrayList();

        if (filteredList != null) {
            for (LocalApkInfo apkInfo : (List<LocalApkInfo>)filteredList) {
                // Without a cached response or its selected list, every visible APK is kept.
                if (jceResponse != null && jceResponse.selectedAppList != null) {

                    for (UserAppInfo jceInfo : (ArrayList<UserAppInfo>) jceResponse.selectedAppList.vtAppList) {

                        // Package names must match exactly; the break means each visible app adds
                        // its name at most once.
                        if (jceInfo.pkgName.equals(apkInfo.mPackageName)) {

                            targetApks.add(apkInfo.mPackageName);
                            break;

                        }

                    }

                } else {
                    targetApks.add(apkInfo.mPackageName);
                }
            }
        }

        // A null filtered list leaves targetApks empty, so the item gets a count of 0 and an empty
        // list.
        SelectItemInfo item = this.callback.adapter.getItemByType(16);
        item.count = targetApks.size();
        item.items = targetApks;

        this.callback.adapter.notifyDataSetChanged();

    }

}
