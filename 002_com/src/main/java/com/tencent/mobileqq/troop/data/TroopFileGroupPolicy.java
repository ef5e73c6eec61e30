/*
 * Turns a flat file collection into sorted groups. Subclasses decide each file's group through
 * getGroupInfo, and they may replace the default group comparator or add a secondary entry order.
 * generate first buckets files by key, then sorts the entries inside each group, and finally sorts
 * the groups.
 */
package com.tencent.mobileqq.troop.data;

import com.tencent.mobileqq.troop.utils.TroopFileManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ComparatorChain;

public abstract class TroopFileGroupPolicy {

    /**
     * Returns null when the policy is null or gives no group comparator. Files whose getGroupInfo
     * is null are left out. Groups are merged through a HashMap, so keys need consistent equals
     * and hashCode.
     */
    public static List generate(TroopFileManager manager, Collection files, TroopFileGroupPolicy policy, Comparator entryComparator) {
        Object groups = null;
        if(policy != null) {
            Comparator groupComparator = policy.getGroupComparator();
            if(groupComparator == null) {
                groups = null;
            } else {
                HashMap groupsByKey = new HashMap();
                Iterator fileIterator = files.iterator();

                TroopFileGroupInfo groupInfo;
                TroopFileGroup group;
                while(fileIterator.hasNext()) {
                    TroopFileInfo info = (TroopFileInfo)fileIterator.next();
                    groupInfo = policy.getGroupInfo(info);
                    if(groupInfo != null) {
                        group = (TroopFileGroup)groupsByKey.get(groupInfo.key);
                        if(group == null) {
                            group = new TroopFileGroup(groupInfo);
                            groupsByKey.put(groupInfo.key, group);
                        }

                        group.addEntry(info, manager);
                    }
                }

                // Entry order chains the caller's comparator, then the policy's secondary one,
                // then upload time as the final tie-break; when neither is given, upload time is
                // used alone without a chain, as happens when the adapter passes null to a policy
                // without a secondary order.
                ArrayList comparators = new ArrayList();
                if(entryComparator != null) {
                    comparators.add(entryComparator);
                }

                Comparator secondaryComparator = policy.getSecondaryComparator();
                if(secondaryComparator != null) {
                    comparators.add(secondaryComparator);
                }

                // Entries are finally ordered by upload time.
                Object entryOrder = new TroopFileInfo$UploadTimeComparator();
                if(!comparators.isEmpty()) {
                    comparators.add(entryOrder);
                    entryOrder = new ComparatorChain(comparators);
                }

                // HashMap iteration order carries no meaning, so the final group order comes only
                // from groupComparator.
                groups = new ArrayList();
                Iterator groupIterator = groupsByKey.values().iterator();

                while(groupIterator.hasNext()) {
                    group = (TroopFileGroup)groupIterator.next();
                    group.sortEntries((Comparator)entryOrder);
                    ((List)groups).add(group);
                }

                Collections.sort((List)groups, groupComparator);
            }
        }

        return (List)groups;
    }

    /**
     * Default group order, which subclasses can override.
     */
    public Comparator getGroupComparator() {
        return new TroopFileGroup$TextComparator();
    }

    /**
     * Returning null leaves a file out of every group.
     */
    public abstract TroopFileGroupInfo getGroupInfo(TroopFileInfo info);

    public Comparator getSecondaryComparator() {
        return null;
    }
}
