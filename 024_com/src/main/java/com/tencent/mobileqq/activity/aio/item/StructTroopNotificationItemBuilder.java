/*
 * A subclass of StructingMsgItemBuilder that declares no fields or overrides, so every behaviour
 * it has comes from that parent.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.app.QQAppInterface;

public class StructTroopNotificationItemBuilder extends StructingMsgItemBuilder
{
  /**
   * Passes all five arguments unchanged to the parent constructor and does no other setup.
   */
  public StructTroopNotificationItemBuilder(QQAppInterface paramQQAppInterface, BaseAdapter paramBaseAdapter, Context paramContext, SessionInfo paramSessionInfo, AIOAnimationConatiner paramAIOAnimationConatiner)
  {
    super(paramQQAppInterface, paramBaseAdapter, paramContext, paramSessionInfo, paramAIOAnimationConatiner);
  }
}
