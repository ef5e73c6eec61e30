package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.SecMsgManager;

/**
 * The secret message settings screen, opened from the secret message list: its switch shields the
 * account from secret messages. It shows the account's setting (SecMsgManager.isOpen, which the
 * list and the conversation read) and stores a change at once.
 */
public class SecMsgSettingActivity extends SecMsgBaseActivity implements CompoundButton.OnCheckedChangeListener
{
	/** The switch that shields secret messages; null while the screen has not built it. */
	CompoundButton shieldSwitch;

	/** For the setting observer, which turns the switch back when the server refuses a change. */
	public static CompoundButton getShieldSwitch(SecMsgSettingActivity activity)
	{
		return activity.shieldSwitch;
	}

	public static CompoundButton getSwitch(SecMsgSettingActivity activity)
	{
		return activity.shieldSwitch;
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.sec_msg_setting);
		setTitle(R.string.sec_msg_setting_title);
		this.shieldSwitch = (CompoundButton) findViewById(R.id.sec_msg_shield_switch);
		this.shieldSwitch.setChecked(this.app != null && !manager().isOpen());
		this.shieldSwitch.setOnCheckedChangeListener(this);
		return true;
	}

	private SecMsgManager manager()
	{
		return (SecMsgManager) this.app.getManager(53);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean shielded)
	{
		if (this.app != null) {
			manager().setOpen(!shielded);
		}
	}
}
