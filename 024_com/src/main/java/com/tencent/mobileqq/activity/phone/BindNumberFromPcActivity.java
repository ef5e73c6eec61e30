package com.tencent.mobileqq.activity.phone;

import SecurityAccountServer.RespondQueryQQBindingStat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BindObserver;
import unnamed.ResourceUtils;
import unnamed.DataObserver;
import unnamed.NetworkUtils;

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
  
  public static DataObserver getBindObserver(BindNumberFromPcActivity paramBindNumberFromPcActivity)
  {
    return paramBindNumberFromPcActivity.bindObserver;
  }
  
  public static DataObserver setBindObserver(BindNumberFromPcActivity paramBindNumberFromPcActivity, DataObserver paramDataObserver)
  {
    paramBindNumberFromPcActivity.bindObserver = paramDataObserver;
    return paramDataObserver;
  }
  
  private boolean isFirstActivity;
  private DataObserver bindObserver;
  private DataObserver queryObserver;
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2131559417);
    int i = bindManager.getState();
    RespondQueryQQBindingStat localRespondQueryQQBindingStat = bindManager.getBindingStat();
    // Views are set up only when the manager is in state 5 and a binding stat exists. Otherwise a
    // dialog is shown and the fields stay null.
    if ((i != 5) || (localRespondQueryQQBindingStat == null))
    {
      showDialog(ResourceUtils.getString(2131701500), ResourceUtils.getString(2131701503));
      return;
    }
    nationCode = localRespondQueryQQBindingStat.nationCode;
    phoneNumber = localRespondQueryQQBindingStat.mobileNo;
    // bindingTime is in seconds; multiplying by 1000L as a long gives Date milliseconds without
    // int overflow, e.g. 1600000000 becomes 1600000000000. The date is formatted in the default
    // time zone.
    formattedBindTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(localRespondQueryQQBindingStat.bindingTime * 1000L));
    // Defaults to true when the extra is absent, which enables the left button and the custom exit
    // transition.
    isFirstActivity = getIntent().getBooleanExtra("key_is_first_activity", true);
    initViews();
  }
  
  @Override
  public void onDestroy()
  {
    // Both observers are removed only if they were registered, and nulled so a second pass does
    // nothing.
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
    setTitle(ResourceUtils.getString(2131701501));
    if (isFirstActivity) {
      setLeftButton(2131690884, null);
    }
    phoneView = ((TextView)findViewById(2131371733));
    // Mask four digits near the end of the bound number
    int i = phoneNumber.length();
    // Keeps everything except the last five characters, then appends "****" and the final
    // character. For example, "13812345678" becomes "138123****8". A number shorter than five
    // characters throws.
    Object localObject = phoneNumber.substring(0, i - 5);
    String str = phoneNumber.substring(i - 1);
    localObject = new StringBuilder(String.valueOf(nationCode)).append(" ").append((String)localObject).append("****").append(str).toString();
    phoneView.setText((CharSequence)localObject);
    bindTimeView = ((TextView)findViewById(2131371732));
    bindTimeView.setText(getResources().getString(2131695161, new Object[] { formattedBindTime }));
    verifyButton = ((Button)findViewById(2131371731));
    verifyButton.setOnClickListener(this);
    changeNumberButton = ((Button)findViewById(2131371730));
    changeNumberButton.setOnClickListener(this);
  }
  
  @Override
  public void finish()
  {
    super.finish();
    if (isFirstActivity) {
      overridePendingTransition(2130771990, 2130772294);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131371730: 
      openChangeNumber();
      return;
    case 2131371731: 
      requestBind();
      return;
    default: 
      return;
    }
  }
  
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Only a non-zero result from the change-number screen (request 1) is passed up, and then this
    // screen closes. A result of 0 keeps it open.
    if ((paramInt1 == 1) && (paramInt2 != 0))
    {
      setResult(paramInt2);
      finish();
    }
  }
  
  private void requestBind()
  {
    if (!NetworkUtils.isNetworkAvailable(this))
    {
      showStringRes(2131694829);
      return;
    }
    // The observer is registered once and reused on retries; onDestroy removes it.
    if (bindObserver == null)
    {
      bindObserver = new BindObserver(this);
      app.registObserver(bindObserver);
    }
    // Disabled to stop repeated requests while one is pending. The BindObserver is expected to
    // re-enable it.
    verifyButton.setEnabled(false);
    bindManager.requestBind(nationCode, phoneNumber);
    // Posts message 1 after 1000 ms with the flag true, so arg2 is 0.
    scheduleMessage(2131719773, 1000L, true);
  }
  
  private void openChangeNumber()
  {
    Intent localIntent = new Intent(this, BindNumberActivity.class);
    localIntent.putExtra("key_change_number", true);
    startActivityForResult(localIntent, 1);
  }
}
