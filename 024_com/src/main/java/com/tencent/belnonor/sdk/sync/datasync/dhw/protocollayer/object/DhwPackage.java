/*
 * Carrier for one package in either of two shapes: a sequence number with raw bytes, or an
 * InfoPayload that spans a start-to-end sequence range.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

import PRILADOR.InfoPayload;

public class DhwPackage{
	public enum DhwPackageType{
		TYPE_PACKAGE_DATA,
		TYPE_PACKAGE_COMMAND,
		TYPE_PACKAGE_PROCEDUE,
	}
	
	public DhwPackageType packageType = DhwPackageType.TYPE_PACKAGE_DATA;
	public int seqNo = 0;
	public byte[] data = null;
	
	public int startSeqNo = 0;
	public int endSeqNo = 0;
	public InfoPayload pkg = null;

	/**
	 * Fills only seqNo, data and type, so startSeqNo, endSeqNo and pkg keep 0 and null; the other
	 * constructor likewise leaves seqNo at 0 and data null.
	 */
	public DhwPackage(int seqNo,byte[] data,DhwPackageType packageType){
		this.seqNo = seqNo;
		this.data = data;
		this.packageType = packageType;
	}
	
	public DhwPackage(DhwPackageType packageType,InfoPayload pkg,int startSeqNo,int endSeqNo){
		this.pkg = pkg;
		this.packageType = packageType;
		this.startSeqNo = startSeqNo;
		this.endSeqNo = endSeqNo;
	}
}
