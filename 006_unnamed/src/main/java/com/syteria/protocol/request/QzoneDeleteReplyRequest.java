/*
 * Builds a delReply request identifying the reply by app, source, comment and reply ids, stores it
 * as the inherited request, and reports isSyncRequest as true; getPayload defers to
 * getDefaultPayload.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.operation_delreply_req;

import java.util.Map;

public class QzoneDeleteReplyRequest extends QZoneRequest
{
  private static final String CMD_STRING = "delReply";

  public QzoneDeleteReplyRequest(long iAppID, long iSrcUin, String strSrcID, long iCommentUin, String strCommentID, long iReplyUin, String strReplyID, int iDelSource, Map<Integer, String> mapBusiParam)
  {
    super("delReply");
    // Every argument is copied as given, including null ids, since nothing here normalizes
    // strCommentID or strReplyID.
    operation_delreply_req req = new operation_delreply_req();
    req.iAppID = iAppID;
    req.iSrcUin = iSrcUin;
    req.strSrcID = strSrcID;
    req.iCommentUin = iCommentUin;
    req.strCommentID = strCommentID;
    req.iReplyUin = iReplyUin;
    req.strReplyID = strReplyID;
    req.iDelSource = iDelSource;
    req.mapBusiParam = mapBusiParam;
    request = req;
  }

  @Override
  public String getCmd()
  {
    return "delReply";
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
