/*
 * A photo with its MD5, its whole data or a list of PhotoPiece parts, a complete flag, and an
 * upload kind that defaults to ADD.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

import java.util.List;

public class PhotoObject
{
  public boolean complete = false;
  public byte[] data = null;
  public List<PhotoPiece> pieces = null;
  public String photoMd5 = null;
  public PhotoObject$PhotoUploadType uploadType = PhotoObject$PhotoUploadType.ADD;
}
