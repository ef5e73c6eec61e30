package com.tencent.mobileqq.data;

/**
 * Extra information that a member picker row (SelectMemberActivity$FriendExtend.moreInfo) may
 * carry beside the friend's detail. No code fills or reads any of it, so it holds nothing.
 */
public class FriendMore
{
}
