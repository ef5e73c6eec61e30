package com.tencent.preview;

import android.os.Handler;
import android.os.Message;

import com.syteria.business.result.QZoneResult;

/**
 * Answers to the server logic's like, comment and photo page requests (unnamed.RequestHandler is
 * another screen's): a page request in either direction is over, and the viewer redraws.
 */
public class RequestHandler extends Handler
{
  final PictureViewerLogicServerQZ logic;

  public RequestHandler(PictureViewerLogicServerQZ paramLogic)
  {
    this.logic = paramLogic;
  }

  public void handleMessage(Message paramMessage)
  {
    if (QZoneResult.unpack(paramMessage) == null)
      return;
    this.logic.loadingPrev = false;
    this.logic.loadingNext = false;
    this.logic.notifyRefresh();
  }
}
