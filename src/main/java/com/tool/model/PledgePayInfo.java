/*
 * Holds one message as plain string fields plus one list, with no logic of its own. Fields the app
 * sends have only setters and fields taken from the reply only getters, except city, mobiletype,
 * ordid, attach and syssesq, which have both. A setter-only field is read back only through JSON
 * serialization, so other code cannot check its value. The class declares no constructor, so Gson
 * creates it through the default no-argument one.
 */
package com.tool.model;

import java.util.List;

/**
 * Order and card message of the card service: the app fills in the request fields and sends it
 * as JSON (txninfo); the reply is read back into it with Gson, so the field names are the JSON keys.
 */
public class PledgePayInfo {
	/**
	 * Request fields run from here through voucherno. Each has only a setter, and any field left
	 * unset stays null, which Gson leaves out of the JSON by default.
	 */
	private String activityType;
	private String cardapptype;
	private String chnltype;
	private String city;
	private String datacity;
	/**
	 * Amounts such as this one, txmamt and consumeAmt are strings, so they go out exactly as the
	 * caller formatted them; nothing here parses or checks them.
	 */
	private String depositAmt;
	private String fee_type;
	private String goods_body;
	private String goods_detail;
	private String imei;
	private String instid;
	private String isneeddata;
	private String mch_userid;
	private String mch_username;
	private String mchntid;
	private String mobiletype;
	private String payinst;
	private String paytype;
	private String queryType;
	private String rechargeType;
	private String sdk_info;
	private String seid;
	private String token;
	private String txmamt;
	private String txncode;
	/**
	 * The transaction date and time are separate strings that the caller supplies; nothing here
	 * fills them in.
	 */
	private String txndate;
	private String txntime;
	private String userid;
	private String vcardno;
	private String vfcCardChildType;
	private String voucherno;
	private String responsecode;
	/**
	 * syssesq has both a setter and a getter, so the same key is sent in the request and read from
	 * the reply.
	 */
	private String syssesq;
	private String consumeAmt;
	private String depositPltOrderid;
	private String vfcCardType;
	private String responsedesc;
	private String cloudCard;
	private String vfcCard;
	/**
	 * Filled from a JSON array of card entries. With no such key in the reply it stays null, so
	 * callers of getQuerylist must handle null as well as an empty list.
	 */
	private List<VfcCardInfo> querylist;
	private String attach;
	private String benefitAmt;
	private String leftBenefitCn;
	private String ordid;
	private String plt_orderid;
	private String trade_state;
	private String activitySubType;
	private String card_no;
	private String charge_amt;
	private String cloudCardno;
	private String device;
	/**
	 * time_expire is sent only, like card_no, cloudCardno and device above; it has a setter and no
	 * getter.
	 */
	private String time_expire;

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public void setCardapptype(String cardapptype) {
		this.cardapptype = cardapptype;
	}

	public void setChnltype(String chnltype) {
		this.chnltype = chnltype;
	}

	/**
	 * city has a getter as well as a setter, unlike datacity, which is send-only.
	 */
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDatacity(String datacity) {
		this.datacity = datacity;
	}

	public void setDepositAmt(String depositAmt) {
		this.depositAmt = depositAmt;
	}

	public void setFee_type(String fee_type) {
		this.fee_type = fee_type;
	}

	public void setGoods_body(String goods_body) {
		this.goods_body = goods_body;
	}

	public void setGoods_detail(String goods_detail) {
		this.goods_detail = goods_detail;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setInstid(String instid) {
		this.instid = instid;
	}

	public void setIsneeddata(String isneeddata) {
		this.isneeddata = isneeddata;
	}

	public void setMch_userid(String mch_userid) {
		this.mch_userid = mch_userid;
	}

	public void setMch_username(String mch_username) {
		this.mch_username = mch_username;
	}

	public void setMchntid(String mchntid) {
		this.mchntid = mchntid;
	}

	public String getMobiletype() {
		return mobiletype;
	}

	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}

	public void setPayinst(String payinst) {
		this.payinst = payinst;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public void setRechargeType(String rechargeType) {
		this.rechargeType = rechargeType;
	}

	public void setSdk_info(String sdk_info) {
		this.sdk_info = sdk_info;
	}

	public void setSeid(String seid) {
		this.seid = seid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTxmamt(String txmamt) {
		this.txmamt = txmamt;
	}

	public void setTxncode(String txncode) {
		this.txncode = txncode;
	}

	public void setTxndate(String txndate) {
		this.txndate = txndate;
	}

	public void setTxntime(String txntime) {
		this.txntime = txntime;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setVcardno(String vcardno) {
		this.vcardno = vcardno;
	}

	public void setVfcCardChildType(String vfcCardChildType) {
		this.vfcCardChildType = vfcCardChildType;
	}

	public void setVoucherno(String voucherno) {
		this.voucherno = voucherno;
	}

	/**
	 * responsecode has no setter and nothing else in the class assigns it, so it stays null until
	 * a reply has been read into an instance.
	 */
	public String getResponsecode() {
		return responsecode;
	}

	public String getResponsedesc() {
		return responsedesc;
	}

	public String getCloudCard() {
		return cloudCard;
	}

	public String getVfcCard() {
		return vfcCard;
	}

	public List<VfcCardInfo> getQuerylist() {
		return querylist;
	}

	public String getAttach() {
		return attach;
	}

	public String getBenefitAmt() {
		return benefitAmt;
	}

	public String getLeftBenefitCn() {
		return leftBenefitCn;
	}

	public String getOrdid() {
		return ordid;
	}

	public String getPlt_orderid() {
		return plt_orderid;
	}

	public String getTrade_state() {
		return trade_state;
	}

	public String getSyssesq() {
		return syssesq;
	}

	public void setConsumeAmt(String consumeAmt) {
		this.consumeAmt = consumeAmt;
	}

	public void setDepositPltOrderid(String depositPltOrderid) {
		this.depositPltOrderid = depositPltOrderid;
	}

	public void setVfcCardType(String vfcCardType) {
		this.vfcCardType = vfcCardType;
	}

	public void setOrdid(String ordid) {
		this.ordid = ordid;
	}

	public void setActivitySubType(String activitySubType) {
		this.activitySubType = activitySubType;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	/**
	 * charge_amt has no setter, so it is set only from a reply.
	 */
	public String getCharge_amt() {
		return charge_amt;
	}

	public void setCloudCardno(String cloudCardno) {
		this.cloudCardno = cloudCardno;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setSyssesq(String syssesq) {
		this.syssesq = syssesq;
	}

	public void setTime_expire(String time_expire) {
		this.time_expire = time_expire;
	}
}
