/*
 * Background task that sends a custom emotion image. It saves a transfer message for the path and
 * sends the image with the returned id. It then records the path as a recent emotion if it is not
 * already listed and finally notifies the waiter. onPostExecute does nothing.
 */
package com.tencent.mobileqq.activity;

import android.os.AsyncTask;

import com.tencent.mobileqq.data.RecentEmotionData;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.transfile.TranDbRecord$PicDbRecord;

import java.util.ArrayList;
import java.util.List;

class ChatActivity$57
  extends AsyncTask<Void, Void, Void>
{
  final ChatActivity activity;
  final String path;
  
  ChatActivity$57(ChatActivity activity, String path)
  {
    super();
    this.activity = activity;
    this.path = path;
  }
  
  @Override
  protected Void doInBackground(Void... params)
  {
    long l = this.activity.saveTransMessage(this.path, this.activity.friendUin);
    this.activity.sendImage(this.activity.chatType, this.activity.friendUin, this.path, l, 1001, TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_PHOTO, "ChatActivity.sendCustomEmotion");
    // The lookup and insert run under activity.lock, so two tasks holding it in turn cannot both
    // see the path as missing and insert it twice. A null query result is treated as an empty
    // list.
    synchronized (this.activity.lock)
    {
      EntityManager manager = this.activity.app.getEntityManagerFactory().createEntityManager();
      List list = manager.query(RecentEmotionData.class, false, null, null, null, null, null, null);
      if (list == null) {
        list = new ArrayList<>();
      }
      if (this.activity.findEmotionMsg(list, 3, 0, this.path) < 0) {
        this.activity.insertEmotionMsg(manager, 3, 0, this.path, list);
      }
      manager.close();
    }
    this.activity.notifyWaiter(true);
    return null;
  }
  
  @Override
  protected void onPostExecute(Void result) {}
}
