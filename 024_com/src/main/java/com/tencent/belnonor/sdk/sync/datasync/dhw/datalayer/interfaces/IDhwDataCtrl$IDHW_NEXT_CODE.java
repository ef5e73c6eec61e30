/*
 * Status values returned by hasNext on IDhwDataCtrl and IMapDataCtrl, each mapped to a fixed int
 * through toInt.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces;

public enum IDhwDataCtrl$IDHW_NEXT_CODE
{
  DATA_STATUS_POST(0),
  DATA_STATUS_ERROR(1),
  DATA_TATUS_DATANULL(3),
  DATA_STATUS_END(4);
  
  private int value;
  
  private IDhwDataCtrl$IDHW_NEXT_CODE(int value)
  {
    this.value = value;
  }
  
  public int toInt()
  {
    return value;
  }
}
