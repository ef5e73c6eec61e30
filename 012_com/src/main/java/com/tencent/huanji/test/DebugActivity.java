/*
 * Builds a debug screen at runtime. onCreate loads a layout that holds an empty container, then
 * fills it with one button per test entry. Each entry pairs a label with a click listener built
 * with this activity. addTestButton creates each button and appends it, so the buttons appear top
 * to bottom in the order they are added. Each of the three methods first writes an entry through
 * the shared logger.
 */
package com.tencent.huanji.test;

import com.tencent.huanji.R;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.huanji.activity.BaseActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

import unnamed.Dp2PixClickListener;
import unnamed.ServerAddressClickListener;
import unnamed.DownloadManagerClickListener;
import unnamed.UpdateAppListClickListener;
import unnamed.ApkFileClickListener;
import unnamed.SwitchPhoneClickListener2;
import unnamed.SelectItemsClickListener;
import unnamed.TransferClickListener;
import unnamed.SpFinishClickListener;
import unnamed.ConfirmDialogClickListener;
import unnamed.SecondDialogClickListener;
import unnamed.SmsRestoreClickListener;
import unnamed.DebugActivityClickListener;

public class DebugActivity
  extends BaseActivity
{
  /**
   * Must be set in onCreate before any addTestButton call, since every button is appended to it.
   */
  public ViewGroup container;
  
  @Override
    protected void onCreate(Bundle paramBundle)
  {
	  PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UvhJVNDwGmKDyjHn7RSkWCQVsBzr/QkY7Q==");
    super.onCreate(paramBundle);
    // The layout has to be set before the container lookup, or findViewById would return null.
    setContentView(R.layout.huanji_debug);
    this.container = ((ViewGroup)findViewById(R.id.hj_container));
    addTestEntries();
  }
  
  private void addTestEntries()
  {
	  PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnSH7G8npcHyI=");
    	// Labels are shown exactly as written here. An entry added at the end of this method
    	// appears at the bottom of the screen.
    	addTestButton("dp<->px", new Dp2PixClickListener(this));
    	addTestButton("首页测试", new SwitchPhoneClickListener2(this));
    	addTestButton("选择资料页面", new SelectItemsClickListener(this));
    	addTestButton("传输页面", new TransferClickListener(this));
    	addTestButton("进入换机完成页面", new SpFinishClickListener(this));
    	addTestButton("单按钮对话框", new ConfirmDialogClickListener(this));
    	addTestButton("单按钮底部对话框", new SecondDialogClickListener(this));
    	addTestButton("删除所有短信", new SmsRestoreClickListener(this));
    	addTestButton("获取所有短信MD5", new DebugActivityClickListener(this));
    	addTestButton("服务器设置", new ServerAddressClickListener(this));
    	addTestButton("下载管理", new DownloadManagerClickListener(this));
    	addTestButton("拉取应用更新列表", new UpdateAppListClickListener(this));
    	addTestButton("读取apk渠道ID", new ApkFileClickListener(this));
    }
  
  public void addTestButton(String title, View.OnClickListener l)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UptR/17YTC6TKOAQVm+BokXYHkhZyI8QzM0B1il+eZ4g");
    // Each button is built in code with this activity as its context instead of being inflated
    // from a layout.
    Button localButton = new Button(this);
    localButton.setText(title);
    localButton.setOnClickListener(l);
    this.container.addView(localButton);
  }
}
