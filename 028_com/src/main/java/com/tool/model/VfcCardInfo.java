/*
 * Carries the details of one card as a mutable bean: number, type and sub-type, city, deposit and
 * fee values, state, registration date and time, owner id, and the linked cloud account's number,
 * balance and state. Every field is a private string that starts null, is changed only through its
 * setter and is read through its getter, with no parsing, validation or defaulting. Dates, amounts
 * and states are therefore compared or converted by whatever code uses the object.
 */
package com.tool.model;

public class VfcCardInfo {
	private String cardDeposit;//卡押金
	private String baseFee;//基本月费
	private String cardCity;//开卡城市
	/**
	 * cardDeposit and depositAmt are separate fields, so setting one leaves the other null or
	 * unchanged.
	 */
	private String depositAmt;//已缴押金
	private String effDate;//生效日期
	private String regDate;//完工日期
	private String regTime;//完工时间
	private String state;//卡状态
	private String userId;//用户编号
	private String cardChildType;//卡子类型
	private String cardNo;//卡号
	private String cardType;//卡类型
	private String cloudCardNo;//云号码
	/**
	 * The balance is kept as text. Code that does arithmetic on it has to parse it first and
	 * handle null.
	 */
	private String cloudCardBal;//云账户余额
	private String cloudCardState;//云账户状态
	private String cardNorm;//卡标识
	
	public String getBaseFee() {
		return baseFee;
	}
	public String getCardChildType() {
		return cardChildType;
	}
	public String getCardCity() {
		return cardCity;
	}
	public String getCardDeposit() {
		return cardDeposit;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getCardNorm() {
		return cardNorm;
	}
	
	public String getCardType() {
		return cardType;
	}
	public String getCloudCardBal() {
		return cloudCardBal;
	}
	public String getCloudCardNo() {
		return cloudCardNo;
	}
	public String getCloudCardState() {
		return cloudCardState;
	}
	public String getDepositAmt() {
		return depositAmt;
	}
	public String getEffDate() {
		return effDate;
	}
	public String getRegDate() {
		return regDate;
	}
	public String getRegTime() {
		return regTime;
	}
	public String getState() {
		return state;
	}
	public String getUserId() {
		return userId;
	}
	/**
	 * Setters assign without checks, and calling one with null clears that field.
	 */
	public void setBaseFee(String baseFee) {
		this.baseFee = baseFee;
	}
	public void setCardChildType(String cardChildType) {
		this.cardChildType = cardChildType;
	}
	public void setCardCity(String cardCity) {
		this.cardCity = cardCity;
	}
	public void setCardDeposit(String cardDeposit) {
		this.cardDeposit = cardDeposit;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardNorm(String cardNorm) {
		this.cardNorm = cardNorm;
	}
	
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setCloudCardBal(String cloudCardBal) {
		this.cloudCardBal = cloudCardBal;
	}
	public void setCloudCardNo(String cloudCardNo) {
		this.cloudCardNo = cloudCardNo;
	}
	public void setCloudCardState(String cloudCardState) {
		this.cloudCardState = cloudCardState;
	}
	public void setDepositAmt(String depositAmt) {
		this.depositAmt = depositAmt;
	}
	public void setEffDate(String effDate) {
		this.effDate = effDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	
}
