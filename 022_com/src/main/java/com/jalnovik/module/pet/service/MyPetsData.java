/*
 * Holds a map from String key to QzonePetBaseInfoData and creates it lazily. clear empties the map
 * and drops it, and the next getData builds a fresh empty one, so getData never returns null.
 */
package com.jalnovik.module.pet.service;

import com.jalnovik.module.pet.model.QzonePetBaseInfoData;

import java.util.HashMap;

public class MyPetsData
{
  private HashMap<String, QzonePetBaseInfoData> baseInfoDataMap = new HashMap();

  public void clear()
  {
    if (this.baseInfoDataMap != null)
    {
      this.baseInfoDataMap.clear();
      this.baseInfoDataMap = null;
    }
  }

  public HashMap<String, QzonePetBaseInfoData> getData()
  {
    if (this.baseInfoDataMap == null)
      this.baseInfoDataMap = new HashMap();
    return this.baseInfoDataMap;
  }
}
