/*
 * A debug screen for the full-text message search module, available only when the application
 * runtime is a logged-in QQAppInterface. doOnCreate binds six FormSwitchItem toggles, each with
 * its own listener object built from this activity. It also binds a search-limit EditText watched
 * by LimitTextWatcher, then loads the initial switch states and the limit. Tapping the reset row
 * opens a confirmation dialog whose OK and Cancel handlers are also separate classes built from
 * this activity. The static accessors let those other classes read the private app and appRuntime
 * fields.
 */
package com.tencent.mobileqq.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.fts.SQLiteFTSUtils;
import com.tencent.mobileqq.widget.FormSimpleItem;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.mobileqq.widget.QQToast;

public class MsgSearchSwitchActivity
  extends IphoneTitleBarActivity
  implements View.OnClickListener
{
  private BaseApplicationImpl app;
  private QQAppInterface appRuntime;
  FormSimpleItem ftsResetItem;
  FormSwitchItem ftsSwitch;
  FormSwitchItem ftsSwitchB;
  FormSwitchItem ftsSwitchC;
  FormSwitchItem ftsSwitchD;
  FormSwitchItem ftsSwitchE;
  FormSwitchItem ftsSwitchF;
  EditText limitEdit;
  
  // Static accessors for the private fields
  public static BaseApplicationImpl accessApplication(MsgSearchSwitchActivity activity)
  {
    return activity.app;
  }
  
  public static QQAppInterface accessAppInterface(MsgSearchSwitchActivity activity)
  {
    return activity.appRuntime;
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    setContentView(R.layout.msg_search_switch);
    setContentBackgroundResource(R.drawable.debug_content_bg);
    this.app = ((BaseApplicationImpl)getApplication());
    this.appRuntime = ((QQAppInterface)this.app.getRuntime());
    // The runtime is null when nobody is logged in, so the user is told and the activity is asked
    // to close.
    if (this.appRuntime == null)
    {
      QQToast.makeText(this, 1, "当前未登录，不允许后续操作！", 0).show();
      finish();
    }
    // Every view lookup must match an id in the msg_search_switch layout, or the cast or the
    // following call fails.
    this.ftsResetItem = ((FormSimpleItem)findViewById(R.id.fts_reset_item));
    this.ftsResetItem.setLeftText("FTS模块重置");
    this.ftsResetItem.setOnClickListener(this);
    this.ftsSwitch = ((FormSwitchItem)findViewById(R.id.fts_switch));
    this.ftsSwitch.setOnCheckedChangeListener(new FirstSwitchListener(this));
    this.ftsSwitchB = ((FormSwitchItem)findViewById(R.id.fts_switch_b));
    this.ftsSwitchB.setOnCheckedChangeListener(new SecondSwitchListener(this));
    this.ftsSwitchC = ((FormSwitchItem)findViewById(R.id.fts_switch_c));
    this.ftsSwitchC.setOnCheckedChangeListener(new ThirdSwitchListener(this));
    this.ftsSwitchD = ((FormSwitchItem)findViewById(R.id.fts_switch_d));
    this.ftsSwitchD.setOnCheckedChangeListener(new FourthSwitchListener(this));
    this.ftsSwitchE = ((FormSwitchItem)findViewById(R.id.fts_switch_e));
    this.ftsSwitchE.setOnCheckedChangeListener(new FifthSwitchListener(this));
    this.ftsSwitchF = ((FormSwitchItem)findViewById(R.id.fts_switch_f));
    this.ftsSwitchF.setOnCheckedChangeListener(new SixthSwitchListener(this));
    this.limitEdit = ((EditText)findViewById(R.id.fts_search_limit));
    // The watcher is attached before setText, so it also receives the initial limit value written
    // on the next line.
    this.limitEdit.addTextChangedListener(new LimitTextWatcher(this));
    this.limitEdit.setText(String.valueOf(MessageHandler.searchLimit));
    // Each stored state counts as on only when it equals 1; any other value leaves the switch
    // unchecked.
    this.ftsSwitch.setChecked(SQLiteFTSUtils.getFtsSwitchState(this.appRuntime) == 1);
    this.ftsSwitchB.setChecked(SQLiteFTSUtils.getFtsSwitchStateB(this.appRuntime) == 1);
    this.ftsSwitchC.setChecked(SQLiteFTSUtils.getFtsSwitchStateC(this.appRuntime) == 1);
    this.ftsSwitchD.setChecked(SQLiteFTSUtils.getFtsSwitchStateD(this.appRuntime) == 1);
    this.ftsSwitchE.setChecked(SQLiteFTSUtils.getFtsSwitchStateE(this.appRuntime) == 1);
    this.ftsSwitchF.setChecked(SQLiteFTSUtils.getFtsSwitchStateF(this.appRuntime) == 1);
    return true;
  }
  
  @Override
  public void onClick(View view)
  {
    // Only the reset row registers this activity as its click listener, so every other id falls
    // through to the default case.
    switch (view.getId())
    {
    case R.id.fts_reset_item:
      QQCustomDialog dialog = new QQCustomDialog(this, R.style.qZoneInputDialog);
      dialog.setContentView(R.layout.custom_dialog);
      dialog.setTitle("FTS模块重置");
      dialog.setMessage("全文检索状态将清空，需要重启手Q");
      dialog.setPositiveButton(R.string.ok, new ResetConfirmListener(this));
      dialog.setNegativeButton(R.string.cancel, new ResetCancelListener(this));
      // Touching outside, back-press cancellation and dismissal are all disabled, so the dialog
      // closes only through the OK or Cancel button handlers.
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      dialog.show();
      break;
    default:
      break;
    }
  }
}
