/*
 * Builds the display settings screen: two check boxes backed by the default SharedPreferences,
 * four clickable rows, and a label naming the current skin. initViews reads each check box's
 * stored value (true when absent) and passes the same SharedPreferences object to that box's
 * change listener. Each row view gets a listener that takes this activity. onResume refreshes the
 * skin label every time the screen returns, reading the "skin" key from the private "skin"
 * preferences file.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.widget.MyCheckBox;

import unnamed.OptionRowClickListener;
import unnamed.FirstCheckChangeListener;
import unnamed.SecondCheckChangeListener;
import unnamed.HeaderRowClickListener;
import unnamed.MiddleRowClickListener;
import unnamed.LastRowClickListener;

public class DisplaySettingActivity extends IphoneTitleBarActivity {
	public MyCheckBox firstCheckBox;
	public MyCheckBox secondCheckBox;
	private View izhe, rb, sb, me;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.displaysetting);
		setTitle(R.string.displaysetting);
		// The volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initViews();
	}
	


	@Override
	protected void onResume() {
		super.onResume();
		updateSkinLabel();
	}


	private void initViews() {
		firstCheckBox = (MyCheckBox) findViewById(R.id.checkbox1);
		secondCheckBox = (MyCheckBox) findViewById(R.id.checkbox2);
		izhe = findViewById(R.id.tDisplay_setting_izhe);
		rb = findViewById(R.id.tDisplay_setting_rb);
		sb = findViewById(R.id.tDisplay_setting_sb);
		me = findViewById(R.id.tDisplay_setting_me);
		
		me.setOnClickListener(new OptionRowClickListener(this));
		
		// Both check box keys come from string resources and are read from the default preferences
		// of the application context.
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(app.getAppContext());

		// Defaults to true, so the box shows checked when nothing has been saved yet.
		boolean checked = setting.getBoolean(
				getString(R.string.use_default_emotion_sp_key), true);
		// setChecked runs before the listener is attached, so loading the stored value does not
		// trigger a write back.
		firstCheckBox.setChecked(checked);
		firstCheckBox
				.setOnCheckedChangeListener(new FirstCheckChangeListener(this, setting));
		
		boolean doa = setting.getBoolean(getString(R.string.display_offline_alert_sp_key), true);
		secondCheckBox.setChecked(doa);
		secondCheckBox.setOnCheckedChangeListener(new SecondCheckChangeListener(this, setting));
		
		izhe.setOnClickListener(new HeaderRowClickListener(this));
		
		rb.setOnClickListener(new MiddleRowClickListener(this));
		
		sb.setOnClickListener(new LastRowClickListener(this));
	}
	

	/**
	 * update label of skin row with skin setting
	 */
	private void updateSkinLabel() {
		TextView skinLabel = (TextView) findViewById(R.id.skin_label);
		SharedPreferences settings = getSharedPreferences("skin",
				Context.MODE_PRIVATE);
		// Defaults to "qq_skin_1_blue" when no skin has been saved.
		String skin = settings.getString("skin",
				"qq_skin_1_blue");
		// The raw value is shown first and stays when no suffix matches; because matching uses
		// endsWith, a value such as "dir/qq_skin_3_black" still gets the black label.
		skinLabel.setText(skin);
		if (skin.endsWith("qq_skin_1_blue"))
			skinLabel.setText(R.string.skin_blue_setting_label);
		else if (skin.endsWith("qq_skin_2_pink"))
			skinLabel.setText(R.string.skin_pink_setting_label);
		else if (skin.endsWith("qq_skin_3_black"))
			skinLabel.setText(R.string.skin_black_setting_label);
		else if (skin.endsWith("qq_skin_4_snow"))
			skinLabel.setText(R.string.skin_snow_setting_label);
		else if (skin.endsWith("qq_skin_5_christmas"))
			skinLabel.setText(R.string.skin_chritmas_setting_label);
	}
}
