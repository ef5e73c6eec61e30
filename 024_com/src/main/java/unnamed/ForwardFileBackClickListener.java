/*
 * Routes a click to ForwardFileSelectionActivity.onBackEvent; the activity field is declared after
 * the methods but assigned in the constructor.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileBackClickListener
    implements View.OnClickListener
{
  public ForwardFileBackClickListener(ForwardFileSelectionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.onBackEvent();
  }

  final ForwardFileSelectionActivity activity;
}
