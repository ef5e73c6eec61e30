package com.gardatec.android.qqplugin.util;

import android.os.Bundle;

/**
 * 钱包/支付结果回调：TenpayInterface.onCallback hands the caller of gotoPay or openWallet the
 * result code (0 done, -1 given up or failed) and a bundle with "retmsg" and "upload_data".
 */
public interface TenpayCallback {
	void onTenpayCallBack(int resultCode, Bundle callbackBundle);
}
