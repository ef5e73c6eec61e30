/*
 * Returns true for every group click and does nothing else, so each group click is reported as
 * already handled and no further action is taken here.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopAssisSettingActivity;
import com.tencent.widget.ExpandableListView;

public class TroopSettingGroupClickListener implements ExpandableListView.OnGroupClickListener{

    final TroopAssisSettingActivity activity;

	public TroopSettingGroupClickListener(TroopAssisSettingActivity paramTroopAssisSettingActivity){
        this.activity = paramTroopAssisSettingActivity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id){
        return true;
	}

}
