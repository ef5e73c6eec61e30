/*
 * Retry button handler that dispatches on the value from _access$000. A value of 1 calls
 * _access$100, 2 calls _access$200, and any other value does nothing. The dialog itself is not
 * touched here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.open.agent.AuthorityActivity;

public class AuthorityRetryListener
  implements DialogInterface.OnClickListener
{
  final AuthorityActivity activity;

  public AuthorityRetryListener(AuthorityActivity paramAuthorityActivity)
  {
    this.activity = paramAuthorityActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (AuthorityActivity._access$000(this.activity) == 1)
      AuthorityActivity._access$100(this.activity);
    else if (AuthorityActivity._access$000(this.activity) == 2)
      AuthorityActivity._access$200(this.activity);
  }
}
