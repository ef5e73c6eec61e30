/*
 * Holds the details for playing one video: a file id, a numeric play-data id, local, request and
 * origin URLs, and a uuid, all set by the constructor.
 */
package com.tencent.mobileqq.qzoneplayer.videosource;

public class TcPlayVideoInfo
{
  public String mFileId;
  public String mLocalUrl;
  public String mOriginUrl;
  public int mPlayDataId;
  public String mRequestUrl;
  public String mUuid;
  
  public TcPlayVideoInfo(String fileId, int playDataId, String localUrl, String requestUrl, String originUrl, String uuid)
  {
    // These empty or zero defaults are overwritten by the arguments right after, so a null
    // argument still leaves its field null.
    this.mFileId = "";
    this.mPlayDataId = 0;
    this.mLocalUrl = "";
    this.mRequestUrl = "";
    this.mOriginUrl = "";
    this.mUuid = "";
    this.mFileId = fileId;
    this.mPlayDataId = playDataId;
    this.mLocalUrl = localUrl;
    this.mRequestUrl = requestUrl;
    this.mOriginUrl = originUrl;
    this.mUuid = uuid;
  }
}
