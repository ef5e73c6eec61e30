/*
 * Handles a tap on the about screen's upgrade entry: when a non-empty url was given, it opens that
 * url in the in-app browser for the current account. It then hides the new-item icon, records the
 * click in preferences and saves the config.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.tencent.mobileqq.activity.AboutActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.config.AboutConfig;

public class UpgradeClickListener
  implements View.OnClickListener
{
  final AboutActivity activity;
  final String url;
  final SharedPreferences preferences;
  final AboutConfig config;

  public UpgradeClickListener(AboutActivity activity, String url, SharedPreferences pref, AboutConfig config)
  {
	this.activity = activity;
    this.url = url;
    this.preferences = pref;
    this.config = config;
  }

  public void onClick(View v)
  {
    if ((this.url != null) && (!this.url.equals("")))
    {
      Intent intent = new Intent(this.activity, QQBrowserActivity.class);
      intent.putExtra("portraitOnly", true);
      intent.putExtra("uin", AboutActivity._access$000(this.activity).getAccount());
      // A SecurityException from starting the browser is swallowed, so the icon and preference
      // updates below still run.
      try
      {
        this.activity.startActivity(intent.putExtra("url", this.url).putExtra("bFormatUrl", false));
      }
      catch (SecurityException e)
      {
      }
      this.activity.newIconView.setVisibility(View.GONE);
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putInt("upgrade_new_icon", 0);
      editor.putInt("upgrade_click", 1);
      // commit writes synchronously before config.save runs.
      editor.commit();
      this.config.save();
    }
  }
}
