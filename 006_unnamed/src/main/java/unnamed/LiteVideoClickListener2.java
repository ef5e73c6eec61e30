/*
 * Chooses between two LiteVideoActivity actions on a click, based on network state.
 */
package unnamed;

import android.view.View;

import com.welveno.activities.LiteVideoActivity;
import com.syteria.component.network.NetworkState;

public class LiteVideoClickListener2
  implements View.OnClickListener
{
  final LiteVideoActivity activity;
  
  public LiteVideoClickListener2(LiteVideoActivity paramLiteVideoActivity)
  {
    this.activity = paramLiteVideoActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (NetworkState.getInstance().isNetworkAvailable())
    {
      LiteVideoActivity localLiteVideoActivity = this.activity;
      // On Wi-Fi, or when the value from _access$100 is at most the value from _access$200,
      // _access$400 runs; otherwise _access$300 runs. With no network at all, _access$400 runs as
      // well.
      if ((NetworkState.getInstance().isWifi()) || (LiteVideoActivity._access$100(localLiteVideoActivity) <= LiteVideoActivity._access$200()))
      {
        LiteVideoActivity._access$400(this.activity);
        return;
      }
      LiteVideoActivity._access$300(this.activity);
      return;
    }
    LiteVideoActivity._access$400(this.activity);
  }
}
