/*
 * Activity that hosts the ReadInJoy draft box fragment under the standard title bar. On create it
 * fetches the app interface. Then, if the runtime provides an app, it marks the current account's
 * draft box as read, installs the layout and title texts, gives the fling handler a top-edge
 * gesture layout and adds the fragment to the layout's container.
 */
package com.tencent.biz.pubaccount.readinjoy.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.tencent.biz.pubaccount.readinjoy.ugc.ReadInJoyDraftboxFragment;
import com.tencent.biz.pubaccount.readinjoy.view.widget.TopEdgeGestureLayout;
import com.tencent.mobileqq.activity.fling.FlingGestureHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.R;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;

import unnamed.ReadInJoyUgcManager;
import unnamed.ResourceUtils;

public class ReadInJoyDraftboxActivity extends IphoneTitleBarActivity
{
  protected QQAppInterface appInterface;
  protected ReadInJoyDraftboxFragment fragment;

  @Override
  public boolean doOnCreate(Bundle paramBundle)
  {
    super.doOnCreate(paramBundle);
    // appInterface comes from ReadInJoyUtils while app comes from the runtime; only app is
    // null-checked, but appInterface is used next.
    this.appInterface = ((QQAppInterface)ReadInJoyUtils.getAppRuntime());
    initDraftboxView();
    // Returns true even when initDraftboxView set nothing up because no app was available.
    return true;
  }

  private void initDraftboxView()
  {
    this.app = ((QQAppInterface)super.getAppRuntime());
    // With no app runtime the activity gets no content view, titles or fragment.
    if (this.app != null)
    {
      // Marks the draft box read as soon as the screen opens, before any UI is built.
      ReadInJoyUgcManager.getInstance().markDraftboxRead(this.appInterface.getCurrentAccountUin());
      setContentView(R.layout.readinjoy_draftbox_activity);
      setTitle(ResourceUtils.getString(R.string.readinjoy_draftbox_title));
      this.leftView.setText(ResourceUtils.getString(R.string.readinjoy_draftbox_back));
      // Only a FlingGestureHandler gets the top-edge layout; other handler types are left
      // unchanged.
      if ((this.mFlingHandler != null) && ((this.mFlingHandler instanceof FlingGestureHandler)))
        this.mFlingHandler.setTopLayout(new TopEdgeGestureLayout(this));
      // The fragment is added after setContentView because it needs the container view from that
      // layout.
      FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
      this.fragment = new ReadInJoyDraftboxFragment();
      localFragmentTransaction.add(R.id.readinjoy_draftbox_container, this.fragment);
      localFragmentTransaction.show(this.fragment);
      localFragmentTransaction.commit();
    }
  }

  @Override
  public void doOnResume()
  {
    super.doOnResume();
  }
}
