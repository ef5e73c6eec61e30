package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;

/**
 * The account's VIP state (super VIP, VIP or none) and the word the VIP row shows for it, kept
 * per state in the default preferences under the screen's word keys.
 */
public class VipStateHolder
{
	final AccountManageActivity activity;
	boolean isSvip;
	boolean isVip;

	public VipStateHolder(AccountManageActivity activity, boolean isSvip, boolean isVip)
	{
		this.activity = activity;
		update(isSvip, isVip);
	}

	public void update(boolean isSvip, boolean isVip)
	{
		this.isSvip = isSvip;
		this.isVip = isVip;
	}

	/** The preferences key of the word for the current state. */
	public String getWordKey()
	{
		return this.isSvip ? this.activity.sVipWordKey : this.isVip ? this.activity.vipWordKey : this.activity.nVipWordKey;
	}

	/** The word kept for the current state, or null when none was fetched yet. */
	public String getVipWord()
	{
		return this.activity.defaultPrefs == null ? null : this.activity.defaultPrefs.getString(getWordKey(), null);
	}
}
