/*
 * Orders InitTask objects so that a lower priority value comes first, and among equal priorities a
 * higher type comes first.
 */
package com.tencent.huanji.module.init;

import java.util.Comparator;

public class InitTaskComparator implements Comparator 
{
    @Override
    public int compare(Object task1, Object task2) {
        // Raw Comparator, so passing anything other than an InitTask throws ClassCastException
        // here.
        return compareTasks((InitTask) task1, (InitTask) task2);
    }
    
    // ascending by priority, then descending by sub-priority
    public int compareTasks(InitTask task1, InitTask task2) {
        // Example: priorities 1 and 2 give -1, so the first task sorts earlier; equal priorities
        // with types 3 and 5 give 5 - 3 = 2, so the type-5 task sorts earlier.
        return task1.getPriority() == task2.getPriority() ? task2.getType() - task1.getType() : task1.getPriority() - task2.getPriority();
    }
}
