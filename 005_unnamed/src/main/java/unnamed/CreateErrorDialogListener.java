/*
 * Click handler for the error dialog that CreateSessionObserver builds; its onClick body is empty,
 * so a click adds no action of its own.
 */
package unnamed;

import android.content.DialogInterface;

class CreateErrorDialogListener
  implements DialogInterface.OnClickListener
{
  final CreateSessionObserver observer;

  CreateErrorDialogListener(CreateSessionObserver paramCreateSessionObserver)
  {
    this.observer = paramCreateSessionObserver;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
