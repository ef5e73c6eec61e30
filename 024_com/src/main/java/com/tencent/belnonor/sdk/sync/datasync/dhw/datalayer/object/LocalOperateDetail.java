/*
 * Counters for a sync run: addSuccCount, mdfSuccCount, delSuccCount, invalid and upload counts,
 * totals before and after sync, and a data type. These fields are private and reached through
 * getters and setters. Four further counters are public, and initOperateNum resets those four to
 * zero together while leaving every private field unchanged.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public class LocalOperateDetail
{
  private int addSuccCount = 0;
  private int delSuccCount = 0;
  private int invalidNum = 0;
  private int mdataType = 0;
  private int mdfSuccCount = 0;
  /**
   * These four counters have no accessors, so callers read and write them directly. Only
   * initOperateNum resets them.
   */
  public int firstOperateNum = 0;
  public int secondOperateNum = 0;
  public int thirdOperateNum = 0;
  public int fourthOperateNum = 0;
  private int totalAfterSync = 0;
  private int totalBeforeSync = 0;
  private int uploadNum = 0;
  
  public int getAddSuccCount()
  {
    return addSuccCount;
  }
  
  public int getDelSuccCount()
  {
    return delSuccCount;
  }
  
  public int getInvalidNum()
  {
    return invalidNum;
  }
  
  public int getMdataType()
  {
    return mdataType;
  }
  
  public int getMdfSuccCount()
  {
    return mdfSuccCount;
  }
  
  public int getTotalAfterSync()
  {
    return totalAfterSync;
  }
  
  public int getTotalBeforeSync()
  {
    return totalBeforeSync;
  }
  
  public int getUploadNum()
  {
    return uploadNum;
  }
  
  public void initOperateNum()
  {
    firstOperateNum = 0;
    secondOperateNum = 0;
    thirdOperateNum = 0;
    fourthOperateNum = 0;
  }
  
  /**
   * Each setter stores its value as given, with no range check, so negative or inconsistent counts
   * are kept.
   */
  public void setAddSuccCount(int addSuccCount)
  {
    this.addSuccCount = addSuccCount;
  }
  
  public void setDelSuccCount(int delSuccCount)
  {
    this.delSuccCount = delSuccCount;
  }
  
  public void setInvalidNum(int invalidNum)
  {
    this.invalidNum = invalidNum;
  }
  
  public void setMdataType(int mdataType)
  {
    this.mdataType = mdataType;
  }
  
  public void setMdfSuccCount(int mdfSuccCount)
  {
    this.mdfSuccCount = mdfSuccCount;
  }
  
  public void setTotalAfterSync(int totalAfterSync)
  {
    this.totalAfterSync = totalAfterSync;
  }
  
  public void setTotalBeforeSync(int totalBeforeSync)
  {
    this.totalBeforeSync = totalBeforeSync;
  }
  
  public void setUploadNum(int uploadNum)
  {
    this.uploadNum = uploadNum;
  }
}
