/*
 * Action-sheet button handler that sets one troop's message filter from the button pressed. The
 * new filter is sent through TroopAssistantManager, written into the activity's settingMap, and
 * shown at once by refreshing the adapter and views. Without network it only shows a toast. The
 * sheet is dismissed after every press.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.activity.TroopAssisSettingActivity;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.managers.TroopAssistantManager;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.ActionSheet;

public class TroopMsgSettingClickListener implements ActionSheet.OnButtonClickListener {
    final TroopAssisSettingActivity activity;
    final int optionIndex;
    final TroopInfo troopInfo;
    final ActionSheet sheet;

    public TroopMsgSettingClickListener(TroopAssisSettingActivity activity, int optionIndex,
                                        TroopInfo troopInfo, ActionSheet sheet){
        this.activity = activity;
        this.optionIndex = optionIndex;
        this.troopInfo = troopInfo;
        this.sheet = sheet;
    }

    /**
     * optionIndex is 1-based and which is 0-based. Pressing button 0 stores filter 1. Pressing
     * the button of the current option only closes the sheet.
     */
    @Override
    public void OnClick(View clickedView, int which){
        if (optionIndex - 1 != which) {
            // The network check comes before any change, so an offline press leaves settingMap and
            // the manager untouched. Example: with optionIndex 2, pressing button 1 only closes
            // the sheet, while pressing button 2 stores filter 3.
            if (NetworkUtil.isNetSupport(activity.getActivity())) {
                int msgFilter = which + 1;
                TroopAssistantManager.getInstance().setTroopMsgFilter(activity.qqAppInterface, troopInfo.troopuin, msgFilter);
                activity.settingMap.put(troopInfo.troopuin, msgFilter);
                activity.adapter.setSettingMap(activity.settingMap);
                activity.adapter.notifyDataSetChanged();
                activity.updateViews();
            } else {
                QQToast.makeText(activity.getActivity(), com.tencent.mobileqq.R.string.no_network,Toast.LENGTH_SHORT).show(activity.getTitleBarHeight());
            }
        }
        sheet.dismiss();
    }
}
