/*
 * Runs as a task that completes the confess request currently held by the manager and may then
 * open the confess chat. It fills a missing name and resolves a zero status through manager
 * lookups. Only status 1 goes on to pick a message sequence number from the local history for the
 * target, or a random one. It then hands the request, current time and sequence to
 * enterGroupRecConfessChat.
 */
package com.tencent.mobileqq.confess;

import android.text.TextUtils;

import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.qphone.base.util.QLog;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import unnamed.ConfessManager;
import unnamed.ConfessRequest;
import unnamed.DiscussionNameUtils;
import unnamed.TimeUtils;

public class ConfessManager$4
  implements Runnable
{
  final ConfessManager manager;
  final String targetUin;
  final ConfessRequest request;
  
  public ConfessManager$4(ConfessManager paramConfessManager, String paramString, ConfessRequest paramConfessRequest)
  {
    this.manager = paramConfessManager;
    this.targetUin = paramString;
    this.request = paramConfessRequest;
  }
  
  @Override
  public void run()
  {
    // This is the manager's current request, not the captured one; the captured request only
    // supplies ownerUin for the name lookup.
    ConfessRequest localConfessRequest = this.manager.request;
    if ((localConfessRequest != null) && (this.manager.app != null))
    {
      if (TextUtils.isEmpty(localConfessRequest.name)) {
        localConfessRequest.name = DiscussionNameUtils.getRequestName(this.manager.app, this.targetUin, this.request.ownerUin);
      }
      // A zero status is replaced by a lookup from the request's identifying fields; a nonzero
      // status is kept.
      if (localConfessRequest.status == 0) {
        localConfessRequest.status = this.manager.getRequestStatus(this.targetUin, localConfessRequest.ownerUin, localConfessRequest.discussionUin, localConfessRequest.confessUin, localConfessRequest.sourceType);
      }
      // Any other status ends the task, leaving only the name and status updates.
      if (localConfessRequest.status == 1)
      {
        long l2 = TimeUtils.now();
        List<ChatMessage> localList = this.manager.app.getMessageFacade().getMessages(this.targetUin, 1);
        long l1;
        // continue after the last local message, or start from a random sequence when there is none
        if ((localList != null) && (!localList.isEmpty()))
        {
          // For example, a last message with shmsgseq 41 gives 42.
          l1 = localList.get(localList.size() - 1).shmsgseq + 1L;
        }
        else
        {
          // Clearing the sign bit keeps this value non-negative.
          l1 = new Random().nextInt() & Integer.MAX_VALUE;
          // The flag travels with the request into enterGroupRecConfessChat and shows in the log
          // below.
          localConfessRequest.randomSeq = true;
        }
        if (QLog.isDevelopLevel()) {
          QLog.i("ConfessManager", 4, String.format(Locale.getDefault(), "enterGroupRecConfessChat shmsgseq: %s isRandomShmsgseq:%s", new Object[] { Long.valueOf(l1), Boolean.valueOf(localConfessRequest.randomSeq) }));
        }
        // The same current time fills both time arguments.
        this.manager.enterGroupRecConfessChat(this.targetUin, localConfessRequest, l2, l2, l1);
      }
    }
  }
}
