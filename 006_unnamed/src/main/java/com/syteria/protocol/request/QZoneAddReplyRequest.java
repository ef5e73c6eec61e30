/*
 * Builds an add-reply operation request in the same way as the comment request. The constructor
 * copies its arguments into an operation_addreply_req, taking the sender uin from LoginData and
 * passing content through NickUtil.replaceName2Uin, and stores it in request. getEventName reads
 * appid back from that body. The Parcel constructor and CREATOR restore an instance through the
 * superclass.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.operation_addreply_req;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.utils.AppidConsts;
import com.syteria.business.datamodel.LoginData;
import com.syteria.util.NickUtil;

import java.util.Map;

import unnamed.AddReplyRequestCreator;

public class QZoneAddReplyRequest extends QZoneRequest
{
  private static final String CMD_STRING = "addReply";
  public static final Parcelable.Creator<QZoneAddReplyRequest> CREATOR = new AddReplyRequestCreator();

  public QZoneAddReplyRequest(int appid, long ownuin, long commentuin, String srcId, String commentid, String content, String extraInfo, int isverified, Map<Integer, String> busiParam, String refer)
  {
    super("addReply", true);
    this.extraInfo = extraInfo;
    operation_addreply_req req = new operation_addreply_req();
    req.appid = appid;
    req.uin = LoginData.getInstance().getUin();
    req.ownuin = ownuin;
    // commentuin and commentid are copied as given, with no check that they match an existing
    // comment.
    req.commentuin = commentuin;
    req.srcId = srcId;
    req.commentid = commentid;
    req.content = NickUtil.replaceName2Uin(content);
    req.isverified = isverified;
    req.busi_param = busiParam;
    if (refer != null)
      putParam("refer", refer);
    // request is set only after every field is filled, so getEventName always reads the appid
    // passed to this constructor.
    this.request = req;
  }

  public QZoneAddReplyRequest(Parcel parcel)
  {
    super(parcel);
  }

  @Override
  public String getCommandName()
  {
    return "addReply";
  }

  @Override
  public String getEventName()
  {
    // This cast requires request to be an operation_addreply_req.
    return AppidConsts.getEventById(((operation_addreply_req)this.request).appid);
  }

  @Override
  public String getRequestString()
  {
    return buildDefaultRequestString();
  }

  @Override
  public boolean isAsync()
  {
    return true;
  }
}
