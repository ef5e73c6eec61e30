/*
 * Applies a theme after a short delay: doInBackground only sleeps 800 ms, then onPostExecute, on
 * the UI thread, takes a screenshot, clears the adapter's current theme name and sets the skin
 * root from the ThemeInfo's pkgMD5.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinEngine;

class ThemeSwitchTask
  extends AsyncTask<Object, Object, Object>
{
  final ThemeItemClickListener clickListener;
  final ThemeListAdapter adapter;
  final ThemeDownloadAndSetActivity.ThemeInfo info;

  ThemeSwitchTask(ThemeItemClickListener paramListener, ThemeListAdapter paramThemeListAdapter, ThemeDownloadAndSetActivity.ThemeInfo paramThemeInfo)
  {
    this.clickListener = paramListener;
    this.adapter = paramThemeListAdapter;
    this.info = paramThemeInfo;
  }
  
  @Override
  protected Object doInBackground(Object... p)
  {
    // short pause before the skin is switched
    try
    {
      // An interruption or any other exception during the sleep is swallowed, and the switch still
      // goes ahead.
      Thread.sleep(800L);
    }
    catch (Exception localException) {}
    return null;
  }
  
  @Override
  protected void onPostExecute(Object result)
  {
    this.clickListener.activity.takeScreenshot();
    this.adapter.setCurrentThemeName(null);
    this.adapter.notifyDataSetChanged();
    boolean isSetSkin = SkinEngine.getInstances().setSkinRootPath(this.clickListener.activity, this.info.pkgMD5);
    if (QLog.isColorLevel()) {
      QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("isSetSkin is:").append(isSetSkin).toString());
    }
    // On success the activity's switch counter and image cache are updated; the progress dialog
    // and switching flag are not touched here.
    if (isSetSkin)
    {
      this.clickListener.activity.isMobileNetwork();
      this.clickListener.activity.increaseThemeSwitchTimes();
      this.clickListener.activity.clearImageCache();
    }
    else
    {
      // On failure the dialog is dismissed and switching is cleared so taps are accepted again,
      // then a toast is shown.
      if ((this.clickListener.activity.progressDialog != null) && (this.clickListener.activity.progressDialog.isShowing())) {
        this.clickListener.activity.progressDialog.dismiss();
      }
      this.clickListener.activity.switching = false;
      QQToast.makeText(this.clickListener.activity, "切换主题失败", 0).show();
    }
  }
}
