/*
 * Click handler for a dialog button. On any button index it sets result code 0 on the
 * AuthorityActivity and finishes it.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.open.agent.AuthorityActivity;

public class AuthorityExitListener
  implements DialogInterface.OnClickListener
{
  final AuthorityActivity activity;

  public AuthorityExitListener(AuthorityActivity paramAuthorityActivity)
  {
    this.activity = paramAuthorityActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.setResult(0);
    this.activity.finish();
  }
}
