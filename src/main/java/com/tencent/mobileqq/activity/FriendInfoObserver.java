/*
 * Starts a new FriendInfoLoadThread for ModifyFriendInfoActivity each time a friend-list event
 * names the friend that activity shows.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.FriendListObserver;

import unnamed.FriendInfoLoadThread;

/** ModifyFriendInfoActivity's friend-list observer: reloads the shown remark and group when this friend changes. */
public class FriendInfoObserver extends FriendListObserver
{
  final ModifyFriendInfoActivity activity;

  public FriendInfoObserver(ModifyFriendInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onUpdateFriendInfo(String uin, boolean isSuccess)
  {
    // A failed profile update is ignored, and a null friendUin means no friend is shown yet, so
    // nothing reloads.
    if (isSuccess && this.activity.friendUin != null && this.activity.friendUin.equals(uin)) {
      new FriendInfoLoadThread(this.activity).start();
    }
  }

  @Override
  protected void onUpdateMoveGroup(String uin, byte newGroupId, byte oldGroupId)
  {
    // Group moves carry no success flag, so every move of this friend reloads.
    if (this.activity.friendUin != null && this.activity.friendUin.equals(uin)) {
      new FriendInfoLoadThread(this.activity).start();
    }
  }
}
