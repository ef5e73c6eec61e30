package com.tencent.belnonor.sdk.interfaces;

import android.os.Handler;

import java.util.ArrayList;

public interface ISecurityProtectSettingActivityModel {

	// Access binding a mobile phone account Protection Security 
	boolean isBindPhone();

	//Query account protection status (security levels)
	void AccSecurityQuery(Handler handler);

	// get the UI entries corresponding to the security levels
	ArrayList  getSecurityLevelUIArray();

	// get security levels
	int  securityLevel();
}
