/*
 * Debug screen for four process-stats settings held by UnifiedMonitor. The values are shown in
 * four text fields on create and written back only when the screen is destroyed, after checking
 * that they parse and fall within range.
 */
package com.tencent.mobileqq.debug;

import android.os.Bundle;
import android.widget.EditText;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.statistics.UnifiedMonitor;
import com.tencent.mobileqq.widget.QQToast;

public class ProcessStatsDebugActivity
  extends IphoneTitleBarActivity
{
  EditText valueEdit0;
  EditText valueEdit1;
  EditText valueEdit2;
  EditText valueEdit3;
  
  @Override
  protected boolean doOnCreate(Bundle paramBundle)
  {
    super.doOnCreate(paramBundle);
    setContentView(R.layout.process_stats_debug);
    setContentBackgroundResource(R.drawable.debug_content_bg);
    this.valueEdit0 = ((EditText)findViewById(R.id.process_stats_value0));
    this.valueEdit1 = ((EditText)findViewById(R.id.process_stats_value1));
    this.valueEdit2 = ((EditText)findViewById(R.id.process_stats_value2));
    this.valueEdit3 = ((EditText)findViewById(R.id.process_stats_value3));
    // The config array must hold at least four entries; entry i fills valueEdit i.
    int[] arrayOfInt = UnifiedMonitor.getInstance().getProcessStatsConfig();
    this.valueEdit0.setText(String.valueOf(arrayOfInt[0]));
    this.valueEdit1.setText(String.valueOf(arrayOfInt[1]));
    this.valueEdit2.setText(String.valueOf(arrayOfInt[2]));
    this.valueEdit3.setText(String.valueOf(arrayOfInt[3]));
    return true;
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    try
    {
      // A field that does not parse as an int, such as an empty one, throws NumberFormatException
      // and lands in the catch, so nothing is saved.
      int i = Integer.valueOf(this.valueEdit0.getText().toString()).intValue();
      int j = Integer.valueOf(this.valueEdit1.getText().toString()).intValue();
      int k = Integer.valueOf(this.valueEdit2.getText().toString()).intValue();
      int m = Integer.valueOf(this.valueEdit3.getText().toString()).intValue();
      // The first three values must lie in 0..1000 and the fourth must be 0 or 1. For example,
      // 1001 in the first field or 2 in the last is rejected by throwing, and nothing is stored.
      if ((i < 0) || (i > 1000) || (j < 0) || (j > 1000) || (k < 0) || (k > 1000) || ((m != 0) && (m != 1))) {
        throw new RuntimeException("");
      }
      UnifiedMonitor.getInstance().setProcessStatsConfig(new int[] { i, j, k, m });
      return;
    }
    catch (Exception localException)
    {
      // The error toast is offset by the title bar height, and the stored config keeps its earlier
      // values.
      QQToast.makeText(this, "参数配置错误", 1).showWithOffset(getTitleBarHeight());
    }
  }
}
