/*
 * Click handler for the error dialog that SecMsgReplyObserver builds; its onClick body is empty,
 * so a click adds no action of its own.
 */
package unnamed;

import android.content.DialogInterface;

class ReplyErrorDialogListener
  implements DialogInterface.OnClickListener
{
  final SecMsgReplyObserver observer;

  ReplyErrorDialogListener(SecMsgReplyObserver paramSecMsgReplyObserver)
  {
    this.observer = paramSecMsgReplyObserver;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
