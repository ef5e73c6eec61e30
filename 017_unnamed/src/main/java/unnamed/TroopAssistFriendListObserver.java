/*
 * Friend-list observer that resyncs the troop assistant settings screen from
 * TroopAssistantManager's filter map. After a failed filter update, it reloads the map, passes it
 * to the adapter, refreshes the views and shows a failure toast offset by the title bar height.
 * After a successful settings fetch, it does the same reload without a toast.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.widget.Toast;

import com.tencent.mobileqq.activity.TroopAssisSettingActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.managers.TroopAssistantManager;
import com.tencent.mobileqq.widget.QQToast;

import java.util.Map;

public class TroopAssistFriendListObserver extends FriendListObserver {
    final TroopAssisSettingActivity activity;

    public TroopAssistFriendListObserver(TroopAssisSettingActivity paramTroopAssisSettingActivity){
        this.activity = paramTroopAssisSettingActivity;
    }

    protected void onSetGenralSettingsTroopFilter(boolean paramBoolean, Map<String, Integer> paramMap){
        // On failure, the activity's settingMap is replaced with the manager's map for filterKey.
        // TroopMsgSettingClickListener writes into settingMap before the server replies, so this
        // replacement covers that earlier local write.
        if (!paramBoolean) {
            activity.settingMap = TroopAssistantManager.getInstance().getTroopMsgFilterMap(activity.qqAppInterface, activity.filterKey);
            activity.adapter.setSettingMap(activity.settingMap);
            activity.adapter.notifyDataSetChanged();
            activity.updateViews();
        QQToast.makeText(activity.getActivity(), R.string.troop_setting_failed, Toast.LENGTH_SHORT).show(activity.getTitleBarHeight());
        }
    }

    protected void onGetGenralSettings(boolean paramBoolean1,int paramInt, boolean paramBoolean2){
        if (paramBoolean1) {
            activity.settingMap = TroopAssistantManager.getInstance().getTroopMsgFilterMap(activity.qqAppInterface, activity.filterKey);
            activity.adapter.setSettingMap(activity.settingMap);
            activity.adapter.notifyDataSetChanged();
            activity.updateViews();
        }
    }
}
