package com.tencent.mobileqq.activity.recent.data;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.RecentUser;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChangeMachineManager;

public class RecentItemChangeMachine
  extends RecentUserBaseData
{
  /**
   * Defaults to read, so a missing or unparsable message shows no unread count.
   */
  boolean isRead = true;
  
  public RecentItemChangeMachine(RecentUser user)
  {
    super(user);
    // mUnreadFlag is fixed at 2 for this item type.
    this.mUnreadFlag = 2;
  }
  
  /**
   * Returns without change when app or context is null. Otherwise it reads the read state from the
   * user's JSON message and takes the title and last message from the manager, falling back to
   * resource strings.
   */
  @Override
  public void update(QQAppInterface app, Context context)
  {
    if ((app == null) || (context == null)) {
      return;
    }
    super.update(app, context);
    String msg;
    if ((this.mUser.msg != null) && ((this.mUser.msg instanceof String)))
    {
      msg = (String)this.mUser.msg;
      if (msg != null) {
        try
        {
          // On a JSON error isRead keeps its last value, which starts as true.
          this.isRead = new JSONObject(msg).getBoolean("isRead");
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    }
    if (this.isRead) {
      // The unread count is only ever 0 or 1.
      this.mUnreadNum = 0;
    } else {
      this.mUnreadNum = 1;
    }
    this.mDisplayTime = this.mUser.showUpTime;
    ChangeMachineManager manager = (ChangeMachineManager)app.getManager(183);
    // An existing title is kept. Only an empty one is filled, from the manager or else the default
    // string.
    if (TextUtils.isEmpty(this.mTitleName)) {
      if (TextUtils.isEmpty(manager.titleName)) {
        this.mTitleName = context.getResources().getString(2131697723);
      } else {
        this.mTitleName = manager.titleName;
      }
    }
    // The last message is replaced on every update, unlike the title.
    if (TextUtils.isEmpty(manager.lastMsg)) {
      this.mLastMsg = context.getResources().getString(2131697722);
    } else {
      this.mLastMsg = manager.lastMsg;
    }
  }
}
