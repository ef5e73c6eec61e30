/*
 * Holds a flat set of string values, plus one long, that describe a payment or card operation,
 * grouped by prefix into bank, wx, alipay and ykt entries next to unprefixed keys such as sign,
 * nonce, prepayid and timestamp. Each field has one plain getter and one setter that read or
 * overwrite it with no checks or conversion of its own. No field is tied to another: setting one
 * never changes another, so callers must fill every field a later reader expects. Unset String
 * fields read back as null and the long reads back as 0.
 */
package com.tool.model;

public class AttachInfo
{
  /**
   * The only numeric field; it is separate from the String field timestamp below and from each
   * prefixed timestamp, so setting one never fills the others.
   */
  private long timeStamp;
  /**
   * appid and appId are two separate fields that differ only by case; their accessors are
   * getAppid/setAppid and getAppId/setAppId, so a call with the wrong case reads or writes the
   * other value.
   */
  private String appid;
  private String appId;
  /**
   * The bank_ fields form one group; like every field here they are kept as strings exactly as
   * given, including card numbers and timestamps.
   */
  private String bank_sign;
  private String bank_name;
  private String bank_type;
  private String bank_timestamp;
  private String bank_cardno;
  /**
   * The wx_ group repeats names found unprefixed further down (noncestr, timestamp, prepayid,
   * partnerid, sign); the prefixed and unprefixed copies are independent fields.
   */
  private String wx_noncestr;
  private String wx_timestamp;
  private String wx_prepayid;
  private String wx_appid;
  private String wx_partnerid;
  private String wx_sign;
  private String wx_package;
  private String wx_openid;
  private String wx_realname;
  /**
   * alipay_sign sits apart from the other alipay_ fields declared near the end, but its accessors
   * follow the same pattern.
   */
  private String alipay_sign;
  /**
   * Unprefixed prepayid is separate from wx_prepayid, bank_prepayid and ykt_prepayid.
   */
  private String prepayid;
  private String mobiletype;
  private String timestamp;
  private String nonce;
  private String partnerid;
  private String sigType;
  /**
   * sign, sig and sigType are three independent strings; none is computed from the others here.
   */
  private String sign;
  /**
   * noncestr and nonce are two distinct fields with distinct accessors.
   */
  private String noncestr;
  private String tokenId;
  private String loginToken;
  private String bargainorId;
  /**
   * Amounts such as this one and rechargeAmt are held as text, so no numeric parsing or range
   * check happens in this class.
   */
  private String createCardAmount;
  private String card_no;
  private String applycardcity;
  private String callbackScheme;
  private String phonemodel;
  private String sig;
  private String rechargeAmt;
  private String vcardno;
  private String deviceToken;
  private String serialNumber;
  private String card_orderid;
  private String pubAccHint;
  private String pubAcc;
  private String alipay_openid;
  private String alipay_appid;
  private String alipay_auto_token;
  private String alipay_timestamp;
  private String alipay_trade_no;
  private String bank_prepayid;
  /**
   * The ykt_ group closes the field list and has the same shape as the bank_ group: a card number,
   * prepay id, sign and timestamp.
   */
  private String ykt_cardno;
  private String ykt_prepayid;
  private String ykt_sign;
  private String ykt_timestamp;

  /**
   * Getters hand back the stored reference directly; a String field that was never set returns
   * null.
   */
  public String getAlipay_appid()
  {
    return this.alipay_appid;
  }

  public String getAlipay_auto_token()
  {
    return this.alipay_auto_token;
  }

  public String getAlipay_openid()
  {
    return this.alipay_openid;
  }

  public String getAlipay_sign()
  {
    return this.alipay_sign;
  }

  public String getAlipay_timestamp()
  {
    return this.alipay_timestamp;
  }

  public String getAlipay_trade_no()
  {
    return this.alipay_trade_no;
  }

  /**
   * Returns the camel-case appId, not the lowercase appid read by getAppid.
   */
  public String getAppId()
  {
    return this.appId;
  }

  public String getAppid()
  {
    return this.appid;
  }

  public String getApplycardcity()
  {
    return this.applycardcity;
  }

  public String getBank_cardno()
  {
    return this.bank_cardno;
  }

