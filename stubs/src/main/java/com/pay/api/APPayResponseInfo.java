// Stands in for the answer of the maker's payment SDK to a payment (com.pay.api.APPayResponseInfo),
// which is not part of this project: the result code (0 paid), its message, the amount saved, the
// channel and the states of the payment and of its delivery.
package com.pay.api;

public class APPayResponseInfo {
	public int resultCode = -1;
	public String resultMsg = "";
	public int realSaveNum;
	public int payChannel = -1;
	public int payState = -1;
	public int provideState = -1;
}
