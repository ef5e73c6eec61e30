/*
 * Dialog click handler that reads the type of one held dataline item and passes that item's uin
 * and session id to LiteActivity.handleItemAction with a code chosen by the type. The which
 * argument is never read, so the button pressed does not affect the branch.
 */
package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.LiteActivity;
import com.welveno.util.DatalineSessionAdapter;

public class DatalineItemActionListener
  implements DialogInterface.OnClickListener
{
  final LiteActivity activity;
  final DatalineSessionAdapter.ItemHolder tempMgr;

  public DatalineItemActionListener(LiteActivity activity, DatalineSessionAdapter.ItemHolder tempMgr)
  {
    this.activity = activity;
    this.tempMgr = tempMgr;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Type -1000 uses peerUin, dismisses the dialog before acting and passes -1; a type matching
    // none of the four values does nothing.
    if (this.tempMgr.getType() == -1000)
    {
      String uin = this.tempMgr.getEntry().peerUin;
      dialog.dismiss();
      LiteActivity.handleItemAction(this.activity, uin, this.tempMgr.getEntry().sessionId, -1);
      return;
    }
    if (this.tempMgr.getType() == -2000)
    {
      // Only this branch reads groupUin instead of peerUin; it passes 0, while -2333 and -2005
      // pass 1 and 2.
      String uin = this.tempMgr.getEntry().groupUin;
      LiteActivity.handleItemAction(this.activity, uin, this.tempMgr.getEntry().sessionId, 0);
      return;
    }
    if (this.tempMgr.getType() == -2333)
    {
      String uin = this.tempMgr.getEntry().peerUin;
      LiteActivity.handleItemAction(this.activity, uin, this.tempMgr.getEntry().sessionId, 1);
      return;
    }
    if (this.tempMgr.getType() == -2005)
    {
      String uin = this.tempMgr.getEntry().peerUin;
      LiteActivity.handleItemAction(this.activity, uin, this.tempMgr.getEntry().sessionId, 2);
    }
  }
}
