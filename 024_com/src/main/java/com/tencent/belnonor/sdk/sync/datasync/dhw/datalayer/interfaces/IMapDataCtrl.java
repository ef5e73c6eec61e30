/*
 * Declares a store of contact and group mappings. It holds two contact maps, one of them keyed by
 * server id, plus a group map and a saved sync key. It uses the same hasNext, getData and
 * writeBack pattern as IDhwDataCtrl. isMapAvail reports whether the maps can be used, and setKey
 * takes two byte arrays.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces;

import java.util.Map;

public abstract interface IMapDataCtrl {
  public abstract void clearMap();
  
  public abstract Map getContactMap();
  
  public abstract Map getContactMapKeyServerId();
  
  public abstract byte[] getData(int index);
  
  public abstract Map getGroupMap();
  
  public abstract String getSyncKey();
  
  public abstract IDhwDataCtrl$IDHW_NEXT_CODE hasNext();
  
  public abstract boolean isMapAvail();
  
  public abstract void saveSyncKey(String syncKey);
  
  public abstract void setKey(byte[] firstKey, byte[] secondKey);
  
  public abstract void updateContactMap(Map contactMap);
  
  public abstract void updateGroupMap(Map groupMap);
  
  public abstract int writeBack(byte[] data);
}
