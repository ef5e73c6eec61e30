/*
 * Runnable posted by TroopInfoObserver2 that writes a memo and a member count captured earlier
 * into the activity's views, the count suffixed with 人, then rebinds whatever activity.troopInfo
 * holds when it runs.
 */
package unnamed;

class TroopMemoUpdateTask implements Runnable {
  final TroopInfoObserver2 owner;
  final String memo;
  final int memberCount;

  TroopMemoUpdateTask(TroopInfoObserver2 paramChatOptionActivity, String troopMemo, int sumNum)
  {
    this.owner = paramChatOptionActivity;
    this.memo = troopMemo;
    this.memberCount = sumNum;
  }

  public void run() {
    this.owner.activity.memoView.setText(this.memo);
    this.owner.activity.memberNumView.setText(String.valueOf(this.memberCount) + "人");
    this.owner.activity.bindTroopInfo(this.owner.activity.troopInfo);
  }
}
