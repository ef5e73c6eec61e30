/*
 * Delayed task that shows the connect hint on the owning listener's prepare screen, skipping it if
 * that screen is finishing.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

class ConnectHintRunnable implements Runnable {

  final RecvPrepareEngineListener owner;

  ConnectHintRunnable(RecvPrepareEngineListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (!this.owner.activity.isFinishing()) {
      QlinkRecvPrepareActivity.showHint(this.owner.activity);
    }
  }
}
