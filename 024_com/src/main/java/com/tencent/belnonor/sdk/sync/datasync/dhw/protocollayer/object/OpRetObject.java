/*
 * Plain mutable record of one operation result: its type, client id, server id, status, picture id
 * and new photo md5, each set and read through accessors only.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

public class OpRetObject {

    /**
     * opType and serverId start at -1 and the string fields at null until set, while status starts
     * at 0.
     */
    private int opType = -1; // 添加，更新,删除

    private String clentId = null;

    private int serverId = -1;

    private int status;

    private String picId = null; //clentMapId

    private String newPhotoMd5 = null;

	public OpRetObject() {
		super();
	}

	public String getClentId() {
		return clentId;
	}

	public String getNewPhotoMd5() {
		return newPhotoMd5;
	}

	public int getOpType() {
		return opType;
	}

	public String getPicId() {
		return picId;
	}

	public int getServerId() {
		return serverId;
	}

	public int getStatus() {
		return status;
	}

	public void setClentId(String clentId) {
		this.clentId = clentId;
	}

	public void setNewPhotoMd5(String newPhotoMd5) {
		this.newPhotoMd5 = newPhotoMd5;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setStatus(int status) {
		this.status = status;
	}
    
    
}
