/*
 * Mutable record of one client status report: state, error and stage codes, timings, contact add,
 * modify and delete counts and totals, photo figures, device manufacturer and model, an exception
 * string, and the client operation type with its backup, count and rollback figures. Callers fill
 * it through setters and hand it to the setStatusReport methods of ISignalingProcessor or
 * ISyncProtocolProcessor, whose implementers read it back through the getters. No setter validates
 * or converts its input.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

import PRILADOR.ClientOperateType;

public class ClientStatusReport {
     private int cstat;
     private int errCode;   
     private int stageCode;  
     /**
      * From here on the times and counts are 16-bit shorts, so a caller holding an int must narrow
      * it: (short)40000 is stored as -25536, and the largest value kept intact is 32767.
      */
     private short totalTime;  
     
     private short addCount;    
     
     private short mdfCount ;    
     
     private short delCount;    
     
     private short totalCountBefore;  
     
     private short totalCountAfter;    
     
     private short totalReadCount;    
     
     private short photoTime ;  
     
     private short photoTotalCount;  
     
     /**
      * Unlike photoTotalCount, the capacity is an int and is not limited to the short range.
      */
     private int photoTotalCapacity;   
     
     /**
      * The three strings start as empty strings rather than null, so their getters return "" until
      * a setter runs; a setter given null stores null.
      */
     private String manufactor = "";     
     
     private String model = "";    
     
     private String exceptionstr = "";     
     
     /**
      * Defaults to DEFAULT; it is stored as the enum but exposed by getClientOperateType as its
      * int value().
      */
     private ClientOperateType clientOperateType = ClientOperateType.DEFAULT;
     
     private short clientBackupTime = 0;
     
     private short clientOperateCount = 0;    
     
     private short clientRollbackTime = 0;    
     
	public short getAddCount() {
		return addCount;
	}
	public short getClientBackupTime() {
		return clientBackupTime;
	}
	public short getClientOperateCount() {
		return clientOperateCount;
	}
	/**
	 * Converts on read by calling value() on the stored enum, so after setClientOperateType(null)
	 * this call throws NullPointerException.
	 */
	public int getClientOperateType() {
		return clientOperateType.value();
	}
	public short getClientRollbackTime() {
		return clientRollbackTime;
	}
	public int getCstat() {
		return cstat;
	}
	public short getDelCount() {
		return delCount;
	}
	public int getErrCode() {
		return errCode;
	}
	public String getExceptionstr() {
		return exceptionstr;
	}
	public String getManufactor() {
		return manufactor;
	}
	public short getMdfCount() {
		return mdfCount;
	}
	public String getModel() {
		return model;
	}
	public short getPhotoTime() {
		return photoTime;
	}
	public int getPhotoTotalCapacity() {
		return photoTotalCapacity;
	}
	public short getPhotoTotalCount() {
		return photoTotalCount;
	}
	public int getStageCode() {
		return stageCode;
	}
	public short getTotalCountAfter() {
		return totalCountAfter;
	}
	public short getTotalCountBefore() {
		return totalCountBefore;
	}
	public short getTotalReadCount() {
		return totalReadCount;
	}
	public short getTotalTime() {
		return totalTime;
	}
	public void setAddCount(short addCount) {
		this.addCount = addCount;
	}
	public void setClientBackupTime(short clientBackupTime) {
		this.clientBackupTime = clientBackupTime;
	}
	public void setClientOperateCount(short clientOperateCount) {
		this.clientOperateCount = clientOperateCount;
	}
	/**
	 * Keeps the enum itself; the int form is reachable only through the getter.
	 */
	public void setClientOperateType(ClientOperateType clientOperateType) {
		this.clientOperateType = clientOperateType;
	}
	public void setClientRollbackTime(short clientRollbackTime) {
		this.clientRollbackTime = clientRollbackTime;
	}
	public void setCstat(int cstat) {
		this.cstat = cstat;
	}
	public void setDelCount(short delCount) {
		this.delCount = delCount;
	}
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}
	public void setExceptionstr(String exceptionstr) {
		this.exceptionstr = exceptionstr;
	}
	public void setManufactor(String manufactor) {
		this.manufactor = manufactor;
	}
	public void setMdfCount(short mdfCount) {
		this.mdfCount = mdfCount;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setPhotoTime(short photoTime) {
		this.photoTime = photoTime;
	}
	public void setPhotoTotalCapacity(int photoTotalCapacity) {
		this.photoTotalCapacity = photoTotalCapacity;
	}
	public void setPhotoTotalCount(short photoTotalCount) {
		this.photoTotalCount = photoTotalCount;
	}
	public void setStageCode(int stageCode) {
		this.stageCode = stageCode;
	}
	public void setTotalCountAfter(short totalCountAfter) {
		this.totalCountAfter = totalCountAfter;
	}
	public void setTotalCountBefore(short totalCountBefore) {
		this.totalCountBefore = totalCountBefore;
	}
	public void setTotalReadCount(short totalReadCount) {
		this.totalReadCount = totalReadCount;
	}
	public void setTotalTime(short totalTime) {
		this.totalTime = totalTime;
	}

     
}