  public String getBank_name()
  {
    return this.bank_name;
  }

  public String getBank_prepayid()
  {
    return this.bank_prepayid;
  }

  public String getBank_sign()
  {
    return this.bank_sign;
  }

  public String getBank_timestamp()
  {
    return this.bank_timestamp;
  }

  public String getBank_type()
  {
    return this.bank_type;
  }

  public String getBargainorId()
  {
    return this.bargainorId;
  }

  public String getCallbackScheme()
  {
    return this.callbackScheme;
  }

  public String getCard_no()
  {
    return this.card_no;
  }

  public String getCard_orderid()
  {
    return this.card_orderid;
  }

  public String getCreateCardAmount()
  {
    return this.createCardAmount;
  }

  public String getDeviceToken()
  {
    return this.deviceToken;
  }

  /**
   * loginToken and tokenId are separate fields, read by getLoginToken and getTokenId respectively.
   */
  public String getLoginToken()
  {
    return this.loginToken;
  }

  public String getMobiletype()
  {
    return this.mobiletype;
  }

  public String getNonce()
  {
    return this.nonce;
  }

  public String getNoncestr()
  {
    return this.noncestr;
  }

  public String getPartnerid()
  {
    return this.partnerid;
  }

  public String getPhonemodel()
  {
    return this.phonemodel;
  }

  public String getPrepayid()
  {
    return this.prepayid;
  }

  public String getPubAcc()
  {
    return this.pubAcc;
  }

  public String getPubAccHint()
  {
    return this.pubAccHint;
  }

  public String getRechargeAmt()
  {
    return this.rechargeAmt;
  }

  public String getSerialNumber()
  {
    return this.serialNumber;
  }

  public String getSig()
  {
    return this.sig;
  }

  public String getSigType()
  {
    return this.sigType;
  }

  public String getSign()
  {
    return this.sign;
  }

  /**
   * Returns 0 when setTimeStamp was never called, since a long field defaults to zero.
   */
  public long getTimeStamp()
  {
    return this.timeStamp;
  }

  /**
   * Returns the String timestamp, unrelated to the long returned by getTimeStamp.
   */
  public String getTimestamp()
  {
    return this.timestamp;
  }

  public String getTokenId()
  {
    return this.tokenId;
  }

  public String getVcardno()
  {
    return this.vcardno;
  }

  public String getWx_appid()
  {
    return this.wx_appid;
  }

  public String getWx_noncestr()
  {
    return this.wx_noncestr;
  }

  public String getWx_openid()
  {
    return this.wx_openid;
  }

  public String getWx_package()
  {
    return this.wx_package;
  }

  public String getWx_partnerid()
  {
    return this.wx_partnerid;
  }

  public String getWx_prepayid()
  {
    return this.wx_prepayid;
  }

  public String getWx_realname() {
    return this.wx_realname;
  }

  public String getWx_sign() {
    return this.wx_sign;
  }

  public String getWx_timestamp() {
    return this.wx_timestamp;
  }

  public String getYkt_cardno() {
    return this.ykt_cardno;
  }

  public String getYkt_prepayid() {
    return this.ykt_prepayid;
  }

  public String getYkt_sign() {
    return this.ykt_sign;
  }

  public String getYkt_timestamp() {
    return this.ykt_timestamp;
  }

  /**
   * Setters overwrite the field unconditionally; passing null clears it and the last call wins.
   */
  public void setAlipay_appid(String paramString) {
    this.alipay_appid = paramString;
  }

  public void setAlipay_auto_token(String paramString) {
    this.alipay_auto_token = paramString;
  }

  public void setAlipay_openid(String paramString) {
    this.alipay_openid = paramString;
  }

  public void setAlipay_sign(String paramString) {
    this.alipay_sign = paramString;
  }

  public void setAlipay_timestamp(String paramString) {
    this.alipay_timestamp = paramString;
  }

  public void setAlipay_trade_no(String paramString) {
    this.alipay_trade_no = paramString;
  }

  /**
   * Writes appId only; appid keeps its own value.
   */
  public void setAppId(String paramString) {
    this.appId = paramString;
  }

