/*
 * Dialog button handler for the secure-message session screen. It asks the activity's handler to
 * set shielding for the stored uin to the opposite of the flag given at construction, and passes
 * along the extra info from SecMsgUtil.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;
import com.tencent.mobileqq.utils.SecMsgUtil;

public class BlockClickListener
  implements DialogInterface.OnClickListener
{
  final SecMsgSessionAIOActivity activity;
  final String uin;
  final boolean blockFlag;

  public BlockClickListener(SecMsgSessionAIOActivity paramSecMsgSessionAIOActivity, String paramString, boolean paramBoolean)
  {
    this.activity = paramSecMsgSessionAIOActivity; this.uin = paramString; this.blockFlag = paramBoolean;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // No request is made while the handler is null. The flag is inverted before sending, so a flag
    // of true sends false.
    if (((SecMsgSessionAIOActivity)this.activity).secMsgHandler != null)
      ((SecMsgSessionAIOActivity)this.activity).secMsgHandler.setShield(this.uin, !this.blockFlag, SecMsgUtil.getExtraInfo());
  }
}
