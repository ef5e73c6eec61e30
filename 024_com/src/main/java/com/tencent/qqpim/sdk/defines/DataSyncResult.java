/*
 * Carries the outcome of one sync between interfaces: the data and sync type, a result and an
 * error code, per-side counts of added, modified, deleted, merged and invalid records with totals,
 * and upload and download byte counts. The constructor fills in defaults, and callers then fill in
 * the counts through plain setters that store values unchecked. printSelt writes a subset of the
 * fields to the log.
 */
package com.tencent.qqpim.sdk.defines;

import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 同步结果对象,专用作接口间扭转结果使用
 */
public class DataSyncResult {
 /** 数据类别 */
 private int dataType;
 /** 同步类别 */
 private int syncType;
 /** 同步结果 */
 private int result;
 /** 错误码 */
 private int errCode;
 /** 客户端添加条数 */
 private int clientAdd;
 /** 客户端修改条数 */
 private int clientModify;
 /** 客户端删除条数 */
 private int clientDel;
 /** 客户端合并条数 */
 private int clientMerge;
 /** 客户端非法条数 */
 private int clientInvalid;
 /** 客户端总数 */
 private int clientTotal;
 /** 服务端添加条数 */
 private int serverAdd;
 /** 服务端修改条数 */
 private int serverModify;
 /** 服务端删除条数 */
 private int serverDel;
 /** 服务端合并条数 */
 private int serverMerge;
 /** 服务端非法条数 */
 private int serverInvalid;
 /** 服务端总条数 */
 private int serverTotal;
 /** 上传流量统计 */
 private long uploadSize = 0L;
 /** 下载流量统计 */
 private long downloadSize = 0L;

 /**
  * Defaults are dataType 1 and syncType 202, with every count and size 0. The argument is applied
  * last through setResult, so new DataSyncResult(5) yields result 5 and everything else at its
  * default.
  */
 public DataSyncResult(int result) {
  dataType = 1;
  syncType = 202;
  this.result = 0;
  errCode = 0;
  clientAdd = 0;
  clientModify = 0;
  clientDel = 0;
  clientMerge = 0;
  clientInvalid = 0;
  clientTotal = 0;
  serverAdd = 0;
  serverModify = 0;
  serverDel = 0;
  serverMerge = 0;
  serverInvalid = 0;
  serverTotal = 0;
  uploadSize = 0L;
  downloadSize = 0L;
  setResult(result);
 }

 public int getClientAdd() {
  return clientAdd;
 }
 
 public int getClientDel() {
  return clientDel;
 }
 
 public int getClientInvalid() {
  return clientInvalid;
 }
 
 public int getClientMerge() {
  return clientMerge;
 }
 
 public int getClientModify() {
  return clientModify;
 }
 
 /**
  * clientTotal is stored separately and is never computed from the add, modify and delete counts;
  * it stays 0 unless setClientTotal is called.
  */
 public int getClientTotal() {
  return clientTotal;
 }
 
 public int getDataType() {
  return dataType;
 }
 
 /**
  * The byte counts are long, unlike the int record counts.
  */
 public long getDownloadSize() {
  return downloadSize;
 }
 
 public int getErrCode() {
  return errCode;
 }
 
 public int getResult() {
  return result;
 }
 
 public int getServerAdd() {
  return serverAdd;
 }
 
 public int getServerDel() {
  return serverDel;
 }
 
 public int getServerInvalid() {
  return serverInvalid;
 }
 
 public int getServerMerge() {
  return serverMerge;
 }
 
 public int getServerModify() {
  return serverModify;
 }
 
 public int getServerTotal() {
  return serverTotal;
 }
 
 public int getSyncType() {
  return syncType;
 }
 
 public long getUploadSize() {
  return uploadSize;
 }
 
 /**
  * Logs type, result, error code and the add, modify, delete and merge counts for both sides under
  * the tag "DataSyncResult". The invalid counts, the totals and the byte sizes are left out.
  */
 public void printSelt() {
  Plog.i(
    "DataSyncResult",
    (new StringBuilder("dataType=")).append(dataType).append(" syncType=")
      .append(syncType).append(" result=").append(result)
      .append(" errCode=").append(errCode).append(" ClientAdd=")
      .append(clientAdd).append(" mClientModify=")
      .append(clientModify).append(" mClientDel=").append(clientDel)
      .append(" mClientMerge=").append(clientMerge)
      .append(" mServerAdd=").append(serverAdd)
      .append(" mServerModify=").append(serverModify)
      .append(" mServerDel=").append(serverDel).append(
      " mServerMerge=").append(serverMerge).toString());
 }

 /**
  * Each setter stores its argument as given, with no range check, so negative counts are kept, and
  * no other field is updated.
  */
 public void setClientAdd(int clientAdd) {
  this.clientAdd = clientAdd;
 }

 public void setClientDel(int clientDel) {
  this.clientDel = clientDel;
 }

 public void setClientInvalid(int clientInvalid) {
  this.clientInvalid = clientInvalid;
 }

 public void setClientMerge(int clientMerge) {
  this.clientMerge = clientMerge;
 }

 public void setClientModify(int clientModify) {
  this.clientModify = clientModify;
 }

 public void setClientTotal(int clientTotal) {
  this.clientTotal = clientTotal;
 }

 public void setDataType(int dataType) {
  this.dataType = dataType;
 }

 public void setDownloadSize(long downloadSize) {
  this.downloadSize = downloadSize;
 }

 public void setErrCode(int errCode) {
  this.errCode = errCode;
 }

 public void setResult(int result) {
  this.result = result;
 }

 public void setServerAdd(int serverAdd) {
  this.serverAdd = serverAdd;
 }

 public void setServerDel(int serverDel) {
  this.serverDel = serverDel;
 }

 public void setServerInvalid(int serverInvalid) {
  this.serverInvalid = serverInvalid;
 }

 public void setServerMerge(int serverMerge) {
  this.serverMerge = serverMerge;
 }

 public void setServerModify(int serverModify) {
  this.serverModify = serverModify;
 }

 /**
  * Like clientTotal, serverTotal is independent of the per-operation server counts.
  */
 public void setServerTotal(int serverTotal) {
  this.serverTotal = serverTotal;
 }

 public void setSyncType(int syncType) {
  this.syncType = syncType;
 }

 public void setUploadSize(long uploadSize) {
  this.uploadSize = uploadSize;
 }
}
