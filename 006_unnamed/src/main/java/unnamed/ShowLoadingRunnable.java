/*
 * Runnable that shows the loading view with its text, then sends a request through the handler
 * that the LBS manager returns for id 4.
 */
package unnamed;

import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.mobileqq.app.LBSHandler;

public class ShowLoadingRunnable
  implements Runnable
{
  final NearPeopleActivity activity;

  public ShowLoadingRunnable(NearPeopleActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.loadingText.setText(2131494372);
    // Made visible before the request is sent; NearbyObserver hides it again in
    // onUpdateSetPeopleVisible.
    this.activity.loadingView.setVisibility(0);
    ((LBSHandler)NearPeopleActivity.getLbsManager(this.activity).getHandler(4)).sendRequest();
  }
}
