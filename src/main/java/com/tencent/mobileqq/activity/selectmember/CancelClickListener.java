/*
 * Holds the face-to-face activity it was built with and closes that activity when the view it is
 * set on is clicked.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.view.View;

/** The title bar's cancel: leaves the face-to-face screen. */
public class CancelClickListener implements View.OnClickListener
{
  final CreateFaceToFaceDiscussionActivity activity;

  public CancelClickListener(CreateFaceToFaceDiscussionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
