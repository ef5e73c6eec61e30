/*
 * Groups a collection of troop file records into TroopFileGroup objects and returns the groups as
 * a sorted list. A concrete subclass supplies getGroupInfo, which maps one file to a group key and
 * label. generate puts files into buckets by that key, gives every group one shared per-file
 * comparator, and sorts the group list with the policy's group comparator. Subclasses may also
 * override getSecondaryComparator and getGroupComparator; a null group comparator makes generate
 * return null.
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
import java.util.Map;

import unnamed.ComparatorChain;

public abstract class TroopFileGroupPolicy
{
  /**
   * 创建按此策略分类的文件信息组。
   * @param manager 文件管理实例。
   * @param files 需要分组的文件信息集合
   * @param policy 分组策略。若为null则该函数一直返回null
   * @param originalComparator 分组后每组内部的比较器，首选比较器（为null表示不使用该比较器）。
   * @return 已排好序的文件信息组列表
   */
  public static List generate(TroopFileManager manager, Collection files, TroopFileGroupPolicy policy, Comparator originalComparator) {
    // Stays null when policy is null or its group comparator is null, so callers get null rather
    // than an empty list.
    List result = null;
    if (policy != null) {
      Comparator groupComparator = policy.getGroupComparator();
      if (groupComparator != null) {
        // Keyed by groupInfo.key, so files whose infos share a key land in one group even if the
        // info objects differ. The first file seen for a key creates the group from its own info.
        Map map = new HashMap();
        for (Iterator it = files.iterator(); it.hasNext();) {
          TroopFileInfo fileInfo = (TroopFileInfo)it.next();
          TroopFileGroupInfo groupInfo = policy.getGroupInfo(fileInfo);
          // Files for which the policy returns null are left out of every group.
          if (groupInfo != null) {
            TroopFileGroup group = (TroopFileGroup)map.get(groupInfo.key);
            if (group == null) {
              group = new TroopFileGroup(groupInfo);
              map.put(groupInfo.key, group);
            }
            group.addFile(fileInfo, manager);
          }
        }
        
        List comparators = new ArrayList();
        if (originalComparator != null) {
          comparators.add(originalComparator);
        }
        Comparator tempComparator = policy.getSecondaryComparator();
        if (tempComparator != null) {
          comparators.add(tempComparator);
        }
        TroopFileInfo$UploadTimeComparator uploadTimeComparator = new TroopFileInfo$UploadTimeComparator();
        Comparator fileInfoCompartor = null;
        // Upload time is appended last only when another comparator exists, giving the list order
        // caller's, then policy secondary, then upload time. With neither present, the upload-time
        // comparator is used alone; for example, null originalComparator and the base-class null
        // secondary yield upload time only.
        if (!comparators.isEmpty()) {
          comparators.add(uploadTimeComparator);
          fileInfoCompartor = new ComparatorChain(comparators);
        }
        else {
          fileInfoCompartor = uploadTimeComparator;
        }
        
        result = new ArrayList();
        // HashMap iteration order is arbitrary, so the list is only ordered by the sort that
        // follows.
        for (Iterator it = map.values().iterator(); it.hasNext();) {
          TroopFileGroup group = (TroopFileGroup)it.next();
          group.setComparator(fileInfoCompartor); 
          result.add(group);
        }
        Collections.sort(result, groupComparator);
      }
    }
    return result;
  }
  
  /**
   * The base policy adds no secondary ordering.
   */
  public Comparator getSecondaryComparator() {
    return null;
  }
  
  public Comparator getGroupComparator() {
    return new TroopFileGroup$TextComparator();
  }
  
  /**
   * 获取文件所属的信息组信息
   */
  public abstract TroopFileGroupInfo getGroupInfo(TroopFileInfo item);
}
