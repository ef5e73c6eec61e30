/*
 * Numeric error codes for the data-control layer. Each constant holds a fixed int that toInt
 * returns. SUCC is 0 and the other codes fall in the 30000 range.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces;

public enum IDhwDataCtrl$IDHW_ERROR_CODE
{
  SUCC(0),
  RECEIVE_DATA_ERROR(30000),
  DATA_TYPE_ERROR(30001),
  UNPACKAGE_ERROR(30002),
  PACKAGE_ERROR(30003),
  ENCRYPT_ERROR(30004),
  DECRYPT_ERROR(30005),
  ZIP_ERROR(30005),
  UNZIP_ERROR(30005),
  READ_DB_ALLID_NULLORZERO(30006),
  EXE_DB_ERROR(30007),
  READ_DB_ERROR(30008),
  PHOTO_ID_ERROR(30009),
  ERROR_NONE(30010);
  
  private int value;
  
  private IDhwDataCtrl$IDHW_ERROR_CODE(int value)
  {
    this.value = value;
  }
  
  public int toInt()
  {
    return value;
  }
}
