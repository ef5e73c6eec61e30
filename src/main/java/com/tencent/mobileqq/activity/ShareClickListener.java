/*
 * Turns a share tap into the system share chooser, and only when saveCardImage reports success.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.mobileqq.R;

/** ShowCardActivity's share button: saves the card as drawn and offers the picture to share. */
public class ShareClickListener implements View.OnClickListener
{
  final ShowCardActivity activity;

  public ShareClickListener(ShowCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // The shared stream names cardPath, so the card must be written there before the intent is
    // built.
    if (activity.saveCardImage())
    {
      Intent send = new Intent(Intent.ACTION_SEND);
      send.setType("image/*");
      send.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + activity.cardPath));
      activity.startActivity(Intent.createChooser(send, activity.getString(R.string.card_share)));
    }
  }
}
