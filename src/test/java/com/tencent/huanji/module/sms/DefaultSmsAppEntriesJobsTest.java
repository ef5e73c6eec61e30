package com.tencent.huanji.module.sms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone-switch plug-in asks to become the default SMS app before it restores messages
 * (ACTION_CHANGE_DEFAULT). The system then delivers SMS, MMS and compose intents to its three sms
 * entries, which the manifest routes.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultSmsAppEntriesJobsTest {

	private static List<String> receivers(Intent intent) {
		List<String> names = new ArrayList<String>();
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(intent, 0)) {
			names.add(info.activityInfo.name);
		}
		return names;
	}

	@Test
	public void anIncomingSmsIsDeliveredToTheSmsReceiver() {
		Intent deliver = new Intent("android.provider.Telephony.SMS_DELIVER");
		deliver.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<String> names = receivers(deliver);
		assertEquals(1, names.size());
		assertEquals(SmsXReceiver.class.getName(), names.get(0));
	}

	@Test
	public void anIncomingMmsPushIsDeliveredToTheMmsReceiver() {
		Intent push = new Intent("android.provider.Telephony.WAP_PUSH_DELIVER");
		push.setType("application/vnd.wap.mms-message");
		push.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<String> names = receivers(push);
		assertEquals(1, names.size());
		assertEquals(MmsReceiver.class.getName(), names.get(0));
	}

	@Test
	public void aComposeRequestOpensTheComposeScreen() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent sendTo = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10086"));
		sendTo.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = pm.resolveActivity(sendTo, 0);
		assertEquals(ComposeSmsActivity.class.getName(), info.activityInfo.name);
	}
}
