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
    // Passing false to _access$302 happens first, so _access$400 runs with that state already set.
    LiteTextActivity._access$302(activity, false);
    LiteTextActivity._access$400(activity);
  }
}
