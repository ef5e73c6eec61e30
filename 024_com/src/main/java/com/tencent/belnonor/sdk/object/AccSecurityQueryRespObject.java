/*
 * Mutable holder for a security query result: result code, bound phone, security level and backup
 * mobile.
 */
package com.tencent.belnonor.sdk.object;

/**
 * The -1 defaults for result code and level, and null for the numbers, stay until a setter runs;
 * setters don't check values.
 */
public class AccSecurityQueryRespObject {
	
	//密保查询结果码
	private int resultType  = -1;		
	//绑定手机号码
	private String bindPhone = null;
	//密保等级
	private byte securityLevel  = -1;
	
	//备份号码
	private String backupMobile = null;
	
	
	public String getBackupMobile() {
		return backupMobile;
	}
	public String getBindPhone() {
		return bindPhone;
	}
	public int getResultType() {
		return resultType;
	}
	public byte getSecurityLevel() {
		return securityLevel;
	}
	public void setBackupMobile(String backupMobile) {
		this.backupMobile = backupMobile;
	}
	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}
	public void setResultType(int resultType) {
		this.resultType = resultType;
	}
	public void setSecurityLevel(byte securityLevel) {
		this.securityLevel = securityLevel;
	}
	
	
}
