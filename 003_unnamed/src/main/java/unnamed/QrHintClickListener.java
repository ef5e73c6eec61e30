/*
 * Switches the receive screen back to the scan view when tapped. It keeps the session online,
 * hides the search panel and shows the scan hint and peer request panels. It also resets the
 * rescan area and bottom bar styling, and restarts the camera refresh unless the activity reports
 * that the scanner needs a restart. Each view gets the opposite setting to SearchTabClickListener,
 * so the two listeners toggle between the same layouts.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

/**
 * 点击重新扫码
 */
public class QrHintClickListener 
implements View.OnClickListener 
{
  
  public QrHintClickListener(QlinkRecvDefaultActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZ4nnpGMUSIMCoSoVOLFXz8cHDfyr7gl50m49NcUcYQbhfrD7bSeUUvqIDFyiOK3RQCpEjnHhQ6Bp4rwPz+MVS9");
    QlinkRecvDefaultActivity.setKeepOnline(activity, true);
    
    // Visibility values 8 and 0 are the platform constants View.GONE and View.VISIBLE, so this
    // file mixes raw and named forms.
    QlinkRecvDefaultActivity.getSearchLayout(activity).setVisibility(8);
    QlinkRecvDefaultActivity.getScanLayout(activity).setClickable(true);
    QlinkRecvDefaultActivity.getSearchingText(activity).setVisibility(8);
    QlinkRecvDefaultActivity.getSearchingHintText(activity).setVisibility(0);
    QlinkRecvDefaultActivity.getScanLayout(activity).setBackgroundResource(2130840705);
    QlinkRecvDefaultActivity.getPeerRequestLayout(activity).setVisibility(0);
    
    // Only one of the scan and rescan areas is clickable at a time; this branch makes the scan
    // area clickable and the rescan area not.
    QlinkRecvDefaultActivity.getRescanLayout(activity).setClickable(false);
    QlinkRecvDefaultActivity.getRescanText(activity).setVisibility(View.VISIBLE);
    QlinkRecvDefaultActivity.getRescanTipText(activity).setVisibility(View.GONE);
    QlinkRecvDefaultActivity.getRescanLayout(activity).setBackgroundResource(2130840708);
    QlinkRecvDefaultActivity.getBottomLayout(activity).setBackgroundColor(activity.getResources().getColor(2131492916));
    QlinkRecvDefaultActivity.getScanHintText(activity).setText("请扫描对方发文件时生成的二维码");
    
    // When no scanner restart is needed, the camera hint is shown and the activity's refreshTask
    // is posted on the scanner view 200 ms later; otherwise nothing in this listener touches the
    // scanner.
    if (!QlinkRecvDefaultActivity.isNeedRestartScanner(activity))
    {
      QlinkRecvDefaultActivity.getCameraHintLayout(activity).setVisibility(View.VISIBLE);
      QlinkRecvDefaultActivity.getScannerView(activity).postDelayed(activity.refreshTask, 200);
    }
    QlinkProxyForQQ.getInstance().report("0X8005CC8", 1);
  }
  
  final QlinkRecvDefaultActivity activity;
}
