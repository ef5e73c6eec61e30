/*
 * Builds a delComment request from the comment's app, source and author identifiers and stores it
 * as the inherited request; getPayload defers to getDefaultPayload, and isSyncRequest reports
 * true.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.operation_delcomment_req;

import android.text.TextUtils;

import java.util.Map;

public class QzoneDeleteCommentRequest extends QZoneRequest
{
  private static final String COMMENT_CMD_STRING = "delComment";

  public QzoneDeleteCommentRequest(long iAppID, long iSrcUin, String strSrcID, long iCommentUin, String strCommentID, int iDelSource, Map<Integer, String> mapBusiParam)
  {
    super("delComment");
    operation_delcomment_req req = new operation_delcomment_req();
    req.iAppID = iAppID;
    req.iSrcUin = iSrcUin;
    req.strSrcID = strSrcID;
    req.iCommentUin = iCommentUin;
    // A null or empty comment id becomes an empty string, while the other strings and the map pass
    // through unchanged.
    req.strCommentID = TextUtils.isEmpty(strCommentID) ? "" : strCommentID;
    req.iDelSource = iDelSource;
    req.mapBusiParam = mapBusiParam;
    request = req;
  }

  @Override
  public String getCmd()
  {
    return "delComment";
  }

  @Override
  public String getPayload()
  {
    return getDefaultPayload();
  }

  @Override
  public boolean isSyncRequest()
  {
    return true;
  }
}
