package com.tencent.mobileqq.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.R;

/** ShowCardActivity's save button: writes the card as drawn to the picture folder. */
public class SaveClickListener implements View.OnClickListener
{
  final ShowCardActivity activity;

  public SaveClickListener(ShowCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // saveCardImage shows its own toast when there is no SD card to write to.
    if (activity.saveCardImage())
      Toast.makeText(activity, R.string.card_saved, Toast.LENGTH_SHORT).show();
  }
}
