/*
 * Screen that shows the phone number bound to this account from a computer, with the bind date,
 * and lets the user confirm the binding or switch to another number. onCreate reads the bind state
 * and binding stat from the phone contact manager and builds the views only in state 2 with a stat
 * present. The verify button registers a bind observer once, sends a bind request and schedules a
 * "requesting" message. The change-number button opens BindNumberActivity for request code 1, and
 * a non-cancel result from it is passed back before this screen finishes.
 */
package com.tencent.mobileqq.activity.phone;

import SecurityAccountServer.RespondQueryQQBindingStat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.utils.NetworkUtil;

import unnamed.BindObserver;
import unnamed.ResourceUtils;

public class BindNumberFromPcActivity
  extends DialogBaseActivity
  implements View.OnClickListener
{
  private Button changeNumberButton;
  private TextView phoneView;
  public Button verifyButton;
  public String phoneNumber;
  public String nationCode;
  private String formattedBindTime;
  private TextView bindTimeView;
  
  /**
   * These static accessors let other code read and replace the private bind observer. The setter
   * returns the value it stored.
   */
  public static ContactBindObserver getBindObserver(BindNumberFromPcActivity activity)
  {
    return activity.bindObserver;
  }
  
  public static ContactBindObserver setBindObserver(BindNumberFromPcActivity activity, ContactBindObserver observer)
  {
    activity.bindObserver = observer;
    return observer;
  }
  
  private boolean isFirstActivity;
  private ContactBindObserver bindObserver;
  private ContactBindObserver queryObserver;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bind_number_from_pc);
    int bindState = phoneContactManager.getBindState();
    RespondQueryQQBindingStat bindingStat = phoneContactManager.getBindingStat();
    // Views are set up only when the number was bound from a computer (state 2, the state in which
    // SettingActivity opens this screen) and a binding stat exists. Otherwise a dialog is shown
    // and the fields stay null.
    if ((bindState != 2) || (bindingStat == null))
    {
      showDialog(ResourceUtils.getString(R.string.bind_pc_unbound_title), ResourceUtils.getString(R.string.bind_pc_unbound_message));
      return;
    }
    nationCode = bindingStat.nationCode;
    phoneNumber = bindingStat.mobileNo;
    // The binding time is in seconds, so it is multiplied by 1000 for Date. It is formatted as
    // year-month-day in the default time zone.
    formattedBindTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(bindingStat.bindingTime * 1000L));
    // If the extra is missing, the screen treats itself as the first activity, which adds the
    // cancel button and the slide-down exit.
    isFirstActivity = getIntent().getBooleanExtra("key_is_first_activity", true);
    initViews();
  }
  
  /**
   * Each observer that was registered is unregistered and cleared before the superclass is torn
   * down.
   */
  @Override
  public void onDestroy()
  {
    if (bindObserver != null)
    {
      app.unRegistObserver(bindObserver);
      bindObserver = null;
    }
    if (queryObserver != null)
    {
      app.unRegistObserver(queryObserver);
      queryObserver = null;
    }
    super.onDestroy();
  }
  
  private void initViews()
  {
    setTitle(ResourceUtils.getString(R.string.bind_pc_title));
    if (isFirstActivity) {
      setLeftButton(R.string.bind_pc_cancel, null);
    }
    phoneView = ((TextView)findViewById(R.id.bind_pc_phone));
    // Mask four digits near the end of the bound number
    int length = phoneNumber.length();
    // The number needs at least five characters, or substring throws. For example, with nation
    // code +86 and the number 13812345678, this shows "+86 138123****8".
    Object localObject = phoneNumber.substring(0, length - 5);
    String lastDigit = phoneNumber.substring(length - 1);
    localObject = new StringBuilder(String.valueOf(nationCode)).append(" ").append((String)localObject).append("****").append(lastDigit).toString();
    phoneView.setText((CharSequence)localObject);
    bindTimeView = ((TextView)findViewById(R.id.bind_pc_time));
    bindTimeView.setText(getResources().getString(R.string.bind_pc_bind_time, new Object[] { formattedBindTime }));
    verifyButton = ((Button)findViewById(R.id.bind_pc_verify));
    verifyButton.setOnClickListener(this);
    changeNumberButton = ((Button)findViewById(R.id.bind_pc_change_number));
    changeNumberButton.setOnClickListener(this);
  }
  
  @Override
  public void finish()
  {
    // The slide-down exit applies only when the screen is the first activity, which matches the
    // cancel button added in initViews.
    super.finish();
    if (isFirstActivity) {
      overridePendingTransition(R.anim.no_change, R.anim.slide_out_down);
    }
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.bind_pc_change_number: 
      openChangeNumber();
      return;
    case R.id.bind_pc_verify: 
      requestBind();
      return;
    default: 
      return;
    }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Request code 1 is the change-number screen started by openChangeNumber. Any result other
    // than 0 (cancelled) is passed to this screen's caller, and this screen closes.
    if ((requestCode == 1) && (resultCode != 0))
    {
      setResult(resultCode);
      finish();
    }
  }
  
  /**
   * The network check comes first, so an offline tap neither registers the observer nor disables
   * the button. The observer is registered only once across repeated taps. The button stays
   * disabled to block duplicate requests, and the requesting message is posted after one second
   * with the back-key flag set.
   */
  private void requestBind()
  {
    if (!NetworkUtil.isNetworkAvailable(this))
    {
      showStringRes(R.string.no_network);
      return;
    }
    if (bindObserver == null)
    {
      bindObserver = new BindObserver(this);
      app.registObserver(bindObserver);
    }
    verifyButton.setEnabled(false);
    phoneContactManager.requestBind(nationCode, phoneNumber);
    scheduleMessage(R.string.bind_pc_requesting, 1000L, true);
  }
  
  private void openChangeNumber()
  {
    Intent intent = new Intent(this, BindNumberActivity.class);
    intent.putExtra("key_change_number", true);
    startActivityForResult(intent, 1);
  }
}
