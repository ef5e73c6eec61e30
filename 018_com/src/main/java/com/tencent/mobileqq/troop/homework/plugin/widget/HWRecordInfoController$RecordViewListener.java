/*
 * Callback that receives an int state code and an accompanying string when the state changes.
 */
package com.tencent.mobileqq.troop.homework.plugin.widget;

public interface HWRecordInfoController$RecordViewListener {
    void onStateChanged(int i, String str);
}
