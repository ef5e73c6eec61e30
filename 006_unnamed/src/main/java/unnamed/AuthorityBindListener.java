/*
 * Bridges the login service's bind-finished callback to AuthorityActivity. It first calls
 * onWtServiceBound, then _access$900 on the same activity, in that order.
 */
package unnamed;

import com.tencent.mobileqq.msf.core.wtlogin.WtServiceBindListener;
import com.tencent.open.agent.AuthorityActivity;

public class AuthorityBindListener
  implements WtServiceBindListener
{
  final AuthorityActivity activity;
  
  public AuthorityBindListener(AuthorityActivity paramAuthorityActivity)
  {
    activity = paramAuthorityActivity;
  }
  
  public void onBindFinished()
  {
    activity.onWtServiceBound();
    AuthorityActivity._access$900(activity);
  }
}
