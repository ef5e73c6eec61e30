/*
 * Runnable that refreshes the settings list only when fromSource equals conversation; a null or
 * any other source leaves the list untouched.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopAssisSettingActivity;

public class TroopAssistRefreshTask implements Runnable {
    final TroopAssisSettingActivity activity;

    public TroopAssistRefreshTask(TroopAssisSettingActivity paramTroopAssisSettingActivity){
        this.activity = paramTroopAssisSettingActivity;
    }

    @Override
    public void run(){
        if ((activity.fromSource != null) && (activity.fromSource.equals("conversation"))) {
            activity.refreshList();
        }
    }
}
