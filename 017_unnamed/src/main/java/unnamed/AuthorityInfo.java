/*
 * Holds app id, app name and callback URL as public strings, each starting null, together with the
 * AuthorityActivity it was made for. The public constructor ignores its listener argument.
 */
package unnamed;

import com.tencent.open.agent.AuthorityActivity;

public class AuthorityInfo
{
  public String appId;
  public String appName;
  public String callbackUrl;
  final AuthorityActivity activity;

  private AuthorityInfo(AuthorityActivity paramAuthorityActivity)
  {
    this.activity = paramAuthorityActivity;
  }

  public AuthorityInfo(AuthorityActivity paramAuthorityActivity, AuthorityCancelListener paramAuthorityCancelListener)
  {
    this(paramAuthorityActivity);
  }
}
