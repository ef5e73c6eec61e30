/*
 * Send-completion callback that hands each result to the detector's hello, verify and
 * passive-verify handlers in that order; all three receive the same success flag and sequence.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr;

public class SendCompleteCallback
  implements QlinkSignalMgr.ISendedCallback
{
  final QlinkNbyContactDetector detector;
  
  public SendCompleteCallback(QlinkNbyContactDetector detector)
  {
    this.detector = detector;
  }
  
  @Override
  public void onSended(boolean success, long seq)
  {
    // The sequence is narrowed to int, keeping only its low 32 bits; for example, 0x100000005
    // becomes 5.
    int sendSeq = (int)seq;
    QlinkNbyContactDetector.handleHelloResponse(this.detector, success, sendSeq);
    QlinkNbyContactDetector.handleVerifyResponse(this.detector, success, sendSeq);
    QlinkNbyContactDetector.handlePassiveVerifyResponse(this.detector, success, sendSeq);
  }
}
