package com.tool.model;

import java.util.List;

/**
 * Order query of the card service: the app fills in the request fields (the card, the order or a
 * page of a month's records) and sends it as JSON; the reply (txninfo) is read back into it with
 * Gson, so the field names are the JSON keys.
 */
public class VfuchongPayInfo {
	private String attach;
	private String cardapptype;
	private String cardno;
	private String city;
	private String endtime;
	private String instid;
	private String mch_userid;
	private String mchntid;
	private String ordid;
	private String ordtype;
	private String pagerecnum;
	private String pageseq;
	private String starttime;
	private String syssesq;
	private String txncode;
	private String txndate;
	private String txntime;
	private String responsecode;
	private List<CloudCardOrdList> ordlist;

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public void setCardapptype(String cardapptype) {
		this.cardapptype = cardapptype;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setInstid(String instid) {
		this.instid = instid;
	}

	public void setMch_userid(String mch_userid) {
		this.mch_userid = mch_userid;
	}

	public void setMchntid(String mchntid) {
		this.mchntid = mchntid;
	}

	public void setOrdid(String ordid) {
		this.ordid = ordid;
	}

	public void setOrdtype(String ordtype) {
		this.ordtype = ordtype;
	}

	public void setPagerecnum(String pagerecnum) {
		this.pagerecnum = pagerecnum;
	}

	public void setPageseq(String pageseq) {
		this.pageseq = pageseq;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setSyssesq(String syssesq) {
		this.syssesq = syssesq;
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

	public String getResponsecode() {
		return responsecode;
	}

	public List<CloudCardOrdList> getOrdlist() {
		return ordlist;
	}
}
