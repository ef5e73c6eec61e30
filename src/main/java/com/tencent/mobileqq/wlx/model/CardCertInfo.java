package com.tencent.mobileqq.wlx.model;

/**
 * One card certificate: the data a card's codes are made from, how many codes it may give and the
 * time it is valid. Unset numbers are 0 and unset texts null.
 */
public class CardCertInfo {
	/** The card it belongs to. */
	private String yktId;
	private String cityCode;
	/** The user certificate it was issued under. */
	private String cn;
	private String checkKey;
	private int ccType;
	private String ccNo;
	private int payType;
	/** Codes it may give. */
	private int useLimit;
	/** Codes it has given. */
	private int useCount;
	/** Seconds, server time. */
	private long validBeginTime;
	/** Seconds, server time. */
	private long validEndTime;
	/** Seconds before the end at which a new one is fetched. */
	private long preupdateTime;
	/** Uses before the limit at which a new one is fetched. */
	private int preupdateCount;
	/** Server clock less the device's, in seconds. */
	private long timeOffset;
	private int algId;
	private int maxDeviationTime;
	/** Seconds a code shows before it is refreshed. */
	private int qrcodeShowTime;
	private int qrcodeType;
	private String ccData;
	private String macKey;
	private String transKey;

	public String getYktId() {
		return yktId;
	}

	public void setYktId(String yktId) {
		this.yktId = yktId;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getCheckKey() {
		return checkKey;
	}

	public int getCcType() {
		return ccType;
	}

	public void setCcType(int ccType) {
		this.ccType = ccType;
	}

	public String getCcNo() {
		return ccNo;
	}

	public void setCcNo(String ccNo) {
		this.ccNo = ccNo;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getUseLimit() {
		return useLimit;
	}

	public void setUseLimit(int useLimit) {
		this.useLimit = useLimit;
	}

	public int getUseCount() {
		return useCount;
	}

	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}

	public long getValidBeginTime() {
		return validBeginTime;
	}

	public void setValidBeginTime(long validBeginTime) {
		this.validBeginTime = validBeginTime;
	}

	public long getValidEndTime() {
		return validEndTime;
	}

	public void setValidEndTime(long validEndTime) {
		this.validEndTime = validEndTime;
	}

	public long getPreupdateTime() {
		return preupdateTime;
	}

	public void setPreupdateTime(long preupdateTime) {
		this.preupdateTime = preupdateTime;
	}

	public int getPreupdateCount() {
		return preupdateCount;
	}

	public void setPreupdateCount(int preupdateCount) {
		this.preupdateCount = preupdateCount;
	}

	public long getTimeOffset() {
		return timeOffset;
	}

	public void setTimeOffset(long timeOffset) {
		this.timeOffset = timeOffset;
	}

	public int getAlgId() {
		return algId;
	}

	public void setAlgId(int algId) {
		this.algId = algId;
	}

	public int getMaxDeviationTime() {
		return maxDeviationTime;
	}

	public void setMaxDeviationTime(int maxDeviationTime) {
		this.maxDeviationTime = maxDeviationTime;
	}

	public int getQrcodeShowTime() {
		return qrcodeShowTime;
	}

	public void setQrcodeShowTime(int qrcodeShowTime) {
		this.qrcodeShowTime = qrcodeShowTime;
	}

	public void setQrcodeType(int qrcodeType) {
		this.qrcodeType = qrcodeType;
	}

	public String getCcData() {
		return ccData;
	}

	public void setCcData(String ccData) {
		this.ccData = ccData;
	}

	public String getMacKey() {
		return macKey;
	}

	public void setMacKey(String macKey) {
		this.macKey = macKey;
	}

	public String getTransKey() {
		return transKey;
	}

	public void setTransKey(String transKey) {
		this.transKey = transKey;
	}
}
