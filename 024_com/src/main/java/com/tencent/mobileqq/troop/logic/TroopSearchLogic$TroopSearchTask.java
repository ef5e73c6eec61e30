/*
 * Finds the groups whose members are exactly the selected users and reports them to a callback.
 * The run method copies the manager's group list and drops groups whose stored member count fails
 * a size check. For each remaining group it loads the members and requires the member count to
 * equal the selection size, with every selected uin among the members. Each match gets a pinyin
 * name and the last message time of its recent entry. The matches are sorted and handed to the
 * callback, and an empty list is passed when there are no groups.
 */
package com.tencent.mobileqq.troop.logic;

import android.text.TextUtils;

import com.tencent.mobileqq.activity.selectmember.ResultRecord;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.troop.TroopInfo;
import com.tencent.mobileqq.data.troop.TroopMemberInfo;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.TroopBusinessHandler;
import unnamed.TroopSearchCallback;
import unnamed.TroopSearchResult;

class TroopSearchLogic$TroopSearchTask
        implements Runnable
{
    /**
     * Owner that supplies the app and the troop manager used by run.
     */
    final TroopSearchLogic searchLogic;
    /**
     * Selected users; their count and uins define what a matching group must contain.
     */
    ArrayList<ResultRecord> records;
    TroopSearchCallback callback;

    TroopSearchLogic$TroopSearchTask(TroopSearchLogic paramTroopSearchLogic, TroopSearchCallback callback, ArrayList<ResultRecord> records)
    {
        this.searchLogic = paramTroopSearchLogic;
        this.callback = callback;
        this.records = records;
    }

    public void run()
    {
        TroopBusinessHandler troopMemberHandler = (TroopBusinessHandler)this.searchLogic.app.getBusinessHandler(20);
        ArrayList<TroopSearchResult> results = new ArrayList<>();
        ArrayList troopList = searchLogic.troopManager.getTroopList();
        // The list is copied so the removals below leave the manager's list untouched; the
        // TroopInfo elements are still the manager's own objects.
        List<TroopInfo> filterTroops = new ArrayList<>(troopList);
        if ((filterTroops == null) || (filterTroops.size() == 0))
        {
            notifyResult(results);
            return;
        }
        // Walking from the end keeps the indices not yet visited valid as elements are removed.
        for (int i = filterTroops.size() - 1; i >= 0; i--)
        {
            TroopInfo troopInfo = filterTroops.get(i);
            // This cheap pass uses the stored count wMemberNum before any member list is loaded.
            if (!isMemberCountMatch(troopInfo.wMemberNum, records.size()))
            {
                filterTroops.remove(troopInfo);
            }
        }
        int selectUserCount = records.size();
        Iterator<TroopInfo> i = filterTroops.iterator();
        while (i.hasNext())
        {
            TroopInfo troopInfo = i.next();
            List<TroopMemberInfo> memberInfoList = searchLogic.troopManager.getTroopMembers(troopInfo.troopuin);
            // The loaded member list is checked again, since its size can differ from wMemberNum.
            if ((memberInfoList == null) || (memberInfoList.size() <= 0) || (!isMemberCountMatch(memberInfoList.size(), records.size())))
            {
                continue;
            }
            int k = records.size();
            // With equal sizes and every selected uin present, the members are exactly the
            // selection, provided the records hold no duplicate uins.
            if (k == memberInfoList.size())
            {
                ResultRecord resultRecord;
                boolean found = true;
                // The loop stops at the first selected uin that no member has.
                for (int m = 0; (m < k) && found; m++)
                {
                    resultRecord = records.get(m);
                    boolean matched = false;
                    for (TroopMemberInfo memberInfo : memberInfoList)
                    {
                        if (TextUtils.equals(resultRecord.uin, memberInfo.memberuin))
                        {
                            matched = true;
                            break;
                        }
                    }
                    if (!matched)
                    {
                        found = false;
                    }
                }
                if (found)
                {
                    TroopSearchResult result = new TroopSearchResult();
                    result.troopInfo = troopInfo;
                    result.memberCount = memberInfoList.size();
                    result.pinyin = ChnToSpell.toSpell(troopInfo.getTroopName(), 1).spell;
                    RecentUser recentUser = (RecentUser)searchLogic.app.getProxyManager().getRecentUserProxy().findRecentUserByUin(troopInfo.troopuin, 1);
                    if (recentUser != null)
                    {
                        // This sets lastMsgTime on the manager's shared TroopInfo, not on a copy.
                        troopInfo.lastMsgTime = recentUser.lastmsgtime;
                    }
                    if (selectUserCount == result.memberCount)
                    {
                        result.matchType = 1;
                        results.add(result);
                    }
                }
            }
        }
        // The order comes from TroopSearchResult's own natural ordering.
        Collections.sort(results);
        notifyResult(results);
    }

    private void notifyResult(ArrayList<TroopSearchResult> loadResult)
    {
        // With no callback set, the results are dropped.
        if (callback != null)
        {
            callback.onSearchResult(loadResult);
        }
    }

    /**
     * The allowed group size depends on how many users are selected: up to 5 selected allows at
     * most 20 members, 7 to 19 allows at most 50, and 20 or more allows at most 100. For example,
     * 3 selected users and a 25-member group returns false.
     */
    public boolean isMemberCountMatch(int memberCount, int selectCount)
    {
        if (selectCount <= 5)
        {
            if (memberCount > 20)
            {
                return false;
            }
        }
        else if ((selectCount > 6) && (selectCount < 20))
        {
            if ((memberCount > 50) && (memberCount > 50))
            {
                return false;
            }
        }
        else if ((selectCount >= 20) && (memberCount > 100))
        {
            return false;
        }
        return true;
    }

}
