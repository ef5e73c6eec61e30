package unnamed;

import org.json.JSONObject;

import java.io.File;

import com.tencent.mobileqq.activity.AccountManageActivity;

/**
 * Run off the UI thread: reads the VIP row's words from the config file kept in the app's files
 * (keys "nvip", "vip", "svip"), keeps them under the screen's word keys with the time, and has the
 * row show the word of the account's state.
 */
public class AccountChangeCallback implements Runnable
{
	final AccountManageActivity activity;

	public AccountChangeCallback(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		String json = this.activity.readFromCache(new File(this.activity.getFilesDir(), this.activity.configFileName));
		if (json == null)
			return;
		try
		{
			JSONObject words = new JSONObject(json);
			this.activity.defaultPrefs.edit()
					.putString(this.activity.nVipWordKey, words.optString("nvip", ""))
					.putString(this.activity.vipWordKey, words.optString("vip", ""))
					.putString(this.activity.sVipWordKey, words.optString("svip", ""))
					.putLong(this.activity.vipUpdateTimeKey, System.currentTimeMillis()).commit();
			this.activity.handler.sendEmptyMessage(AccountManageActivity.UPDATE_VIPWORD_HANDLER_VALUE);
		}
		catch (Exception e)
		{
			// a config that is no JSON object leaves the words as they were
		}
	}
}
