package com.syteria.protocol.request;

import NS_MOBILE_PHOTO.get_photo_list_ex_req;

import java.util.Map;

public class QZoneViewPhotoRequest extends QZoneRequest
{
  private static final String FIELD_CMD = "getPhotoListEx";

  /**
   * Copies every argument straight into the get_photo_list_ex_req without checks; left and right
   * are passed through exactly as given.
   */
  /** The viewer's page request: no sort, no comments, no size limit, qzone album appid 4. */
  public QZoneViewPhotoRequest(long uin, String albumid, String curlloc, int left, int right, String password, int type, String url)
  {
    this(uin, albumid, curlloc, left, right, password, 0, 0, 0, 0, type, url, null, 4, "");
  }

  public QZoneViewPhotoRequest(long uin, String albumid, String curlloc, int left, int right, String password, int sort, int get_comment, int swidth, int sheight, int type, String url, Map busi_param, int appid, String curid)
  {
    super("getPhotoListEx");
    get_photo_list_ex_req request = new get_photo_list_ex_req();
    request.uin = uin;
    request.albumid = albumid;
    request.curlloc = curlloc;
    request.left = left;
    request.right = right;
    request.password = password;
    request.sort = sort;
    request.get_comment = get_comment;
    request.swidth = swidth;
    request.sheight = sheight;
    request.type = type;
    request.url = url;
    request.busi_param = busi_param;
    request.appid = appid;
    request.curid = curid;
    // The request is sent as a uni packet and getRequestBody encodes this request, so it must
    // be set before encoding.
    this.request = request;
  }

  @Override
  public final String getCmdName()
  {
    return "getPhotoListEx";
  }

  @Override
  public final String getRequestBody()
  {
    return encodeRequest();
  }

  @Override
  public final boolean isUniPacket()
  {
    return true;
  }
}
