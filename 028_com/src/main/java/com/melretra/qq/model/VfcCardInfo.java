/*
 * Holds one card record as ten strings: card and cloud card numbers, type, state, owner id,
 * deposit amount, dates and city. It only stores values through plain accessors, with no parsing,
 * so amounts and dates stay text and no toString is defined, leaving Object's default.
 */
package com.melretra.qq.model;

public class VfcCardInfo {
    private String cardNo;
    private String cardType;
    private String cloudCardNo;
    private String state;
    private String userId;
    /**
     * Kept as text; callers must parse it themselves before doing any arithmetic.
     */
    private String depositAmt;
    /**
     * Stored as given; this class does no date parsing or validation.
     */
    private String effDate;
    /**
     * Kept apart from regDate, so time and date are separate strings.
     */
    private String regTime;
    private String regDate;
    /**
     * Independent of any city object; this class keeps no link between them.
     */
    private String cardCity;

    public String getCardCity() {
        return cardCity;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCloudCardNo() {
        return cloudCardNo;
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

    public void setCardCity(String cardCity) {
        this.cardCity = cardCity;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCloudCardNo(String cloudCardNo) {
        this.cloudCardNo = cloudCardNo;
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
