/*
 * Entry point for finding troops that match a set of selected contacts: searchTroops posts a
 * TroopSearchTask, which does the matching on a ThreadManager thread and reports through the given
 * callback.
 */
package com.tencent.mobileqq.troop.logic;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.selectmember.ResultRecord;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.TroopManager;

import java.util.ArrayList;

import unnamed.TroopSearchCallback;

public class TroopSearchLogic
{
    QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
    TroopManager troopManager = (TroopManager) app.getManager(52);

    public void searchTroops(ArrayList<ResultRecord> selectedRecords, TroopSearchCallback callback)
    {
        ThreadManager.postImmediately(new TroopSearchLogic$TroopSearchTask(this, callback, selectedRecords), null, false);
    }


}
