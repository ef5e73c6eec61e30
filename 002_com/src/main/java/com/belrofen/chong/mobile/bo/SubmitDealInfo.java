/*
 * Plain holder of four public string fields, with no behavior or validation.
 */
package com.belrofen.chong.mobile.bo;

public class SubmitDealInfo {
	public String mobileNum; //手机号
	public String faceValue;//充话费面值
	public String vkey;
	public String remark;
}
