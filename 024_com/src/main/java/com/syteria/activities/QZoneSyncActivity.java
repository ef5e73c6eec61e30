/*
 * Takes the account details passed in the launching intent and records them in the shared
 * LoginData singleton. It then starts the QZone runtime and tells QZoneBusinessService about the
 * login, asking the auth service for a fresh sid when none was passed. If a "page" extra is
 * present, it forwards to the matching QZone screen and finishes itself. Login data must be stored
 * before onLogin runs, so the service sees the new account.
 */
package com.syteria.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.tencent.qqservice.sub.qzone.report.ReportImpl;
import com.syteria.app.QZoneAppInterface;
import com.tencent.utils.T;

public class QZoneSyncActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Without an intent there are no login details to apply, so the activity closes at once.
		if (intent == null)
		{
			finish();
			return;
		}
		String uin = intent.getStringExtra("uin");
		String nickName = intent.getStringExtra("nickname");
		String sid = intent.getStringExtra("sid");
		intent.getByteArrayExtra("ha3");
		if (uin != null)
		{
			boolean flag = false;
			long uinLong = LoginData.getInstance().getUin();
			T.d("SwitchUin", "flag=" + flag + ",uid=" + uinLong
					+ ",uin=" + uin);
			// The stored uin is a long, so it is compared as text: a stored 12345 and an incoming
			// "12345" give false, and any other incoming value gives true.
			flag = !uin.equalsIgnoreCase(uinLong + "");
			if (flag)
			{
				T.d("SwitchUin", "flag=" + flag);
			}
			ReportImpl.setUserId(uin, flag);
		}

		// This must run before onLogin below, because login resets the service and switches the
		// uin when the account changed.
		login(uin, sid, nickName);
		// the QZone runtime (QZoneAppInterface, which sets the app context) starts with the first QZone screen; the feeds need the account logged in
		com.tencent.common.app.BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		QZoneBusinessService.getInstance().onLogin();

		// Null and empty sid both take this branch.
		if (TextUtils.isEmpty(sid))
		{
			QZoneBusinessService.getInstance().getAuthService().refetchSid(null);
		}

		String page = intent.getStringExtra("page");
		if (page != null)
		{
			Intent turnTo = new Intent();
			if (page.equals("tab_qzone"))
			{
				turnTo = new Intent(
						QZoneAppInterface.getAppContext(),
						QZoneFriendFeedActivity.class);
			}
			else if (page.equals("tab_remind"))
			{
				turnTo = new Intent(
						QZoneAppInterface.getAppContext(),
						QZoneMyFeedActivity.class);
			}
			else if (page.equals("tab_shuoshuo"))
			{
				turnTo = new Intent(
						QZoneAppInterface.getAppContext(),
						QZonePublishMoodActivity.class);
			}
			turnTo.putExtra("FromWidget",
					intent.getBooleanExtra("FromWidget", false));
			// The caller's flags are kept, and CLEAR_TOP is added so an existing instance of the
			// target screen is brought forward instead of stacked again.
			turnTo.addFlags(intent.getFlags());
			turnTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The extra arrives as a string, and only the exact text "true" becomes a true
			// boolean.
			turnTo.putExtra("isFromQQ",
					"true".equals(intent.getStringExtra("isFromQQ")));
			startActivity(turnTo);
			// This activity finishes only when it forwards; with no "page" extra it stays open.
			finish();
		}
	}

	/**
	 * A null uin changes nothing. A uin that differs from the stored one first resets the business
	 * service, then parses the uin with Long.valueOf, which throws NumberFormatException on
	 * non-numeric text. The sid and nickname are overwritten on every non-null uin, even with null
	 * values.
	 */
	private static void login(String uin, String sid, String nickName)
	{
		if (uin != null)
		{
			if (!uin.equals(String.valueOf(LoginData.getInstance().getUin())))
			{
				// a different account: reset the service's user data and switch the uin
				QZoneBusinessService.getInstance().reset();
				LoginData.getInstance().setUin(Long.valueOf(uin).longValue());
			}
			LoginData loginData = LoginData.getInstance();
			loginData.setSid(sid);
			loginData.setNickName(nickName);
		}
	}
}
