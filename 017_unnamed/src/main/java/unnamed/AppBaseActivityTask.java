/*
 * An AsyncTask bound to an AppBaseActivity whose background step does no work and returns null.
 * The stored activity is not read here.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.open.adapter.AppBaseActivity;

public class AppBaseActivityTask extends AsyncTask<Void, Void, Void>
{
  final AppBaseActivity activity;

  private AppBaseActivityTask(AppBaseActivity paramAppBaseActivity)
  {
    this.activity = paramAppBaseActivity;
  }

  /**
   * The access argument is ignored; construction just stores the activity.
   */
  public AppBaseActivityTask(AppBaseActivity paramAppBaseActivity, AppBaseActivityAccess paramAppBaseActivityAccess)
  {
    this(paramAppBaseActivity);
  }

  @Override
  protected Void doInBackground(Void... paramArrayOfVoid)
  {
    return null;
  }
}
