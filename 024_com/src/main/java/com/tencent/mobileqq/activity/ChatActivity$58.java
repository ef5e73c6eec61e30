/*
 * A click listener for secret file message bubbles. From the row's send direction and secret file
 * status, it decides whether to open the file, offer a resend or re-receive dialog, or show a
 * one-time guide. Clicks are debounced through the activity's lastSeq timestamp, and the
 * ViewHolder comes from the clicked view's tag. Sent files open at status 1 and offer a resend at
 * 2 and 4. Received files offer a retry download at 6, and open at 2 and 5 after a guide shown
 * once per account.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;

class ChatActivity$58
  implements View.OnClickListener
{
  final ChatActivity activity;
  
  ChatActivity$58(ChatActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Ignore clicks that follow the previous one within 200 ms.
    if (System.currentTimeMillis() - this.activity.lastSeq >= 200L)
    {
      // The timestamp is updated before the tag is checked, so any click within 200 ms is dropped
      // even if the previous click did nothing.
      this.activity.lastSeq = System.currentTimeMillis();
      Object tag = view.getTag();
      if (tag instanceof ViewHolder && tag != null)
      {
        ViewHolder holder = (ViewHolder)tag;
        if (holder.secretFileInfo != null)
        {
          if (QLog.isColorLevel()) {
            QLog.d(SecretFileContents.TAG, 2, "msgId:" + holder.uniseq + "bubble onClick: issend:" + holder.isSend() + "," + holder.secretFileInfo.toString());
          }
          if (holder.isSend())
          {
            switch (holder.secretFileInfo.status)
            {
            case 1:
              if (holder.secretFileInfo != null) {
                this.activity.openSecretFile(holder.uniseq, holder.uin);
              }
              return;
            case 2:
              // Watch-once files at status 2 get nothing. Other status 2 files fall through to the
              // resend dialog like status 4.
              if (holder.secretFileInfo != null && holder.secretFileInfo.isOnlyWatchOnce()) {
                return;
              }
              break;
            case 4:
              break;
            default:
              return;
            }
            // The confirm handler receives this listener and the row. The cancel handler receives
            // only this listener.
            DialogUtil.createCustomDialog(this.activity, 230, this.activity.getString(R.string.secretfile_resend_title), this.activity.getString(R.string.secretfile_resend_message), new ChatActivity$58$1(this, holder), new ChatActivity$58$2(this)).show();
          }
          else
          {
            switch (holder.secretFileInfo.status)
            {
            case 2:
              // Watch-once files at status 2 get nothing. Other status 2 files fall through to the
              // guide-or-open path like status 5.
              if (holder.secretFileInfo != null && holder.secretFileInfo.isOnlyWatchOnce()) {
                return;
              }
              break;
            case 5:
              break;
            case 6:
              DialogUtil.createCustomDialog(this.activity, 230, this.activity.getString(R.string.secretfile_receive_again_title), this.activity.getString(R.string.secretfile_receive_again_message), new ChatActivity$58$3(this, holder), new ChatActivity$58$4(this)).show();
              return;
            default:
              return;
            }
            // Above SDK 10, MODE_MULTI_PROCESS is used so other processes read the same
            // flag.
            SharedPreferences preferences = this.activity.getSharedPreferences("secretfile_pic_guide_4.5.2", Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
            // The guide dialog is shown only once per account.
            if (preferences.getBoolean(String.valueOf(this.activity.app.getCurrentAccountUin()), true))
            {
              // The flag is cleared with a synchronous commit before the dialog shows, so the
              // guide appears only on this first click even if it is never dismissed normally.
              preferences.edit().putBoolean(String.valueOf(this.activity.app.getCurrentAccountUin()), false).commit();
              Dialog guideDialog = new Dialog(this.activity, R.style.SecretFileGuideDialog);
              guideDialog.setCancelable(true);
              guideDialog.setCanceledOnTouchOutside(true);
              guideDialog.setContentView(R.layout.secretfile_pic_guide);
              guideDialog.findViewById(R.id.secretfile_pic_guide_ok).setOnClickListener(new ChatActivity$58$5(this, guideDialog));
              // The dismiss listener receives the row, so what follows the guide runs after it
              // closes, whether by the OK button, the back key or a touch outside.
              guideDialog.setOnDismissListener(new ChatActivity$58$6(this, holder));
              guideDialog.show();
            }
            else
            {
              this.activity.openSecretFile(holder.uniseq, holder.uin);
            }
          }
        }
      }
    }
  }
}
