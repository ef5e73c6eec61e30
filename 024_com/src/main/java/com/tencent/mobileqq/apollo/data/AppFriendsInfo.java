/*
 * Serializable holder for a friend's avatar URL, nickname and openid strings.
 */
package com.tencent.mobileqq.apollo.data;

import java.io.Serializable;

public class AppFriendsInfo implements Serializable
{
  public String avatarUrl;
  public String nickName;
  public String openid;
}
