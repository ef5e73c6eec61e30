/*
 * When the attached dialog is cancelled, sets result code 0 (Activity.RESULT_CANCELED) on the
 * AuthorityActivity and finishes it.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.open.agent.AuthorityActivity;

public class AuthorityCancelListener
  implements DialogInterface.OnCancelListener
{
  final AuthorityActivity activity;

  public AuthorityCancelListener(AuthorityActivity paramAuthorityActivity)
  {
    this.activity = paramAuthorityActivity;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.setResult(0);
    this.activity.finish();
  }
}
