package com.tencent.belnonor.sdk.interfaces;

import android.graphics.Bitmap;

public interface IIdentityVerifyActivityModel {

	// whether BindMobile
	public boolean isBindMobile();


	// for identity verification and obtain binding
	public void vcode(String countryCode);


	// Identity authentication and binding
	public void identityVerify(String phoneNumber, String code);


	/**
	 * Name of the country for the current code.
	 */
	public String getCountName();


	// Whether the SUCCESS command word verification
	public void verifySuccess(int ret);


	// Access to authentication code pictures
	public Bitmap getVCodeBitmap();


	//Interrupt request
	public void stopVerify();

}
