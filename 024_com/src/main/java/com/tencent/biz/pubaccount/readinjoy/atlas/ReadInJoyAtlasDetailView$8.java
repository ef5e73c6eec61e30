/*
 * Runnable posted by ReadInJoyAtlasDetailView.updateFollowState; when run it pushes one
 * publisher's follow change to FollowManager, passing 2 for followed and 1 for unfollowed.
 */
package com.tencent.biz.pubaccount.readinjoy.atlas;

import unnamed.FollowManager;

class ReadInJoyAtlasDetailView$8
  implements Runnable
{
  final ReadInJoyAtlasDetailView detailView;
  final long uin;
  final boolean followed;

  ReadInJoyAtlasDetailView$8(ReadInJoyAtlasDetailView paramReadInJoyAtlasDetailView, long paramLong, boolean paramBoolean)
  {
    detailView = paramReadInJoyAtlasDetailView;
    uin = paramLong;
    followed = paramBoolean;
  }

  @Override
  public void run()
  {
    FollowManager.getInstance().updateFollow(uin, followed ? 2 : 1);
  }
}
