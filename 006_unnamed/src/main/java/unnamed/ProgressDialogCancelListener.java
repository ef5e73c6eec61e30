/*
 * Cancel listener for the progress dialog that ChatHistoryHandler opens on code 4. It dismisses
 * that dialog through the history field and re-enables actionButton, as the end codes do.
 */
package unnamed;

import android.content.DialogInterface;

class ProgressDialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final ChatHistoryHandler handler;
  
  ProgressDialogCancelListener(ChatHistoryHandler paramChatHistoryHandler)
  {
    handler = paramChatHistoryHandler;
  }
  
  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    handler.history.progressDialog.dismiss();
    handler.history.actionButton.setEnabled(true);
  }
}
