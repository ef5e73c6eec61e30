/*
 * Builds an rptUploadFinish report with album flags derived from albumId and the current account
 * stored under busi_param key 25. It is sent as a uni packet.
 */
package com.syteria.protocol.request;

import NS_MOBILE_PHOTO.upload_finish_req;

import android.text.TextUtils;

import com.syteria.business.datamodel.LoginData;

import java.util.HashMap;

public class QzoneUploadPicFinishRequest extends QZoneRequest
{
  private static final String CMD_STRING = "rptUploadFinish";

  public QzoneUploadPicFinishRequest(long uin, String albumId, int count, int totalCount, int type, String extra)
  {
    super("rptUploadFinish");
    int albumFlag;
    int newAlbumFlag;
    // Exactly one flag is set: a null or empty albumId gives albumFlag 0 and newAlbumFlag 1, and
    // anything else gives 1 and 0.
    if (TextUtils.isEmpty(albumId))
    {
      albumFlag = 0;
      newAlbumFlag = 1;
    }
    else
    {
      albumFlag = 1;
      newAlbumFlag = 0;
    }
    upload_finish_req finishReq = new upload_finish_req(uin, albumFlag, newAlbumFlag, albumId, count, totalCount, null, type, extra);
    // The constructor received null for busi_param, so the map is created here before the put.
    if (finishReq.busi_param == null)
      finishReq.busi_param = new HashMap();
    // getAccountOrDefault receives a literal fallback, so this key always gets a value.
    finishReq.busi_param.put(Integer.valueOf(25), LoginData.getInstance().getAccountOrDefault("我"));
    this.request = finishReq;
  }

  @Override
  public final String getCmdName()
  {
    return "rptUploadFinish";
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
