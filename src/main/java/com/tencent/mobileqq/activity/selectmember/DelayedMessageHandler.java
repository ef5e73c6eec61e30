package com.tencent.mobileqq.activity.selectmember;

import com.tencent.mobileqq.R;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.NearFieldQueryTask;

/**
 * The face-to-face screen's delayed work. Message 0 asks again who keyed the code and comes back
 * after waitTimeMillis while the members are shown; message 1 clears the keyed code and gives the
 * keypad back.
 */
public class DelayedMessageHandler extends Handler
{
  final CreateFaceToFaceDiscussionActivity activity;

  public DelayedMessageHandler(CreateFaceToFaceDiscussionActivity activity)
  {
    super(Looper.getMainLooper());
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      this.activity.isFirstRefresh = false;
      this.activity.app.runInBackground(new NearFieldQueryTask(this.activity));
      removeMessages(0);
      sendEmptyMessageDelayed(0, this.activity.waitTimeMillis);
      return;
    case 1:
      this.activity.inputBuffer.setLength(0);
      this.activity.passwordLayout.setContentDescription("");
      this.activity.dot1.setImageResource(R.drawable.f2f_dot_empty);
      this.activity.dot2.setImageResource(R.drawable.f2f_dot_empty);
      this.activity.dot3.setImageResource(R.drawable.f2f_dot_empty);
      this.activity.dot4.setImageResource(R.drawable.f2f_dot_empty);
      this.activity.keypadLayout.setEnabled(true);
      this.activity.key1.setEnabled(true);
      this.activity.key2.setEnabled(true);
      this.activity.key3.setEnabled(true);
      this.activity.key4.setEnabled(true);
      this.activity.key5.setEnabled(true);
      this.activity.key6.setEnabled(true);
      this.activity.key7.setEnabled(true);
      this.activity.key8.setEnabled(true);
      this.activity.key9.setEnabled(true);
      this.activity.key0.setEnabled(true);
      this.activity.deleteKey.setEnabled(true);
      return;
    default:
      return;
    }
  }
}
