/*
 * Adds nothing beyond forwarding context and app interface to the base builder; the picture and
 * short-video builders extend it.
 */
package com.tencent.mobileqq.nearby.profilecard.moment;

import android.content.Context;

import com.tencent.mobileqq.app.QQAppInterface;

public abstract class PublishableMomentItemBuilder
  extends BaseMomentItemBuilder
{
  public PublishableMomentItemBuilder(Context paramContext, QQAppInterface paramQQAppInterface)
  {
    super(paramContext, paramQQAppInterface);
  }
}
