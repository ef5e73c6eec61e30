/*
 * Builds a photo-list query for getPhotoListEx: the constructor copies each argument unchanged
 * into a get_photo_list_ex_req and stores it as the inherited request, and getPayload defers to
 * getDefaultPayload.
 */
package com.syteria.protocol.request;

import NS_MOBILE_PHOTO.get_photo_list_ex_req;

import java.util.Map;

public class QZoneViewPhotoRequest extends QZoneRequest
{
  private static final String FIELD_CMD = "getPhotoListEx";

  public QZoneViewPhotoRequest(long uin, String albumid, String curlloc, int left, int right, String password, int sort, int getComment, int swidth, int sheight, int type, String url, Map<Integer, String> busiParam, int appid, String curid)
  {
    super("getPhotoListEx");
    // No argument is checked or defaulted here, so null strings or a null busiParam map reach the
    // request object as given.
    get_photo_list_ex_req req = new get_photo_list_ex_req();
    req.uin = uin;
    req.albumid = albumid;
    req.curlloc = curlloc;
    req.left = left;
    req.right = right;
    req.password = password;
    req.sort = sort;
    req.get_comment = getComment;
    req.swidth = swidth;
    req.sheight = sheight;
    req.type = type;
    req.url = url;
    req.busi_param = busiParam;
    req.appid = appid;
    req.curid = curid;
    request = req;
  }

  @Override
  public String getCmd()
  {
    return "getPhotoListEx";
  }

  @Override
  public String getPayload()
  {
    return getDefaultPayload();
  }
}
