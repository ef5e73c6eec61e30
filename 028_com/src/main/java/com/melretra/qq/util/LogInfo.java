/*
 * A bean for one log entry: transaction code, log type, body, institution and merchant ids, date
 * and time, city, user, card number and state, amounts, a return code, a consume state and an
 * attach string, plus an instance list of ApduInfo pairs. Accessors only store and return values,
 * with no checks or copying. Two static lists sit beside these fields and are shared by the whole
 * process; no method of this class reads or writes them.
 */
package com.melretra.qq.util;

import java.util.ArrayList;
import java.util.List;

public class LogInfo {
    private String txncode;
    private String logtype;
    private String body;
    private String instid;
    private String mchntid;
    /**
     * Date and time are kept as separate strings; no format is enforced here.
     */
    private String txndate;
    private String txntime;
    private String city;
    private String userid;
    private String locationCity;
    private String cardNo;
    private String cardState;
    /**
     * The instance list, set and read through setApduList and getApduList; it is distinct from the
     * static apduList.
     */
    private List<ApduInfo> ApduList;
    // 卡余额
    private String balance;
    // 消费金额
    private String consumeAmt;
    // 其它参数
    private String other;
    // 返回码
    private String returnCode;
    // 消费状态
    private String consumeState;
    // 附加domain
    private String attach;

    /**
     * Static and shared by every caller; not included in toString or touched by any method here.
     */
    public static ArrayList<String> MapLog = new ArrayList<>();

    /**
     * Static as well, so entries added anywhere are seen everywhere; not the same list as the
     * field ApduList.
     */
    public static List<ApduInfo> apduList = new ArrayList<>();

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getConsumeState() {
        return consumeState;
    }

    public void setConsumeState(String consumeState) {
        this.consumeState = consumeState;
    }

    public String getConsumeAmt() {
        return consumeAmt;
    }

    public void setConsumeAmt(String consumeAmt) {
        this.consumeAmt = consumeAmt;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Returns the stored list itself, so a change made by the caller shows in this object.
     */
    public List<ApduInfo> getApduList() {
        return ApduList;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setApduList(List<ApduInfo> apduList) {
        // The parameter has the same name as the static apduList and hides it, so this line sets
        // the instance field ApduList and leaves the shared list alone.
        ApduList = apduList;
    }

    public String getInstid() {
        return instid;
    }

    public String getTxncode() {
        return txncode;
    }

    public String getCity() {
        return city;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getLogtype() {
        return logtype;
    }

    public String getBody() {
        return body;
    }

    public String getCardState() {
        return cardState;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getUserid() {
        return userid;
    }

    public String getMchntid() {
        return mchntid;
    }

    public String getTxndate() {
        return txndate;
    }

    public String getTxntime() {
        return txntime;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public void setTxndate(String txndate) {
        this.txndate = txndate;
    }

    public void setTxntime(String txntime) {
        this.txntime = txntime;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    @Override
    public String toString() {
        // Prints every instance field but neither static list; ApduList is printed through
        // List.toString, and since ApduInfo defines no toString its items show as class name and
        // hash.
        return "LogInfo{" +
                "txncode='" + txncode + '\'' +
                ", logtype='" + logtype + '\'' +
                ", body='" + body + '\'' +
                ", instid='" + instid + '\'' +
                ", mchntid='" + mchntid + '\'' +
                ", txndate='" + txndate + '\'' +
                ", txntime='" + txntime + '\'' +
                ", city='" + city + '\'' +
                ", userid='" + userid + '\'' +
                ", locationCity='" + locationCity + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", cardState='" + cardState + '\'' +
                ", ApduList=" + ApduList +
                ", balance='" + balance + '\'' +
                ", consumeAmt='" + consumeAmt + '\'' +
                ", other='" + other + '\'' +
                ", returnCode='" + returnCode + '\'' +
                ", consumeState='" + consumeState + '\'' +
                ", attach='" + attach + '\'' +
                '}';
    }
}
