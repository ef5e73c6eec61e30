/*
 * Asks for a page of the user's photo albums under getApplist and gives the reply back typed as a
 * mobile_applist_rsp.
 */
package com.syteria.protocol.request;

import NS_MOBILE_FEEDS.mobile_applist_req;
import NS_MOBILE_FEEDS.mobile_applist_rsp;

public class QZoneAlbumListRequest extends QZoneRequest
{
  public QZoneAlbumListRequest(long uin, int count, String attachInfo, int albumShowType, int refreshType)
  {
    super("getApplist");
    mobile_applist_req req = new mobile_applist_req();
    req.uin = uin;
    req.appid = 4;
    req.count = count;
    // A null attachInfo is sent as an empty string, so this body field is never null.
    req.attach_info = attachInfo == null ? "" : attachInfo;
    req.album_show_type = albumShowType;
    req.refresh_type = refreshType;
    this.request = req;
  }

  public mobile_applist_rsp getAlbumListResponse()
  {
    // Casts whatever response holds: null is returned as null, and a non-null value of any other
    // type throws ClassCastException.
    return ((mobile_applist_rsp)this.response);
  }

  @Override
  public String getCommandName()
  {
    return "getApplist";
  }

  @Override
  public String getRequestString()
  {
    // Adds "Photo" to the end of the default request string; the other requests here use that
    // string unchanged.
    return buildDefaultRequestString() + "Photo";
  }
}
