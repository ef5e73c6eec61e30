/*
 * A tap retries loading only while the status text equals the load-failed string: it then shows
 * the progress bar and schedules a refresh. Any other text, or a null status view, does nothing,
 * and exceptions are printed and swallowed.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.syteria.ui.homepage.portal.QZoneSubPageBase;

public class SubPageClickListener
  implements View.OnClickListener
{
  final QZoneSubPageBase page;

  public SubPageClickListener(QZoneSubPageBase paramQZoneSubPageBase)
  {
    this.page = paramQZoneSubPageBase;
  }

  public void onClick(View paramView)
  {
    try
    {
      if (this.page.statusTextView != null)
      {
        String str = this.page.getResources().getString(R.string.qz_subpage_load_failed);
        if (this.page.statusTextView.getText().toString().equals(str))
        {
          this.page.showProgressBar();
          this.page.scheduleRefresh();
        }
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
