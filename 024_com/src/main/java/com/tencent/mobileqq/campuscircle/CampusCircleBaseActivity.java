/*
 * Shows one fragment chosen by the "tag_busi_id" intent extra: 1 selects the topic-selection
 * fragment, and any other value, including a missing extra (read as 0), finishes the activity.
 */
package com.tencent.mobileqq.campuscircle;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;

public class CampusCircleBaseActivity
  extends IphoneTitleBarActivity
{
  @Override
  @TargetApi(11)
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    boolean result = super.doOnCreate(savedInstanceState);
    // The layout must be set before the transaction so the fragment container exists.
    setContentView(R.layout.campus_circle_base_activity);
    CampusCircleSelTopicFragment fragment;
    switch (getIntent().getIntExtra("tag_busi_id", 0))
    {
    case 1:
      fragment = new CampusCircleSelTopicFragment();
      break;
    default:
      fragment = null;
      break;
    }
    if (fragment != null)
    {
      // On recreation the fragment manager restores the earlier fragment, so adding again would
      // duplicate it.
      if (savedInstanceState == null)
      {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.campus_circle_fragment_container, fragment);
        transaction.commit();
      }
    }
    else
    {
      finish();
    }
    return result;
  }
}
