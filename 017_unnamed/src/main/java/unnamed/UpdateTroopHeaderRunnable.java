/*
 * Posted by onGetMutilTroopInfoResult with the memo and member count copied at callback time. It
 * shows both, then refreshes the troop info section from activity.troopInfo.
 */
package unnamed;

class UpdateTroopHeaderRunnable implements Runnable {
    final TroopSettingsObserver outer;
    final String memo;
    final int memberCount;
    UpdateTroopHeaderRunnable(TroopSettingsObserver observer, String str, int i) {
        this.outer = observer;
        this.memo = str;
        this.memberCount = i;
    }

    public void run() {
        outer.activity.memoView.setText(memo);
        // Example: a count of 25 is shown as "25人".
        outer.activity.memberCountView.setText(String.valueOf(memberCount) + "人");
        outer.activity.refreshTroopInfo(outer.activity.troopInfo);
    }
}
