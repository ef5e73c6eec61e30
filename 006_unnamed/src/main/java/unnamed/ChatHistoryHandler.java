/*
 * Turns status codes in Message.what into UI updates on a ChatHistory screen. Codes 0, 1, 3 and 7
 * end an operation: they re-enable the action button, dismiss the progress dialog if one exists,
 * then refresh the list (0) or show a tip (1, 3, 7). Code 2 starts loading and code 4 opens a
 * progress dialog. Code 5 shows a tip alone; code 6 re-enables the button and hides the empty view
 * only when the network is supported. Other codes are ignored.
 */
package unnamed;

import android.view.View;
import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

public class ChatHistoryHandler
  extends Handler
{
  final ChatHistory history;
  
  public ChatHistoryHandler(ChatHistory paramChatHistory)
  {
    history = paramChatHistory;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default: 
      return;
    case 0: 
      history.actionButton.setEnabled(true);
      if (history.progressDialog != null) {
        history.progressDialog.dismiss();
      }
      history.refreshList();
      return;
    case 7: 
      history.actionButton.setEnabled(true);
      if (history.progressDialog != null) {
        history.progressDialog.dismiss();
      }
      history.showTip(R.drawable.chat_history_tip_icon, history.getString(R.string.chat_history_tip_code7));
      return;
    case 2: 
      history.startLoading();
      return;
    case 1: 
      history.actionButton.setEnabled(true);
      if (history.progressDialog != null) {
        history.progressDialog.dismiss();
      }
      history.showTip(R.drawable.chat_history_tip_icon, history.getString(R.string.chat_history_tip_code1));
      return;
    case 3: 
      history.actionButton.setEnabled(true);
      if (history.progressDialog != null) {
        history.progressDialog.dismiss();
      }
      history.showTip(R.drawable.chat_history_tip_icon, history.getString(R.string.chat_history_tip_code3));
      return;
    case 4: 
      // Each code 4 message stores a new dialog in progressDialog. The message's obj must be
      // non-null, since its toString() becomes the dialog text.
      history.progressDialog = new Dialog(history, R.style.ChatHistoryProgressDialogTheme);
      history.progressDialog.setContentView(R.layout.qq_profilecard_moreinfo_item_qqgames);
      ((TextView)history.progressDialog.findViewById(R.id.message)).setText(paramMessage.obj.toString());
      history.progressDialog.setOnCancelListener(new ProgressDialogCancelListener(this));
      history.progressDialog.show();
      return;
    case 5: 
      // Unlike codes 1, 3 and 7, this tip leaves the action button and the dialog as they are.
      history.showTip(R.drawable.chat_history_tip_icon, history.getString(R.string.chat_history_tip_code5));
      return;
    case 6: 
      history.actionButton.setEnabled(true);
      if (NetworkUtil.isNetSupport(BaseApplication.getContext())) {
        history.emptyView.setVisibility(View.GONE);
      }
      return;
    }
  }
}
