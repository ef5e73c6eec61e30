/*
 * Builds an add-comment operation request. The first constructor fills an operation_addcomment_req
 * from its arguments plus the uin read from LoginData, and stores it in request. The overrides
 * then supply the command name, an event name taken from that body's appid, and the default
 * request string. The Parcel constructor and CREATOR rebuild an instance through the superclass
 * instead.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.operation_addcomment_req;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.utils.AppidConsts;
import com.syteria.business.datamodel.LoginData;
import com.syteria.util.NickUtil;

import java.util.Map;

import unnamed.AddCommentRequestCreator;

public class QZoneAddCommentRequest extends QZoneRequest
{
  private static final String CMD_STRING = "addComment";
  public static final Parcelable.Creator<QZoneAddCommentRequest> CREATOR = new AddCommentRequestCreator();

  public QZoneAddCommentRequest(int appid, long ownuin, String srcId, String content, String extraInfo, int isverified, Map<Integer, String> busiParam, String refer)
  {
    super("addComment", true);
    this.extraInfo = extraInfo;
    operation_addcomment_req req = new operation_addcomment_req();
    req.appid = appid;
    // The sender uin is not a parameter; it is read from LoginData when the request is built, so
    // it reflects the login state at that moment.
    req.uin = LoginData.getInstance().getUin();
    req.ownuin = ownuin;
    req.srcId = srcId;
    // Content is passed through NickUtil.replaceName2Uin before it is stored, so the body may
    // differ from the text the caller gave.
    req.content = NickUtil.replaceName2Uin(content);
    req.isverified = isverified;
    req.busi_param = busiParam;
    // refer is optional; when it is null, no refer param is put at all.
    if (refer != null)
      putParam("refer", refer);
    this.request = req;
  }

  public QZoneAddCommentRequest(Parcel parcel)
  {
    super(parcel);
  }

  @Override
  public String getCommandName()
  {
    return "addComment";
  }

  @Override
  public String getEventName()
  {
    // The event name follows the appid, so request must stay an operation_addcomment_req.
    return AppidConsts.getEventById(((operation_addcomment_req)this.request).appid);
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
