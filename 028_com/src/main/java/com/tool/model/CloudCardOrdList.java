/*
 * Holds one card order record as strings and lets Android pass it between components through a
 * Parcel. The Parcel constructor and writeToParcel move the same 23 fields in the same order, so
 * adding a field means editing both at the same position. Two values are derived on demand rather
 * than stored from input: getOrdstatedesc turns the orderType and state pair into a Chinese status
 * label, and getUnbrokentime joins transRecvDate and transRecvTime and formats them through
 * DateFormatter. Both derived getters write their result into a field as a side effect, and
 * neither derived field is written to the Parcel.
 */
package com.tool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tool.util.DateFormatter;

public class CloudCardOrdList implements Parcelable {
	/**
	 * Combined with transRecvTime by getUnbrokentime, date text first, with no separator added
	 * between them.
	 */
	private String transRecvDate;
	private String transRecvTime;
	private String acqInsId;
	private String mchntCodeIn;
	private String cardCity; 
	private String transType;
	private String orderNo;
	/**
	 * Read together with orderType by getOrdstatedesc; codes are compared as exact strings, so "a"
	 * does not match "A" and a padded value such as "0 " matches no branch.
	 */
	private String state;
	private String deposit;
	private String transAmtChnl;
	private String payType;
	private String payOrderId;
	private String cardnoVfc;
	private String cardno;
	private String userid;
	private String cardType;
	private String regDate;
	private String regTime;
	
	private String effDate;
	private String baseFee;
	private String faceValue;
	private String orderType;
	
 
	private String cardInnerNo;
	
	/**
	 * Has no setter and is not parceled, so it starts null; an unmatched code on a fresh or
	 * unparceled object therefore yields null from getOrdstatedesc.
	 */
	private String ordstatedesc; 
	
	/**
	 * Overwritten by every getUnbrokentime call, so a value given to setUnbrokentime lasts only
	 * until the next read.
	 */
	private String unbrokentime;
	

