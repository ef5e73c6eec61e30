/*
 * Deletes group album photos under qunDelPhoto. Two constructors set del_type differently: a
 * single photo id sets del_type 1 and fills photoid, and a list of ids sets del_type 2 and fills
 * photoid_list.
 */
package com.syteria.protocol.request;

import NS_MOBILE_QUN.qun_del_photo_req;

import java.util.ArrayList;

public class QZoneDeleteQunPhotoRequest extends QZoneRequest
{
  private static final String CMD_STRING = "qunDelPhoto";

  public QZoneDeleteQunPhotoRequest(String qunid, String albumid, String photoid)
  {
    super("qunDelPhoto");
    qun_del_photo_req req = new qun_del_photo_req();
    req.qunid = qunid;
    req.albumid = albumid;
    req.del_type = 1;
    req.photoid = photoid;
    this.request = req;
  }

  public QZoneDeleteQunPhotoRequest(String qunid, String albumid, ArrayList<String> photoidList)
  {
    super("qunDelPhoto");
    qun_del_photo_req req = new qun_del_photo_req();
    req.qunid = qunid;
    req.albumid = albumid;
    // Only photoid_list is set on this path, so photoid keeps whatever default the body gives it.
    req.del_type = 2;
    req.photoid_list = photoidList;
    this.request = req;
  }

  @Override
  public String getCommandName()
  {
    return "qunDelPhoto";
  }

  @Override
  public String getRequestString()
  {
    return buildDefaultRequestString();
  }
}
