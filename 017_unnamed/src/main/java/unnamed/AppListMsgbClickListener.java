/*
 * Turns clicks inside a list item into Message objects sent to the handler from
 * AppListMsgbData._access$300. The view id picks the branch: fixed ids send fixed codes, and any
 * other id is decoded as a reply view of the item. Checks against LoginData's uin decide whether
 * the ownership-dependent branches send anything.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.syteria.applist.AppListMsgbData;
import com.syteria.business.datamodel.LoginData;

public class AppListMsgbClickListener
  implements View.OnClickListener
{
  /**
   * Shared item state, read only through its _access$ methods; _access$500 supplies the item
   * position put in arg1.
   */
  final AppListMsgbData msgbData;

  public AppListMsgbClickListener(AppListMsgbData msgbData)
  {
    this.msgbData = msgbData;
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case 9999:
    {
      Message message = Message.obtain();
      message.what = 151;
      message.arg1 = AppListMsgbData._access$500(this.msgbData);
      AppListMsgbData._access$300(this.msgbData).sendMessage(message);
      break;
    }
    case 2131297818:
    case 2131297819:
      // The entry from _access$200 may be null, and reading its uin would then throw, so the click
      // is ignored.
      if (AppListMsgbData._access$200(this.msgbData) != null)
      {
        int type = AppListMsgbData._access$200(this.msgbData).type;
        Message message = Message.obtain();
        message.what = 6;
        message.obj = AppListMsgbData._access$200(this.msgbData).uin;
        AppListMsgbData._access$300(this.msgbData).sendMessage(message);
      }
      break;
    case 2131297823:
    case 2131297834:
      // Nothing is sent unless the logged-in uin equals the _access$400 value.
      if ((AppListMsgbData._access$200(this.msgbData) != null) && (LoginData.getInstance().getUin() == AppListMsgbData._access$400(this.msgbData)))
      {
        Message message = Message.obtain();
        // Sends 153 when the entry's uin also equals _access$400, and 152 otherwise.
        if ((LoginData.getInstance().getUin() == AppListMsgbData._access$400(this.msgbData)) && (AppListMsgbData._access$200(this.msgbData).uin == AppListMsgbData._access$400(this.msgbData)))
          message.what = 153;
        else
          message.what = 152;
        message.arg1 = AppListMsgbData._access$500(this.msgbData);
        AppListMsgbData._access$300(this.msgbData).sendMessage(message);
      }
      break;
    default:
    {
      // Reply clicks count only for the owner or the entry's author.
      if ((LoginData.getInstance().getUin() != AppListMsgbData._access$400(this.msgbData)) && ((AppListMsgbData._access$200(this.msgbData) == null) || (AppListMsgbData._access$200(this.msgbData).uin != LoginData.getInstance().getUin())))
        break;
      // reply views carry (position + 1) * 10000 + reply index + 1 as their id
      int itemPos = v.getId() / 10000 - 1;
      // Example: with position 2 and id 30004, itemPos is 30004 / 10000 - 1 = 2 and replyPos is
      // 30004 - 30000 - 1 = 3.
      int replyPos = v.getId() - 10000 * (1 + AppListMsgbData._access$500(this.msgbData)) - 1;
      if ((itemPos == AppListMsgbData._access$500(this.msgbData)) && (replyPos >= 0))
      {
        Message message = Message.obtain();
        message.what = 152;
        message.arg1 = AppListMsgbData._access$500(this.msgbData);
        // arg2 = 1 and REPLY_POS set this 152 apart from the fixed-id 152, which leaves arg2 at 0.
        message.arg2 = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("REPLY_POS", replyPos);
        message.setData(bundle);
        AppListMsgbData._access$300(this.msgbData).sendMessage(message);
      }
      break;
    }
    }
  }
}
