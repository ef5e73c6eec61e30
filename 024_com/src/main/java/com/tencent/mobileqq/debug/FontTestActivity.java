/*
 * Debug screen for trying fonts: it shows a font list, three tabs, a preview text view and a
 * switch that enables font testing. doOnCreate reads the font manager's current type to pick the
 * starting tab and its enabled flag to seed the switch. It then hands that same manager instance
 * to the switch listener, and list and tab events go to listeners built around this activity.
 */
package com.tencent.mobileqq.debug;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.velnera.mixlayout.FontManager;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.fpsreport.FPSXListView;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.mobileqq.widget.TabBarView;
import com.tencent.mobileqq.widget.TabBarView$OnTabChangeListener;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FontItemClickListener;
import unnamed.FontListAdapter;
import unnamed.FontSwitchCheckListener;
import unnamed.FontTabChangeListener;

public class FontTestActivity extends IphoneTitleBarActivity
                                implements View.OnClickListener
{
  /**
   * Computed once at class load from the external storage root; each path ends with a separator,
   * so file names can be appended directly.
   */
  public static final String HANYI_FONT_DIR = Environment.getExternalStorageDirectory() + "/FontTest/hanyifont/";
  public static final String FANGZHENG_FONT_DIR = Environment.getExternalStorageDirectory() + "/FontTest/fangzhengfont/";
  public static final String TEST_TEXT_DIR = Environment.getExternalStorageDirectory() + "/FontTest/testtext/";
  public TextView previewText;
  public String fontPath;
  public FontListAdapter fontListAdapter;
  public TabBarView tabBar;
  public AtomicBoolean flag = new AtomicBoolean(false);
  FPSXListView fontListView;
  FormSwitchItem fontSwitch;

  /**
   * Built at construction with this activity, before any view exists; doOnCreate attaches it to
   * tabBar.
   */
  TabBarView$OnTabChangeListener tabChangeListener = new FontTabChangeListener(this);

  @Override
  public void onClick(View view)
  {
  }

  @Override
  protected void doOnActivityResult(int i, int j, Intent intent)
  {
    super.doOnActivityResult(i, j, intent);
  }

  @Override
  protected boolean doOnCreate(Bundle bundle)
  {
    super.doOnCreate(bundle);
    super.setContentView(R.layout.font_test);
    // The manager is fetched by a numeric id and cast to FontManager, so that id must keep
    // resolving to one.
    FontManager fontManager = (FontManager) app.getManager(41);
    fontListAdapter = new FontListAdapter(this, app);
    previewText = (TextView) super.findViewById(R.id.font_preview_text);
    fontListView = (FPSXListView) super.findViewById(R.id.font_list);
    fontListView.setBackgroundResource(R.drawable.font_list_bg);
    fontListView.setAdapter(fontListAdapter);
    fontListView.setOnItemClickListener(new FontItemClickListener(this));
    tabBar = (TabBarView) findViewById(R.id.font_tab_bar);
    // Tabs are indexed in the order added, 0 to 2, and the fontType check below relies on that
    // order.
    tabBar.addTab("\u6C49\u4EEA\u5B57\u4F53");
    tabBar.addTab("\u65B9\u6B63\u5B57\u4F53");
    tabBar.addTab("\u6D4B\u8BD5\u6587\u672C");
    tabBar.setOnTabChangeListener(tabChangeListener);
    // fontType 1 selects tab 0 and fontType 2 selects tab 1. Any other value, such as 0, leaves
    // the bar's default selection, and tab 2 is never chosen here.
    if(fontManager.fontType == 1)
        tabBar.setSelectedTab(0, false);
    else
    if(fontManager.fontType == 2)
        tabBar.setSelectedTab(1, false);
    fontSwitch = (FormSwitchItem) super.findViewById(R.id.font_test_switch);
    fontSwitch.setChecked(fontManager.fontTestEnabled.get());
    fontSwitch.setOnCheckedChangeListener(new FontSwitchCheckListener(this, fontManager));
    return true;
  }
}
