/*
 * Click handler for chat history dialogs whose body is empty, so pressing its button runs no
 * screen code.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatHistory;

public class HistoryDialogNoOpListener
  implements DialogInterface.OnClickListener
{
  final ChatHistory history;
  
  public HistoryDialogNoOpListener(ChatHistory paramChatHistory)
  {
    history = paramChatHistory;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
