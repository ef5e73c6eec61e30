/*
 * Posted by onModifyTroopInfoResult after a successful card change. It shows the new card name and
 * then a toast placed below the title bar.
 */
package unnamed;

import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.widget.QQToast;

class UpdateMemberToastRunnable implements Runnable {
    final TroopSettingsObserver outer;
    final TroopMemberCardInfo info;

    UpdateMemberToastRunnable(
            TroopSettingsObserver observer, TroopMemberCardInfo troopMemberCardInfo) {
        this.outer = observer;
        this.info = troopMemberCardInfo;
    }

    public void run() {
        // Both null and empty names become null before being set.
        String str = (this.info.name == null || this.info.name.length() == 0) ? null : this.info.name;
        outer.activity.nameView.setText(str);
        // The toast uses the application context and a string resource id.
        QQToast.makeText(outer.activity.getApplicationContext(), 2131493773, 1)
                .show(outer.activity.getTitleBarHeight());
    }
}
