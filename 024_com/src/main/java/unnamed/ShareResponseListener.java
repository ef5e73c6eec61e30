/*
 * Handles a share SDK response for one transaction and ignores responses carrying any other
 * transaction id. On a match, code 0 shows a success toast, -2 shows nothing and any other code
 * shows an error toast. In each of these cases it then removes the activity's shareObserver from
 * WXShareHelper.
 */
package unnamed;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mobileqq.teamworkforgroup.TeamWorkTransparentShareActivity;
import com.tencent.mobileqq.wxapi.WXShareHelper;

public class ShareResponseListener
  implements WXShareResponseObserver
{
  final TeamWorkTransparentShareActivity activity;
  final String transactionId;
  
  public ShareResponseListener(TeamWorkTransparentShareActivity activity, String transactionId)
  {
    this.activity = activity;
    this.transactionId = transactionId;
  }
  
  @Override
  public void onShareResponse(BaseResp resp)
  {
    // Calling equals on the stored id means a response with a null transaction simply fails the
    // match.
    if (this.transactionId.equals(resp.transaction))
    {
      BaseApplicationImpl.getContext();
      switch (resp.errCode)
      {
      case -2:
        break;
      case 0:
        ShareToast.show(2, 2131720038);
        break;
      default:
        ShareToast.show(1, 2131720019);
        break;
      }
      WXShareHelper.getInstance().removeObserver(this.activity.shareObserver);
    }
  }
}
