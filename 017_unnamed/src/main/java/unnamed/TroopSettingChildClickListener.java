/*
 * Opens the settings of the troop behind a clicked child row. The adapter's child type decides the
 * outcome: type 1 rows do nothing. Any other type records a click statistic for the account and
 * passes the row's TroopInfo to showTroopSetting. Both paths return true, so every child click is
 * reported as handled.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopAssisSettingActivity;
import com.tencent.mobileqq.adapter.TroopMessageSettingAdapter;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.statistics.StatisticTroopAssist;
import com.tencent.widget.ExpandableListView;

public class TroopSettingChildClickListener implements ExpandableListView.OnChildClickListener{

    final TroopAssisSettingActivity activity;

	public TroopSettingChildClickListener(TroopAssisSettingActivity paramTroopAssisSettingActivity){
        this.activity = paramTroopAssisSettingActivity;
	}

	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id){
        int type = ((TroopMessageSettingAdapter)parent.getExpandableListAdapter()).getChildType(groupPosition, childPosition);
        if (type != 1){
            StatisticTroopAssist.addClickroopMsgSettingCount(activity.getActivity(), activity.qqAppInterface.getAccount());
            TroopInfo troopInfo = (TroopInfo)parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
            activity.showTroopSetting(troopInfo);
            return true;
        }
        return true;
     }
}
