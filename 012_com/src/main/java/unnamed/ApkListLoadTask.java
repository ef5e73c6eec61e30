/*
 * Sorts the visible APKs into a selected group and an unselected group, builds the adapter's
 * items, sections and checked states from them, and reports the selection totals. An APK joins the
 * selected group when its package name appears in the cached response's selected app list. Whether
 * it is checked depends only on the adapter's selectedPackages. Everything runs on the adapter
 * reached through callback.adapter. The listener is told of the totals before notifyDataSetChanged
 * refreshes the list.
 */
package unnamed;

import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.manager.BaseJceCacheManager;
import com.tencent.huanji.manager.JceCacheManager;
import com.tencent.huanji.protocol.jce.AppClassifyResponse;
import com.tencent.huanji.protocol.jce.UserAppInfo;
import com.tencent.huanji.switchphone.SPApkAdapterNew;
import com.tencent.huanji.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

class ApkListLoadTask implements Runnable {

    final ApkCallbackForwarder callback;

    final List apkList;

    ApkListLoadTask(ApkCallbackForwarder apkCallbackForwarder, List list) {
        this.callback = apkCallbackForwarder;
        this.apkList = list;
    }

    @Override
    public void run() {

        boolean isSelected = false;
        int selectedCount = 0;
        long totalSize = 0;
        String summary;

        // A null or empty result skips the rebuild, so the adapter keeps its old contents while
        // the listener still gets a count of zero selected and a size of zero.
        List filteredList = ApkManager.getInstance().filterVisibleApks(this.apkList);

        AppClassifyResponse jceResponse = ((BaseJceCacheManager) JceCacheManager
                .getInstance()).getCachedResponse();
        
        if (filteredList != null && filteredList.size() > 0) {

            // The APK list, the selected and unselected lists and the sections are cleared here,
            // so a second load does not add to the old entries.
            this.callback.adapter.items.clear();
            SPApkAdapterNew.getSelectedApks(this.callback.adapter).clear();
            SPApkAdapterNew.getUnselectedApks(this.callback.adapter).clear();
            SPApkAdapterNew.getSections(this.callback.adapter).clear();
            // Filled below in the same order as items, so checkedStates index k always describes
            // items index k.
            this.callback.adapter.checkedStates = new ArrayList(filteredList.size());

            for (LocalApkInfo apkInfo : (List<LocalApkInfo>) filteredList) {

                isSelected = false;

                // Group membership is matched by package name only; without a cached response
                // every APK lands in the unselected group.
                if (jceResponse != null && jceResponse.selectedAppList != null) {

                    for (UserAppInfo jceInfo : (ArrayList<UserAppInfo>) jceResponse.selectedAppList.vtAppList) {

                        if (jceInfo.pkgName.equals(apkInfo.mPackageName)) {
                            isSelected = true;
                            break;
                        }

                    }

                }

                if (isSelected) {
                    SPApkAdapterNew.getSelectedApks(this.callback.adapter).add(apkInfo);
                } else {
                    SPApkAdapterNew.getUnselectedApks(this.callback.adapter).add(apkInfo);
                }

            }

            if (SPApkAdapterNew.getSelectedApks(this.callback.adapter).size() > 0) {

                // The selected group, when present, is always section 0.
                ApkSection section = new ApkSection(this.callback.adapter, 0);
                section.count = SPApkAdapterNew.getSelectedApks(this.callback.adapter).size();
                SPApkAdapterNew.getSections(this.callback.adapter).add(section);

            }

            if (SPApkAdapterNew.getUnselectedApks(this.callback.adapter).size() > 0) {

                ApkSection section = null;
                // With no selected group the unselected section takes index 0, so section indices
                // stay contiguous; e.g. 0 selected and 3 unselected gives one section with index 0
                // and count 3.
                if (SPApkAdapterNew.getSections(this.callback.adapter).size() == 0) {
                    section = new ApkSection(this.callback.adapter, 0);
                } else {
                    section = new ApkSection(this.callback.adapter, 1);
                }

                section.count = SPApkAdapterNew.getUnselectedApks(this.callback.adapter).size();
                SPApkAdapterNew.getSections(this.callback.adapter).add(section);

            }


            // Selected APKs come first, then unselected, matching the section order and the index
            // ranges ApkSelectAllListener computes.
            this.callback.adapter.items.addAll(SPApkAdapterNew.getSelectedApks(this.callback.adapter));
            this.callback.adapter.items.addAll(SPApkAdapterNew.getUnselectedApks(this.callback.adapter));
            for (LocalApkInfo apkInfo : (ArrayList<LocalApkInfo>)this.callback.adapter.items) {

                // The check mark comes from selectedPackages, not from the grouping, so an APK in
                // the selected group can be unchecked. E.g. items [a,b,c] with selectedPackages
                // {b} gives checkedStates [false,true,false], selectedCount 1, and totalSize equal
                // to b's file length.
                if (this.callback.adapter.selectedPackages != null && this.callback.adapter.selectedPackages.contains(apkInfo.mPackageName)) {

                    this.callback.adapter.checkedStates.add(Boolean.valueOf(true));

                    totalSize += FileUtil.getFileLength(apkInfo.mLocalFilePath);

                    selectedCount++;

                } else {

                    this.callback.adapter.checkedStates.add(Boolean.valueOf(false));

                }

            }

        }

        // Both context and listener must be set; the summary embeds the item count and the
        // selected count.
        if ((this.callback.adapter.context != null)
            && (this.callback.adapter.selectedChangeListener != null)) {
            summary = "共" + callback.adapter.items.size() + "个应用,已选" + selectedCount + "个";
            callback.adapter.selectedChangeListener.onSelectionChanged(callback.adapter.isAllChecked(), totalSize, summary);
        }

        this.callback.adapter.notifyDataSetChanged();

    }

}
