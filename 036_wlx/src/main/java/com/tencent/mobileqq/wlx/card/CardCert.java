/*
 * Holds the fields of one card certificate record as plain mutable values, each with a getter and
 * a setter; nothing in the class checks, converts or links the fields, so any consistency between
 * them is up to the code that fills it in.
 */
package com.tencent.mobileqq.wlx.card;

public class CardCert {
	private String certId; 	      //证书ID
	private String certType; 	  //证书类别
	private int certStatus;       //证书状态
	private int certMode;		  //证书模式
	private int certVersion;      //证书版本
	private int level; 		      //券等级
	/**
	 * validFrom and validUntil are stored exactly as set; no code here checks that one comes
	 * before the other or fixes their time unit.
	 */
	private long validFrom; 	  //生效日期
	private long validUntil; 	  //失效日期
	private String cardDesc; 	  //券相关描述
	/**
	 * bindTime and updateTime get the same lack of checks, and a fresh instance holds 0 in every
	 * numeric field.
	 */
	private long bindTime; 		  //领取时间
	
	private String cardImage; 	  //背景图片url
	private long updateTime; 	  //更新时间
	private int cardStatus; 	  //状态
	private String cardLogo; 	  //卡logo url
	private String cardNumber; 	  //卡号
	private String signature; 	  //签名
	
	/**
	 * flags is the only field with an explicit start value, 0, and it changes only through
	 * setFlags; no bit meanings are defined in this class.
	 */
	private int flags = 0;
	
	/**
	 * 构造CardCert
	 */
	public CardCert() {

	}
	
	public String getCertId() {
		return certId;
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public int getCertStatus() {
		return certStatus;
	}

	public void setCertStatus(int certStatus) {
		this.certStatus = certStatus;
	}

	public int getCertVersion() {
		return certVersion;
	}

	public void setCertVersion(int certVersion) {
		this.certVersion = certVersion;
	}

	public int getCertMode() {
		return certMode;
	}

	public void setCertMode(int certMode) {
		this.certMode = certMode;
	}

	public long getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(long validFrom) {
		this.validFrom = validFrom;
	}

	public long getValidUntil() {
		return validUntil;
	}

	public void setValidUntil(long validUntil) {
		this.validUntil = validUntil;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getCardDesc() {
		return cardDesc;
	}

	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}

	public String getCardImage() {
		return cardImage;
	}

	public void setCardImage(String cardImage) {
		this.cardImage = cardImage;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(int cardStatus) {
		this.cardStatus = cardStatus;
	}

	public String getCardLogo() {
		return cardLogo;
	}

	public void setCardLogo(String cardLogo) {
		this.cardLogo = cardLogo;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public long getBindTime() {
		return bindTime;
	}

	public void setBindTime(long bindTime) {
		this.bindTime = bindTime;
	}
	
	/**
	 * Returns a fixed label instead of field values, so logging an instance shows neither the card
	 * number nor the signature.
	 */
	@Override
	public String toString()
	{
		return "CardCertInfo";
	}
	
}
