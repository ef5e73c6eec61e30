package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.QlinkAdjudicationActivity;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qphone.base.util.QLog;

/**
 * Reacts to the engine's answer to the connect asked for the target phone and turns it into tip
 * messages or a delayed finish.
 */
public class AdjudicationConnectListener extends QlinkLogicEngineListenser {
  final QlinkAdjudicationActivity activity;
  
  public AdjudicationConnectListener(QlinkAdjudicationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onConnecting(long uin, String nick)
  {
    QLog.d("QLINK_QlinkAdjudicationActivity", 1, "onApplyJudgeContactWait, strUin[" + uin + "]");
  }
  
  @Override
  public void onConnected(long uin)
  {
    QLog.d("QLINK_QlinkAdjudicationActivity", 1, "onApplyJudgeContactResult, strUin[" + uin + "]");
    // Results for any other uin are ignored.
    if (!String.valueOf(uin).equals(this.activity.targetUin)) {
      QLog.d("QLINK_QlinkAdjudicationActivity", 1, "onApplyJudgeContactResult, strUin is not equal mBuddyUin[" + this.activity.targetUin + "]");
      return;
    }
    this.activity.statusText.setText(R.string.qlink_adjudication_connected);
    // Waits 500 ms so the success text comes through before the chat opens and the activity
    // finishes.
    new Handler().postDelayed(new AdjudicationConnectedTask(this), 500);
  }
  
  @Override
  public void onConnectedFailed(int errCode)
  {
    this.activity.handler.sendEmptyMessage(1);
  }
  
  @Override
  public void onConnectError(int errCode)
  {
    this.activity.handler.sendEmptyMessage(1);
  }
  
  @Override
  public void onConnectedPeerBusy()
  {
    Message tipMessage = new Message();
    tipMessage.what = 3;
    tipMessage.obj = this.activity.getString(R.string.qlink_transfer_peer_busy);
    this.activity.handler.sendMessage(tipMessage);
  }
}
