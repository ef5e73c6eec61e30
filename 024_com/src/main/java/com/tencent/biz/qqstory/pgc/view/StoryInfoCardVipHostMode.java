/*
 * A card mode that keeps the parent's layout but binds no basic user info, and whose footer step
 * hides both the info and host sections.
 */
package com.tencent.biz.qqstory.pgc.view;

import android.view.View;
import android.content.Context;

import com.tencent.biz.qqstory.pgc.model.UserInfo;

public class StoryInfoCardVipHostMode extends StoryInfoCardPgcVMode
{
  public StoryInfoCardVipHostMode(Context paramContext, UserInfo paramUserInfo, int paramInt)
  {
    super(paramContext, paramUserInfo, paramInt);
  }
  
  @Override
  public void bindBasicInfo(UserInfo paramUserInfo) {}
  
  @Override
  public void bindFooter(UserInfo paramUserInfo)
  {
    infoLayout.setVisibility(View.GONE);
    hostLayout.setVisibility(View.GONE);
  }
}
