/*
 * Shows a settings screen that lists entries, each with a switch that hides or shows that entry.
 * In onCreate the fragment gets the entry manager from the app interface, registers its listener
 * and card observer, and asks the manager to fetch entries. View creation then binds the manager's
 * current entries to an adapter in a height-adapting list. Toggling a switch finds the row that
 * owns it, stores the new hidden flag through the manager and reports a click event. The listener
 * and observer are removed in onDestroy.
 */
package com.tencent.mobileqq.activity.contacts.topentry;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.fragment.IphoneTitleBarFragment;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.widget.BounceScrollView;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.widget.HeightAdaptableListView;

import unnamed.CTEntryAdapter;
import unnamed.CTEntryCardObserver;
import unnamed.CTEntryListenerAdapter;

public class CTEntrySettingFragment
  extends IphoneTitleBarFragment
  implements CompoundButton.OnCheckedChangeListener
{
  BaseActivity activity;
  public CTEntryAdapter adapter;
  public QQAppInterface appInterface;
  private CardObserver cardObserver = new CTEntryCardObserver(this);
  public CTEntryMng entryMng;
  public HeightAdaptableListView listView;
  private CTEntryListener listener = new CTEntryListenerAdapter(this);
  BounceScrollView scrollView;
  
  /**
   * Static accessor that lets code outside the fragment reach its private listener instance.
   */
  public static CTEntryListener getListener(CTEntrySettingFragment fragment)
  {
    return fragment.listener;
  }
  
  @Override
  protected void doOnCreateView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, Bundle paramBundle)
  {
    super.doOnCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    // Relies on onCreate having already set activity and entryMng, which Android guarantees by
    // calling onCreate before view creation.
    this.scrollView = ((BounceScrollView)this.mContentView.findViewById(2131429693));
    this.listView = ((HeightAdaptableListView)this.mContentView.findViewById(2131429694));
    this.listView.setHeightAdaptMode(2, 0);
    this.adapter = new CTEntryAdapter(this.activity, this);
    // Binds whatever entries the manager holds right now; the fetch started in onCreate may not
    // have finished yet.
    this.adapter.setEntries(this.entryMng.getEntries());
    this.listView.setAdapter(this.adapter);
    setTitle(this.activity.getResources().getString(2131505186));
    setLeftViewName(2131498012);
  }
  
  @Override
  protected int getContentLayoutId()
  {
    return 2130903319;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Find the switch row that owns the toggled button
    FormSwitchItem switchItem = null;
    // Only rows currently attached to the list are searched, and the button is matched by identity
    // against each row's switch.
    int j = this.listView.getChildCount();
    int i = 0;
    while (i < j)
    {
      View child = this.listView.getChildAt(i);
      if ((child instanceof FormSwitchItem) && (paramCompoundButton == ((FormSwitchItem)child).getSwitch()))
      {
        switchItem = (FormSwitchItem)child;
        break;
      }
      i += 1;
    }
    // If no row owns the button or its tag is not an entry, nothing is changed or reported.
    if ((switchItem != null) && ((switchItem.getTag() instanceof CTEntry)))
    {
      CTEntry entry = (CTEntry)switchItem.getTag();
      // A checked switch means the entry is shown, so the hidden flag is the switch state
      // inverted.
      entry.hidden = (!paramBoolean);
      this.entryMng.setEntryHidden(entry, entry.hidden);
      // Report value is 2 for hidden and 1 for shown; for example, switching a row off sets hidden
      // to true and sends "2".
      if (entry.hidden) {
        i = 2;
      } else {
        i = 1;
      }
      ReportController.reportClickEvent(this.appInterface, "dc00898", "", "", "0X80097A0", "0X80097A0", entry.id, 0, String.valueOf(i), "", "", "");
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.activity = getActivity();
    this.appInterface = ((QQAppInterface)this.activity.getAppInterface());
    this.entryMng = ((CTEntryMng)this.appInterface.getManager(294));
    this.entryMng.addListener(this.listener);
    this.appInterface.addObserver(this.cardObserver);
    this.entryMng.fetchEntries(false);
  }
  
  @Override
  public void onDestroy()
  {
    // Unregisters in the reverse order of onCreate so the fragment gets no callbacks once it is
    // destroyed.
    this.appInterface.removeObserver(this.cardObserver);
    this.entryMng.removeListener(this.listener);
    super.onDestroy();
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
}
