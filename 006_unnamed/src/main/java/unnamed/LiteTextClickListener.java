package unnamed;

import android.view.View;

import com.welveno.activities.LiteTextActivity;

public class LiteTextClickListener
  implements View.OnClickListener
{
  final LiteTextActivity activity;
  
  public LiteTextClickListener(LiteTextActivity paramLiteTextActivity)
  {
    activity = paramLiteTextActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // discardText is cleared first, so access$400 runs with that state already set.
    activity.discardText = false;
    LiteTextActivity.access$400(activity);
  }
}
