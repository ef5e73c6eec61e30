package com.tencent.preview;

import java.util.ArrayList;

/**
 * Rebuilds the viewer's pages from the logic's list (unnamed.RefreshRunnable is another screen's).
 * While the viewer is suspended the refresh waits for resume; an emptied list closes it.
 */
public class RefreshRunnable implements Runnable
{
  final PictureViewerActivity activity;

  public RefreshRunnable(PictureViewerActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void run()
  {
    PictureViewerActivity a = this.activity;
    if (a.logic == null)
      return;
    if (a.isSuspended())
    {
      a.pendingRefresh = true;
      return;
    }
    ArrayList list = a.logic.getPictureInfoList();
    if ((list == null) || (list.isEmpty()))
    {
      a.finish();
      return;
    }
    a.totalCount = a.logic.getPictureCount();
    a.pictureInfos.clear();
    a.pictureInfos.addAll(list);
    a.flowAdapter.notifyDataSetChanged();
    int i = Math.min(Math.max(a.logic.getCurrentPosition(), 0), list.size() - 1);
    a.viewFlow.setSelection(i);
    a.setupIndicator(a.totalCount, i);
  }
}
