/*
 * Shows three login options as checkboxes, each seeded from a boolean extra of the launching
 * intent. When the user goes back, the current states are written into that same intent and
 * returned as the activity result. The checkbox fields are bound in onCreate, and onBackEvent
 * reads them.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.widget.MyCheckBox;

public class LoginSettingActivity extends IphoneTitleBarActivity
{
  /**
   * These keys are repeated as string literals in the methods below, so renaming one here means
   * changing those literals as well.
   */
  public static final String BOTH_ONLINE_CHECK = "BOTH_ONLINE_CHECK";
  public static final String SOUND_CHECK = "SOUND_CHECK";
  public static final String TROOP_MESSAGE_CHECK = "TROOP_MESSAGE_CHECK";
  MyCheckBox bothOnlineCheckBox;
  MyCheckBox soundCheckBox;
  MyCheckBox troopMessageCheckBox;

  private void bindCheckBoxes()
  {
    this.troopMessageCheckBox = ((MyCheckBox)findViewById(R.id.login_setting_troop_message));
    this.bothOnlineCheckBox = ((MyCheckBox)findViewById(R.id.login_setting_both_online));
    this.soundCheckBox = ((MyCheckBox)findViewById(R.id.login_setting_sound));
    Intent intent = getIntent();
    this.troopMessageCheckBox.setChecked(intent.getBooleanExtra("TROOP_MESSAGE_CHECK", true));
    this.bothOnlineCheckBox.setChecked(intent.getBooleanExtra("BOTH_ONLINE_CHECK", true));
    this.soundCheckBox.setChecked(intent.getBooleanExtra("SOUND_CHECK", true));
  }

  @Override
  protected boolean onBackEvent()
  {
    Intent intent = getIntent();
    intent.putExtra("TROOP_MESSAGE_CHECK", this.troopMessageCheckBox.isChecked());
    intent.putExtra("BOTH_ONLINE_CHECK", this.bothOnlineCheckBox.isChecked());
    intent.putExtra("SOUND_CHECK", this.soundCheckBox.isChecked());
    // -1 is Activity.RESULT_OK. The result is set before super handles the back event, so the
    // caller receives it.
    setResult(-1, intent);
    return super.onBackEvent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.boss_unipay_tenpay_more_web_app);
    setTitle(R.string.login_setting_title);
    // These fields must be bound here because onBackEvent dereferences them.
    this.troopMessageCheckBox = ((MyCheckBox)findViewById(R.id.login_setting_troop_message));
    this.bothOnlineCheckBox = ((MyCheckBox)findViewById(R.id.login_setting_both_online));
    this.soundCheckBox = ((MyCheckBox)findViewById(R.id.login_setting_sound));
    Intent intent = getIntent();
    // A missing extra defaults to true, so an option starts checked unless the caller passes
    // false.
    this.troopMessageCheckBox.setChecked(intent.getBooleanExtra("TROOP_MESSAGE_CHECK", true));
    this.bothOnlineCheckBox.setChecked(intent.getBooleanExtra("BOTH_ONLINE_CHECK", true));
    this.soundCheckBox.setChecked(intent.getBooleanExtra("SOUND_CHECK", true));
  }
}
