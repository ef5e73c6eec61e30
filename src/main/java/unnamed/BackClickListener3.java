package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ShowCardActivity;

/** ShowCardActivity's back button in its title bar: closes the card. */
public class BackClickListener3 implements View.OnClickListener
{
  final ShowCardActivity activity;

  public BackClickListener3(ShowCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.finish();
  }
}
