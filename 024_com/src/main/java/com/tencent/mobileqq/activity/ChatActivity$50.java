/*
 * Receives file transfer status messages for the chat screen and updates the matching message row.
 * Each message carries a FileMsg in obj and a status code in what. Only transfers whose peer
 * (toUin when set, else friendUin) is the open conversation's friend are handled. File type 4 goes
 * to the secret file status update. Other types set the finished flag, then show a toast for 5000,
 * refresh the row with progress throttling, or, for 1003 and 2003, wake waiters and handle voice
 * auto-play.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.os.Message;

import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.transfile.BaseTransProcessor;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

class ChatActivity$50
  extends TransProcessorHandler
{
  final ChatActivity activity;
  
  ChatActivity$50(ChatActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    int what = message.what;
    FileMsg fileMsg = (FileMsg)message.obj;
    if (QLog.isColorLevel()) {
      QLog.d("ChatActivity", 2, "msgId:" + fileMsg.uniseq + " transferListener status: " + what);
    }
    String peerUin = fileMsg.friendUin;
    if (fileMsg.toUin != null) {
      peerUin = fileMsg.toUin;
    }
    // The key is plain concatenation: peer "100", uniseq 7 and chatType 0 give "10070". Holder is
    // null when no row matches the key.
    String key = peerUin + fileMsg.uniseq + this.activity.chatType;
    ViewHolder holder = this.activity.findViewHolderByTaskKey(key);
    if (this.activity.friendUin.equals(peerUin))
    {
      if (fileMsg.fileType == 4)
      {
        if (holder != null)
        {
          if (QLog.isColorLevel()) {
            QLog.d(SecretFileContents.TAG, 2, "msgId:" + holder.uniseq + "(ChatActivity.transferListener)msgId:" + fileMsg.uniseq + ",from:" + fileMsg.fromUin + ",to:" + fileMsg.toUin);
          }
          if (QLog.isColorLevel()) {
            QLog.d("ChatActivity", 2, "msgId:" + holder.uniseq + " transferListener status: " + what + " key " + key);
          }
          if (QLog.isColorLevel()) {
            QLog.d(SecretFileContents.TAG, 2, "msgId:" + holder.uniseq + " transferListener secretfile status:" + what + ",key:" + key + ",id:" + holder.uniseq);
          }
          this.activity.chatAdapter.updateSecretFileStatus(holder, what);
        }
        else if (QLog.isColorLevel())
        {
          QLog.d(SecretFileContents.TAG, 2, "(ChatActivity.transferListener) secretfile holder is null");
        }
      }
      else
      {
        boolean finished;
        // Only code 1004 marks the transfer finished. The flag goes to the adapter even when
        // holder is null.
        if (what == 1004) {
          finished = true;
        } else {
          finished = false;
        }
        if (this.activity.chatAdapter != null) {
          this.activity.chatAdapter.setTransferFinished(holder, finished);
        }
        if (what == 5000)
        {
          // Code 5000 shows a long toast below the title bar instead of refreshing the row.
          QQToast.makeText(this.activity, R.string.advance_mode_title, 1).show(this.activity.getTitleBarHeight());
        }
        else if (what != 1003 && what != 2003)
        {
          if (QLog.isColorLevel()) {
            QLog.d("ChatActivity", 2, "transferListener key " + key);
          }
          // Only codes 2002 and 1002 can be dropped. Any other code refreshes even within 200 ms
          // of the last recorded time.
          long now = System.currentTimeMillis();
          // Progress updates for the same key are throttled to one per 200 ms.
          if ((this.activity.lastTimeMap.containsKey(key) && now - this.activity.lastTimeMap.get(key).longValue() < 200L
              && (what == 2002 || what == 1002) ? 0 : 1) == 0)
          {
            if (QLog.isColorLevel()) {
              QLog.d("ChatActivity", 2, "transferListener don't needRefresh in 200ms");
            }
          }
          else
          {
            // Only a matched row records the time, so updates without a row never start throttling
            // for the key.
            if (holder != null) {
              this.activity.lastTimeMap.put(key, now);
            }
            if (holder != null) {
              switch (fileMsg.fileType)
              {
              case 0:
                if (QLog.isColorLevel()) {
                  QLog.d("ChatActivity", 2, "transferListener FileMsg.TRANSFILE_TYPE_FILE id " + holder.uniseq + " itemStatus " + holder.itemStatus);
                }
                this.activity.chatAdapter.updateFileStatus(holder, what, false);
                break;
              case 1:
              case 131075:
                // For picture types, a holder in state 0 refreshes only on 1005, 1002 or a
                // finished transfer. Other codes are skipped.
                if (holder.state == 0 && what != 1005 && !finished && what != 1002) {
                  break;
                }
                this.activity.chatAdapter.updatePicStatus(holder, what, true);
                break;
              case 2:
                // This checks the FileMsg's own status, not what. Status 1005 or 1004 wakes
                // waiters. Otherwise sendStatus -2, -3 and -1 map to 1001, 1003 and 1005, and any
                // other sendStatus passes what through.
                if (fileMsg.status != 1005 && fileMsg.status != 1004)
                {
                  if (holder.sendStatus == -2L) {
                    this.activity.chatAdapter.updatePttStatus(holder, 1001);
                  } else if (holder.sendStatus == -3L) {
                    this.activity.chatAdapter.updatePttStatus(holder, 1003);
                  } else if (holder.sendStatus == -1L) {
                    this.activity.chatAdapter.updatePttStatus(holder, 1005);
                  } else {
                    this.activity.chatAdapter.updatePttStatus(holder, what);
                  }
                }
                else
                {
                  this.activity.notifyWaiter(true);
                }
                this.activity.dispatchAutoPlay(fileMsg.fileType, what, fileMsg.uniseq, fileMsg.filePath, false);
                break;
              case 65537:
                // On code 1000, the row's progress view is bound to the running processor found by
                // uin and uniseq when it is a BaseTransProcessor. Waiters are woken before the
                // picture refresh.
                if (what == 1000)
                {
                  IHttpCommunicatorListener listener = this.activity.app.getTransFileController().findProcessor(holder.uin, holder.uniseq);
                  if (QLog.isColorLevel()) {
                    QLog.d("ChatActivity", 2, "handleMessage :" + holder.uin + "," + holder.uniseq);
                  }
                  if (listener instanceof BaseTransProcessor)
                  {
                    if (QLog.isColorLevel()) {
                      QLog.d("ChatActivity", 2, "handleMessage processor:" + listener);
                    }
                    holder.progressView.setProcessor((BaseTransProcessor)listener);
                  }
                  this.activity.notifyWaiter(true);
                }
                this.activity.chatAdapter.updatePicStatus(holder, what, true);
                break;
              default:
                break;
              }
            }
          }
        }
        else
        {
          // For codes 1003 and 2003, a picture type (131075, 1, 65537, 65538) with 1003 always
          // wakes waiters with false. Otherwise waiters are woken unless the file is a streamed
          // voice file.
          if (fileMsg.fileType != 131075 && fileMsg.fileType != 1 && fileMsg.fileType != 65537 && fileMsg.fileType != 65538 || what != 1003)
          {
            if ((!fileMsg.isStream || fileMsg.fileType != 2) && (what != 1003 || fileMsg.fileType != 65538)) {
              this.activity.notifyWaiter(false);
            }
          }
          else
          {
            this.activity.notifyWaiter(false);
          }
          // Voice files also go to auto-play, and the message facade is told the open
          // conversation's messages changed.
          if (fileMsg.fileType == 2)
          {
            this.activity.dispatchAutoPlay(fileMsg.fileType, what, fileMsg.uniseq, fileMsg.filePath, false);
            this.activity.app.getMessageFacade().notifyMessageChanged(this.activity.friendUin, this.activity.chatType);
          }
        }
      }
    }
  }
}
