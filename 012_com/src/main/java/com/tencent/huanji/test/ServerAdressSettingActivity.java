/*
 * Shows a screen for choosing the server environment. It displays the current environment name,
 * reads the saved server index and H5 value from Settings, and fills a spinner with environment
 * names. The spinner's selection listener is built with this activity and can read the public
 * fields. sendRefreshMessage posts message code 1187 through the app's event dispatcher.
 */
package com.tencent.huanji.test;

import com.tencent.huanji.R;

import android.os.Bundle;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.tencent.huanji.Global;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.Settings;
import com.tencent.huanji.activity.BaseActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

import unnamed.ServerAddressSelectListener;

public class ServerAdressSettingActivity
  extends BaseActivity
{
  public TextView currentServerView;
  public int savedIndex;
  public int savedValue;
  public Spinner serverSpinner;
  
  @Override
    protected void onCreate(Bundle paramBundle)
  {
	  PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSOfyV7OJFoecXd8KuPUF1wFQGybVDiRkYGPOoAYi2ahSePUscf3mKaO7AEk2mhPWil6HorICYViA=");
    super.onCreate(paramBundle);
    setContentView(R.layout.huanji_server_setting);
    this.currentServerView = ((TextView)findViewById(R.id.hj_current_server));
    this.currentServerView.setText("当前：" + Global.getEnvName());
    // Read before initSpinner runs, since initSpinner uses the saved index to pick the starting
    // selection.
    this.savedIndex = Settings.getInstance().getServerAddress();
    this.savedValue = Settings.getInstance().getH5ServerAddress();
    initSpinner();
  }
  
  public void initSpinner()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSOfyV7OJFoecXd8KuPUF1wFQGybVDiRkYGPOoAYi2ahTkAOYwXTSW4HJv4m72dR8wLsIarWCOlUc=");
    this.serverSpinner = ((Spinner)findViewById(R.id.hj_server_spinner));
    ArrayAdapter<CharSequence> localArrayAdapter = new ArrayAdapter(this, R.layout.huanji_server_item);
    // Only the first defaultIndex names are listed, and only when defaultIndex is below the array
    // length; otherwise the spinner gets no adapter. With five names and defaultIndex 3, for
    // example, entries 0 to 2 appear.
    if (Global.defaultIndex < Global.envNames.length)
    {
      int i = 0;
      while (i < Global.defaultIndex)
      {
        localArrayAdapter.add(Global.envNames[i]);
        i += 1;
      }
      this.serverSpinner.setAdapter(localArrayAdapter);
      this.serverSpinner.setOnItemSelectedListener(new ServerAddressSelectListener(this));
      i = 0;
      // A saved index outside the listed range falls back to the first entry. With three entries
      // shown, a saved 4 selects entry 0.
      if ((this.savedIndex >= 0) && (this.savedIndex < localArrayAdapter.getCount())) {
        i = this.savedIndex;
      }
      this.serverSpinner.setSelection(i);
    }
  }
  
  public void sendRefreshMessage()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSOfyV7OJFoecXd8KuPUF1wFQGybVDiRkYGPOoAYi2ahQQS6hraKbt76RSf2JEw7tOOO/it2Y9I9+eK8D8/jFUvQ==");
    // Obtaining the message and sending it both go through the same dispatcher instance.
    Message localMessage = QHuanjiAppInterface.getInstance().getEventDispatcher().obtainMessage(1187);
    QHuanjiAppInterface.getInstance().getEventDispatcher().sendMessage(localMessage);
  }
}
