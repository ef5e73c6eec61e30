/*
 * Broadcast receiver that takes no action on any intent it is delivered.
 */
package com.tencent.huanji.module.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsXReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
    }

}
