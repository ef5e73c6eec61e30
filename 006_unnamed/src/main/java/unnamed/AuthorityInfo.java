/*
 * Holds three public text fields tied to an AuthorityActivity. The public constructor ignores its
 * handler argument and delegates to the private one.
 */
package unnamed;

import com.tencent.open.agent.AuthorityActivity;

public class AuthorityInfo
{
  public String firstText;
  public String secondText;
  public String thirdText;
  final AuthorityActivity activity;
  
  private AuthorityInfo(AuthorityActivity paramAuthorityActivity)
  {
    activity = paramAuthorityActivity;
  }
  
  public AuthorityInfo(AuthorityActivity paramAuthorityActivity, AuthorityHandler paramAuthorityHandler)
  {
    this(paramAuthorityActivity);
  }
}
