/*
 * One piece of a photo: its client id, its index, the total piece count and its bytes.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public class PhotoPiece
{
  public String clientId = null;
  public short pieceCount = 0;
  public short pieceIndex = 0;
  public byte[] data = null;
}
