/*
 * Keeps scanned local APK records in lists stored in apkListsByType under integer keys. addApk and
 * addFirst fill key 1 or 2, and sortLists orders and groups those two lists by package.
 * rebuildLists then splits their records between key 4, which holds the record chosen as newest
 * for each package, and key 3, which holds the rest. It does this through updateLatest and
 * addToPackageList, using latestByPackage as scratch space that collectLatest drains into key 4.
 * removeApk and promoteApk edit the lists in place through the path and index helpers, and
 * markSelected sets selection flags plus the selectionChanged field.
 */
package com.tencent.huanji.localres;

import android.text.TextUtils;

import com.tencent.huanji.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalApkProcessor {
    /**
     * Every markSelected call overwrites this, so it reflects only the last record marked.
     */
    public boolean selectionChanged = false;
    //键：1 已安装，2 未安装，3 和 4 为 rebuildLists 的分组结果
    Map apkListsByType = Collections.synchronizedMap(new LinkedHashMap());
    ArrayList pendingApks = new ArrayList();
    //临时按包名分组的APK集合，用于筛选最新版本
    HashMap latestByPackage = new HashMap();

    public LocalApkProcessor() {
    }//构造函数


    //添加APK到相应列表（已安装或未安装）
    
    public void addApk(LocalApkInfo localApkInfo) {
        // Null is ignored. Both lists are created even when only one receives the record.
        if (localApkInfo == null) return;
        ArrayList sourceList = (ArrayList) apkListsByType.get(2);
        if (sourceList == null) {
            sourceList = new ArrayList();
            apkListsByType.put(2, sourceList);
        }
        ArrayList installedList = (ArrayList) apkListsByType.get(1);
        if (installedList == null) {
            installedList = new ArrayList();
            apkListsByType.put(1, installedList);
        }
        if (localApkInfo.mInstall)
            installedList.add(localApkInfo);
        else
            sourceList.add(localApkInfo);
    }

    /**
     * Replaces lists 2 and 1 with package-grouped copies. An absent or empty list has its key
     * removed, so later lookups get null.
     */
    public void sortLists() {
        List unorderedList = (List) apkListsByType.get(2);
        if (unorderedList != null && !unorderedList.isEmpty()) {
            ApkSortUtil.sortBySize(unorderedList);
            // isAuto false keeps the first record of each package as it is; list 1 below uses true
            // and marks every entry selected.
            ArrayList orderedList = groupByPackage(unorderedList, false);
            apkListsByType.put(2, orderedList);
        } else {
            apkListsByType.remove(2);
        }
        List autoList = (List) apkListsByType.get(1);
        if (autoList != null && !autoList.isEmpty()) {
            ApkSortUtil.sortBySize(autoList);
            ArrayList orderedList = groupByPackage(autoList, true);
            apkListsByType.put(1, orderedList);
        } else {
            apkListsByType.remove(1);
        }
    }

    public void rebuildLists() {
        // Lists 3 and 4 are cleared in place, and collectLatest depends on this because it appends
        // to list 4 rather than replacing it.
        ArrayList packageList = (ArrayList) apkListsByType.get(3);
        if (packageList != null)
            packageList.clear();
        ArrayList latestList = (ArrayList) apkListsByType.get(4);
        if (latestList != null)
            latestList.clear();
        // 处理已安装的APK
        List autoList = (List) apkListsByType.get(1);
        if (autoList != null && !autoList.isEmpty()) {
            Iterator iterator = autoList.iterator();
            while (iterator.hasNext()) {
                LocalApkInfo localApkInfo = (LocalApkInfo) iterator.next();
                // Installed update APKs compete for their package's newest slot, while other
                // installed APKs go straight to list 3.
                if (localApkInfo.mIsUpdateApk) {
                    updateLatest(localApkInfo);
                } else {
                    addToPackageList(localApkInfo);
                }
            }
        }
        // 处理未安装的APK，判断修改时间是否在一个月内
        List sourceList = null;
        if (apkListsByType.get(2) != null)
            sourceList = new ArrayList((Collection) apkListsByType.get(2));
        if (sourceList != null && !sourceList.isEmpty()) {
            long nowTime = System.currentTimeMillis();
            Iterator sourceIterator = sourceList.iterator();
            while (sourceIterator.hasNext()) {
                LocalApkInfo sourceApkInfo = (LocalApkInfo) sourceIterator.next();
                if (sourceApkInfo == null)
                    continue;
                // 2592000000 ms is 30 × 24 × 3600 × 1000, that is 30 days, with mLastModified
                // compared as milliseconds. Example: a file modified 10 days ago competes through
                // updateLatest, while one modified 40 days ago goes to list 3.
                if (nowTime - sourceApkInfo.mLastModified < 2592000000L)
                    updateLatest(sourceApkInfo);
                else
                    addToPackageList(sourceApkInfo);
            }
        }
        // collectLatest must run before the clear or list 4 stays empty. Clearing afterwards keeps
        // winners from one rebuild out of the next.
        collectLatest();
        latestByPackage.clear();
    }

    public void collectLatest() {
        List latestApks = (ArrayList) apkListsByType.get(4);
        if (latestApks == null) {
            latestApks = new ArrayList();
            apkListsByType.put(4, latestApks);
        }
        ArrayList internalUpdate = new ArrayList();
        ArrayList manualUpdate = new ArrayList();
        ArrayList autoUpdate = new ArrayList();
        ArrayList regular = new ArrayList();
        Set entrySet = latestByPackage.entrySet();
        if (entrySet != null) {
        	Iterator iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                LocalApkInfo localApkInfo = (LocalApkInfo) ((Map.Entry) iterator.next()).getValue();
                if (localApkInfo == null)
                    continue;
                // Records are bucketed by the pair mIsUpdateApk and mIsInternalDownload, then
                // appended as internal update, internal non-update, other update, neither. Within
                // a bucket the order follows HashMap iteration and is unspecified.
                if (localApkInfo.mIsUpdateApk && localApkInfo.mIsInternalDownload)
                    internalUpdate.add(localApkInfo);
                else if (localApkInfo.mIsUpdateApk && !localApkInfo.mIsInternalDownload)
                    autoUpdate.add(localApkInfo);
                else if (!localApkInfo.mIsUpdateApk && localApkInfo.mIsInternalDownload)
                    manualUpdate.add(localApkInfo);
                else
                    regular.add(localApkInfo);
            }
        };
        latestApks.addAll(internalUpdate);
        latestApks.addAll(manualUpdate);
        latestApks.addAll(autoUpdate);
        latestApks.addAll(regular);
    }

    public void addToPackageList(LocalApkInfo localApkInfo) {
        ArrayList packageList = (ArrayList) apkListsByType.get(3);
        if (packageList == null) {
            packageList = new ArrayList();
            apkListsByType.put(3, packageList);
        }
        if (packageList != null && localApkInfo != null) {
            int index;
            //插到首个同包名条目的位置；同包名条目位于首位或不存在时追加到末尾
            for (index = 0; index < packageList.size() && !((LocalApkInfo) packageList.get(index)).mPackageName.equals(localApkInfo.mPackageName); ++index)
                continue;
            // Example: with [a1, b1], b2 matches at index 1 and gives [a1, b2, b1], while a2
            // matches at index 0 and is appended, giving [a1, b1, a2]. With no match, index equals
            // the size, so add(index) also appends.
            if (index == 0)
                packageList.add(localApkInfo);
            else
                packageList.add(index, localApkInfo);
        }
    }

    //保留每个包名版本最高的APK，其余放入分组列表
    public void updateLatest(LocalApkInfo localApkInfo) {
        // The first record seen for a package is stored as its latest. Later, a higher
        // mVersionCode wins, and on equal mVersionCode a strictly higher mGrayVersionCode wins; a
        // full tie keeps the stored record. The loser goes to list 3. Example: stored version 10
        // gray 2 against incoming version 10 gray 3 stores the incoming record and moves the old
        // one to list 3.
        int versionCode;
        LocalApkInfo current;
        if (localApkInfo != null) {
            Set keys = latestByPackage.keySet();
            if (keys != null && keys.contains(localApkInfo.mPackageName)) {
                current = (LocalApkInfo) latestByPackage.get(localApkInfo.mPackageName);
                if (current != null) {
                    if (current.mVersionCode > localApkInfo.mVersionCode)
                        versionCode = 0;
                    else if (current.mVersionCode == localApkInfo.mVersionCode) {
                        if (current.mGrayVersionCode < localApkInfo.mGrayVersionCode)
                            versionCode = 1;
                        else
                            versionCode = 0;
                    } else {
                        versionCode = 1;
                    }
                    if (versionCode != 0) {
                        latestByPackage.put(localApkInfo.mPackageName, localApkInfo);
                        addToPackageList(current);
                    } else {
                        addToPackageList(localApkInfo);
                    }
                }
            } else {
                latestByPackage.put(localApkInfo.mPackageName, localApkInfo);
            }
        }
    }

    //按包名分组，每组按版本排序后标记选中状态
    public ArrayList groupByPackage(List apkList, boolean isAuto) {
        // Works on a copy, skips nulls and groups by mPackageName in a LinkedHashMap, so groups
        // follow the order in which each package first appears. Example: [a1, b1, a2] yields group
        // a, then group b.
        ArrayList result = new ArrayList();
        if ((apkList == null) || (apkList.isEmpty()))
            return result;
        LinkedHashMap apksByPackage = new LinkedHashMap();
        ArrayList apkCopy = new ArrayList(apkList);
        Iterator apkIterator = apkCopy.iterator();
        while (apkIterator.hasNext()) {
            LocalApkInfo apkInfo = (LocalApkInfo) apkIterator.next();
            if(apkInfo==null)
            	continue;
            ArrayList packageApks = (ArrayList) apksByPackage.get(apkInfo.mPackageName);
            if (packageApks == null) {
                packageApks = new ArrayList();
                apksByPackage.put(apkInfo.mPackageName, packageApks);
            }
            packageApks.add(apkInfo);
        }
        Iterator keyIterator = apksByPackage.keySet().iterator();
        while (keyIterator.hasNext()) {
            String packageName = (String) keyIterator.next();
            ArrayList packageApks = (ArrayList) apksByPackage.get(packageName);
            if (packageApks != null) {
                ArrayList packageCopy = new ArrayList(packageApks);
                List sortedApks = ApkSortUtil.sortByVersion(packageCopy);
                if (sortedApks != null)
                for(int selectedIndex=0;selectedIndex<sortedApks.size();selectedIndex++){
                        LocalApkInfo selectedLocalApkInfo = (LocalApkInfo) sortedApks.get(selectedIndex);
                        markSelected(selectedLocalApkInfo, selectedIndex, isAuto);
                    }
                result.addAll(sortedApks);
            }
        }
        return result;
    }

        


     /**
      * For a non-auto first entry nothing on the record changes, and the flag drops back to false
      * if it was already selected. Any other entry is selected and smart-selected, and entries
      * after the first also become history. Example: a non-auto group [a1 selected, a2] leaves a1
      * alone and marks a2, ending with selectionChanged true.
      */
     public void markSelected(LocalApkInfo apkInfo, int index, boolean isAuto) {
        this.selectionChanged = true;
        if(!isAuto && index == 0){
            if(apkInfo.mIsSelect){
                this.selectionChanged = false;
            }
        }else{
            apkInfo.mIsSelect = true;
            apkInfo.mIsSmartSlect = true;
            if(index > 0){
                apkInfo.mIsHistory = true;
            }
        }
     }
    public boolean isSelectionChanged() {
        return this.selectionChanged;
    }

    /**
     * Uses list 1 when isAuto is true and list 2 otherwise. No duplicate check is made.
     */
    public void addFirst(LocalApkInfo apkInfo, boolean isAuto) {
        ArrayList list = null;
        if (apkInfo != null) {
            if (isAuto) {
                list = (ArrayList) this.apkListsByType.get(1);
                if (list == null) {
                    list = new ArrayList();
                    apkListsByType.put(1, list);
                }
            } else {
                list = (ArrayList) this.apkListsByType.get(2);
                if (list == null) {
                    list = new ArrayList();
                    apkListsByType.put(2, list);
                }
            }
            list.add(0, apkInfo);
        }
    }

    public void removeApk(LocalApkInfo apkInfo) {
        if(apkInfo != null){
            // Iterating a copy of the keys lets entries be removed during the loop. Lists 3 and 4
            // are searched too.
            Set keySet = new HashSet(this.apkListsByType.keySet());
            Iterator it = keySet.iterator();
            while(it.hasNext()) {
                Integer type = (Integer)it.next();
                ArrayList list = (ArrayList)apkListsByType.get(type);
                if(list != null) {
                    int index = list.indexOf(apkInfo);
                    if(index >= 0) {
                    	// Removing a non-history record clears the history flag on the record
                    	// after it, so that record heads its package group.
                    	if (!apkInfo.mIsHistory && list != null && index + 1 < list.size()) {
                            LocalApkInfo selectedLocalApkInfo = (LocalApkInfo) list.get(index + 1);
                            if (selectedLocalApkInfo != null)
                                selectedLocalApkInfo.mIsHistory = false; }
                        // Removal is by path, so it drops the first entry with the same
                        // mLocalFilePath.
                        removeByPath(list, apkInfo.mLocalFilePath);
                    }
                }
                if(list == null || list.isEmpty()){
                    it.remove();
                    apkListsByType.remove(type);
                }
            }
        }
    }

    /**
     * Moves an APK from list 2 to the head of list 1 together with the same-package entries after
     * it. If list 1 already holds an entry with the same getLocalApkInfoKey, the method returns at
     * once.
     */
    public void promoteApk(LocalApkInfo apkInfo) {
        if(apkInfo != null) {
            ArrayList list = (ArrayList)apkListsByType.get(1);
            if(list == null) {
                list = new ArrayList();
                apkListsByType.put(1, list);
            }

            int i;
            for(i = 0; i < list.size(); ++i) {
                LocalApkInfo existing = (LocalApkInfo)list.get(i);
                if(existing != null && existing.getLocalApkInfoKey().equals(apkInfo.getLocalApkInfoKey())) {
                    return;
                }
            }

            ArrayList indices = new ArrayList();
            ArrayList sourceList = (ArrayList)apkListsByType.get(2);
            if(sourceList != null) {
                int index = this.indexOfPath(sourceList, apkInfo.mLocalFilePath);
                int j = sourceList.size() - 1;

                // Walking back to just after the APK and inserting each match at index 0 keeps the
                // matches in list 2 order. Example: list 2 [x, a1, y, a2, a3] with a1 at index 1
                // records indices 4 and 3, list 1 gets [a2, a3, ...], and a1 then goes in front.
                while(j > index) {
                    LocalApkInfo localApkInfo = (LocalApkInfo)sourceList.get(j);
                    if(localApkInfo.mPackageName.equals(apkInfo.mPackageName)) {
                        indices.add(Integer.valueOf(j));
                        list.add(0, localApkInfo);
                    }

                    --j;
                }

                // Indices are recorded largest first, as removeIndices needs. If the path is not
                // found, index is -1: every same-package entry moves, the -1 is skipped on
                // removal, and the APK is still added.
                indices.add(Integer.valueOf(index));
            }

            list.add(0, apkInfo);
            if(list != null) {
                // In the example, removing 4, 3 and then 1 leaves [x, y]. An emptied list 2 loses
                // its key.
                this.removeIndices(sourceList, indices);
                if(sourceList == null || sourceList.isEmpty()) {
                    apkListsByType.remove(2);
                }

            }
        }
    }

    public int indexOfPath(List list, String path) {
        byte index = -1;
        if (list != null && !TextUtils.isEmpty(path)) {
            int i = 0;

            while (true) {
                if (i >= list.size()) {
                    index = -1;
                    return index;
                }

                LocalApkInfo localApkInfo = (LocalApkInfo) list.get(i);
                if (localApkInfo != null && localApkInfo.mLocalFilePath.equals(path)) {
                    return i;
                }

                ++i;
            }
        } else {
            return index;
        }
    }

    public void removeByPath(List list, String path) {
        if (list != null && !TextUtils.isEmpty(path)) {
            // With no match, index is -1 and remove throws; the catch prints the trace and leaves
            // the list unchanged.
            int index = this.indexOfPath(list, path);

            try {
                list.remove(index);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each removal shifts later elements down, so indices must come largest first. Example: [1, 3]
     * on [a, b, c, d] removes b, and 3 is then out of range and skipped, while [3, 1] gives [a,
     * c].
     */
    public void removeIndices(List list, List index) {
        if (list != null && index != null) {
            int i = 0;

            while (true) {
                if (i >= index.size()) {
                    return;
                }

                int i1 = ((Integer) index.get(i)).intValue();
                if (i1 >= 0 && i1 < list.size()) {
                    try {
                        list.remove(i1);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                ++i;
            }

        }
    }
}
