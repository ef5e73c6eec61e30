/*
 * Listens for adjudication engine events and acts only on send results for activity.targetUin.
 * Codes 7, -5, -4 and -1 send failure message 1. Codes 0 and 1 show the connected text, play a
 * sound and finish through a task posted after 500 ms. Codes 3, 5 and 6 send the tips as message
 * 3, or message 1 when the tips are empty. Code -3 retries after 1 s, but only while offline, and
 * code 1000 sends the idle tip (5). Other result codes are ignored.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qlink.activity.QlinkAdjudicationActivity;
import com.tencent.qlink.engine.QlinkEngineListenser;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qphone.base.util.QLog;

public class JudgeContactListener extends QlinkEngineListenser {
  final QlinkAdjudicationActivity activity;
  
  public JudgeContactListener(QlinkAdjudicationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(String info) {
    super.onError(info);
  }
  
  @Override
  public void onDeviceChanged(String strUin)
  {
    QLog.d("QLINK_QlinkAdjudicationActivity", 1, "onApplyJudgeContactWait, strUin[" + strUin + "]");
  }
  
  @Override
  public void onFileSendResult(String strUin, boolean suc, int result, String ssid, int retCode, String tips)
  {
    QLog.d("QLINK_QlinkAdjudicationActivity", 1, "onApplyJudgeContactResult, strUin[" + strUin + "], suc[" + suc + "], result[" + result + "]," + "ssid[" + ssid + "], retCode[" + retCode + "]");
    
    if (strUin == null) {
      QLog.e("QLINK_QlinkAdjudicationActivity", 1, "onApplyJudgeContactResult, strUin is null");
      return;
    }
    
    // The comparison ignores case; results for any other uin are dropped.
    if (!strUin.equalsIgnoreCase(this.activity.targetUin)) {
      QLog.d("QLINK_QlinkAdjudicationActivity", 1, "onApplyJudgeContactResult, strUin is not equal mBuddyUin[" + this.activity.targetUin + "]");
      return;
    }
    
    if (!strUin.equalsIgnoreCase(this.activity.targetUin)) {
      return;
    }
    switch (result) {
    case 7: 
    case -5: 
    case -4: 
    case -1: 
      this.activity.handler.sendEmptyMessage(1);
      break;
    default:
      break;
    case 0: 
    case 1: 
      this.activity.statusText.setText(R.string.qlink_adjudication_connected);
      QlinkUIUtil.playSound(QlinkAdjudicationActivity.getSoundContext(this.activity), this.activity, Uri.parse("android.resource://" + this.activity.getApplicationContext().getPackageName() + "/2131165197"));

      // needsTip is read now, so the finish task uses the value current when success arrived.
      boolean needsTip = QlinkAdjudicationActivity.getJudgeHelper(this.activity)
		.getSender().needsTip();
      
      // new Handler() binds to the calling thread's looper, and the constructor throws if that
      // thread has none.
      new Handler().postDelayed(new JudgeContactFinishTask(this, result, needsTip), 500);
      break;
    case 3: 
    case 5: 
    case 6: 
      if ((tips == null) || (tips.length() <= 0)) {
        this.activity.handler.sendEmptyMessage(1);
      }
      else {
        Message tipMessage = new Message();
        tipMessage.what = 3;
        tipMessage.obj = tips;
        this.activity.handler.sendMessage(tipMessage);
      }
      break;
    case -3: 
      // When the network is available, -3 does nothing.
      if (!NetworkUtil.isNetworkAvailable(this.activity)) {
        this.activity.handler.postDelayed(new JudgeContactRetryTask(this), 1000L);
      }
      break;
    case 1000: 
      this.activity.handler.sendEmptyMessage(5);
      break;
    }
  }
}
