/*
 * Posted by onGetTroopMemberCardInfoResult with the current account's card; it shows the card name
 * in nameView.
 */
package unnamed;

import com.tencent.mobileqq.data.TroopMemberCardInfo;

class UpdateMemberCardNameRunnable implements Runnable {
    final TroopSettingsObserver outer;
    final TroopMemberCardInfo info;

    UpdateMemberCardNameRunnable(TroopSettingsObserver observer, TroopMemberCardInfo troopMemberCardInfo) {
        outer = observer;
        info = troopMemberCardInfo;
    }

    public void run() {
        // An empty name becomes null, so the view gets the same value for "" and null.
        String str = (info.name == null || info.name.length() == 0) ? null : info.name;
        this.outer.activity.nameView.setText(str);
    }
}
