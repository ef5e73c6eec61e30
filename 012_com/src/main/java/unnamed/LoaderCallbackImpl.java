/*
 * Receives LocalApkLoader events and keeps LocalApkManager's apkInfoList and its processor in
 * step. Each loaded APK is added once per file path. Load completion sorts and rebuilds the lists
 * and then refreshes. An install result puts its entry at the head. The manager's isRunning flag
 * gates adding and decides whether a finished load is kept.
 */
package unnamed;

import com.tencent.huanji.localres.callback.LocalApkLoaderCallback;
import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.localres.model.LocalApkManager;

import java.util.ArrayList;
import java.util.Iterator;

public class LoaderCallbackImpl implements LocalApkLoaderCallback {

    final LocalApkManager manager;

    public LoaderCallbackImpl(LocalApkManager localApkManager) {
        manager = localApkManager;
    }

    @Override
    public void onApkLoaded(LocalApkInfo info) {
        boolean shouldAdd = false;
        // Entries arriving while isRunning is set are ignored, and so are null entries.
        if (!manager.isRunning) {
            if (info != null) {
                if (manager.apkInfoList.contains(info)) {
                    // Add only when no equal entry with the same file path is listed yet
                    Iterator it = manager.apkInfoList.iterator();
                    while (it.hasNext()) {
                        LocalApkInfo temp = (LocalApkInfo) it.next();
                        if (temp.equals(info)) {
                            if (temp.mLocalFilePath.equals(info.mLocalFilePath)) {
                                shouldAdd = false;
                                break;
                            }
                            // An equal entry with a different path lets the add go ahead. A later
                            // equal entry with the same path still ends the loop with no add.
                            shouldAdd = true;
                        }
                    }
                    if (shouldAdd) {
                        manager.apkInfoList.add(info);
                        manager.processor.addApk(info);
                    }
                } else {
                    manager.apkInfoList.add(info);
                    manager.processor.addApk(info);
                }
                // The copy handed to updateApkList does not change when apkInfoList is modified
                // later.
                ArrayList list = new ArrayList(manager.apkInfoList);
                if (list.size() != 0 && list.size() % 1 == 0) {
                    manager.updateApkList(list);
                }
            }
        }
    }

    @Override
    public void onLoadFinished(int index) {
        // If isRunning is set when loading finishes, both flags are cleared and no refresh is
        // sent.
        manager.isLoaded = true;
        if (manager.isRunning) {
            manager.isRunning = false;
            manager.isLoaded = false;
            return;
        }
        manager.isRunning = false;
        if (!manager.apkInfoList.isEmpty()) {
            manager.processor.sortLists();
            manager.processor.rebuildLists();
            // The last argument is 0 when entries exist and -1 when the list is empty.
            manager.refreshApkList(true, 0);
            return;
        }
        manager.refreshApkList(true, -1);
    }

    @Override
    public void onInstallResult(int displayState, String str, LocalApkInfo info) {
        // Results for a different displayState are dropped.
        if (info != null && manager.displayState == displayState) {
            info.mApkState = 2;
            manager.apkInfoList.add(0, info);
            manager.loader.cacheApkInfo(info);
            manager.processor.addFirst(info, false);
            manager.processor.sortLists();
            manager.processor.rebuildLists();
            manager.refreshApkList(false, 0);
        }
    }
}
