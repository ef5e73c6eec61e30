package com.tencent.mobileqq.olympic.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.olympic.OlympicManager;
import com.tencent.mobileqq.olympic.utils.OlympicUtil;
import com.tencent.mobileqq.widget.FormSwitchItem;

/**
 * The torch activity's settings, opened from the main screen's menu: whether the torch entrance
 * shows. The choice is kept in the "olympic" preferences, where OlympicManager reads it.
 */
public class OlympicSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener
{
	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.olympic_setting);
		FormSwitchItem entrance = (FormSwitchItem) findViewById(R.id.olympic_setting_entrance);
		entrance.setChecked(!OlympicUtil.getSharedPreferences(this, "olympic").getBoolean(OlympicManager.KEY_ENTRANCE_CLOSED, false));
		entrance.setOnCheckedChangeListener(this);
		return true;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		OlympicUtil.getSharedPreferences(this, "olympic").edit().putBoolean(OlympicManager.KEY_ENTRANCE_CLOSED, !isChecked).commit();
	}
}
