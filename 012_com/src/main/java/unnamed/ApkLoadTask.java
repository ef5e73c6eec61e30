/*
 * Runnable that builds the manager's package map. It creates the map and the local app table if
 * they are missing, and seeds the map from table rows queried with 1L. Then it replaces the
 * contents with the result of scanning installed APKs, marks the data as loaded and notifies
 * callbacks.
 */
package unnamed;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.db.table.LocalAppTable;
import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mqq.app.MobileQQ;

public class ApkLoadTask implements Runnable {

    final ApkManager manager;

    public ApkLoadTask(ApkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (ApkManager.getApkInfoMap(manager) == null) {
            // The map is wrapped with Collections.synchronizedMap, so single put, get and remove
            // calls from the other Apk tasks are synchronized on it.
            ApkManager.setApkInfoMap(manager, Collections.synchronizedMap(new HashMap()));
        }
        if (manager.localAppTable == null) {
            QHuanjiAppInterface.getMobileQQ();
            manager.localAppTable = new LocalAppTable(MobileQQ.getContext());
        }
        manager.apkList = (ArrayList) manager.localAppTable.queryByInstalled(1L);
        if (manager.apkList != null && !manager.apkList.isEmpty()) {
            Iterator it1 = manager.apkList.iterator();
            while (it1.hasNext()) {
                LocalApkInfo apkInfo = (LocalApkInfo) it1.next();
                ApkManager.getApkInfoMap(manager).put(apkInfo.mPackageName, apkInfo);
            }
        }
        Map fileInfoMap = ApkManager.scanInstalledApks(manager, ApkManager.getApkInfoMap(manager));
        // A null scan result keeps the table-seeded entries; otherwise clear followed by putAll
        // swaps the contents but keeps the same map object that other code holds.
        if (fileInfoMap != null) {
            ApkManager.getApkInfoMap(manager).clear();
            ApkManager.getApkInfoMap(manager).putAll(fileInfoMap);
        }
        // The loaded flag is set before notifyCallbacks runs, so callbacks already see the loaded
        // state.
        ApkManager.setDataLoaded(manager, true);
        manager.notifyCallbacks();
        ApkManager.setCleanedUp(manager, false);
    }
}