  public void setAppid(String paramString) {
    this.appid = paramString;
  }

  public void setApplycardcity(String paramString) {
    this.applycardcity = paramString;
  }

  public void setBank_cardno(String paramString) {
    this.bank_cardno = paramString;
  }

  public void setBank_name(String paramString) {
    this.bank_name = paramString;
  }

  public void setBank_prepayid(String paramString) {
    this.bank_prepayid = paramString;
  }

  public void setBank_sign(String paramString) {
    this.bank_sign = paramString;
  }

  public void setBank_timestamp(String paramString) {
    this.bank_timestamp = paramString;
  }

  public void setBank_type(String paramString) {
    this.bank_type = paramString;
  }

  public void setBargainorId(String paramString) {
    this.bargainorId = paramString;
  }

  public void setCallbackScheme(String paramString) {
    this.callbackScheme = paramString;
  }

  public void setCard_no(String paramString) {
    this.card_no = paramString;
  }

  public void setCard_orderid(String paramString) {
    this.card_orderid = paramString;
  }

  public void setCreateCardAmount(String paramString) {
    this.createCardAmount = paramString;
  }

  public void setDeviceToken(String paramString) {
    this.deviceToken = paramString;
  }

  public void setLoginToken(String paramString) {
    this.loginToken = paramString;
  }

  public void setMobiletype(String paramString) {
    this.mobiletype = paramString;
  }

  public void setNonce(String paramString) {
    this.nonce = paramString;
  }

  public void setNoncestr(String paramString) {
    this.noncestr = paramString;
  }

  public void setPartnerid(String paramString) {
    this.partnerid = paramString;
  }

  public void setPhonemodel(String paramString) {
    this.phonemodel = paramString;
  }

  public void setPrepayid(String paramString) {
    this.prepayid = paramString;
  }

  public void setPubAcc(String paramString) {
    this.pubAcc = paramString;
  }

  public void setPubAccHint(String paramString) {
    this.pubAccHint = paramString;
  }

  public void setRechargeAmt(String paramString) {
    this.rechargeAmt = paramString;
  }

  public void setSerialNumber(String paramString) {
    this.serialNumber = paramString;
  }

  public void setSig(String paramString) {
    this.sig = paramString;
  }

  public void setSigType(String paramString) {
    this.sigType = paramString;
  }

  public void setSign(String paramString) {
    this.sign = paramString;
  }

  /**
   * Accepts any long, including negatives or zero, with no range check.
   */
  public void setTimeStamp(long paramLong) {
    this.timeStamp = paramLong;
  }

  /**
   * Stores the String timestamp; the long timeStamp changes only through setTimeStamp.
   */
  public void setTimestamp(String paramString) {
    this.timestamp = paramString;
  }

  public void setTokenId(String paramString) {
    this.tokenId = paramString;
  }

  public void setVcardno(String paramString) {
    this.vcardno = paramString;
  }

  public void setWx_appid(String paramString) {
    this.wx_appid = paramString;
  }

  public void setWx_noncestr(String paramString) {
    this.wx_noncestr = paramString;
  }

  public void setWx_openid(String paramString) {
    this.wx_openid = paramString;
  }

  public void setWx_package(String paramString) {
    this.wx_package = paramString;
  }

  public void setWx_partnerid(String paramString) {
    this.wx_partnerid = paramString;
  }

  public void setWx_prepayid(String paramString) {
    this.wx_prepayid = paramString;
  }

  public void setWx_realname(String paramString) {
    this.wx_realname = paramString;
  }

  public void setWx_sign(String paramString) {
    this.wx_sign = paramString;
  }

  public void setWx_timestamp(String paramString) {
    this.wx_timestamp = paramString;
  }

  /**
   * The ykt_ setters, like all others, store the argument as given without trimming or validation.
   */
  public void setYkt_cardno(String paramString) {
    this.ykt_cardno = paramString;
  }

  public void setYkt_prepayid(String paramString) {
    this.ykt_prepayid = paramString;
  }

  public void setYkt_sign(String paramString) {
    this.ykt_sign = paramString;
  }

  public void setYkt_timestamp(String paramString) {
    this.ykt_timestamp = paramString;
  }
}