	/**
	 * Reads fields in exactly the order writeToParcel writes them; Parcel strings carry no names,
	 * so a swapped or missing line shifts every later value into the wrong field.
	 */
	protected CloudCardOrdList(Parcel in) {
		transRecvDate = in.readString();
		transRecvTime = in.readString();
		acqInsId = in.readString();
		mchntCodeIn = in.readString();
		cardCity = in.readString();
		transType = in.readString();
		orderNo = in.readString();
		state = in.readString();
		deposit = in.readString();
		transAmtChnl = in.readString();
		payType = in.readString();
		payOrderId = in.readString();
		cardnoVfc = in.readString();
		cardno = in.readString();
		userid = in.readString();
		cardType = in.readString();
		regDate = in.readString();
		regTime = in.readString();
		effDate = in.readString();
		baseFee = in.readString();
		faceValue = in.readString();
		orderType = in.readString();
		cardInnerNo = in.readString();
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
	 * allocates an array of the requested size with every slot null.
	 */
	public static final Creator<CloudCardOrdList> CREATOR = new Creator<CloudCardOrdList>() {
		@Override
		public CloudCardOrdList createFromParcel(Parcel in) {
			return new CloudCardOrdList(in);
		}

		@Override
		public CloudCardOrdList[] newArray(int size) {
			return new CloudCardOrdList[size];
		}
	};

	public String getAcqInsId() {
		return acqInsId;
	}

	public String getBaseFee() {
		return baseFee;
	}

	public String getCardCity() {
		return cardCity;
	}

	public String getCardInnerNo() {
		return cardInnerNo;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCardno() {
		return cardno;
	}

	public String getCardnoVfc() {
		return cardnoVfc;
	}

	public String getDeposit() {
		return deposit;
	}

	public String getEffDate() {
		return effDate;
	}

	public String getFaceValue() {
		return faceValue;
	}

	public String getMchntCodeIn() {
		return mchntCodeIn;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderType() {
		return orderType;
	}
	
	
	
	
//	交易记录状态：
//
//	00
//		0-未支付
//		1-已支付
//		3-已支付
//		5-交易完成
//		8-退款申请
//		9-退款成功
//		2、4、6、7、A、G-交易中
//
//	01、02
//		0-未支付
//		1-已支付
//		2-已支付
//		3-充值中
//		C-交易完成
//		其他-交易失败
//
//	22
//		C-交易完成
//		D-交易失败
//		0-交易失败
//
//	未匹配的状态保留上一次的描述
	
	public String getOrdstatedesc() {
		// Worked cases: orderType "00" with state "3" gives 已支付; "01" with state "X" falls to the
		// final else and gives 交易失败; "22" with state "5" assigns nothing and returns whatever
		// label was cached before.
		String tempstate = getState(); 
		String tempOrderType = getOrderType();
		// Putting the constant first in each equals keeps a null orderType or state from throwing;
		// a null simply matches no branch.
		if("00".equals(tempOrderType)){		 		
				if("0".equals(tempstate))
					ordstatedesc = "未支付";
				else if("1".equals(tempstate)||"3".equals(tempstate))
					ordstatedesc = "已支付";
				else if("5".equals(tempstate))
					ordstatedesc = "交易完成";				
				else if("8".equals(tempstate))
					ordstatedesc = "退款申请";
				else if("9".equals(tempstate))
					ordstatedesc = "退款成功"; 
				else if("2".equals(tempstate)||"4".equals(tempstate)||"6".equals(tempstate)||"7".equals(tempstate) || "A".equals(tempstate) || "G".equals(tempstate))
					ordstatedesc = "交易中";
		}else if("01".equals(tempOrderType)||"02".equals(tempOrderType)){
			// The final else here catches every other state, null included, so for orderType "01"
			// or "02" every call rewrites the label.
			if("0".equals(tempstate))
				ordstatedesc = "未支付";
			else if("1".equals(tempstate)||"2".equals(tempstate))
				ordstatedesc = "已支付";
			else if("3".equals(tempstate))
				ordstatedesc = "充值中";		
			else if("C".equals(tempstate))  //交易完成
				ordstatedesc = "交易完成";
			else  //交易失败
				ordstatedesc = "交易失败";
			
		}else if("22".equals(tempOrderType)){
			if("0".equals(tempstate)) //交易失败
				ordstatedesc = "交易失败";
			else if("C".equals(tempstate))  //交易完成
				ordstatedesc = "交易完成";
			else if("D".equals(tempstate))  //交易失败
				ordstatedesc = "交易失败";
			
		}
		// Orders of any type outside 00, 01, 02 and 22 reach here untouched and get the cached
		// label.
		return ordstatedesc;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public String getPayType() {
		return payType;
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

	public String getTransAmtChnl() {
		return transAmtChnl;
	}

	public String getTransRecvDate() {
		return transRecvDate;
	}

	public String getTransRecvTime() {
		return transRecvTime;
	}

	public String getTransType() {
		return transType;
	}

	public String getUnbrokentime() {
		// Java string concatenation turns a null date or time into the text "null", so the
		// formatter receives that text rather than a null argument; what it returns then depends
		// on DateFormatter.
		unbrokentime = DateFormatter.format((getTransRecvDate()+getTransRecvTime()),"yyyy-MM-dd HH:mm:ss");
		return unbrokentime;
	}


	public String getUserid() {
		return userid;
	}

	public void setAcqInsId(String acqInsId) {
		this.acqInsId = acqInsId;
	}

	public void setBaseFee(String baseFee) {
		this.baseFee = baseFee;
	}

	public void setCardCity(String cardCity) {
		this.cardCity = cardCity;
	}

	public void setCardInnerNo(String cardInnerNo) {
		this.cardInnerNo = cardInnerNo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setCardnoVfc(String cardnoVfc) {
		this.cardnoVfc = cardnoVfc;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public void setEffDate(String effDate) {
		this.effDate = effDate;
	}

	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
	}

	public void setMchntCodeIn(String mchntCodeIn) {
		this.mchntCodeIn = mchntCodeIn;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public void setPayType(String payType) {
		this.payType = payType;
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

	public void setTransAmtChnl(String transAmtChnl) {
		this.transAmtChnl = transAmtChnl;
	}

	public void setTransRecvDate(String transRecvDate) {
		this.transRecvDate = transRecvDate;
	}

	public void setTransRecvTime(String transRecvTime) {
		this.transRecvTime = transRecvTime;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public void setUnbrokentime(String unbrokentime) {
		this.unbrokentime = unbrokentime;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(transRecvDate);
		dest.writeString(transRecvTime);
		dest.writeString(acqInsId);
		dest.writeString(mchntCodeIn);
		dest.writeString(cardCity);
		dest.writeString(transType);
		dest.writeString(orderNo);
		dest.writeString(state);
		dest.writeString(deposit);
		dest.writeString(transAmtChnl);
		dest.writeString(payType);
		dest.writeString(payOrderId);
		dest.writeString(cardnoVfc);
		dest.writeString(cardno);
		dest.writeString(userid);
		dest.writeString(cardType);
		dest.writeString(regDate);
		dest.writeString(regTime);
		dest.writeString(effDate);
		dest.writeString(baseFee);
		dest.writeString(faceValue);
		dest.writeString(orderType);
		dest.writeString(cardInnerNo);
	}

	@Override
	public int describeContents() {
		// Zero means the parcelled content holds no file descriptors, which matches a class whose
		// fields are all Strings.
		return 0;
	}
}
