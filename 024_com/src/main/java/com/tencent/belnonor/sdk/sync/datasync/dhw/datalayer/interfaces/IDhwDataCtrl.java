/*
 * Declares the operations of a data controller. init takes a data type, a sync type, raw bytes and
 * an Android Context. hasNext and getData hand out byte arrays, and writeBack, writeBackOpret and
 * writeBackEnd accept byte replies, each returning an int. Callers can give a controller an
 * IMapDataCtrl, a photo MD5 map, a NeedUpdatePhoto list and a listener through setters.
 * getLastError, getLocalOperateDetail and getOpretData expose results afterwards.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;

import java.util.Map;

public abstract interface IDhwDataCtrl
{
  public abstract void clear();
  
  public abstract boolean delAll();
  
  public abstract byte[] getData(int index);
  
  public abstract int getDataCtrlType();
  
  public abstract int getLastError();
  
  public abstract LocalOperateDetail getLocalOperateDetail();
  
  public abstract Map getLocalPhotoMd52ContactId();
  
  public abstract NeedUpdatePhoto getNeedDownloadPhotoList();
  
  public abstract byte[] getOpretData();
  
  public abstract IDhwDataCtrl$IDHW_NEXT_CODE hasNext();
  
  public abstract void init(int dataType, int syncType, byte[] data, Context context);
  
  public abstract void registerListener(IDhwDataListener listener);
  
  public abstract void setIsNeedPhoto(boolean needPhoto);
  
  public abstract void setMapDataCtrl(IMapDataCtrl mapDataCtrl);
  
  public abstract void setNeedDownloadPhotoList(NeedUpdatePhoto needUpdatePhoto);
  
  public abstract void setOpType(int opType);
  
  public abstract void setPhotoMd5(Map photoMd5);
  
  public abstract int writeBack(byte[] data);
  
  public abstract int writeBackEnd();
  
  public abstract int writeBackOpret(byte[] data);
}
